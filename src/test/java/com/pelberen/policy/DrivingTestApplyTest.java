package com.pelberen.policy;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.chelun.CameraScanActivity;
import com.pelberen.activity.chelun.ChelunApplyActivity;
import com.pelberen.activity.chelun.ChelunApplyTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I49: the claim's first step: both sides of the ID card through the camera (its stand-in reads the card's fields), the phone, next step. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrivingTestApplyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The picture the camera takes next: a small PNG whose text chunks hold the card's fields. */
    private void shoot(String name, String... fields) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(image, 0, image.length - 12);
        DataOutputStream chunks = new DataOutputStream(out);
        for (int i = 0; i < fields.length; i += 2) {
            ByteArrayOutputStream chunk = new ByteArrayOutputStream();
            chunk.write("tEXt".getBytes(StandardCharsets.US_ASCII));
            chunk.write(fields[i].getBytes(StandardCharsets.US_ASCII));
            chunk.write(0);
            chunk.write(fields[i + 1].getBytes(StandardCharsets.UTF_8));
            byte[] body = chunk.toByteArray();
            chunks.writeInt(body.length - 4);
            chunks.write(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            chunks.writeInt((int) crc.getValue());
        }
        chunks.write(image, image.length - 12, 12);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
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
        form.findViewById(slot).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        CameraScanActivity camera = Insured.next(form, CameraScanActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(true, camera.isFinishing());
    }

    @Test
    public void firstStepTakesTheCardAndGoesOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ChelunApplyActivity form = Robolectric.buildActivity(ChelunApplyActivity.class,
                new Intent(app, ChelunApplyActivity.class).putExtra("chelun_choose_type", 0)).setup().visible().get();
        shoot("front.png", "name", "郑十", "id_number", "110101199003074573");
        takePhoto(form, R.id.chelun_apply_dan_pic_zheng);
        assertEquals("郑十", ((TextView) form.findViewById(R.id.chelun_apply_dan_one_name)).getText().toString());
        assertEquals("110101199003074573", ((TextView) form.findViewById(R.id.chelun_apply_dan_one_id)).getText().toString());
        shoot("back.png", "sign_orgin", "北京市公安局", "expiration_date", "2035-12-31");
        takePhoto(form, R.id.chelun_apply_dan_pic_fan);

        ((EditText) form.findViewById(R.id.chelun_apply_dan_one_mobile)).setText("13900003321");
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.chelun_apply_dan_one_next).performClick();
        ChelunApplyTwoActivity two = Insured.next(form, ChelunApplyTwoActivity.class);
        assertEquals("0", two.getIntent().getStringExtra("chelun_submit_data_type"));
        waitFor(() -> two.getIntent().getStringExtra("chelun_submit_data_id") != null);
    }
}
