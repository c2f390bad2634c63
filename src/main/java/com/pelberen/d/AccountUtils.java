/*
 * Reads the stored login token through UserStore; an empty result means no user is logged in.
 */
package com.pelberen.d;

import android.content.Context;

import com.pelberen.db.UserStore;

/**
 * 登录账户：enstr 为空表示未登录
 */
public class AccountUtils {

    public static String getEnstr(Context context) {
        return UserStore.getEnstr(context);
    }
}
