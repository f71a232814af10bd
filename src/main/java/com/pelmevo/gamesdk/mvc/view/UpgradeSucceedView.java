/*
 * Confirmation screen shown after a guest account becomes a platform account. showUpgradeHint puts
 * the account into a fixed message that contains "台账号" and an ASCII comma right after the account.
 * setHintText uses those two markers to split the text into three styled spans so the account
 * stands out. Back, OK and close all just call UpgradeListener.onDismiss.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.interfaces.listener.UpgradeListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * 游客账号升级成功后的提示界面
 */
public class UpgradeSucceedView extends BaseView implements View.OnClickListener
{
    // 声明控件
    View okButton;
    View backButton;
    View closeButton;
    TextView hintText;

    // 声明上下文
    Context context;

    // 声明回调接口
    UpgradeListener callback;

    public UpgradeSucceedView(Context context, UpgradeListener listener)
    {
        this.context = context;
        callback = listener;
        inflateViews(context);
    }

    /**
     * 初始化、绑定控件、绑定监听
     * @param context
     */
    private void inflateViews(Context context)
    {
        // 初始化inflater对象
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载了（trl_updatesucceedhint_layout）作为视图的根布局
        rootView = inflater.inflate(ResourceUtils.getLayoutRes(context, "trl_updatesucceedhint_layout"), null);

        // 分割线
        extraView = rootView.findViewById(ResourceUtils.getIdRes(context, "line1_updatesucceedhint_an_trl"));

        // 初始化各种控件
        okButton = rootView.findViewById(ResourceUtils.getIdRes(context, "bt_updatesucceedhint_ok_trl"));
        hintText = rootView.findViewById(ResourceUtils.getIdRes(context, "tv_updatesucceedhint_hint_trl"));
        backButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_updatesucceedhint_back_trl"));
        closeButton = rootView.findViewById(ResourceUtils.getIdRes(context, "image_updatesucceedhint_close_trl"));

        // 绑定监听
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * 设置提示内容
     * @param account
     */
    public void showUpgradeHint(String account)
    {
        // 设置成功提示字样
        setHintText(String.format("你已成功将游客账号升级为平台账号%s,以后请您用该账号登录游戏。", account));
    }

    @Override
    public View getExtraView()
    {
        return extraView;
    }


    /**
     * The text is styled only when the hint contains "台账号"; any other hint is shown as plain text.
     */
    public void setHintText(String hint)
    {
        // A worked example for account "abc": "台账号" is at 13, so start is 15 (its last character),
        // and the comma is at 19. Span 1 covers 0 to 16, span 2 covers 16 to 20 (the account plus
        // the comma), and span 3 covers 19 to the end.
        if (hint.contains("台账号"))
        {
            // 根据字符串中“台账号”关键字的位置，将字符串分割为三个部分（前缀 + 账号部分 + 后缀）。
            int start = hint.indexOf("台账号") + 2;
            // end is the first ASCII comma anywhere in the hint.
            int end = hint.indexOf(",");

            // 创建一个可设置文本样式的 SpannableString对象，并设置分段样式：该包含 xml中 TextView设置 textAppearance样式的参数
            SpannableString str = new SpannableString(hint);
            // The styles are looked up by name through ResourceUtils, and each TextAppearanceSpan
            // applies a style's text attributes to its range.
            int plainStyle = ResourceUtils.getStyleRes(context, "trl_text_style");
            int highlightStyle = ResourceUtils.getStyleRes(context, "trl_text_style2");
            // 第一段样式
            str.setSpan(new TextAppearanceSpan(context, plainStyle), 0, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置第二段的样式
            str.setSpan(new TextAppearanceSpan(context, highlightStyle), start + 1, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置第三段的样式
            str.setSpan(new TextAppearanceSpan(context, plainStyle), end, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 将设置好样式的字符串显示在 TextView 中
            hintText.setText(str, TextView.BufferType.SPANNABLE);
        }
        else
        {
            // 不包含“台账号”，直接设置整个文本
            hintText.setText(hint);
        }
    }

    @Override
    /**
     * 单独回调，关闭这个视图的注册结果提示窗口
     */
    public void onClick(View v)
    {
        // callback is null-checked, so with no listener none of the three buttons does anything.
        if (v.getId() == backButton.getId() || (v.getId() == okButton.getId()) || v.getId() == closeButton.getId())
        {
            if (callback != null)
            {
                // 返回、确定、关闭都通知外部关闭提示
                callback.onDismiss();
            }
        }
    }
}
