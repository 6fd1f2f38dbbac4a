/*
 * Shows the child categories of one category as a list: onCreate reads the category id and three
 * breadcrumb labels from the "myloginapp" preferences and then starts GetCategories. That task
 * fetches JSON off the main thread, fills two parallel lists of names and ids, and hands them to
 * ManuModelListAdapter once it finishes. A popup menu on the menu icon writes a section label and
 * section id into the same preferences before opening the matching screen. The task's progress
 * dialog is shared with onDestroy, which closes it.
 */
package com.fenneren.browserbot;

import Adapter.ManuModelListAdapter;

import Handler.HttpHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manu_model_list extends Activity {
    /**
     * Parallel lists: the name at index i belongs to the id at index i, and the adapter receives
     * both in that order.
     */
    List<String> BrandModelList, BrandModelListID;
    private ManuModelListAdapter adapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ListView listView;
    String root, root1, root2;
    TextView tv_root,  tv_root1, tv_root2;
    private PopupMenu mPopupMenu;
    String brandlistid;
    /**
     * Kept so onDestroy can reach the task's progress dialog.
     */
    private GetCategories task;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu_modal_list);
        listView = findViewById(R.id.lists);
        BrandModelList = new ArrayList<>();
        BrandModelListID = new ArrayList<>();
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);

        // Parent category whose children are requested; it is read once here, so a later change to
        // the preference does not affect this screen.
        brandlistid = sharedPreferences.getString("KEY_Brandlistid", null);
        root = sharedPreferences.getString("KEY_home", null);
        root1 = sharedPreferences.getString("KEY_home1", null);
        root2 = sharedPreferences.getString("KEY_home2", null);

        tv_root = findViewById(R.id.root);
        tv_root.setText(root);
        tv_root1 = findViewById(R.id.root1);
        tv_root1.setText(root1);
        tv_root2 = findViewById(R.id.root2);
        tv_root2.setText(root2);

        // The task is created and started before the menu is set up. Its progress dialog appears
        // in onPreExecute, which runs on this thread during execute().
        task = new GetCategories();
        task.execute();
        ImageView im = findViewById(R.id.menubar);
        mPopupMenu = new PopupMenu(this, im);
        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu, mPopupMenu.getMenu());

        // The item listener is attached on each tap, just before show(), so the popup has a
        // handler whenever it is visible.
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Each section case stores a display label in KEY_home and a section
                            // id in KEY_homeid, then opens the same screen. The values go into the
                            // shared preferences before startActivity, so they are already there
                            // when that screen starts.
                            case R.id.menu_vm:
                                Intent i_Vehiclemanu = new Intent(Manu_model_list.this, Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Manufacturer");
                                editor.putString("KEY_homeid", "3");
                                // apply() updates the in-memory preferences at once and writes to
                                // disk later. The other cases use commit(), which writes
                                // synchronously; readers in this process see the new values either
                                // way.
                                editor.apply();
                                startActivity(i_Vehiclemanu);
                                return true;
                            case R.id.menu_va:
                                Intent i_applications = new Intent(Manu_model_list.this, Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Applications");
                                editor.putString("KEY_homeid", "4");
                                editor.commit();
                                startActivity(i_applications);
                                return true;
                            case R.id.menu_vc:
                                Intent i_category = new Intent(Manu_model_list.this, Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Category");
                                editor.putString("KEY_homeid", "7");
                                editor.commit();
                                startActivity(i_category);
                                return true;
                            case R.id.menu_pf:
                                Intent i_productfamily = new Intent(Manu_model_list.this, Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "ProductFamily");
                                editor.putString("KEY_homeid", "44");
                                editor.commit();
                                startActivity(i_productfamily);
                                return true;
                            // The braces scope the local preferences and editor variables to this
                            // case.
                            case R.id.menu_dist: {
                                Intent i_distributors = new Intent(Manu_model_list.this, Manufacurer_Activity.class);
                                SharedPreferences distPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor distEditor = distPreferences.edit();
                                distEditor.putString("KEY_home", "Distributors");
                                distEditor.putString("KEY_homeid", "45");
                                distEditor.commit();
                                startActivity(i_distributors);
                                return true;
                            }
                            case R.id.menu_cont: {
                                // Only KEY_home is written here, so any earlier KEY_homeid stays
                                // stored.
                                Intent i_contact = new Intent(Manu_model_list.this, ContactUs.class);
                                SharedPreferences contactPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor contactEditor = contactPreferences.edit();
                                contactEditor.putString("KEY_home", "Contact");
                                contactEditor.commit();
                                startActivity(i_contact);
                                return true;
                            }
                            // Returning false tells the popup the click was not handled.
                            default:
                                return false;
                        }

                    }
                });
                mPopupMenu.show();
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. It opens Home_Activity on top without
     * finishing this screen.
     */
    public void home(View view){
        Intent i_vehicle = new Intent(this, Home_Activity.class);
        startActivity(i_vehicle);
    }
    /**
     * Same effect as the system back key, which by default finishes this activity.
     */
    public void back(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog belongs to this screen's window, so it closes with the screen.
        task.loading.dismiss();
        super.onDestroy();
    }



    /**
     * Runs the network fetch and parse in the background, then fills the list on the main thread.
     * The dialog is created when the task object is built in onCreate.
     */
    private class GetCategories extends AsyncTask<Void, Void, Void> {
        /**
         * Bound to this activity as its context, which is why onDestroy has to close it.
         */
        ProgressDialog loading  = new ProgressDialog(Manu_model_list.this);


        @Override
        protected void onPreExecute() {
            loading.setMessage("loading");
            loading.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                HttpHandler sh = new HttpHandler();
                //Making a request to url and getting response
                String jsonStr = sh.makeServiceCall("http://203.0.113.10/Browser/rest/default/V1/categories?rootCategoryId="+brandlistid+"&depth=1");
                Log.e("ContentValues", "Response from url: "+ jsonStr);
                // A null response means nothing was fetched; the user gets a toast and the list
                // stays empty.
                if (jsonStr != null) {
                    try {
                        // Cleared before parsing so a rerun does not append duplicates to earlier
                        // results.
                        BrandModelList.clear();
                        BrandModelListID.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray children_data = jsonObj.getJSONArray("children_data");
                        // For example, {"children_data":[{"id":5,"name":"A"}]} yields names ["A"]
                        // and ids ["5"], because getString turns a numeric id into its text form.
                        // An entry without "name" or "id" throws, which stops the loop and keeps
                        // only the entries parsed before it.
                        for (int i = 0; i < children_data.length(); i++) {
                            JSONObject c = children_data.getJSONObject(i);
                            String name = c.getString("name");
                            String id = c.getString("id");
                            BrandModelList.add(name);
                            BrandModelListID.add(id);
                        }
                    } catch (final JSONException e) {
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                        // doInBackground runs off the main thread, so the toast is posted to the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Manu_model_list.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Log.e("ContentValues", "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Manu_model_list.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the main thread after doInBackground returns. The lists are no longer
                // written by then, so the adapter can read them directly.
                loading.dismiss();
                // Built on every run, even when the lists are empty or partly filled after an
                // error.
                adapter = new ManuModelListAdapter(Manu_model_list.this, BrandModelList, BrandModelListID);
                listView.setAdapter(adapter);
                super.onPostExecute(result);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(Manu_model_list.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }
}
