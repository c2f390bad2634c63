/*
 * Turns named calls into POST requests to ApiUrls.BASE_URL + "/api/" + a path named after each
 * method, all through the one shared instance from getInstance. Each public method only picks its
 * path and delegates to request, which hands the URL and form parameters to HttpClient.post. When
 * HttpClient calls back, request posts a Message with what set to SUCCESS or FAILURE and obj set
 * to the body string. The CheckSmsData overloads first flatten their object with toParams. Only
 * those overloads and getPact pass an Activity; every other call passes null, so its reply reaches
 * the handler even after the calling screen finishes.
 */
package com.pelberen.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelberen.config.ApiUrls;
import com.pelberen.model.CheckSmsData;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口客户端（单例）。
 * 每个接口方法把表单参数 POST 到 ApiUrls.BASE_URL + "/api/" + 方法名；
 * 成功时 handler 收到 what = 1000、obj = 响应体字符串，失败时 what = -1、obj = 错误说明。
 */
public class ApiClient {

    /**
     * These are the only what codes request ever sets: SUCCESS when HttpClient reports success and
     * FAILURE otherwise, so a handler only needs to tell these two apart.
     */
    public static final int SUCCESS = 1000;
    public static final int FAILURE = -1;

    /**
     * It is volatile so that a thread seeing a non-null instance in getInstance's unlocked check
     * also sees a fully built object; without it, the double-checked lock could hand out a partly
     * constructed client.
     */
    private static volatile ApiClient instance;

    /**
     * The constructor is private, so instances come only from getInstance; the client has no
     * per-instance fields, so every caller shares the same one.
     */
    private ApiClient() {
    }

