/*
 * Puts a layout holding a DatePicker and a close icon into an AlertDialog and seeds the picker
 * with a starting date. Both dialog buttons go through one click handler to the listener given at
 * construction. The same object also listens to the close icon, which is why it implements both
 * onClick interfaces.
 */
package com.pelmevo.gamesdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * 描述:充值记录日期筛选弹窗<br>
 * "确定" reports the picked date, "全部" clears the filter. The month reported is 1-based, so the
 * filter text and the request show the month as picked.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, View.OnClickListener {
    private DatePicker datePicker;
    private OnDateChosenListener listener;

    /**
     * @param theme a dialog theme, e.g. 3 (THEME_HOLO_LIGHT)
     * @param month 0-based, as Calendar.MONTH gives it
     */
    public DatePickerDialog(Context context, int theme, OnDateChosenListener listener, int year, int month, int day) {
        super(context, theme);
        this.listener = listener;
        // Layout and view ids are resolved from names through ResourceUtils, so these names must
        // match the layout's own.
        View view = View.inflate(getContext(), ResourceUtils.getLayoutId(context, "trl_dialog_date_picker"), null);
        setView(view);
        datePicker = view.findViewById(ResourceUtils.getId(context, "datePickerStart"));
        // No change listener is set; the picker's value is read only when the positive button is
        // pressed.
        datePicker.init(year, month, day, null);
        view.findViewById(ResourceUtils.getId(context, "iv_quit")).setOnClickListener(this);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "全部", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            // Clearing focus first makes the picker take up a value still being typed before it is
            // read.
            datePicker.clearFocus();
            // Example: picking March gives getMonth() 2, which is reported as 3.
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        } else if (which == BUTTON_NEGATIVE) {
            listener.onReset();
        }
    }

    /**
     * The close icon only dismisses; the filter stays as it was.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
