/*
 * Walks the multi-step claim forms against the stub server. shoot writes a PNG into the app's
 * external pictures folder with card fields in tEXt chunks, and after takePhoto runs a slot
 * through its dialogs to the camera screen, the form shows those fields. pick answers the picture
 * picker with a generated PNG of a chosen width behind a content address, so the uploads can be
 * fetched and told apart by width. The tests cover the first step and the exam with supplementary
 * pictures, a relearn claim posted straight to the server and finished through its pictures and
 * bank card, and a member claim whose second card pair comes from an earlier claim.
 */
package com.pelberen.policy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.chelun.CameraScanActivity;
import com.pelberen.activity.chelun.ChelunApplyActivity;
import com.pelberen.activity.chelun.ChelunApplyRepeatPicActivity;
import com.pelberen.activity.chelun.ChelunApplyTwoActivity;
import com.pelberen.activity.chelun.ChelunFinishActivity;
import com.pelberen.activity.chelun.ImageEnlargeActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.CRC32;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The claim's first step: both sides of the ID card through the camera (its stand-in reads the card's fields), the phone, next step;
 * the exam with a supplementary picture (enlarged on a tap), submitted to the finish screen that shows the result;
 * a relearn claim goes on to its pictures and bank card before the finish; a member's next claim gets its second card pair from the last one. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrivingTestApplyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The picture the camera takes next: a small PNG whose text chunks hold the card's fields. */
    private void shoot(String name, String... fields) throws Exception {
        // A plain 8 by 5 PNG is made first; per the PNG format its last 12 bytes are the IEND
        // chunk (length, type and CRC of 4 bytes each, no data), which has to stay last.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies everything but IEND, so the text chunks go in before it.
        out.write(image, 0, image.length - 12);
        DataOutputStream chunks = new DataOutputStream(out);
        // fields come as key, value pairs, and an odd count throws at fields[i + 1]. Example:
        // name, A, id_number, B gives two chunks.
        for (int i = 0; i < fields.length; i += 2) {
            ByteArrayOutputStream chunk = new ByteArrayOutputStream();
            // The body holds type, keyword, a zero separator, then the text; the PNG CRC covers
            // type and data together.
            chunk.write("tEXt".getBytes(StandardCharsets.US_ASCII));
            chunk.write(fields[i].getBytes(StandardCharsets.US_ASCII));
            chunk.write(0);
            chunk.write(fields[i + 1].getBytes(StandardCharsets.UTF_8));
            byte[] body = chunk.toByteArray();
            // The length field counts data only, so the 4 type bytes are taken off. Example: type
            // (4) + name (4) + separator (1) + a 6-byte UTF-8 text gives a body of 15 and a length
            // of 11.
            chunks.writeInt(body.length - 4);
            chunks.write(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            // CRC32 yields an unsigned 32-bit value in a long; the int cast keeps its low 32 bits,
            // and writeInt stores them big-endian as PNG requires.
            chunks.writeInt((int) crc.getValue());
        }
        // IEND goes back on as the final chunk.
        chunks.write(image, image.length - 12, 12);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Every earlier file in the folder is deleted, so after each call it holds only the
        // picture written now.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File file = new File(dir, name);
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(out.toByteArray());
        }
    }

    /** Taps a photo slot, goes on through the sample dialog and takes a photo. */
    private static void takePhoto(ChelunApplyActivity form, int slot) {
        // The slot's dialog is opened by the click and shown after idling.
        form.findViewById(slot).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is looked up anew for each press, so if the first confirm brings up
        // another dialog, that one is pressed next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        CameraScanActivity camera = Insured.next(form, CameraScanActivity.class);
        // Idling lets the camera screen do its work; it must end finishing, with its result handed
        // back to the form.
        ShadowLooper.idleMainLooper();
        assertEquals(true, camera.isFinishing());
    }

    @Test
    public void cardTilesAreSeenBeforeAPhoto() {
        ChelunApplyActivity form = Robolectric.buildActivity(ChelunApplyActivity.class,
                new Intent(app, ChelunApplyActivity.class).putExtra("chelun_choose_type", 0)).setup().visible().get();
        // Each card side tile shows a picture and a nonzero laid-out size before any photo is
        // taken.
        for (int tile : new int[]{R.id.chelun_apply_dan_pic_zheng, R.id.chelun_apply_dan_pic_fan}) {
            ImageView v = form.findViewById(tile);
            assertNotNull(v.getDrawable());
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        // the authorizer's pair is a channel claim's own: not shown on one's own claim
        assertEquals(false, form.findViewById(R.id.chelun_apply_dan_pic_zheng_sq).isShown());
    }

    @Test
    public void firstStepTakesTheCardAndGoesOn() throws Exception {
        // Storage, camera and location are granted before the form is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ChelunApplyActivity form = Robolectric.buildActivity(ChelunApplyActivity.class,
                new Intent(app, ChelunApplyActivity.class).putExtra("chelun_choose_type", 0)).setup().visible().get();
        // Each side is written just before its photo; because shoot clears the folder, the back
        // picture replaces the front one.
        shoot("front.png", "name", "郑十", "id_number", "110101199003074573");
        takePhoto(form, R.id.chelun_apply_dan_pic_zheng);
        // The name and ID fields are filled from the front picture's text chunks.
        assertEquals("郑十", ((TextView) form.findViewById(R.id.chelun_apply_dan_one_name)).getText().toString());
        assertEquals("110101199003074573", ((TextView) form.findViewById(R.id.chelun_apply_dan_one_id)).getText().toString());
        shoot("back.png", "sign_orgin", "北京市公安局", "expiration_date", "2035-12-31");
        takePhoto(form, R.id.chelun_apply_dan_pic_fan);

        ((EditText) form.findViewById(R.id.chelun_apply_dan_one_mobile)).setText("13900003321");
        // Runs the work posted by the text change before Next is pressed.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.chelun_apply_dan_one_next).performClick();
        ChelunApplyTwoActivity two = Insured.next(form, ChelunApplyTwoActivity.class);
        // The exam is told type 0 as a string extra.
        assertEquals("0", two.getIntent().getStringExtra("chelun_submit_data_type"));
        // The claim id is put on the intent only after the server answers, so the same intent
        // object is polled.
        waitFor(() -> two.getIntent().getStringExtra("chelun_submit_data_id") != null);
        String id = two.getIntent().getStringExtra("chelun_submit_data_id");

        // Step 2: the exam, with one supplementary picture from the picker.
        ChelunApplyTwoActivity exam = Robolectric.buildActivity(ChelunApplyTwoActivity.class, two.getIntent()).setup().visible().get();
        ((TextView) exam.findViewById(R.id.chelun_apply_two_city_tv)).setText("北京市 海淀区");
        ((TextView) exam.findViewById(R.id.chelun_apply_two_date_tv)).setText("2026-11-20");
        // Ticks the agreement row.
        exam.findViewById(R.id.chelun_apply_two_xieyi_ll).performClick();
        ((EditText) exam.findViewById(R.id.chelun_apply_two_password)).setText("pw122");
        ShadowLooper.idleMainLooper();
        // Choosing the supplement shows the other-pictures section.
        exam.findViewById(R.id.chelun_apply_two_vip_supplement_true_ll).performClick();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_other).getVisibility());
        ViewGroup strip = exam.findViewById(R.id.chelun_apply_two_mask_list);
        // The strip's last child holds the add button, and each pick appends a picture before it,
        // so both picks use the last child. The widths 6 and 9 mark which upload is which.
        pick(exam, strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.add_img), "score.png", 6);
        pick(exam, strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.add_img), "score2.png", 9);
        // Two picked pictures plus the add slot make three children.
        assertEquals(3, strip.getChildCount());
        // Tapping the first picked picture, not the add slot, opens it enlarged in a pager of one
        // page.
        strip.getChildAt(0).findViewById(R.id.add_img).performClick();
        ImageEnlargeActivity enlarge = Insured.next(exam, ImageEnlargeActivity.class);
        assertEquals(1, ((ViewPager) enlarge.findViewById(R.id.pager)).getAdapter().getCount());

        exam.findViewById(R.id.chelun_apply_two_next).performClick();
        ChelunFinishActivity finish = Insured.next(exam, ChelunFinishActivity.class);
        // The claim id from the first step is carried through to the finish screen.
        assertEquals(id, finish.getIntent().getStringExtra("chelun_submit_data_id"));
        TextView msg = finish.findViewById(R.id.chelun_finish_msg);
        // The result text is filled after a request and must name the typed phone.
        waitFor(() -> msg.getText().toString().contains("13900003321"));
        assertEquals(true, msg.getText().toString().startsWith("您的理赔申请已提交"));
        for (int i = 0; i < 2; i++) {   // the server has the two pictures picked
            // The uploads are fetched by address and told apart by width: other0 must be 6 wide
            // and other1 9 wide, the order they were picked.
            try (InputStream in = new URL("https://claims.example/upload/chelun_" + id + "_other" + i + ".jpg").openStream()) {
                assertEquals(i == 0 ? 6 : 9, BitmapFactory.decodeStream(in).getWidth());
            }
        }
    }

    /** Taps a picture slot and the picker hands back one picture of the given width, a content:// path as the picker gives. */
    private static void pick(Activity screen, View slot, String name, int width) throws Exception {
        // One click followed by idling; a started picker stays queued because only peek is used to
        // check.
        slot.performClick();
        ShadowLooper.idleMainLooper();
        if (shadowOf(screen).peekNextStartedActivity() == null) {
            // The picker refuses an opening within 800 ms (wall clock) of the last one.
            Thread.sleep(810);
            // Second try, once the wait has cleared the picker's window.
            slot.performClick();
            ShadowLooper.idleMainLooper();
        }
        // The picker's intent is taken off the queue here and answered below.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only the width varies, with height fixed at 3, so a picture read back later can be
        // identified by its width.
        Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        // The supplier makes a new stream over the same bytes on each open, so the screen can read
        // the picture more than once.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // One LocalMedia with just its path set, packed by PictureSelector.putIntentResult into
        // the kind of result intent the picker returns.
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        // Delivers RESULT_OK to the screen for the picker's request, as onActivityResult would
        // receive it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void relearnClaimTakesItsPicturesAndBankCard() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both card sides are sent as this same data URI.
        String card = "data:image/jpeg;base64,iVBORw0K";
        // The first step is done by posting straight to the server with type 1; the returned
        // data.id is the claim the later screens are given.
        String id = Insured.post(app, "https://claims.example/api/v5/claim/insureInfo", "type", "1", "insured_name", "钱七",
                "card_id", "11010119900307457X", "mobile", "13900003322", "card_id_front_img", card, "card_id_back_img", card)
                .getJSONObject("data").getString("id");
        // Type 1 marks a relearn claim, whose Next leads to the pictures step rather than the
        // finish.
        ChelunApplyTwoActivity exam = Robolectric.buildActivity(ChelunApplyTwoActivity.class, new Intent(app, ChelunApplyTwoActivity.class)
                .putExtra("chelun_submit_data_type", "1").putExtra("chelun_submit_data_id", id)).setup().visible().get();
        ((TextView) exam.findViewById(R.id.chelun_apply_two_city_tv)).setText("北京市 海淀区");
        ((TextView) exam.findViewById(R.id.chelun_apply_two_date_tv)).setText("2026-11-20");
        exam.findViewById(R.id.chelun_apply_two_xieyi_ll).performClick();
        ((EditText) exam.findViewById(R.id.chelun_apply_two_password)).setText("pw122");
        ShadowLooper.idleMainLooper();
        exam.findViewById(R.id.chelun_apply_two_next).performClick();
        ChelunApplyRepeatPicActivity pics = Insured.next(exam, ChelunApplyRepeatPicActivity.class);
        // A fresh relearn claim reaches the pictures step with showFirst 1.
        assertEquals("1", pics.getIntent().getStringExtra("chelun_submit_showFirst"));

        // Four picture slots, each answered with a 4-wide picture; the slot's resource id keeps
        // each content address unique.
        int[] slots = {R.id.chelun_apply_repeat_hetong, R.id.chelun_apply_repeat_fapiao,
                R.id.chelun_apply_repeat_hetong_first, R.id.chelun_apply_repeat_fapiao_first};
        for (int slot : slots) {
            pick(pics, pics.findViewById(slot), slot + ".png", 4);
        }
        // The bank card from the album (its recogniser is not available here), its number typed.
        pics.findViewById(R.id.chelun_apply_repeat_bankcard).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel in the bank card dialog is the route to the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        Intent album = shadowOf(pics).getNextStartedActivity();
        File bank = new File(pics.getCacheDir(), "bank.png");
        // A few bytes in a cache file serve as the album picture; nothing below reads them back.
        Files.write(bank.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        // The album answers with a file uri rather than a content one.
        shadowOf(pics).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bank)));
        ((EditText) pics.findViewById(R.id.chelun_apply_repeat_bankcard_num)).setText("6222020000001234567");
        // Runs the work posted by the typed number before Next is pressed.
        ShadowLooper.idleMainLooper();
        pics.findViewById(R.id.chelun_apply_repeat_next).performClick();
        ChelunFinishActivity finish = Insured.next(pics, ChelunFinishActivity.class);
        assertEquals(id, finish.getIntent().getStringExtra("chelun_submit_data_id"));
        TextView msg = finish.findViewById(R.id.chelun_finish_msg);
        // The finish text is filled after a request and must name this claim's phone.
        waitFor(() -> msg.getText().toString().contains("13900003322"));

        // Applied again from the claim's web page: the first step and the pictures step show what is kept.
        ChelunApplyActivity again = Robolectric.buildActivity(ChelunApplyActivity.class,
                new Intent(app, ChelunApplyActivity.class).putExtra("chelun_submit_id", id)).setup().visible().get();
        // The kept name loads from the server, so it is polled.
        waitFor(() -> "钱七".equals(((TextView) again.findViewById(R.id.chelun_apply_dan_one_name)).getText().toString()));
        assertEquals("13900003322", ((TextView) again.findViewById(R.id.chelun_apply_dan_one_mobile)).getText().toString());
        // showFirst 0 together with the claim's id reopens the pictures step on what the server
        // kept.
        ChelunApplyRepeatPicActivity kept = Robolectric.buildActivity(ChelunApplyRepeatPicActivity.class, new Intent(app, ChelunApplyRepeatPicActivity.class)
                .putExtra("chelun_submit_data_id", id).putExtra("chelun_submit_id", id).putExtra("chelun_submit_showFirst", "0")).setup().visible().get();
        // Spaces are stripped before comparing, since the field may show the digits in groups.
        waitFor(() -> ((TextView) kept.findViewById(R.id.chelun_apply_repeat_bankcard_num)).getText().toString().replace(" ", "").equals("6222020000001234567"));
    }

    @Test
    public void memberClaimGetsItsSecondCardPairFromTheLastOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String tel = "13900003323";
        // Requests a channel SMS code for this phone so the stub server holds one; lastSmsCode
        // reads it back for the channel login.
        Insured.post(app, "https://claims.example/api/v5/claim/sendApplyQiyeCode", "vip_code", "QY1001", "mobile", tel);
        // The channel login's data.token identifies the member in the claims below.
        String token = Insured.post(app, "https://claims.example/api/v5/claim/channelLogin", "vip_code", "QY1001", "mobile", tel,
                "sms_code", StubServer.lastSmsCode(tel)).getJSONObject("data").getString("token");
        String card = "data:image/jpeg;base64,iVBORw0K";
        // An earlier claim of type 2 made through the channel, carrying both the main and the ass_
        // card pairs.
        Insured.post(app, "https://claims.example/api/v5/claim/insureInfo", "type", "2", "is_channel_apply", "1", "vip_token", token,
                "insured_name", "孙八", "card_id", "110101199003074573", "card_id_front_img", card, "card_id_back_img", card,
                "ass_card_id_front_img", card, "ass_card_id_back_img", card);

        // The next claim: only the main card is taken; the member's second pair comes from the server.
        ChelunApplyActivity form = Robolectric.buildActivity(ChelunApplyActivity.class, new Intent(app, ChelunApplyActivity.class)
                .putExtra("chelun_choose_type", 2).putExtra("chelun_vip_token", token).putExtra("chelun_is_public", 0)).setup().visible().get();
        shoot("front.png", "name", "孙八", "id_number", "110101199003074573");
        takePhoto(form, R.id.chelun_apply_dan_pic_zheng);
        shoot("back.png", "sign_orgin", "北京市公安局", "expiration_date", "2035-12-31");
        takePhoto(form, R.id.chelun_apply_dan_pic_fan);
        // Next becomes clickable only once the form is complete; getting there without
        // photographing the second pair shows that pair came from the earlier claim.
        waitFor(() -> form.findViewById(R.id.chelun_apply_dan_one_next).isClickable());
    }
}
