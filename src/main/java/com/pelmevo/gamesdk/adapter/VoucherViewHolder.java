/*
 * Caches a voucher row's price, name, description and time text views together with its sign image
 * view.
 */
package com.pelmevo.gamesdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one voucher row of VoucherAdapter.
 */
class VoucherViewHolder {
    TextView priceText;
    TextView nameText;
    TextView descText;
    TextView timeText;
    ImageView signView;
}
