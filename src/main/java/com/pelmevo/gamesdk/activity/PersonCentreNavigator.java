/*
 * Turns actions on the personal-centre page into navigation. Most actions open a new PayActivity
 * with an intent_type that handleIntentType maps to a page, and onClose pops the current page.
 * Actions that change what the centre shows use startActivityForResult so that onActivityResult
 * can refresh it; the others use plain startActivity. Each launch of a PayActivity replaces the
 * default transition with the trl_activity_strat_in enter animation and no exit animation.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.interfaces.view.PersonCentreActionListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

class PersonCentreNavigator implements PersonCentreActionListener {
    final PayActivity payActivity;

    PersonCentreNavigator(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onLogout() {
        //页面跳转

        Intent intent = new Intent(payActivity, ContainerActivity.class);
        // Type 3 goes to ContainerActivity, not PayActivity. The close listener is registered
        // statically before the start, so it is in place when that screen reports back, and it
        // then pops this page.
        intent.putExtra("intent_type", 3);
        ContainerActivity.setLogoutListener(new PersonCentreCloseCallback(this));
        payActivity.startActivity(intent);


    }

    @Override
    public void onIdentify(int identi_type, PersonCentre info) {
        //实名认证
        Intent intent = new Intent();
        intent.putExtra("intent_type", 12);
        // identi_type is passed through unchanged to IdentityView; handleIntentType reads it with
        // a default of 0.
        intent.putExtra("identi_type",identi_type);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PersonCentre.class.getSimpleName(), info);
        intent.putExtras(bundle);
        intent.setClass(payActivity, PayActivity.class);
        // Request 104 pairs with setResult(104) from IdentityPageCallback. onActivityResult turns it
        // into updateIdentity on this page.
        payActivity.startActivityForResult(intent,104);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }
    

    @Override
    public void onCheck(PersonCentre info) {
        Intent intent = new Intent(this.payActivity, PayActivity.class);
        // Type 8 shows the personal coupons for the given centre data. No result is awaited, so
        // this page is not refreshed afterwards.
        intent.putExtra("intent_type", 8);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PersonCentre.class.getSimpleName(), info);
        intent.putExtras(bundle);
        payActivity.startActivity(intent);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }

    @Override
    public void onBindPhone(String number) {

        Intent intent = new Intent();
        intent.putExtra("intent_type", 13);
        // The current number is handed on so that BindPhoneView can start from it.
        intent.putExtra("mobile",number);
        intent.setClass(payActivity, PayActivity.class);
        // Request 101 pairs with setResult(101) from BindPhonePageCallback and leads to
        // refreshBindInfo.
        payActivity.startActivityForResult(intent,101);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }

    @Override
    public void onClose() {
        // Popping removes the personal-centre page from this activity's own page stack.
        payActivity.popPage();
    }

    @Override
    public void onRevise() {
        //修改密码
        Intent intent = new Intent();
        intent.putExtra("intent_type", 10);
        intent.setClass(payActivity, PayActivity.class);
        // No result is awaited. RevisePasswordPageCallback saves the changed user itself.
        payActivity.startActivity(intent);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }

    @Override
    public void onChildManager() {
        //切换账号
        Intent intent = new Intent(payActivity, PayActivity.class);
        // Type 15 opens the child-account list without awaiting a result.
        intent.putExtra("intent_type", 15);
        payActivity.startActivity(intent);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);

    }

    @Override
    public void onBindUser() {
        //实名认证
        Intent intent = new Intent(payActivity, PayActivity.class);
        intent.putExtra("intent_type", 17);
        // Request 101 pairs with setResult(101) from RealNamePageCallback and leads to
        // refreshBindInfo.
        payActivity.startActivityForResult(intent,101);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }

    @Override
    public void onPaid() {
        //订单详情
        Intent intent = new Intent(payActivity, PayActivity.class);
        // Type 4 opens the order records page, and nothing is returned.
        intent.putExtra("intent_type", 4);
        payActivity.startActivity(intent);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }
}
