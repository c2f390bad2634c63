/*
 * Walks the car-quote flow end to end with a fresh account for each test. The account uploads a
 * licence photo and gives the owner, then picks packages and companies, opens the offer list and
 * detail with its computed price, pays, completes the papers with three uploads and lists the
 * order, while the car home's tips are checked before and after. Smaller tests cover the quote
 * pages' validation toasts and the papers page's photo handling: recreation, the camera
 * permission, a file that is no picture, a content-URI pick and a missing gallery row. Each screen
 * is built from the intent the previous one recorded, and album results are fed back with
 * receiveResult. waitFor polls until the asynchronous replies land.
 */
package com.pelberen.union;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.car.CarActivity;
import com.pelberen.activity.car.CarOfferDetailActivity;
import com.pelberen.activity.car.CarOfferListActivity;
import com.pelberen.activity.car.CompleteInfoActivity;
import com.pelberen.activity.car.order.CarOrderActivity;
import com.pelberen.activity.car.order.FragmentCarOrderAll;
import com.pelberen.activity.car.quote.FragmentCombine;
import com.pelberen.activity.car.quote.FragmentCompany;
import com.pelberen.activity.car.quote.FragmentCredential;
import com.pelberen.activity.car.quote.QuoteActivity;
import com.pelberen.model.CarQuoteData;
import com.pelberen.view.loading.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the car home a quote is asked of a company, listed with its price, ordered, its papers completed and the order listed. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarQuoteTest {

    /**
     * The counter is seeded from System.nanoTime() modulo 9,000,000, so separate runs start from
     * different numbers. Each test's login takes the next value, giving every test in a run its
     * own phone number and so its own quotes and orders.
     */
    private static final java.util.concurrent.atomic.AtomicInteger NEXT = new java.util.concurrent.atomic.AtomicInteger((int) (System.nanoTime() % 9000000));

    @Test
    public void quoteIsListedOrderedCompletedAndListedAsOrder() throws Exception {
        ActivityController<CarActivity> homeRun = Robolectric.buildActivity(CarActivity.class).setup().visible();
        CarActivity home = homeRun.get();
        View quoteTip = home.findViewById(R.id.tv_car_offer_list_tip);
        View orderTip = home.findViewById(R.id.tv_car_offer_order_tip);
        // Both tips start hidden for a fresh account. Waiting for that first means the later
        // VISIBLE checks show a change this test caused.
        waitFor(() -> quoteTip.getVisibility() == View.GONE && orderTip.getVisibility() == View.GONE);
        QuoteActivity quote = toPackages(home);
        ViewPager pager = quote.findViewById(R.id.activity_car_offer_vp);

        // packages: the compulsory one and third party (first sum insured)
        View combine = fragment(quote, FragmentCombine.class).getView();
        RecyclerView packages = laidOut(combine.findViewById(R.id.car_combine_rv));
        // The row's checkbox is clicked, not the row itself; positions 0 and 2 are the two
        // packages named above.
        packages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.car_combine_row_cb).performClick();
        packages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.car_combine_row_cb).performClick();
        combine.findViewById(R.id.car_combine_btn_next).performClick();
        // Pager item 2 is the company page; the packages page was item 1.
        assertEquals(2, pager.getCurrentItem());

        View company = fragment(quote, FragmentCompany.class).getView();
        RecyclerView companies = laidOut(company.findViewById(R.id.car_company_rv));
        companies.findViewHolderForAdapterPosition(0).itemView.performClick();
        company.findViewById(R.id.car_company_btn_commit).performClick();
        shadowOf(quote).clearNextStartedActivities(); // the album's pick is still on record
        // Confirming the dialog sends the quote; the wait ends once the offer list is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> shadowOf(quote).peekNextStartedActivity() != null);
        // The car home is paused and resumed so it loads its tips again, which must now show the
        // new quote.
        homeRun.pause().resume();
        waitFor(() -> quoteTip.getVisibility() == View.VISIBLE);

        CarOfferListActivity list = Robolectric.buildActivity(CarOfferListActivity.class, shadowOf(quote).getNextStartedActivity()).setup().visible().get();
        RecyclerView offers = list.findViewById(R.id.rv_car_offer_list);
        // Exactly one offer is expected, since the account is new and has asked for one quote.
        waitFor(() -> offers.getAdapter().getItemCount() == 1);
        laidOut(offers).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        CarOfferDetailActivity detail = Robolectric.buildActivity(CarOfferDetailActivity.class, toDetail).setup().visible().get();
        TextView price = detail.findViewById(R.id.tv_price_by_pigeon);
        // (950 + 900) at the company's 0.85
        waitFor(() -> "¥1572.50".equals(price.getText().toString()));
        // Before payment, the button to supply the papers stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_btn_supply_info).getVisibility());
        // the car's section folds and opens again from its header, holding the car's details
        detail.findViewById(R.id.rl_car_info_arrow).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_car_info).getVisibility());
        detail.findViewById(R.id.rl_car_info_arrow).performClick();
        View car = detail.findViewById(R.id.ll_car_info);
        TextView plate = detail.findViewById(R.id.tv_car_plate_number);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // a frame: the opened section is laid out
        assertTrue(car.isShown() && plate.getParent() == car && "闽A12345".equals(plate.getText().toString()));
        assertTrue(plate.getHeight() > 0 && car.getHeight() >= plate.getHeight());

        // Paying shows a LoadingDialog until the reply arrives. The detail is then built again
        // from the same intent, so it shows the paid order, where the papers button is visible.
        detail.findViewById(R.id.tv_btn_pay).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(() -> !loading.isShowing());
        CarOfferDetailActivity ordered = Robolectric.buildActivity(CarOfferDetailActivity.class, toDetail).setup().visible().get();
        waitFor(() -> "¥1572.50".equals(((TextView) ordered.findViewById(R.id.tv_price_by_pigeon)).getText().toString()));
        assertEquals(View.VISIBLE, ordered.findViewById(R.id.tv_btn_supply_info).getVisibility());
        ordered.findViewById(R.id.tv_btn_supply_info).performClick();

        Intent toInfo = shadowOf(ordered).getNextStartedActivity();
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class, toInfo).setup().visible().get();
        // Each of the three paper tiles must show its placeholder and take room before anything is
        // picked.
        for (int tile : new int[]{R.id.car_completeInfo_iv_pic_one, R.id.car_completeInfo_iv_pic_two, R.id.car_completeInfo_iv_pic_three}) {
            seenBeforeAPick(info.findViewById(tile));   // the papers' photo tiles show where to tap
        }
        int[][] pictures = {{R.id.car_completeInfo_iv_add_one, R.id.car_completeInfo_ll_upload_one},
                {R.id.car_completeInfo_iv_add_two, R.id.car_completeInfo_ll_upload_two},
                {R.id.car_completeInfo_iv_add_three, R.id.car_completeInfo_ll_upload_three}};
        // For each paper: its add button opens the photo dialog, the album is chosen, the photo is
        // returned, and the wait ends when that tile's upload view hides.
        for (int[] p : pictures) {
            info.findViewById(p[0]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnFromPhoto).performClick();
            pick(info, photo());
            waitFor(() -> info.findViewById(p[1]).getVisibility() == View.GONE);
        }
        ((EditText) info.findViewById(R.id.car_completeInfo_edt_name)).setText("李四");
        ((EditText) info.findViewById(R.id.car_completeInfo_edt_tel)).setText("13712345678");
        ((EditText) info.findViewById(R.id.car_completeInfo_edt_address)).setText("福建省厦门市思明区湖滨南路1号");
        // Clearing here makes the wait below end only on the intent the commit starts.
        shadowOf(info).clearNextStartedActivities();
        info.findViewById(R.id.car_completeInfo_btn_commit).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

        Intent toOrders = shadowOf(info).getNextStartedActivity();
        assertEquals(CarOrderActivity.class.getName(), toOrders.getComponent().getClassName());
        CarOrderActivity orders = Robolectric.buildActivity(CarOrderActivity.class, toOrders).setup().visible().get();
        // The orders screen opens at pager item 1, and the new order is the single row of its
        // unpaid list.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager_car_order)).getCurrentItem());
        RecyclerView rows = fragment(orders, FragmentCarOrderAll.class).getView().findViewById(R.id.rv_car_order_unpay);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        homeRun.pause().resume();
        // After the papers are given, the order tip shows and the quote tip hides again.
        waitFor(() -> orderTip.getVisibility() == View.VISIBLE && quoteTip.getVisibility() == View.GONE);

        // the papers are given once
        CompleteInfoActivity again = Robolectric.buildActivity(CompleteInfoActivity.class, toInfo).setup().visible().get();
        // Opening the papers page again for the same order disables the name field and shows a
        // toast.
        waitFor(() -> !again.findViewById(R.id.car_completeInfo_edt_name).isEnabled());
        assertEquals("您已经补全过信息，无需再次填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackageAndOneOrTwoCompaniesAreAsked() throws Exception {
        QuoteActivity quote = toPackages(Robolectric.buildActivity(CarActivity.class).setup().visible().get());
        View combine = fragment(quote, FragmentCombine.class).getView();
        combine.findViewById(R.id.car_combine_btn_next).performClick();
        // With no package selected, the next button only shows a toast.
        assertEquals("请至少选择1个套餐", ShadowToast.getTextOfLatestToast());
        RecyclerView packages = laidOut(combine.findViewById(R.id.car_combine_rv));
        packages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.car_combine_row_cb).performClick();
        combine.findViewById(R.id.car_combine_btn_next).performClick();

        View company = fragment(quote, FragmentCompany.class).getView();
        company.findViewById(R.id.car_company_btn_commit).performClick();
        // With no company selected, the commit only shows a toast.
        assertEquals("请至少选择1家保险公司", ShadowToast.getTextOfLatestToast());
        RecyclerView companies = laidOut(company.findViewById(R.id.car_company_rv));
        // The first two clicks select two companies; the third is refused with the toast asserted
        // below.
        for (int i = 0; i < 3; i++) {
            laidOut(companies).findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals("最多选择2个保险公司", ShadowToast.getTextOfLatestToast());
    }

    /** Recreated while the camera app is open, the papers page keeps its state: a commit asks for the first photo. */
    @Test
    public void papersPageRecreatedKeepsItsState() {
        ActivityController<CompleteInfoActivity> run = Robolectric.buildActivity(CompleteInfoActivity.class).setup().visible();
        // recreate destroys the activity and builds it again from its saved state. The private
        // checkData is then called by reflection and must still ask for the first photo.
        run.recreate();
        ReflectionHelpers.callInstanceMethod(run.get(), "checkData");
        assertEquals("请上传行驶证副页照片", ShadowToast.getTextOfLatestToast());
    }

    /** Without the camera permission, the papers page's camera asks for it before taking a photo. */
    @Test
    public void papersCameraAsksForThePermissionFirst() {
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().visible().get();
        // showPhotoDialog is private, so it is called by reflection. Only the storage permission
        // was granted, so the camera choice must request CAMERA first.
        ReflectionHelpers.callInstanceMethod(info, "showPhotoDialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromCamera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A picked file that is no picture can't be compressed: its tile stops showing the upload and the user is told. */
    @Test
    public void papersPictureThatCannotBeCompressedEndsTheUpload() throws Exception {
        CompleteInfoActivity info = papersAlbumOpen();
        // A text file has no image data, and with invalid data refused the page cannot decode it.
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("no picture".getBytes("UTF-8"));
        }
        pick(info, note);
        waitFor(() -> info.findViewById(R.id.car_completeInfo_ll_upload_one).getVisibility() == View.GONE);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** A photo the gallery hands on as a content URI is read from the row's data column and uploaded. */
    @Test
    public void papersPhotoPickedAsContentIsUploaded() throws Exception {
        CompleteInfoActivity info = papersAlbumOpen();
        // The DATA column holds the path of a real photo file, which the page reads to find the
        // file to upload.
        MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA});
        row.addRow(new Object[]{1, "licence.jpg", photo().getPath()});
        pick(info, gallery(row));
        waitFor(() -> info.findViewById(R.id.car_completeInfo_ll_upload_one).getVisibility() == View.GONE);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** A gallery pick whose row is gone gives no photo: the cursor is closed, the upload ends and the user is told. */
    @Test
    public void papersPickWithNoGalleryRowEndsTheUpload() {
        CompleteInfoActivity info = papersAlbumOpen();
        // The cursor has no rows, so there is no path to read.
        MatrixCursor none = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        pick(info, gallery(none));
        waitFor(() -> info.findViewById(R.id.car_completeInfo_ll_upload_one).getVisibility() == View.GONE);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        // isClosed shows the page closed the cursor even though it held no row.
        assertTrue(none.isClosed());
    }

    @Before
    public void login() throws Exception {
        // For example, if the counter reaches 1234567, modulo 100,000,000 leaves it unchanged and
        // %08d pads it to 01234567, giving the 11-digit number 13701234567.
        com.pelberen.SmsLogin.login("137" + String.format("%08d", NEXT.incrementAndGet() % 100000000));
        // Storage is granted before each test; the camera is not, which the permission test
        // depends on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logged in, a photo picked and the owner filled in on the first page: the quote shows its packages. */
    private QuoteActivity toPackages(CarActivity home) throws Exception {
        // The quote page is built from the intent the tap recorded.
        home.findViewById(R.id.rl_car_offer).performClick();
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        FragmentCredential credential = fragment(quote, FragmentCredential.class);
        // The credential page's private mData is read by reflection; its data being non-null shows
        // the page's first reply has arrived.
        waitFor(() -> ReflectionHelpers.<CarQuoteData>getField(credential, "mData").getData() != null);

        seenBeforeAPick(quote.findViewById(R.id.car_credential_iv_pic));
        // the licence photo from the album, uploaded as soon as it is picked
        quote.findViewById(R.id.car_credential_iv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromPhoto).performClick();
        pick(quote, photo());
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        View page = credential.getView();
        ((EditText) page.findViewById(R.id.car_credential_edt_name)).setText("李四");
        ((EditText) page.findViewById(R.id.car_credential_edt_tel)).setText("13712345678");
        EditText plate = page.findViewById(R.id.car_credential_edt_carNum);
        // A lower-case letter in the plate is refused with a toast; the upper-case form moves the
        // pager to item 1.
        plate.setText("闽a12345");
        page.findViewById(R.id.car_credential_btn_next).performClick();
        assertEquals("车牌号不正确，注意区分大小写", ShadowToast.getTextOfLatestToast());
        plate.setText("闽A12345");
        page.findViewById(R.id.car_credential_btn_next).performClick();
        assertEquals(1, ((ViewPager) quote.findViewById(R.id.activity_car_offer_vp)).getCurrentItem());
        return quote;
    }

    /** The papers page started bare (no order to give papers for), its album opened for the first tile. */
    private static CompleteInfoActivity papersAlbumOpen() {
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // only a real picture decodes, as on a device
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().visible().get();
        AppTestRunner.waitForReplies();   // the page has taken its own reply (and its toast)
        // imageViewId is static, so it is set on the class; the value 1 targets the first tile,
        // whose upload view the tests wait on.
        ReflectionHelpers.setStaticField(CompleteInfoActivity.class, "imageViewId", 1);
        // The photo dialog is opened directly, and its album choice leaves the pick request that
        // pick consumes.
        ReflectionHelpers.callInstanceMethod(info, "showPhotoDialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromPhoto).performClick();
        return info;
    }

    /** A photo tile before a photo is picked: it draws a picture and takes room on the screen. */
    private static void seenBeforeAPick(ImageView tile) {
        // isShown is true only when the tile and all its ancestors are visible.
        assertTrue(tile.isShown() && tile.getDrawable() != null);
        assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
    }

    /** A small photo as the album hands it on. */
    private static File photo() throws Exception {
        // The same cache file is rewritten on each call.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        // A 40x30 bitmap filled with one colour and written as a JPEG at quality 90 decodes as a
        // real picture even with invalid image data refused.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The album was opened for a result: it returns the picked file. */
    private static void pick(Activity host, File photo) {
        // A plain file is passed on as a file URI.
        pick(host, Uri.fromFile(photo));
    }

    private static void pick(Activity host, Uri picked) {
        // This takes the pending start-for-result. Asserting ACTION_PICK shows the dialog opened
        // the album, not the camera.
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // RESULT_OK with the picked URI as data goes through the original request intent, so the
        // page's result handling receives it.
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The gallery's provider: a query of its content URI answers the given rows. */
    private static Uri gallery(Cursor rows) {
        // Robolectric's resolver maps the authority "gallery" to this provider. Any query answers
        // the given cursor, the type is image/jpeg, and inserts, deletes and updates change
        // nothing.
        ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // The URI's authority matches the registered one, so the page's query reaches the provider
        // above.
        return Uri.parse("content://gallery/images/1");
    }

    /**
     * Returns the first fragment of that type in the host's fragment manager; if there is none it
     * throws, naming the missing page.
     */
    private static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // 720 px is the 360dp width at xhdpi, and the 4000 px cap lets the first rows be created,
        // so findViewHolderForAdapterPosition finds them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
        return rv;
    }
}
