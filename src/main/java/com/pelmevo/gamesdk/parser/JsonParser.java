/*
 * Turns server JSON replies into the SDK's bean types, one method per reply kind, with two private
 * helpers for repeated nested shapes. Each method reads code with getInt and msg with optString,
 * and reads data further only when code is 0; parseUser reads data whenever it is present. Every
 * JSONException goes to one catch that overwrites code and msg with the parse-error pair. Nested
 * objects fetched with getJSONObject are required, while leaf values use opt getters.
 * parseServicePhones alone returns null rather than a bean.
 */
package com.pelmevo.gamesdk.parser;

import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.SignUrl;
import com.pelmevo.gamesdk.bean.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's {code, msg, data} replies. Every parseX returns a bean, never null: a reply
 * that is empty, not JSON, has no code, or has code 0 without the data the callers read gets code
 * -100 and msg "返回数据为空". Missing plain keys become "" and 0.
 */
public class JsonParser {

    /**
     * Callers see this value in place of the server's code whenever a reply cannot be read; it
     * differs from the success code 0, so any test against 0 treats it as failure.
     */
    private static final int CODE_PARSE_ERROR = -100;

    private static final String MSG_PARSE_ERROR = "返回数据为空";

    /**
     * Reads only code, without building a bean. getInt throws when code is missing or not numeric,
     * so both cases return -100 rather than 0, and a reply without a code never counts as success.
     */
    public static int getCode(String json) {
        try {
            return new JSONObject(json).getInt("code");
        } catch (JSONException e) {
            return CODE_PARSE_ERROR;
        }
    }

