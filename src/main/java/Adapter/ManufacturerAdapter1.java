/*
 * Shows one text row per name from listDataHeader; no images are set. Tapping a row saves the name
 * under KEY_home1 and the brand id at the same index under Config.KEY_Brandid in the "myloginapp"
 * preferences, then opens Manu_model_Activity. Names and ids are matched only by index, so the two
 * lists must be equally long and aligned. Unlike the other adapters, it saves with apply rather
 * than commit.
 */
package Adapter;

import Shared.Config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.browser.R;
import com.fenneren.browserbot.Manu_model_Activity;

import java.util.List;

public class ManufacturerAdapter1 extends BaseAdapter {
    Context context;
    List<String> listDataHeader;
    List<String> BrandId;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Integer[] imageId = {
            R.drawable.audi,
            R.drawable.bmw,
            R.drawable.hyndai,
            R.drawable.bugatti,
            R.drawable.ford,

    };

    public static final String KEY_Firstname = "name";



    public ManufacturerAdapter1(Context context, List<String> listDataHeader,List<String> Brandid) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.BrandId = Brandid;
    }

    @Override
    public int getCount() {
        // Row count comes from the name list; BrandId is read only on a tap.
        return listDataHeader.size();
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row is inflated and searched; a recycled row's Holder comes back from its
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_adapter, null);
            holder = new Holder();
            holder.textViewName = convertView.findViewById(R.id.list_item);
            holder.modelvw = convertView.findViewById(R.id.listitem);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }
        holder.textViewName.setText(listDataHeader.get(position));


        // Each bind installs a fresh listener that captures the current position, so recycled rows
        // save the right pair.
        holder.modelvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,Manu_model_Activity.class);
                // The preferences and editor fields are reassigned on every click, and
                // MODE_PRIVATE keeps the file private to the app.
                sharedPreferences =context.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                editor= sharedPreferences.edit();


                editor.putString("KEY_home1", listDataHeader.get(position));
                editor.putString(Config.KEY_Brandid,BrandId.get(position));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later read of this file in the same process sees both values.
                editor.apply();
                context.startActivity(i);

            }
        });     return convertView;
    }
    public class Holder {
        TextView textViewName;
        RelativeLayout modelvw;
    }
}
