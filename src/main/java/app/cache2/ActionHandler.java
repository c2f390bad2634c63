package app.cache2;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import app.accessibility.CommandArguments;
import app.accessibility.ViewCommand;
import app.arraypool.LruByteArrayPool;
import app.callback.Dispatcher;
import app.dialog.CancelDialogListener;
import app.dialog.ConfirmDialogListener;
import event.ProductRefreshEvent;
import org.greenrobot.eventbus.EventBus;
import app.eventbus.Logger;
import app.handler.ResultHandler;
import app.image.ImageBinder;
import app.keyevent.LayoutDirectionHelper;
import app.keyevent.ViewRegistry;
import app.load.Encoder;
import app.load.Options;
import app.loader.DefaultModelLoader;
import app.model.LoaderDelegate;
import app.model.LoaderRegistry;
import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.SimpleModelLoader;
import app.permission.PermissionDialogListener;
import app.pool.PoolFactory;
import app.refresh.RefreshListener;
import app.shop.HorizontalProductAdapter;
import app.shop.VerticalProductAdapter;
import app.ui.handlers.ActivityWebViewClient;
import app.update.UpdateChecker;
import app.update.UpdateUiData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.c_2;
import com.pelberen.R;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.home.FragmentMine;
import com.pelberen.ui.login.TelBindActivity;
import com.pelberen.ui.mine.order.DefundDetailActivity;
import com.pelberen.ui.mine.order.OrderListFragment;
import com.pelberen.ui.product.PayActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picker.PickerCallback;
import picker.model.PickerGroup;
import picker.model.PickerItem;
import picker.model.PickerSubGroup;
import picker.model.SimplePickerItem;

/**
 * One class serves many callbacks. kind selects the behaviour, and target holds the object it acts
 * on, so each kind expects a specific target type.
 */
public final class ActionHandler implements PoolFactory, LoaderDelegate, ModelLoaderFactory, Encoder, PickerCallback, Dispatcher, CancelDialogListener, RefreshListener, ImageBinder, ConfirmDialogListener, ViewCommand, ResultHandler, Logger {
	public int kind;
	public Object target;

	/**
	 * Kind 6 owns an entry-counting cache that refers back to this handler.
	 */
	public ActionHandler() {
		kind = 6;
		target = new ResourceLruCache(this);
	}

	/**
	 * Accepts only data:image URLs whose header before the first comma ends in ";base64".
	 * Everything after that comma is Base64-decoded with default flags.
	 */
	public static ByteArrayInputStream decodeDataUrl(String url) {
		if (!url.startsWith("data:image")) {
			throw new IllegalArgumentException("Not a valid image data URL.");
		}
		int comma = url.indexOf(',');
		if (comma == -1) {
			throw new IllegalArgumentException("Missing comma in data URL.");
		}
		if (!url.substring(0, comma).endsWith(";base64")) {
			throw new IllegalArgumentException("Not a base64 image data URL.");
		}
		byte[] bytes = Base64.decode(url.substring(comma + 1), 0);
		return new ByteArrayInputStream(bytes);
	}

	/**
	 * Maps java.util.logging levels to Log priorities. Below 500 maps to VERBOSE, below 800 to
	 * DEBUG, and below 900 (INFO) to INFO. Below 1000 (WARNING) maps to WARN, and SEVERE and above
	 * map to ERROR.
	 */
	public static int toPriority(Level level) {
		int intValue = level.intValue();
		if (intValue < 800) {
			if (intValue < 500) {
				return 2;
			}
			return 3;
		} else if (intValue < 900) {
			return 4;
		} else {
			return intValue < 1000 ? 5 : 6;
		}
	}

	@Override
	public final void teardown() {
	}

	@Override
	public final void execute() {
		int kind = this.kind;
		Object target = this.target;
		// Any kind other than 12, 18 or 19 casts target to PayActivity.
		switch (kind) {
			case 12:
				// ACTION_DIAL only opens the dialer with the number filled in. It places no call,
				// so no call permission is needed.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + (String) ((androidx.appcompat.widget.j_2) target).b));
				((ActivityWebViewClient) ((androidx.appcompat.widget.j_2) target).c).activity.startActivity(intent);
				return;
			case 18:
				return;
			case 19:
				((DefundDetailActivity) target).setOrderDefundCancel("" + ((DefundDetailActivity) target).after_sale_id);
				return;
			default:
				((PayActivity) target).submitOrderData();
				return;
		}
	}

