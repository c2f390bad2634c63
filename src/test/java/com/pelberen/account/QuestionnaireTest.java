/*
 * Runs the questionnaire a new user gets after an SMS login in PerfectInformationActivity, and
 * checks that the server keeps the answers. loginNewUser makes a fresh phone, page takes the
 * newest fragment's view, waitForQuestion waits until its title matches, and choose taps options
 * by position and then Next. dialogText flattens the showing dialog's texts into one string, and
 * PlatformLoginTest reads its bind errors through it too.
 */
package com.pelberen.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.SmsLogin;
import com.pelberen.activity.enter.PerfectInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.fragment.app.Fragment;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

/** A new user's questionnaire after login; the server keeps the answers. */
@RunWith(AppTestRunner.class)
public class QuestionnaireTest {

    /** Logs a user the server has not seen in by SMS code; returns the screen the login starts. */
    static Intent loginNewUser() {
        // A time-based suffix with prefix 136 gives an unseen phone; a nanoTime ending in
        // 000000042 gives 13600000042.
        String tel = "136" + String.format("%08d", System.nanoTime() % 100000000);
        return SmsLogin.login(tel);
    }

    /** The newest question page. */
    private static View page(PerfectInformationActivity q) {
        List<Fragment> pages = q.getSupportFragmentManager().getFragments();
        // The last fragment in the list is taken as the newest page; its view is null until the
        // fragment has been laid out.
        return pages.get(pages.size() - 1).getView();
    }

    private static void waitForQuestion(PerfectInformationActivity q, String title) {
        // The null check guards the title lookup, because a newly added page may not have a view
        // yet.
        waitFor(() -> page(q) != null
                && title.equals(((TextView) page(q).findViewById(R.id.lebao_question_multiple_tab_title)).getText().toString()));
    }

    private static void choose(PerfectInformationActivity q, int... options) {
        ViewGroup tags = page(q).findViewById(R.id.lebao_perfect_tab_list);
        // Options are child indexes in the tag list, clicked in the given order; choose(q, 0, 1)
        // picks the first two before Next.
        for (int i : options) {
            tags.getChildAt(i).performClick();
        }
        q.findViewById(R.id.lebao_perfect_next).performClick();
    }

    /** "Next" tapped before the first question has come does nothing; the question then shows. */
    @Test
    public void nextBeforeTheFirstQuestionDoesNothing() {
        // Only create has run when Next is clicked, so no question has loaded yet; the rest of the
        // lifecycle follows, and the first question must still appear.
        ActivityController<PerfectInformationActivity> screen = Robolectric.buildActivity(PerfectInformationActivity.class, loginNewUser()).create();
        screen.get().findViewById(R.id.lebao_perfect_next).performClick();
        PerfectInformationActivity q = screen.start().postCreate(null).resume().visible().get();
        waitForQuestion(q, "您的性别");
    }

    @Test
    public void answersAreStoredAndTheQuestionnaireIsThenDone() {
        Intent next = loginNewUser();
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
        PerfectInformationActivity q = Robolectric.buildActivity(PerfectInformationActivity.class, next).setup().visible().get();
        waitForQuestion(q, "您的性别");
        q.findViewById(R.id.lebao_perfect_next).performClick();
        // Next with nothing selected is refused with a toast.
        assertEquals("请至少选择1个选项", ShadowToast.getTextOfLatestToast());
        page(q).findViewById(R.id.lebao_perfect_boy_select).performClick();
        q.findViewById(R.id.lebao_perfect_next).performClick();
        waitForQuestion(q, "您的年龄段");
        choose(q, 1);
        waitForQuestion(q, "您关心哪些保障");
        // lebao_perfect_last goes back one page, and the age answer is then changed from option 1
        // to option 2.
        q.findViewById(R.id.lebao_perfect_last).performClick();
        waitForQuestion(q, "您的年龄段");
        choose(q, 2);
        waitForQuestion(q, "您关心哪些保障");
        choose(q, 0, 1);
        // Answering the last question ends the questionnaire with a dialog, not a new screen.
        waitFor(() -> dialogText().contains("问卷已完成，获得30金币"));

        // opened again (as from the Mine tab): the server knows every question is answered
        PerfectInformationActivity again = Robolectric.buildActivity(PerfectInformationActivity.class,
                new Intent().putExtra("first_enter", 1)).setup().visible().get();
        // The same user is still logged in, so reopening with first_enter set to 1 must report
        // that every question is answered.
        waitFor(() -> dialogText().contains("您已完成所有问卷"));
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives an empty string, so contains checks fail and waitFor
        // keeps waiting.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Each TextView's text is followed by a bar; two labels A and B give "A|B|".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // For a view that is neither text nor group, the instanceof check ends the loop at once
        // and the view adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
