/*
 * Shows one row per name, with a drawable chosen by row index, using the same row layout as the
 * other image lists. Tapping a row saves its id and name to the "myloginapp" preferences under
 * KEY_BrandmodelEngineid and KEY_home4, then opens Manu_ModelEngine_Model. The id list passed to
 * the constructor as BrandModelListID is kept as BrandModelListEngineID and read at the same index
 * as the names, so the two lists must be equally long and in the same order.
 */
package Adapter;

import Model.ChildrenDatum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneren.browser.R;
import com.fenneren.browserbot.Manu_ModelEngine_Model;

import java.util.List;

public class ManuModelEngineAdapter extends BaseAdapter {
    List<String> BrandModelListEngine;
    private LayoutInflater mInflater;

    Context context;
    List<String>BrandModelListEngineID;
    List<ChildrenDatum> childrenData;
    /**
     * Only three drawables are listed and each row takes the one at its own position, so the name
     * list may hold at most three entries.
     */
    Integer[] imageId1 = {
            R.drawable.enginemodel,
            R.drawable.bodyparts,
            R.drawable.electronicpart,

    };
    public ManuModelEngineAdapter(Context context, List<String> BrandModelListEngine, List<String> BrandModelListID) {
        this.context=context;
        this.BrandModelListEngine=BrandModelListEngine;
        this.BrandModelListEngineID=BrandModelListID;
    }

    @Override
    public int getCount() {
        // Row count comes only from the name list; ids are looked up only on a tap.
        return BrandModelListEngine.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A new row view is inflated only when nothing can be recycled; otherwise its Holder is
        // read back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.manulistadpt, null);
            holder = new Holder();
            holder.textViewName = convertView.findViewById(R.id.list_item);
            holder.imvw = convertView.findViewById(R.id.manu_image) ;
            holder.modelvw = convertView.findViewById(R.id.listitem);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textViewName.setText(BrandModelListEngine.get(position));
        holder.imvw .setImageResource(imageId1[position]);

        // A new listener is set on every bind, so the captured position always matches the row
        // currently shown.
        holder.modelvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,Manu_ModelEngine_Model.class);
                SharedPreferences sharedPreferences =context.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= sharedPreferences.edit();
                editor.putString("KEY_BrandmodelEngineid", BrandModelListEngineID.get(position));
                editor.putString("KEY_home4", BrandModelListEngine.get(position));
                // commit writes both values synchronously before startActivity runs.
                editor.commit();
                context.startActivity(i);
            }
        });
        return convertView;
    }
    public class Holder {
        TextView textViewName;
        ImageView imvw;
        LinearLayout modelvw;
    }
}
