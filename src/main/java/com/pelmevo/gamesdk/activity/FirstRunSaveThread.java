/*
 * Clears the first_in flag in the PelmeVo shared preferences on its own thread, since commit
 * writes synchronously; start the thread rather than calling run, so the write stays off the
 * caller's thread.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Context;
import android.content.SharedPreferences;

class FirstRunSaveThread extends Thread {
    final ContainerActivity containerActivity;

    FirstRunSaveThread(ContainerActivity containerActivity) {
        this.containerActivity = containerActivity;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = containerActivity.getSharedPreferences("PelmeVo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_in", false);
        editor.commit();
    }
}
