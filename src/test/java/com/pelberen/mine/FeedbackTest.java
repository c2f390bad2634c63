/*
 * Reaches the feedback screen from the Mine tab through the settings screen, then checks three
 * things in order. Submitting an empty text only shows a toast and keeps the screen open. The
 * title bar's right text opens the FAQ screen, whose WebView loads a commonQuestion page. A
 * filled-in text with a contact number is then submitted, and the screen finishes with the success
 * toast. The same feedback screen instance stays in use after the FAQ screen is built from its
 * intent.
 */
package com.pelberen.mine;

import android.webkit.WebView;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.CommonQuestActivity;
import com.pelberen.activity.mine.MineFeedbackActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the settings reaches the server; an empty text is refused; the FAQ page opens. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {

    @Test
    public void feedbackIsSentAndTheFaqOpens() {
        LebaoFragmentMine mine = MineLogin.mineTab();
        mine.getView().findViewById(R.id.lebao_mine_setting).performClick();
        SettingActivity setting = MineLogin.next(mine.getActivity(), SettingActivity.class);
        setting.findViewById(R.id.rl_feedback).performClick();
        MineFeedbackActivity feedback = MineLogin.next(setting, MineFeedbackActivity.class);

        feedback.findViewById(R.id.rl_fb_submit).performClick();
        // The assertion runs right after the click without waiting, so the empty-text toast has to
        // appear before any network reply.
        assertEquals("请输入您的问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ShadowLooper.idleMainLooper();

        feedback.findViewById(R.id.titleBar_back_rightText_tv_rightText).performClick();
        CommonQuestActivity faq = MineLogin.next(feedback, CommonQuestActivity.class);
        // The FAQ screen loads its page into the WebView right away, so the last loaded URL is
        // read without waiting.
        String url = shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/Article/commonQuestion"));

        ShadowLooper.idleMainLooper();
        ((EditText) feedback.findViewById(R.id.ed_mine_contont)).setText("理赔进度看不到");
        ((EditText) feedback.findViewById(R.id.ed_fb_tel_mail)).setText("13900000002");
        feedback.findViewById(R.id.rl_fb_submit).performClick();
        // The screen finishing shows the server took the feedback; the success toast is then the
        // latest one.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
