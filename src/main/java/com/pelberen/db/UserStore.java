/*
 * Wraps two private SharedPreferences files: user_info holds the login token and profile fields,
 * and app_state holds orders, payment flags, location, version and dialog flags. Every string read
 * goes through get or getState, which default to an empty string, and every string write stores an
 * empty string for null. String getters therefore return "" rather than null for absent or cleared
 * values. Many public methods are aliases that forward to one canonical getter, setter or clear.
 * Writes use apply, which updates the in-memory map at once and saves to disk in the background,
 * so a read right after a write sees the new value.
 */
package com.pelberen.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * 登录令牌与用户资料的本地存储（SharedPreferences "user_info"）。
 * enstr 是服务端下发的登录令牌，所有接口以参数 enstr 携带；为空表示未登录。
 * 杂项标记（订单号、支付状态、引导弹窗、定位等）存放在 "app_state"，搜索历史等缓存另有数据库。
 */
public class UserStore {

    /**
     * clearUserInfo wipes this whole file on logout, so it holds only per-user data.
     */
    private static final String PREFS_USER = "user_info";
    /**
     * clearUserInfo leaves this file alone. It is emptied as a whole by clearCache and the methods
     * that call it, and otherwise loses only specific keys.
     */
    private static final String PREFS_STATE = "app_state";

    private static final String KEY_ENSTR = "enstr";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_TEL = "tel";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_HEAD_IMG = "headimgurl";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_RM_STATUS = "rm_status";
    private static final String KEY_RM_COM_ID = "rm_com_id";
    /**
     * Stored with putInt, not as a string. Read it only through isRealNameVerified, because
     * getString on an int entry throws ClassCastException.
     */
    private static final String KEY_IS_AUTH = "is_auth";
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_IS_LEAGUE = "is_league_user";
    /**
     * Stored as a boolean by markPasswordSet, not through put.
     */
    private static final String KEY_PWD_SET = "password_set";
    private static final String KEY_USER_INFO = "user_info_json";
    private static final String KEY_WX_INFO = "wx_info";
    private static final String KEY_QQ_INFO = "qq_info";
    private static final String KEY_CUN_USER_ID = "cun_user_id";

    /**
     * Kept in app_state so the last phone number and user id outlive the user_info wipe on logout.
     */
    private static final String KEY_LAST_TEL = "last_tel";
    private static final String KEY_LAST_USER_ID = "last_user_id";
    private static final String KEY_ORDER_NUM = "order_num";
    private static final String KEY_ORDER_NUM_ID = "order_num_id";
    private static final String KEY_ORDER_MONEY = "order_money";
    private static final String KEY_NUM_ID = "num_id";
    private static final String KEY_ORDER_PAY = "order_pay_state";
    private static final String KEY_GIFT_PAY = "gift_pay_state";
    private static final String KEY_WX_PAYING = "wx_paying";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_VERSION = "version";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CHANNEL = "update_channel";
    private static final String KEY_KNOWLEDGE_TYPE = "knowledge_type";
    private static final String KEY_SHARE_ARTICLE = "share_article_id";
    private static final String KEY_GUIDE_SHOWN = "guide_dialog_shown";
    private static final String KEY_RENEWAL_SHOWN = "renewal_dialog_shown";
    private static final String KEY_DRAFT = "draft";
    private static final String KEY_SETTINGS = "settings";

    /** 微信支付发起标记：1 表示本次支付由当前页面发起，支付回调后据此刷新 */
    public static int wxPayFlag = 0;

    private static SharedPreferences user(Context ctx) {
        // Uses the application context so no Activity is held by the call.
        return ctx.getApplicationContext().getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }

    private static SharedPreferences state(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(PREFS_STATE, Context.MODE_PRIVATE);
    }

    private static String get(Context ctx, String key) {
        // Absent keys give ""; for example, getTel before any saveTel returns an empty string.
        return user(ctx).getString(key, "");
    }

    private static void put(Context ctx, String key, String value) {
        // Null becomes "", so a later get cannot tell a saved null from a missing key.
        user(ctx).edit().putString(key, value == null ? "" : value).apply();
    }

