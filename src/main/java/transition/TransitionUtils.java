/*
 * Holds shared view helpers. The implementation is chosen once by SDK level, with version 29 and
 * up getting ViewUtilsApi29, and setLeftTopRightBottom delegates each call to it.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * 转换工具
 */
public abstract class TransitionUtils {

	/**
	 * Chosen once when the class loads, so every later call uses the same implementation.
	 */
	public static final ViewUtilsImpl viewUtilsImpl = Build.VERSION.SDK_INT >= 29 ? new ViewUtilsApi29() : new ViewUtilsImpl();

	public static final ViewProperty translationAlphaProperty = new ViewProperty("translationAlpha", Float.class, 5);

	static {
		// 只创建，不保存
		new ViewProperty("clipBounds", Rect.class, 6);
	}

	public static void setLeftTopRightBottom(final View v, final int left, final int top, final int right, final int bottom) {
		viewUtilsImpl.setLeftTopRightBottom(v, left, top, right, bottom);
	}
}
