/*
 * Lists the child categories of the id stored under KEY_Brandmodellistid in the "myloginapp"
 * preferences. onCreate reads that id and four breadcrumb labels, shows the labels, and starts
 * GetCategories. GetCategories fetches category JSON on a worker thread, fills parallel name and
 * id lists, and passes them to ManuModelEngineAdapter on the UI thread. A popup from the menu-bar
 * icon writes a section label, and for most items an id, into the same preferences before starting
 * another screen. onDestroy dismisses the task's dialog, so the task field must be set in
 * onCreate.
 */
package com.fenneren.browserbot;

import Adapter.ManuModelEngineAdapter;

import Handler.HttpHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class Manu_model_Engine extends Activity {

    /**
     * Null when the key is missing, in which case the URL carries the text "null" as its
     * rootCategoryId.
     */
    String brandmodellistid;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String root;
    String root1;
    String root2;
    TextView tv_root;
    String root3;
    TextView tv_root1;
    TextView tv_root2;
    TextView tv_root3;
    ImageView imageButton;
    private PopupMenu mPopupMenu;
    private ManuModelEngineAdapter adapter;
    ListView listView;

    /**
     * Parallel to BrandModelListEngineID: index i of each list describes the same child category,
     * because both are appended together for each parsed child.
     */
    List<String> BrandModelListEngine;
    List<String> BrandModelListEngineID;
    /**
     * Held so onDestroy can dismiss the dialog it owns.
     */
    private GetCategories task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu_model__engine);
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);

        listView = findViewById(R.id.lists);
        BrandModelListEngine =new ArrayList<String>();
        BrandModelListEngineID =new ArrayList<String>();
        // Read once when the screen is created; the request in GetCategories is built from this
        // value.
        brandmodellistid= sharedPreferences.getString("KEY_Brandmodellistid",null);
        // The four labels are read once; a missing key yields null, shown as empty text.
        root = sharedPreferences.getString("KEY_home", null);

        root1= sharedPreferences.getString("KEY_home1", null);
        root2= sharedPreferences.getString("KEY_home2", null);
        root3= sharedPreferences.getString("KEY_home3", null);
        tv_root = findViewById(R.id.root);
        tv_root.setText(root);

        tv_root1 = findViewById(R.id.root1);
        tv_root1.setText(root1);
        tv_root2 = findViewById(R.id.root2);
        tv_root2.setText(root2);
        tv_root3 = findViewById(R.id.root3);
        tv_root3.setText(root3);

        // Runs the fetch immediately after the labels are set, showing the loading dialog over the
        // screen.
        task = new GetCategories();
        task.execute();

        ImageView imageButton = findViewById(R.id.menubar);
        mPopupMenu =new PopupMenu(this,imageButton);
        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu,mPopupMenu.getMenu());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reassigned on every tap before show(); the new listener replaces the old one.
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId())
                        {

                            // Section items record the label shown on the next screen in KEY_home
                            // and its category id in KEY_homeid, then open Manufacurer_Activity;
                            // menu_pf, for instance, stores "ProductFamily" and "44".
                            case R.id.menu_vm:
                                Intent intent5 = new Intent(Manu_model_Engine.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Manufacturer");
                                editor.putString("KEY_homeid", "3");
                                // apply() makes the values visible in memory straight away and
                                // saves them to disk asynchronously; commit() in the later cases
                                // saves them before returning.
                                editor.apply();
                                startActivity(intent5);


                                return true;

                            case  R.id.menu_va:
                                Intent intent6 = new Intent(Manu_model_Engine.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Applications");
                                editor.putString("KEY_homeid", "4");
                                editor.commit();
                                startActivity(intent6);

                                return true;

                            case R.id.menu_vc:
                                Intent intent7 = new Intent(Manu_model_Engine.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Category");
                                editor.putString("KEY_homeid", "7");
                                editor.commit();
                                startActivity(intent7);


                                return true;

                            case R.id.menu_pf:
                                Intent intent8 = new Intent(Manu_model_Engine.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "ProductFamily");
                                editor.putString("KEY_homeid", "44");
                                editor.commit();
                                startActivity(intent8);


                                return true;

                            case R.id.menu_dist:
                                Intent intent9 = new Intent(Manu_model_Engine.this,Manufacurer_Activity.class);
                                // These local declarations hide the fields, but they edit the same
                                // preferences file.
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Distributors");
                                editor.putString("KEY_homeid", "45");
                                editor.commit();
                                startActivity(intent9);


                                return true;

                            // Only the label is written here; KEY_homeid keeps its earlier value.
                            case R.id.menu_cont:
                                Intent intent10 = new Intent(Manu_model_Engine.this,ContactUs.class);
                                SharedPreferences sharedPreferences5 = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor5 = sharedPreferences5.edit();
                                editor5.putString("KEY_home", "Contact");
                                editor5.commit();
                                startActivity(intent10);


                                return true;



                        }
                        // Tells the popup that unrecognised items were not consumed.
                        return false;
                    }
                });
                mPopupMenu.show();
            }
        });
    }

    /**
     * The View parameter matches what a layout-declared click handler requires.
     */
    public void home(View v)
    {
        startActivity(new Intent(Manu_model_Engine.this,Home_Activity.class));
    }

    public void back(View v)
    {
        onBackPressed();
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // The loading dialog belongs to this screen's window, so it closes with the screen.
        task.loading.dismiss();
        super.onDestroy();
    }
    private class GetCategories extends AsyncTask<Void, Void, Void> {

        /**
         * Constructed with the task, so onDestroy can dismiss it whether or not the task has
         * started.
         */
        ProgressDialog loading = new ProgressDialog(Manu_model_Engine.this);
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

                // Making a request to url and getting response
                String url = "http://203.0.113.10/Browser/rest/default/V1/categories?rootCategoryId="+brandmodellistid+"&depth=1";
                String jsonStr1 = sh.makeServiceCall(url);

                Log.e("ContentValues", "Response from url: " + jsonStr1);

                // When no response string comes back, parsing is skipped and the adapter gets the
                // lists unchanged.
                if (jsonStr1 != null) {
                    try {

                        // Emptied first, so each run yields exactly the children of this response.
                        BrandModelListEngine.clear();
                        BrandModelListEngineID.clear();

                        JSONObject jsonObject = new JSONObject(jsonStr1);

                        // Getting JSON Array node
                        JSONArray children = jsonObject.getJSONArray("children_data");

                        // looping through all child categories
                        for (int i = 0; i < children.length(); i++) {
                            // A missing "name" or "id" throws JSONException partway through; the
                            // earlier pairs remain and both lists stay the same length.
                            JSONObject c = children.getJSONObject(i);

                            String name = c.getString("name");
                            String id = c.getString("id");


                            BrandModelListEngine.add(name);
                            BrandModelListEngineID.add(id);

                        }



                    } catch (final JSONException e) {
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                        // The worker thread cannot show a toast directly, so it hands the message
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Manu_model_Engine.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    Log.e("ContentValues", "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Manu_model_Engine.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            } catch (Exception e){
                // Other errors are printed only; onPostExecute still attaches whatever was
                // collected.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                loading.dismiss();

                // Receives the same list objects that doInBackground filled; an empty pair of
                // lists gives an empty view.
                adapter = new ManuModelEngineAdapter(Manu_model_Engine.this,
                        BrandModelListEngine, BrandModelListEngineID);

                listView.setAdapter(adapter);
                super.onPostExecute(result);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // Errors from dismissing or attaching are shown as a toast rather than propagated.
                Toast.makeText(Manu_model_Engine.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