	@Override
	public final void onBack() {
		switch (this.kind) {
			case 18:
				((TelBindActivity) this.target).finish();
				return;
			default:
		}
	}

	@Override
	public final void onRefresh() {
		int kind = this.kind;
		Object target = this.target;
		// Any kind other than 13 or 14 casts target to OrderListFragment.
		switch (kind) {
			case 13:
				((FragmentIndex) target).initData();
				// Other listeners learn about the index refresh through the default EventBus.
				EventBus.getDefault().post(new ProductRefreshEvent());
				return;
			case 14:
				((FragmentMine) target).initData();
				return;
			default:
				((OrderListFragment) target).initData();
				return;
		}
	}

	@Override
	public final void loadImage(RoundedImageView roundedImageView, String url) {
		int kind = this.kind;
		Object target = this.target;
		// Kind 16 loads through the horizontal adapter's context, and every other kind through the
		// vertical adapter's.
		switch (kind) {
			case 16:
				Glide.with(((HorizontalProductAdapter) target).context).load(url).placeholder(R.drawable.shape_corner_grayf5_r10).into(roundedImageView);
				return;
			default:
				Glide.with(((VerticalProductAdapter) target).context).load(url).placeholder(R.drawable.shape_corner_grayf5_r10).into(roundedImageView);
				return;
		}
	}

	@Override
	public final void log(Level level, String str) {
		// OFF messages are dropped. target serves as the log tag.
		if (level != Level.OFF) {
			Log.println(toPriority(level), (String) this.target, str);
		}
	}

