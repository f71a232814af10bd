/*
 * Sets a new password for a phone number that has already been verified. The caller supplies the
 * mobile number and the numeric code through setMobileAndCode before OK is pressed. submitReset
 * then sends them with the new password encrypted under the code, and ResetPasswordCallback
 * reports the result. NewPasswordWatcher drives the strength meter, the hint swap and the OK
 * button from the field text, and the meter reports back through onLevelChanged to label the
 * strength.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.listener.ResetPasswordListener;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.OnLevelChangedListener;
import com.pelmevo.gamesdk.view.SafetyView;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordView extends BaseView implements View.OnClickListener, OnLevelChangedListener
{
    // 控件
    View okButton;
    View closeButton;
    View backButton;
    View eyeButton;
    View describeText;
    View describeLayout;
    TextView nameText;
    TextView strengthText;
    Context context;
    SafetyView safetyView;
    /**
     * Created during field initialisation, before any views exist. It is only attached to
     * passwordEdit in bindListeners, after the views it touches have been looked up.
     */
    TextWatcher passwordWatcher = new NewPasswordWatcher(this);
    // 密码输入框
    EditText passwordEdit;
    // 回调接口实例
    ResetPasswordListener callback;
    /**
     * The code stays 0 and mobile stays null until setMobileAndCode is called; submitReset sends
     * whatever values they hold.
     */
    int code;
    String mobile;
    ResultListener listener;

    public ResetPasswordView(Context context, ResetPasswordListener callback, ResultListener resultListener)
    {
        this.listener = resultListener;
        this.callback = callback;
        // Set before inflateViews, because the findViewById ids there are resolved through this
        // field while only the inflater uses the parameter.
        this.context = context;
        inflateViews(context);
        // Needs rootView and passwordEdit, so it must follow inflateViews.
        adjustForKeyboard(rootView, passwordEdit, 0);
    }

    /**
     *初始化布局视图，绑定控件引用，并调用方法绑定所有控件的监听事件
     * @param ctx 上下文
     */
    private void inflateViews(Context ctx)
    {
        //初始化inflater实例
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载页面主布局  trl_resetpasswrod_layout
        rootView = inflater.inflate(ResourceUtils.getLayoutRes(ctx,"trl_resetpasswrod_layout"), null);

        // 通过ResourceUtils类的getIdRes方法获取各控件的资源ID
        okButton = rootView.findViewById(ResourceUtils.getIdRes(context, "bt_resetpassword_ok_trl"));
        closeButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_resetpassword_close_trl"));
        backButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_resetpassword_back_trl"));
        eyeButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_resetpassword_openpassword_trl"));
        describeLayout = rootView.findViewById(ResourceUtils.getIdRes(context, "niear_resetpassword_describe_trl"));
        describeText = rootView.findViewById(ResourceUtils.getIdRes(context, "tv_resetpassword_describe_trl"));

        nameText = rootView.findViewById(ResourceUtils.getIdRes(context, "tv_resetpassword_name_trl"));
        strengthText = rootView.findViewById(ResourceUtils.getIdRes(context, "tv_resetpassword_word_trl"));

        safetyView = rootView.findViewById(ResourceUtils.getIdRes(context, "safetyview_resetpassword_safety_trl"));

        passwordEdit = rootView.findViewById(ResourceUtils.getIdRes(context, "et_resetpassword_password_trl"));

        bindListeners();
    }

    /**
    // 1、给状态为可点击的控件绑定点击事件（this作为参数，可点击控件的点击事件交给点击方法管理）
     // 注册安全度监听
     // 注册文本 输入框 内容变化 事件
     */
    private void bindListeners()
    {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        // The meter reports each strength level back through onLevelChanged.
        safetyView.setLevelListener(this);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    /**
     * 提交 重置信息，设置参数向服务器发起网络请求
     * 接口：ApiConstants.PATH_RESET_PASSWORD
     */
    private void submitReset()
    {
        // 获取输入的密码，判断密码满足规则
        String password = passwordEdit.getText().toString().trim();
        // Trimming happens before the space check, so only inner spaces are rejected. For example,
        // " ab c " becomes "ab c" and fails, while " abc " is sent as "abc".
        if(password.contains(" "))
        {
            // The early return here skips the request, so ResetPasswordCallback never runs for
            // this input and the loading state is ended here.
            listener.onFinish();
            listener.onResult("密码不可含空格");
        }
        else
        {
            // 包括密码，验证码，手机号，参数
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            // The code, as a decimal string, is the key for CryptoUtils.encrypt and is also sent
            // as the code parameter. For example, code 4821 gives the key "4821".
            params.put("newpw", CryptoUtils.encrypt(password, "" + code));
            params.put("code", "" + code);
            params.put("type", "ret");
            // The callback gets the plain trimmed password so it can hand it to
            // ResetPasswordListener.onReset on success.
            NetworkManager.getInstance().post(ApiConstants.PATH_RESET_PASSWORD, params, null, new ResetPasswordCallback(this, password));

        }
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * Levels other than 1 to 3 leave the label text and colour as they were.
     */
    @Override
    /**
     * 安全级别改变后执行的安全强度显示方法
     */
    public void onLevelChanged(int strengthLevel)
    {
        // 根据不同强度设置对应的文本描述和显示颜色
        switch(strengthLevel)
        {
            case 1: // 弱：红色
                strengthText.setText("弱");
                // 通过16进制颜色值设置文本颜色
                strengthText.setTextColor(Color.parseColor("#FA3433"));
                break;
            case 2: // 中：橙色
                strengthText.setText("中");
                strengthText.setTextColor(Color.parseColor("#FCA105"));
                break;
            case 3: // 强：绿色
                strengthText.setText("强");
                strengthText.setTextColor(Color.parseColor("#1CCC97"));
                break;
        }
    }

    /**
     * 设置手机号、验证码
     * @param mobileNumber
     * @param verifyCode
     */
    public void setMobileAndCode(String mobileNumber, int verifyCode)
    {
        // Only the label is null-checked; mobile and code are stored either way.
        if (nameText != null)
        {
            // 在用户名输入框中显示手机号
            nameText.setText(mobileNumber);
        }
        // 将手机号、验证码保存到本地变量
        this.mobile = mobileNumber;
        code = verifyCode;
    }

    @Override
    public View getExtraView()
    {
        return null;
    }

    /**
     * OK starts loading before submitReset, and either submitReset's space check or
     * ResetPasswordCallback ends it. Back and close do nothing while callback is null.
     */
    @Override
    public void onClick(View v)
    {
        // 处理不同控件的点击交互事件
        if (v.getId() == okButton.getId())
        {
            // 提交按钮
            listener.onLoadStart();
            // 提交 重置信息，设置参数向服务器发起网络请求
            submitReset();
        }
        else if (v.getId() == backButton.getId())
        {
            // 返回上一个界面
            if(callback == null)
                return;
            callback.onBack();
        }
        else if (v.getId() == closeButton.getId())
        {
            // 关闭
            if(callback == null)
                return;
            callback.onClose();
        }
        else if (v.getId() == eyeButton.getId())
        {
            // eyeButton.isSelected()，true被选中，false未被选中
            eyeButton.setSelected(!eyeButton.isSelected());
            // 根据选中状态设置密码框是否明文显示
            AppUtils.setPasswordVisible(passwordEdit, eyeButton.isSelected());
        }
    }
}
