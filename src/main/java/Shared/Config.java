/*
 * Holds string constants for the shared preference file names and keys.
 */
package Shared;

public class Config {
    public static  final String Ibo_SHARED_PREF ="ibo";
    public static final String Name_SHARED_PREF = "naame";

    //Keys for shared preferences.
    public static final String KEY_home = null;
    /**
     * KEY_home through KEY_home4 are null, as are the list and model id keys below; the screens
     * shown use literal strings such as "KEY_home1" instead of these constants.
     */
    public static final String KEY_home1 = null;
    public static final String KEY_home2 = null;
    public static final String KEY_home3 = null;
    public static final String KEY_home4 = null;
    /**
     * KEY_Brandid is the only KEY_ constant here whose value equals its own name.
     */
    public static final String KEY_Brandid = "KEY_Brandid";
    public static final String KEY_Brandlistid = null;
    public static final String KEY_Brandmodellistid = null;
    public static final String KEY_BrandmodelEngineid = null;
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";
    /**
     * Every screen shown opens the file "myloginapp" with getSharedPreferences.
     */
    public static final String SHARED_PREF_NAME = "myloginapp";
}
