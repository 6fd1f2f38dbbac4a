/*
 * Lists the child categories of one category. onCreate reads the category id stored under
 * "KEY_BrandmodelEngineid" and five breadcrumb labels (KEY_home to KEY_home4) from the
 * "myloginapp" preference file, then starts a background task. The task fetches the category's
 * JSON from the REST endpoint and copies each child's name and id into two parallel lists. Back on
 * the UI thread, it passes both lists to Manu_EngineModalAdapter for the ListView. A progress
 * dialog covers the load and is dismissed when the task ends and again when the screen is
 * destroyed. The popup menu and the home and back handlers work as on the other screens.
 */
package com.fenneren.browserbot;

import Adapter.Manu_EngineModalAdapter;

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

public class Manu_ModelEngine_Model extends Activity {

    /**
     * Both lists are filled together in one loop, so index i in each refers to the same child
     * category.
     */
    List<String> BrandModelListEnginemodel;
    List<String> BrandModelListEnginemodelID;
    /**
     * Kept in a field so that onDestroy can reach the task's progress dialog.
     */
    private GetCategories task;
    ListView listView;
    TextView tv_root,tv_root1,tv_root2,tv_root3,tv_root4;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String root,root1,root2,root3,root4,brandmodellistengineid;
    private PopupMenu mPopupMenu;
    ImageView imageButton;
    private Manu_EngineModalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu__model_engine__model);
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        listView=findViewById(R.id.lists);

        BrandModelListEnginemodel = new ArrayList<>();
        BrandModelListEnginemodelID = new ArrayList<>();

        // Null when no earlier screen stored this key. String concatenation then puts the text
        // "null" into the request URL.
        brandmodellistengineid= sharedPreferences.getString("KEY_BrandmodelEngineid", null);

        // Any missing key yields null, which shows as an empty breadcrumb view.
        root= sharedPreferences.getString("KEY_home", null);
        root1= sharedPreferences.getString("KEY_home1", null);
        root2= sharedPreferences.getString("KEY_home2", null);
        root3= sharedPreferences.getString("KEY_home3", null);
        root4= sharedPreferences.getString("KEY_home4", null);

        tv_root=findViewById(R.id.root);
        tv_root.setText(root);

        tv_root1=findViewById(R.id.root1);
        tv_root1.setText(root1);

        tv_root2=findViewById(R.id.root2);
        tv_root2.setText(root2);

        tv_root3=findViewById(R.id.root3);
        tv_root3.setText(root3);

        tv_root4=findViewById(R.id.root4);
        tv_root4.setText(root4);

        // Each creation of this screen starts a new fetch.
        task = new GetCategories();
        task.execute();


        // This local shadows the imageButton field, which is never assigned in this class and so
        // stays null.
        ImageView imageButton = findViewById(R.id.menubar);
        mPopupMenu = new PopupMenu(this, imageButton);
        MenuInflater menuInflater = mPopupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu,mPopupMenu.getMenu());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu cases store the same label and id pairs as the home screen's.
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.menu_vm:
                            {
                                Intent i9=new Intent(Manu_ModelEngine_Model.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Manufacturer");
                                editor.putString("KEY_homeid", "3");
                                editor.apply();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_va:
                            {
                                Intent i9=new Intent(Manu_ModelEngine_Model.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Applications");
                                editor.putString("KEY_homeid", "4");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_vc:
                            {
                                Intent i9=new Intent(Manu_ModelEngine_Model.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Category");
                                editor.putString("KEY_homeid", "7");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_pf:
                            {
                                Intent i9=new Intent(Manu_ModelEngine_Model.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "ProductFamily");
                                editor.putString("KEY_homeid", "44");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_dist:
                            {
                                Intent i9=new Intent(Manu_ModelEngine_Model.this,Manufacurer_Activity.class);
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Distributors");
                                editor.putString("KEY_homeid", "45");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_cont:
                            {
                                // Contact writes only the label and leaves KEY_homeid as it was.
                                Intent i9=new Intent(Manu_ModelEngine_Model.this,ContactUs.class);
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Contact");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            default:
                                // Unknown items return false, so they are not marked as handled.
                                return false;
                        }
                        return true;
                    }
                });
                mPopupMenu.show();
            }
        });
    }

    /**
     * Starts a new home screen above this one rather than clearing the stack.
     */
    public void home(View v){

        Intent intent = new Intent(this,Home_Activity.class);
        startActivity(intent);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * task is assigned in onCreate, so it exists by the time onDestroy runs. The dialog is
     * dismissed here even if onPostExecute already dismissed it.
     */
    @Override
    protected void onDestroy() {
        // The loading dialog belongs to this screen's window, so it closes with the screen.
        task.loading.dismiss();
        super.onDestroy();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The lists are filled by the worker and read only in onPostExecute, after the worker has
     * finished.
     */
    private class GetCategories extends AsyncTask<Void, Void, Void> {

        /**
         * Created when the task is constructed in onCreate and tied to this activity's window.
         */
        ProgressDialog loading = new ProgressDialog(Manu_ModelEngine_Model.this);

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
                // Example: with the stored id "21", the request is
                // .../categories?rootCategoryId=21&depth=1.
                String jsonStr1 = sh.makeServiceCall("http://203.0.113.10/Browser/rest/default/V1/categories?rootCategoryId=" + brandmodellistengineid + "&depth=1");

                Log.e("ContentValues", "Response from url: " + jsonStr1);
                    // A null response leads to a toast, and since each task starts with fresh
                    // lists they stay empty.
                    if (jsonStr1 != null) {
                        try {

                            // The lists are cleared before parsing, so each run starts from empty
                            // lists.
                            BrandModelListEnginemodel.clear();
                            BrandModelListEnginemodelID.clear();

                            JSONObject jsonObject = new JSONObject(jsonStr1);
                            // Only the children_data array is read. If the key is missing, a
                            // JSONException is thrown and the lists stay empty.
                            JSONArray result = jsonObject.getJSONArray("children_data");
                            // Collect the name and id of every child category
                            for (int i = 0; i < result.length(); i++) {
                                // Example:
                                // {"children_data":[{"name":"A","id":"5"},{"name":"B","id":"6"}]}
                                // gives names [A, B] and ids [5, 6]. If the second entry lacked
                                // "name", the loop would stop with only A and 5 kept.
                                JSONObject c = result.getJSONObject(i);

                                String name = c.getString("name");
                                String id = c.getString("id");

                                BrandModelListEnginemodel.add(name);
                                BrandModelListEnginemodelID.add(id);
                            }

                        } catch (final JSONException e) {
                            Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                            // A toast cannot be shown from the worker thread, so it is posted to
                            // the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Manu_ModelEngine_Model.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } else {

                        Log.e("ContentValues", "Couldn't get json from server.");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Manu_ModelEngine_Model.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any other failure, for example from the HTTP call, is only printed.
                    // onPostExecute still runs and shows whatever the lists hold.
                    e.printStackTrace();
                }

            // The return value is unused, because the list fields carry the data to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Dismissed first, so the dialog closes even if building the adapter fails.
                loading.dismiss();
                // Both lists are passed together, and with no data the list view is simply empty.
                adapter = new Manu_EngineModalAdapter(Manu_ModelEngine_Model.this, BrandModelListEnginemodel, BrandModelListEnginemodelID);
                listView.setAdapter(adapter);
                super.onPostExecute(result);
            } catch (Exception e) {

                e.printStackTrace();
                // Any failure while building or setting the adapter shows as a toast with the
                // exception message.
                Toast.makeText(Manu_ModelEngine_Model.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