    public static ApiClient getInstance() {
        // The first check runs without the lock, so calls made after creation never enter the
        // monitor.
        if (instance == null) {
            synchronized (ApiClient.class) {
                // The check is repeated under the lock because two threads can both pass the first
                // check, and only the first one into the block may create the client.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    /**
     * Like every Map overload here, this passes params through unchanged and null as the activity,
     * so the reply reaches handler even if the calling screen has finished in the meantime; the
     * path is /api/addContacts.
     */
    public void addContacts(Map<String, ?> params, Handler handler) {
        request("addContacts", params, handler, null);
    }

    public void bindPhone(Map<String, ?> params, Handler handler) {
        request("bindPhone", params, handler, null);
    }

    /**
     * Posts to /api/bindQQ; the path keeps the method name's exact case, so this call and bindQq
     * go to two different URLs.
     */
    public void bindQQ(Map<String, ?> params, Handler handler) {
        request("bindQQ", params, handler, null);
    }

    /**
     * Posts to /api/bindQq, a path that differs from bindQQ's only in letter case.
     */
    public void bindQq(Map<String, ?> params, Handler handler) {
        request("bindQq", params, handler, null);
    }

    /**
     * Posts to /api/bindWeChat; bindWechat below differs only in letter case and so targets a
     * separate path.
     */
    public void bindWeChat(Map<String, ?> params, Handler handler) {
        request("bindWeChat", params, handler, null);
    }

    /**
     * Separate path /api/bindWechat; see bindWeChat.
     */
    public void bindWechat(Map<String, ?> params, Handler handler) {
        request("bindWechat", params, handler, null);
    }

    public void cancelApply(Map<String, ?> params, Handler handler) {
        request("cancelApply", params, handler, null);
    }

    /**
     * changePassword, postChangePwd, updatePassword and updatePwd each post to their own path
     * named after the method, and none of them forwards to another.
     */
    public void changePassword(Map<String, ?> params, Handler handler) {
        request("changePassword", params, handler, null);
    }

    public void checkOrder(Map<String, ?> params, Handler handler) {
        request("checkOrder", params, handler, null);
    }

    public void checkOrderMoney(Map<String, ?> params, Handler handler) {
        request("checkOrderMoney", params, handler, null);
    }

    /**
     * Flattens data with toParams and passes activity, so the reply is dropped if that activity is
     * finishing when HttpClient calls back; with a null activity the reply always goes to handler.
     */
    public void checkSms(CheckSmsData data, Handler handler, Activity activity) {
        request("checkSms", toParams(data), handler, activity);
    }

    /**
     * Uses the same /api/checkSms path as the CheckSmsData overload, but the caller builds the
     * fields and no activity check is made.
     */
    public void checkSms(Map<String, ?> params, Handler handler) {
        request("checkSms", params, handler, null);
    }

    public void checkVersion(Map<String, ?> params, Handler handler) {
        request("checkVersion", params, handler, null);
    }

    public void claimCash(Map<String, ?> params, Handler handler) {
        request("claimCash", params, handler, null);
    }

    public void commitApply(Map<String, ?> params, Handler handler) {
        request("commitApply", params, handler, null);
    }

    public void commitCarInfo(Map<String, ?> params, Handler handler) {
        request("commitCarInfo", params, handler, null);
    }

    public void deleteAddress(Map<String, ?> params, Handler handler) {
        request("deleteAddress", params, handler, null);
    }

    public void deleteContact(Map<String, ?> params, Handler handler) {
        request("deleteContact", params, handler, null);
    }

    public void editContact(Map<String, ?> params, Handler handler) {
        request("editContact", params, handler, null);
    }

    /**
     * fetchMineData, getMineData and requestMineData are three independent calls with three
     * different paths; calling one does not reach the others.
     */
    public void fetchMineData(Map<String, ?> params, Handler handler) {
        request("fetchMineData", params, handler, null);
    }

    public void fetchOrderGroupDetail(Map<String, ?> params, Handler handler) {
        request("fetchOrderGroupDetail", params, handler, null);
    }

    public void fetchOrderGroupSecurityPlanDetail(Map<String, ?> params, Handler handler) {
        request("fetchOrderGroupSecurityPlanDetail", params, handler, null);
    }

    /**
     * fetchPersonalInfo, getPersonalInfo and requestPersonalInfo likewise post to three different
     * paths.
     */
    public void fetchPersonalInfo(Map<String, ?> params, Handler handler) {
        request("fetchPersonalInfo", params, handler, null);
    }

    public void fetchUnreadMessageCount(Map<String, ?> params, Handler handler) {
        request("fetchUnreadMessageCount", params, handler, null);
    }

    public void getAddressDetail(Map<String, ?> params, Handler handler) {
        request("getAddressDetail", params, handler, null);
    }

    public void getAddressList(Map<String, ?> params, Handler handler) {
        request("getAddressList", params, handler, null);
    }

    public void getApplyDetail(Map<String, ?> params, Handler handler) {
        request("getApplyDetail", params, handler, null);
    }

    public void getApplyPolicyList(Map<String, ?> params, Handler handler) {
        request("getApplyPolicyList", params, handler, null);
    }

    public void getAreaList(Map<String, ?> params, Handler handler) {
        request("getAreaList", params, handler, null);
    }

    public void getBankCardInfo(Map<String, ?> params, Handler handler) {
        request("getBankCardInfo", params, handler, null);
    }

    public void getCashRecords(Map<String, ?> params, Handler handler) {
        request("getCashRecords", params, handler, null);
    }

    public void getClaimMoneyDetail(Map<String, ?> params, Handler handler) {
        request("getClaimMoneyDetail", params, handler, null);
    }

    public void getClaimWithdrawRecords(Map<String, ?> params, Handler handler) {
        request("getClaimWithdrawRecords", params, handler, null);
    }

    public void getConfirmOrder(Map<String, ?> params, Handler handler) {
        request("getConfirmOrder", params, handler, null);
    }

    /**
     * getContactList and getContactsList differ by one letter and post to different paths,
     * /api/getContactList and /api/getContactsList.
     */
    public void getContactList(Map<String, ?> params, Handler handler) {
        request("getContactList", params, handler, null);
    }

    public void getContactsList(Map<String, ?> params, Handler handler) {
        request("getContactsList", params, handler, null);
    }

    public void getCunnarUserid(Map<String, ?> params, Handler handler) {
        request("getCunnarUserid", params, handler, null);
    }

    public void getDiscountData(Map<String, ?> params, Handler handler) {
        request("getDiscountData", params, handler, null);
    }

    public void getDiscountHistory(Map<String, ?> params, Handler handler) {
        request("getDiscountHistory", params, handler, null);
    }

    public void getDiscountList(Map<String, ?> params, Handler handler) {
        request("getDiscountList", params, handler, null);
    }

    public void getDownloadPolicy(Map<String, ?> params, Handler handler) {
        request("getDownloadPolicy", params, handler, null);
    }

    /**
     * The number is only part of the path /api/getDownloadUrlFor105; getDownloadUrlFor107 posts to
     * a separate path and shares nothing else with this call.
     */
    public void getDownloadUrlFor105(Map<String, ?> params, Handler handler) {
        request("getDownloadUrlFor105", params, handler, null);
    }

    public void getDownloadUrlFor107(Map<String, ?> params, Handler handler) {
        request("getDownloadUrlFor107", params, handler, null);
    }

    public void getGiftOrderDetail(Map<String, ?> params, Handler handler) {
        request("getGiftOrderDetail", params, handler, null);
    }

    public void getGiftPayInfo(Map<String, ?> params, Handler handler) {
        request("getGiftPayInfo", params, handler, null);
    }

    public void getGiftPaySuccess(Map<String, ?> params, Handler handler) {
        request("getGiftPaySuccess", params, handler, null);
    }

    public void getGroupPolicyDownloadUrl(Map<String, ?> params, Handler handler) {
        request("getGroupPolicyDownloadUrl", params, handler, null);
    }

    /**
     * getHomeData, getHomeIndex and requestHomeData each post to their own path with the caller's
     * params.
     */
    public void getHomeData(Map<String, ?> params, Handler handler) {
        request("getHomeData", params, handler, null);
    }

    public void getHomeIndex(Map<String, ?> params, Handler handler) {
        request("getHomeIndex", params, handler, null);
    }

    public void getLoveOrderDetail(Map<String, ?> params, Handler handler) {
        request("getLoveOrderDetail", params, handler, null);
    }

    public void getLovePolicyDownloadUrl(Map<String, ?> params, Handler handler) {
        request("getLovePolicyDownloadUrl", params, handler, null);
    }

    public void getLovePolicyUrl(Map<String, ?> params, Handler handler) {
        request("getLovePolicyUrl", params, handler, null);
    }

    public void getMemberCenterData(Map<String, ?> params, Handler handler) {
        request("getMemberCenterData", params, handler, null);
    }

    public void getMessageDetail(Map<String, ?> params, Handler handler) {
        request("getMessageDetail", params, handler, null);
    }

    public void getMessageList(Map<String, ?> params, Handler handler) {
        request("getMessageList", params, handler, null);
    }

    public void getMineData(Map<String, ?> params, Handler handler) {
        request("getMineData", params, handler, null);
    }

    public void getMinePolicy(Map<String, ?> params, Handler handler) {
        request("getMinePolicy", params, handler, null);
    }

    public void getMoneyDetail(Map<String, ?> params, Handler handler) {
        request("getMoneyDetail", params, handler, null);
    }

    public void getMyContract(Map<String, ?> params, Handler handler) {
        request("getMyContract", params, handler, null);
    }

    public void getMyDiscountList(Map<String, ?> params, Handler handler) {
        request("getMyDiscountList", params, handler, null);
    }

    public void getMyPolicyList(Map<String, ?> params, Handler handler) {
        request("getMyPolicyList", params, handler, null);
    }

    public void getNewsState(Map<String, ?> params, Handler handler) {
        request("getNewsState", params, handler, null);
    }

    public void getOrderDetail(Map<String, ?> params, Handler handler) {
        request("getOrderDetail", params, handler, null);
    }

    public void getOtherPolicy(Map<String, ?> params, Handler handler) {
        request("getOtherPolicy", params, handler, null);
    }

    public void getOtherPolicyList(Map<String, ?> params, Handler handler) {
        request("getOtherPolicyList", params, handler, null);
    }

    /**
     * This is the one Map overload that passes an activity, so its reply is thrown away if that
     * activity is finishing when the request completes.
     */
    public void getPact(Map<String, ?> params, Handler handler, Activity activity) {
        request("getPact", params, handler, activity);
    }

    public void getPerfectInfo(Map<String, ?> params, Handler handler) {
        request("getPerfectInfo", params, handler, null);
    }

    public void getPersonalInfo(Map<String, ?> params, Handler handler) {
        request("getPersonalInfo", params, handler, null);
    }

    public void getPolicyDownloadUrl(Map<String, ?> params, Handler handler) {
        request("getPolicyDownloadUrl", params, handler, null);
    }

    public void getPolicyList(Map<String, ?> params, Handler handler) {
        request("getPolicyList", params, handler, null);
    }

    public void getPolicyMessageList(Map<String, ?> params, Handler handler) {
        request("getPolicyMessageList", params, handler, null);
    }

    public void getPolicyPdfUrl(Map<String, ?> params, Handler handler) {
        request("getPolicyPdfUrl", params, handler, null);
    }

    public void getPolicyUrlByNum(Map<String, ?> params, Handler handler) {
        request("getPolicyUrlByNum", params, handler, null);
    }

    public void getPolicyUrlByNumId(Map<String, ?> params, Handler handler) {
        request("getPolicyUrlByNumId", params, handler, null);
    }

    public void getPolicyUrlByPolicyNum(Map<String, ?> params, Handler handler) {
        request("getPolicyUrlByPolicyNum", params, handler, null);
    }

    public void getPolicyUrlLove(Map<String, ?> params, Handler handler) {
        request("getPolicyUrlLove", params, handler, null);
    }

    public void getProvinceList(Map<String, ?> params, Handler handler) {
        request("getProvinceList", params, handler, null);
    }

    /**
     * getQQUnionId and getQqUniqueId are distinct names and distinct paths; neither maps onto the
     * other.
     */
    public void getQQUnionId(Map<String, ?> params, Handler handler) {
        request("getQQUnionId", params, handler, null);
    }

    public void getQqUniqueId(Map<String, ?> params, Handler handler) {
        request("getQqUniqueId", params, handler, null);
    }

    public void getRealNameInfo(Map<String, ?> params, Handler handler) {
        request("getRealNameInfo", params, handler, null);
    }

    public void getRecordList(Map<String, ?> params, Handler handler) {
        request("getRecordList", params, handler, null);
    }

    public void getSpendDiscount(Map<String, ?> params, Handler handler) {
        request("getSpendDiscount", params, handler, null);
    }

    public void getStreetList(Map<String, ?> params, Handler handler) {
        request("getStreetList", params, handler, null);
    }

    public void getSwitchUserList(Map<String, ?> params, Handler handler) {
        request("getSwitchUserList", params, handler, null);
    }

    public void getSystemMessage(Map<String, ?> params, Handler handler) {
        request("getSystemMessage", params, handler, null);
    }

    public void getUserBank(Map<String, ?> params, Handler handler) {
        request("getUserBank", params, handler, null);
    }

    public void getUserBankCard(Map<String, ?> params, Handler handler) {
        request("getUserBankCard", params, handler, null);
    }

    public void getUserBankInfo(Map<String, ?> params, Handler handler) {
        request("getUserBankInfo", params, handler, null);
    }

    public void getWalletData(Map<String, ?> params, Handler handler) {
        request("getWalletData", params, handler, null);
    }

    public void getWalletInfo(Map<String, ?> params, Handler handler) {
        request("getWalletInfo", params, handler, null);
    }

    /**
     * login, smsLogin, qqLogin and weixinLogin each post to their own path; the fields each one
     * needs come only from the caller's params.
     */
    public void login(Map<String, ?> params, Handler handler) {
        request("login", params, handler, null);
    }

    public void memberConfirm(Map<String, ?> params, Handler handler) {
        request("memberConfirm", params, handler, null);
    }

    public void memberOpenSuccess(Map<String, ?> params, Handler handler) {
        request("memberOpenSuccess", params, handler, null);
    }

    public void memberPay(Map<String, ?> params, Handler handler) {
        request("memberPay", params, handler, null);
    }

    /**
     * Despite the generic name, this posts to the fixed path /api/post like any other call.
     */
    public void post(Map<String, ?> params, Handler handler) {
        request("post", params, handler, null);
    }

    /**
     * postAliPay and requestAliPay post to separate paths, as postWxPay and requestWxPay do.
     */
    public void postAliPay(Map<String, ?> params, Handler handler) {
        request("postAliPay", params, handler, null);
    }

    public void postAuthInfo(Map<String, ?> params, Handler handler) {
        request("postAuthInfo", params, handler, null);
    }

    public void postChangePwd(Map<String, ?> params, Handler handler) {
        request("postChangePwd", params, handler, null);
    }

    public void postWxPay(Map<String, ?> params, Handler handler) {
        request("postWxPay", params, handler, null);
    }

    public void qqLogin(Map<String, ?> params, Handler handler) {
        request("qqLogin", params, handler, null);
    }

    public void recordLogin(Map<String, ?> params, Handler handler) {
        request("recordLogin", params, handler, null);
    }

    public void register(Map<String, ?> params, Handler handler) {
        request("register", params, handler, null);
    }

    public void requestAliPay(Map<String, ?> params, Handler handler) {
        request("requestAliPay", params, handler, null);
    }

    public void requestBundBankCardInfo(Map<String, ?> params, Handler handler) {
        request("requestBundBankCardInfo", params, handler, null);
    }

    public void requestCarOtherInfo(Map<String, ?> params, Handler handler) {
        request("requestCarOtherInfo", params, handler, null);
    }

    /**
     * Flattens data with toParams, so fields Gson leaves out, such as nulls, are not sent; the
     * reply is dropped if activity is finishing.
     */
    public void requestCheckSms(CheckSmsData data, Handler handler, Activity activity) {
        request("requestCheckSms", toParams(data), handler, activity);
    }

    public void requestHomeData(Map<String, ?> params, Handler handler) {
        request("requestHomeData", params, handler, null);
    }

    public void requestMemberData(Map<String, ?> params, Handler handler) {
        request("requestMemberData", params, handler, null);
    }

    public void requestMessageState(Map<String, ?> params, Handler handler) {
        request("requestMessageState", params, handler, null);
    }

    public void requestMineData(Map<String, ?> params, Handler handler) {
        request("requestMineData", params, handler, null);
    }

    public void requestMyContract(Map<String, ?> params, Handler handler) {
        request("requestMyContract", params, handler, null);
    }

    public void requestOrderChartShare(Map<String, ?> params, Handler handler) {
        request("requestOrderChartShare", params, handler, null);
    }

    public void requestPerfectInfo(Map<String, ?> params, Handler handler) {
        request("requestPerfectInfo", params, handler, null);
    }

    public void requestPersonalInfo(Map<String, ?> params, Handler handler) {
        request("requestPersonalInfo", params, handler, null);
    }

    /**
     * requestPolicyDownloadUrl and requestPolicyDownloadUrlByNumId post to two separate paths, and
     * each is apart from getPolicyDownloadUrl.
     */
    public void requestPolicyDownloadUrl(Map<String, ?> params, Handler handler) {
        request("requestPolicyDownloadUrl", params, handler, null);
    }

    public void requestPolicyDownloadUrlByNumId(Map<String, ?> params, Handler handler) {
        request("requestPolicyDownloadUrlByNumId", params, handler, null);
    }

    public void requestShoppingOrderNum(Map<String, ?> params, Handler handler) {
        request("requestShoppingOrderNum", params, handler, null);
    }

    public void requestVerificationInfo(Map<String, ?> params, Handler handler) {
        request("requestVerificationInfo", params, handler, null);
    }

    public void requestWalletData(Map<String, ?> params, Handler handler) {
        request("requestWalletData", params, handler, null);
    }

    public void requestWxPay(Map<String, ?> params, Handler handler) {
        request("requestWxPay", params, handler, null);
    }

    public void resetPassword(Map<String, ?> params, Handler handler) {
        request("resetPassword", params, handler, null);
    }

    public void saveAddress(Map<String, ?> params, Handler handler) {
        request("saveAddress", params, handler, null);
    }

    public void savePerfectInfo(Map<String, ?> params, Handler handler) {
        request("savePerfectInfo", params, handler, null);
    }

    public void searchPolicy(Map<String, ?> params, Handler handler) {
        request("searchPolicy", params, handler, null);
    }

    /**
     * Uses the same flattening and activity check as requestCheckSms, posted to /api/sendCheckSms.
     */
    public void sendCheckSms(CheckSmsData data, Handler handler, Activity activity) {
        request("sendCheckSms", toParams(data), handler, activity);
    }

    /**
     * Despite its general name, this posts only to /api/sendRequest, with data flattened by
     * toParams.
     */
    public void sendRequest(CheckSmsData data, Handler handler, Activity activity) {
        request("sendRequest", toParams(data), handler, activity);
    }

    /**
     * Flattened data goes to /api/sendSms, which is not the sendSmsCode path.
     */
    public void sendSms(CheckSmsData data, Handler handler, Activity activity) {
        request("sendSms", toParams(data), handler, activity);
    }

    /**
     * Both sendSmsCode overloads hit /api/sendSmsCode; this one takes ready-made params and never
     * checks an activity.
     */
    public void sendSmsCode(Map<String, ?> params, Handler handler) {
        request("sendSmsCode", params, handler, null);
    }

    /**
     * This one flattens a CheckSmsData and drops the reply if activity is finishing by callback
     * time.
     */
    public void sendSmsCode(CheckSmsData data, Handler handler, Activity activity) {
        request("sendSmsCode", toParams(data), handler, activity);
    }

    public void setDefaultAddress(Map<String, ?> params, Handler handler) {
        request("setDefaultAddress", params, handler, null);
    }

    public void smsLogin(Map<String, ?> params, Handler handler) {
        request("smsLogin", params, handler, null);
    }

    public void submitFeedback(Map<String, ?> params, Handler handler) {
        request("submitFeedback", params, handler, null);
    }

    public void submitGift(Map<String, ?> params, Handler handler) {
        request("submitGift", params, handler, null);
    }

    public void submitIdCardAuth(Map<String, ?> params, Handler handler) {
        request("submitIdCardAuth", params, handler, null);
    }

    public void submitIdCardInfo(Map<String, ?> params, Handler handler) {
        request("submitIdCardInfo", params, handler, null);
    }

    public void submitRealNameAuth(Map<String, ?> params, Handler handler) {
        request("submitRealNameAuth", params, handler, null);
    }

    public void unbindBankCard(Map<String, ?> params, Handler handler) {
        request("unbindBankCard", params, handler, null);
    }

    /**
     * Posts to /api/unbindQQ, apart from /api/unbindQq, which differs only in letter case.
     */
    public void unbindQQ(Map<String, ?> params, Handler handler) {
        request("unbindQQ", params, handler, null);
    }

    public void unbindQq(Map<String, ?> params, Handler handler) {
        request("unbindQq", params, handler, null);
    }

    /**
     * Posts to /api/unbindWeChat, apart from /api/unbindWechat, which differs only in letter case.
     */
    public void unbindWeChat(Map<String, ?> params, Handler handler) {
        request("unbindWeChat", params, handler, null);
    }

    public void unbindWechat(Map<String, ?> params, Handler handler) {
        request("unbindWechat", params, handler, null);
    }

    public void upLoadMemberPerfectInfo(Map<String, ?> params, Handler handler) {
        request("upLoadMemberPerfectInfo", params, handler, null);
    }

    /**
     * updatePassword and updatePwd post to different paths even though their names look alike.
     */
    public void updatePassword(Map<String, ?> params, Handler handler) {
        request("updatePassword", params, handler, null);
    }

    public void updatePwd(Map<String, ?> params, Handler handler) {
        request("updatePwd", params, handler, null);
    }

    public void updateUserInfo(Map<String, ?> params, Handler handler) {
        request("updateUserInfo", params, handler, null);
    }

    public void upload(Map<String, ?> params, Handler handler) {
        request("upload", params, handler, null);
    }

    public void uploadImage(Map<String, ?> params, Handler handler) {
        request("uploadImage", params, handler, null);
    }

    public void uploadQuote(Map<String, ?> params, Handler handler) {
        request("uploadQuote", params, handler, null);
    }

    public void userVipCardPreOpen(Map<String, ?> params, Handler handler) {
        request("userVipCardPreOpen", params, handler, null);
    }

    public void verifySmsCode(Map<String, ?> params, Handler handler) {
        request("verifySmsCode", params, handler, null);
    }

    public void weixinLogin(Map<String, ?> params, Handler handler) {
        request("weixinLogin", params, handler, null);
    }

    /**
     * Posts to /api/withdrawCash; since no activity is passed, its result is suppressed only when
     * handler is null.
     */
    public void withdrawCash(Map<String, ?> params, Handler handler) {
        request("withdrawCash", params, handler, null);
    }

    /** 短信请求的数据对象按其字段转成表单参数 */
    private static Map<String, String> toParams(Object data) {
        // A fresh mutable map is returned on every path; null data yields an empty map, and the
        // request then goes out with no fields.
        Map<String, String> params = new HashMap<String, String>();
        if (data == null) {
            return params;
        }
        // Gson builds a tree of the object's fields under their JSON names; with this default
        // Gson, null fields are left out of the tree, and static and transient fields are skipped.
        JsonElement tree = new Gson().toJsonTree(data);
        // Only an object tree yields fields; if data serializes to a primitive or an array, for
        // example a bare String, the map stays empty.
        if (tree.isJsonObject()) {
            JsonObject obj = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                JsonElement v = e.getValue();
                // Primitives become their plain text, for example int 5 gives "5", true gives
                // "true" and the string abc gives abc without quotes. Nested objects and arrays
                // become compact JSON text such as [1,2], and a JSON null, if one appears, becomes
                // the empty string.
                params.put(e.getKey(), v == null || v.isJsonNull() ? ""
                        : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return params;
    }

    /** 发出请求；activity 不为空且已结束时丢弃结果 */
    private void request(String method, Map<String, ?> params, final Handler handler, final Activity activity) {
        // The URL is the base plus "/api/" plus method, so "login" gives BASE_URL + "/api/login";
        // params go to HttpClient.post as given.
        HttpClient.post(ApiUrls.BASE_URL + "/api/" + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                // A null handler means no reply is wanted, and a finishing activity means its
                // screen is going away, so posting is skipped in both cases. The check runs at
                // callback time, not when the request is sent, so an activity that finishes
                // mid-request still suppresses the reply.
                if (handler == null || (activity != null && activity.isFinishing())) {
                    return;
                }
                // Message.obtain reuses a pooled Message; once it is sent, the handler's Looper
                // owns it and recycles it after dispatch, so it must not be touched after
                // sendMessage.
                Message msg = Message.obtain();
                // A successful call yields what = 1000 and obj = the response body; a failed one
                // yields what = -1 with whatever string HttpClient passed as body.
                msg.what = success ? SUCCESS : FAILURE;
                msg.obj = body;
                // sendMessage queues the message on the handler's Looper, so the result is handled
                // on that Looper's thread whatever thread HttpClient called back on.
                handler.sendMessage(msg);
            }
        });
    }
}
