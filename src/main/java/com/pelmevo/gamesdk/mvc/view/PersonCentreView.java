/*
 * Builds the personal centre screen: it inflates the rows, asks a PersonCentreController to load
 * the account data, and fills the labels when the result arrives through the inner
 * PersonCentreLoadCallback. Loading shows the shared LoadingDialog, which the callback's
 * dismissLoading closes. A failed load swaps the content for a retry label that repeats the same
 * load. The binding state shown depends on the current user's type read from the SDK, and the
 * loaded PersonCentre is cached so later taps can pass it to the PersonCentreActionListener.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.interfaces.view.PersonCentreActionListener;
import com.pelmevo.gamesdk.mvc.contract.PersonCentreLoadListener;
import com.pelmevo.gamesdk.mvc.presenter.PersonCentreController;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.utils.DebugLog;
import com.pelmevo.gamesdk.utils.SdkCore;
import com.pelmevo.gamesdk.view.LoadingDialog;

/**
 * 个人中心页面
 */
public class PersonCentreView extends BaseView implements View.OnClickListener {
    RelativeLayout closeButton;
    RelativeLayout checkRow;
    RelativeLayout bindUserRow;
    RelativeLayout paidRow;
    View bindRow;
    RelativeLayout identityRow;
    View contentView;
    TextView accountLabel;
    TextView bindPhoneLabel;
    TextView identityLabel;
    TextView logoutLabel;
    RelativeLayout reviseRow;
    Context context;
    /**
     * Created in loadData and kept for the life of this view, together with its load callback.
     */
    PersonCentreController controller;
    TextView couponLabel;
    /**
     * Stays null until the first failed load inflates it from the ViewStub, which is why onClick
     * checks it for null before comparing its id.
     */
    TextView retryLabel;
    LoadingDialog loadingDialog;
    /**
     * Null until showPersonCentre stores a result. The check tap, the identity tap and
     * updateIdentity all read it.
     */
    PersonCentre personCentre;
    TextView phoneNameLabel;
    TextView phoneContentLabel;
    TextView qqNameLabel;
    TextView qqContentLabel;
    PersonCentreActionListener listener;
    SdkCore sdkHelper;
    ImageView bindStatusIcon;
    /**
     * Current user's type from the last bind. 3 gives the unbind state and 1 the unbound state;
     * any other value gives the bound state with the bind row disabled.
     */
    int userType;
    /**
     * Set only when the user type is 3. Otherwise it keeps its previous value (null if never set)
     * and is passed unchanged to onBindPhone.
     */
    private String mobile;
    private String userName;
    Button childManagerButton;

    /**
     * initViews must run first, because loadData hides childManagerButton and bindListeners
     * attaches to the views that initViews finds.
     */
    public PersonCentreView(Context context, PersonCentreActionListener listener, LoadingDialog loadingDialog) {
        this.context = context;
        this.listener = listener;
        sdkHelper = PelmevoGamesApi.getInstance().getmSdkInitHelp();
        this.loadingDialog = loadingDialog;
        initViews();
        loadData();
        bindListeners();
    }

    /**
     * A null centre leaves every label unchanged. The name and user type come from the SDK's
     * current user, not from the centre data.
     */
    private void bindPersonCentre(PersonCentre centre) {
        if (centre != null) {
            userName = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName();
            accountLabel.setText(userName);
            userType = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
            // The bind-user row is hidden first and shown again only in the bound branch, so each
            // call resets it.
            bindUserRow.setVisibility(View.GONE);
            if (userType == 3) {
                bindPhoneLabel.setText("解绑");
                bindStatusIcon.setVisibility(View.VISIBLE);
                bindRow.setEnabled(true);
                mobile = centre.getData().getMobile();
            } else {
                // Type 1 changes only the label. The icon visibility and the row's enabled state
                // stay as they were.
                if (userType == 1) {
                    bindPhoneLabel.setText("未绑定");
                } else {
                    bindPhoneLabel.setText("已绑定");
                    bindUserRow.setVisibility(View.VISIBLE);
                    bindStatusIcon.setVisibility(View.GONE);
                    bindRow.setEnabled(false);
                }
            }
            identityLabel.setText(centre.getData().getIsadult() == 1 ? "已认证" : "未认证");
            // The service list needs at least two entries: index 0 fills the phone pair and index
            // 1 the QQ pair, each name followed by a colon.
            phoneNameLabel.setText(centre.getData().getService().get(0).getName() + ":");
            phoneContentLabel.setText(centre.getData().getService().get(0).getContent());
            qqNameLabel.setText(centre.getData().getService().get(1).getName() + ":");
            qqContentLabel.setText(centre.getData().getService().get(1).getContent());
            // The unused count is compared with the exact string "0". Any other value, such as
            // "3", goes through showCouponCount and is shown with styled spans.
            if (centre.getData().getVoucher_unused().equals("0")) {
                couponLabel.setText("无可用代金券");
            } else {
                showCouponCount(centre.getData().getVoucher_unused());
            }
        }
    }


