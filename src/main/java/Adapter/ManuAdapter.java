/*
 * Fills a list with one row per name, each showing the name and a drawable chosen by row index.
 * Tapping a row stores that row's id and name in the private "myloginapp" preferences file, then
 * opens Manu_model_list. Names and ids are read at the same index, so the two lists must run in
 * parallel and be equally long. The constructor keeps both lists by reference.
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
import com.fenneren.browserbot.Manu_model_list;

import java.util.List;

public class ManuAdapter extends BaseAdapter {
    List<String> BrandList;
    private LayoutInflater mInflater;

    Context context;
    List<String>BrandListID;
    List<ChildrenDatum> childrenData;
    /**
     * Drawables match rows by position alone, so row 0 gets the first entry and row 4 the fifth.
     * The name list may therefore hold at most five entries.
     */
    Integer[] imageId1 = {
            R.drawable.aone,
            R.drawable.athree,
            R.drawable.athreesedan,
            R.drawable.asixsedan,
            R.drawable.rspyder,
    };

    public ManuAdapter(Context context, List<String> BrandList, List<String> BrandListID) {
        this.context=context;
        this.BrandList=BrandList;
        this.BrandListID=BrandListID;
    }

    @Override
    public int getCount() {
        // Row count comes only from the name list; the id list is read only when a row is tapped.
        return BrandList.size();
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
        // A recycled row already carries its Holder in its tag, so the three view lookups run only
        // when a row is first inflated.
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
        holder.textViewName.setText(BrandList.get(position));
        holder.imvw .setImageResource(imageId1[position]);


        // Each bind replaces the row's listener, so a recycled row reports the position it now
        // shows, not the one it was created for.
        holder.modelvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,Manu_model_list.class);
                SharedPreferences sharedPreferences =context.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= sharedPreferences.edit();
                editor.putString("KEY_Brandlistid", BrandListID.get(position));
                editor.putString("KEY_home2", BrandList.get(position));
                // commit writes synchronously, so both keys are saved before the next activity is
                // started.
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
