/*
 * DatePickerDialog's click handler calls onDateSet for the positive button and onReset for the
 * negative one.
 */
package com.pelmevo.gamesdk.view;

import android.widget.DatePicker;

/**
 * DatePickerDialog's answer: a picked date (month 1-based) or a reset to no filter.
 */
public interface OnDateChosenListener {

    void onReset();

    void onDateSet(DatePicker view, int year, int month, int day);
}
