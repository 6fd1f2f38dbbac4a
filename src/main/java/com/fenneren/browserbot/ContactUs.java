/*
 * Shows the section label last stored under "KEY_home" in the shared preference file, and offers a
 * popup menu that leads to the listing screen. Each menu entry except Contact writes a label and
 * an id string into that file and then starts Manufacurer_Activity, so both values are in the file
 * when the next screen opens. The Contact entry does nothing, since this is already the contact
 * screen. The home and back methods take a View so they can be used as click handlers.
 */
package com.fenneren.browserbot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

public class ContactUs extends AppCompatActivity {

    TextView tv_root;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String root;
    private PopupMenu mPopupMenu;
    ImageView imageButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // The file name must match the one the other screens write to.
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        // This is null when nothing has written KEY_home yet, and setText(null) then leaves the
        // view empty.
        root = sharedPreferences.getString("KEY_home", null);

        tv_root=findViewById(R.id.root);
        tv_root.setText(root);

        imageButton = findViewById(R.id.menubar);
        // The popup is anchored to the menu bar image, so it opens next to it.
        mPopupMenu = new PopupMenu(this, imageButton);
        MenuInflater menuInflater = mPopupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu,mPopupMenu.getMenu());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is set again on every tap, just before show, so it is always
                // in place while the menu is visible. Each new listener replaces the previous one.
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.menu_vm:
                                {
                                Intent i9=new Intent(ContactUs.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                // Label and id are always written as a pair: here "Manufacturer"
                                // with "3". The other entries write "Applications"/"4",
                                // "Category"/"7", "ProductFamily"/"44" and "Distributors"/"45".
                                editor.putString("KEY_home", "Manufacturer");
                                editor.putString("KEY_homeid", "3");
                                // apply updates the in-memory values at once and writes to disk in
                                // the background, so the started screen can read them before the
                                // disk write ends.
                                editor.apply();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_va:
                            {
                                Intent i9=new Intent(ContactUs.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Applications");
                                editor.putString("KEY_homeid", "4");
                                // commit writes to disk synchronously on the UI thread and returns
                                // a success flag, which is not checked here.
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_vc:
                            {
                                Intent i9=new Intent(ContactUs.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Category");
                                editor.putString("KEY_homeid", "7");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_pf:
                                {
                                Intent i9=new Intent(ContactUs.this,Manufacurer_Activity.class);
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
                                Intent i9=new Intent(ContactUs.this,Manufacurer_Activity.class);
                                // These locals shadow the fields of the same name, so this case
                                // leaves the fields unchanged.
                                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("KEY_home", "Distributors");
                                editor.putString("KEY_homeid", "45");
                                editor.commit();
                                startActivity(i9);
                            }
                            break;
                            // The user is already on the contact screen, so the entry is consumed
                            // without navigating or writing preferences.
                            case R.id.menu_cont:
                            {
                            }
                            break;
                            // Returning false leaves unknown items unhandled.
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
     * No intent flags are set, so this starts a new home screen on top of the stack instead of
     * returning to an existing one.
     */
    public void home(View v){

        Intent intent=new Intent(this,Home_Activity.class);
        startActivity(intent);
    }

    /**
     * Click handler that behaves the same as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
