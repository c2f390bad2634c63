package com.pelberen.activity.chelun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.pelberen.R;
import com.pelberen.utils.ToastUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the ID-card camera/OCR screen (the camera and Baidu's recogniser are a device and a
 * service not rebuilt here). The "shot" is the newest picture in the app's Pictures folder; the fields a
 * recogniser would read off the card are read from the picture file's PNG text chunks (UTF-8 text: name, id_number,
 * birthday, sex, address, nation on the front; sign_orgin, expiration_date on the back) and broadcast as
 * "com.from.call.back.id.card.front" / "com.from.call.back.id.card.back", as the real screen does. With no
 * picture it says that scanning is not available and finishes with RESULT_CANCELED.
 */
public class CameraScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File shot = newestPicture();
        if (shot == null) {
            ToastUtils.show(getString(R.string.screens_scan_unavailable));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Map<String, String> fields = readTextChunks(shot);
        boolean front = !"back".equals(getIntent().getStringExtra("id_card_side"));
        Intent result = new Intent(front ? "com.from.call.back.id.card.front" : "com.from.call.back.id.card.back");
        result.setPackage(getPackageName());
        result.putExtra("isvip", getIntent().getBooleanExtra("isvip", false));
        result.putExtra("direction", 0);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            result.putExtra(e.getKey(), e.getValue());
        }
        result.putExtra(front ? "img_path" : "img_path_fan", shot.getAbsolutePath());
        sendBroadcast(result);
        setResult(RESULT_OK);
        finish();
    }

    private File newestPicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() >= newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest;
    }

    /** The keyword/text pairs of a PNG's tEXt chunks; none for another kind of file. */
    private static Map<String, String> readTextChunks(File png) {
        Map<String, String> out = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(png))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (signature[1] != 'P' || signature[2] != 'N' || signature[3] != 'G') {
                return out;
            }
            while (true) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.readInt();
                String kind = new String(type, StandardCharsets.US_ASCII);
                if ("tEXt".equals(kind)) {
                    int zero = 0;
                    while (zero < data.length && data[zero] != 0) {
                        zero++;
                    }
                    if (zero < data.length) {
                        out.put(new String(data, 0, zero, StandardCharsets.ISO_8859_1),
                                new String(data, zero + 1, data.length - zero - 1, StandardCharsets.UTF_8));
                    }
                } else if ("IEND".equals(kind)) {
                    return out;
                }
            }
        } catch (IOException e) {
            return out;
        }
    }
}
