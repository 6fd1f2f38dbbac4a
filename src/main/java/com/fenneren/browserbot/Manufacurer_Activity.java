/*
 * Shows the direct child categories of the section whose id an earlier screen saved in the
 * myloginapp preferences, with the saved label as the title. onCreate reads both keys and starts
 * GetCategories. Its doInBackground fetches the category JSON through HttpHandler and fills the
 * paired name and id lists. onPostExecute then runs on the UI thread, dismisses the loading dialog
 * and hands both lists to ManufacturerAdapter1. The lists are written only in the background step
 * and read only after it.
 */
package com.fenneren.browserbot;

import Adapter.ManufacturerAdapter1;

import Handler.HttpHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the manufacturers: the direct child categories of the section saved under KEY_homeid,
 * with the section's label from KEY_home above the list.
 */
public class Manufacurer_Activity extends Activity {
    private ListView listView;
    private ManufacturerAdapter1 adapter;
    SharedPreferences sharedPreferences;
    String homeid;
    String root;
    TextView tv_root;

    /**
     * These two lists run in parallel: index i of ManufacturerList and of ManufacturerListID
     * describe the same child, and the adapter receives both.
     */
    List<String> ManufacturerList;
    List<String> ManufacturerListID;
    private GetCategories task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacurer);

        listView = findViewById(R.id.lists);
        ManufacturerList = new ArrayList<String>();
        ManufacturerListID = new ArrayList<String>();
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        homeid = sharedPreferences.getString("KEY_homeid", null);
        root = sharedPreferences.getString("KEY_home", null);
        tv_root = findViewById(R.id.root);
        // TextView.setText(null) shows nothing, so a missing KEY_home leaves the title blank.
        tv_root.setText(root);

        // The task is kept in a field so that onDestroy can reach its dialog.
        task = new GetCategories();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog belongs to this screen's window, so it closes with the screen.
        task.loading.dismiss();
        super.onDestroy();
    }

    /**
     * Loads the section's children off the main thread into the two parallel lists, then binds
     * them to the list in onPostExecute.
     */
    private class GetCategories extends AsyncTask<Void, Void, Void> {
        /**
         * This dialog is built when the task object is created in onCreate, on the UI thread, so
         * it is tied to this activity's window.
         */
        ProgressDialog loading = new ProgressDialog(Manufacurer_Activity.this);

        @Override
        protected void onPreExecute() {
            loading.setMessage("loading");
            loading.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // depth=1 limits the answer to the section's direct children. With homeid "3" the URL
            // ends in rootCategoryId=3&depth=1; a null homeid puts the text null into the query.
            String jsonStr = sh.makeServiceCall("http://203.0.113.10/Browser/rest/default/V1/categories?rootCategoryId=" + homeid + "&depth=1");
            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    // A JSONException stops the loop but keeps the children already added. If the
                    // second child lacks a name, only the first shows, and a parse-error toast
                    // follows.
                    JSONArray children = new JSONObject(jsonStr).getJSONArray("children_data");
                    for (int i = 0; i < children.length(); i++) {
                        JSONObject c = children.getJSONObject(i);
                        // Both fields are read before either list grows, so the lists stay paired.
                        String name = c.getString("name");
                        // In Android's org.json, getString returns a numeric value as text, so id
                        // 32 becomes "32".
                        String id = c.getString("id");
                        ManufacturerList.add(name);
                        ManufacturerListID.add(id);
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                    // doInBackground runs on a worker thread and a toast needs the main thread, so
                    // the toast is posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Manufacurer_Activity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                Log.e("ContentValues", "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Manufacurer_Activity.this, "Couldn't get json from server.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The results travel in the activity's fields, so the Void result is always null.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                loading.dismiss();
                // After a failed request both lists are empty; after a parse error they hold only
                // the rows read before it. The adapter shows exactly those.
                adapter = new ManufacturerAdapter1(Manufacurer_Activity.this, ManufacturerList, ManufacturerListID);
                listView.setAdapter(adapter);
                super.onPostExecute(result);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(Manufacurer_Activity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
