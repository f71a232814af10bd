/*
 * Checks AppUtils.isPhoneNumber through the login page. Each test starts the SDK, opens the
 * container with intent_type 1, types into et_login_name_trl and taps find password, then reads
 * the phone field on the recovery page. Eleven digits are carried over; a comma inside, or a
 * twelfth digit, leaves the field empty.
 */
package com.pelmevo.gamesdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.view.PhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AppUtils.isPhoneNumber as the login page uses it: "find password" carries the typed phone over
 * to the recovery page only when it is a phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** Types into the login page's phone field, taps "find password", returns the recovery page's phone. */
    private static String phoneCarriedToRecovery(String typed) {
        // Each call starts a fresh SDK and container, so the three tests share no typed state.
        Intent intent = new Intent(SdkTestSupport.initSdk(), ContainerActivity.class).putExtra("intent_type", 1);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        SdkTestSupport.awaitRequests();
        ((EditText) activity.findViewById(ResourceUtils.getId(activity, "et_login_name_trl"))).setText(typed);
        // The tap pushes the recovery page, and the wait lets its requests finish before its phone
        // field is read.
        activity.findViewById(ResourceUtils.getId(activity, "tv_login_findview_trl")).performClick();
        SdkTestSupport.awaitRequests();
        return ((PhoneEditText) activity.findViewById(ResourceUtils.getId(activity, "et_findpass_phone_trl"))).getPhoneText();
    }

    @Test
    public void aValidNumberIsCarriedOver() {
        assertEquals("15112345678", phoneCarriedToRecovery("15112345678"));
    }

    @Test
    public void aCommaInThePrefixIsNotANumber() {
        // The same length as the valid number, but with a comma in the third place.
        assertEquals("", phoneCarriedToRecovery("15,12345678"));
    }

    @Test
    public void aNumberOneDigitTooLongIsNotANumber() {
        // Twelve digits: the valid number with a 9 appended.
        assertEquals("", phoneCarriedToRecovery("151123456789"));
    }
}
