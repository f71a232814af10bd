/*
 * Click handler on the float menu's logout rows. It launches through the manager's activity, the
 * same context the other menu handlers use.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.content.Intent;
import android.view.View;

import com.pelmevo.gamesdk.activity.ContainerActivity;

/**
 * Bound to both logout rows. It opens ContainerActivity with intent_type 3 and then closes the
 * popup.
 */
class OpenLogoutClick implements View.OnClickListener {
    final FloatingManager manager;

    OpenLogoutClick(FloatingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        // The two-argument constructor sets the component directly, giving the same explicit
        // intent that OpenGiftClick builds with setClass.
        Intent intent = new Intent(this.manager.activity, ContainerActivity.class);
        intent.putExtra("intent_type", 3);
        this.manager.activity.startActivity(intent);
        // Dismissed after startActivity, so the popup closes only once the launch has been
        // requested.
        this.manager.dismissPopup();
    }
}
