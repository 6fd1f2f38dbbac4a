/*
 * Lists one name per row, each with a drawable chosen by its index. Tapping a row writes that
 * row's id and name to the "myloginapp" preferences under KEY_Brandmodellistid and KEY_home3, then
 * starts Manu_model_Engine. The names and ids are paired only by index, so both lists must have
 * the same length and order. Rows are recycled through a Holder stored in each view's tag.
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
import com.fenneren.browserbot.Manu_model_Engine;

import java.util.List;

public class ManuModelListAdapter extends BaseAdapter {
    List<String> BrandModelList;
    private LayoutInflater mInflater;

    Context context;
    List<String>BrandModelListID;
    List<ChildrenDatum> childrenData;
    /**
     * Three drawables, indexed by row position, so row 2 is the last one that can be given an
     * image, and the list may hold at most three names.
     */
    Integer[] imageId1 = {
            R.drawable.aonesixteen,
            R.drawable.aonefifteen,
            R.drawable.aonefourteen
    };

    public ManuModelListAdapter(Context context, List<String> BrandModelList, List<String> BrandModelListID) {
        this.context=context;
        this.BrandModelList=BrandModelList;
        this.BrandModelListID=BrandModelListID;
    }

    @Override
    public int getCount() {
        // Only the name list sets the row count; the id list is never checked against it.
        return BrandModelList.size();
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
        // Inflating and looking up views happens only for a brand-new row; a recycled row reuses
        // its Holder.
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
        holder.textViewName.setText(BrandModelList.get(position));
        holder.imvw .setImageResource(imageId1[position]);

        // Rebinding replaces any listener left from an earlier position, so a tap always saves the
        // pair for the row now on screen.
        holder.modelvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,Manu_model_Engine.class);
                SharedPreferences sharedPreferences =context.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= sharedPreferences.edit();
                editor.putString("KEY_Brandmodellistid", BrandModelListID.get(position));
                editor.putString("KEY_home3", BrandModelList.get(position));
                // commit blocks until the preferences are written, so the values exist before the
                // next activity is launched.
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
