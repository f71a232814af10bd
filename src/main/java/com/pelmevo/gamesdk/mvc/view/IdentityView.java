/*
 * Handles real-name identity checks in one of two modes. Mode 1 shows the stored name and ID
 * number read-only; mode 0 shows input fields and a commit button. On commit, both fields are
 * trimmed and checked for emptiness, a loading dialog is shown, and a RealNameController submits
 * them, reporting to an IdentityRealNameListener built with this view. The close area calls onBack
 * on the IdentityCallback, and a clear icon empties the ID field.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.interfaces.callback.IdentityCallback;
import com.pelmevo.gamesdk.mvc.presenter.RealNameController;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;

public class IdentityView extends BaseView implements View.OnClickListener {
    IdentityCallback callback;
    Context context;
    RelativeLayout closeLayout;
    LinearLayout verifyLayout;
    LinearLayout resultLayout;
    TextView nameResultText;
    TextView idResultText;
    TextView nameEdit;
    TextView idEdit;
    ImageView clearIcon;
    Button commitButton;
    int mode;
    /**
     * Built with this view and attached to the ID field in bindListeners.
     */
    TextWatcher idWatcher = new TextVisibilityWatcher(this);
    LoadingDialog loadingDialog;
    /**
     * name and idNumber hold the trimmed input from the latest commit tap, kept even when a check
     * then fails.
     */
    String name;
    String idNumber;
    PersonCentre personInfo;

    public IdentityView(Context context, IdentityCallback callback, PersonCentre personInfo, int mode,  LoadingDialog loadingDialog) {
        this.context=context;
        this.callback=callback;
        this.mode=mode;
        this.loadingDialog=loadingDialog;
        this.personInfo=personInfo;
        initViews();
        bindListeners();
        // Runs after initViews, which sets rootView and idEdit; 20 is passed as the offset
        // argument.
        adjustForKeyboard(rootView, idEdit, 20);
    }
    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_identi_layout"), null);
        closeLayout = (RelativeLayout) rootView.findViewById(ResourceUtils.getId(context,"rl_guanbi_trl"));
        verifyLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getId(context, "ll_identi1"));
        nameEdit = (TextView) rootView.findViewById(ResourceUtils.getId(context,"et_name"));
        idEdit = (TextView) rootView.findViewById(ResourceUtils.getId(context,"et_identi"));
        clearIcon = (ImageView) rootView.findViewById(ResourceUtils.getId(context,"iv_clear_trl"));
        commitButton = (Button) rootView.findViewById(ResourceUtils.getId(context,"bt_commit_trl"));
        resultLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getId(context,"ll_identi2"));
        nameResultText = (TextView) rootView.findViewById(ResourceUtils.getId(context,"tv_name_trl"));
        idResultText = (TextView) rootView.findViewById(ResourceUtils.getId(context,"tv_identi_trl"));
        // The result texts are filled in both modes, so personInfo and its data must be non-null
        // even in mode 0.
        nameResultText.setText(personInfo.getData().getName());
        idResultText.setText(personInfo.getData().getCardid());
        // 1：显示认证结果；0：显示输入框
        if (mode == 1) {
            verifyLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
        } else if (mode == 0) {
            resultLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        idEdit.addTextChangedListener(idWatcher);
        clearIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }
    /**
     * 提交验证
     */
    private void submit() {
        name = nameEdit.getText().toString().trim();
        idNumber = idEdit.getText().toString().trim();
        // The name is checked first, so with both fields empty only the name prompt is shown.
        if (TextUtils.isEmpty(name)) {
            PelmevoGamesApi.getInstance().toastShow("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            PelmevoGamesApi.getInstance().toastShow("请输入身份证号码");
            return;
        }
        // The dialog is shown before the request starts; this view does not hide it itself.
        loadingDialog.show();
        // A new controller is built for every commit that passes both checks.
        new RealNameController(context, new IdentityRealNameListener(this)).submitRealName(name, idNumber);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==closeLayout.getId()){//关闭
            if (callback != null) {
                callback.onBack();
            }
        }else if(id==clearIcon.getId()){//清除
            idEdit.setText("");
        }else if(id==commitButton.getId()){//确定
            submit();
        }
    }

}
