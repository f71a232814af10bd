/*
 * Content of the floating icon window: a 47 dp icon with two small gift-hint dots, moved by
 * changing the WindowManager layout params it was attached with. attach must run before any touch
 * or timer, because dragging, snapping and saving all use the window manager, params and prefs it
 * supplies. When a drag ends, the view animates to the left or right edge and saves its position.
 * At the end of that animation it resets and starts a 3 s timer, which posts a half-hide message.
 * FloatHandler then slides the icon half off the edge, and HideAnimEndListener dims it. A touch
 * brings a half-hidden icon back, and a short, still tap is passed to the click listener.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends RelativeLayout {



    /**
     * Message codes for FloatHandler, also used as the values of state: half-hidden, dragging, or
     * fully shown.
     */
    static final int MSG_HALF_HIDE = 0x1;
    static final int MSG_DRAG = 0x2;
    static final int MSG_RESET = 0x3;
    /**
     * Current mode, written by touch handling, FloatHandler and HideAnimEndListener, all on the
     * main thread. It starts as fully shown.
     */
    int state = MSG_RESET;

    private int animDuration = 250;
    /**
     * Bound to the main looper so a message that IdleHideTask posts from the Timer thread does its
     * view work on the main thread.
     */
    Handler handler = new FloatHandler(this, Looper.getMainLooper());
    private Activity activity;
    ImageView iconView;
    private int statusBarHeight;

    /**
     * touchDownX/Y hold the touch point inside this view at ACTION_DOWN, and upX/upY the same at
     * ACTION_UP. rawX/rawY hold the latest screen coordinates.
     */
    private float touchDownX, touchDownY, upX, upY;
    private float rawX, rawY;
    private int screenWidth, screenHeight;
    /**
     * Horizontal screen extent, used as the x of the right edge: the longer display side in
     * landscape, the shorter in portrait.
     */
    private int edgeWidth;
    /**
     * Docked side. attach loads it from prefs, and it is set again each time a drag ends.
     */
    private boolean isRight;
    private int lightIconRes;
    private int giftHintRes;
    //持久化操作浮动框位置
    private FloatPrefs prefs;
    private WindowManager.LayoutParams layoutParams;
    private DebouncedClickListener clickListener;
    private WindowManager windowManager;
    private View leftHintView;
    private View rightHintView;

    private long touchDownTime;
    /**
     * To count as a tap, a touch must end within 250 ms of ACTION_DOWN and move less than 100 px
     * on each axis.
     */
    private static final int CLICK_TIME_MS = 250;
    private static final int CLICK_MOVE_PX = 100;

    /**
     * startHideTimer makes a new Timer on each call, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer hideTimer;
    private TimerTask hideTask;
    private Timer idleTimer;
    private TimerTask idleTask;


    /**
     * Gets the platform's internal status_bar_height dimension id through reflection and converts
     * it to pixels. Returns -1 if any step throws, for example when the class or field is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Recomputes edgeWidth from the screen size cached at construction and the current
     * orientation. Example: a cached 1080x2340 gives 2340 in landscape and 1080 in portrait. For
     * any other orientation value, edgeWidth keeps its previous value.
     */
    private void updateScreenSize() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            edgeWidth = Math.max(screenHeight, screenWidth);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            edgeWidth = Math.min(screenHeight, screenWidth);
        }
    }

    /**
     * Builds the layout: the icon centred in this RelativeLayout and both hint dots, hidden until
     * refreshHintVisibility shows one. Screen size is read only here, so a later rotation only
     * changes which side updateScreenSize picks.
     */
    public FloatView(Activity activity) {
        super(activity);
        this.activity = activity;
        setGravity(Gravity.CENTER);
        lightIconRes = ResourceUtils.getDrawableId(activity, "ic_float_light_trl");
        giftHintRes = ResourceUtils.getDrawableId(activity, "trl_gift_hint");
        iconView = new ImageView(activity);
        // The icon needs an explicit id so the dots' ALIGN_RIGHT and ALIGN_LEFT rules can point to
        // it.
        iconView.setId(2147482647);
        leftHintView = new View(activity);
        rightHintView = new View(activity);
        leftHintView.setVisibility(View.GONE);
        rightHintView.setVisibility(View.GONE);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView);
        // getLayoutParams is non-null only because addView has just given the icon default params.
        // Calling it before addView would return null.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = AppUtils.dipToPx(activity, 47);
        layoutParams.height = AppUtils.dipToPx(activity, 47);
        iconView.setLayoutParams(layoutParams);
        int w = AppUtils.dipToPx(activity, 6);
        int h = AppUtils.dipToPx(activity, 6);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(w, h);
        // The left dot lines its right edge up with the icon's right edge, and the right dot its
        // left edge with the icon's left edge, each 3 px from the top.
        leftParams.addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
        leftParams.topMargin = 3;
        addView(leftHintView, leftParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(w, h);
        rightParams.addRule(RelativeLayout.ALIGN_LEFT, iconView.getId());
        rightParams.topMargin = 3;
        addView(rightHintView, rightParams);
        rightHintView.setBackgroundResource(giftHintRes);
        leftHintView.setBackgroundResource(giftHintRes);
        statusBarHeight = getStatusBarHeight(activity);
        iconView.setImageResource(lightIconRes);
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        updateScreenSize();
    }

    /**
     * Calls onClick rather than onDebouncedClick, so the listener's 600 ms debounce still applies
     * to taps.
     */
    private void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * Keeps the finger on the same point inside the view: the window origin is the screen touch
     * point minus the offset recorded at ACTION_DOWN. Example: raw (500, 800) with a down offset
     * of (20, 30) gives x 480, y 770.
     */
    private void updatePosition() {
        layoutParams.x = (int) (rawX - touchDownX);
        layoutParams.y = (int) (rawY - touchDownY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    //动画回到左边，或右边
    private void animateToEdge() {
        // The target x is 0 for the left edge or edgeWidth for the right edge.
        final float end;
        if (isRight) {
            end = edgeWidth;
        } else {
            end = 0;
        }
        refreshHintVisibility();
        // Saves the final edge x, not the current drag x, together with the side, before the
        // animation starts.
        prefs.setFloatX(end);
        // rawY - touchDownY is the same y that updatePosition gave the window during the drag.
        prefs.setFloatY(rawY - touchDownY);
        prefs.setIsRight(isRight);
        // Animates from the current window x to the edge. SnapPositionListener receives each
        // animated value, and at the end ShowAnimEndListener resets the icon and restarts the hide
        // timer.
        ValueAnimator animator = ValueAnimator.ofFloat(layoutParams.x, end);
        animator.setDuration(animDuration);
        animator.addListener(new ShowAnimEndListener(this));
        animator.addUpdateListener(new SnapPositionListener(this));
        animator.start();
    }

    /**
     * Reverses animateHalfHide. It restores full drawable alpha, moves the hint dot on the docked
     * side back, and returns the icon's translation to 0 at once, with zero duration.
     */
    final void resetIcon() {
        //将浮动框的透明度设为完全显示
        if (iconView != null) {
            // Alpha is set on the drawable, which HideAnimEndListener dimmed to 40.
            iconView.getDrawable().setAlpha(255);
        }
        if (isRight) {
            rightHintView.animate().translationX(0);
        } else {
            leftHintView.animate().translationX(0);
        }
        float startX = iconView.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "translationX", startX, 0);
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Slides the icon half its measured width toward its edge, positive on the right and negative
     * on the left, and the hint dot follows. HideAnimEndListener then marks the view half-hidden
     * and dims it. Example: a 141 px wide icon moves 70 px, because integer division drops the
     * half pixel.
     */
    final void animateHalfHide() {
        final float end;
        if (isRight) {
            end = iconView.getMeasuredWidth() / 2;
            rightHintView.animate().translationX(end);
        } else {
            end = -(iconView.getMeasuredWidth() / 2);
            leftHintView.animate().translationX(end);
        }
        float startX = iconView.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "translationX", startX, end);
        animator.addListener(new HideAnimEndListener(this));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Shows at most one dot, on the docked side, and only while the manager's giftHintShown is
     * true. getInstance here builds a new manager if none exists.
     */
    public void refreshHintVisibility() {
        boolean giftHintShown = FloatingManager.getInstance(activity).giftHintShown;
        if (giftHintShown) {
            if (isRight) {
                rightHintView.setVisibility(View.VISIBLE);
                leftHintView.setVisibility(View.GONE);
            } else {
                rightHintView.setVisibility(View.GONE);
                leftHintView.setVisibility(View.VISIBLE);
            }
        } else {
            rightHintView.setVisibility(View.GONE);
            leftHintView.setVisibility(View.GONE);
        }
    }

    /**
     * attach must have run first; before it, layoutParams and windowManager are null.
     */
    public void setFloatX(int x) {
        this.layoutParams.x = x;
        windowManager.updateViewLayout(this, this.layoutParams);
    }

    /**
     * layoutParams is the same object the manager passes to addView, so x/y changes made here move
     * that window. Must be called before any touch or timer.
     */
    public void attach(WindowManager windowManager, WindowManager.LayoutParams params, FloatPrefs prefs) {
        this.windowManager = windowManager;
        this.layoutParams = params;
        this.prefs = prefs;
        isRight = prefs.isRight();
    }

    /**
     * IdleHideTask half-hides the icon 3000 ms later. Each call starts a new Timer thread; show
     * and ACTION_DOWN cancel the previous one first.
     */
    public void startHideTimer() {
        hideTimer = new Timer();
        hideTask = new IdleHideTask(this);
        hideTimer.schedule(hideTask, 3000);
    }

    /**
     * Stops both the timer thread and its pending task. The null checks make repeated calls do
     * nothing.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    public boolean getIsRight() {
        return isRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen coordinates are recorded for every action. Dragging and the edge choice both use
        // them.
        rawX = event.getRawX();
        rawY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                // edgeWidth is refreshed on each touch so that a rotation since the last touch
                // gives the right edge.
                updateScreenSize();
                cancelHideTimer();
                // Touching a half-hidden icon brings it fully back out first.
                if (this.state == MSG_HALF_HIDE) {
                    handler.sendEmptyMessage(MSG_RESET);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.state == MSG_HALF_HIDE) {
                    handler.sendEmptyMessage(MSG_RESET);
                }
                // dx/dy are the finger's offset from its down point inside the view. A move of
                // more than 5 px on either axis counts as a drag.
                int dx = (int) (touchDownX - event.getX());
                int dy = (int) (touchDownY - event.getY());
                if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    iconView.setImageResource(lightIconRes);
                    // In drag state, ACTION_UP snaps to an edge instead of testing for a tap.
                    state = MSG_DRAG;
                    updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 获取相对View的坐标，即以此View左上角为原点
                upX = (int) event.getX();
                upY = (int) event.getY();
                if (this.state == MSG_DRAG) {
                    // The side is chosen by which half of edgeWidth the finger lifts in. Example:
                    // edgeWidth 2340 gives w 1170, so rawX 1170 docks left and 1171 docks right.
                    int w = edgeWidth / 2;
                    if (rawX <= w) {
                        isRight = false;
                    } else {
                        isRight = true;
                    }
                    animateToEdge();
                } else {
                    // Not dragging: the lift point must stay within 100 px of the down point on
                    // each axis, and the press must last under 250 ms.
                    if (Math.abs(upX - touchDownX) < CLICK_MOVE_PX && Math.abs(upY - touchDownY) < CLICK_MOVE_PX &&
                            (System.currentTimeMillis() - touchDownTime) < CLICK_TIME_MS) {
                        notifyClick();
                    }
                }
                break;
        }
        // Always consumes the event so MOVE and UP keep arriving.
        return true;
    }

    /**
     * The listener receives taps through notifyClick, and its own debounce sets how often they
     * pass.
     */
    public void setNoDuplicateClickListener(DebouncedClickListener listener) {
        this.clickListener = listener;
    }
}
