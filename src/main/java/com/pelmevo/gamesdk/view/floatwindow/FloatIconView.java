/*
 * Square ImageView that shows one drawable looked up by name and always measures 47 dp by 47 dp,
 * whatever specs its parent gives. ShowPopupClick adds one as a separate window over the floating
 * icon while the menu is open.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;

@SuppressLint("AppCompatCustomView")
public class FloatIconView extends ImageView {

    private int iconRes;
    private Context context;
    private WindowManager windowManager;
    private boolean isShown = false;
    private WindowManager.LayoutParams layoutParams;
    private FloatPrefs prefs = null;

    public FloatIconView(Context context) {
        super(context);
        this.context = context;
        iconRes = ResourceUtils.getDrawableId(context, "ic_float_no_transparent_trl");
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(iconRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first to keep the measure pass complete. Its result is then
        // replaced by a fixed 47 dp square, the same size FloatView gives its icon.
        setMeasuredDimension(
                AppUtils.dipToPx(context, 47),
                AppUtils.dipToPx(context, 47)
        );
    }
}
