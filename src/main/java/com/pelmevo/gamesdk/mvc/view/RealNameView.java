/*
 * Real-name verification form. The constructor inflates the layout, looks up the views by resource
 * name, attaches listeners and adjusts the layout for the keyboard. On commit it checks that the
 * name and identity number are not empty, shows the loading dialog and passes both to a new
 * RealNameController. The controller's results come back through RealNameHandler, which reads this
 * view's callback and dialog.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.view.RealNameListener;
import com.pelmevo.gamesdk.mvc.presenter.RealNameController;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;

public class RealNameView extends BaseView implements View.OnClickListener {

    Context context;
    RealNameListener callback;
    View closeButton, clearIdentityButton, commitButton;
    TextView nameText, identityText;
    LinearLayout identityLayout;
    /**
     * Created with a reference to this view; it reads clearIdentityButton, which is set later in
     * initView.
     */
    TextWatcher identityWatcher = new IdentityWatcher(this);
    LoadingDialog dialog;
    /**
     * Hold the trimmed values from the most recent commit attempt, including attempts that fail
     * the checks.
     */
    String identityNumber, name;

    public RealNameView(Context context, RealNameListener callback, LoadingDialog dialog) {
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
        // initView must run first, because bindListeners and adjustForKeyboard use the views it
        // looks up.
        initView();
        bindListeners();
        adjustForKeyboard(this.rootView, this.identityText, 20);
    }

    private void initView() {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the host attaches rootView later through getView.
        this.rootView = this.inflater.inflate(ResourceUtils.getLayoutId(this.context, "trl_autonym_user_layout"), null);
        this.closeButton = this.rootView.findViewById(ResourceUtils.getViewId(this.context, "rl_guanbi_jjyx"));
        identityLayout = this.rootView.findViewById(ResourceUtils.getViewId(this.context, "ll_identi1"));
        nameText = this.rootView.findViewById(ResourceUtils.getViewId(this.context, "et_name"));
        identityText = this.rootView.findViewById(ResourceUtils.getViewId(this.context, "et_identi"));
        clearIdentityButton = this.rootView.findViewById(ResourceUtils.getViewId(this.context, "iv_clear_jjyx"));
        this.commitButton = this.rootView.findViewById(ResourceUtils.getViewId(this.context, "bt_commit_jjyx"));

    }

    private void bindListeners() {
        identityText.addTextChangedListener(identityWatcher);
        clearIdentityButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    private void submit() {
        name = nameText.getText().toString().trim();
        identityNumber = identityText.getText().toString().trim();
        // The name is checked before the identity number, so only one prompt shows at a time.
        if (TextUtils.isEmpty(name)) {
            PelmevoGamesApi.getInstance().toastShow("请输入姓名");
        } else if (TextUtils.isEmpty(identityNumber)) {
            PelmevoGamesApi.getInstance().toastShow("请输入身份证号码");
        } else {
            // Closed by RealNameHandler.dismissLoading once the controller reports back.
            dialog.show();
            (new RealNameController(this.context, new RealNameHandler(this))).submitRealName(name, identityNumber);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getContentView() {
        // Returns null, so this view supplies no separate content view.
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button only notifies the callback; the view does not remove itself.
        if (id == closeButton.getId()) {
            if (callback != null) {
                callback.onClose();
            }
        } else if (id == clearIdentityButton.getId()) {
            identityText.setText("");
        } else if (id == commitButton.getId()) {
            submit();
        }
    }
}
