/*
 * Builds the emoji list from the keys of EmojiResources.getEmojiMap(1), pairing each with the same
 * drawable, and reads a file into Base64. loadEmojis is another name for getEmojis.
 */
package com.pelberen.utils;

import android.content.Context;
import android.util.Base64;

import com.pelberen.R;
import com.pelberen.view.emoji.EmojiResources;
import com.pelberen.view.richtext.Emoji;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子的表情与图片：表情表（代码取自 EmojiResources，图为同一个占位图），图片文件转 Base64。
 */
public class EmojiUtils {

    public static List<Emoji> getEmojis(Context context) {
        List<Emoji> list = new ArrayList<>();
        // The context is not used, and list order follows the key order of the returned map.
        for (String text : EmojiResources.getEmojiMap(1).keySet()) {
            list.add(new Emoji(text, R.drawable.community_emoji));
        }
        return list;
    }

    public static List<Emoji> loadEmojis(Context context) {
        return getEmojis(context);
    }

    /** 文件内容的 Base64；读不到时为空串 */
    public static String toBase64(String path) {
        try {
            // Base64.DEFAULT wraps lines and ends with a newline. A missing file, a null path or
            // an invalid path all give an empty string through the catch.
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.DEFAULT);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
