/*
 * Drops any click that comes within 600 ms of the last accepted click and passes the rest to the
 * subclass's onDebouncedClick.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL_MS = 600;
    private long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // A rejected click leaves lastClickTime unchanged, so the 600 ms window always counts from
        // the last accepted click.
        if ((timeInMillis - lastClickTime) > CLICK_INTERVAL_MS) {
            lastClickTime = timeInMillis;
            onDebouncedClick(v);
        }
    }

}
