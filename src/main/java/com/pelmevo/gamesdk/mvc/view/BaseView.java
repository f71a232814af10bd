/*
 * Common base of the SDK pages: subclasses inflate rootView and fill the panel fields, and the
 * host reads them through the getters. Back presses reach onBack, which does nothing unless a page
 * overrides it. Two helpers handle keyboard scrolling and field errors.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.interfaces.ResultListener;

/**
 * Base of every page the activities stack. A page inflates rootView; the animated panel is held
 * under the name the page uses (extraView, titleView, lineView or contentView).
 */
public abstract class BaseView {
    protected View rootView;
    protected View extraView;
    protected View titleView;
    protected View lineView;
    protected View contentView;
    protected LayoutInflater inflater;
    protected ResultListener resultListener;

    /**
     * Returns the same view as getRootView unless a page overrides it.
     */
    public View getView() {
        return getRootView();
    }

    public View getRootView() {
        return rootView;
    }

    public View getExtraView() {
        return extraView;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getLineView() {
        return lineView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * A page has no footer unless it overrides this.
     */
    public View getFooterView() {
        return null;
    }

    /**
     * Empty by default, so back does nothing on pages that do not override it.
     */
    public void onBack() {
    }

    /**
     * Called by the activity when back reaches the last page; pages handle it in onBack.
     */
    public void onBackPressed() {
        onBack();
    }

    /**
     * While the soft keyboard is up, scrolls root so that field (plus extraOffset dp) stays above
     * it; scrolls back when the keyboard goes.
     */
    protected void adjustForKeyboard(View root, TextView field, int extraOffset) {
        // Each call registers another listener, so a page calls it once, after its fields are
        // bound.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(root, field, extraOffset));
    }

    /**
     * The field takes focus first so that its error shows there.
     */
    protected void showInputError(EditText field, String msg) {
        field.requestFocus();
        field.setError(msg);
    }
}
