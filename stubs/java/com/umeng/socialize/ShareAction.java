// Stand-in for UMeng share's ShareAction (the social SDK is not served; no WeChat or QQ app is reached
// from here). share() records what would have been shared (platform, title, text, link, image) and
// reports it done to the listener; a test reads the record with last().
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** One share as it left the app. */
    public static final class Record {
        public SHARE_MEDIA platform;
        public String title;
        public String text;
        public String link;
        public UMImage image;
    }

    private static final List<Record> RECORDS = new ArrayList<>();

    private final Record record = new Record();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        record.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        record.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        record.title = web.getTitle();
        record.text = web.getDescription();
        record.link = web.toUrl();
        record.image = web.getThumbImage();
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        record.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
        if (listener != null) {
            listener.onStart(record.platform);
            listener.onResult(record.platform);
        }
    }

    /** The last share made, or null. */
    public static Record last() {
        synchronized (RECORDS) {
            return RECORDS.isEmpty() ? null : RECORDS.get(RECORDS.size() - 1);
        }
    }
}
