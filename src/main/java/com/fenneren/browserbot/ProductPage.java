/*
 * Lists the products of one category. onCreate reads the category id stored under
 * KEY_BrandmodelEnginemodelid and the breadcrumb values KEY_home to KEY_home5 from the
 * "myloginapp" preferences, shows the trail and starts GetProducts. GetProducts shows a progress
 * dialog and fetches the category's products on a worker thread. It collects each product's sku
 * into ProductList, then hands that list to a ProdutpAdapter for the list view. The menu button
 * opens a popup whose entries store a section title, and usually an id, in the same preferences
 * before opening the next screen.
 */
package com.fenneren.browserbot;

import Adapter.ProdutpAdapter;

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

public class ProductPage extends Activity {
    List<String>Productname;

    /**
     * The sku of each product, in response order. The worker thread fills it, and the adapter
     * receives it afterwards.
     */
    List<String> ProductList;
    private GetProducts task;
    /**
     * The category id that becomes the middle path segment of the request; it is concatenated as
     * is, without URL encoding.
     */
    String brandmodellistengineid;

    private ProdutpAdapter adapter;
    ListView listView;
    SharedPreferences sp;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView imageButton;
    String root,root1,root2,root3,root4,root5;
    TextView  tv_root,tv_root1,tv_root2,tv_root3,tv_root4,tv_root5;
    private PopupMenu mPopupMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_page);
        sp=getSharedPreferences("myloginapp", MODE_PRIVATE);
        // The list view gets its adapter only in onPostExecute, so it stays empty while the
        // request runs.
        listView=findViewById(R.id.lists);
        // Created before the task starts so that doInBackground can clear and fill it.
        ProductList = new ArrayList<>();

        // Written by an earlier screen; it is read once here and never refreshed while this screen
        // is open.
        brandmodellistengineid=sp.getString("KEY_BrandmodelEnginemodelid",null);
        root=sp.getString("KEY_home",null);
        root1=sp.getString("KEY_home1",null);
        root2=sp.getString("KEY_home2",null);
        root3=sp.getString("KEY_home3",null);
        root4=sp.getString("KEY_home4",null);
        root5=sp.getString("KEY_home5",null);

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

        tv_root5=findViewById(R.id.root5);
        tv_root5.setText(root5);


        // Started after brandmodellistengineid is read, because doInBackground builds its URL from
        // it.
        task = new GetProducts();
        task.execute();



        final ImageView imageButton = findViewById(R.id.menubar);


        // Inflated once here; each click only sets the item listener and shows the popup.
        mPopupMenu = new PopupMenu(ProductPage.this, imageButton);
        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu, mPopupMenu.getMenu());

        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Section entries put a display title in KEY_home and a category id in
                        // KEY_homeid for Manufacurer_Activity to read, and the contact entry sets
                        // only KEY_home before opening ContactUs. Unknown ids return false, so the
                        // click counts as not handled.
                        switch (menuItem.getItemId()) {
                            case R.id.menu_vm:
                                Intent i= new Intent(ProductPage.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Vehicle Manufacturer");
                                editor.putString("KEY_homeid","3");
                                // apply saves in the background and commit saves at once. Both
                                // update the in-memory values before returning, so the next screen
                                // reads the new title and id.
                                editor.apply();
                                startActivity(i);
                                break;
                            case R.id.menu_va:
                                Intent i2= new Intent(ProductPage.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Vehicle Applications");
                                editor.putString("KEY_homeid","4");
                                editor.commit();
                                startActivity(i2);

                                break;
                            case R.id.menu_vc:
                                Intent i3= new Intent(ProductPage.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Vehicle Category");
                                editor.putString("KEY_homeid","7");
                                editor.commit();
                                startActivity(i3);
                                break;

                            case R.id.menu_pf:
                                Intent i4= new Intent(ProductPage.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","ProductFamily");
                                editor.putString("KEY_homeid","44");
                                editor.commit();
                                startActivity(i4);
                                break;

                            case R.id.menu_dist:
                            {
                                Intent i5= new Intent(ProductPage.this,Manufacurer_Activity.class);
                                // These locals shadow the fields of the same name inside this
                                // block.
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Distributors");
                                editor.putString("KEY_homeid","45");
                                editor.commit();
                                startActivity(i5);
                                break;
                            }

                            case R.id.menu_cont:
                            {
                                Intent i6= new Intent(ProductPage.this,ContactUs.class);
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Contact");
                                editor.commit();
                                startActivity(i6);
                                break;
                            }

                            default:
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
     * Opens Home_Activity on top of this screen without finishing it.
     */
    public void home(View v)
    {
        Intent i= new Intent(this,Home_Activity.class);
        startActivity(i);
    }

    public void back(View v)
    {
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
     * The request runs in doInBackground on a worker thread, while the dialog and the list view
     * are handled in onPreExecute and onPostExecute on the UI thread.
     */
    private class GetProducts extends AsyncTask<Void, Void, Void>
    {
        /**
         * Created with the activity as context when onCreate constructs the task.
         */
        ProgressDialog loading=new ProgressDialog(ProductPage.this);


        @Override
        protected void onPreExecute()
        {
            loading.setMessage("loading");
            loading.show();
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            try {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String url1 = "http://203.0.113.10/Browser/rest/default/V1/categories/" + brandmodellistengineid + "/products";


                // A null result means no body was received and is reported in the else branch.
                String jsonStr1 = sh.makeServiceCall(url1);

                Log.e("ContentValues", "Response from url: " + jsonStr1);

                if (jsonStr1 != null)
                {
                    try
                    {
                        // Cleared so that the list holds only this response's skus.
                        ProductList.clear();
                        // The body must be a JSON array at the top level. Anything else throws
                        // JSONException, which is reported in a toast and leaves the list empty.
                        JSONArray products = new JSONArray(jsonStr1);


                        for (int i = 0; i < products.length(); i++)
                        {

                            JSONObject c = products.getJSONObject(i);
                            // Only the sku is kept. An entry without one throws and ends the loop
                            // but keeps the skus read before it, so two of three are shown if the
                            // third lacks one.
                            String name =c.getString("sku");


                            ProductList.add(name);

                        }

                    }
                    catch (final JSONException e)
                    {
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                        // Toasts need the UI thread, so the message is posted there from the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ProductPage.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
                else
                {
                    Log.e("ContentValues", "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ProductPage.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
            catch(Exception pe)
            {
                // Other failures are only printed, and onPostExecute still runs with whatever
                // ProductList holds.
                pe.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            try
            {
                // Dismissed before the adapter is built, so the dialog closes even if building the
                // adapter throws.
                loading.dismiss();
                // The adapter is built only here, after the worker thread has finished writing
                // ProductList.
                adapter = new ProdutpAdapter(ProductPage.this, ProductList);
                listView.setAdapter(adapter);
                super.onPostExecute(aVoid);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                // Any failure while building or setting the adapter is shown as a toast with the
                // exception's message.
                Toast.makeText(ProductPage.this,ex.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }


}
