/*
 * Shows a payment screen for an Order and drives it to a result. The constructor inflates a
 * portrait or landscape layout, and bindOrder fills it with the item, the order id, the amount
 * (cents shown with two decimals), the coupon hint and the enabled pay rows. Pressing the pay row
 * either starts the wx mini-program activity or asks PayController to place the payment. The
 * controller answers through PayViewCallback, which may load a payment page into the WebView.
 * PayWebViewClient then watches that page, and both helpers read and write this class's
 * package-private fields.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.activity.WXBackactivity;
import com.pelmevo.gamesdk.bean.JjPayResult;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.interfaces.view.PayViewListener;
import com.pelmevo.gamesdk.mvc.presenter.PayController;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.DebugLog;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;

import java.text.DecimalFormat;

public class PayView extends BaseView implements View.OnClickListener {

    RelativeLayout aliLayout;
    RelativeLayout bankLayout;
    RelativeLayout wxLayout;
    RelativeLayout closeLayout;
    private TextView errorText;
    private TextView retryText;
    ImageView closeButton;
    ImageView aliIcon;
    ImageView bankIcon;
    ImageView wxIcon;
    TextView orderNumText;
    TextView orderNameText;
    TextView amountText;
    TextView totalAmountText;
    private TextView payHintText;
    TextView couponText;
    RelativeLayout couponLayout;
    RelativeLayout payLayout;

    private View successView;
    private View dividerFirst;
    private View dividerSecond;

    /**
     * Set by the constructor and replaced by bindOrder; the pay, back and close handlers read
     * order.getData() and its cporder directly, so they assume an order with data is bound.
     */
    Order order;
    PayViewListener payCallback;
    /**
     * Decided once in initViews from the orientation at construction and read only by
     * sizePayLayouts.
     */
    private boolean landscape = false;
    Context context;
    JjPayResult payResult;
    LoadingDialog loadingDialog;
    WebView webView;
    /**
     * Pay id passed to PayController; bindOrder defaults it to the first enabled row in the order
     * ali, bank, wx, and row clicks change it.
     */
    String selectedPayId;
    /**
     * Set true by PayWebViewClient when a page fails and reset to false each time PayViewCallback
     * opens a page; onBackPressed uses it to decide whether back is allowed and which message to
     * report.
     */
    boolean loadFailed;
    /**
     * Filled by PayViewCallback from a '|'-separated string before a page is loaded;
     * PayWebViewClient tests every navigation against it through isBlockedUrl.
     */
    String[] blockedUrlParts;

    /**
     * Static, so it is shared by all PayView instances; initViews clears it, and while it is true
     * the pay row does nothing and back only finishes the flow.
     */
    public static boolean isLandscapeOrderSet;
    /**
     * Static; set true when the pay row starts the mini-program activity and false on the ordinary
     * pay path or when a new PayView is built.
     */
    public static boolean miniProgramLaunched; // 是否打开小程序
    /**
     * Created during field initialisation, before the constructor body runs, but only attached to
     * the WebView when setupWebView is called.
     */
    WebViewClient webViewClient = new PayWebViewClient(this);

    PayController presenter;
    /**
     * Serves both as the IPayView given to PayController and as the WXPayListener stored in
     * WXBackactivity for mini-program launches.
     */
    PayViewCallback viewCallback;

    /**
     * payCallback 支付接口回调
     * order 订单
     * loadingDialog 加载框
     * payResult 支付返回值
     */
    public PayView(Context context, PayViewListener payCallback, Order order, LoadingDialog loadingDialog, JjPayResult payResult) {
        this.context = context;
        this.payCallback = payCallback;
        this.order = order;
        this.loadingDialog = loadingDialog;
        this.payResult = payResult;
        // initViews must run first because setClickListeners, bindOrder and showStatus dereference
        // the views it looks up.
        initViews();
        setClickListeners();
        // The callback is created before the controller because the controller receives it in its
        // constructor.
        viewCallback = new PayViewCallback(this);
        presenter = new PayController(this.context, viewCallback, payResult);
        bindOrder(order);
        // Starts with the normal content visible; no retry text exists yet, so nothing else
        // changes.
        showStatus(true, "");
    }

    void bindOrder(Order order) { //在充值页面布局上显示订单详情内容
        // A null order is ignored and the previous one kept; an order without data only produces a
        // toast and leaves the views as they were.
        if (order != null) {
            this.order = order;
            if (order.getData() != null) {
                orderNumText.setText(order.getData().getOrderid());
                orderNameText.setText(order.getData().getItem_name());
                // The amount is in cents: 1050 becomes 10.5 and is formatted as "10.50". Both the
                // item price and the total start at this value until a coupon is selected.
                double dd = order.getData().getAmount() / 100.0;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String amount = decimalFormat.format(dd);
                amountText.setText("￥" + amount);
                totalAmountText.setText("￥" + amount);
                // An enabled value of 0 means off and any other value counts as on, here and for
                // the three pay rows.
                if (order.getData().getVoucher().getEnabled() == 0) {
                    couponText.setText("无可用代金券");
                } else {
                    String number = order.getData().getVoucher().getVoucherlist().size() + "";
                    showCouponCount(number);
                }
                // dividerFirst is hidden when ali is off and shown when ali and a later row are
                // on; in the remaining case it keeps its layout state. dividerSecond follows the
                // same rule for bank and wx.
                if (order.getData().getPaylist().getAli().getEnabled() == 0) {
                    aliLayout.setVisibility(View.GONE);
                    dividerFirst.setVisibility(View.GONE);
                } else {
                    aliLayout.setVisibility(View.VISIBLE);
                    if (order.getData().getPaylist().getBank().getEnabled() == 1 || order.getData().getPaylist().getWx().getEnabled() == 1) {
                        dividerFirst.setVisibility(View.VISIBLE);
                    }
                }
                if (order.getData().getPaylist().getBank().getEnabled() == 0) {
                    bankLayout.setVisibility(View.GONE);
                    dividerSecond.setVisibility(View.GONE);
                } else {
                    bankLayout.setVisibility(View.VISIBLE);
                    if (order.getData().getPaylist().getWx().getEnabled() == 1) {
                        dividerSecond.setVisibility(View.VISIBLE);
                    }
                }
                if (order.getData().getPaylist().getWx().getEnabled() == 0) {
                    wxLayout.setVisibility(View.GONE);
                } else {
                    wxLayout.setVisibility(View.VISIBLE);
                }
                //设置默认值
                if (order.getData().getPaylist().getAli().getEnabled() != 0) {
                    selectedPayId = this.order.getData().getPaylist().getAli().getPayid();
                    aliIcon.setVisibility(View.VISIBLE);
                } else if (order.getData().getPaylist().getBank().getEnabled() != 0) {
                    selectedPayId = this.order.getData().getPaylist().getBank().getPayid();
                    bankIcon.setVisibility(View.VISIBLE);
                } else if (order.getData().getPaylist().getWx().getEnabled() != 0) {
                    selectedPayId = this.order.getData().getPaylist().getWx().getPayid();
                    wxIcon.setVisibility(View.VISIBLE);
                } else { //当各支付类型都关闭时
                    // With every row off, selectedPayId stays unset and the pay row is disabled
                    // and greyed, so clicks on it do not reach the pay branch in onClick.
                    payHintText.setTextColor(Color.parseColor("#ff5b5b"));
                    payHintText.setText("由于第三方支付平台支付风险管控！您的支付金额过大！请联系人工客服");
                    payLayout.setEnabled(false);
                    payLayout.setBackgroundColor(Color.parseColor("#42000000"));
                }
            } else {
                PelmevoGamesApi.getInstance().toastShow("创建订单失败");
            }
        }
    }

    void showLoadError(String description, int errorCode, String failingUrl) { //充值页面打开错误
        DebugLog.logInfo("失败的请求==" + failingUrl);
        createErrorView();
        // The overlay is attached only when the WebView exists, because it is placed in the
        // WebView's parent, which must be a RelativeLayout.
        if ((this.errorText != null) && (this.webView != null)) {
            // The failing URL is kept in the tag so that the retry click in onClick can load it
            // again.
            this.errorText.setTag(failingUrl);
            this.errorText.setText(String.format("请求异常,请检查网络后点击重试\n错误信息：%s(%s)", description, errorCode));
            RelativeLayout parent = (RelativeLayout) this.webView.getParent();
            // The count is read before removeView. On the first display the overlay is inserted
            // just below the topmost child. When it was already attached, the count drops by one
            // after removal, so the overlay is appended on top.
            int childCount = parent.getChildCount();
            parent.removeView(this.errorText);
            parent.addView(this.errorText, childCount - 1);
            this.errorText.setOnClickListener(this);
        }
    }

    void showStatus(boolean sucess, String reason) {
        if (sucess) {
            this.successView.setVisibility(View.VISIBLE);
            if (this.retryText != null) {
                this.retryText.setVisibility(View.GONE);
            }
        } else {
            // A ViewStub can be inflated only once, so it is looked up and inflated only while
            // retryText is null; later failures reuse the same TextView.
            if (this.retryText == null) {
                ViewStub viewStub = (ViewStub) this.rootView.findViewById(ResourceUtils.getId(this.context,"viewstub"));
                this.retryText = ((TextView) viewStub.inflate());
                this.retryText.setOnClickListener(this);
            }
            if (this.successView.getVisibility() == View.VISIBLE) {
                this.successView.setVisibility(View.GONE);
            }
            this.retryText.setVisibility(View.VISIBLE);
            // The reason text is followed by the retry prompt from the format string.
            this.retryText.setText(String.format("%s，点击重试", reason));
        }
    }

    /**
     * Returns true at the first non-empty entry of blockedUrlParts that occurs anywhere in url.
     * Empty entries, which split yields from a leading or doubled '|', are skipped because
     * contains("") would match every URL. For example, {"", "pay/done"} matches "…/pay/done?x=1".
     */
    final boolean isBlockedUrl(String url) {
        boolean returnValue = false;
        for (int i = 0; i < blockedUrlParts.length; i++) {
            if (blockedUrlParts[i].length() > 0 && url.contains(blockedUrlParts[i])) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }


    private void initViews() {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The orientation is checked only here; rotating later does not switch the layout or the
        // landscape flag.
        if (AppUtils.isLandscape(this.context)) {
            this.landscape = true;
            this.rootView = inflater.inflate(ResourceUtils.getLayoutId(this.context, "trl_pay_land_layout"), null);
        } else {
            this.rootView = inflater.inflate(ResourceUtils.getLayoutId(this.context, "trl_pay_port_layout"), null);
            this.landscape = false;
        }
        closeLayout = rootView.findViewById(ResourceUtils.getId(this.context, "rl_guanbi_trl"));
        couponLayout = this.rootView.findViewById(ResourceUtils.getId(this.context, "rl_coupon_trl"));
        orderNumText = (TextView) this.rootView.findViewById(ResourceUtils.getId(this.context, "tv_order_num_trl"));
        orderNameText = (TextView) this.rootView.findViewById(ResourceUtils.getId(this.context, "tv_order_name_trl"));
        amountText = (TextView) this.rootView.findViewById(ResourceUtils.getId(this.context,"tv_order_amount_trl"));
        closeButton = (ImageButton) this.rootView.findViewById(ResourceUtils.getId(this.context,"bt_colse_trl"));
        couponText = (TextView) this.rootView.findViewById(ResourceUtils.getId(this.context,"tv_yes_no_trl"));
        aliLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId(this.context,"rl_zhifubao_trl"));
        aliIcon = (ImageView) this.rootView.findViewById(ResourceUtils.getId(this.context,"iv_zhifubao_trl"));
        bankLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId(this.context,"rl_yinlian_trl"));
        bankIcon = (ImageView) this.rootView.findViewById(ResourceUtils.getId(this.context, "iv_yinlian_trl"));
        wxLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId(this.context, "rl_weixin_trl"));
        wxIcon = (ImageView) this.rootView.findViewById(ResourceUtils.getId(this.context,"iv_weixin_trl"));
        totalAmountText = (TextView) this.rootView.findViewById(ResourceUtils.getId(this.context,"tv_total_amount_trl"));
        payLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId(this.context,"rl_pay_trl"));
        dividerFirst = rootView.findViewById(ResourceUtils.getId(this.context,"view_devide1"));
        dividerSecond = rootView.findViewById(ResourceUtils.getId(this.context,"view_devide2"));
        payHintText = (TextView) this.rootView.findViewById(ResourceUtils.getId(this.context,"tv_pay_pay_platform_seletor_hint"));
        // Must come after the three row lookups, because sizePayLayouts rewrites their layout
        // params.
        sizePayLayouts();
        // Both static flags are cleared for each new screen so that values from an earlier PayView
        // do not carry over.
        miniProgramLaunched = false;
        isLandscapeOrderSet = false;
        this.webView = ((WebView) this.rootView.findViewById(ResourceUtils.getId(this.context, "web_webview_trl")));
        // Transparent until a load error, when PayWebViewClient turns it grey to match the error
        // overlay.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.successView = this.rootView.findViewById(ResourceUtils.getId(this.context, "rl_sucess_trl"));
    }

    private void setClickListeners() {
        // Every clickable view routes to onClick, which dispatches by view id.
        this.aliLayout.setOnClickListener(this);
        this.bankLayout.setOnClickListener(this);
        this.wxLayout.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
        this.payLayout.setOnClickListener(this);
        this.couponLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    private void removeErrorView() {
        // Called before a retry reload so the overlay no longer covers the WebView.
        if ((errorText != null) && (webView != null)) {
            ((RelativeLayout) webView.getParent()).removeView(errorText);
        }
    }

    private void createErrorView() {
        // Built once and reused. It fills its parent and uses the same grey that PayWebViewClient
        // gives the WebView on error.
        if (this.errorText == null) //加载失败提示布局
        {
            this.errorText = new TextView(this.context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.errorText.setBackgroundColor(Color.parseColor("#E6E6E6"));
            this.errorText.setLayoutParams(layoutParams);
            this.errorText.setGravity(Gravity.CENTER);
            this.errorText.setTextColor(this.context.getResources().getColorStateList(ResourceUtils.getColorId(this.context, "trl_color_abc_list_selector_holo_light")));
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    public void showCouponCount(String number) {
        // The count is placed between the two marker characters that setCouponHint searches for to
        // style the number.
        setCouponHint(String.format("有%s张可用代金券", number));
    }

    /**
     * Until selectCoupon runs, the id is null and the amount is 0, which the pay branch treats as
     * no coupon.
     */
    private String selectedCouponId;
    private double selectedCouponAmount;

    /**
     * face is in currency units, not cents. With an amount of 1050, face 3 shows a total of 7.50,
     * while face 20 clamps the total to 0.00.
     */
    public void selectCoupon(String id, double face) {
        selectedCouponId = id;
        selectedCouponAmount = face;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(face);
        couponText.setText("已选代金券￥" + price);
        double dd = order.getData().getAmount() / 100.0;
        if (dd - face <= 0) {
            DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
            String price2 = decimalFormat2.format(0);
            totalAmountText.setText("￥" + price2);
        } else {
            String price3 = decimalFormat.format(dd - face);
            totalAmountText.setText("￥" + price3);
        }
    }

    public void setCouponHint(String text) {
        // Only the first occurrence of each marker is used. For "有3张可用代金券", first is 0 and second
        // is 2: index 0 gets the plain style, indices 1 to 2 (the number and the second marker)
        // get the highlight style, and the plain style is applied again from index 2 to the end.
        // Text without the first marker is set unstyled.
        if (text.contains("有")) {
            int first = text.indexOf("有");
            int second = text.indexOf("张");
            SpannableString spannableString = new SpannableString(text);
            int plainStyle = ResourceUtils.getStyleId(this.context, "trl_text_style");
            int highlightStyle = ResourceUtils.getStyleId(this.context, "trl_text_style2");
            spannableString.setSpan(new TextAppearanceSpan(this.context, plainStyle), 0, first + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this.context, highlightStyle), first + 1, second + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this.context, plainStyle), second, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.couponText.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            DebugLog.logInfo("2:" + text);
            this.couponText.setText(text);
        }
    }

    public void sizePayLayouts() { //横屏时设置各支付方式布局宽度
        // Only acts in landscape, where the three rows split the screen width minus 52dp equally.
        // For example, on a 1920px screen where 52dp is 156px, each row is 588px wide. The cast
        // requires the rows to sit in a LinearLayout.
        if (this.landscape) { //横屏
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.aliLayout.getLayoutParams();
            lp.width = (AppUtils.getScreenWidth(this.context) - AppUtils.dipToPx(this.context, 52)) / 3;
            this.aliLayout.setLayoutParams(lp);
            lp = (LinearLayout.LayoutParams) this.bankLayout.getLayoutParams();
            lp.width = (AppUtils.getScreenWidth(this.context) - AppUtils.dipToPx(this.context, 52)) / 3;
            this.bankLayout.setLayoutParams(lp);
            lp = (LinearLayout.LayoutParams) this.wxLayout.getLayoutParams();
            lp.width = (AppUtils.getScreenWidth(this.context) - AppUtils.dipToPx(this.context, 52)) / 3;
            this.wxLayout.setLayoutParams(lp);
        }
    }

    /**
     * Called by PayViewCallback before each page load. It enables JavaScript, automatic window
     * opening and DOM storage, and attaches PayWebViewClient so navigation and errors come back to
     * this view.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void setupWebView() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(this.webViewClient);
    }


    @Override
    public void onBackPressed() {
        // While a payment page is showing and has not failed, back is ignored and the flow stays
        // open.
        if (this.webView.getVisibility() == View.VISIBLE && !loadFailed) {
            return;
        }

        // With the static flag set, the flow is finished without reporting any result.
        if (isLandscapeOrderSet) {

            payCallback.onPayFinish();

        } else {

            // Otherwise a result with code 5 and the order's cporder is reported as an interrupted
            // request if the page failed, or as a cancellation if not, and the flow is then
            // finished.
            JjPayResult result = new JjPayResult();
            result.setOrderid(order.getData().getCporder());
            result.setResultCode(5);
            if (loadFailed) { //h5页面加载失败
                if (payCallback != null) {
                    payCallback.onPayResult(result, "请求中断");
                }
                // The WebView is destroyed here only in the load-failure case.
                webView.destroy();
            } else { //取消支付
                if (payCallback != null) {
                    payCallback.onPayResult(result, "取消支付");
                }
            }
            if (this.payCallback != null) {
                this.payCallback.onPayFinish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row click swaps the visible check icon and selectedPayId together, and the pay
        // branch reads both.
        int id = view.getId();
        if (id == aliLayout.getId()) {
            aliIcon.setVisibility(View.VISIBLE);
            selectedPayId = order.getData().getPaylist().getAli().getPayid();
            bankIcon.setVisibility(View.GONE);
            wxIcon.setVisibility(View.GONE);
        } else if (id == bankLayout.getId()) {
            bankIcon.setVisibility(View.VISIBLE);
            selectedPayId = order.getData().getPaylist().getBank().getPayid();
            aliIcon.setVisibility(View.GONE);
            wxIcon.setVisibility(View.GONE);
        } else if (this.retryText != null && id == this.retryText.getId()) {
        } else if (id == wxLayout.getId()) {
            wxIcon.setVisibility(View.VISIBLE);
            selectedPayId = order.getData().getPaylist().getWx().getPayid();
            aliIcon.setVisibility(View.GONE);
            bankIcon.setVisibility(View.GONE);
        } else if (id == closeLayout.getId()) {
            onBackPressed();
        } else if (id == couponLayout.getId()) {
            if (this.payCallback != null) {
                payCallback.onChooseCoupon(order);
            }
        } else if (id == payLayout.getId()) {
            // Pay is ignored while the static landscape flag is set or when no order data is
            // bound.
            if (!isLandscapeOrderSet && order != null && order.getData() != null) {
                loadingDialog.show();
                double dd = order.getData().getAmount() / 100.0;
                // The mini-program path is chosen from the visible wx check icon rather than
                // selectedPayId, and it also needs isminiprogram == 1.
                if (wxIcon.getVisibility() == View.VISIBLE && order.getData().getPaylist().getWx().getIsminiprogram() == 1) {
                    String appid = order.getData().getPaylist().getWx().getAppid();
                    String userName = order.getData().getPaylist().getWx().getUserName();
                    String path = order.getData().getPaylist().getWx().getPath();
                    int miniprogramType = order.getData().getPaylist().getWx().getMiniprogramType();
                    // The entry activity is found by name under the host app's package at run
                    // time. If it is missing, a toast is shown, the loading dialog is closed and
                    // the method returns.
                    String activityName = context.getPackageName() + ".wxapi.WXEntryActivity";
                    Intent intent = new Intent();
                    try {
                        intent.setClass(context, Class.forName(activityName));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        PelmevoGamesApi.getInstance().toastShow("WXEntryActivity路径反射错误");
                        loadingDialog.dismiss();
                        return;
                    }
                    intent.putExtra("appid", appid);
                    intent.putExtra("userName", userName);
                    intent.putExtra("path", path);
                    intent.putExtra("miniprogramType", miniprogramType);
                    // viewCallback is stored in WXBackactivity's static listener before the
                    // activity starts.
                    WXBackactivity.mPayListener = viewCallback;
                    context.startActivity(intent);
                    miniProgramLaunched = true;
                    loadingDialog.dismiss();
                } else {
                    miniProgramLaunched = false;
                    // Coupon amounts are sent in cents after rounding, so 2.5 becomes "250". With
                    // no coupon and a positive price, "0" and an empty coupon id are sent. A price
                    // of 0 with no coupon takes the first branch and sends "0" with a null id. The
                    // loading dialog shown above is left open on this path.
                    if (dd - selectedCouponAmount <= 0) {
                        presenter.requestPayOrder(order.getData().getOrderid(), String.valueOf(Math.round(selectedCouponAmount * 100)), selectedCouponId, selectedPayId);
                    } else if (selectedCouponAmount == 0) {
                        presenter.requestPayOrder(order.getData().getOrderid(), "0", "", selectedPayId);
                    } else if ((dd - selectedCouponAmount) > 0 && selectedCouponAmount > 0) {
                        presenter.requestPayOrder(order.getData().getOrderid(), String.valueOf(Math.round(selectedCouponAmount * 100)), selectedCouponId, selectedPayId);
                    }
                }
            }
        } else if ((this.errorText != null) && (id == this.errorText.getId())) { //加载失败重试按钮
            // Retry removes the overlay and reloads the URL that showLoadError stored in its tag.
            removeErrorView();
            if (this.webView != null) {
                this.webView.loadUrl((String) errorText.getTag());
            }
        } else if (id == closeButton.getId()) { //关闭按钮
            // Closing asks the listener to query the order by orderid and cporder and then
            // destroys the WebView, as PayWebViewClient does for a blocked URL.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            this.payCallback.onQueryOrder(order.getData().getOrderid(), order.getData().getCporder());
            webView.destroy();
        }
    }


}
