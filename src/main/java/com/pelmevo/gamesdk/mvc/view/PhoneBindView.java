/*
 * Binds a phone number to the current account using an SMS code. The constructor inflates the
 * layout, restores a one-minute resend countdown and sends clicks to onClick. The code button
 * sends the phone number to BindSmsPresenter, and OK sends the phone number and the code for
 * verification. The presenter holds this class as its BindSmsView, so its answers come back
 * through startCountdown, showToast, hideLoading and onBindSuccess. These map the results onto the
 * ResultListener and the PhoneUpgradeListener.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.PhoneUpgradeListener;
import com.pelmevo.gamesdk.mvc.contract.BindSmsView;
import com.pelmevo.gamesdk.mvc.presenter.BindSmsPresenter;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CountdownHelper;
import com.pelmevo.gamesdk.utils.CountdownListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.PhoneEditText;

public class PhoneBindView extends BaseView implements View.OnClickListener, BindSmsView, CountdownListener
{
    View okButton;
    PhoneEditText phoneEdit;
    EditText codeEdit;
    TextView codeButton;
    View registerTextView;
    View closeButton;
    View backButton;
    View agreeTextView;
    View agreeCheckBox;
    TextWatcher phoneWatcher = new PhoneNumberWatcher(this);
    TextWatcher codeWatcher = new NonEmptyWatcher(this);
    /**
     * Set by PhoneNumberWatcher and NonEmptyWatcher; OK is enabled only while both are true.
     */
    boolean phoneValid;
    boolean codeValid;
    /**
     * Created once in inflateViews with a 60000 ms total and 1000 ms ticks, then resumed from the
     * static ApiConstants.LAST_UPGRADE_CODE_TIME. It reports back through onStart, onTick and
     * onFinish.
     */
    CountdownHelper countdownHelper;
    ResultListener listener;
    // 声明登录视图回调接口（主要用于回调登录状态）
    PhoneUpgradeListener upgradeListener;
    Context context;
    BindSmsPresenter presenter;

    public PhoneBindView(Context context, PhoneUpgradeListener upgradeListener, ResultListener resultListener)
    {
        this.listener = resultListener;
        this.upgradeListener = upgradeListener;
        // Must be set before inflateViews, which resolves view ids through this.context rather
        // than through its parameter.
        this.context = context;
        presenter = new BindSmsPresenter(this);

        inflateViews(context);
        // Runs after inflateViews because it uses rootView and codeEdit, which are null until
        // then.
        adjustForKeyboard(rootView, codeEdit, 0);

    }

    /**
     * 初始化布局视图、绑定控件、点击监听
     * （主要用与加载手机绑定登录框）
     * @param context
     */
    private void inflateViews(Context context)
    {
        // 初始化inflater实例
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载页面的主布局 (userupphone_layout)
        rootView = inflater.inflate(ResourceUtils.getLayoutRes(context, "trl_userupphone_layout"), null);
        okButton = rootView.findViewById(ResourceUtils.getIdRes(this.context, "bt_userupphone_go_trl"));
        registerTextView = rootView.findViewById(ResourceUtils.getIdRes(this.context, "tv_userupphone_jjregiter_trl"));
        codeButton = rootView.findViewById(ResourceUtils.getIdRes(this.context, "tv_userupphone_getcode_trl"));
        agreeTextView = rootView.findViewById(ResourceUtils.getIdRes(this.context, "tv_userupphone_chebox_trl"));
        agreeCheckBox = rootView.findViewById(ResourceUtils.getIdRes(this.context, "iamge_userupphone_chebox_trl"));
        phoneEdit = rootView.findViewById(ResourceUtils.getIdRes(this.context, "et_userupphone_phone_trl"));
        codeEdit = rootView.findViewById(ResourceUtils.getIdRes(this.context, "et_userupphone_code_trl"));
        // 默认勾选协议
        agreeCheckBox.setSelected(true);
        // Both agreement views start selected, so OK works without touching the checkbox. onClick
        // always toggles the two together.
        agreeTextView.setSelected(true);

        closeButton = rootView.findViewById(ResourceUtils.getIdRes(this.context, "image_userupphone_close_trl"));
        backButton = rootView.findViewById(ResourceUtils.getIdRes(this.context, "image_userupphone_back_trl"));

        // 倒计时工具类
        if (countdownHelper == null)
        {
            // 总共计时1分钟（60000ms），每秒（1000ms）倒计时回调一次
            countdownHelper = new CountdownHelper(60 * 1000, 1000, this);
        }
        // 按上次发送验证码的时间恢复倒计时
        countdownHelper.resumeFromTime(ApiConstants.LAST_UPGRADE_CODE_TIME);
        // Listeners are attached last, after every view they refer to has been found.
        bindListeners();
    }

    // 绑定监听控件
    private void bindListeners()
    {
        okButton.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        agreeTextView.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);

    }

    // 获取布局
    @Override
    public View getView()
    {
        return rootView;
    }


    @Override
    public View getExtraView()
    {
        return null;
    }

    @Override
    // 禁止按钮
    public void onStart()
    {
        // Disables the code button for the whole countdown; onFinish enables it again.
        codeButton.setEnabled(false);
    }

    @Override
    public void onFinish()
    {
        // When the countdown ends, the label is reset and the button accepts clicks again.
        codeButton.setText("获取验证码");
        codeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // On each one-second tick, AppUtils.toSeconds turns the remaining milliseconds into the
        // number shown in the label.
        codeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millisUntilFinished)));
    }

    // 暂停倒计时
    public void cancelCountdown()
    {
        // 暂停倒计时并保存当前剩余时间
        countdownHelper.pause();
    }

    @Override
    // 开始
    public void startCountdown()
    {
        // 记录开始时间到统一时间源
        ApiConstants.LAST_UPGRADE_CODE_TIME = System.currentTimeMillis();
        // The time is stamped in the static field before start(), so a PhoneBindView built later
        // resumes the same countdown through resumeFromTime.
        countdownHelper.start();
    }

    @Override
    public void hideLoading()
    {
        // Ends the loading state started in onClick; it carries no result message.
        this.listener.onFinish();
    }

    /**
     * 绑定手机号结果返回
     * @param user
     */
    @Override
    public void onBindSuccess(User user)
    {
        this.listener.onFinish();
        // Read from the current SDK user before the result check; it is stored on the user only
        // on success, so the cached user carries it.
        String pass = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmPass();
        // Code 0 saves the user with the carried-over password and passes it on. Codes above 10
        // show the server's msg. Any other code, such as 5 or -1, shows a generic error like
        // 系统错误(5).
        if(user.code == 0)
        {
            // 设置用户的密码，并进行缓存存放起来
            user.setmPass(pass);
            UserStore.getInstance(context).saveUser(user);
            upgradeListener.onUpgraded(user);
        }
        else if(user.code > 10)
        {
            this.listener.onResult(user.msg);
        }
        else
        {
            this.listener.onResult(String.format("系统错误(%s)", user.code));
        }
    }

    @Override
    public void showToast(String msg)
    {
        this.listener.onResult(msg);
    }

    @Override
    public void onClick(View v)
    {
        // Back and the register link both call upgradeListener.onBack(); nothing happens when
        // upgradeListener is null.
        if(v.getId() == backButton.getId() || v.getId() == registerTextView.getId())
        {
            if(upgradeListener == null)
                return;
            upgradeListener.onBack();
        }
        else if(v.getId() == codeButton.getId())
        {
            // 获取验证码按钮
            String phone = phoneEdit.getPhoneText().trim();
            // onLoadStart() comes before the request; the presenter's result paths call onFinish()
            // through hideLoading or onBindSuccess.
            listener.onLoadStart();
            // The code request is sent whether or not the agreement is ticked; only OK checks the
            // checkbox.
            presenter.requestBindCode(phone);
        }
        else if(v.getId() == okButton.getId())
        {

            // 绑定按钮
            if(!agreeCheckBox.isSelected())
            {
                // 如果没选中
                listener.onResult("请同意协议");
            }
            else
            {
                // 获取手机号、验证码
                listener.onLoadStart();
                String phone = phoneEdit.getPhoneText().trim();
                String code = codeEdit.getText().toString().trim();
                // The verification result comes back through the BindSmsView methods of this
                // class, which the presenter was given in the constructor.
                presenter.verifyBindCode(phone, code);
            }
        }
        else if(v.getId() == closeButton.getId())
        {
            // 1、暂停倒计时
            cancelCountdown();
            // 2、通知外部关闭
            upgradeListener.onClose();
        }
        else if(v.getId() == agreeTextView.getId())
        {
            upgradeListener.onAgreementClick();

        }
        else if(v.getId()  == agreeCheckBox.getId())
        {
            // 切换协议勾选状态
            boolean selected = !agreeCheckBox.isSelected();
            // Both agreement views share one selected state, so OK's check on agreeCheckBox
            // matches what the text view shows.
            agreeTextView.setSelected(selected);
            agreeCheckBox.setSelected(selected);
        }
    }
}
