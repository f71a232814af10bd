/*
 * Caches a voucher row's discount text, description and check box so a row can be refilled without
 * searching its views again.
 */
package com.pelmevo.gamesdk.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Child views of one voucher row of CouponChoiceAdapter.
 */
class CouponViewHolder {
    TextView cutText;
    TextView descText;
    CheckBox checkBox;
}
