/*
 * Inflates a layout found by name, puts the message into its text view and shows it as a short
 * custom toast, centred at the bottom of the activity's screen.
 */
package com.pelmevo.gamesdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * Shows a pay result message at the bottom of the screen.
 */
public class BottomFloatviewManager {
    final Activity activity;

    BottomFloatviewManager(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String msg) {
        // Layout and view ids are looked up by name through ResourceUtils on every call, and a new
        // view and toast are built each time.
        View view = View.inflate(activity, ResourceUtils.getLayoutId(activity, "trl_bottom_floatview_layout"), null);
        TextView messageView = view.findViewById(ResourceUtils.getViewId(activity, "tv_tophint_name_trl"));
        messageView.setText(msg);
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
