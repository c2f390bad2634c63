/*
 * Runs a portrait camera preview, turns one preview frame into a cropped JPEG on external storage
 * and sends it to the Baidu OCR bank-card recognizer, showing the result in a toast. The
 * SurfaceHolder callbacks manage the camera: surfaceCreated opens it, surfaceChanged applies the
 * sizes chosen by setCameraParams and starts the preview with this activity as frame callback, and
 * surfaceDestroyed stops and releases it. The shouldRecognize flag is shared with onPreviewFrame
 * and lets only the first delivered frame be processed. findOptimalSize picks the preview and
 * picture sizes from the screen size read in onCreate.
 */
package com.pelberen.activity.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.pelberen.R;
import com.pelberen.activity.chelun.CameraTopRectView;
import com.pelberen.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CameraScanBindbankActivity extends Activity implements SurfaceHolder.Callback, Camera.AutoFocusCallback,
        Camera.PreviewCallback, View.OnClickListener {

    private Context context;
    private CameraTopRectView topRectView;
    private static final String TAG = "CameraScanActivity";
    private Camera camera;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder;
    /**
     * Starts true and is cleared by the first frame handled; nothing sets it back, so at most one
     * frame per activity instance is cropped and sent for recognition, whether or not that attempt
     * succeeds.
     */
    private boolean shouldRecognize = true;
    /**
     * Filled once by readScreenSize in onCreate and passed to setCameraParams on each
     * surfaceChanged.
     */
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout backLayout;
    private TextView descText;


    /**
     * Reads the default display's pixel size, e.g. 1080 wide and 1920 high on a portrait 1080p
     * screen.
     */
    private void readScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only a successful focus is logged; a failed focus is ignored.
        if (success) {
            Log.i(TAG, "onAutoFocus success=" + success);
            System.out.println(success);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back layout is the view registered with this listener, in initViews.
            case R.id.rl_bk_sc:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 90-degree display rotation in setCameraParams matches this.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_scan_bindbank);
        context = this;
        getIntent();
        // Screen size must be known before the surface callbacks fire, since surfaceChanged passes
        // it to setCameraParams.
        readScreenSize(context);
        topRectView = new CameraTopRectView(context);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // surfaceDestroyed sets surfaceHolder to null, and surfaceCreated passes this field, not
        // its holder argument, to setPreviewDisplay, so the field has to be restored here.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Once the flag is cleared, later frames from the still-running preview return without
        // work.
        if (shouldRecognize) {
            shouldRecognize = false;
            Log.d(TAG, "isChoice:" + shouldRecognize + "," + data);
            // The OCR request is built from an image file, so external storage must be mounted;
            // otherwise only a toast is shown and the flag stays cleared.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // An app-specific directory with an idcard subfolder, created below if absent.
                String name = getExternalFilesDir("/idcard/").getAbsolutePath();
                // Frame dimensions come from the preview size setCameraParams applied; the bytes
                // are read as NV21, the default preview format.
                Camera.Size size = this.camera.getParameters().getPreviewSize();
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inJustDecodeBounds = true;
                YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The whole frame is compressed to JPEG at quality 100 and decoded again, which
                // turns the YUV data into a Bitmap that can be cropped.
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, stream);
                byte[] bytes = stream.toByteArray();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap's
                // memory.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);

                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                // Crops a centred box h wide and two thirds of h high, starting h/6 from the top
                // so the vertical margins match. For a 1920x1080 frame: x = 420, y = 180, width
                // 1080, height 720, ending at 1500 and 900. The box fits inside the bitmap only
                // when w >= h, as with landscape preview sizes.
                int x = (w - h) / 2;
                int y = h / 6;
                int x2 = h;
                int y2 = h * 2 / 3;
                Bitmap croppedBmp = Bitmap.createBitmap(bitmap,
                        x, y,
                        x2, y2);
                Log.e(TAG, "width:" + w + " height:" + h);
                Log.e(TAG, "x:" + x + " y:" + y + " width:" + x2 + " height:" + y2);
                // Logs the overlay view's rectangle beside the computed crop; the crop itself does
                // not use it.
                Log.e(TAG, "x2:" + topRectView.getRectLeft() + " y:" + topRectView.getRectTop() + " width:" + (topRectView.getRectRight() - topRectView.getRectLeft()) + " height:" + (topRectView.getRectBottom() - topRectView.getRectTop()));
                Log.d(TAG, name + "user.jpg");
                File file = new File(name);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Each recognition writes over the same user.jpg.
                File file1 = new File(file, "user.jpg");
                Log.e(TAG, file1.getAbsolutePath());
                try {
                    FileOutputStream fo = null;
                    fo = new FileOutputStream(file1);
                    // The stream is closed before the file is handed to OCR, so the JPEG is
                    // complete on disk.
                    croppedBmp.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.close();
                    BankCardParams param = new BankCardParams();
                    param.setImageFile(file1);
                    // The outcome arrives through the listener: success shows the result's string
                    // form, failure the error text, each in a toast.
                    OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                        @Override
                        public void onResult(BankCardResult result) {
                            ToastUtils.show(result.toString());
                        }

                        @Override
                        public void onError(OCRError error) {
                            ToastUtils.show("错误" + error.toString());
                            Log.e("错误", error.toString());
                        }
                    });
                } catch (Exception e) {
                    // Write or request failures are only printed; because the flag is already
                    // cleared, no other frame is tried.
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(context, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged");
        // camera is null when Camera.open failed in surfaceCreated, and the preview is then never
        // started.
        if (camera != null) {
            // Sizes are applied before startPreview, since the preview size cannot change while a
            // preview runs.
            setCameraParams(camera, screenWidth, screenHeight);
            // This registration is what feeds frames to onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        // Open the default i.e. the first rear facing camera.
        if (camera == null) {
            try {
                // Camera.open throws a RuntimeException when the camera cannot be connected, for
                // example without camera permission; the general catch reports that with a toast.
                camera = Camera.open();
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e + ".");
                Toast.makeText(context, "需要获取相机权限!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // The callback is cleared before stopPreview so no frame arrives on a released camera.
        // Once the holder is removed and nulled, a recreated surface no longer calls back into
        // this activity until onResume registers the callback again.
        surfaceHolder.removeCallback(this);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field lets surfaceCreated open a fresh camera the next time a surface
            // appears.
            camera = null;
        }
        surfaceHolder = null;
    }

    /**
     * Looks up views from activity_camera_scan_bindbank, so it has to run after setContentView in
     * onCreate.
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_bk_sc);
        descText = (TextView) findViewById(R.id.tv_desc);
        surfaceView = (SurfaceView) findViewById(R.id.camera_surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        descText.setText("二代身份证-人像面");


        Canvas canvas = new Canvas();
        topRectView.draw(canvas);
        backLayout.setOnClickListener(this);
    }

    /**
     * Chooses preview and picture sizes from the screen size, then applies them with JPEG quality
     * and focus mode through one setParameters call; the display rotation is set on the camera
     * directly.
     */
    private void setCameraParams(Camera camera, int width, int height) {
        Log.i(TAG, "setCameraParams  width=" + width + "  height=" + height);
        Camera.Parameters parameters = camera.getParameters();
        supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
        // You need to choose the most appropriate previewSize for your app
        if (supportedPreviewSizes != null) {
            // Width and height are passed swapped because camera sizes are landscape: a 1080x1920
            // screen gives target ratio 1920/1080 ≈ 1.78 and target height 1080, which a 1920x1080
            // preview size matches exactly.
            previewSize = findOptimalSize(supportedPreviewSizes, height, width);//根据屏幕尺寸，找到一个合适的预览尺寸
            Log.e(TAG, "Preview mPreviewSize w - h : " + previewSize.width + " - " + previewSize.height);
        }

        if (supportedPictureSizes != null) {
            // Uses the same target; the picture size only affects still captures, while
            // recognition reads preview frames.
            pictureSize = findOptimalSize(supportedPictureSizes, height, width);
            Log.e(TAG, "Preview mPictureSize w - h : " + pictureSize.width + " - " + pictureSize.height);
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        // Applies to still captures only; preview frames get their own quality-100 compression in
        // onPreviewFrame.
        parameters.setJpegQuality(100);
        // Continuous picture focus is set only when the camera lists it; otherwise the current
        // focus mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.cancelAutoFocus();
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * Set by setCameraParams; the preview size chosen there is the frame size decoded in
     * onPreviewFrame.
     */
    public Camera.Size previewSize;
    private List<Camera.Size> supportedPreviewSizes;//支持的预览尺寸
    public Camera.Size pictureSize;
    private List<Camera.Size> supportedPictureSizes;//支持的图片尺寸


    //根据尺寸比率找到合适的尺寸
    private Camera.Size findSizeByRatio(List<Camera.Size> sizes, float screenRatio) {
        // First looks for a width/height quotient exactly equal to screenRatio as a float, then
        // for one equal to 4.0f/3, e.g. 1440x1080; returns null if neither exists or the list is
        // empty.
        Log.i(TAG, "screenRatio=" + screenRatio);
        Camera.Size optimalSize = null;
        float tempRatio = 0;
        Iterator<Camera.Size> it = sizes.iterator();
        //遍历找到比率一致的尺寸
        while (it.hasNext()) {
            Camera.Size currentSize = it.next();
            float currentRatio = ((float) currentSize.width) / currentSize.height;
            if (currentRatio - screenRatio == 0) {
                optimalSize = currentSize;
                break;
            }
        }
        // Otherwise fall back to a 4:3 size
        if (null == optimalSize) {
            it = sizes.iterator();
            while (it.hasNext()) {
                Camera.Size currentSize = it.next();
                float currentRatio = ((float) currentSize.width) / currentSize.height;
                if (currentRatio == 4.0f / 3) {
                    optimalSize = currentSize;
                    break;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Returns, among sizes whose width/height is within 0.1 of w/h, the one whose height is
     * closest to h; if none qualify, the closest height regardless of ratio. Only a strictly
     * smaller difference replaces a candidate, so ties keep the earlier size. The result is null
     * only for a null or empty list.
     */
    private Camera.Size findOptimalSize(List<Camera.Size> predictSizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (predictSizes == null) return null;

        android.hardware.Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (android.hardware.Camera.Size size : predictSizes) {
            double ratio = (double) size.width / size.height;
            // E.g. with target 1.78, 1280x720 (1.78) is kept and 1280x960 (1.33) is skipped.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (android.hardware.Camera.Size size : predictSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

}
