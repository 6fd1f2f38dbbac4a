/*
 * Base for screen tests. It starts the catalogue once per test class, then offers helpers to
 * preset the app's preferences, open a screen through Launcher, and read the list rows of the top
 * screen.
 */
package com.fenneren.browserbot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import host.Launcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.CatalogueServer;

/**
 * Runs the app's screens on the device stand-in against the catalogue stand-in, to which the
 * surefire JVM's proxy setting sends every request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @BeforeClass
    public static void startCatalogue() throws Exception {
        CatalogueServer.start();
    }

    static SharedPreferences prefs() {
        // "myloginapp" must match the name that the screens open, so that presets reach them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
    }

    /** Opens screen after storing keysAndValues (key, value, key, value...) as the screen before it does. */
    static Activity open(Class<? extends Activity> screen, String... keysAndValues) throws Exception {
        SharedPreferences.Editor editor = prefs().edit();
        // keysAndValues must have even length; an odd length throws ArrayIndexOutOfBoundsException
        // on the last key. Keys not given keep any value set earlier in the same test.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the values are in place before the screen's onCreate
        // reads them.
        editor.commit();
        return Launcher.open(screen);
    }

    /** The list rows that the top screen shows. */
    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (String line : Launcher.screen().split("\n")) {
            if (line.startsWith("row: ")) {
                // substring(5) drops the "row: " prefix, so "row: BMW" becomes "BMW".
                rows.add(line.substring(5));
            }
        }
        return rows;
    }
}
