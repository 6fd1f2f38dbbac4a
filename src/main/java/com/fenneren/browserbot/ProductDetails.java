/*
 * Shows one product's details: the breadcrumb trail and the product name come from the
 * "myloginapp" shared preferences, and the price, attributes and image come from a REST request
 * made by the inner GetProduct task. onCreate reads KEY_home to KEY_home6 into the header views,
 * sets productname, starts GetProduct and wires the menu button to a popup menu. GetProduct shows
 * a progress dialog and fetches the product on a worker thread. It fills the parallel
 * Attribute_code and Valuelist lists, and onPostExecute then copies named attributes into the text
 * views and loads the image with Picasso. The popup entries write a section title, and usually an
 * id, to the same preferences before opening the next screen.
 */
package com.fenneren.browserbot;

import Adapter.ProdutpAdapter;

import Handler.HttpHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails extends Activity
{
    /**
     * Attribute codes from the response's custom_attributes array, in response order; entry i
     * pairs with Valuelist entry i.
     */
    List<String>Attribute_code;

    /**
     * Attribute values in the same order as Attribute_code, written only by GetProduct.
     */
    List<String>Valuelist;
    /**
     * The product name from KEY_home6 after URL encoding, used as the last path segment of the
     * product request.
     */
    String productname;
    /**
     * Values picked out of the attribute lists in onPostExecute, except price, which
     * doInBackground takes from the response's top-level price field.
     */
    String pf,vc,pn,vm,vs,vmod,image,price;
    private ProdutpAdapter adapter;
    ListView listView;
    SharedPreferences sp;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String root,root1,root2,root3,root4,root5;
    TextView  tv_root,tv_root1,tv_root2,tv_root3,tv_root4,tv_root5,tv_root6,tv_prod_price;
    ImageView imageButton;
    TextView tv_prod_name,tv_decp,tv_pf,tv_vc,tv_vmod,tv_pn,tv_vm,tv_vs;
    String root6;
    ImageView iv_pro_image;
    /**
     * Built and inflated once in onCreate and shown again on every click of the menu button.
     */
    private PopupMenu mPopupMenu;
    /**
     * Kept in a field so onDestroy can reach its progress dialog.
     */
    private GetProduct task;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // The menu handlers below use the same preferences file to pass the chosen section to the
        // next screen.
        sp=getSharedPreferences("myloginapp", MODE_PRIVATE);

        Attribute_code=new ArrayList<>();
        Valuelist=new ArrayList<>();


        // KEY_home to KEY_home6 hold the breadcrumb trail written by earlier screens; a key that
        // was never written reads as null.
        root=sp.getString("KEY_home",null);
        root1=sp.getString("KEY_home1",null);
        root2=sp.getString("KEY_home2",null);
        root3=sp.getString("KEY_home3",null);
        root4=sp.getString("KEY_home4",null);
        root5=sp.getString("KEY_home5",null);
        root6=sp.getString("KEY_home6",null);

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

        tv_root6=findViewById(R.id.root6);
        tv_root6.setText(root6);

        // The last breadcrumb is the product name, so it appears both in the trail and as the
        // title.
        tv_prod_name=findViewById(R.id.prod_name);
        tv_prod_name.setText(root6);

        tv_prod_price=findViewById(R.id.prod_price);

        tv_decp=findViewById(R.id.tv_decp);
        tv_pf=findViewById(R.id.tv_pf);
        tv_vc=findViewById(R.id.tv_vc);
        tv_vmod=findViewById(R.id.tv_vmod);
        tv_pn=findViewById(R.id.pn);
        tv_vm=findViewById(R.id.tv_vm);
        tv_vs=findViewById(R.id.tv_vs);
        iv_pro_image=findViewById(R.id.pro_image);

        // The name is encoded as one URL path segment, so "Brake Pad" becomes "Brake%20Pad" and a
        // slash, question mark, hash, percent sign or ampersand stays part of the name.
        productname=Uri.encode(root6);

        // productname must be set first because doInBackground reads it to build the request URL.
        task = new GetProduct();
        task.execute();



        final ImageView imageButton = findViewById(R.id.menubar);


        // The popup is anchored to the menu button so that it opens next to it.
        mPopupMenu = new PopupMenu(ProductDetails.this, imageButton);
        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu, mPopupMenu.getMenu());

        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                // The listener is set again on each click and replaces the previous one, which
                // does the same thing.
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Each section entry stores a display title in KEY_home and a category id
                        // in KEY_homeid, then opens Manufacurer_Activity. The contact entry stores
                        // only KEY_home and opens ContactUs. Handled ids return true, and any
                        // other id returns false.
                        switch (menuItem.getItemId()) {
                            case R.id.menu_vm:
                                Intent i= new Intent(ProductDetails.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                // apply writes to disk in the background, while the other cases
                                // use commit, which writes at once. Both update the in-memory
                                // preferences before returning, so the next screen sees the new
                                // values either way.
                                editor.putString("KEY_home","Vehicle Manufacturer");
                                editor.putString("KEY_homeid","3");
                                editor.apply();
                                startActivity(i);
                                break;
                            case R.id.menu_va:
                                Intent i2= new Intent(ProductDetails.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Vehicle Applications");
                                editor.putString("KEY_homeid","4");
                                editor.commit();
                                startActivity(i2);

                                break;
                            case R.id.menu_vc:
                                Intent i3= new Intent(ProductDetails.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","Vehicle Category");
                                editor.putString("KEY_homeid","7");
                                editor.commit();
                                startActivity(i3);
                                break;

                            case R.id.menu_pf:
                                Intent i4= new Intent(ProductDetails.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home","ProductFamily");
                                editor.putString("KEY_homeid","44");
                                editor.commit();
                                startActivity(i4);
                                break;

                            case R.id.menu_dist:
                            {
                                Intent i5= new Intent(ProductDetails.this,Manufacurer_Activity.class);
                                // These locals shadow the fields of the same name inside this
                                // block only.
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
                                Intent i6= new Intent(ProductDetails.this,ContactUs.class);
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

    /**
     * Only shows a toast; nothing is stored or sent.
     */
    public void cart(View v)
    {
        Toast.makeText(ProductDetails.this,"Product added to cart!!!!",Toast.LENGTH_SHORT).show();

    }

    @Override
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
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread, so the views are touched only before and after the request.
     */
    private class GetProduct extends AsyncTask<Void, Void, Void>
    {
        /**
         * Created when the task is constructed in onCreate, with the activity as its context.
         */
        ProgressDialog loading=new ProgressDialog(ProductDetails.this);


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
                String url1 = "http://203.0.113.10/Browser/rest/default/V1/products/"+productname+ "?editMode=true";


                // The result is the response body as text; the null check below handles a failed
                // call.
                String jsonStr1 = sh.makeServiceCall(url1);

                Log.e("ContentValues", "Response from url: " + jsonStr1);

                // A null response is told in a toast and leaves the lists empty. onPostExecute then
                // fails on its first lookup and shows that error as a toast too.
                if (jsonStr1 != null)
                {
                    try
                    {
                        Attribute_code.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr1);
                        // If price is absent, getString throws JSONException, so the attribute
                        // loop is skipped and both lists stay empty.
                        price =jsonObj.getString("price");

                        JSONArray attributes = jsonObj.getJSONArray("custom_attributes");


                        // Codes and values are added in step, so onPostExecute finds each value
                        // at the index of its attribute code.
                        for (int i = 0; i < attributes.length(); i++)
                        {

                            JSONObject c = attributes.getJSONObject(i);
                            String attribute_code =c.getString("attribute_code");
                            // getString turns a non-string value into text. If an entry has no
                            // value, it throws and ends the loop, but the pairs already added stay
                            // aligned: when entry 3 lacks a value, entries 0 to 2 remain.
                            String value = c.getString("value");

                            Attribute_code.add(attribute_code);
                            Valuelist.add(value);
                        }

                    }
                    catch (final JSONException e)
                    {
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                        // A toast must be shown on the UI thread, so the message is posted there
                        // from the worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ProductDetails.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(ProductDetails.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
            catch(Exception pe)
            {
                // Any other failure is only printed; the task still returns, and onPostExecute
                // runs as usual.
                pe.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            try
            {
            // The dialog is dismissed first so that it closes even when a lookup below throws.
            loading.dismiss();




                // Fields are looked up by their attribute code, in whatever order the server lists
                // them. When a code is missing, indexOf gives -1 and a get throws before any view
                // is set, and the catch shows the message as a toast.
                pf=Valuelist.get(Attribute_code.indexOf("product_family"));


               vc=Valuelist.get(Attribute_code.indexOf("vehicle_category"));
                vmod=Valuelist.get(Attribute_code.indexOf("vehicle_model"));
               pn=Valuelist.get(Attribute_code.indexOf("part_number"));
               vm=Valuelist.get(Attribute_code.indexOf("vehicle_manufacturer"));
               vs=Valuelist.get(Attribute_code.indexOf("vehicle_segment"));
                image=Valuelist.get(Attribute_code.indexOf("image"));
               // The image file name is appended to a fixed cache path.
               final String imageUri = "http://203.0.113.10/Browser/pub/media/catalog/product/cache/1/small_image/200x/925f46717e92fbc24a8e2d03b22927e1/"+image;

                // Picasso loads the image in the background, scales it to 300 by 250 pixels and
                // then sets the image view.
                Picasso.with(ProductDetails.this).load(imageUri).resize(300,250).into(iv_pro_image);
                // price comes from the top-level field, not from the attribute list; for example,
                // "12.5" shows as "Price  $12.5".
                tv_prod_price.setText("Price  $"+price);
                // description is read straight from the lists rather than from a field, and it
                // throws like the lookups above when it is missing.
                tv_decp.setText("Description:  "+Valuelist.get(Attribute_code.indexOf("description")));
                tv_pf.setText("ProductFamily:  "+pf);
                tv_vc.setText("Vehicle Category :  "+vc);
                tv_vmod.setText("Vehicle Model:  "+vmod);
                tv_pn.setText("Parts Number:  "+pn);
                tv_vm.setText("Vehicle Manufacturer:  "+vm);
                tv_vs.setText("Vehicle Segment:  "+vs);




                super.onPostExecute(aVoid);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                // The views set before the failing lookup keep their new text, and the others keep
                // what onCreate gave them.
                Toast.makeText(ProductDetails.this,ex.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }

}
