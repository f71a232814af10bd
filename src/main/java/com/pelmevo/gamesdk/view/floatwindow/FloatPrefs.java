/*
 * Stores the floating icon's saved x and y, its docked side and a display-on-home flag in the
 * private preferences file prefer_floating. Each setter takes a fresh editor and commits at once,
 * so the value is written before it returns. When nothing is stored, the getters return x 0, y
 * 150, left side and display-on-home true.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatPrefs {

    private Context context;

    /**
     * The preferences are looked up again on every call, so the context given to the constructor
     * must stay valid for as long as this object is used.
     */
    private SharedPreferences getPrefs(){
        return context.getSharedPreferences("prefer_floating", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor(){
        return getPrefs().edit();
    }

    public FloatPrefs(Context context) {
        this.context = context;
    }


    public float getFloatX(){
        return getPrefs().getFloat("float_x", 0);
    }
    public void setFloatX(float x) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat("float_x",x);
        // commit writes synchronously on the calling thread; the success value it returns is not
        // checked.
        editor.commit();
    }
    public void setDisplayOnHome(boolean display) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("display_on_home",display);
        editor.commit();
    }

    public float getFloatY(){
        return getPrefs().getFloat("float_y", 150);
    }
    public void setFloatY(float y) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat("float_y",y);
        editor.commit();
    }
    public void setIsRight(boolean right) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("is_right",right);
        editor.commit();
    }


    public boolean isDisplayOnHome(){
        return getPrefs().getBoolean("display_on_home", true);
    }
    public boolean isRight() {
        return getPrefs().getBoolean("is_right", false);
    }

}
