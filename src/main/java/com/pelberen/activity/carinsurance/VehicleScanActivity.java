/*
 * Runs a portrait camera preview, takes one preview frame at a time, crops it to a central band,
 * saves it as a JPEG and sends it to the OCR SDK's vehicle-license recognizer. The camera belongs
 * to the surface callbacks. It is opened when the surface exists, configured and started when the
 * surface gets its size, and released when the surface goes away. The isChoice flag gates
 * onPreviewFrame so that only one frame is in flight at a time. OCR failures reopen the gate,
 * while a result with all three required fields is broadcast as a base64 data URI and the screen
 * closes.
 */
package com.pelberen.activity.carinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.pelberen.R;
import com.pelberen.activity.chelun.CameraTopRectView;
import com.pelberen.utils.ImageBase64Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own surface, preview-frame, autofocus and click callback, so the camera state in
 * the fields below is shared across all of those callbacks.
 */
public class VehicleScanActivity extends Activity implements
		Camera.AutoFocusCallback, Camera.PreviewCallback,
		SurfaceHolder.Callback, View.OnClickListener {
	private static final String TAG = "VehicleScanActivity";
	private CameraTopRectView topRectView;
	private SurfaceHolder surfaceHolder;
	private RelativeLayout rootLayout;
	private Camera camera;
	private Context context;
	private List<Size> previewSizes;
	private List<Size> pictureSizes;
	/**
	 * Chosen by configureCamera from the camera's supported list; it stays null until the first
	 * surfaceChanged that runs with an open camera.
	 */
	public Size previewSize;
	public Size pictureSize;

	private SurfaceView surfaceView = null;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Gate for onPreviewFrame: true lets the next frame through. It is cleared on entry and set
	 * back to true only when OCR reports an error, returns no result, lacks a field or has an
	 * empty field, so frames that arrive while a request is pending are ignored.
	 */
	private boolean isChoice = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_scan);
		context = this;
		readScreenSize(context);
		topRectView = new CameraTopRectView(context);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// surfaceDestroyed removes this callback and nulls the holder, so on return the holder is
		// fetched and the callback registered again, which lets surfaceCreated reopen the camera.
		if (surfaceHolder == null) {
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
		if (camera == null) {
			try {
				// 默认打开后置摄像机
				camera = Camera.open();
				camera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e + ".");
				VdsAgent.showToast(Toast.makeText(context, "需要获取相机权限!",
						Toast.LENGTH_SHORT));
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, "surfaceChanged");
		if (camera != null) {
			// Sizes, focus and orientation are applied before startPreview, and passing this as
			// the preview callback routes every frame to onPreviewFrame.
			configureCamera(camera, screenWidth, screenHeight);
			camera.setPreviewCallback(this);
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
		// The steps run in order: the preview callback is detached and the preview stopped before
		// release, so no frame reaches a released camera, and nulling camera lets surfaceCreated
		// open a fresh one later.
		surfaceHolder.removeCallback(this);
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		surfaceHolder = null;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			Log.i(TAG, "onAutoFocus success=" + success);
			System.out.println(success);
		}
	}

	/**
	 * Stores the display size in pixels; configureCamera later uses these values as its size
	 * targets.
	 */
	private void readScreenSize(Context cx) {
		WindowManager manager = (WindowManager) cx
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_bk_sc);
		surfaceView = (SurfaceView) findViewById(R.id.camera_surface_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are the surface type the legacy camera preview API requires on older
		// platform levels.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		topRectView.draw(new Canvas());
		rootLayout.setOnClickListener(this);
	}
	/**
	 * The targets are passed to chooseOptimalSize in swapped order, so the wanted ratio is
	 * screenHeight/screenWidth and the wanted height is screenWidth, which matches landscape
	 * sensor sizes on a portrait screen. Example: a 1080x1920 screen asks for ratio 1.78 and
	 * height 1080, so a supported 1920x1080 size wins with a difference of 0.
	 */
	private void configureCamera(Camera camera, int width, int height) {
		Log.i(TAG, "setCameraParams  width=" + width + "  height=" + height);
		Parameters parameters = this.camera.getParameters();
		previewSizes = this.camera.getParameters().getSupportedPreviewSizes();
		pictureSizes = this.camera.getParameters().getSupportedPictureSizes();
		if (previewSizes != null) {
			previewSize = chooseOptimalSize(previewSizes, height, width);
			Log.e(TAG, "Preview mPreviewSize w - h : " + previewSize.width
					+ " - " + previewSize.height);
		}
		if (pictureSizes != null) {
			pictureSize = chooseOptimalSize(pictureSizes, height, width);
			Log.e(TAG, "Preview mPictureSize w - h : " + pictureSize.width
					+ " - " + pictureSize.height);
		}
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);
		parameters.setJpegQuality(100);

		// Continuous-picture focus is set only when the device lists it; otherwise the current
		// focus mode stays.
		if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters
					.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		this.camera.cancelAutoFocus();
		// Only the on-screen preview is rotated for portrait; the frame bytes stay landscape,
		// which is why onPreviewFrame treats the bitmap width as the long side.
		this.camera.setDisplayOrientation(90);
		this.camera.setParameters(parameters);
	}
	private Size findSizeByRatio(List<Size> sizes, float screenRatio) {
		Log.i(TAG, "screenRatio=" + screenRatio);
		Size optimalSize = null;
		for (Size size : sizes) {
			if ((float) size.width / size.height - screenRatio == 0) {
				optimalSize = size;
				break;
			}
		}
		if (optimalSize == null) {
			for (Size size : sizes) {
				if ((float) size.width / size.height == 1.3333334f) {
					optimalSize = size;
					break;
				}
			}
		}
		return optimalSize;
	}

	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (isChoice) {
			isChoice = false;
			Log.d(TAG, "isChoice:" + isChoice + "," + data);

			// Work goes ahead only with mounted external storage, because the crop is written to
			// the app's external files folder before upload.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = getExternalFilesDir("/idcard/").getAbsolutePath();
				Camera.Size size = this.camera.getParameters().getPreviewSize();
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inJustDecodeBounds = true;

				// Preview frames arrive in NV21, the default preview format, so each frame is
				// wrapped, compressed to JPEG at quality 100 and then decoded to a bitmap.
				YuvImage image = new YuvImage(data, ImageFormat.NV21,
						size.width, size.height, null);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// 将NV21 格式图片，以质量100压缩成Jpeg，并得到JPEG数据流
				image.compressToJpeg(
						new Rect(0, 0, size.width, size.height), 100, stream);
				byte[] rawImage = stream.toByteArray();

				// 将rawImage转换成bitmap
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap bitMap = BitmapFactory.decodeByteArray(rawImage, 0,
						rawImage.length, options);

				// The frame is landscape, so width holds the short side and height the long side.
				// The crop is a band as wide as the short side and two thirds of it tall, centred
				// horizontally and starting one sixth down. Example: a 1920x1080 frame gives
				// x=(1920-1080)/2=420, y=1080/6=180 and a 1080x720 band that ends at row 900.
				int width = bitMap.getHeight();
				int height = bitMap.getWidth();

				// 原图裁剪 做成和页面一样
				Bitmap b = Bitmap.createBitmap(bitMap, (height - width) / 2,
						width / 6, width, width * 2 / 3);
				Log.e(TAG, "width:" + height + " height:" + width);
				Log.e(TAG, "x:" + (height - width) / 2 + " y:" + width / 6
						+ " width:" + width + " height:" + width * 2 / 3);

				// Only logs the overlay rectangle for comparison; the crop above does not read it.
				Log.e(TAG, "x2:" + topRectView.getRectLeft() + " y:"
						+ topRectView.getRectTop() + " width:"
						+ (topRectView.getRectRight() - topRectView.getRectLeft())
						+ " height:"
						+ (topRectView.getRectBottom() - topRectView.getRectTop()));

				File folder = new File(path);
				File file;
				Log.d(TAG, path + "," + "idcardBank" + "," + "user.jpg");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// Every attempt uses the same file name, so each new capture overwrites the
				// previous one.
				file = new File(folder, "idcardBank" + "_" + "user.jpg");
				Log.e(TAG, file.getAbsolutePath());
				try {
					// The stream is closed before the OCR request so that the file is complete
					// when the SDK reads it.
					FileOutputStream fos = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();

					// 调用百度ocr
					OcrRequestParams param = new OcrRequestParams();
					param.setImageFile(file);
					// Until this listener sets isChoice back to true, onPreviewFrame ignores new
					// frames.
					OCR.getInstance().recognizeVehicleLicense(param, new OnResultListener() {
						@Override
						public void onResult(Object object) {
							OcrResponseResult result = (OcrResponseResult) object;
							handleResult(result);
						}
						public void handleResult(OcrResponseResult result) {
							if (result != null) {
								Log.e(TAG,result.getLogId()+"..."+result.getJsonRes());
								try {
									// 对返回数据做筛选

									JSONObject job = new JSONObject(result.getJsonRes());
									// getJSONObject and getString throw JSONException when a key
									// is missing, so a response without any one of the three
									// fields falls to the catch below and reopens the gate for the
									// next frame.
									JSONObject words_result = job.getJSONObject("words_result");
									JSONObject brand_model = words_result.getJSONObject("品牌型号");
									String brand = brand_model.getString("words");
									JSONObject vehicle_code = words_result.getJSONObject("车辆识别代号");
									String vehicleCOde = vehicle_code.getString("words");
									JSONObject engine = words_result.getJSONObject("发动机号码");
									String engineNo = engine.getString("words");



									// The scan is accepted only when all three values are
									// non-empty; the receiver of this action gets the cropped
									// image as a JPEG data URI in img_path, and the activity
									// closes.
									if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(vehicleCOde) && !TextUtils.isEmpty(engineNo)) {
										Intent intent = new Intent("com.from.call.back.bank.front.vehicle");
										//base64编码
										intent.putExtra("img_path", "data:image/jpeg;base64,"+ImageBase64Utils.encode(VehicleScanActivity.this, file.getAbsolutePath()));
										sendBroadcast(intent);
										finish();
									} else {
										isChoice = true;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									isChoice = true;
								}

							} else {
								isChoice = true;
							}
						}
						@Override
						public void onError(OCRError error) {
							// An SDK error reopens the gate so that the next preview frame is
							// tried.
							isChoice = true;
							Log.d("MainActivity", "onError: " + error.getMessage());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				VdsAgent.showToast(Toast.makeText(context, "没有检测到内存卡",
						Toast.LENGTH_SHORT));
			}
		}
	}

	/**
	 * 选择宽高比与目标接近、高度最接近目标的尺寸
	 *
	 * @param sizes
	 *            摄像头支持的尺寸
	 * @param w
	 *            控件的宽
	 * @param h
	 *            控件的高
	 * @return 与参数中宽高比最接近的尺寸
	 */
	private Size chooseOptimalSize(List<Size> sizes, int w, int h) {
		// Two passes: the first considers only sizes whose ratio is within 0.1 of w/h and picks
		// the height closest to h; if none qualify, the second picks the closest height among all
		// sizes. Ties keep the earlier size because the comparison is strict, and an empty list
		// yields null.
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = h;

		// 尝试找到一个适合宽高比且目标高度的尺寸
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// 不能找到，忽略宽高比，只匹配高度
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}

		return optimalSize;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		// Reports the click to VdsAgent first; a tap anywhere on the root layout closes the
		// scanner.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.rl_bk_sc:
				finish();
				break;
			default:
				break;
    	}
	}
}
