/*
 * Keeps short strings in the app-private SharedPreferences file named by MyPREFERENCES: the IP,
 * the advertising id, the stream URL and the stream params. Each save opens the file, puts one key
 * and commits it synchronously on the calling thread. Each getter reads one key and turns a
 * missing value into an empty string. AdParams reads the IP and id here and writes the params, so
 * those two must be saved first to appear in its query.
 */
package com.fentatia.oanlive.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveSession {
    SharedPreferences sharedpreferences;
    Context context;
    public static final String MyPREFERENCES = "AWELivePrefs" ;
    private static final String urlKey = "stream_url";
    private static final String paramKey = "stream_params";

    public SaveSession(Context context){
        this.context = context;
    }

    /**
     * The local sharedpreferences shadows the field of the same name; commit blocks until the
     * write is done.
     */
    public void saveIPAddress(String value){
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("IP", value);
        editor.commit();
    }

    public void saveIDFA(String value){
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("adID", value);
        editor.commit();
    }

    public void saveStreamURL(String value){
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(urlKey, value);
        editor.commit();
    }

    public void saveStreamParams(String value){
        System.out.println("SaveStream::"+value);
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(paramKey, value);
        editor.commit();
    }

    /**
     * Returns "" instead of null when nothing is stored. Only Error is caught, so an exception
     * such as the ClassCastException getString throws for a non-string value reaches the caller.
     */
    public String getFullURL(){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        try{
            String restoredText = sharedpreferences.getString(urlKey, null);
            if (restoredText != null) {
                return restoredText;
            } else return "";
        } catch (Error e){
            return "";
        }
    }

    /**
     * Same lookup for "IP"; AdParams appends the result to its ads.ip fragment.
     */
    public String getExternalIP(){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        try{
            String restoredText = sharedpreferences.getString("IP", null);
            System.out.println("Param::"+restoredText);
            if (restoredText != null) {
                return restoredText;
            } else return "";
        } catch (Error e){
            return "";
        }
    }
    /**
     * Same lookup for "adID", read by AdParams for ads.idfa.
     */
    public String getIDFA(){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        try{
            String restoredText = sharedpreferences.getString("adID", null);
            System.out.println("Param::"+restoredText);
            if (restoredText != null) {
                return restoredText;
            } else return "";
        } catch (Error e){
            return "";
        }
    }


    /**
     * Returns the query AdParams saved, or "" before any save.
     */
    public String getParams(){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        try{
            String restoredText = sharedpreferences.getString(paramKey, null);
            System.out.println("Param::"+restoredText);
            if (restoredText != null) {
                return restoredText;
            } else return "";
        } catch (Error e){
            return "";
        }
    }
}
