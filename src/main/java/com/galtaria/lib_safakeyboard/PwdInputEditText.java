/*
 * A masked password field that replaces the system soft keyboard with a popup SafeFullKeyboard and
 * hands each typed key to a KbGuardJNILib instance, while the visible text holds only placeholder
 * characters. setKeyboardConfig creates the guard and sets initialized, and most getters and
 * setters return defaults or do nothing until then. When createInWeb is set, key, delete and clear
 * requests are posted to the handler, counted in webInputCount and reported to the page through
 * javascript: URLs on the WebView. showKeyboard may scroll the activity content up by scrollOffset
 * so the field stays above the popup, and hideKeyboard scrolls it back. Screen metrics are static,
 * so every instance shares them and each construction refreshes them.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galtaria.secsuite.keyboardguard.KbGuardJNILib;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PwdInputEditText extends EditText {

    /**
     * Static metrics filled by initScreenMetrics on every construction and shared by all
     * instances; -1 means no instance has been built yet.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static int realScreenHeight = -1;
    public static int usableHeight = -1;
    public static float density = 1.0F;
    public static int densityDpi = 160;
    private PopupWindow popupWindow; // 键盘弹窗
    private SafeFullKeyboard keyboard; // 键盘布局
    private Context context;
    private Activity activity;
    /**
     * Set only by setKeyboardConfig and cleared by release; guard is created at the same moment.
     */
    private boolean initialized = false; // 输入密码、拿编码内容前需判断此值
    private String placeholder = "*"; // 默认掩盖字符为: *
    private int maxLength;
    private KbGuardJNILib guard;
    /**
     * Distance the content view was scrolled up by showKeyboard, kept so hideKeyboard can scroll
     * back by exactly that amount.
     */
    private int scrollOffset = 0;
    private int algorithmMode; // 加密方式
    private int keyIndex;
    private int keyCount;
    private Window window;
    private View decorView;
    private View contentView;
    private WebView webView;
    private boolean createInWeb;
    /**
     * Count of keys entered through the web path, capped at maxLength; it stands in for the text
     * length, since the web field has no local text.
     */
    private int webInputCount;
    private FinishButtonListener finishListener; // 完成按键的监听
    /**
     * Created on the constructing thread, so posted web callbacks run there and call the WebView
     * from that thread.
     */
    private Handler handler = new Handler();

    public PwdInputEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @SuppressLint("NewApi")
    public PwdInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void setDisorderKeyBoard(boolean isOpenDisorderKeyboard) {
        this.keyboard.setShuffleNeeded(isOpenDisorderKeyboard);
    }

    @JavascriptInterface
    public void clear() {
        if (!this.createInWeb) {
            if (!this.initialized) return;
            // Text is cleared first, then the guard is called, so the native path keeps the
            // placeholder text and the guard in step.
            this.setText("");
            this.guard.k();
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:clearInput()");
                    // The guard is called only when something was entered, so clearing an empty
                    // web field reaches only the page.
                    if (webInputCount > 0) {
                        webInputCount = 0;
                        guard.k();
                    }

                }
            });
        }

    }

    @JavascriptInterface
    protected void deleteKey() {
        if (!this.createInWeb) {
            // Only the character before the cursor is removed; with the cursor at position 0
            // nothing happens, even if text exists.
            if (this.getText().length() > 0) {
                int index = this.getSelectionStart();
                if (index > 0) {
                    // The guard is told before the placeholder is removed, so both drop one entry
                    // for this single delete.
                    this.notifyDelete();
                    this.getText().delete(index - 1, index);
                }
            }
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    // The counter never goes below zero, while the page's deleteInput() is still
                    // called on every request.
                    if (webInputCount > 0) {
                        webInputCount--;
                        guard.j();
                    }

                    webView.loadUrl("javascript:deleteInput()");
                }
            });
        }

    }

    public int getComplexLevel() {
        if (!this.initialized)
            return -1;
        // Each guarded getter returns a sentinel (-1, 0 or null) before setKeyboardConfig, so
        // callers must check for it.
        return this.guard.b();
    }

    public String getEncResult() throws UnsupportedEncodingException {
        if (!this.initialized)
            return null;
        return this.guard.d();
    }

    public String getKbProtocol() {
        if (!this.initialized)
            return null;
        return guard.e();
    }

    public String getLastErrorCode() {
        if (!this.initialized)
            return null;
        return this.guard.f();
    }

    public int getPwdlength() {
        if (!this.initialized)
            return 0;
        return this.guard.g();
    }

    public long getVersion() {
        if (!this.initialized)
            return -1;
        return this.guard.i();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Caches the window views that the native branch of showKeyboard needs; until attach they
        // are null and that branch returns without showing.
        this.window = this.activity.getWindow();
        this.decorView = this.window.getDecorView();
        this.contentView = this.window.findViewById(android.R.id.content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the views here makes any later native showKeyboard call a no-op until the field
        // is attached again.
        this.decorView = null;
        this.contentView = null;
        this.window = null;
        this.hideKeyboard();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            this.showKeyboard();
        } else {
            this.hideKeyboard();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so touches neither place the cursor nor start
        // selection; the first touch only requests focus, and onFocusChanged then shows the
        // keyboard.
        DensityUtil2.guardView(this);
        if (this.hasFocus()) {
            this.showKeyboard();
        } else {
            this.requestFocus();
        }

        return false;
    }

    public void setAlgorithmMode(int mode) {
        if (!this.initialized)
            return;
        this.algorithmMode = mode;
        // Mode 2 also resets keyIndex and keyCount before the mode goes to the guard.
        if (this.algorithmMode == 2) {
            this.keyIndex = 0;
            this.keyCount = 0;
        }

        this.guard.b(mode);
    }

    public void setCreateInWeb(boolean createInWeb) {
        this.createInWeb = createInWeb;
    }

    public void setDictionaryFilter(String s) {
        if (!this.initialized)
            return;
        this.guard.b(s);
    }

    public void setIsopenTuchSund(boolean isopenTuchSund) {
        this.keyboard.setIsopenTuchSund(isopenTuchSund);
    }

    @JavascriptInterface
    protected void setKeyBoard(final String key) {
        if (!this.createInWeb) {
            // The key counts only while the shown text is shorter than maxLength; e.g. with
            // maxLength 6, a fifth placeholder allows one more key and a sixth blocks it. Before
            // configuration maxLength is 0, so no key is taken.
            if (this.getText().toString().length() < this.maxLength) {
                this.appendKey(key);
                // The key goes to the guard, and only placeholder is inserted at the cursor, so
                // the EditText never holds the real character.
                int index = this.getSelectionStart();
                this.getEditableText().insert(index, this.placeholder);
            }
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    // Past the cap the key is dropped, yet setInput() still runs, so the page is
                    // called on every press.
                    if (webInputCount < maxLength) {
                        ++webInputCount;
                        guard.a(key);
                    }

                    webView.loadUrl("javascript:setInput()");
                }
            });
        }

    }

    public void setKeyBoardBg(int i) {
        this.keyboard.setKeyBoardBg(i);
    }

    public void setKeyboardBtDownProp(int mode) {
        this.keyboard.setKeyboardBtDownProp(mode);
    }

    public void setMaxLength(int maxLength) {
        if (maxLength < 0)
            return;
        // Replaces the default 20-character filter from init, so the EditText and the guard share
        // the same limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.guard.c(maxLength);
        this.maxLength = maxLength;
    }

    public void setMinLength(int length) {
        if (!this.initialized)
            return;
        this.guard.d(length);
    }

    public void setNonce(String nonce) {
        if (!this.initialized)
            return;
        this.guard.d(nonce);
    }

    public void setOnFinishButtonEvent(FinishButtonListener listener) {
        this.finishListener = listener;
    }

    protected void setPopWindowTouch(boolean isOutsideTouch) {
        if (this.popupWindow == null)
            return;
        // true makes the popup focusable with outside touches not sent to it; false makes it
        // non-focusable and outside-touchable.
        if (isOutsideTouch) {
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(16777215));
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
        } else {
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(false);
        }

    }

    public void setRegex(String expression) {
        if (!this.initialized)
            return;
        this.guard.e(expression);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        // The argument is ignored; the field always stays single-line.
        super.setSingleLine(true);
    }

    public void setTouchMusic(int num) {
        this.keyboard.setTouchMusic(num);
    }

    protected void setWebv(WebView webv) {
        this.webView = webv;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // The status bar height resource id is read by reflection from the platform's internal
            // dimen class; any failure is caught and the method returns 0.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private void init() {
        // The context must be an Activity; any other Context throws here, during construction.
        this.activity = (Activity) this.context;
        // 禁止截屏
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // If DensityUtil2.isDeviceUnsafe() returns true, the process is killed, so nothing below
        // runs.
        if (DensityUtil2.isDeviceUnsafe()) {
            Process.killProcess(Process.myPid());
        }

        this.initScreenMetrics(this.context);
        this.setSaveEnabled(false);
        this.setSingleLine();
        // A fixed 20-character cap applies until setMaxLength replaces it.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // On API 21 and above this stops the system soft keyboard from opening on focus; older
        // versions rely on the popup alone.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            this.setShowSoftInputOnFocus(false);
        }

        // 返回键按下时收起键盘
        this.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when the popup was open.
                return KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN ? PwdInputEditText.this.hideKeyboard() : false;
            }
        });
        // The keyboard gets a reference to this field, and its keys come back through setKeyBoard
        // and deleteKey.
        this.keyboard = new SafeFullKeyboard(this.getContext());
        this.keyboard.setPasswordInput(this);
        this.popupWindow = new PopupWindow(this.keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.keyboard.setOnFinishButtonEvent(new SafeFullKeyboard.OnFinishButtonListener() {
            @Override
            @JavascriptInterface
            public void onFinishButtonClick() {
                // The app listener runs first; in web mode the page is then told through
                // finishBtbClick().
                if (PwdInputEditText.this.finishListener != null) {
                    PwdInputEditText.this.finishListener.onFinishButtonClick();
                }

                if (PwdInputEditText.this.createInWeb) {
                    PwdInputEditText.this.webView.loadUrl("javascript:finishBtbClick()");
                }

            }
        });
        // Every character is drawn as a masking dot, so even the placeholder is never shown as
        // typed.
        this.setTransformationMethod(new TransformationMethod() {
            public CharSequence getTransformation(CharSequence charSequence, View view) {
                return new PwdInputEditText.MaskedSequence(charSequence);
            }

            public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {
            }
        });
    }

    private void notifyDelete() {
        if (!this.initialized)
            return;
        this.guard.j();
    }

    /**
     * After this every guarded method returns its sentinel again, and setKeyboardConfig may be
     * called anew to build a new guard.
     */
    public void release() {
        this.guard.a();
        this.initialized = false;
    }

    public synchronized void showKeyboard() {
        // Returns early while the popup is already showing, so repeated touches neither re-show it
        // nor add more scroll.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            return;
        }
        final Activity activity = (Activity) this.getContext();
        if (activity != null && !activity.isFinishing()) {
            try {
                int[] location;
                if (this.createInWeb) {
                    View content = activity.getWindow().findViewById(android.R.id.content);
                    // In web mode the popup is shown only while the content window token is alive,
                    // and no scrolling is done.
                    if (content == null || content.getWindowToken() == null || !content.getWindowToken().isBinderAlive())
                        return;
                    // The popup sits at the bottom-left of the root view, 3 pixels in from the
                    // left edge.
                    this.popupWindow.showAtLocation(this.getRootView(), Gravity.BOTTOM | Gravity.LEFT, 3, 0);
                } else {
                    if (this.decorView == null || this.contentView == null) {
                        return;
                    }

                    this.popupWindow.showAtLocation(this.getRootView(), Gravity.BOTTOM | Gravity.LEFT, 3, 0);
                    location = new int[2];
                    this.getLocationOnScreen(location);
                    // The keyboard height is taken as a fixed 280dp; at density 3.0 that is 840
                    // pixels.
                    float bottomHeight = (float) dpToPx(this.getContext(), 280.0F);
                    Rect visibleFrame = new Rect();
                    this.decorView.getWindowVisibleDisplayFrame(visibleFrame);
                    // 输入框被键盘遮挡时将内容上移
                    this.scrollOffset = (int) ((float) location[1]
                            + (float) this.getMeasuredHeight()
                            - (float) visibleFrame.top
                            - ((float) usableHeight - bottomHeight));
                    if (this.scrollOffset > 0) {
                        this.contentView.scrollBy(0, this.scrollOffset);
                    }
                }
            } catch (Exception e) {
                // Any failure while showing is swallowed, and the keyboard simply stays hidden.
                return;
            }

        } else {
            return;
        }
    }

    public int getInputMode() {
        return !this.initialized ? -1 : this.guard.l();
    }

    public boolean setKeyboardConfig(KeyboardConfig params) {
        if (params == null) {
            return false;
        } else if (this.initialized) {
            return true;
        } else {
            this.setKeyboardLayout(params.layoutStyle, params.keyboardMode);
            this.setKeyboardBtDownProp(params.btDownProp);
            this.setDisorderKeyBoard(params.disorder);
            // The guard must exist before setMaxLength below, which passes the limit to it;
            // initialized is set last, after every setting is in place.
            this.guard = new KbGuardJNILib(this.context, params.kbGuardParam);
            this.guard.d(params.kbGuardOption);
            this.setMaxLength(params.maxLength);
            this.placeholder = params.placeholder;
            this.initialized = true;
            return true;
        }
    }

    public Boolean verifyPassword(String encPassword) {
        if (!this.initialized) {
            return false;
        }
        return this.guard.g(encPassword);
    }

    @Override
    public void setRawInputType(int type) {
    }

    public boolean isValidInput(String mode) {
        if (!this.initialized) {
            return false;
        }
        return this.guard.f(mode);
    }

    public Boolean isKeyboardShowing() {
        // Returns a boxed Boolean; the popup is created in init, so this never sees null.
        return this.popupWindow.isShowing() ? true : false;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 280dp at density 2.75 gives 770.5 and becomes 770.
        return (int) (dp * density + 0.5F);
    }

    private void initScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        realScreenHeight = screenHeight;
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        try {
            // API 13 reads getRealHeight and later versions getRawHeight, both by reflection; on
            // failure realScreenHeight keeps heightPixels.
            if (SDK_INT == 13) {
                Method mt = display.getClass().getMethod("getRealHeight");
                realScreenHeight = (int) mt.invoke(display);
            } else if (SDK_INT > 13) {
                Method mt = display.getClass().getMethod("getRawHeight");
                realScreenHeight = (int) mt.invoke(display);
            }
        } catch (Exception e) {
        }
        // E.g. a raw height of 1920 with a 60-pixel status bar gives usableHeight 1860, the value
        // showKeyboard measures against.
        usableHeight = realScreenHeight - getStatusBarHeight(context);
    }

    /**
     * Reports the same length as the real text, so layout and cursor positions match, while every
     * char reads as a dot.
     */
    private class MaskedSequence implements CharSequence {
        private CharSequence text;

        public MaskedSequence(CharSequence text) {
            this.text = text;
        }

        public int length() {
            return this.text.length();
        }

        public CharSequence subSequence(int start, int end) {
            return this.text.subSequence(start, end);
        }

        public char charAt(int index) {
            return '\u25cf';
        }
    }

    public interface FinishButtonListener {
        void onFinishButtonClick();
    }

    private void appendKey(String key) {
        // Silently drops the key before configuration; setKeyBoard still inserts a placeholder in
        // that case.
        if (!this.initialized) return;
        this.guard.a(key);
    }

    public synchronized boolean hideKeyboard() {
        // Returns true only when it actually dismissed the popup, which lets the back-key listener
        // consume Back just in that case.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            // The cursor moves to the end, so the next key is added after all existing
            // placeholders.
            this.setSelection(this.length());
            if (this.scrollOffset > 0) {
                int offset = this.scrollOffset;
                // scrollOffset is zeroed before scrolling back, so a second hide cannot scroll the
                // content twice.
                this.scrollOffset = 0;
                if (this.contentView != null) {
                    this.contentView.scrollBy(0, -offset);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public void setKeyboardLayout(int layoutStyle, int mode) {
        this.keyboard.setKeyboardMode(layoutStyle, mode);
    }

    public boolean validateInput(String input) {
        if (!this.initialized) return false;
        return this.guard.c(input);
    }

    public String getKeyValue(int index) {
        if (!this.initialized) return null;
        return this.guard.a(index);
    }

    public void setKeyValue(int index, String value) {
        // Sets an enter button on the keyboard view only; unlike getKeyValue, it never touches the
        // guard and works before configuration.
        this.keyboard.setEnterButton(index, value);
    }
}