    private static String getState(Context ctx, String key) {
        return state(ctx).getString(key, "");
    }

    private static void putState(Context ctx, String key, String value) {
        state(ctx).edit().putString(key, value == null ? "" : value).apply();
    }

    private static void remove(SharedPreferences sp, String... keys) {
        // One editor and one apply cover all keys, so the removals are committed together.
        SharedPreferences.Editor e = sp.edit();
        for (String k : keys) {
            e.remove(k);
        }
        e.apply();
    }

    // ---------------- 登录令牌 ----------------

    public static String getEnstr(Context ctx) {
        // An empty string means logged out; isLogin tests exactly this.
        return get(ctx, KEY_ENSTR);
    }

    public static String getEnStr(Context ctx) {
        // Alias of getEnstr, as are the other token getters through P, including sign and encrypt.
        return getEnstr(ctx);
    }

    public static String getEncryptStr(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getEncryptString(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getEncryptedStr(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getEncryptedString(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getEncryptedToken(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getLoginToken(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getToken(Context ctx) {
        return getEnstr(ctx);
    }

    public static String getUserToken(Context ctx) {
        return getEnstr(ctx);
    }

    /** 请求签名参数：即登录令牌 enstr */
    public static String sign(Context ctx) {
        return getEnstr(ctx);
    }

    /** 加密后的用户标识：即登录令牌 enstr */
    public static String encrypt(Context ctx) {
        return getEnstr(ctx);
    }

    public static String P(Context ctx) {
        return getEnstr(ctx);
    }

    public static void saveEnstr(Context ctx, String enstr) {
        put(ctx, KEY_ENSTR, enstr);
    }

    public static void setEnstr(Context ctx, String enstr) {
        saveEnstr(ctx, enstr);
    }

    public static boolean isLogin(Context ctx) {
        // TextUtils.isEmpty treats both null and "" as empty, so an absent or cleared token counts
        // as logged out.
        return !TextUtils.isEmpty(getEnstr(ctx));
    }

    public static boolean isLoggedIn(Context ctx) {
        return isLogin(ctx);
    }

    /** 登录状态标记：false 时清除令牌 */
    public static void setLoginFlag(Context ctx, boolean login) {
        // Only false has an effect, removing the token. true leaves storage unchanged, so logging
        // in needs saveEnstr.
        if (!login) {
            clearToken(ctx);
        }
    }

    public static void setLoginState(Context ctx, boolean login) {
        setLoginFlag(ctx, login);
    }

    /** 重新读取存储（SharedPreferences 已是最新，这里只保证文件已载入） */
    public static void refresh(Context ctx) {
        // getAll waits until the file has been loaded from disk; the returned map is discarded.
        user(ctx).getAll();
    }

    // ---------------- 用户资料 ----------------

    public static String getUserId(Context ctx) {
        return get(ctx, KEY_ID);
    }

    public static void saveUserId(Context ctx, String id) {
        put(ctx, KEY_ID, id);
    }

    public static void saveId(Context ctx, String id) {
        saveUserId(ctx, id);
    }

    public static String getName(Context ctx) {
        return get(ctx, KEY_NAME);
    }

    public static void saveName(Context ctx, String name) {
        put(ctx, KEY_NAME, name);
    }

    public static String getUserName(Context ctx) {
        return get(ctx, KEY_USER_NAME);
    }

    public static void saveUserName(Context ctx, String name) {
        put(ctx, KEY_USER_NAME, name);
    }

    public static void saveNickname(Context ctx, String nickname) {
        put(ctx, KEY_NICKNAME, nickname);
    }

    public static void setNickname(Context ctx, String nickname) {
        saveNickname(ctx, nickname);
    }

    public static String getTel(Context ctx) {
        return get(ctx, KEY_TEL);
    }

    public static String getPhone(Context ctx) {
        return getTel(ctx);
    }

    public static String getMobile(Context ctx) {
        return getTel(ctx);
    }

    public static String getUserTel(Context ctx) {
        return getTel(ctx);
    }

    public static void saveTel(Context ctx, String tel) {
        put(ctx, KEY_TEL, tel);
    }

    public static void saveUserTel(Context ctx, String tel) {
        saveTel(ctx, tel);
    }

    public static void saveMobile(Context ctx, String tel) {
        saveTel(ctx, tel);
    }

    public static void saveLastTel(Context ctx, String tel) {
        // Written to app_state, so the logout wipe of user_info keeps it for prefilling.
        putState(ctx, KEY_LAST_TEL, tel);
    }

    /** 上次登录的手机号（退出登录后保留，登录页预填） */
    public static String getLastTel(Context ctx) {
        return getState(ctx, KEY_LAST_TEL);
    }

    public static void saveLastUserId(Context ctx, String id) {
        putState(ctx, KEY_LAST_USER_ID, id);
    }

    public static String getAccount(Context ctx) {
        return get(ctx, KEY_ACCOUNT);
    }

    public static void saveAccount(Context ctx, String account) {
        put(ctx, KEY_ACCOUNT, account);
    }

    public static void saveLoginAccount(Context ctx, String account) {
        saveAccount(ctx, account);
    }

    public static String getPassword(Context ctx) {
        return get(ctx, KEY_PASSWORD);
    }

    public static void savePassword(Context ctx, String password) {
        put(ctx, KEY_PASSWORD, password);
    }

    /** 已设置登录密码 */
    public static void markPasswordSet(Context ctx) {
        // Boolean entry in user_info; clearPassword removes it together with the password.
        user(ctx).edit().putBoolean(KEY_PWD_SET, true).apply();
    }

    public static String getHeadImage(Context ctx) {
        return get(ctx, KEY_HEAD_IMG);
    }

    public static String getAvatar(Context ctx) {
        return getHeadImage(ctx);
    }

    public static void saveHeadImgUrl(Context ctx, String url) {
        put(ctx, KEY_HEAD_IMG, url);
    }

    public static void setHeadImgUrl(Context ctx, String url) {
        saveHeadImgUrl(ctx, url);
    }

    public static void saveAvatarUrl(Context ctx, String url) {
        saveHeadImgUrl(ctx, url);
    }

    public static void saveUserImg(Context ctx, String url) {
        saveHeadImgUrl(ctx, url);
    }

    public static String getRealName(Context ctx) {
        return get(ctx, KEY_REAL_NAME);
    }

    public static void saveRealName(Context ctx, String name) {
        put(ctx, KEY_REAL_NAME, name);
    }

    public static void setRealName(Context ctx, String name) {
        saveRealName(ctx, name);
    }

    /** 风控（企业认证）状态 rm_status */
    public static String getRmStatus(Context ctx) {
        return get(ctx, KEY_RM_STATUS);
    }

    public static String getRiskActivationState(Context ctx) {
        return getRmStatus(ctx);
    }

    public static void saveRmStatus(Context ctx, String status) {
        put(ctx, KEY_RM_STATUS, status);
    }

    public static void setRmStatus(Context ctx, String status) {
        saveRmStatus(ctx, status);
    }

    /** 所属企业 rm_com_id */
    public static void saveRmComId(Context ctx, String id) {
        put(ctx, KEY_RM_COM_ID, id);
    }

    public static void setRmComId(Context ctx, String id) {
        saveRmComId(ctx, id);
    }

    public static void setRmCompanyId(Context ctx, String id) {
        saveRmComId(ctx, id);
    }

    public static String getIsCompany(Context ctx) {
        // Reads rm_com_id, the value saved by saveRmComId, not company_id.
        return get(ctx, KEY_RM_COM_ID);
    }

    public static void saveCompanyId(Context ctx, String id) {
        put(ctx, KEY_COMPANY_ID, id);
    }

    public static void setCompanyId(Context ctx, String id) {
        saveCompanyId(ctx, id);
    }

    /** 实名认证状态 is_auth：1 已认证 */
    public static void saveIsAuth(Context ctx, int isAuth) {
        // Stored as an int; isRealNameVerified treats only 1 as verified.
        user(ctx).edit().putInt(KEY_IS_AUTH, isAuth).apply();
    }

    public static void saveAuthStatus(Context ctx, int isAuth) {
        saveIsAuth(ctx, isAuth);
    }

    public static void setAuthStatus(Context ctx, int isAuth) {
        saveIsAuth(ctx, isAuth);
    }

    public static boolean isRealNameVerified(Context ctx) {
        // The default 0 means a missing entry reads as not verified. Any other value, such as 2,
        // also gives false.
        return user(ctx).getInt(KEY_IS_AUTH, 0) == 1;
    }

    public static String getLoginType(Context ctx) {
        return get(ctx, KEY_LOGIN_TYPE);
    }

    public static void saveIsLeagueUser(Context ctx, String value) {
        put(ctx, KEY_IS_LEAGUE, value);
    }

    public static boolean isLeagueUser(Context ctx) {
        String v = get(ctx, KEY_IS_LEAGUE);
        // Accepts exactly "1" or "true"; "0", "TRUE" or an unset value all give false.
        return "1".equals(v) || "true".equals(v);
    }

    /** 投保人资料（JSON） */
    public static String getUserInfo(Context ctx) {
        return get(ctx, KEY_USER_INFO);
    }

    public static String getUserInfoJson(Context ctx) {
        return getUserInfo(ctx);
    }

    public static void saveUserInfo(Context ctx, String json) {
        put(ctx, KEY_USER_INFO, json);
    }

    public static void saveCunUserId(Context ctx, String id) {
        put(ctx, KEY_CUN_USER_ID, id);
    }

    // ---------------- 订单与支付状态 ----------------

    public static String getOrderNum(Context ctx) {
        return getState(ctx, KEY_ORDER_NUM);
    }

    public static void saveOrderNum(Context ctx, String num) {
        // Order and location values live in app_state, so they survive logout until clearCache
        // runs.
        putState(ctx, KEY_ORDER_NUM, num);
    }

    public static void setOrderNum(Context ctx, String num) {
        saveOrderNum(ctx, num);
    }

    public static void saveOrderNumId(Context ctx, String id) {
        putState(ctx, KEY_ORDER_NUM_ID, id);
    }

    public static void saveOrderMoney(Context ctx, String money) {
        putState(ctx, KEY_ORDER_MONEY, money);
    }

    public static String getNumId(Context ctx) {
        return getState(ctx, KEY_NUM_ID);
    }

    public static void saveNumId(Context ctx, String id) {
        putState(ctx, KEY_NUM_ID, id);
    }

    public static void setOrderPayState(Context ctx, boolean paying) {
        state(ctx).edit().putBoolean(KEY_ORDER_PAY, paying).apply();
    }

    public static void setGiftPayState(Context ctx, boolean paying) {
        state(ctx).edit().putBoolean(KEY_GIFT_PAY, paying).apply();
    }

    public static void setWxPayStarted(Context ctx, boolean started) {
        state(ctx).edit().putBoolean(KEY_WX_PAYING, started).apply();
    }

    public static void setWxPaying(Context ctx, boolean paying) {
        setWxPayStarted(ctx, paying);
    }

    // ---------------- 其他本地状态 ----------------

    public static void saveAddress(Context ctx, String address) {
        putState(ctx, KEY_ADDRESS, address);
    }

    public static String getLatitude(Context ctx) {
        return getState(ctx, KEY_LATITUDE);
    }

    public static void saveLatitude(Context ctx, String value) {
        putState(ctx, KEY_LATITUDE, value);
    }

    public static String getLongitude(Context ctx) {
        return getState(ctx, KEY_LONGITUDE);
    }

    public static void saveLongitude(Context ctx, String value) {
        putState(ctx, KEY_LONGITUDE, value);
    }

    public static String getSavedVersion(Context ctx) {
        return getState(ctx, KEY_VERSION);
    }

    public static void saveVersion(Context ctx, String version) {
        putState(ctx, KEY_VERSION, version);
    }

    public static String getSavedDeviceId(Context ctx) {
        return getState(ctx, KEY_DEVICE_ID);
    }

    public static void saveDeviceId(Context ctx, String id) {
        putState(ctx, KEY_DEVICE_ID, id);
    }

    public static String getUpdateChannel(Context ctx) {
        return getState(ctx, KEY_CHANNEL);
    }

    public static void setUpdateChannel(Context ctx, String channel) {
        putState(ctx, KEY_CHANNEL, channel);
    }

    public static void saveKnowledgeType(Context ctx, String type) {
        putState(ctx, KEY_KNOWLEDGE_TYPE, type);
    }

    public static void saveShareArticleId(Context ctx, String id) {
        putState(ctx, KEY_SHARE_ARTICLE, id);
    }

    public static boolean isGuideDialogShown(Context ctx) {
        return state(ctx).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideDialogShown(Context ctx, boolean shown) {
        state(ctx).edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    public static void setRenewalDialogShown(Context ctx, boolean shown) {
        state(ctx).edit().putBoolean(KEY_RENEWAL_SHOWN, shown).apply();
    }

    // ---------------- 清除 ----------------

    /** 退出登录：清除令牌与全部用户资料 */
    public static void clearUserInfo(Context ctx) {
        // Wipes every key in user_info at once: token, profile, member status and password flag.
        // app_state is untouched.
        user(ctx).edit().clear().apply();
    }

    public static void clearLoginInfo(Context ctx) {
        // Same as clearUserInfo, the whole file, unlike UserDb.clearLoginInfo, which removes only
        // the token.
        clearUserInfo(ctx);
    }

    public static void clearAccountInfo(Context ctx) {
        clearUserInfo(ctx);
    }

    public static void clearAccountData(Context ctx) {
        clearUserInfo(ctx);
    }

    public static void clearSession(Context ctx) {
        clearUserInfo(ctx);
    }

    public static void clearSessionInfo(Context ctx) {
        clearUserInfo(ctx);
    }

    public static void clearSessionData(Context ctx) {
        clearUserInfo(ctx);
    }

    public static void clearLoginState(Context ctx) {
        clearUserInfo(ctx);
    }

    public static void clearLoginRecord(Context ctx) {
        // Forgets the prefilled last phone number and user id in app_state.
        remove(state(ctx), KEY_LAST_TEL, KEY_LAST_USER_ID);
    }

    public static void clearToken(Context ctx) {
        // Removes only enstr, so isLogin turns false while profile fields stay until they are
        // cleared separately.
        remove(user(ctx), KEY_ENSTR);
    }

    public static void clearUserToken(Context ctx) {
        clearToken(ctx);
    }

    public static void clearUserId(Context ctx) {
        remove(user(ctx), KEY_ID);
    }

    public static void clearAccount(Context ctx) {
        remove(user(ctx), KEY_ACCOUNT);
    }

    public static void clearPassword(Context ctx) {
        remove(user(ctx), KEY_PASSWORD, KEY_PWD_SET);
    }

    public static void clearNickname(Context ctx) {
        remove(user(ctx), KEY_NICKNAME, KEY_NAME, KEY_USER_NAME);
    }

    public static void clearHeadImgUrl(Context ctx) {
        remove(user(ctx), KEY_HEAD_IMG);
    }

    public static void clearUserProfile(Context ctx) {
        // Drops the displayed profile and the phone number but keeps the token, id, account and
        // password.
        remove(user(ctx), KEY_NAME, KEY_USER_NAME, KEY_NICKNAME, KEY_HEAD_IMG, KEY_REAL_NAME, KEY_TEL,
                KEY_USER_INFO);
    }

    public static void clearPersonalInfo(Context ctx) {
        clearUserProfile(ctx);
    }

    public static void clearMemberInfo(Context ctx) {
        // Removes company, auth and league markers, including the int is_auth entry, so
        // isRealNameVerified falls back to false.
        remove(user(ctx), KEY_RM_STATUS, KEY_RM_COM_ID, KEY_COMPANY_ID, KEY_IS_AUTH, KEY_IS_LEAGUE,
                KEY_CUN_USER_ID);
    }

    public static void clearWxInfo(Context ctx) {
        remove(user(ctx), KEY_WX_INFO);
    }

    public static void clearQqInfo(Context ctx) {
        remove(user(ctx), KEY_QQ_INFO);
    }

    public static void clearDraft(Context ctx) {
        remove(state(ctx), KEY_DRAFT);
    }

    public static void clearSettings(Context ctx) {
        // Also resets both dialog-shown flags, so isGuideDialogShown returns false afterwards.
        remove(state(ctx), KEY_SETTINGS, KEY_GUIDE_SHOWN, KEY_RENEWAL_SHOWN);
    }

    /** 清除订单、支付与定位等本地状态 */
    public static void clearCache(Context ctx) {
        // Empties all of app_state, including version, device id, channel and location.
        state(ctx).edit().clear().apply();
    }

    public static void clearCache(Context ctx, boolean keepVersion) {
        // The version is read before clearing because clear removes it, and it is written back
        // when keepVersion is true. If no version was saved, "" is read and then saved, so the key
        // exists afterwards with an empty value.
        String version = getSavedVersion(ctx);
        clearCache(ctx);
        if (keepVersion) {
            saveVersion(ctx, version);
        }
    }

    public static void clearCachedData(Context ctx) {
        clearCache(ctx);
    }

    public static void clearUserCache(Context ctx) {
        clearCache(ctx);
    }

    public static void clearLocalCache(Context ctx) {
        clearCache(ctx);
    }

    public static void clearSharedPrefs(Context ctx) {
        // Clears both files: all user data first, then all app state.
        clearUserInfo(ctx);
        clearCache(ctx);
    }

    public static void clearSharedPrefs(Context ctx, boolean keepVersion) {
        clearUserInfo(ctx);
        clearCache(ctx, keepVersion);
    }

    public static void clearPrefsA(Context ctx) {
        // The lettered variants map in order to the token, profile, member-info and app-state
        // clears.
        clearToken(ctx);
    }

    public static void clearPrefsB(Context ctx) {
        clearUserProfile(ctx);
    }

    public static void clearPrefsC(Context ctx) {
        clearMemberInfo(ctx);
    }

    public static void clearPrefsD(Context ctx) {
        clearCache(ctx);
    }

    /** 清除 WebView 缓存目录（app_webview），keepCookies 为 false 时连同 Cookie 一并清除 */
    public static void clearWebCache(Context ctx, boolean keepCookies) {
        // This is the WebView data directory under the app's data dir; deleteTree empties it and
        // then removes it.
        File dir = new File(ctx.getApplicationInfo().dataDir, "app_webview");
        deleteTree(dir, keepCookies);
        // The cache directory is always walked with keepCookies true, so entries there whose names
        // start with Cookies stay.
        deleteTree(ctx.getCacheDir(), true);
    }

    /** 删除本地数据库（搜索历史等） */
    public static void clearDatabase(Context ctx) {
        // Deletes every database the context lists, not just search history.
        for (String name : ctx.databaseList()) {
            ctx.deleteDatabase(name);
        }
    }

    public static void clearHistory(Context ctx) {
        clearSearchHistory(ctx);
    }

    public static void clearSearchHistory(Context ctx) {
        for (String name : ctx.databaseList()) {
            // Uses a substring match on the file name. For example, search_history.db and
            // history-journal both match, while records.db does not.
            if (name.contains("history")) {
                ctx.deleteDatabase(name);
            }
        }
    }

    private static void deleteTree(File f, boolean keepCookies) {
        if (f == null || !f.exists()) {
            return;
        }
        // A Cookies entry is skipped along with everything under it. Its parent then still has a
        // child, so the parent's delete fails and that directory stays.
        if (keepCookies && f.getName().startsWith("Cookies")) {
            return;
        }
        // listFiles returns null for a plain file or on an I/O error, so files go straight to
        // delete.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c, keepCookies);
            }
        }
        // Children are deleted first because File.delete removes only empty directories; the
        // boolean result is ignored.
        f.delete();
    }
}
