/*
 * Lists product names one per row in the shared text-only layout. Tapping a row stores only that
 * name under KEY_home6 in the "myloginapp" preferences and then opens ProductDetails. It takes a
 * single list and no id list, so nothing but the displayed text is passed on.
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
import com.fenneren.browserbot.ProductDetails;

import java.util.List;

public class ProdutpAdapter extends BaseAdapter {
    List<String> ProductList;
    private LayoutInflater mInflater;

    Context context;
    List<ChildrenDatum> childrenData;
    Integer[] imageId1 = {
            R.drawable.modelone,
            R.drawable.model2,
            R.drawable.electronicpart,

    };

    public ProdutpAdapter(Context context, List<String> ProductList) {
        this.context=context;
        this.ProductList=ProductList;
    }

    @Override
    public int getCount() {
        // Row count is the size of the product name list; an empty list shows no rows.
        return ProductList.size();    }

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
        // A new row is inflated and its two views looked up only when no recycled view is
        // supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.commonadapter, null);
            holder = new Holder();
            holder.textViewName = convertView.findViewById(R.id.list_item);
            holder.ll_listitem = convertView.findViewById(R.id.listitem) ;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textViewName.setText(ProductList.get(position));

        // A new listener on every bind captures the current position, so a recycled row saves the
        // name it now shows.
        holder.ll_listitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,ProductDetails.class);
                SharedPreferences sharedPreferences =context.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= sharedPreferences.edit();
                editor.putString("KEY_home6", ProductList.get(position));
                // commit writes the name synchronously, so it is stored before ProductDetails
                // starts.
                editor.commit();

                context.startActivity(i);

            }
        });     return convertView;
    }

    public class Holder {
        TextView textViewName;
        ImageView imvw;
        LinearLayout ll_listitem;
    }
}
