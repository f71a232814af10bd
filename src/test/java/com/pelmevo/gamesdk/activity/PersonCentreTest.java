/*
 * Tests the personal centre shown in PayActivity. It checks how the centre reports a failed load
 * and offers a retry, and how a reply fills the account, binding, identity, service and coupon
 * rows. It also checks which page each row starts, and how sub-accounts are switched and added.
 * CentrePages supplies the logged-in game and opens the pages, and replies are handed to the named
 * callbacks with Pages.reply. The sub-account test changes the current user, so its changes show
 * up in the pages it opens afterwards.
 */
package com.pelmevo.gamesdk.activity;

import static com.pelmevo.gamesdk.activity.CentrePages.PRESENTER;
import static com.pelmevo.gamesdk.activity.Pages.text;
import static com.pelmevo.gamesdk.activity.Pages.click;
import static com.pelmevo.gamesdk.activity.Pages.toast;
import static com.pelmevo.gamesdk.activity.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The personal centre and its sub-accounts. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {

    @Test
    public void failedLoadOffersRetryAndAnErrorCodeShowsItsMessage() {
        PayActivity activity = CentrePages.open(CentrePages.login(1), 7);
        TextView retry = (TextView) SdkTestSupport.get(activity.currentPage(), "retryLabel");
        // The retry label is the failure message followed by the retry text; the failed load gives
        // no message here, so only the suffix shows.
        assertEquals("，点击重试", retry.getText().toString());
        assertEquals(View.GONE, view(activity, "sll_content_trl").getVisibility());
        // The reply goes to the page's controller field; code 20 puts the server message in front
        // of the retry text.
        Pages.reply(PRESENTER + "PersonCentreCallback", "{\"code\":20,\"msg\":\"请重新登录\"}",
                SdkTestSupport.get(activity.currentPage(), "controller"));
        assertEquals("请重新登录，点击重试", retry.getText().toString());
        // Retrying sends the request again, which fails again and leaves only the suffix.
        retry.performClick();
        SdkTestSupport.awaitRequests();
        assertEquals("，点击重试", retry.getText().toString());
    }

    @Test
    public void replyShowsAccountBindIdentityServiceAndCoupons() {
        PayActivity activity = CentrePages.centre(1);
        assertEquals(View.VISIBLE, view(activity, "sll_content_trl").getVisibility());
        assertEquals("player01", text(activity, "tv_account_trl"));
        // A non-zero width shows the account label was laid out.
        assertTrue(view(activity, "tv_account_trl").getWidth() > 0);
        assertEquals("未绑定", text(activity, "tv_bund_phone_trl"));
        assertEquals("未认证", text(activity, "tv_identi_trl"));
        assertEquals("12345", text(activity, "tv_qq_content_trl"));
        assertEquals("有3张可用代金券", text(activity, "tv_canse_coupon_trl"));
        // The sub-account manager stays hidden while opensuser is not set; the sub-account test
        // sets it.
        assertEquals(View.GONE, view(activity, "bt_personer_child_mananger").getVisibility());
        PayActivity phone = CentrePages.centre(2);
        assertEquals("已绑定", text(phone, "tv_bund_phone_trl"));
        assertEquals(View.VISIBLE, view(phone, "rl_bunduser_trl").getVisibility());
        // the bind row does nothing for a phone account
        click(phone, "rl_bund_trl");
        // No activity is started for a phone account.
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void rowsOpenTheirPages() {
        PayActivity activity = CentrePages.centre(3);
        click(activity, "rl_identi_trl");
        IntentForResult identity = shadowOf(activity).getNextStartedActivityForResult();
        // Identity and binding are started for a result, with request codes 104 and 101.
        assertEquals(104, identity.requestCode);
        assertEquals(12, identity.intent.getIntExtra("intent_type", 0));
        assertEquals(0, identity.intent.getIntExtra("identi_type", -1));
        assertTrue(identity.intent.getSerializableExtra("PersonCentre") instanceof PersonCentre);
        click(activity, "rl_bund_trl");
        IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, bind.requestCode);
        assertEquals("13800138000", bind.intent.getStringExtra("mobile"));

        // Pairs of row id and the intent type each row is expected to start; the loop steps by
        // two.
        String[] rows = {"rl_check_trl", "8", "rl_revise_trl", "10", "rl_payed_trl", "4"};
        for (int i = 0; i < rows.length; i += 2) {
            click(activity, rows[i]);
            assertEquals(Integer.parseInt(rows[i + 1]), shadowOf(activity).getNextStartedActivity().getIntExtra("intent_type", 0));
        }
        click(activity, "tv_personer_logout_trl");
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("intent_type", 0));
        click(activity, "rl_guanbi_trl");
        assertTrue(activity.isFinishing());
    }

    private static User.ChildUser child(String suid, int status) {
        User.ChildUser child = new User.ChildUser();
        child.setSuid(suid);
        // Names read 小号 followed by the suid, which the manager page shows.
        child.setName("小号" + suid);
        child.setStatus(status);
        return child;
    }

    @Test
    public void subAccountsSwitchAfterConfirmingAndAddOne() {
        Activity game = CentrePages.login(1);
        // Opensuser 1 makes the sub-account manager button appear in the centre.
        PelmevoGamesApi.getInstance().getmSdkConfig().setOpensuser(1);
        User user = CentrePages.user();
        user.setChildUsers(new ArrayList<>(Arrays.asList(child("1", 1), child("2", 1), child("3", 0))));
        // The first child is made the current one, so the manager shows its name.
        user.setLastChildUser(user.getChildUsers().get(0));
        PayActivity centre = CentrePages.open(game, 7);
        click(centre, "bt_personer_child_mananger");
        PayActivity activity = CentrePages.next(centre);
        assertEquals("小号1", text(activity, "tv_child_mananger_name"));
        ViewGroup rows = view(activity, "ll_child_mananger_container");
        assertEquals(3, rows.getChildCount());
        // Rows are looked up by id; id 2 is the row of the third child, whose status 0 produces
        // the banned-account toast.
        rows.findViewById(2).performClick();
        assertEquals("该小号禁号中！请联系客服", toast());
        // Id 1 is the second child; switching to it opens a confirmation dialog first.
        rows.findViewById(1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceUtils.getId(activity, "tv_message_popupwindow_ok")).performClick();
        assertTrue(SdkTestSupport.events.contains("event:19"));
        assertEquals("2", user.getLastChildUser().getSuid());
        // The switch is kept both on the user and in the trl preferences.
        assertEquals("2", activity.getSharedPreferences("trl", 0).getString("childid", ""));
        assertTrue(activity.isFinishing());

        // The sub-account list can also be opened directly with intent type 15.
        PayActivity list = CentrePages.open(centre, 15);
        click(list, "bt_child_mananger_add");
        assertEquals(105, shadowOf(list).getNextStartedActivityForResult().requestCode);
        PayActivity add = CentrePages.next(list);
        EditText name = view(add, "et_bt_add_child_jjyx");
        // Eleven characters exceed the ten-character limit, so the field gets an error instead of
        // a request being made.
        name.setText("小号444444444");
        click(add, "bt_add_child_jjyx");
        assertEquals("用户名字符不能大于10位", name.getError().toString());
        name.setText("小号4");
        click(add, "bt_add_child_jjyx");
        assertEquals("", toast());
        Pages.reply(CentrePages.VIEW + "ChildAddResponseHandler", "{\"code\":3}", add.currentPage());
        // Code 3 shows a generic system error with the code.
        assertEquals("系统错误(3)", toast());
        Pages.reply(CentrePages.VIEW + "ChildAddResponseHandler",
                "{\"code\":0,\"data\":{\"suser\":{\"suid\":\"4\",\"sname\":\"小号4\",\"status\":1}}}", add.currentPage());
        // The new sub-account comes back with result code 105, the same code the list used to
        // start this page.
        assertEquals(105, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        CentrePages.returnResult(add, list);
        // Delivering the result to the list adds a fourth row.
        assertEquals(4, ((ViewGroup) view(list, "ll_child_mananger_container")).getChildCount());
    }
}
