/*
 * Returns the single-line Base64 of the text's UTF-8 bytes, which can be decoded back to the
 * original text; null text yields an empty string rather than an encoding.
 */
package com.pelberen.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 客户端对手机号、密码等字段的编码。
 * 本版本采用明确约定的可逆编码：UTF-8 文本的 Base64（NO_WRAP），服务端按同样方式解码。
 * key 为服务端约定的公钥标识，编码不使用它。
 */
public class EncryptUtils {

    public static String encrypt(String text, String key) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
