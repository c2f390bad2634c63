/*
 * Rules dialog with a start-aligned message and a single confirm button. One constructor flattens
 * a JSON array into lines of text. showRules instead sets the image, title and text and shows the
 * dialog at once.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelberen.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 规则说明：标题、可选的图片和规则正文，一个知道了按钮
 */
public class RulesDialog extends SimpleDialog {

    public RulesDialog(Context context) {
        super(context);
        setConfirmText(context.getString(R.string.views2_known));
        singleButton();
        // Gravity.START keeps multi-line rules aligned to the start edge instead of the default
        // placement.
        mMessage.setGravity(Gravity.START);
    }

    /** 规则列表：每项一条，字符串直接用，对象取其中的文字 */
    public RulesDialog(Context context, JSONArray rules) {
        this(context);
        setTitleText(context.getString(R.string.views_rules));
        StringBuilder sb = new StringBuilder();
        if (rules != null) {
            for (int i = 0; i < rules.length(); i++) {
                Object item = rules.opt(i);
                String line;
                // An object item contributes all of its non-empty values, joined by single spaces
                // in key-iteration order. Any other item goes through String.valueOf. For example,
                // ["a", {"t":"b","u":""}, 3] becomes "a\nb\n3".
                if (item instanceof JSONObject) {
                    StringBuilder values = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) item).keys();
                    while (keys.hasNext()) {
                        String value = ((JSONObject) item).optString(keys.next());
                        if (!TextUtils.isEmpty(value)) {
                            values.append(values.length() > 0 ? " " : "").append(value);
                        }
                    }
                    line = values.toString();
                } else {
                    line = String.valueOf(item);
                }
                // A newline is added only once sb already holds text, so the result has no leading
                // break. An empty first item adds nothing, and the next item starts the text.
                sb.append(sb.length() > 0 ? "\n" : "").append(line);
            }
        }
        setMessageText(sb.toString());
    }

    /**
     * @param imageRes 顶部图片，-1 不显示
     */
    public void showRules(int imageRes, String title, String rules) {
        // Here -1, not 0, skips the image, unlike RewardDialog and MessageDialog.show.
        if (imageRes != -1) {
            setImage(imageRes);
        }
        setTitleText(title);
        setMessageText(rules);
        show();
    }
}
