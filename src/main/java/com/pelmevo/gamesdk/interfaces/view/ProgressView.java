package com.pelmevo.gamesdk.interfaces.view;

/**
 * Minimal view whose only hook shows progress.
 */
public interface ProgressView {

    void showProgress();
}
