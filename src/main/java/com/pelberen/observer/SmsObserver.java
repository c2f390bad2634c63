/*
 * ContentObserver that, on each change notification, reads the newest SMS in the inbox and looks
 * for a standalone run of 4 to 6 digits. If one is found, it puts the code into the EditText
 * through the Handler it was built with. The same Handler is given to the superclass, so change
 * notifications are also dispatched on its thread. Without the read-SMS permission, the
 * SecurityException is swallowed and nothing is filled in.
 */
package com.pelberen.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Telephony;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，读到最新一条短信中的 4-6 位验证码后填入输入框。
 */
public class SmsObserver extends ContentObserver {

    /**
     * The lookbehind and lookahead stop a match from being cut out of a longer number. "code
     * 123456" yields 123456. "12345678" yields nothing, because every 4-to-6-digit slice of it has
     * a digit next to it.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context context;
    private final Handler handler;
    private final EditText editText;

    public SmsObserver(Context context, Handler handler, EditText editText) {
        super(handler);
        this.context = context;
        this.handler = handler;
        this.editText = editText;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Cursor cursor = null;
        try {
            // Only the BODY column is fetched. Sorting by DATE descending puts the newest message
            // first, so moveToFirst reads just that one.
            cursor = context.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
                    new String[]{Telephony.Sms.BODY}, null, null, Telephony.Sms.DATE + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                // A null body is matched as "", so it finds nothing instead of throwing. find()
                // takes the first qualifying digit run in the text.
                Matcher m = CODE.matcher(body == null ? "" : body);
                if (m.find()) {
                    final String code = m.group(1);
                    // The view is updated through the handler, so it runs on that handler's
                    // thread. setSelection then puts the cursor after the last digit.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(code);
                            editText.setSelection(code.length());
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            // 没有读短信权限时不自动填写
        } finally {
            // The cursor is closed in finally on every path, including when no code was found or
            // the query threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
