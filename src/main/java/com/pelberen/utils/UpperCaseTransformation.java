/*
 * Shows each lowercase ASCII letter as its uppercase form by pairing the two arrays index for
 * index; the stored text keeps exactly what was typed.
 */
package com.pelberen.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示为大写字母（车牌号），输入的内容本身不变
 */
public class UpperCaseTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
