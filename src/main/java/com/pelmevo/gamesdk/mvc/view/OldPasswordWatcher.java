/*
 * Shows RevisePasswordView's clear button while the old-password field has any text, and hides it
 * (GONE) when the field is empty, including after the clear button empties it.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class OldPasswordWatcher extends SimpleTextWatcher
{
    final RevisePasswordView owner;

    OldPasswordWatcher(RevisePasswordView view)
    {
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if(editable.toString().length() > 0)
        {
            owner.clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
