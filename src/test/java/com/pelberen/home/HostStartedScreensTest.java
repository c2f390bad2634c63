/*
 * Builds screens straight from an intent carrying the extras their code reads, as a host would
 * start them, and checks what each shows or starts. Each activity test goes through
 * Robolectric.buildActivity(...).setup() and reads the result from a view or from the WebView
 * shadow's last loaded address. The shop-tab test instead adds the fragment to a bare
 * FragmentActivity, calls the page's JavaScript bridge by reflection, and reads the intent the
 * bridge started from the host's queue.
 */
package com.pelberen.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.PreviewPdfActivity;
import com.pelberen.activity.home.AgreementActivity;
import com.pelberen.activity.pay.PayFailedActivity;
import com.pelberen.fragment.FragmentBgshop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the program opens, started by the host with the extras their code reads. */
@RunWith(AppTestRunner.class)
public class HostStartedScreensTest {

    /**
     * An id that names another kind of view throws ClassCastException, and a missing id throws
     * NullPointerException, rather than failing an assertion.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void agreementShowsTheAgreementAssetLineByLine() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("title", "隐私协议").putExtra("path", "private_agreement.txt");
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class, i).setup().get();
        assertEquals("隐私协议", text(a, R.id.tv_back_title_name));
        // The expected text has a newline after every line of the asset named by the path extra,
        // the last one included, so the screen must append "\n" to each line it reads.
        assertEquals("隐私协议（占位文本：协议正文不在代码中）\n此文件只让协议页有内容可读。\n", text(a, R.id.tv_private_agreement));
    }

    @Test
    public void pdfPreviewHandsTheEscapedAddressToTheViewerPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PreviewPdfActivity.class)
                .putExtra("pdf_title", "保险条款").putExtra("pdf_url", "https://cdn.insure.example/pdf/clause.pdf");
        PreviewPdfActivity a = Robolectric.buildActivity(PreviewPdfActivity.class, i).setup().get();
        assertEquals("保险条款", text(a, R.id.tv_back_title_name));
        assertEquals(View.GONE, a.findViewById(R.id.pdfView_empty).getVisibility());
        // The pdf_url extra is percent-encoded, ":" becoming %3A and "/" becoming %2F, and
        // appended as the viewer page's file parameter, so the whole address reaches the viewer as
        // one query value.
        assertEquals("https://m.insureapp-dev.example/src/m8.0/pdf/web/viewer.html?file=https%3A%2F%2Fcdn.insure.example%2Fpdf%2Fclause.pdf",
                shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void payFailedOpensForTheOrder() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayFailedActivity.class).putExtra("num_id", "O1");
        PayFailedActivity a = Robolectric.buildActivity(PayFailedActivity.class, i).setup().get();
        // Only checks that the screen does not finish itself during setup when num_id is present.
        assertFalse(a.isFinishing());
    }

    /** The older shop tab (added by a host) loads its H5 page; the page's bridge opens the prize wheel. */
    @Test
    public void olderShopTabLoadsItsPageAndOpensTheWheel() throws Exception {
        // visible() attaches the window, so the fragment's views can be found through the host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow runs the add at once, so the WebView exists and has loaded its page by the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentBgshop()).commitNow();
        WebView web = host.findViewById(R.id.webview_member_link);
        assertEquals("https://newm.insurer.example/lbpage/dist/index.html#/?pop=1&version=1", shadowOf(web).getLastLoadedUrl());
        // The bridge is looked up by its JavaScript name, and app_act(String) is called by
        // reflection; renaming that method or changing its parameter makes getMethod throw
        // NoSuchMethodException.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("app_act", String.class).invoke(bridge, "https://act.shop.example/wheel");
        // Takes the wheel screen's intent off the host's queue; the link must pass through
        // unchanged as its "link" extra.
        Intent wheel = shadowOf(host).getNextStartedActivity();
        assertEquals(BigWheelActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals("https://act.shop.example/wheel", wheel.getStringExtra("link"));
    }
}
