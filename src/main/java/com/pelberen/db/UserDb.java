/*
 * Forwards login and profile reads and writes to UserStore, so both classes share the same stored
 * values. The clear methods map to specific UserStore clears, some narrower than UserStore's
 * methods of the same name, as noted on each.
 */
package com.pelberen.db;

import android.content.Context;

/**
 * 绑定手机页使用的登录信息读写，数据与 UserStore 同存一处。
 */
public class UserDb {

    public static String getEnstr(Context ctx) {
        return UserStore.getEnstr(ctx);
    }

    public static void setEnstr(Context ctx, String enstr) {
        UserStore.saveEnstr(ctx, enstr);
    }

    public static void setTel(Context ctx, String tel) {
        UserStore.saveTel(ctx, tel);
    }

    public static void setAccountInfo(Context ctx, String account) {
        UserStore.saveAccount(ctx, account);
    }

    public static void setRmStatus(Context ctx, String status) {
        UserStore.saveRmStatus(ctx, status);
    }

    /** 用户状态（联盟渠道用户标记） */
    public static void setUserStatus(Context ctx, String status) {
        // The value is stored as is_league_user; UserStore.isLeagueUser later accepts only "1" or
        // "true".
        UserStore.saveIsLeagueUser(ctx, status);
    }

    public static void setAuthStatus(Context ctx, int isAuth) {
        UserStore.saveIsAuth(ctx, isAuth);
    }

    public static void clearLoginInfo(Context ctx) {
        // Removes only the enstr token, unlike UserStore.clearLoginInfo, which wipes all of
        // user_info.
        UserStore.clearToken(ctx);
    }

    public static void clearAccountInfo(Context ctx) {
        UserStore.clearAccount(ctx);
    }

    public static void clearProfileInfo(Context ctx) {
        UserStore.clearUserProfile(ctx);
    }

    public static void clearAuthInfo(Context ctx) {
        // Removes the company, auth and league markers, so UserStore.isRealNameVerified falls back
        // to false.
        UserStore.clearMemberInfo(ctx);
    }

    public static void clearCacheInfo(Context ctx) {
        // Empties the whole app_state file: orders, payment flags, location and version.
        UserStore.clearCache(ctx);
    }

    public static void clearSessionInfo(Context ctx) {
        // Clears the entire user_info file, token included.
        UserStore.clearUserInfo(ctx);
    }
}
