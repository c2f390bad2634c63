/*
 * Builds an on-screen keyboard view with lowercase, locked uppercase, one-shot uppercase, two
 * symbol pages and a digit pad, and passes every key press to a PwdInputEditText as a string, a
 * delete or a hide request. The current KeyboardMode decides which panel is visible and how a
 * click on a key position becomes text. Each key id array is paired by index with a label array,
 * and the shuffle option reorders those label arrays in place, so labels and typed values stay
 * aligned. onClick handles typing and panel switches. onTouch moves one shared preview bubble over
 * a pressed letter or symbol key, and turns taps on the case key into one-shot uppercase or, with
 * a second tap inside 300 ms, caps lock. The setters configure backgrounds, colours, sound and
 * shuffling, some at once and some from the next mode change, and setPasswordInput must be called
 * before any key is clicked.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A FrameLayout that inflates its own key layout and serves as the click and touch listener for
 * its keys, so every key event reaches onClick or onTouch of this one object.
 */
public final class SafeFullKeyboard extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Callback fired by the enter key when setEnterButton was given a nonzero type; with type zero
     * the enter key goes to the hide path instead and this listener is not called.
     */
    public interface OnFinishButtonListener{
        public void onFinishButtonClick();
    }

    /**
     * Kept for loading sounds into the SoundPool and for the dp conversions in the preview
     * placement code.
     */
    private Context context;

    /**
     * The single shared preview bubble, moved and relabelled on each ACTION_DOWN of a letter or
     * symbol key and hidden on ACTION_UP.
     */
    private TextView txt_preview;
    /**
     * Row containers whose top edge showKeyPreview uses to place the bubble vertically above the
     * pressed row.
     */
    private LinearLayout re1_layout1,re1_layout2,re1_layout3;
    private LinearLayout symbol_layout1,symbol_layout2,symbol_layout3;


    /**
     * Letter key ids in keyboard order; index i is paired with letters[i] and letterLayoutIds[i],
     * so the three arrays must keep the same length and order.
     */
    private static final Integer[] letterKeyIds = {
            R.id.key_q, R.id.key_w, R.id.key_e, R.id.key_r, R.id.key_t, R.id.key_y, R.id.key_u,
            R.id.key_i, R.id.key_o, R.id.key_p,
            R.id.key_a, R.id.key_s, R.id.key_d, R.id.key_f, R.id.key_g, R.id.key_h, R.id.key_j, R.id.key_k, R.id.key_l,
            R.id.key_z, R.id.key_x, R.id.key_c, R.id.key_v, R.id.key_b, R.id.key_n, R.id.key_m};

    /**
     * Per-key wrapper layouts, looked up by the same index as letterKeyIds when a letter key is
     * pressed.
     */
    private static final Integer[] letterLayoutIds = {
            R.id.ll_q, R.id.ll_w, R.id.ll_e, R.id.ll_r, R.id.ll_t, R.id.ll_y, R.id.ll_u,
            R.id.ll_i, R.id.ll_o, R.id.ll_p,
            R.id.ll_a, R.id.ll_s, R.id.ll_d, R.id.ll_f, R.id.ll_g, R.id.ll_h, R.id.ll_j, R.id.ll_k, R.id.ll_l,
            R.id.ll_z, R.id.ll_x, R.id.ll_c, R.id.ll_v, R.id.ll_b, R.id.ll_n, R.id.ll_m};

    /**
     * Labels and typed values for the letter keys, stored in lowercase only; uppercase forms come
     * from toUpperCase when a key is typed or labelled. It is not final because shuffling reorders
     * it and then reassigns it.
     */
    private String[] letters = {
            "q", "w", "e", "r", "t", "y",
            "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "z", "x", "c", "v", "b", "n", "m"};

    /**
     * Twenty-five symbol key ids in rows of ten, ten and five; index i is paired with entry i of
     * both symbol pages and with symbolLayoutIds[i].
     */
    private static Integer[] symbolKeyIds = {R.id.key_chr_11,R.id.key_chr_12,R.id.key_chr_13,R.id.key_chr_14,R.id.key_chr_15,R.id.key_chr_16,R.id.key_chr_17,R.id.key_chr_18,R.id.key_chr_19,R.id.key_chr_1a,
            R.id.key_chr_21,R.id.key_chr_22,R.id.key_chr_23,R.id.key_chr_24,R.id.key_chr_25,R.id.key_chr_26,R.id.key_chr_27,R.id.key_chr_28,R.id.key_chr_29,R.id.key_chr_2a,
            R.id.key_chr_31,R.id.key_chr_32,R.id.key_chr_33,R.id.key_chr_34,R.id.key_chr_35};

    private static Integer[] symbolLayoutIds = {R.id.ll_chr_11,R.id.ll_chr_12,R.id.ll_chr_13,R.id.ll_chr_14,R.id.ll_chr_15,R.id.ll_chr_16,R.id.ll_chr_17,R.id.ll_chr_18,R.id.ll_chr_19,R.id.ll_chr_1a,
            R.id.ll_chr_21,R.id.ll_chr_22,R.id.ll_chr_23,R.id.ll_chr_24,R.id.ll_chr_25,R.id.ll_chr_26,R.id.ll_chr_27,R.id.ll_chr_28,R.id.ll_chr_29,R.id.ll_chr_2a,
            R.id.ll_chr_31,R.id.ll_chr_32,R.id.ll_chr_33,R.id.ll_chr_34,R.id.ll_chr_35};

    /**
     * First symbol page, 25 entries matching symbolKeyIds. Its last five entries are the same as
     * on page two, so those positions type the same punctuation on either page until a shuffle
     * moves them.
     */
    private String[] symbolsPage1 = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "-", "/", ":", ";", "(", ")", "$", "&", "@", "\"",
            ".", ",", "?", "!", "'"
    };
    /**
     * Second symbol page, shown when the page toggle key is pressed in MODE_CHR_1.
     */
    private String[] symbolsPage2 = {
            "[", "]", "{", "}", "#", "%", "^", "*", "+", "=",
            "_", "\\", "|", "~", "<", ">", "€", "£", "¥", "•",
            ".", ",", "?", "!", "'"
    };

    /**
     * Digit key ids; position i types numberLabels[i], which after shuffling need not be the digit
     * in the id name.
     */
    private static final Integer[] numberKeyIds = {
            R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
            R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_0
    };
    private String[] numberLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    /**
     * Pool that plays the key click sound; touchSoundId holds the id returned by the most recent
     * load.
     */
    private SoundPool soundPool;
    private int touchSoundId;

    /**
     * initViews runs before setKeyboardMode because the mode switch looks up inflated views and
     * the keyIds list that initViews creates; the keyboard starts on lowercase letters.
     */
    protected SafeFullKeyboard(Context context) {
        super(context);
        this.context = context;
        initViews();
        setKeyboardMode(0,0);
    }

    private List<Integer> keyIds; // 记录所有的字母和符号的 id
    /**
     * Zero, the int default, enables the preview bubble on ACTION_DOWN; any other value turns it
     * off.
     */
    private int keyDownProp;

    /**
     * Current layout state, read by onClick to map a key position to text; it is changed only by
     * setmKeyBoardType, switchCase, switchSymbolPage and the one-shot uppercase path in onClick.
     */
    private KeyboardMode mode;
    /**
     * Taps on the case key counted since the current 300 ms window began; the delayed runnable in
     * onTouch resets it to zero.
     */
    private int upperTapCount;
    /**
     * When true, each refresh method reorders its label array before painting the keys.
     */
    private boolean shuffleEnabled;

    /**
     * Resource ids stored by the style setters; zero means the built-in drawable or colour is
     * kept.
     */
    private int letterKeyBg;
    private int letterKeyTextColor;
    /**
     * Case key backgrounds for each case state; when nonzero they replace the default selector and
     * icon on case changes.
     */
    private int uppercaseKeyBg;
    private int lowercaseKeyBg;
    private int oneLetterUppercaseKeyBg;

    /**
     * Off by default; setIsopenTuchSund turns it on, and onClick checks it before handling any
     * key, so the sound plays for function keys too.
     */
    private boolean touchSoundEnabled;
    private int keyboardBg;

    /**
     * Set by a second tap on the case key within the timer window; switchCase reads it to choose
     * locked uppercase over one-shot uppercase when leaving lowercase.
     */
    private boolean capsLocked;

    /**
     * Optional; while it is null and enterType is nonzero, the enter key does nothing.
     */
    private OnFinishButtonListener finishListener;

    /**
     * 完成按钮功能 0 键盘消失 1 真正起作用 注册监听事件
     */
    private int enterType;
    /**
     * A null title leaves the current enter label unchanged; any type other than zero routes the
     * enter key to the finish listener.
     */
    public void setEnterButton(int type,String title){
        enterType = type;
        if (title != null)
            ((Button) findViewById(R.id.key_enter)).setText(title);
    }
    public void setOnFinishButtonEvent(OnFinishButtonListener listener){
        finishListener = listener;
    }

    /**
     * Any of the three letter modes goes to symbol page one; symbol and digit modes go to
     * lowercase letters, which also leaves locked or one-shot uppercase.
     */
    private void toggleAbcSymbol() {
        if (mode == KeyboardMode.MODE_ABC_UP||mode == KeyboardMode.MODE_ABC_LOW||mode == KeyboardMode.MODE_ABC_ONELETTERUP) {
            // ABC to Symbol
            setmKeyBoardType(2);
        } else {
            // Symbol to ABC
            setmKeyBoardType(0);
        }
    }

    /**
     * Advances the case state and relabels the letter keys. The case key's icon or custom
     * background is set first, then updateLetterCase rewrites every letter label in the current
     * order, with no reshuffle.
     */
    private void switchCase() {
        boolean isUppercase = true;
        switch (this.mode) {
            // Leaving lowercase, capsLocked picks the target: set by a double tap it gives locked
            // uppercase, otherwise one-shot uppercase for the next letter only.
            case MODE_ABC_LOW:
                if (capsLocked) {
                    this.mode = KeyboardMode.MODE_ABC_UP;
                    // A custom background replaces the icon entirely, so the image is cleared;
                    // without one, the default selector and lock icon are shown.
                    if (uppercaseKeyBg!=0) {
                        setViewBackgroundRes((ImageView) findViewById(R.id.key_upper), uppercaseKeyBg);
                        ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(null);
                    }else {
                        ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(R.drawable.white_round_bg_selector);
                        ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(getResources().getDrawable(R.mipmap.case_lock));
                    }
                } else {
                    this.mode = KeyboardMode.MODE_ABC_ONELETTERUP;
                    if (oneLetterUppercaseKeyBg!=0) {
                        setViewBackgroundRes((ImageView) findViewById(R.id.key_upper), oneLetterUppercaseKeyBg);
                        ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(null);
                    } else {
                        ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(R.drawable.white_round_bg_selector);
                        ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(getResources().getDrawable(R.mipmap.keyboard_lowercase));
                    }
                }
                break;
            // Both uppercase states return to lowercase on the next case change, so a single call
            // leaves caps lock.
            case MODE_ABC_UP:
            case MODE_ABC_ONELETTERUP:
                this.mode = KeyboardMode.MODE_ABC_LOW;
                if (lowercaseKeyBg != 0) {
                    setViewBackgroundRes((ImageView) findViewById(R.id.key_upper), lowercaseKeyBg);
                    ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(null);
                } else {
                    ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(R.drawable.dark_round_bg_selector);
                    ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(getResources().getDrawable(R.mipmap.lowercase));
                }
                isUppercase = false;
                break;
            // Symbol and digit modes have no letter keys to relabel, so they are left unchanged.
            default:
                return; //如果是其他状态 则直接退出函数
        }

        updateLetterCase(isUppercase);
    }

    /**
     * Shows one of the three key panels and hides the others, resetting mode and labels for the
     * chosen panel; values outside 0 to 3 change nothing.
     */
    private void setmKeyBoardType(int keyboardType) {
        switch (keyboardType) {//0:字母;1:纯数字;2:符号;3:固定大写字母
            case 0:
                this.mode = KeyboardMode.MODE_ABC_LOW;
                findViewById(R.id.kb_num).setVisibility(GONE);
                findViewById(R.id.kb_abc).setVisibility(VISIBLE);
                findViewById(R.id.kb_symbol).setVisibility(GONE);
                findViewById(R.id.kb_commonkey).setVisibility(VISIBLE);
                if (uppercaseKeyBg != 0) {
                    setViewBackgroundRes((ImageView) findViewById(R.id.key_upper), uppercaseKeyBg);
                    ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(null);
                } else {
                    ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(R.drawable.dark_round_bg_selector);
                    ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(getResources().getDrawable(R.mipmap.lowercase));
                }
                ((Button)findViewById(R.id.key_abc123)).setText(getResources().getString(R.string.safe_keyboard_key_num));
                // Labels are set to lowercase here and refreshLetterKeys then repaints them,
                // reshuffling first when shuffling is on, so each return to letters can bring a
                // new layout.
                updateLetterCase(false);
                refreshLetterKeys(false);
                break;
            // The digit pad also hides kb_commonkey, leaving only the kb_num panel visible.
            case 1:
                this.mode = KeyboardMode.MODE_NUM;
                findViewById(R.id.kb_num).setVisibility(VISIBLE);
                findViewById(R.id.kb_abc).setVisibility(GONE);
                findViewById(R.id.kb_symbol).setVisibility(GONE);
                findViewById(R.id.kb_commonkey).setVisibility(GONE);
                refreshNumberKeys();
                break;
            // Always lands on page one, with the page toggle label and the abc123 key text reset
            // to match.
            case 2:
                this.mode = KeyboardMode.MODE_CHR_1;
                findViewById(R.id.kb_num).setVisibility(GONE);
                findViewById(R.id.kb_abc).setVisibility(GONE);
                findViewById(R.id.kb_symbol).setVisibility(VISIBLE);
                findViewById(R.id.kb_commonkey).setVisibility(VISIBLE);
                ((Button)findViewById(R.id.key_symbol_2)).setText(getResources().getString(R.string.safe_keyboard_key_symbol));
                refreshSymbolKeys(symbolsPage1);
                ((Button)findViewById(R.id.key_abc123)).setText(getResources().getString(R.string.safe_keyboard_key_abc));
                break;
            // Locked uppercase is painted with the default lock icon, since uppercaseKeyBg is not
            // consulted in this case, and refreshLetterKeys uppercases the labels directly.
            case 3:
                this.mode = KeyboardMode.MODE_ABC_UP;
                findViewById(R.id.kb_num).setVisibility(GONE);
                findViewById(R.id.kb_abc).setVisibility(VISIBLE);
                findViewById(R.id.kb_symbol).setVisibility(GONE);
                findViewById(R.id.kb_commonkey).setVisibility(VISIBLE);
                ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(R.drawable.white_round_bg_selector);
                ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(getResources().getDrawable(R.mipmap.case_lock));
                refreshLetterKeys(true);
                ((Button)findViewById(R.id.key_abc123)).setText(getResources().getString(R.string.safe_keyboard_key_num));
                break;
        }
    }

    /**
     * Returns the id stored by setKeyBoardBg, or zero if none was set.
     */
    protected int getKeyBoardBg(){return keyboardBg;}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Function keys are matched by id first. For a character key, the current mode picks the id
     * array to scan and the parallel label array to read, and the index comes from a linear scan
     * of that id array.
     */
    @Override
    public void onClick(View v) {
        if (touchSoundEnabled) {
            soundPool.play(touchSoundId, 1, 1, 0, 0, 1);
        }

        int viewId = v.getId();

        if (viewId == R.id.key_space) {
            // Space, delete and typed characters all go through passwordInput, so it must be set
            // before the first click.
            passwordInput.setKeyBoard(" ");
        } else if (viewId == R.id.key_del || viewId == R.id.key_abc_del || viewId == R.id.key_symbol_del) {
            // The digit, letter and symbol panels each have their own delete key, and all three
            // share this call.
            passwordInput.deleteKey();
        } else if (viewId == R.id.key_upper) {
            // case switching is handled in onTouch
        } else if (viewId == R.id.key_abc123) {
            // Switches only between letters and symbols; the digit pad is reached only through
            // setKeyboardMode.
            toggleAbcSymbol();
        } else if (viewId == R.id.key_enter) {
            // With enterType zero the request goes to passwordInput's hideKeyboard; otherwise the
            // listener is called if one is set.
            if (enterType==0) {
                passwordInput.hideKeyboard();
            } else if (finishListener!=null) {
                finishListener.onFinishButtonClick();
            }
        } else if (viewId == R.id.key_symbol_2) {
            // Passes the current mode so the page toggle knows which page to leave.
            switchSymbolPage(this.mode);
        } else {
            // For example, in lowercase the third letter key, key_e, has index 2 and types
            // letters[2], which is e until a shuffle moves it.
            switch (this.mode) {
                case MODE_ABC_LOW:
                    int index = -1;
                    for (int i = 0; i < letterKeyIds.length; i++) {
                        if (viewId == letterKeyIds[i]) {
                            index = i;
                        }
                    }
                    passwordInput.setKeyBoard(letters[index]);
                    break;
                case MODE_ABC_UP:
                    int indexUp = -1;
                    for (int i = 0; i < letterKeyIds.length; i++) {
                        if (viewId == letterKeyIds[i]) {
                            indexUp = i;
                        }
                    }
                    // Capitals are derived when the key is typed, so the letters array never holds
                    // uppercase entries.
                    String character = letters[indexUp].toUpperCase();

                    passwordInput.setKeyBoard(character);
                    break;
                case MODE_ABC_ONELETTERUP:
                    int indexOneLetter = -1;
                    for (int i = 0; i < letterKeyIds.length; i++) {
                        if (viewId == letterKeyIds[i]) {
                            indexOneLetter = i;
                        }
                    }
                    String characterOneLetter = letters[indexOneLetter].toUpperCase();

                    // One-shot uppercase types a single capital, then drops back to lowercase and
                    // relabels the keys, so the next letter comes out lowercase.
                    passwordInput.setKeyBoard(characterOneLetter);
                    //切换按键到小写
                    mode = KeyboardMode.MODE_ABC_LOW;
                    if (lowercaseKeyBg != 0) {
                        setViewBackgroundRes((ImageView) findViewById(R.id.key_upper), lowercaseKeyBg);
                        ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(null);
                    } else {
                        ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(getResources().getDrawable(R.mipmap.lowercase));
                        ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(R.drawable.dark_round_bg_selector);
                    }
                    updateLetterCase(false);

                    break;
                case MODE_CHR_1:
                    int indexChr1 = -1;
                    for (int i = 0; i < symbolKeyIds.length; i++) {
                        if (viewId == symbolKeyIds[i]) {
                            indexChr1 = i;
                        }
                    }
                    // Both symbol pages share the same key ids, so the mode alone decides which
                    // array supplies the symbol.
                    passwordInput.setKeyBoard(symbolsPage1[indexChr1]);
                    break;
                case MODE_CHR_2:
                    int indexChr2 = -1;
                    for (int i = 0; i < symbolKeyIds.length; i++) {
                        if (viewId == symbolKeyIds[i]) {
                            indexChr2 = i;
                        }
                    }
                    passwordInput.setKeyBoard(symbolsPage2[indexChr2]);
                    break;
                case MODE_NUM:
                    int indexChr3 = -1;
                    for (int i = 0; i < numberKeyIds.length; i++) {
                        if (viewId == numberKeyIds[i]) {
                            indexChr3 = i;
                        }
                    }
                    // Digits are mapped the same way, through numberLabels, which may have been
                    // shuffled.
                    passwordInput.setKeyBoard(numberLabels[indexChr3]);
                    break;
            }
        }
    }

    private final int maxInputLength = 200;
    /**
     * Receives every typed string, deletion and hide request from onClick; set through
     * setPasswordInput.
     */
    protected PwdInputEditText passwordInput;

    /**
     * Runs before the click is delivered and always returns false, so the view's own touch
     * handling continues and onClick still receives the click after ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int viewId = v.getId();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The preview is shown only while keyDownProp is zero and only for letter and
                // symbol keys, whose ids are in keyIds.
                if (keyDownProp == 0) {
                    if (keyIds.contains(viewId)) {

                        Button button = (Button) findViewById(v.getId());
                        // The button tag tells letter rows (lay1 to lay3) from symbol rows (slay1
                        // to slay3); the key's index then selects its wrapper layout from the
                        // matching layout id array.
                        if (button.getTag().equals("lay1") || button.getTag().equals("lay2") || button.getTag().equals("lay3")) {
                            int index = 0;
                            for (int i = 0; i < letterKeyIds.length; i++) {
                                if (viewId == letterKeyIds[i]) {
                                    index = i;
                                }
                            }
                            // 记录按下的按钮所在的布局
                            pressedRow = (LinearLayout) findViewById(letterLayoutIds[index]);

                        } else if (button.getTag().equals("slay1") || button.getTag().equals("slay2") || button.getTag().equals("slay3")) {
                            int index = 0;
                            for (int i = 0; i < symbolKeyIds.length; i++) {
                                if (viewId == symbolKeyIds[i]) {
                                    index = i;
                                }
                            }
                            // 记录按下的按钮所在的布局
                            pressedRow = (LinearLayout) findViewById(symbolLayoutIds[index]);
                        }
                        int pvWidthDifference = (pressedRow.getWidth() - txt_preview.getWidth()) / 2;
                        // The outermost keys of the first two rows get the _l and _r backgrounds
                        // with their own left offsets and widths, while inner keys share the
                        // centred background; all offsets are dp values converted through
                        // DensityUtil2.
                        if (button.getTag().equals("lay1")) {
                            if (viewId == R.id.key_q) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_l,re1_layout1,DensityUtil2.dpToPxSize(context,3.1f),button,DensityUtil2.dpToPxSize(context,32));
                            } else if (viewId == R.id.key_p) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_r,re1_layout1,DensityUtil2.dpToPxSize(context,28.5f),button,DensityUtil2.dpToPxSize(context,32));
                            } else {
                                showKeyPreview(R.mipmap.keyboard_pupbg,re1_layout1,DensityUtil2.dpToPxSize(context,16.5f),button,DensityUtil2.dpToPxSize(context,33));
                            }
                        } else if (button.getTag().equals("lay2")) {
                            if (viewId == R.id.key_a) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_l,re1_layout2,DensityUtil2.dpToPxSize(context,3.5f),button,DensityUtil2.dpToPxSize(context,35.5f));
                            } else if (viewId == R.id.key_l) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_r,re1_layout2,DensityUtil2.dpToPxSize(context,32.5f),button,DensityUtil2.dpToPxSize(context,36.5f));
                            } else {
                                showKeyPreview(R.mipmap.keyboard_pupbg,re1_layout2,DensityUtil2.dpToPxSize(context,16.5f),button,DensityUtil2.dpToPxSize(context,33));
                            }
                        } else if (button.getTag().equals("lay3")) {
                            // The third letter row has no edge cases and uses one background,
                            // offset and width for every key.
                            showKeyPreview(R.mipmap.keyboard_pupbg,re1_layout3, DensityUtil2.dpToPxSize(context, 18.5f),button,DensityUtil2.dpToPxSize(context,37));
                        } else if (button.getTag().equals("slay1")) {
                            if (viewId == R.id.key_chr_11) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_l,symbol_layout1, DensityUtil2.dpToPxSize(context, 4.0f),button,DensityUtil2.dpToPxSize(context,33.2f));
                            } else if (viewId == R.id.key_chr_1a) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_r,symbol_layout1, DensityUtil2.dpToPxSize(context, 29.2f),button,DensityUtil2.dpToPxSize(context,32.5f));
                            } else {
                                showKeyPreview(R.mipmap.keyboard_pupbg,symbol_layout1, DensityUtil2.dpToPxSize(context, 16.2f),button,DensityUtil2.dpToPxSize(context,32.5f));
                            }
                        } else if (button.getTag().equals("slay2")) {
                            if (viewId == R.id.key_chr_21) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_l,symbol_layout2, DensityUtil2.dpToPxSize(context, 3.2f),button,DensityUtil2.dpToPxSize(context,32));
                            } else if (viewId == R.id.key_chr_2a) {
                                showKeyPreview(R.mipmap.keyboard_pupbg_r,symbol_layout2, DensityUtil2.dpToPxSize(context, 29.0f),button,DensityUtil2.dpToPxSize(context,32));
                            } else {
                                showKeyPreview(R.mipmap.keyboard_pupbg,symbol_layout2, DensityUtil2.dpToPxSize(context, 16.2f),button,DensityUtil2.dpToPxSize(context,32.5f));
                            }
                        } else if (button.getTag().equals("slay3")) {
                            // The five-key third symbol row likewise uses one background and
                            // offset for all keys, with a wider bubble than the other rows.
                            showKeyPreview(R.mipmap.keyboard_pupbg,symbol_layout3, DensityUtil2.dpToPxSize(context, 21),button,DensityUtil2.dpToPxSize(context,42f));
                        }
                        // The bubble shows the key's current label, so it follows case changes and
                        // shuffling.
                        txt_preview.setText(button.getText());
                        txt_preview.setTextColor(Color.BLACK);
                        txt_preview.setVisibility(View.VISIBLE);

                    }
                }
                break;

            // Moves are ignored, so the bubble stays over the key first pressed.
            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:

                // The case key is handled on ACTION_UP here; its onClick branch does nothing.
                if (viewId == R.id.key_upper) {

                    // From locked uppercase one tap returns to lowercase at once, without tap
                    // counting.
                    if (mode == KeyboardMode.MODE_ABC_UP) {
                        // if in uppercase mode, switch to lowercase again no matter what
                        switchCase();
                    } else {

                        // The count is read before it is incremented, so the first tap in a window
                        // sees 0 and the second sees 1; further taps only raise the count until
                        // the timer resets it.
                        int tapCount = this.upperTapCount;
                        this.upperTapCount++;

                        switch (tapCount) {
                            // The first tap only starts a 300 ms timer on the calling thread's
                            // looper. If no second tap follows, the timer clears capsLocked and
                            // calls switchCase, so one tap from lowercase gives one-shot uppercase
                            // 300 ms later, and one tap from one-shot uppercase returns to
                            // lowercase.
                            case 0:
                                // Start timer for double tap detection
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Force timeout
                                        if (mode != KeyboardMode.MODE_ABC_UP) {
                                            // Reached only when the mode is not locked uppercase
                                            // as the timer fires, that is, when no double tap
                                            // locked caps during the window.
                                            capsLocked = false;
                                            switchCase();
                                        }

                                        // Reset whether or not a second tap came, so the next tap
                                        // opens a new window.
                                        upperTapCount = 0;
                                    }
                                }, 300);

                                break;
                            // The second tap locks caps: from lowercase, switchCase goes straight
                            // to MODE_ABC_UP and the timer then does nothing. Traced from one-shot
                            // uppercase instead, this tap moves to lowercase, then the timer finds
                            // a mode other than MODE_ABC_UP and switches back to one-shot
                            // uppercase.
                            case 1:
                                capsLocked = true;
                                switchCase();

                                break;
                        }
                    }
                } else if (keyIds.contains(viewId)) {
                    //失效预览图
                    txt_preview.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }

        return false;
    }

    // 标记按下的按钮所在的布局
    private LinearLayout pressedRow;

    /**
     * Only stores the flag; onClick reads it on each click.
     */
    protected void setIsopenTuchSund(boolean isopenTuch) {
        this.touchSoundEnabled = isopenTuch;
    }

    /**
     * Zero is stored but changes nothing visible. A nonzero id is applied to the four panel
     * containers, and the digit keys and the digit delete key switch to the transparent selectors.
     */
    protected void setKeyBoardBg(int backId) {
        this.keyboardBg = backId;
        if (0 != keyboardBg) {
            ((RelativeLayout)findViewById(R.id.re1)).setBackgroundResource(keyboardBg);
            ((RelativeLayout)findViewById(R.id.rl_symbol)).setBackgroundResource(keyboardBg);
            ((LinearLayout)findViewById(R.id.layoutNum)).setBackgroundResource(keyboardBg);
            ((LinearLayout)findViewById(R.id.ll_keyboard_content)).setBackgroundResource(keyboardBg);

            setNumKeyBg(R.drawable.transparent_num_key_bg_color_selector);
            ((ImageView)findViewById(R.id.key_del)).setBackgroundResource(R.drawable.transparent_key_bg_color_selector);
        }
    }

    /**
     * Stores the preview switch, then, whatever the value, sets the digit keys to
     * key_bg_color_selector and letter and symbol text to black, which also overwrites
     * letterKeyTextColor.
     */
    protected void setKeyboardBtDownProp(int i) {
        keyDownProp = i;

        setNumKeyBg(R.drawable.key_bg_color_selector);
        setNumKeyTextColor(R.color.black);
        setLetterAndSymbleKeyTextColor(R.color.black);

    }

    /**
     * Applies one background to all 51 letter and symbol keys, 26 letters plus 25 symbols; zero is
     * stored but leaves the current backgrounds in place.
     */
    protected void setLetterAndSymbleKeyBg(int resId) {
        this.letterKeyBg = resId;
        if (0 == letterKeyBg) {
            return;
        }

        for (int i = 0; i < keyIds.size(); i++) {
            findViewById(keyIds.get(i)).setBackgroundResource(letterKeyBg);
        }
    }

    /**
     * Works like the background setter, but resId is a colour resource resolved with getColor for
     * each key.
     */
    protected void setLetterAndSymbleKeyTextColor(int resId) {
        this.letterKeyTextColor = resId;
        if (0 == letterKeyTextColor) {
            return;
        }

        for (int i = 0; i < keyIds.size(); i++) {
            ((Button)findViewById(keyIds.get(i))).setTextColor(getResources().getColor(letterKeyTextColor));
        }
    }

    /**
     * Clears the backgrounds of the letter-panel and symbol-panel delete keys and shows resId as
     * their image; unlike the other setters there is no zero check.
     */
    protected void setLetterDeleteKeyBg(int resId) {
        ((ImageView)findViewById(R.id.key_abc_del)).setBackgroundResource(0);
        ((ImageView)findViewById(R.id.key_symbol_del)).setBackgroundResource(0);
        ((ImageView)findViewById(R.id.key_abc_del)).setImageDrawable(getResources().getDrawable(resId));
        ((ImageView)findViewById(R.id.key_symbol_del)).setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Applied to the case key at once whatever the current mode, and reused by each later switch
     * to lowercase.
     */
    protected void setLowercaseKeybg(int resId) {
        this.lowercaseKeyBg = resId;
        if (0 != lowercaseKeyBg) {
            ((ImageView)findViewById(R.id.key_upper)).setImageDrawable(null);
            ((ImageView)findViewById(R.id.key_upper)).setBackgroundResource(lowercaseKeyBg);
        }
    }

    /**
     * Affects only the digit-pad delete key: its background is cleared and resId becomes its
     * image.
     */
    protected void setNumDeleteKeyBg(int resId) {
        ((ImageView)findViewById(R.id.key_del)).setBackgroundResource(0);
        ((ImageView)findViewById(R.id.key_del)).setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Applies to the ten digit keys; zero is ignored.
     */
    protected void setNumKeyBg(int resId) {
        if (0 == resId) {
            return;
        }

        for (int i = 0; i < numberKeyIds.length; i++) {
            findViewById(numberKeyIds[i]).setBackgroundResource(resId);
        }
    }

    protected void setNumKeyTextColor(int resId) {
        if (0 == resId) {
            return;
        }

        // the number keys keep their text color
        for (int i = 0; i < numberKeyIds.length; i++) {
            int keyId = numberKeyIds[i];
        }
    }

    /**
     * Stores the flag and repaints the visible panel at once, reshuffling if the flag is true. In
     * one-shot uppercase no branch matches, so the setting shows from the next refresh. Turning
     * shuffling off keeps the order the arrays were last shuffled into.
     */
    protected void setShuffleNeeded(boolean isRandom) {
        this.shuffleEnabled = isRandom;

        if (mode == KeyboardMode.MODE_ABC_LOW) {
            refreshLetterKeys(false);
        } else if (mode == KeyboardMode.MODE_NUM) {
            refreshNumberKeys();
        } else if (mode == KeyboardMode.MODE_CHR_1) {
            refreshSymbolKeys(symbolsPage1);
        } else if (mode == KeyboardMode.MODE_CHR_2) {
            refreshSymbolKeys(symbolsPage2);
        } else if (mode == KeyboardMode.MODE_ABC_UP) {
            refreshLetterKeys(true);
        }
    }

    /**
     * Zero keeps the current sound; otherwise the old sample is unloaded, the new one is loaded,
     * and touchSoundId takes the new id. SoundPool loads asynchronously, so a click right after
     * this may not play the new sound yet.
     */
    protected void setTouchMusic(int resId) {
        if (0 == resId) {
            return;
        }

        soundPool.unload(touchSoundId);
        touchSoundId = soundPool.load(context, resId, 1);
    }

    /**
     * Only stored, like the one-shot setter below; it takes effect on the next case change, not on
     * the key as currently shown.
     */
    protected void setUppercaseKeybg(int resId) {
        this.uppercaseKeyBg = resId;
    }
    protected void setoneLetterUppercaseKeybg(int resId) {
        this.oneLetterUppercaseKeyBg = resId;
    }

    /**
     * Creates the sound pool and default click sound, replaces any child views with the inflated
     * keyboard, caches the preview and row views, wires the function keys and fills keyIds.
     * Letter, symbol and digit keys are not wired here; the refresh methods attach their listeners
     * each time they repaint.
     */
    private void initViews() {

        // Up to 10 simultaneous streams on the system stream type.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        this.touchSoundId = this.soundPool.load(context, R.raw.dtmf, 1);

        // Children are cleared first, so calling this again leaves one keyboard layout rather than
        // two.
        removeAllViews();

        keyIds = new ArrayList<>();

        addView(View.inflate(getContext(), R.layout.keyboard, null));

        this.txt_preview = (TextView)findViewById(R.id.txt_preview);

        this.re1_layout1 = (LinearLayout)findViewById(R.id.re1_layout1);
        this.re1_layout2 = (LinearLayout)findViewById(R.id.re1_layout2);
        this.re1_layout3 = (LinearLayout)findViewById(R.id.re1_layout3);

        this.symbol_layout1 = (LinearLayout)findViewById(R.id.symbol_layout1);
        this.symbol_layout2 = (LinearLayout)findViewById(R.id.symbol_layout2);
        this.symbol_layout3 = (LinearLayout)findViewById(R.id.symbol_layout3);

        //给数字的删除按钮 设置监听
        findViewById(R.id.key_del).setOnClickListener(this);

        int[] keyAbcIds = new int[]{
                R.id.key_upper,
                R.id.key_abc_del,
                R.id.key_space,
                R.id.key_enter
        };
        for (int keyAbcId : keyAbcIds) {
            findViewById(keyAbcId).setOnClickListener(this);
        }
        ((ImageView)findViewById(R.id.key_upper)).setOnTouchListener(this);

        int[] keysSymIds = new int[]{
                R.id.key_symbol_del,
                R.id.key_symbol_2,
                R.id.key_abc123
        };
        for (int keyId : keysSymIds) {
            findViewById(keyId).setOnClickListener(this);
        }

        // 添加所有字母键的id
        for (int i = 0; i < letterKeyIds.length; i++) {
            // Letters first, then symbols; keyIds is used only for membership tests and for
            // applying styles to every key, so the order has no other effect.
            keyIds.add(letterKeyIds[i]);
        }

        // 添加所有符号键的id
        for (int i = 0; i < symbolKeyIds.length; i++) {
            keyIds.add(symbolKeyIds[i]);
        }
    }

    /**
     * Must be called before any key click, since onClick uses passwordInput for every key.
     */
    protected void setPasswordInput(PwdInputEditText pwdView) {
        passwordInput = pwdView;
    }

    /**
     * From page one it goes to page two and labels the toggle 123; from any other mode it goes to
     * page one. Each switch calls refreshSymbolKeys, so with shuffling on, a page is reshuffled
     * every time it is shown.
     */
    private void switchSymbolPage(KeyboardMode keyboardMode) {
        if (keyboardMode == KeyboardMode.MODE_CHR_1) {
            this.mode = KeyboardMode.MODE_CHR_2;
            ((Button)findViewById(R.id.key_symbol_2)).setText("123");
            refreshSymbolKeys(symbolsPage2);
        } else {
            this.mode = KeyboardMode.MODE_CHR_1;
            ((Button)findViewById(R.id.key_symbol_2)).setText(getResources().getString(R.string.safe_keyboard_key_symbol));
            refreshSymbolKeys(symbolsPage1);
        }
    }

    /**
     * Constructor used for layout inflation; same set-up and starting mode as the one-argument
     * constructor.
     */
    protected SafeFullKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        setKeyboardMode(0,0);
    }
    
    /**
     * 根据最新的 numberLabels 数组刷新数字键
     */
    protected void refreshNumberKeys() {
        if (shuffleEnabled) {
            // Arrays.asList is backed by numberLabels itself, so the shuffle reorders this
            // keyboard's array in place, and toArray with a same-sized array returns that same array. onClick
            // reads numberLabels[i] for key i, so the typed digit always matches the label just
            // set. The shuffled order is the starting order of this keyboard's next shuffle.
            List<String> elements = Arrays.asList(numberLabels);
            Collections.shuffle(elements);
            numberLabels = elements.toArray(numberLabels);
        }

        // Each digit key gets its label and this object as its click listener; digit keys get no
        // touch listener, so they never show the preview.
        for (int i = 0; i < numberKeyIds.length; i++) {
            int keyId = numberKeyIds[i];
            Button key = ((Button)findViewById(keyId));
            key.setText(String.format(Locale.getDefault(), "%s", numberLabels[i]));
            key.setOnClickListener(this);
        }
    }

    /**
     * 刷新所有的字母键
     *
     * @param forceCaps 是否强制大写
     */
    protected void refreshLetterKeys(boolean forceCaps) {
        if (shuffleEnabled) {
            // Shuffles this keyboard's letters array in place, as with the digits. onClick,
            // updateLetterCase and the one-shot uppercase path all index letters by key position,
            // so the labels and the typed letters stay in step only while this array is the one
            // that was shuffled.
            List<String> elements = Arrays.asList(letters);
            Collections.shuffle(elements);
            letters = elements.toArray(letters);
        }

        // Every letter key is relabelled and given both listeners; forceCaps only changes the
        // labels, while the case actually typed still follows mode.
        for (int i = 0; i < letterKeyIds.length; i++) {
            int keyId = letterKeyIds[i];
            Button key = ((Button)findViewById(keyId));

            if (forceCaps) {
                key.setText(letters[i].toUpperCase());
            } else {
                key.setText(letters[i]);
            }
            key.setOnClickListener(this);
            key.setOnTouchListener(this);
        }
    }

    /**
     * Rewrites the labels from letters in its current order, upper or lower case, without
     * shuffling or touching listeners.
     */
    private void updateLetterCase(boolean uppercase) {

        for (int i = 0; i < letterKeyIds.length; i++) {
            String char_1 = letters[i];
            String symbol = uppercase ? char_1.toUpperCase() : char_1.toLowerCase();

            TextView textView = (TextView) findViewById(letterKeyIds[i]);
            textView.setText(symbol);
        }
    }

    /**
     * 刷新所有的字符键
     */
    protected void refreshSymbolKeys(String[] symbols) {
        // symbols is symbolsPage1 or symbolsPage2, so the shuffle reorders that page in
        // place. This matters because onClick reads symbolsPage1[i] or symbolsPage2[i], not the
        // local copy. Shuffling a fresh copy would make the typed symbol differ from the label.
        if (shuffleEnabled) {
            List<String> elements = Arrays.asList(symbols);
            Collections.shuffle(elements);
            symbols = elements.toArray(symbols);
        }

        // Key i shows symbols[i], which is entry i of the page array that onClick reads for this
        // mode.
        for (int i = 0; i < symbolKeyIds.length; i++) {
            int keyId = symbolKeyIds[i];
            Button key = ((Button)findViewById(keyId));
            key.setText(symbols[i]);
            key.setOnClickListener(this);
            key.setOnTouchListener(this);
        }
    }

    /**
     * Ignores a null view or a zero resource id, so an unset custom background never replaces the
     * current one.
     */
    private void setViewBackgroundRes(View view, int bgResId) {
        if (view == null || bgResId == 0) {
            return;
        }

        view.setBackgroundResource(bgResId);
    }

    /**
     * Width is the key width plus moveUp, the left margin is the key's screen x minus leftSpace,
     * and the top margin is the parent row's top minus 19 dp converted through DensityUtil2. For a
     * key 90 px wide at screen x 300, with leftSpace 45 and moveUp 90, the bubble is 180 px wide
     * with a left margin of 255.
     */
    private void showKeyPreview(int bgResource,View parentView,int leftSpace ,Button button ,int moveUp){ //moveUp 传入正值
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        int x = location[0];
        // 放大预览文字，兼容左右两端
        FrameLayout.LayoutParams pv_layoutParams = (FrameLayout.LayoutParams) txt_preview.getLayoutParams();
        pv_layoutParams.width = button.getWidth() + moveUp;
        txt_preview.setBackgroundResource(bgResource);
        pv_layoutParams.setMargins(x - leftSpace,parentView.getTop() - DensityUtil2.dpToPxOffset(context,19),0,0);
        txt_preview.setLayoutParams(pv_layoutParams);
    }

    /**
     * With mode 0, a count of 0, 1 or 2 gives lowercase letters, locked uppercase or symbol page
     * one, and any other count changes nothing; any nonzero mode gives the digit pad.
     */
    protected void setKeyboardMode(int mode, int count) {
        if (mode == 0) {
            if (count == 0) {
                setmKeyBoardType(0);
            } else if (count == 1) {
                setmKeyBoardType(3);
            } else if (count == 2) {
                setmKeyBoardType(2);
            }
        } else {
            setmKeyBoardType(1);
        }
    }


    /**
     * 枚举类：区分keyboard mode
     */
    private enum KeyboardMode {
        /**
         * onClick and switchCase treat the first three constants as letter modes, and
         * toggleAbcSymbol uses the same three to decide which way to switch.
         */
        MODE_ABC_LOW, //小写
        MODE_ABC_UP,  //大写
        MODE_ABC_ONELETTERUP, //单个输入大写
        MODE_CHR_1, //符号键盘1
        MODE_CHR_2, //符号键盘2
        MODE_NUM
    }
}
