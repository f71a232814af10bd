/*
 * Keeps a stack of SDK page views inside one activity and shows the top page's view as the
 * activity content. Subclasses push pages and pop them on back, or pop two at once to return to an
 * earlier page. Each pop releases the removed page and moves focus from the old top page to the
 * new one. When only one page is left, back finishes the activity with a fade, except for a few
 * page types that handle back themselves. The activity also registers itself with ActivityStack in
 * onCreate and leaves it in onDestroy.
 */
package com.pelmevo.gamesdk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmevo.gamesdk.mvc.view.BaseView;
import com.pelmevo.gamesdk.mvc.view.BigUserSucceedView;
import com.pelmevo.gamesdk.mvc.view.LoginView;
import com.pelmevo.gamesdk.mvc.view.PayView;
import com.pelmevo.gamesdk.mvc.view.PhoneRegisterView;
import com.pelmevo.gamesdk.mvc.view.QuickLoginView;
import com.pelmevo.gamesdk.mvc.view.UpgradeSucceedView;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.Stack;

/**
 * Sdk Activity Base class just to provide a stack management for
 * adding and removing views
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The top element is the page whose view was last set as content by pushPage, popPage or a
     * two-page back; showPage sets content without touching this stack.
     */
    protected Stack<BaseView> pageStack = new Stack<>();

    /*
     * (non-Javadoc)
     *
     * release page
     */
    private void releasePage(BaseView current) {
        // Phone-register pages are the only type released here, by stopping their countdown; other
        // page types need nothing.
        if (current instanceof PhoneRegisterView) {// 销毁倒计时线程
            PhoneRegisterView registerView = (PhoneRegisterView) current;
            registerView.cancelCountdown();
        }
    }

    /*
     * (non-Javadoc)
     *
     * clear all pages
     */
    protected void clearPages() {
        // Only the top page loses focus, and pages are dropped without releasePage, unlike
        // closeAll, so a register countdown in the stack keeps running.
        BaseView topView = pageStack.isEmpty() ? null : pageStack.peek();
        if (topView != null) {
            topView.getView().clearFocus();
        }
        pageStack.clear();
    }

    /*
     * push a page into stack.
     */
    protected void pushPage(BaseView view) {
        // The old top page stays in the stack and only loses focus, so popPage can show it again
        // later.
        if (pageStack.size() > 0) {
            BaseView topView = pageStack.peek();
            topView.getView().clearFocus();
        }
        pageStack.push(view);
        setContentView(view.getView());
        view.getView().requestFocus();
    }

    /*
     * (non-Javadoc)
     *
     * close all pages
     */
    protected void closeAll() {
        // Every page is released before the stack is emptied, so a register countdown deeper in
        // the stack is stopped too.
        for (BaseView page : pageStack) {
            releasePage(page);
        }
        pageStack.clear();
        finish();
        // Called after finish() so the fade pair applies to this activity's exit.
        overridePendingTransition(ResourceUtils.getAnimId(this, "trl_alpha_in"), ResourceUtils.getAnimId(this, "trl_alpha_out"));
    }

    /*
     * (non-Javadoc)
     *
     * show page
     */
    protected void showPage(BaseView view) {
        // Sets the content without pushing, so back handling still works on whatever the stack
        // held before, possibly an empty stack.
        setContentView(view.getView());
    }

    /*
     * (non-Javadoc)
     *
     * pop the top page
     */
    protected BaseView popPage() {
        BaseView topView = null;
        // With two or more pages the top is popped and the page beneath it is shown. With one
        // page, the page type decides what back does. With an empty stack nothing happens and null
        // is returned.
        if (pageStack.size() > 1) {
            topView = pageStack.pop();
            releasePage(topView);
            // Going back from an upgrade-success page closes the whole activity instead of showing
            // the page beneath it, and null is returned.
            if (topView instanceof UpgradeSucceedView) {
                closeAll();
                topView = null;
            } else {
                topView.getView().clearFocus();
                topView = pageStack.peek();
                setContentView(topView.getView());
                topView.getView().requestFocus();
            }
        } else if (pageStack.size() > 0) {
            // The last page stays in the stack. A quick-login page ignores back, pay and big-user
            // pages get their own onBackPressed, and any other page finishes the activity with the
            // fade.
            topView = pageStack.peek();
            if (topView instanceof QuickLoginView) {// 快速登陆的按钮事件可以无需退出Activity
                // 不需要做事情
            } else if (topView instanceof PayView) {// 支付页的按钮事件可以无需退出Activity
                topView.onBackPressed();
            } else if (topView instanceof BigUserSucceedView) {// 大用户的按钮事件可以无需退出Activity
                topView.onBackPressed();
            } else {
                finish();
                overridePendingTransition(ResourceUtils.getAnimId(this, "trl_alpha_in"), ResourceUtils.getAnimId(this, "trl_alpha_out"));
            }
        }
        return topView;
    }

    /**
     * hide current view
     *
     * @return
     */
    protected BaseView backWithAnimation() {
        BaseView topView = null;
        // Pops two pages at once. For example, with [login, register, verify] it releases verify
        // and register and shows login. With an empty stack, peek throws EmptyStackException.
        if (pageStack.size() > 2) {
            topView = pageStack.pop();
            releasePage(topView);
            topView.getView().clearFocus();
            topView = pageStack.pop();
            releasePage(topView);
            topView.getView().clearFocus();
            topView = pageStack.peek();
            setContentView(topView.getView());
            topView.getView().requestFocus();

        } else {
            // With one or two pages nothing is popped: the top view stays on the stack and fades
            // out, with HideAnimationListener attached to the animation.
            topView = pageStack.peek();
            Animation fadeOut = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_alpha_out"));
            fadeOut.setAnimationListener(new HideAnimationListener(this));
            topView.getView().startAnimation(fadeOut);
        }
        return topView;
    }

    /**
     * back a page
     *
     * @return last view
     */
    protected BaseView backToPage(String account, String password) {
        BaseView topView = null;
        // Same two-page pop as backWithAnimation, but the exposed page can be given the account
        // and password, and the fade uses ShowAnimationListener instead.
        if (pageStack.size() > 2) {
            topView = pageStack.pop();
            releasePage(topView);
            topView.getView().clearFocus();
            topView = pageStack.pop();
            releasePage(topView);
            topView.getView().clearFocus();
            topView = pageStack.peek();
            // Only a LoginView receives the credentials; any other exposed page is shown
            // unchanged.
            if (topView instanceof LoginView) {
                LoginView loginView = (LoginView) topView;
                loginView.fillAccount(account, password);
            }
            setContentView(topView.getView());
            topView.getView().requestFocus();

        } else {
            topView = pageStack.peek();
            Animation fadeOut = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_alpha_out"));
            fadeOut.setAnimationListener(new ShowAnimationListener(this));
            topView.getView().startAnimation(fadeOut);
        }
        return topView;
    }

    /**
     * get top page
     *
     * @return
     */
    protected BaseView currentPage() {
        // Returns null on an empty stack, where a bare peek would throw.
        if (pageStack.size() > 0) {
            return pageStack.peek();
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityStack on create; onDestroy removes it again.
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }
}