    /**
     * On success, shows the content and hides the retry label if it exists. On failure, hides the
     * content and shows msg followed by a fixed retry suffix.
     */
    private void showLoadState(boolean loadSuccess, String msg) {
        if (loadSuccess) {
            contentView.setVisibility(View.VISIBLE);
            if (retryLabel != null) {
                retryLabel.setVisibility(View.GONE);
            }
        } else {
            if (retryLabel == null) {
                // ViewStub.inflate replaces the stub, so it can run only once. Its result is kept
                // in retryLabel and reused on later failures.
                ViewStub viewStub = rootView.findViewById(ResourceUtils.getViewId(context, "viewstub"));
                retryLabel = (TextView) viewStub.inflate();
                retryLabel.setOnClickListener(this);
            }
            if (contentView.getVisibility() == View.VISIBLE) {
                contentView.setVisibility(View.GONE);
            }
            retryLabel.setVisibility(View.VISIBLE);
            retryLabel.setText(String.format("%s，点击重试", msg));
        }
    }

    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "trl_personer_layout"), null);
        closeButton = rootView.findViewById(ResourceUtils.getViewId(context, "rl_guanbi_trl"));
        contentView = rootView.findViewById(ResourceUtils.getViewId(context, "sll_content_trl"));
        accountLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_account_trl"));
        checkRow = rootView.findViewById(ResourceUtils.getViewId(context, "rl_check_trl"));
        paidRow = rootView.findViewById(ResourceUtils.getViewId(context, "rl_payed_trl"));
        bindRow = rootView.findViewById(ResourceUtils.getViewId(context, "rl_bund_trl"));
        identityRow = rootView.findViewById(ResourceUtils.getViewId(context, "rl_identi_trl"));
        bindUserRow = rootView.findViewById(ResourceUtils.getViewId(context, "rl_bunduser_trl"));
        bindPhoneLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_bund_phone_trl"));
        bindStatusIcon = rootView.findViewById(ResourceUtils.getViewId(context, "imageview3_trl"));
        identityLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_identi_trl"));
        logoutLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_personer_logout_trl"));
        reviseRow = rootView.findViewById(ResourceUtils.getViewId(context, "rl_revise_trl"));
        couponLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_canse_coupon_trl"));
        phoneNameLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_phone_name_trl"));
        phoneContentLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_phone_content_trl"));
        qqNameLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_qq_name_trl"));
        qqContentLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_qq_content_trl"));
        childManagerButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_personer_child_mananger"));
    }


    /**
     * The dialog shown here is closed by dismissLoading. The child manager button stays visible
     * only when the SDK config reports getOpensuser() equal to 1.
     */
    private void loadData() {
        loadingDialog.show();
        controller = new PersonCentreController(new PersonCentreLoadCallback());
        controller.loadPersonCentre();
        if (PelmevoGamesApi.getInstance().getmSdkConfig().getOpensuser() != 1) {
            childManagerButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        checkRow.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        reviseRow.setOnClickListener(this);
        bindRow.setOnClickListener(this);
        identityRow.setOnClickListener(this);
        logoutLabel.setOnClickListener(this);
        childManagerButton.setOnClickListener(this);
        bindUserRow.setOnClickListener(this);
        paidRow.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Show coupon count.
     *
     * @param count the count
     */
    public void showCouponCount(String count) {
        // For count "3" this builds 有3张可用代金券, which contains both markers that showCouponText
        // splits on.
        String content = String.format("有%s张可用代金券", count);
        showCouponText(content);
    }

    /**
     * Updates the cached PersonCentre so later identity and check taps see isadult as 1; a null
     * name or card id keeps the stored value. It needs a prior successful load, because
     * personCentre is read without a check.
     */
    public void updateIdentity(String name, String cardid) {
        personCentre.getData().setIsadult(1);
        if (name != null) {
            personCentre.getData().setName(name);
        }
        if (cardid != null) {
            personCentre.getData().setCardid(cardid);
        }
        identityLabel.setText("已认证");
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * Show coupon text.
     *
     * @param content the content
     */
    public void showCouponText(String content) {
        // Text containing 有 is split into styled spans around the 有 and 张 markers. For 有3张可用代金券,
        // first is 0 and second is 2, which gives the plain style on [0,1), the highlight on [1,3)
        // and the plain style on [2,8).
        if (content.contains("有")) {
            int first = content.indexOf("有");
            int second = content.indexOf("张");
            SpannableString spanableInfo = new SpannableString(content);
            int plainStyle = ResourceUtils.getStyleId(context, "trl_text_style");
            int highlightStyle = ResourceUtils.getStyleId(context, "trl_text_style2");
            spanableInfo.setSpan(new TextAppearanceSpan(context, plainStyle), 0, first + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new TextAppearanceSpan(context, highlightStyle), first + 1, second + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new TextAppearanceSpan(context, plainStyle), second, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponLabel.setText(spanableInfo, TextView.BufferType.SPANNABLE);
        } else {
            // Text without 有 is logged and set as plain text.
            DebugLog.logInfo("2:" + content);
            couponLabel.setText(content);
        }
    }

    /**
     * Repeats the binding part of bindPersonCentre using only the current user, including the
     * mobile, so it works without reloading the centre data. The identity, service and coupon
     * labels are left as they are.
     */
    public void refreshBindInfo() {
        userName = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName();
        accountLabel.setText(userName);
        userType = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
        bindUserRow.setVisibility(View.GONE);
        if (userType == 3) {
            bindPhoneLabel.setText("解绑");
            bindStatusIcon.setVisibility(View.VISIBLE);
            bindRow.setEnabled(true);
            mobile = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getMobile();
        } else {
            if (userType == 1) {
                bindPhoneLabel.setText("未绑定");
            } else {
                bindPhoneLabel.setText("已绑定");
                bindStatusIcon.setVisibility(View.GONE);
                bindUserRow.setVisibility(View.VISIBLE);
                bindRow.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap is matched against the stored views' ids in order. The later branches
        // null-check their view, because retryLabel exists only after a failed load.
        int id = v.getId();
        if (id == closeButton.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == checkRow.getId()) {
            listener.onCheck(personCentre);
        } else if (id == reviseRow.getId()) {
            listener.onRevise();
        } else if (id == bindRow.getId()) {
            // A user type of 2 ignores the tap. Other types pass the stored mobile, which is set
            // only for type 3.
            if (userType != 2) {
                if (listener != null) {
                    listener.onBindPhone(mobile);
                }
            }
        } else if (id == identityRow.getId()) {
            if (listener != null) {
                // Passes the cached isadult value, which updateIdentity may already have set to 1.
                listener.onIdentify(personCentre.getData().getIsadult(), personCentre);
            }
        } else if (id == logoutLabel.getId()) {
            if (listener != null) {
                listener.onLogout();
            }
        } else if (retryLabel != null && id == retryLabel.getId()) {
            // Retry reuses the same controller and callback and reopens the dialog that
            // dismissLoading closes.
            loadingDialog.show();
            controller.loadPersonCentre();
        } else if (childManagerButton != null && id == childManagerButton.getId()) {
            listener.onChildManager();
        } else if (bindUserRow != null && id == bindUserRow.getId()) {
            listener.onBindUser();
        } else if (paidRow != null && id == paidRow.getId()) {
            listener.onPaid();
        }
    }

    /**
     * This is an inner class, so its methods write this view's personCentre and drive its labels
     * and dialog.
     */
    class PersonCentreLoadCallback implements PersonCentreLoadListener {

        @Override
        public void showPersonCentre(PersonCentre centre) {
            // The data is stored before binding, so taps handled after this point see the new
            // data.
            personCentre = centre;
            bindPersonCentre(personCentre);
            showLoadState(true, "");
        }

        @Override
        public void dismissLoading() {
            // The isShowing check stops a second call from dismissing the dialog again.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        public void onShowMessage(String msg) {
            PelmevoGamesApi.getInstance().toastShow(msg);
        }

        @Override
        public void showError(String msg) {
            // personCentre is left as it was, so after an earlier success the taps still use the
            // old cached data.
            showLoadState(false, msg);
        }
    }

}
