/*
 * Shared helpers for bitmap byte size, 31-based hash combining, main-thread checks, a lazily
 * created main-thread Handler for posting work, dimension checks, and null-aware comparison and
 * copying.
 */
package app.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

public abstract class Util {
  public static final char[] hexChars = "0123456789abcdef".toCharArray();
  public static final char[] tempBuffer = new char[64];

  public static volatile Handler mainHandler;

  public static int getBitmapByteSize(Bitmap bitmap) {
    if (bitmap.isRecycled()) {
      throw new IllegalStateException(
          "Cannot obtain size for recycled Bitmap: "
              + bitmap
              + "["
              + bitmap.getWidth()
              + "x"
              + bitmap.getHeight()
              + "] "
              + bitmap.getConfig());
    }
    try {
      // If getAllocationByteCount throws NullPointerException, the size falls back to height times
      // row bytes, so 100 rows of 400 bytes give 40000.
      return bitmap.getAllocationByteCount();
    } catch (NullPointerException e) {
      return bitmap.getHeight() * bitmap.getRowBytes();
    }
  }


  public static <T> int combineHash(int seed, T value) {
    // Chains values left to right: seed 1 with a value hashing to 5 gives 36, and a null value
    // adds 0.
    return seed * 31 + (value == null ? 0 : value.hashCode());
  }

  public static int combineBoolean(int seed, boolean value) {
    return (seed * 31) + (value ? 1 : 0);
  }

  public static void assertMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  public static boolean isValidDimensions(int width, int height) {
    // Each side must be positive or exactly Integer.MIN_VALUE, so (0, 10) fails while
    // (Integer.MIN_VALUE, 10) passes.
    return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
  }

  public static void postOnUiThread(Runnable runnable) {
    getMainHandler().post(runnable);
  }

  public static Handler getMainHandler() {
    // The volatile field lets later calls skip the lock, and the second check inside the lock
    // stops two threads from each creating a Handler.
    if (mainHandler == null) {
      synchronized (Util.class) {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return mainHandler;
  }

  public static boolean bothNullOrEqual(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  public static ArrayList copyNonNull(Set set) {
    ArrayList result = new ArrayList(set.size());
    for (Object o : set) {
      if (o != null) {
        result.add(o);
      }
    }
    return result;
  }
}
