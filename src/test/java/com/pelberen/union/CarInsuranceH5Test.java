/*
 * Exercises the car-insurance tab hosted in MainActivity and the web pages it opens. It covers the
 * city and plate checks before a quote, the URL each partner page loads, the file-chooser callback
 * when a picture pick is cancelled or the camera is denied, link routing and geolocation prompts.
 * Activities never run one another here: the next screen is built from the intent the shadow
 * recorded, and results are handed back by hand with receiveResult. The helper loaded reads the
 * last URL a page's WebView was asked to load.
 */
package com.pelberen.union;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.carinsurance.CarInsuranceActivity;
import com.pelberen.activity.carinsurance.ChooseAreaActivity;
import com.pelberen.activity.carinsurance.HistorQuoteActivity;
import com.pelberen.activity.carinsurance.MineHistorPoilyActivity;
import com.pelberen.activity.carinsurance.RightRwayOferActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.NewFragmentCarInsurance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older car-insurance tab: the area picked, the plate checked, and the partner's quote, quotes and policies pages. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarInsuranceH5Test {

    @Test
    public void quoteAsksForAreaAndPlateThenOpensThePartnerPages() throws Exception {
        Union.login("13900017001");
        // The tab asks for the location from a thread of its own; granted, it starts no request among the taps' screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        NewFragmentCarInsurance tab = new NewFragmentCarInsurance();
        // commitNow attaches the fragment at once, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View v = tab.getView();
        // This drops intents started during setup, so each later getNextStartedActivity returns
        // the one its own tap started.
        shadowOf(host).clearNextStartedActivities();

        v.findViewById(R.id.btn_rigawayOfer).performClick();
        // With no city chosen, the quote button only shows a toast and starts nothing.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.rl_chooseare).performClick();
        ShadowActivity.IntentForResult toArea = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChooseAreaActivity.class.getName(), toArea.intent.getComponent().getClassName());
        ChooseAreaActivity area = Robolectric.buildActivity(ChooseAreaActivity.class, toArea.intent).setup().visible().get();
        RecyclerView cities = area.findViewById(R.id.rl_chooseAre);
        cities.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        cities.layout(0, 0, 720, 4000);
        // Adapter position 4 is the fifth city in the list, the one the city assertion below
        // expects.
        cities.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The area page's result code and intent are handed to the host by hand; the tab's city
        // text then shows the chosen city.
        shadowOf(host).receiveResult(toArea.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("泉州市", ((TextView) v.findViewById(R.id.tv_city)).getText().toString());

        EditText plate = v.findViewById(R.id.ed_car_plat);
        // A one-character plate is rejected with a toast.
        plate.setText("1");
        v.findViewById(R.id.btn_rigawayOfer).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        // Lower-case input is accepted. The started intent carries the plate upper-cased and
        // prefixed with the province character, so "c12345" becomes the value asserted next.
        plate.setText("c12345");
        v.findViewById(R.id.btn_rigawayOfer).performClick();
        Intent toQuote = shadowOf(host).getNextStartedActivity();
        assertEquals("闽C12345", toQuote.getStringExtra("Carcard"));
        // enstr is read from the same store, so the expected URLs match whatever value the login
        // left there.
        String enstr = UserStore.getEnstr(host);
        assertEquals("https://m.carins.example/NewCarIns/car_info?enstr=" + enstr + "&city=泉州市&car_num=闽C12345&pop=1",
                loaded(Robolectric.buildActivity(RightRwayOferActivity.class, toQuote).setup().get()));

        v.findViewById(R.id.tv_historquo).performClick();
        assertEquals("https://m.app.example/NewCarIns/myquote?enstr=" + enstr,
                loaded(Robolectric.buildActivity(HistorQuoteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()));
        v.findViewById(R.id.tv_mecarpoily).performClick();
        assertEquals("https://m.carins.example/order/my_car_order/status/3?enstr=" + enstr,
                loaded(Robolectric.buildActivity(MineHistorPoilyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()));
    }

    @Test
    public void aCancelledPictureChoiceGivesThePartnerPageNoFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RightRwayOferActivity page = Robolectric.buildActivity(RightRwayOferActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RightRwayOferActivity.class).putExtra("City", "泉州市").putExtra("Carcard", "闽C12345")).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The slot starts as an empty array, not null. If the callback never ran, assertNull would
        // fail, so the test proves that null was delivered rather than that nothing happened.
        Uri[][] chosen = {{}};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        // Idling the main looper lets the page start its chooser intent before the next started
        // activity is read.
        ShadowLooper.idleMainLooper();
        // A cancelled result with no data intent must answer the pending chooser with null.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void aDeniedCameraGivesTheQuotePagesNoFile() {
        // Both pages run the same checks: the history page with no extras, and the quote page with
        // only a City extra.
        for (BaseActivity page : new BaseActivity[]{Robolectric.buildActivity(HistorQuoteActivity.class).setup().get(),
                Robolectric.buildActivity(RightRwayOferActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        RightRwayOferActivity.class).putExtra("City", "泉州市")).setup().get()}) {
            WebView web = page.findViewById(R.id.webview);
            Uri[][] chosen = {{}};
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
            // A denied camera result, with request code 123 passed as is, must answer the pending
            // chooser with null.
            page.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(chosen[0]);
        }
    }

    @Test
    public void outsideLinksOpenInTheBrowser() {
        CarInsuranceActivity car = Robolectric.buildActivity(CarInsuranceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CarInsuranceActivity.class).putExtra("link", "https://m.carins.example/NewCarIns/index")).setup().get();
        WebView web = car.findViewById(R.id.mwebView);
        // shouldOverrideUrlLoading returns true in both cases; what differs is where the URL goes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.epicc.com.cn/pay"));
        assertEquals("https://pay.epicc.com.cn/pay", shadowOf(web).getLastLoadedUrl());// the partner's pay step stays in the view
        // For any other host the client still returns true but hands the link to an outside
        // activity whose data string is the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.test/x"));
        assertEquals("https://other.test/x", shadowOf(car).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlyOwnPagesGetTheLocation() {
        WebView web = Robolectric.buildActivity(CarInsuranceActivity.class).setup().get().findViewById(R.id.mwebView);
        // The slots stay null until a callback runs, so assertEquals(false, ...) fails if the
        // prompt was never answered.
        Boolean[] allowed = new Boolean[2];
        // The callback's second argument is the allow flag: the other host is refused and the
        // page's own host is granted.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.test", (o, a, r) -> allowed[0] = a);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://m.carins.example", (o, a, r) -> allowed[1] = a);
        assertEquals(false, allowed[0]);
        assertEquals(true, allowed[1]);
    }

    /**
     * Every page here keeps its WebView under R.id.webview; the shadow records the last URL passed
     * to loadUrl.
     */
    private static String loaded(android.app.Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
