/*
 * Click handler on the float menu that starts the gift page through the manager's activity and
 * then closes the menu.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.content.Intent;
import android.view.View;

import com.pelmevo.gamesdk.activity.ContainerActivity;

/**
 * Bound to both gift rows. It opens the gift page, ContainerActivity with intent_type 18.
 */
class OpenGiftClick implements View.OnClickListener {
    final FloatingManager manager;

    OpenGiftClick(FloatingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        // Starts from an empty Intent. setClass then makes it explicit, with the manager's
        // activity giving both the package and the launch context.
        Intent intent = new Intent();
        intent.putExtra("intent_type", 18);
        intent.setClass(this.manager.activity, ContainerActivity.class);
        this.manager.activity.startActivity(intent);
        // Dismissing also clears the manager's popup reference, so later hide() calls skip it.
        this.manager.dismissPopup();
    }
}
