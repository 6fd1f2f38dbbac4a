/*
 * Lists one name per row in the shared text-only row layout; no image is set on any row. Tapping a
 * row saves that row's id and name to the "myloginapp" preferences under
 * KEY_BrandmodelEnginemodelid and KEY_home5, then starts ProductPage. Ids and names are paired
 * only by index, so the two lists passed in must be equally long and in the same order.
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
import com.fenneren.browserbot.ProductPage;

import java.util.List;

public class Manu_EngineModalAdapter extends BaseAdapter {
    List<String> BrandModelListEnginemodel;

    Context context;
    List<String> BrandModelListEnginemodelID;
    List<ChildrenDatum> childrenData;
    private LayoutInflater mInflater;
    Integer[] imageId1 = {
            R.drawable.modelone,
            R.drawable.model2,
            R.drawable.electronicpart,

    };

    public Manu_EngineModalAdapter(Context context, List<String> BrandModelListEnginemodel, List<String> BrandModelListID) {
        this.context = context;
        this.BrandModelListEnginemodel = BrandModelListEnginemodel;
        this.BrandModelListEnginemodelID = BrandModelListID;
    }

    @Override
    public int getCount() {
        // Row count is taken only from the name list; the id list is first read when a row is
        // tapped.
        return BrandModelListEnginemodel.size();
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
        // Views are inflated and looked up only for a new row; recycled rows return the Holder
        // saved in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This layout is shared with the product list, and only the text view and the
            // clickable container are looked up.
            convertView = inflater.inflate(R.layout.commonadapter, null);
            holder = new Holder();
            holder.textViewName = convertView.findViewById(R.id.list_item);
            holder.ll_listitem = convertView.findViewById(R.id.listitem);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textViewName.setText(BrandModelListEnginemodel.get(position));


        // Setting the listener on every bind ties it to the current position, so a recycled row
        // does not report the row it first showed.
        holder.ll_listitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ProductPage.class);
                SharedPreferences sharedPreferences = context.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("KEY_BrandmodelEnginemodelid", BrandModelListEnginemodelID.get(position));
                editor.putString("KEY_home5", BrandModelListEnginemodel.get(position));
                // commit writes synchronously, so both keys are stored before ProductPage starts.
                editor.commit();
                context.startActivity(i);
            }
        });
        return convertView;
    }

    public class Holder {
        TextView textViewName;
        ImageView imvw;
        LinearLayout ll_listitem;
    }
}
