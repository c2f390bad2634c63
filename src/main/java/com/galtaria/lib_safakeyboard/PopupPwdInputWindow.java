/*
 * Numeric password keypad view that sends each pressed digit to a KbGuardJNILib instance, while
 * the visible field only gets one "." per key. The constructors run initWindow, which secures the
 * activity window, loads the key sound and inflates the keypad either into a PopupWindow (the
 * default) or inline into this layout. init(KeyboardConfig) must then be called: until it creates
 * the guard, each guard-backed method except release returns null, 0, -1 or false, or does
 * nothing. Key labels come from keyValues, which may be shuffled, and onClick maps a pressed
 * button back to the same index, so the digit sent matches the label shown. An edit-password click
 * or a full field is reported to Java listeners when flag is 0, and otherwise as a JavaScript call
 * on the WebView passed to setWebv.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Process;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtaria.secsuite.keyboardguard.KbGuardJNILib;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This one instance is the click listener for all ten digit buttons and the delete key, so onClick
 * tells them apart by view id.
 */
public class PopupPwdInputWindow extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * These ids are in the same index order as keyValues: index i of both arrays gives a button
     * and the digit it shows and sends, so both arrays must stay ten long and aligned.
     */
    private static final Integer[] keyButtonIds = { R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_0 };

    /**
     * Per instance and shuffled in place, so each keyboard keeps its own order. The next shuffle
     * starts from the previous order.
     */
    private String[] keyValues = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView editPwdView;
    private PwdEidtTextCoustonView pwdEditText;
    /**
     * When true, every setupKeyboard call shuffles keyValues before relabelling the buttons.
     */
    private boolean disorderKeyboard;
    private KbGuardJNILib guard;
    /**
     * Set only by init and cleared by release; it gates every guard call except the one in
     * release.
     */
    private boolean initialized = false;
    /**
     * 0 routes callbacks to the Java listeners; any other value routes them to webView as
     * JavaScript, so setWebv must be called first.
     */
    private int flag;
    private WebView webView;
    private int touchSoundId;
    private SoundPool soundPool;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Either the popup's content or the inline child of this layout, depending on the mode chosen
     * in initWindow.
     */
    private View keyboardView;
    /**
     * No shown code changes this from 6; initWindow and init use it for the field filter and pass
     * it to the guard.
     */
    private int maxLength = 6;
    private ImageView closeImage;
    private boolean touchMusicEnabled;
    private OnEditPwdClickListener editPwdClickListener;
    private OnReachMaxLengthListener reachMaxLengthListener;
    private OnCloseBtnClickListener closeBtnListener;

    /**
     * Relabels right away, so the new mode shows without waiting for the next showPopup; with
     * true, the keys are shuffled once more.
     */
    private void setDisorderKeyBoard(boolean disOrderKeyboard) {
        this.disorderKeyboard = disOrderKeyboard;
        setupKeyboard(this.keyboardView);
    }

    /**
     * A negative value leaves the current filter in place, and 0 would let no text in. With 6, the
     * filter rejects a seventh character.
     */
    private void setMaxLength(int maxLength) {
        if (maxLength < 0) {
            return;
        } else {
            this.pwdEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            return;
        }
    }

    /**
     * Before init this returns null; after init it returns guard.d() unchanged. The next two
     * getters follow the same pattern.
     */
    public String getEncResult() throws UnsupportedEncodingException {
        String result;
        if (!this.initialized) {
            result = null;
        } else {
            result = this.guard.d();
        }
        return result;
    }

    public String getKbProtocol() {
        String result;
        if (!this.initialized) {
            result = null;
        } else {
            result = this.guard.e();
        }
        return result;
    }

    public String getLastErrorCode() {
        String result;
        if (!this.initialized) {
            result = null;
        } else {
            result = this.guard.f();
        }
        return result;
    }

    /**
     * Reads 0 before init, even if the field already shows dots.
     */
    public int getPwdlength() {
        return !this.initialized ? 0 : this.guard.g();
    }

    public int getStatus() {
        return !this.initialized ? -1 : this.guard.l();
    }

    /**
     * The literal is -1 as a long, so an uninitialized view reports -1, just as getStatus does.
     */
    public long getVersion() {
        if (!this.initialized) {
            return 0xFFFFFFFFFFFFFFFFL;
        } else {
            return this.guard.i();
        }
    }

    /**
     * With null attrs, obtainStyledAttributes returns defaults only, so this constructor always
     * gets the popup mode.
     */
    public PopupPwdInputWindow(Context context) {
        super(context);
        initWindow(null);
    }

    public PopupPwdInputWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindow(attrs);
    }

    @JavascriptInterface
    @TargetApi(4)
    public void initWindow(AttributeSet attrs) {
        this.context = this.getContext();
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) this.context;
        // FLAG_SECURE covers the whole activity window and keeps its content out of screenshots
        // and screen recordings.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // When DensityUtil2.isRiskDetected() returns true, the process is ended before any sound
        // or view setup.
        if (DensityUtil2.isRiskDetected()) {
            Process.killProcess(Process.myPid());
        }
        // Up to 10 streams can play at once, on the system audio stream.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        this.touchSoundId = this.soundPool.load(this.context, R.raw.dtmf, 1);
        TypedArray array = this.context.obtainStyledAttributes(attrs, R.styleable.PopupPwdInputWindow);
        if (array != null) {
            // A missing attribute counts as true, which selects the popup mode.
            if (array.getBoolean(R.styleable.PopupPwdInputWindow_show_keyboard_by_pop, true)) {
                this.inflater = LayoutInflater.from(this.context);
                // This is inflated without a parent because the PopupWindow hosts it, and the keys
                // are not labelled here; showPopup labels them each time it opens.
                this.keyboardView = this.inflater.inflate(R.layout.poppwdinput, null);
                this.popupWindow = new PopupWindow(this.keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.popupWindow.setAnimationStyle(R.style.animation);
                this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // A popup that is outside-touchable and focusable is dismissed by a touch outside
                // it, using the background that showPopup sets.
                this.popupWindow.setOutsideTouchable(true);
                this.popupWindow.setFocusable(true);
                this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        // Undoes the 0.4 dimming applied by showPopup and clears the visible dots,
                        // which resets the field's drawn length to 0.
                        android.view.WindowManager.LayoutParams params2 = activity
                                .getWindow().getAttributes();
                        params2.alpha = 1.0f;
                        activity.getWindow().setAttributes(params2);
                        PopupPwdInputWindow.this.pwdEditText.setText("");
                    }
                });
                this.closeImage = (ImageView) this.keyboardView.findViewById(R.id.img_close);
                this.closeImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
            } else {
                // Inline mode inflates the layout straight into this view and labels the keys at
                // once. Its close button only notifies closeBtnListener, and popupWindow stays
                // null, so dismissPopup returns false and isPopupShowing returns false.
                this.keyboardView = ((LayoutInflater) this.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.poppwdinput_two, this);
                setupKeyboard(this.keyboardView);
                this.closeImage = (ImageView) this.keyboardView.findViewById(R.id.img_close);
                this.closeImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (closeBtnListener != null) {
                            closeBtnListener.onCloseClick();
                        }
                    }
                });
            }
        }
        this.editPwdView = (TextView) this.keyboardView.findViewById(R.id.tv_edit_pwd);
        this.editPwdView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (flag == 0) {
                    if (editPwdClickListener != null) {
                        editPwdClickListener.onEditPwdClick();
                    }
                } else {
                    // When flag is non-zero, webView must already be set, or this call fails.
                    webView.loadUrl("javascript:popEditPwdClick()");
                }
            }
        });
        this.pwdEditText = (PwdEidtTextCoustonView) this.keyboardView
                .findViewById(R.id.imePasswordEdit);
        // Tag 0 selects the dot-and-dash drawing and is the only tag for which the field reports a
        // full input.
        this.pwdEditText.setEidtPwdTag(0);
        this.pwdEditText.setOnFocusChangeListener(this);
        // This keeps the system soft keyboard from opening for this field.
        this.pwdEditText.setInputType(InputType.TYPE_NULL);
        // At this point maxLength is still 6, and init applies it again.
        this.setMaxLength(maxLength);
        this.pwdEditText.setClickable(false);
        this.pwdEditText
                .setOnEidtTextChangeListener(new PwdEidtTextCoustonView.OnEditTextChangeListener() {

                    @Override
                    @JavascriptInterface
                    public void onEidtTextLengthFull() {
                        // The popup is dismissed before anyone is told. The field's onTextChanged
                        // fires this when its own passwordLength is reached, which is a separate
                        // value from maxLength here.
                        PopupPwdInputWindow.this.dismissPopup();
                        if (PopupPwdInputWindow.this.flag == 0) {
                            if (reachMaxLengthListener != null) {
                                reachMaxLengthListener.onMaxLengthReached();
                            }
                        } else {
                            webView.loadUrl("javascript:popPwdReachMaxLength()");
                        }
                    }
                });
        // The TypedArray is recycled only after both branches are done reading it.
        array.recycle();
    }

    public void onClick(View v) {
        if (this.touchMusicEnabled) {
            // Plays at full volume on both channels, priority 0, with no loop and at normal rate.
            this.soundPool.play(this.touchSoundId, 1, 1, 0, 0, 1);
        }
        int id = v.getId();
        if (id == R.id.key_del) {
            // Deletes the character to the left of the cursor and tells the guard to match. With
            // the cursor at 0 nothing changes, and the guard is not called.
            if (this.pwdEditText.getText().length() > 0) {
                int curPos = this.pwdEditText.getSelectionStart();
                if (curPos > 0) {
                    this.pwdEditText.getText().delete(curPos - 1, curPos);
                    this.onDelete();
                }
            }
        } else if (id != R.id.tv_edit_pwd && id != R.id.img_close) {
            // The cursor position is read before the digit is sent, and the dot goes in at that
            // spot. Example: with "..." shown and key_5 labelled keyValues[4], that value goes to
            // the guard and the field becomes "....".
            int pos = this.pwdEditText.getSelectionStart();
            for (int i = 0; i < keyButtonIds.length; ++i) {
                if (id == keyButtonIds[i]) {
                    this.inputDigit(keyValues[i]);
                }
            }
            this.pwdEditText.getEditableText().insert(pos, ".");
        }
    }

    protected void onDetachedFromWindow() {
        // Dismissing here keeps the popup window from outliving the view's own window.
        this.dismissPopup();
        super.onDetachedFromWindow();
    }

    public void onFocusChange(View view, boolean hasFocus) {

    }

    /**
     * Like the other guard setters below, this drops the value if init has not run yet, so
     * configure the guard only after init.
     */
    public void setAlgorithmMode(int mode) {
        if (!this.initialized) {
            return;
        }

        this.guard.b(mode);
    }

    public void setDictionaryFilter(String path) {
        if (!this.initialized) {
            return;
        } else {
            this.guard.b(path);
            return;
        }
    }

    public void setEditPwdClickListener(OnEditPwdClickListener listener) {
        editPwdClickListener = listener;
    }

    protected void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIsopenTuchSund(boolean isopenTuchSund) {
        touchMusicEnabled = isopenTuchSund;
    }

    /**
     * Only flag 1 changes anything: it applies the key selector background and black text to the
     * ten digit keys.
     */
    public void setKeyboardBtDownProp(int flag) {
        if (flag == 1) {
            setNumKeyBg(R.drawable.key_bg_color_selector);
            setNumKeyTextColor(R.color.black);
        }
    }

    public void setNonce(String nonce) {
        if (!this.initialized) {
            return;
        } else {
            this.guard.d(nonce);
            return;
        }
    }

    /**
     * An id of 0 is never a valid resource, so 0 leaves the keys as they are.
     */
    protected void setNumKeyBg(int drawableid) {
        if (drawableid != 0) {
            for (int i = 0; i < keyButtonIds.length; ++i) {
                int keyBtn = keyButtonIds[i];
                Button btn = this.keyboardView.findViewById(keyBtn);
                btn.setBackgroundResource(drawableid);
            }
        }
    }

    protected void setNumKeyTextColor(int color) {
        if (color != 0) {
            for (int i = 0; i < keyButtonIds.length; ++i) {
                int keyBtn = keyButtonIds[i];
                Button btn = this.keyboardView.findViewById(keyBtn);
                // The argument is a color resource id, resolved here, not an ARGB value.
                btn.setTextColor(this.getResources().getColor(color));
            }
        }
    }

    public void setOnCloseBtnClick(OnCloseBtnClickListener listener) {
        closeBtnListener = listener;
    }

    public void setReachMaxLengthListener(OnReachMaxLengthListener listener) {
        reachMaxLengthListener = listener;
    }

    public void setRegex(String regex) {
        if (!this.initialized) {
            return;
        } else {
            this.guard.e(regex);
            return;
        }
    }

    /**
     * Swaps in a new raw sound resource and frees the old one; 0 keeps the current sound.
     */
    public void setTouchMusic(int soundId) {
        if (soundId != 0) {
            this.soundPool.unload(this.touchSoundId);
            this.touchSoundId = this.soundPool.load(this.context, soundId, 1);
        }
    }

    protected void setWebv(WebView webv) {
        this.webView = webv;
    }

    private void setupKeyboard(View keyboardView) {
        if (this.disorderKeyboard) {
            // Arrays.asList writes through to keyValues, and toArray gets an array of the same
            // size, so the shuffle stays in keyValues itself.
            List<String> list = Arrays.asList(keyValues);
            Collections.shuffle(list);
            keyValues = list.toArray(keyValues);
        }

        for (int i = 0; i < keyButtonIds.length; ++i) {
            // The label written at index i is the same keyValues[i] that onClick sends for this
            // button, which keeps the screen and the input in step.
            final Button numBt = keyboardView.findViewById(keyButtonIds[i]);
            numBt.setText(String.format(Locale.getDefault(), "%s", new Object[] { keyValues[i] }));
            numBt.setOnClickListener(this);
        }

        // The delete key shares the same listener, but it is never relabelled.
        keyboardView.findViewById(R.id.key_del).setOnClickListener(this);
    }

    private void onDelete() {
        if (!this.initialized) {
            return;
        } else {
            // Mirrors a removed dot so the guard's input stays the same length as the visible
            // field.
            this.guard.j();
            return;
        }
    }

    private void inputDigit(String digit) {
        if (!this.initialized) {
            return;
        }
        this.guard.a(digit);
    }

    /**
     * Like the three query methods after it, this returns a neutral null or false before init
     * instead of touching the guard.
     */
    public String getKeyAt(int index) {

        if (!initialized) {
            return null;
        }

        return guard.a(index);
    }

    public boolean isInDictionary(String word) {

        if (!initialized) {
            return false;
        }

        return guard.f(word);
    }

    public boolean matchesRegex(String text) {

        if (!initialized) {
            return false;
        }

        return guard.g(text);
    }

    public void reset() {

        if (!initialized) {
            return;
        }

        guard.k();
    }

    /**
     * A null config gives false. A second call returns true without applying the new config. The
     * order is relabel or shuffle, build the guard, give it maxLength, reapply the filter, and set
     * initialized last, so no guard call goes through before setup is finished.
     */
    public boolean init(KeyboardConfig keybardConfig) {
        if (keybardConfig == null) {
            return false;
        }

        if (initialized) {
            return true;
        }

        setDisorderKeyBoard(keybardConfig.disorderKeyboard);
        this.guard = new KbGuardJNILib(context, keybardConfig.guardConfig);
        this.guard.d(maxLength);
        this.guard.c(maxLength);
        setMaxLength(maxLength);
        initialized = true;
        return true;
    }

    public boolean checkInput(String text) {

        if (!initialized) {
            return false;
        }

        return guard.c(text);
    }
    // --------------------------------------------
    // Popup Window
    // --------------------------------------------

    /**
     * Dismisses the popup if it is showing; returns whether it was dismissed.
     */
    public boolean dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Boxed Boolean, but never null, because it is computed from a primitive expression.
     */
    public Boolean isPopupShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * Releases the keyboard guard and marks this view as not initialized.
     */
    public void release() {
        // Call only after init. Afterwards every guard-backed method reports the uninitialized
        // values until init builds a new guard.
        guard.a();
        initialized = false;
    }

    public void showPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            return;
        } else {
            this.activity = ((Activity) this.getContext());
            // Hides the system soft keyboard so it cannot cover or compete with the popup keypad.
            DensityUtil2.hideSoftInput(this.pwdEditText);
            if (this.activity != null && !this.activity.isFinishing()) {
                try {
                    // A transparent background, so only the keypad layout is visible; PopupWindow
                    // also relies on a background for outside touches to dismiss it.
                    ColorDrawable dw = new ColorDrawable(0);
                    this.popupWindow.setBackgroundDrawable(dw);
                    View main = activity.getWindow().findViewById(android.R.id.content);
                    // Runs on every showing, so a disordered keyboard gets a new key order each
                    // time it opens.
                    setupKeyboard(keyboardView);
                    // The popup is shown only if the content view has a live window token;
                    // otherwise nothing is shown and the activity is not dimmed.
                    if (main != null && main.getWindowToken() != null
                            && main.getWindowToken().isBinderAlive()) {
                        this.popupWindow
                                .showAtLocation(main, Gravity.LEFT | Gravity.BOTTOM, 3, 0);
                        WindowManager.LayoutParams params2 = this.activity.getWindow()
                                .getAttributes();
                        // Dims the activity behind the keypad; the popup's dismiss listener sets
                        // it back to 1.0.
                        params2.alpha = 0.4f;
                        this.activity.getWindow().setAttributes(params2);
                    }
                } catch (Exception e) {
                    // Any failure is swallowed.
                    return;
                }
            }
        }
    }

    /**
     * Fired by the inline layout's close button.
     */
    public interface OnCloseBtnClickListener {
        void onCloseClick();
    }

    /**
     * Fired when the edit-password text is clicked while flag is 0.
     */
    public interface OnEditPwdClickListener {
        void onEditPwdClick();
    }

    /**
     * Fired after the popup is dismissed because the field is full, while flag is 0.
     */
    public interface OnReachMaxLengthListener {
        void onMaxLengthReached();
    }

}