	@Override
	public final boolean encode(Object data, File file, Options options) {

		InputStream stream = (InputStream) data;
		LruByteArrayPool byteArrayPool = (LruByteArrayPool) this.target;
		// The copy goes through a pooled 64 KiB buffer rather than a fresh array.
		byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
		boolean success = false;
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			while (true) {
				int read = stream.read(buffer);
				if (read == -1) {
					break;
				}
				os.write(buffer, 0, read);
			}
			// Closing inside the try means an error raised by close counts as a failed encode.
			os.close();
			success = true;
			try {
				os.close();
			} catch (IOException e) {
			}
		} catch (IOException e2) {
			// IO errors are logged only at DEBUG when loggable, and they end in a false return.
			if (Log.isLoggable("StreamEncoder", 3)) {
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e2);
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e3) {
				}
			}
		} catch (Throwable th) {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e4) {
				}
			}
			// The buffer returns to the pool on every path, including unexpected throwables.
			byteArrayPool.put(buffer);
			throw th;
		}
		byteArrayPool.put(buffer);
		return success;
	}

	@Override
	public final UpdateUiData createRequest(UpdateChecker checker, String str) {
		try {
			JSONObject response = new JSONObject(str);
			// Any code other than 0 yields no update data.
			if (response.optInt("code") != 0) {
				return null;
			}
			JSONObject data = response.optJSONObject("data");
			String number = data.getString("number");
			int versionCode = c_2.C((MainActivity) this.target);
			// number must parse as an int, otherwise NumberFormatException propagates. A server
			// version equal to or below the installed one yields null.
			if (Integer.parseInt(number) <= versionCode) {
				return null;
			}
			// "1" marks a forced update, which swaps in a permission dialog handler.
			if (data.getString("is_force_update").equals("1")) {
				checker.uiHandler = new PermissionDialogListener(this);
			}
			return ((MainActivity) this.target).crateUIData(data.optString("download_url"), data.optString("name"), data.optString("description"));
		} catch (JSONException e) {
			// JSON errors, including a missing number or is_force_update, become unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public final Object createHasher() {
		try {
			// Every Java platform must provide SHA-256. The catch only satisfies the checked
			// exception.
			return new Sha256Hasher(MessageDigest.getInstance("SHA-256"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a three-level picker tree. target supplies the JSON field names: label and value
	 * names for each level, and the names of the child arrays.
	 */
	public final ArrayList parseGroups(JSONArray array) {
		ArrayList arrayList = new ArrayList();
		int length = array.length();
		for (int i = 0; i < length; i++) {
			PickerGroup group = new PickerGroup();
			JSONObject groupObject = array.optJSONObject(i);
			android.support.v4.media.b_2 keys = (android.support.v4.media.b_2) this.target;
			group.label = groupObject.optString((String) keys.a);
			group.value = groupObject.optString((String) keys.b);
			group.children = new ArrayList();
			JSONArray subArray = groupObject.optJSONArray((String) keys.c);
			// A missing or empty child array leaves an empty, non-null children list.
			if (subArray != null && subArray.length() != 0) {
				int length2 = subArray.length();
				for (int i2 = 0; i2 < length2; i2++) {
					PickerSubGroup subGroup = new PickerSubGroup();
					JSONObject subObject = subArray.optJSONObject(i2);
					subGroup.label = subObject.optString((String) keys.d);
					subGroup.value = subObject.optString((String) keys.e);
					subGroup.children = new ArrayList();
					if (group.children == null) {
						group.children = new ArrayList();
					}
					group.children.add(subGroup);
					JSONArray itemArray = subObject.optJSONArray((String) keys.f);
					if (itemArray != null && itemArray.length() != 0) {
						int length3 = itemArray.length();
						for (int i3 = 0; i3 < length3; i3++) {
							PickerItem item = new SimplePickerItem();
							JSONObject itemObject = itemArray.optJSONObject(i3);
							item.label = itemObject.optString((String) keys.g);
							item.value = itemObject.optString((String) keys.h);
							if (subGroup.children == null) {
								subGroup.children = new ArrayList();
							}
							subGroup.children.add(item);
						}
					}
				}
			}
			arrayList.add(group);
		}
		return arrayList;
	}

	@Override
	public final void log(Level level, String str, Throwable th) {
		if (level != Level.OFF) {
			Log.println(toPriority(level), (String) this.target, str + "\n" + Log.getStackTraceString(th));
		}
	}

	@Override
	public final ModelLoader create(LoaderRegistry registry) {
		ActionHandler handler = (ActionHandler) this.target;
		int kind = this.kind;
		// Kind 5 yields a SimpleModelLoader, and every other kind a DefaultModelLoader. target
		// must be an ActionHandler.
		if (kind != 5) {
			return new DefaultModelLoader(handler);
		}
		return new SimpleModelLoader(1, handler);
	}

	public ActionHandler(int i, Object obj) {
		kind = i;
		target = obj;
	}

	public ActionHandler(MaterialButtonToggleGroup materialButtonToggleGroup) {
		this(23, (Object) materialButtonToggleGroup);
	}

	public ActionHandler(SwipeDismissBehavior behavior) {
		kind = 27;
		// Writes fixed values, clamped into 0..1, into e and f, and writes 0 into c.
		behavior.e = Math.min(Math.max(0.0F, 0.1F), 1.0F);
		behavior.f = Math.min(Math.max(0.0F, 0.6F), 1.0F);
		behavior.c = 0;
	}

	/**
	 * Kind 8 gets a kind-6 handler with its own cache. Other kinds get a kind-4 handler pointing
	 * back at this one.
	 */
	public ActionHandler(int i) {
		kind = i;
		if (i != 8) {
			target = new ActionHandler(4, this);
		} else {
			target = new ActionHandler();
		}
	}

	@Override
	public final boolean perform(View view, CommandArguments arguments) {
		SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
		// Returns false without moving the view when r rejects it.
		if (!swipeDismissBehavior.r(view)) {
			return false;
		}
		WeakHashMap weakHashMap = ViewRegistry.views;
		boolean toLeft = true;
		boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
		int direction = swipeDismissBehavior.c;
		// Direction 0 moves left under RTL, and direction 1 moves left under LTR. Every other case
		// moves right.
		if (!(direction == 0 && isRtl) && (direction != 1 || isRtl)) {
			toLeft = false;
		}
		int width = view.getWidth();
		if (toLeft) {
			// Moves the view one full width off-screen. For example, a width of 300 gives an
			// offset of -300.
			width = -width;
		}
		view.offsetLeftAndRight(width);
		view.setAlpha(0.0f);
		Objects.requireNonNull(swipeDismissBehavior);
		return true;
	}
}
