/*
 * Singleton that owns the floating icon window and its popup menu. The constructor reads the saved
 * position, builds window params for the icon and for the menu's shadow window, and creates the
 * FloatView. It also inflates the left and right menu layouts and binds their entries to click
 * listeners. show adds the icon window once and later only makes it visible again, hide hides it
 * and closes the menu, and release removes every window and clears the singleton. A tap on the
 * icon runs ShowPopupClick, which opens the menu on the docked side.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

public class FloatingManager {
    /**
     * Null after release; after that, a new manager must come from getInstance before show, hide
     * or a tap.
     */
    FloatView floatView;
    //根据悬浮框的位置显示左侧或右侧的弹出菜单
    PopupWindow popup;
    View rightPopupView;
    View leftPopupView;
    /**
     * Shadow icon window created by ShowPopupClick while the menu is open; release removes it if
     * one is set.
     */
    FloatIconView shadowView;
    Activity activity;

    private ImageView leftIcon, rightIcon;
    private TextView leftTitle, rightTitle;
    //消息点的位置
    private View leftGiftHint;
    private View rightGiftHint;
    /**
     * 0 selects the account-upgrade entry. Any other value selects the personal-center entry.
     * updateState and OpenUpgradeOrCentreClick both branch on it.
     */
    int userType = 0;
    private FloatPrefs prefs;
    WindowManager.LayoutParams layoutParams;
    WindowManager.LayoutParams popupLayoutParams;
    /**
     * True once floatView has been added to the window manager, so it is added only once.
     */
    private boolean viewAdded;
    /**
     * Set by show; hide changes visibility only after it is true.
     */
    private boolean viewShown;

    private int offset = 20;
    private int personIconRes, accountIconRes;
    int rightAnimRes;
    int leftAnimRes;
    Handler handler = new Handler();
    /**
     * The one instance. It keeps the Activity from the first getInstance call until release clears
     * it.
     */
    static FloatingManager instance;
    WindowManager windowManager;


    /**
     * Order matters: prefs must exist before initLayoutParams reads the saved position, and
     * layoutParams must be set before initViews passes it to FloatView.
     */
    private FloatingManager(Activity activity) {
        this.activity = activity;
        prefs = new FloatPrefs(activity);
        layoutParams = new WindowManager.LayoutParams();
        popupLayoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        initViews();
    }

    /**
     * Returns the existing instance whatever activity is passed, and builds one only when none
     * exists.
     */
    public static FloatingManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatingManager(activity);
        }
        return instance;
    }

    private void initLayoutParams() {
        // An ordinary application window, added through this activity's WindowManager.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input stays with the app and touches outside
        // the icon go to the windows behind it.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int edgeWidth = 0;
        // Same edge rule as FloatView.updateScreenSize. Example: a saved right side in landscape
        // on a 1080x2340 display starts at x 2340.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            edgeWidth = Math.max(height, width);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            edgeWidth = Math.min(height, width);
        }
        int floatX = prefs.isRight() ? edgeWidth : 0;
        layoutParams.x = floatX;
        // y is taken straight from prefs, or 150 if none was saved.
        layoutParams.y = (int) prefs.getFloatY();
        //持久化位置，下次打开启动的时候还在原来的位置
        prefs.setFloatX(floatX);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popupLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        popupLayoutParams.format = PixelFormat.RGBA_8888;
        // The shadow window copies the icon window's flags, so it never takes focus either.
        popupLayoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        popupLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        popupLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        popupLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The click listener and attach must be in place before the icon is shown, because touch
     * handling uses both. Layouts, drawables, styles and view ids are looked up by name, so
     * resources with these names must exist.
     */
    private void initViews() {
        floatView = new FloatView(activity);
        floatView.setNoDuplicateClickListener(showPopupClick);
        floatView.attach(windowManager, layoutParams, prefs);
        rightPopupView = View.inflate(activity, ResourceUtils.getLayoutId(activity, "trl_float_popup_window_right"), null);
        leftPopupView = View.inflate(activity, ResourceUtils.getLayoutId(activity, "trl_float_popup_window_left"), null);
        personIconRes = ResourceUtils.getDrawableId(activity, "ic_zhuanghu_trl");
        accountIconRes = ResourceUtils.getDrawableId(activity, "ic_zhanghuaq_trl");

        rightAnimRes = ResourceUtils.getStyleId(activity, "trl_popupWindowRightAnimation");
        leftAnimRes = ResourceUtils.getStyleId(activity, "trl_popupWindowAnimation");

        bindClickListeners();
    }

    /**
     * Both menu layouts use the same view ids. Each entry therefore shares one listener across
     * both sides, while the title, icon and gift dot are kept per side so updateState and
     * setGiftHintShown can change both.
     */
    private void bindClickListeners() {
        LinearLayout leftLogout = leftPopupView.findViewById(ResourceUtils.getViewId(activity, "ll_logout"));
        LinearLayout leftAccount = leftPopupView.findViewById(ResourceUtils.getViewId(activity, "ll_zhanghuaq"));
        LinearLayout leftGift = leftPopupView.findViewById(ResourceUtils.getViewId(activity, "ll_chongzhi"));

        LinearLayout rightLogout = rightPopupView.findViewById(ResourceUtils.getViewId(activity, "ll_logout"));
        LinearLayout rightAccount = rightPopupView.findViewById(ResourceUtils.getViewId(activity, "ll_zhanghuaq"));
        LinearLayout rightGift = rightPopupView.findViewById(ResourceUtils.getViewId(activity, "ll_chongzhi"));

        leftLogout.setOnClickListener(logoutClick);
        rightLogout.setOnClickListener(logoutClick);

        leftAccount.setOnClickListener(accountClick);
        rightAccount.setOnClickListener(accountClick);

        leftGift.setOnClickListener(giftClick);
        rightGift.setOnClickListener(giftClick);

        leftTitle = leftPopupView.findViewById(ResourceUtils.getViewId(activity, "tv_zhanghu_trl"));
        rightTitle = rightPopupView.findViewById(ResourceUtils.getViewId(activity, "tv_zhanghu_trl"));

        leftIcon = leftPopupView.findViewById(ResourceUtils.getViewId(activity, "iv_zhanghu_trl"));
        rightIcon = rightPopupView.findViewById(ResourceUtils.getViewId(activity, "iv_zhanghu_trl"));

        leftGiftHint = leftPopupView.findViewById(ResourceUtils.getViewId(activity, "view_gift_hint"));
        rightGiftHint = rightPopupView.findViewById(ResourceUtils.getViewId(activity, "view_gift_hint"));
    }

    //点击事件，整个SDK对用户开放的可见显示UI界面。注意防止多次点击
    private DebouncedClickListener showPopupClick = new ShowPopupClick(this);

    /**
     * Field initializers run before the constructor body, so every listener exists before
     * initViews and bindClickListeners use it.
     */
    View.OnClickListener logoutClick = new OpenLogoutClick(this);


    View.OnClickListener giftClick = new OpenGiftClick(this);

    View.OnClickListener accountClick = new OpenUpgradeOrCentreClick(this);

    /**
     * The first call adds floatView to the window manager. Later calls only make it visible,
     * because adding the same view twice throws.
     */
    public void show() {
        if (!viewAdded) {
            windowManager.addView(floatView, layoutParams);
            viewAdded = true;
        } else {
            floatView.setVisibility(View.VISIBLE);
        }
        viewShown = true;
        //显示后开始自动隐藏倒计时
        floatView.cancelHideTimer();
        // Cancelling just before this keeps only one 3 s countdown running.
        floatView.startHideTimer();
    }

    /**
     * Changes the label and icon on both side menus at once, so whichever menu opens matches.
     */
    public void updateState(int userType) {
        this.userType = userType;
        if (this.userType == 0) {
            leftTitle.setText("账号升级");
            rightTitle.setText("账号升级");
            leftIcon.setImageResource(accountIconRes);
            rightIcon.setImageResource(accountIconRes);
        } else {
            leftTitle.setText("个人中心");
            rightTitle.setText("个人中心");
            leftIcon.setImageResource(personIconRes);
            rightIcon.setImageResource(personIconRes);
        }
    }

    /**
     * Read by FloatView.refreshHintVisibility. Set it through setGiftHintShown so the dots are
     * updated too.
     */
    public boolean giftHintShown;

    /**
     * The Boolean argument is unboxed, so null throws NullPointerException.
     */
    public void setGiftHintShown(Boolean giftHintShown) {
        this.giftHintShown = giftHintShown;
        if (leftGiftHint != null) {
            leftGiftHint.setVisibility(giftHintShown ? View.VISIBLE : View.GONE);
        }
        if (rightGiftHint != null) {
            rightGiftHint.setVisibility(giftHintShown ? View.VISIBLE : View.GONE);
        }
        if (floatView != null) {
            floatView.refreshHintVisibility();
        }
    }

    /**
     * Hides the window rather than removing it, so show can bring back the same window. It also
     * closes the menu and cancels the pending half-hide.
     */
    public void hide() {
        if (viewShown) {
            floatView.setVisibility(View.GONE);
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        floatView.cancelHideTimer();
    }

    /**
     * Removes the window, the shadow window and the popup menu, and clears the singleton, so the
     * next getInstance builds a new manager.
     * Only runs while floatView is set.
     */
    public void release() {
        if (windowManager != null && floatView != null) {
            if (viewAdded) {
                windowManager.removeViewImmediate(floatView);
            }
            if (shadowView != null) {
                windowManager.removeViewImmediate(shadowView);
            }
            dismissPopup();
            floatView = null;
            viewShown = false;
            viewAdded = false;
            instance = null;
            shadowView = null;
        }
    }

    /**
     * Dismisses the menu and drops it, so the next tap builds a new PopupWindow. Does nothing when
     * popup is null.
     */
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

}
