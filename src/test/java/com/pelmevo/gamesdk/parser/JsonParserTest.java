/*
 * Checks how JsonParser turns {code, msg, data} replies into beans. A success fills the User or
 * Order from data, and an error keeps code and msg. Empty input, or an order without data, yields
 * code -100 with 返回数据为空 instead of an exception. The tests call the static parse methods directly
 * and open no pages.
 */
package com.pelmevo.gamesdk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules JsonParser applies to the server's {code, msg, data} replies. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void aSuccessIsReadIntoTheBeans() {
        User user = JsonParser.parseUser("{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":7,\"username\":\"player1\","
                + "\"password\":\"pw\",\"usertype\":1,\"token\":\"tk\",\"mobile\":\"15112345678\","
                + "\"suser\":[{\"suid\":\"s1\",\"sname\":\"alt\",\"status\":1}]}}");
        // code is a public field on the bean, here 0. The User fields come from data, and suser
        // fills getChildUsers.
        assertEquals(0, user.code);
        assertEquals("player1", user.getmName());
        assertEquals(7, user.getUid());
        assertEquals("tk", user.getToken());
        assertEquals("s1", user.getChildUsers().get(0).getSuid());

        // The order nests voucher and paylist objects. money is read as a double, so 2.5 is
        // compared with zero tolerance.
        Order order = JsonParser.parseOrder("{\"code\":0,\"data\":{\"orderid\":\"o1\",\"cporder\":\"cp1\",\"amount\":600,"
                + "\"voucher\":{\"enabled\":1,\"voucherlist\":[{\"voucherid\":\"v1\",\"money\":2.5}]},"
                + "\"paylist\":{\"ali\":{\"enabled\":1,\"payid\":\"ali\"},\"bank\":{\"enabled\":0},\"wx\":{\"enabled\":0}}}}");
        assertEquals(0, order.code);
        assertEquals("cp1", order.getData().getCporder());
        assertEquals(600, order.getData().getAmount());
        assertEquals(2.5, order.getData().getVoucher().getVoucherlist().get(0).getMoney(), 0);
        assertEquals("ali", order.getData().getPaylist().getAli().getPayid());
    }

    @Test
    public void anErrorCodeKeepsCodeAndMessage() {
        String reply = "{\"code\":1003,\"msg\":\"密码错误\"}";
        User user = JsonParser.parseUser(reply);
        assertEquals(1003, user.code);
        assertEquals("密码错误", user.msg);
        Order order = JsonParser.parseOrder(reply);
        assertEquals(1003, order.code);
        assertEquals("密码错误", order.msg);
        // On an error code, parseServicePhones returns no bean at all, unlike parseUser and
        // parseOrder.
        assertNull(JsonParser.parseServicePhones(reply));
    }

    @Test
    public void aSuccessWithoutData() {
        // A token refresh may carry no user data; the child list is still there to read.
        User user = JsonParser.parseUser("{\"code\":0,\"msg\":\"ok\"}");
        assertEquals(0, user.code);
        assertTrue(user.getChildUsers().isEmpty());
        // Callers of an order read its data at once, so an order without data is an error.
        Order order = JsonParser.parseOrder("{\"code\":0,\"msg\":\"ok\"}");
        // This is the same -100 and 返回数据为空 pair that an empty reply gives in the next test.
        assertEquals(-100, order.code);
        assertEquals("返回数据为空", order.msg);
    }

    @Test
    public void anEmptyReplyGivesABeanWithTheParseError() {
        // An empty string throws nothing: each parse returns a bean carrying -100, and getCode
        // returns -100 itself.
        assertEquals(-100, JsonParser.parseUser("").code);
        assertEquals("返回数据为空", JsonParser.parseSignUrl("").msg);
        assertEquals(-100, JsonParser.parseOrder("").code);
        assertEquals(-100, JsonParser.getCode(""));
    }
}
