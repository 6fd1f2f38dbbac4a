/*
 * Lists the child categories of the id stored under Config.KEY_Brandid in the "myloginapp"
 * preferences. onCreate reads that id and two breadcrumb labels, shows the labels, and starts
 * GetCategories. GetCategories fetches the category JSON on a worker thread, fills two parallel
 * lists of names and ids, then hands them to ManuAdapter on the UI thread. The menu-bar icon opens
 * a popup whose items write a section label, and for most items an id, into the same preferences
 * before starting another screen. onDestroy dismisses the task's dialog, so onCreate must assign
 * the task field.
 */
package com.fenneren.browserbot;

import APIInterface.CategoryAPI;

import Adapter.ManuAdapter;

import Handler.HttpHandler;

import Model.ChildrenDatum;
import Model.Manulist;

import Retroclient.RetroClient;

import Shared.Config;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Manu_model_Activity extends Activity {
    private ListView listView;
    /**
     * Starts empty, so it is not null before getCategory's Retrofit callback replaces it wholesale
     * with the parsed children.
     */
    private List<ChildrenDatum> childrenData;
    /**
     * If the key is absent this stays null, and string concatenation then puts the text "null"
     * into the request URL.
     */
    String brandid;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String root;
    TextView tv_root;


    ImageView imageButton;
    private PopupMenu mPopupMenu;
    private View parentView;

    private ManuAdapter adapter;

    /**
     * Parallel to BrandListID: the name at index i belongs to the id at index i, because
     * doInBackground appends both in the same loop step. These same list objects are passed to the
     * adapter.
     */
    List<String> BrandList;
    List<String> BrandListID;
    /**
     * Kept as a field so onDestroy can reach its progress dialog.
     */
    private GetCategories task;

    String root1;
    TextView tv_root1;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu_model);

        childrenData = new ArrayList<>();


        parentView = findViewById(R.id.parentLayout);
        listView = findViewById(R.id.lists);
        BrandList = new ArrayList<String>();
        BrandListID = new ArrayList<String>();
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // Read once when the screen is created; GetCategories builds its request from this value,
        // so a later change to the preference only applies to a new instance of this screen.
        brandid = sharedPreferences.getString(Config.KEY_Brandid, null);
        // Breadcrumb labels are read once here; a missing key gives null, which TextView.setText
        // shows as empty text.
        root = sharedPreferences.getString("KEY_home", null);
        root1 = sharedPreferences.getString("KEY_home1", null);
        tv_root = findViewById(R.id.root);
        tv_root.setText(root);
        tv_root1 = findViewById(R.id.root1);
        tv_root1.setText(root1);

        // Started before the menu setup, so the dialog appears as soon as the screen opens.
        task = new GetCategories();
        task.execute();

        imageButton=findViewById(R.id.menubar);
        mPopupMenu =new PopupMenu(this,imageButton);
        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu,mPopupMenu.getMenu());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is set again on each tap, just before show(); each call
                // replaces the previous listener, so only one is active.
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId())
                        {

                            // Each section item stores a display label in KEY_home and a category
                            // id in KEY_homeid, then opens Manufacurer_Activity. For example,
                            // menu_vc writes "Vehicle Category" and "7".
                            case R.id.menu_vm:
                                Intent intent5 = new Intent(Manu_model_Activity.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Manufacturer");
                                editor.putString("KEY_homeid", "3");
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background, so a screen started next reads the new
                                // values. The other cases use commit(), which writes
                                // synchronously.
                                editor.apply();
                                startActivity(intent5);


                                return true;

                            case  R.id.menu_va:
                                Intent intent6 = new Intent(Manu_model_Activity.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Applications");
                                editor.putString("KEY_homeid", "4");
                                editor.commit();
                                startActivity(intent6);

                                return true;

                            case R.id.menu_vc:
                                Intent intent7 = new Intent(Manu_model_Activity.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Vehicle Category");
                                editor.putString("KEY_homeid", "7");
                                editor.commit();
                                startActivity(intent7);


                                return true;

                            case R.id.menu_pf:
                                Intent intent8 = new Intent(Manu_model_Activity.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "ProductFamily");
                                editor.putString("KEY_homeid", "44");
                                editor.commit();
                                startActivity(intent8);


                                return true;

                            case R.id.menu_dist:
                                Intent intent9 = new Intent(Manu_model_Activity.this,Manufacurer_Activity.class);
                                // These locals shadow the fields of the same names; either way the
                                // write goes to the same "myloginapp" file.
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Distributors");
                                editor.putString("KEY_homeid", "45");
                                editor.commit();
                                startActivity(intent9);


                                return true;

                            // Sets only KEY_home and leaves KEY_homeid with its previous value.
                            case R.id.menu_cont:
                                Intent intent10 = new Intent(Manu_model_Activity.this,ContactUs.class);
                                SharedPreferences sharedPreferences5 = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor5 = sharedPreferences5.edit();
                                editor5.putString("KEY_home", "Contact");
                                editor5.commit();
                                startActivity(intent10);


                                return true;



                        }
                        // Any other item id is reported as not handled.
                        return false;
                    }
                });
                mPopupMenu.show();
            }
        });
    }


    /**
     * The children parsed here are only stored in childrenData; nothing in this method passes them
     * to the list view.
     */
    void getCategory() {
        try {


            // The two false flags make the dialog determinate-free and not cancelable by the user,
            // so only the callbacks below close it.
            final ProgressDialog loading = ProgressDialog.show(this, "Fetching Data", "Please wait...", false, false);
            CategoryAPI api = RetroClient.getApiService();
            Call<Manulist> call = api.getmanumodel();

            //calling the api
            call.enqueue(new Callback<Manulist>() {
                @Override
                public void onResponse(Call<Manulist> call, Response<Manulist> response) {

                    loading.dismiss();
                    if(response.isSuccessful()){
                        // Only a successful status reaches this line; any other status takes the
                        // else branch with a generic toast.
                        childrenData = response.body().getChildrenData();
                    }
                    else
                    {
                        //if error
                        Toast.makeText(Manu_model_Activity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Manulist> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(Manu_model_Activity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex)
        {
            // Reached only for exceptions thrown while building or enqueueing the call; failures
            // of the request itself arrive in onFailure.
            Log.v("Error",ex.getMessage());
            ex.printStackTrace();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a View, the signature Android requires for a click handler named in a layout.
     */
    public void home(View v)
    {
        // Opens the home screen on top of this one without finishing this screen.
        startActivity(new Intent(this,Home_Activity.class));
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

    /**
     * Runs in three steps: onPreExecute shows the dialog on the UI thread, doInBackground fetches
     * and parses on a worker thread, and onPostExecute builds the adapter back on the UI thread.
     */
    private class GetCategories extends AsyncTask<Void, Void, Void> {

        /**
         * Created along with the task object, so it exists for onDestroy even if onPreExecute has
         * not run yet.
         */
        ProgressDialog loading = new ProgressDialog(Manu_model_Activity.this);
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
                String url = "http://203.0.113.10/Browser/rest/default/V1/categories?rootCategoryId="+brandid+"&depth=1";
                String jsonStr1 = sh.makeServiceCall(url);

                Log.e("ContentValues", "Response from url: " + jsonStr1);

                // A null response skips parsing, so the lists keep what they held (empty on the
                // first run) and the adapter shows that.
                if (jsonStr1 != null) {
                    try {

                        // Cleared before parsing, so a repeat run replaces entries instead of
                        // appending to them.
                        BrandList.clear();
                        BrandListID.clear();

                        JSONObject jsonObject = new JSONObject(jsonStr1);

                        // Getting JSON Array node
                        JSONArray children = jsonObject.getJSONArray("children_data");

                        // looping through all child categories
                        for (int i = 0; i < children.length(); i++) {
                            // If a child lacks "name" or "id", getString throws. The entries
                            // already added stay in both lists, and the parsing-error toast is
                            // shown.
                            JSONObject c = children.getJSONObject(i);

                            String name = c.getString("name");
                            String id = c.getString("id");


                            BrandList.add(name);
                            BrandListID.add(id);

                        }



                    } catch (final JSONException e) {
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                        // Toasts must be shown from the UI thread, so the message is posted there
                        // from this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Manu_model_Activity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    Log.e("ContentValues", "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Manu_model_Activity.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            } catch (Exception e){
                // Any other exception is only printed, and onPostExecute still runs with whatever
                // the lists hold.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                loading.dismiss();

                // Built even when both lists are empty, which leaves the list view empty.
                adapter = new ManuAdapter(Manu_model_Activity.this,
                        BrandList, BrandListID);

                listView.setAdapter(adapter);
                super.onPostExecute(result);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // Shows any failure from dismissing the dialog or attaching the adapter to the
                // user instead of letting it propagate.
                Toast.makeText(Manu_model_Activity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
