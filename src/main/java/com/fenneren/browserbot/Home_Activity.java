/*
 * Home screen whose buttons and popup menu choose a section. Each choice stores the section's
 * label under "KEY_home" and an id string under "KEY_homeid" in the "myloginapp" preference file,
 * then starts Manufacurer_Activity. The button handlers write the same pairs as the matching menu
 * cases, so either route leaves the file in the same state. The contact entry stores only the
 * label "Contact" and opens ContactUs, which displays that label. The exit handler finishes the
 * screen and ends the process.
 */
package com.fenneren.browserbot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

public class Home_Activity extends Activity{

    /**
     * Most handlers below reuse these fields, while the distributor cases declare locals instead.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private PopupMenu mPopupMenu;
    ImageView imageButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        imageButton = findViewById(R.id.menubar);
        // The popup is built once in onCreate and reused on every tap of the menu bar image.
        mPopupMenu = new PopupMenu(this, imageButton);
        MenuInflater menuInflater = mPopupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu,mPopupMenu.getMenu());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on each tap, before show, so it is always in place while the
                // menu is open.
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.menu_vm:
                            {
                                Intent i9=new Intent(Home_Activity.this,Manufacurer_Activity.class);
                                sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                // Labels written on this screen carry the "Vehicle" prefix, while
                                // ContactUs writes shorter ones. The stored label therefore
                                // depends on which screen the entry was picked from.
                                editor.putString("KEY_home", "Vehicle Manufacturer");
                                editor.putString("KEY_homeid", "3");
                                editor.apply();
                                startActivity(i9);
                            }
                            break;
                            case R.id.menu_va:
                            {
                                Intent i9=new Intent(Home_Activity.this,Manufacurer_Activity.class);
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
                                Intent i9=new Intent(Home_Activity.this,Manufacurer_Activity.class);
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
                                Intent i9=new Intent(Home_Activity.this,Manufacurer_Activity.class);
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
                                Intent i9=new Intent(Home_Activity.this,Manufacurer_Activity.class);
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
                                // Only the label is written here, so KEY_homeid keeps whatever an
                                // earlier choice stored.
                                Intent i9=new Intent(Home_Activity.this,ContactUs.class);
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
     * Button handler matching the menu's manufacturer entry: it writes "Vehicle Manufacturer" with
     * id "3" before starting the listing screen.
     */
    public void vm(View view) {
        Intent intent=new Intent(this,Manufacurer_Activity.class);
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("KEY_home", "Vehicle Manufacturer");
        editor.putString("KEY_homeid", "3");
        // apply makes the new values readable at once, so the next screen sees them even though
        // the disk write finishes later.
        editor.apply();
        startActivity(intent);
    }

    /**
     * Same pattern with "Vehicle Applications" and id "4". Here commit blocks until the values
     * reach disk.
     */
    public void vp(View view) {
        Intent intent=new Intent(this,Manufacurer_Activity.class);
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("KEY_home", "Vehicle Applications");
        editor.putString("KEY_homeid", "4");
        editor.commit();
        startActivity(intent);
    }

    /**
     * Writes "Vehicle Category" with id "7", the same pair as the menu's category entry.
     */
    public void vc(View view) {
        Intent intent=new Intent(this,Manufacurer_Activity.class);
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("KEY_home", "Vehicle Category");
        editor.putString("KEY_homeid", "7");
        editor.commit();
        startActivity(intent);
    }

    /**
     * Writes "ProductFamily" with id "44".
     */
    public void pf(View view) {
        Intent intent=new Intent(this,Manufacurer_Activity.class);
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("KEY_home", "ProductFamily");
        editor.putString("KEY_homeid", "44");
        editor.commit();
        startActivity(intent);
    }

    /**
     * Writes "Distributors" with id "45" through locals that shadow the fields.
     */
    public void dst(View view) {
        Intent intent=new Intent(this,Manufacurer_Activity.class);
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_home", "Distributors");
        editor.putString("KEY_homeid", "45");
        editor.commit();
        startActivity(intent);
    }

    /**
     * finish closes this screen, then System.exit(0) ends the whole process rather than only this
     * screen.
     */
    public void exit(View view) {
        finish();
        System.exit(0);
    }

    /**
     * As in the menu's contact entry, KEY_homeid is left unchanged.
     */
    public void contact(View view) {
        Intent intent=new Intent(this,ContactUs.class);
        sharedPreferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("KEY_home", "Contact");
        editor.commit();
        startActivity(intent);
    }
}
