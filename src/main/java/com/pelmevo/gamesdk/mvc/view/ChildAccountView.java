/*
 * Shows the current user's child accounts as a list and lets the user go back or ask to add one.
 * The constructor inflates the layout and binds the back and add buttons, then reads the current
 * user from the PelmevoGamesApi singleton. refreshChildList rebuilds one row per child from the
 * childUsers field and highlights the last-used child. Back and add clicks, and the onBack hook,
 * are passed to the ChildActionCallback. Clicks on other rows go to one shared
 * ChildAccountClickListener. addChildUser appends to the current user's child list and rebuilds
 * the rows.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.view.ChildActionCallback;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.MessageDialog;

import java.util.List;

public class ChildAccountView extends BaseView implements View.OnClickListener {

    Context context;
    TextView nameText;
    View addButton;
    LinearLayout container;
    List<User.ChildUser> childUsers;
    User.ChildUser lastChildUser;
    View backButton;
    ChildActionCallback callback;
    MessageDialog confirmDialog;
    /**
     * One listener instance is shared by every selectable row; it tells rows apart by the view id
     * set in refreshChildList.
     */
    View.OnClickListener itemClickListener = new ChildAccountClickListener(this);

    public ChildAccountView(Context context, ChildActionCallback callback) {
        this.context = context;
        this.callback = callback;
        // initView must run before initData, because initData writes into nameText, which initView
        // looks up.
        initView(context);
        initData();
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context
                , "trl_child_mananger_layout"), null);

        contentView = rootView;

        nameText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context
                , "tv_child_mananger_name"));

        addButton = rootView.findViewById(ResourceUtils.getViewId(context
                , "bt_child_mananger_add"));

        container = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context
                , "ll_child_mananger_container"));

        backButton = rootView.findViewById(ResourceUtils.getViewId(context
                , "rl_child_mananger_back"));

        bindClickListeners();
    }

    /**
     * Reads the current user's children and last child; nameText shows the last child's name
     * before the rows are built.
     */
    private void initData() {
        User user= PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();

        childUsers =user.getChildUsers();
        lastChildUser = user.getLastChildUser();

        nameText.setText(lastChildUser.getName());
        refreshChildList();
    }

    /**
     * Nothing is added or removed when the list is null or empty, so any rows already in the
     * container stay as they are.
     */
    private void refreshChildList() {
        if (childUsers != null && childUsers.size() > 0) {
            // Rows are cleared first so that each call rebuilds the list rather than appending
            // duplicates.
            container.removeAllViews();
            for (int i = 0; i < childUsers.size(); i++) {
                User.ChildUser childUser = childUsers.get(i);
                View child = LayoutInflater.from(context)
                        .inflate(ResourceUtils.getLayoutId(context
                                , "trl_item_big_user_succeed_layout"), null);
                // the item id is the index into childUsers, read back by the click listener
                child.setId(i);
                TextView childName = (TextView) child.findViewById(ResourceUtils.getViewId(context
                        , "tv_item_big_user_succeed"));
                TextView childStart = (TextView) child.findViewById(ResourceUtils.getViewId(context
                        , "tv_item_big_user_succeed_sture"));
                childName.setText(childUser.getName());

                // The last-used child is drawn in the accent colour and gets no click listener, so
                // only the other children can be picked.
                if (childUser.getSuid().equals(lastChildUser.getSuid())) {
                    childName.setTextColor(Color.parseColor("#FF661A"));
                } else {
                    childName.setTextColor(Color.parseColor("#333333"));
                    child.setOnClickListener(itemClickListener);
                }

                // Status 0 and 2 disable both texts and show their own label; status 1 enables
                // them. Any other value leaves the texts as inflated.
                switch (childUser.getStatus()) {
                    case 0:
                        childName.setEnabled(false);
                        childStart.setEnabled(false);
                        childStart.setText("禁号中");
                        break;
                    case 1:
                        childName.setEnabled(true);
                        childStart.setEnabled(true);
                        childStart.setText("进入游戏>>");
                        break;
                    case 2:
                        childName.setEnabled(false);
                        childStart.setEnabled(false);
                        childStart.setText("出售中");
                        break;
                    default:
                        break;
                }

                // Each row is 330 by 45 dp with a 16 dp gap above it, converted to pixels for this
                // context.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        AppUtils.dipToPx(context, 330),
                        AppUtils.dipToPx(context, 45)
                );
                params.topMargin = AppUtils.dipToPx(context, 16);
                // Inserting at index 0 puts each new row on top. A list of A, B, C therefore shows
                // C, B, A from top to bottom.
                container.addView(child, 0, params);
            }
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Adds to the list returned by the live current user, then redraws the rows from the
     * childUsers field captured in initData.
     */
    public void addChildUser(User.ChildUser childUser) {
        PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser()
                .getChildUsers().add(childUser);
        refreshChildList();
    }

    /**
     * Returns the same view as getView, because initView assigns rootView to contentView.
     */
    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onBack() {
        if (callback != null) {
            callback.onBack();
        }
    }

    /**
     * Buttons are matched by comparing view ids. Row clicks never arrive here because rows use
     * itemClickListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            callback.onBack();
        } else if (v.getId() == addButton.getId()) {
            callback.onAddChild();
        }
    }
}
