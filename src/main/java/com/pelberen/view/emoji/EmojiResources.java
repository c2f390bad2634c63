/*
 * Holds the fixed table of emoji codes and their display strings, handed out as a read-only map
 * built on first use. EmojiAdapter reads it in order for the picker grid, and EmojiUtils scans
 * text for each code.
 */
package com.pelberen.view.emoji;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情表：文字里保存的表情代码（如 [微笑]）与显示用的表情字符
 */
public class EmojiResources {

    /**
     * Each row pairs the code stored in text with the string drawn in its place; row order is the
     * order shown in the picker.
     */
    private static final String[][] DEFAULT_EMOJIS = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[偷笑]", "\uD83E\uDD2D"},
            {"[害羞]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"}, {"[得意]", "\uD83D\uDE0E"},
            {"[调皮]", "\uD83D\uDE1C"}, {"[可爱]", "\uD83E\uDD70"}, {"[惊讶]", "\uD83D\uDE2E"},
            {"[疑问]", "\uD83E\uDD14"}, {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"},
            {"[尴尬]", "\uD83D\uDE05"}, {"[发怒]", "\uD83D\uDE20"}, {"[睡]", "\uD83D\uDE34"},
            {"[晕]", "\uD83D\uDE35"}, {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"},
            {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"}, {"[胜利]", "\u270C\uFE0F"},
            {"[抱拳]", "\uD83D\uDE4F"}, {"[OK]", "\uD83D\uDC4C"}, {"[鼓掌]", "\uD83D\uDC4F"},
            {"[爱心]", "\u2764\uFE0F"}, {"[心碎]", "\uD83D\uDC94"}, {"[玫瑰]", "\uD83C\uDF39"},
            {"[蛋糕]", "\uD83C\uDF82"}, {"[礼物]", "\uD83C\uDF81"}, {"[太阳]", "\u2600\uFE0F"},
    };

    private static Map<String, String> sDefault;

    /** type 目前只有一套（1）；返回按顺序排列、不可修改的表 */
    public static synchronized Map<String, String> getEmojiMap(int type) {
        // Synchronized so two threads cannot build the map at once; every type value gets this
        // same map.
        if (sDefault == null) {
            // LinkedHashMap keeps the table's row order for iteration.
            Map<String, String> map = new LinkedHashMap<>();
            for (String[] row : DEFAULT_EMOJIS) {
                map.put(row[0], row[1]);
            }
            // Read-only wrapper so callers cannot change the shared table.
            sDefault = Collections.unmodifiableMap(map);
        }
        return sDefault;
    }
}