    /**
     * msg is optional: a missing key and unparsable json both give "", so an empty result does not
     * tell the two apart.
     */
    public static String getMessage(String json) {
        try {
            return new JSONObject(json).optString("msg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * data: {uid, username, password, usertype, secrect, token, mobile, suser:[{suid, sname, status}]}.
     * data is optional (a token refresh carries only part of it); the child list is never null.
     */
    public static User parseUser(String json) {
        // The child list is created and attached before any parsing and then filled in place,
        // which is how even the catch branch returns a user carrying a list.
        User user = new User();
        List<User.ChildUser> childUsers = new ArrayList<>();
        user.setChildUsers(childUsers);
        try {
            JSONObject root = new JSONObject(json);
            // Only code is required here; without it the whole reply becomes a parse error even
            // when data is complete.
            user.code = root.getInt("code");
            user.msg = root.optString("msg");
            // Unlike the other parsers, data is read whatever code is, so an error reply that
            // carries data still fills the user; callers must test code before trusting the
            // fields.
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                user.setUid(data.optInt("uid"));
                user.setmName(data.optString("username"));
                user.setmPass(data.optString("password"));
                user.setUserType(data.optInt("usertype"));
                user.setSecrect(data.optString("secrect"));
                user.setToken(data.optString("token"));
                user.setMobile(data.optString("mobile"));
                // suser is optional; a missing value or one that is not an array leaves the child
                // list empty.
                JSONArray array = data.optJSONArray("suser");
                for (int i = 0; array != null && i < array.length(); i++) {
                    // getJSONObject throws if an entry is not an object, which fails the whole
                    // reply but keeps the children already added.
                    JSONObject obj = array.getJSONObject(i);
                    User.ChildUser childUser = new User.ChildUser();
                    childUser.setSuid(obj.optString("suid"));
                    childUser.setName(obj.optString("sname"));
                    childUser.setStatus(obj.optInt("status"));
                    childUsers.add(childUser);
                }
            }
        } catch (JSONException e) {
            // Only code and msg are overwritten, so fields set before the failure stay on the
            // returned user.
            user.code = CODE_PARSE_ERROR;
            user.msg = MSG_PARSE_ERROR;
        }
        return user;
    }

    /**
     * 账号登录的返回，与parseUser相同；调用方随后填入输入的账号和密码
     */
    public static User parseRegisterUser(String json) {
        // Delegates entirely, so it too reads data on any code.
        return parseUser(json);
    }

    /**
     * data: {pay:{payid, iswap, isminiprogram, payurl, appid, userName, path, miniprogramType, callbackurl}}
     */
    public static SignUrl parseSignUrl(String json) {
        SignUrl signUrl = new SignUrl();
        try {
            JSONObject root = new JSONObject(json);
            signUrl.code = root.getInt("code");
            signUrl.msg = root.optString("msg");
            // Any code other than 0 returns the bean with only code and msg, and no data.
            if (signUrl.code == 0) {
                // data and data.pay are both required on success; if either is missing the reply
                // ends as code -100 even though the server sent 0.
                JSONObject obj = root.getJSONObject("data").getJSONObject("pay");
                SignUrl.Pay pay = new SignUrl.Pay();
                pay.setPayid(obj.optString("payid"));
                pay.setIswap(obj.optInt("iswap"));
                pay.setIsminiprogram(obj.optInt("isminiprogram"));
                pay.setPayurl(obj.optString("payurl"));
                pay.setAppid(obj.optString("appid"));
                pay.setUserName(obj.optString("userName"));
                pay.setPath(obj.optString("path"));
                pay.setMiniprogramType(obj.optInt("miniprogramType"));
                pay.setCallbackurl(obj.optString("callbackurl"));
                SignUrl.Data data = new SignUrl.Data();
                data.setPay(pay);
                // Data is attached only after data.pay was found, so a returned code of 0 always
                // comes with data holding a pay.
                signUrl.setData(data);
            }
        } catch (JSONException e) {
            signUrl.code = CODE_PARSE_ERROR;
            signUrl.msg = MSG_PARSE_ERROR;
        }
        return signUrl;
    }

    /**
     * data: {order:[{orderid, ctime, money, nomal:{amount, payid}, voucher:{amount, payid}}], total}
     */
    public static PayRecord parsePayRecord(String json) {
        PayRecord payRecord = new PayRecord();
        try {
            JSONObject root = new JSONObject(json);
            payRecord.code = root.getInt("code");
            payRecord.msg = root.optString("msg");
            if (payRecord.code == 0) {
                // On code 0, data is required, but order is optional and gives an empty list.
                JSONObject obj = root.getJSONObject("data");
                ArrayList<PayRecord.OrderItem> orders = new ArrayList<>();
                JSONArray array = obj.optJSONArray("order");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    PayRecord.OrderItem item = new PayRecord.OrderItem();
                    item.setOrderid(itemObj.optString("orderid"));
                    item.setCtime(itemObj.optString("ctime"));
                    // money is read as an int, while the two parts below keep amount as text.
                    item.setMoney(itemObj.optInt("money"));
                    // Every order must carry both nomal and voucher; one missing anywhere fails
                    // the whole reply, not just that order.
                    item.setNomal(parsePayPart(itemObj.getJSONObject("nomal")));
                    item.setVoucher(parsePayPart(itemObj.getJSONObject("voucher")));
                    orders.add(item);
                }
                PayRecord.Data data = new PayRecord.Data();
                data.setOrder(orders);
                // total is copied from the reply, not counted from order, so a missing total gives
                // 0 even when orders are listed.
                data.setTotal(obj.optInt("total"));
                payRecord.setData(data);
            }
        } catch (JSONException e) {
            payRecord.code = CODE_PARSE_ERROR;
            payRecord.msg = MSG_PARSE_ERROR;
        }
        return payRecord;
    }

    /**
     * Shared by the nomal and voucher parts of an order; obj is never null here because the caller
     * fetches it with getJSONObject.
     */
    private static PayRecord.PayPart parsePayPart(JSONObject obj) {
        PayRecord.PayPart part = new PayRecord.PayPart();
        part.setAmount(obj.optString("amount"));
        part.setPayid(obj.optString("payid"));
        return part;
    }

    /**
     * data: {mobile, isadult, name, cardid, service:[{name, content}], voucher_unused, voucher_used, voucher_expire}
     */
    public static PersonCentre parsePersonCentre(String json) {
        PersonCentre personCentre = new PersonCentre();
        try {
            JSONObject root = new JSONObject(json);
            personCentre.code = root.getInt("code");
            personCentre.msg = root.optString("msg");
            if (personCentre.code == 0) {
                // data is required on code 0; every field inside it is optional.
                JSONObject obj = root.getJSONObject("data");
                PersonCentre.Data data = new PersonCentre.Data();
                data.setMobile(obj.optString("mobile"));
                // isadult is an int flag; a missing key reads as 0.
                data.setIsadult(obj.optInt("isadult"));
                data.setName(obj.optString("name"));
                data.setCardid(obj.optString("cardid"));
                ArrayList<PersonCentre.Service> services = new ArrayList<>();
                // service is optional and gives an empty list; parseServicePhones reads the same
                // name and content pairs.
                JSONArray array = obj.optJSONArray("service");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject serviceObj = array.getJSONObject(i);
                    PersonCentre.Service service = new PersonCentre.Service();
                    service.setName(serviceObj.optString("name"));
                    service.setContent(serviceObj.optString("content"));
                    services.add(service);
                }
                data.setService(services);
                // The three voucher values are kept as the strings sent, so a missing one is ""
                // rather than 0.
                data.setVoucher_unused(obj.optString("voucher_unused"));
                data.setVoucher_used(obj.optString("voucher_used"));
                data.setVoucher_expire(obj.optString("voucher_expire"));
                personCentre.setData(data);
            }
        } catch (JSONException e) {
            personCentre.code = CODE_PARSE_ERROR;
            personCentre.msg = MSG_PARSE_ERROR;
        }
        return personCentre;
    }

