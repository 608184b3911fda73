/*
 * Keeps the login flag and the current user's site code, id, username, employee id and employee
 * name in a private SharedPreferences file, so they survive beyond the screen that set them. Every
 * setter writes through the one editor created in the constructor and commits at once. Each getter
 * returns null for a key that was never written. logoutUser removes only the site code and login
 * flag before opening Select, while destroy wipes every key.
 */
package aps.bhartiaxa.API;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import aps.bhartiaxa.Select;

public class SessionManager {
    // Sharedpref file name
    private static final String PREF_NAME = "sportyzone";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String SITECODE = "sitecode";
    private static final String USERNAME = "UserName";
    public static final String EMP_ID = "emp_id";
    public static final String EMP_NAME = "emp_name";
    public static final String ID = "id";
    // Shared Preferences reference
    SharedPreferences pref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // MODE_PRIVATE limits the file to this app. The editor is created once here and reused by
        // every setter below.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String sitecode) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(SITECODE, sitecode);

        // commit writes synchronously, so isLoggedIn sees true as soon as this returns.
        editor.commit();
    }


    /**
     * Check login method checks the user login status
     * and only prints a message when the user is not logged in
     */
    public void checkLogin() {
        // Only prints a message when not logged in; it neither redirects nor changes any stored
        // value.
        if (!this.isLoggedIn()) {
            System.out.println("Check Login IsLoggedIn");
        }

    }

    public void setId(String id) {
        editor.putString(ID, id);
        editor.commit();
    }

    public void setSitecode(String sitecode) {
        editor.putString(SITECODE, sitecode);
        editor.commit();
    }

    public void setEmpName(String emp_name) {
        editor.putString(EMP_NAME, emp_name);
        editor.commit();
    }

    public void setEmpId(String emp_id) {
        editor.putString(EMP_ID, emp_id);
        editor.commit();
    }

    public void setUsername(String username) {
        editor.putString(USERNAME, username);
        editor.commit();
    }

    public String getId() {
        return pref.getString(ID, null);
    }

    public String getSitecode() {
        return pref.getString(SITECODE, null);
    }

    public String getUsername() {
        return pref.getString(USERNAME, null);
    }

    public String getEmpName() {
        return pref.getString(EMP_NAME, null);
    }

    public String getEmpId() {
        return pref.getString(EMP_ID, null);
    }

    /**
     * Clear session details
     */
    public void logoutUser() {

        // Only these two keys are removed, so ID, USERNAME, EMP_ID and EMP_NAME stay stored until
        // destroy is called.
        editor.remove(SITECODE);
        editor.remove(IS_LOGIN);
        editor.commit();
        System.out.println("logout SuccessFull");
        Intent i = new Intent(_context, Select.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags set just above, so the intent ends with NEW_TASK and
        // CLEAR_TASK only. CLEAR_TASK clears the existing task before Select opens, and NEW_TASK
        // lets a non-activity context start it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // Starting Select activity
        _context.startActivity(i);
    }

    public void destroy() {
        // clear drops every key in this file, including IS_LOGIN, so isLoggedIn returns false
        // afterwards.
        editor.clear();
        editor.commit();
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // Returns false when the flag was never committed, e.g. on first launch, after logoutUser
        // or after destroy.
        return pref.getBoolean(IS_LOGIN, false);
    }

}
