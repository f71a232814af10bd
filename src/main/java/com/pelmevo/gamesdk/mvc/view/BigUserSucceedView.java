/*
 * Shows the logged-in account's name and one row per child account, then routes taps on those rows
 * and on the change, add and explain controls. The constructor inflates the layout, binds
 * listeners and then reads the current user from the PelmevoGamesApi singleton to fill the rows.
 * Each row's view id is set to its index in childUsers, and ChildUserClickListener uses that id to
 * fetch the matching child, so the row ids and the list must stay in step. addChildUser appends to
 * the user's list and rebuilds all rows.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.BigUserListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.MessageDialog;

import java.util.List;

public class BigUserSucceedView extends BaseView implements View.OnClickListener {
    BigUserListener listener;
    TextView nameText;
    View changeButton;
    View addButton;
    LinearLayout containerLayout;
    LinearLayout explainLayout;
    /**
     * The list the rows were built from; a row's view id is its index in this list.
     */
    List<User.ChildUser> childUsers;
    Context context;
    /**
     * Created on the first explain tap and reused on later taps.
     */
    MessageDialog descDialog;
    ResultListener dialogHelper;
    /**
     * One listener is shared by every row; it tells rows apart by view id alone.
     */
    View.OnClickListener childClickListener = new ChildUserClickListener(this);

    public BigUserSucceedView(Context context, BigUserListener listener, ResultListener dialogHelper) {
        this.context = context;
        this.listener = listener;
        this.dialogHelper = dialogHelper;
        // Views must exist before loadUser, because it writes into nameText and the container.
        initView(context);
        loadUser();
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = ResourceUtils.getLayoutId(context, "trl_big_user_succeed_layout");
        rootView = inflater.inflate(layout, null);
        titleView = rootView;
        nameText = rootView.findViewById(ResourceUtils.getViewId(context, "tv_big_user_succeed_name"));
        changeButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_big_user_succeed_change"));
        addButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_big_user_succeed_add"));
        containerLayout = rootView.findViewById(ResourceUtils.getViewId(context, "ll_big_user_succeed_container"));
        explainLayout = rootView.findViewById(ResourceUtils.getViewId(context, "ll_big_user_succeed_explain"));
        bindListeners();
    }

    /**
     * Assumes a current user is set; getCurrentUser() is dereferenced with no null check.
     */
    private void loadUser() {
        User user = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        nameText.setText(user.getmName());
        childUsers = user.getChildUsers();
        refreshChildUsers();
    }

    /**
     * A null or empty list returns without touching the container, so rows already shown stay as
     * they are.
     */
    private void refreshChildUsers() {
        if (childUsers != null && childUsers.size() > 0) {
            containerLayout.removeAllViews();
            for (int i = 0; i < childUsers.size(); i++) {
                User.ChildUser childUser = childUsers.get(i);
                int layoutId = ResourceUtils.getLayoutId(context, "trl_item_big_user_succeed_layout");
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                // The item id is the child user's index in the list
                view.setId(i);
                view.setOnClickListener(childClickListener);
                TextView textView = view.findViewById(ResourceUtils.getViewId(context, "tv_item_big_user_succeed"));
                TextView statusText = view.findViewById(ResourceUtils.getViewId(context, "tv_item_big_user_succeed_sture"));
                textView.setText(childUser.getName());
                // Statuses other than 0, 1 and 2 leave the row with the layout's default enabled
                // state and status text.
                switch (childUser.getStatus()) {
                    case 0: //禁用
                        textView.setEnabled(false);
                        statusText.setEnabled(false);
                        statusText.setText("禁号中");
                        break;
                    case 1: //正常
                        textView.setEnabled(true);
                        statusText.setEnabled(true);
                        statusText.setText("进入游戏>>");
                        break;
                    case 2: //出售
                        textView.setEnabled(false);
                        statusText.setEnabled(false);
                        statusText.setText("出售中");
                        break;
                }
                // Each row is 330 by 45 dp with a 16 dp gap above it, converted to pixels for the
                // current screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(context, 330), AppUtils.dipToPx(context, 45));
                layoutParams.topMargin = AppUtils.dipToPx(context, 16);
                // Inserting at index 0 shows the rows in reverse list order: for children A, B, C
                // the container reads C, B, A from the top, while C's view id is still 2.
                containerLayout.addView(view, 0, layoutParams);
            }
        }
    }

    private void bindListeners() {
        changeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        explainLayout.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Re-reads the list from the current user before adding, so childUsers follows that list;
     * getChildUsers() must not return null here, because add is called on the result directly.
     */
    public void addChildUser(User.ChildUser childUser) {
        User user = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        childUsers = user.getChildUsers();
        childUsers.add(childUser);
        refreshChildUsers();
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    /**
     * Back is handled as a change-account request.
     */
    @Override
    public void onBack() {
        if (listener != null) {
            listener.onChangeAccount();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == changeButton.getId()) {
            if (listener != null) {
                listener.onChangeAccount();
            }
        } else if (view.getId() == addButton.getId()) { //添加子用户
            if (listener != null) {
                listener.onAddChildUser();
            }
        } else if (view.getId() == explainLayout.getId()) {
            if (descDialog == null) {
                descDialog = new MessageDialog(context);
            }
            // Progress starts here and is ended by UserDescCallback on both success and failure.
            dialogHelper.onLoadStart();
            // The request has no query parameters or headers, and the response is handled by
            // UserDescCallback, which is given this view.
            NetworkManager.getInstance().get(ApiConstants.PATH_USER_DESC, null, null, new UserDescCallback(this));
        }
    }
}
