/*
 * Opens the group web screen on the free-insurance page for a user logged in through Bridge.login
 * and exercises it as a page would, calling bridge methods through Bridge.call and calling the
 * WebView and Chrome client callbacks directly. Tests check the loaded URL and whether it carries
 * the token, and the screens started for products, card binding, outside links and a downloaded
 * policy. They also check the answers given to location and file-chooser prompts. An after-step
 * clears FileProvider's static root cache between tests.
 */
package com.pelberen.campaign;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.xinwang.XinwangBankActivity;
import com.pelberen.db.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import androidx.core.content.FileProvider;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free-insurance / public-welfare pages and what their JS bridge does when the page calls it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupWebTest {

    /**
     * The free-insurance page on the app's own act host, passed as group_activity_link.
     */
    static final String FREE = "https://act.insurer.example/ActFreeInsurance/index";

    /**
     * After logging the user in, sets the screen class, the link and a code of 5 on the caller's
     * intent, which may already carry user details.
     */
    private GroupWebActivity open(Intent extra) throws Exception {
        Bridge.login();
        Intent i = extra.setClass(RuntimeEnvironment.getApplication(), GroupWebActivity.class)
                .putExtra("group_activity_link", FREE).putExtra("group_activity_code", 5);
        return Robolectric.buildActivity(GroupWebActivity.class, i).setup().visible().get();
    }

    @Test
    public void pageLoadsWithTheLoginAndOpensProductsAndCardBinding() throws Exception {
        GroupWebActivity a = open(new Intent().putExtra("name", "张三").putExtra("id_no", "110101199003071234")
                .putExtra("telephone", "13900000001"));
        WebView web = a.findViewById(R.id.mWebView);
        // Here the token comes first and pop=1 after it, and the whole URL is compared.
        assertEquals(FREE + "?enstr=" + UserStore.getEnstr(a) + "&pop=1", shadowOf(web).getLastLoadedUrl());

        Bridge.call(web, "app_go_detail", "P1001");
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("product_number"));

        // xw_bind_bank takes no arguments; the screen passes on the name and ID number from its
        // own intent and closes itself.
        Bridge.call(web, "xw_bind_bank");
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(XinwangBankActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("张三", bind.getStringExtra("name"));
        assertEquals("110101199003071234", bind.getStringExtra("id_no"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void outsideLinksOpenInTheBrowser() throws Exception {
        GroupWebActivity a = open(new Intent());
        WebView web = a.findViewById(R.id.mWebView);
        // true means the WebView does not load the foreign link itself; the link goes to an
        // outside activity as the intent data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.test/x"));
        assertEquals("https://other.test/x", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlyOwnPagesGetTheLocation() throws Exception {
        WebView web = open(new Intent()).findViewById(R.id.mWebView);
        // Slots left null would fail the equality checks, so the test also proves that each prompt
        // was answered.
        Boolean[] allowed = new Boolean[2];
        // The origin decides the answer: another host is refused and the app's own act host is
        // allowed.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.test", (o, a, r) -> allowed[0] = a);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://act.insurer.example", (o, a, r) -> allowed[1] = a);
        assertEquals(false, allowed[0]);
        assertEquals(true, allowed[1]);
    }

    @Test
    public void aLinkThePageHandsToAnOutsideHostGetsNoLogin() throws Exception {
        GroupWebActivity a = open(new Intent());
        Bridge.call(a.findViewById(R.id.mWebView), "app_subject", "https://other.test/s");
        // The next screen is built from the started intent; the foreign link loads unchanged,
        // without the token that FREE gets.
        WebView web = Robolectric.buildActivity(GroupWebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get().findViewById(R.id.mWebView);
        assertEquals("https://other.test/s", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFileInputOfNeitherImagesNorVideosIsAnsweredWithNoFile() throws Exception {
        GroupWebActivity a = open(new Intent());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        WebView web = a.findViewById(R.id.mWebView);
        boolean[] answered = new boolean[1];
        // An empty accept type asks for neither images nor videos; the callback must get null, and
        // answered stays false if it is never called.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answered[0] = uris == null, accepting(""));
        assertTrue(answered[0]);
    }

    /** The file input's parameters as the WebView hands them over, with the page's accept types. */
    private static WebChromeClient.FileChooserParams accepting(String... types) {
        // Only the mode and accept types carry values; capture is off and the other members return
        // null.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return types; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** FileProvider keeps the roots of the first app it served; each test has its own files directory. */
    @After
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void downloadedPolicyOpensAsPdf() throws Exception {
        GroupWebActivity a = open(new Intent());
        // Storage permissions are granted before the download is requested.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Bridge.call(a.findViewById(R.id.mWebView), "app_downpolicy", "综合意外险", "P2024000001",
                "https://cdn.insurer.example/pdf/P2024000001.pdf");
        // The viewer intent is started after the download, not during the call, so the test waits
        // for it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The policy is opened with a view intent typed as PDF.
        assertEquals("application/pdf", view.getType());
    }
}
