/*
 * Builds a new custom toast on each call from a layout found by name. It fills in the greeting
 * with the user's name, picks one of three type icons from userType, and shows the toast for the
 * long duration at the top centre.
 */
package com.pelmevo.gamesdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * Greets the user who has just logged in, with the account type icon, at the top of the screen.
 */
public class TopFloatviewManager {
    final Activity activity;

    TopFloatviewManager(Activity activity) {
        this.activity = activity;
    }

    public void showWelcome(String name, int userType) {
        // The view is inflated fresh with no parent for every greeting, so no view is reused
        // between calls.
        View view = View.inflate(activity, ResourceUtils.getLayoutId(activity, "trl_top_floatview_layout"), null);
        TextView nameView = view.findViewById(ResourceUtils.getViewId(activity, "tv_tophint_name_trl"));
        ImageView typeView = view.findViewById(ResourceUtils.getViewId(activity, "image_tophint_usertype_trl"));
        nameView.setText("欢迎回来，" + name);
        // 0 is a guest, 1 a JJ account, 2 and above a phone account, as in UserListPanel.setIcon.
        typeView.setImageResource(ResourceUtils.getDrawableId(activity, userType == 0 ? "ic_usertype_youke_trl" : userType == 1 ? "ic_usertype_jj_trl" : "ic_usertype_phone_trl"));
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The long duration here differs from the short one used for the bottom pay message.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
