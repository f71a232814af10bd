/*
 * Click handler for the menu row whose target depends on the kind of account. userType is read
 * from FloatingManager at click time, not when the menu is built, so the page follows the account
 * current at the tap.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.content.Intent;
import android.view.View;

import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.activity.PayActivity;

/**
 * The target depends on the manager's userType. For 0 (a guest) it opens the upgrade page,
 * ContainerActivity with intent_type 14. Otherwise it opens the personal centre, PayActivity with
 * intent_type 7.
 */
class OpenUpgradeOrCentreClick implements View.OnClickListener {
    final FloatingManager manager;

    OpenUpgradeOrCentreClick(FloatingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only exactly 0 opens the upgrade page. Any other value, including a negative one, opens
        // the personal centre.
        if(this.manager.userType == 0) {
            intent = new Intent();
            intent.putExtra("intent_type", 14);
            intent.setClass(this.manager.activity, ContainerActivity.class);
            this.manager.activity.startActivity(intent);
        } else {
            intent = new Intent();
            intent.putExtra("intent_type", 7);
            // This branch targets PayActivity, not ContainerActivity, so the centre runs in a
            // different activity from the upgrade page.
            intent.setClass(this.manager.activity, PayActivity.class);
            this.manager.activity.startActivity(intent);
        }
        // Runs on both branches, so the menu always closes after a launch.
        this.manager.dismissPopup();
    }
}