    /**
     * data: {voucher:[{money, name, desc, etime}], total}; the voucher list is never null on code 0.
     */
    public static CanuseCommonBean parseCanuseCommonBean(String json) {
        CanuseCommonBean bean = new CanuseCommonBean();
        try {
            JSONObject root = new JSONObject(json);
            bean.code = root.getInt("code");
            bean.msg = root.optString("msg");
            if (bean.code == 0) {
                // data is required on code 0; voucher may be absent, which gives an empty list
                // rather than null.
                JSONObject obj = root.getJSONObject("data");
                ArrayList<CanuseCommonBean.VoucherItem> vouchers = new ArrayList<>();
                JSONArray array = obj.optJSONArray("voucher");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    CanuseCommonBean.VoucherItem item = new CanuseCommonBean.VoucherItem();
                    // money and etime stay as text, unlike Order voucher money, which parseOrder
                    // reads as a double.
                    item.setMoney(itemObj.optString("money"));
                    item.setName(itemObj.optString("name"));
                    item.setDesc(itemObj.optString("desc"));
                    item.setEtime(itemObj.optString("etime"));
                    vouchers.add(item);
                }
                CanuseCommonBean.Data data = new CanuseCommonBean.Data();
                data.setVoucher(vouchers);
                // total is the server's figure, independent of how many items this reply lists; a
                // missing key gives 0.
                data.setTotal(obj.optInt("total"));
                bean.setData(data);
            }
        } catch (JSONException e) {
            bean.code = CODE_PARSE_ERROR;
            bean.msg = MSG_PARSE_ERROR;
        }
        return bean;
    }

    /**
     * data: {service:[{name, content}]}, the same pairs as the user centre's. Each becomes
     * "name_content". Returns null when the reply is not a success.
     */
    public static List<String> parseServicePhones(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // A non-zero code returns null just as a parse failure does, so callers cannot tell a
            // server error from bad JSON and must test for null before use.
            if (root.getInt("code") != 0) {
                return null;
            }
            List<String> phones = new ArrayList<>();
            // data is required even on success; a missing service array gives an empty list, not
            // null.
            JSONArray array = root.getJSONObject("data").optJSONArray("service");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Example: name "A" with content "123" becomes "A_123", and a missing name gives
                // "_123".
                phones.add(obj.optString("name") + "_" + obj.optString("content"));
            }
            return phones;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The reply to PATH_PAYMENT_CREATE. data: {orderid, cporder, item_name, amount (分),
     * voucher:{enabled, voucherlist:[{voucherid, money (元), desc}]}, paylist:{ali, bank, wx}}, each
     * pay channel {enabled, payid, isminiprogram, appid, userName, path, miniprogramType}.
     */
    public static Order parseOrder(String json) {
        Order order = new Order();
        try {
            JSONObject root = new JSONObject(json);
            order.code = root.getInt("code");
            order.msg = root.optString("msg");
            if (order.code == 0) {
                // On code 0, data, data.voucher, data.paylist and its three channels are all
                // required; any missing one fails the whole order.
                JSONObject obj = root.getJSONObject("data");
                Order.Data data = new Order.Data();
                data.setOrderid(obj.optString("orderid"));
                data.setCporder(obj.optString("cporder"));
                data.setItem_name(obj.optString("item_name"));
                // amount is an integer in 分, for example 600 for 6 元.
                data.setAmount(obj.optInt("amount"));

                JSONObject voucherObj = obj.getJSONObject("voucher");
                Order.Voucher voucher = new Order.Voucher();
                voucher.setEnabled(voucherObj.optInt("enabled"));
                ArrayList<Order.VoucherItem> voucherlist = new ArrayList<>();
                JSONArray array = voucherObj.optJSONArray("voucherlist");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    Order.VoucherItem item = new Order.VoucherItem();
                    item.setVoucherid(itemObj.optString("voucherid"));
                    // Voucher money is a double in 元 that defaults to 0, so it is on a different
                    // scale from amount: a 6.0 voucher matches 600 in amount.
                    item.setMoney(itemObj.optDouble("money", 0));
                    item.setDesc(itemObj.optString("desc"));
                    voucherlist.add(item);
                }
                voucher.setVoucherlist(voucherlist);
                data.setVoucher(voucher);

                // ali, bank and wx must each be present even when a channel is off, because
                // enabled is read only inside parseChannel.
                JSONObject paylistObj = obj.getJSONObject("paylist");
                Order.Paylist paylist = new Order.Paylist();
                paylist.setAli(parseChannel(paylistObj.getJSONObject("ali")));
                paylist.setBank(parseChannel(paylistObj.getJSONObject("bank")));
                paylist.setWx(parseChannel(paylistObj.getJSONObject("wx")));
                data.setPaylist(paylist);
                // Attached last, so a returned code of 0 always comes with complete data.
                order.setData(data);
            }
        } catch (JSONException e) {
            order.code = CODE_PARSE_ERROR;
            order.msg = MSG_PARSE_ERROR;
        }
        return order;
    }

    /**
     * Reads one pay channel. Every key is optional, giving 0 or "", and obj is never null because
     * the caller uses getJSONObject.
     */
    private static Order.Channel parseChannel(JSONObject obj) {
        Order.Channel channel = new Order.Channel();
        channel.setEnabled(obj.optInt("enabled"));
        channel.setPayid(obj.optString("payid"));
        channel.setIsminiprogram(obj.optInt("isminiprogram"));
        channel.setAppid(obj.optString("appid"));
        channel.setUserName(obj.optString("userName"));
        channel.setPath(obj.optString("path"));
        channel.setMiniprogramType(obj.optInt("miniprogramType"));
        return channel;
    }
}
