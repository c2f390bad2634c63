/*
 * Numeric EditText drawn as a row of square boxes. The real text is transparent and the cursor is
 * hidden. onDraw paints one box per allowed character and, for each character entered, a dot when
 * masked or the digit itself otherwise. setLength sets the box count, length filter and input type
 * together. After every edit the view redraws, and onContentChanged passes the whole text to both
 * InputCallback methods.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 格子密码输入框：一排方格，每输入一位在格子里画一个圆点（或字符），内容通过 InputCallback 回调
 */
public class PswInputView extends EditText {

    /** 输入变化的回调，两个名字都会收到当前内容 */
    public interface InputCallback {
        default void onInput(String pwd) {
        }

        default void onInputChanged(String pwd) {
        }
    }

    /**
     * Box count and maximum length; subclasses change it through setLength so the filter and the
     * drawing stay in step.
     */
    protected int mLength = 6;
    /**
     * True draws dots and uses the numeric password input type; setLength reads it, so change it
     * before calling setLength.
     */
    protected boolean mMask = true;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private InputCallback mInputCallback;

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No background and transparent text, so only the boxes from onDraw are seen; long click
        // is off, so no selection menu appears.
        setBackground(null);
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setLongClickable(false);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(2);
        mBoxPaint.setColor(0xFFCCCCCC);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setLength(mLength);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                onContentChanged(s.toString());
            }
        });
    }

    protected void setLength(int length) {
        mLength = length;
        // setFilters replaces all filters, so any maxLength from XML gives way to the box count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setInputType(mMask ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER);
    }

    /** 内容变化；子类可以改写 */
    protected void onContentChanged(String content) {
        if (mInputCallback != null) {
            mInputCallback.onInput(content);
            mInputCallback.onInputChanged(content);
        }
    }

    public void setInputCallBack(InputCallback callback) {
        mInputCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes are square, with a side equal to the smaller of slot width and height. Example:
        // 300 px wide, 60 px high and 6 boxes gives side 50 with no side margin; at 40 px high the
        // side is 40, centred with (300 - 240) / 2 = 30 px on each side.
        float box = Math.min((float) width / mLength, height);
        float left = getPaddingLeft() + (width - box * mLength) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        String text = getText() == null ? "" : getText().toString();
        mTextPaint.setTextSize(box / 2);
        for (int i = 0; i < mLength; i++) {
            // The 2 px inset on every edge keeps the 2 px outlines of neighbouring boxes apart.
            mRect.set(left + i * box + 2, top + 2, left + (i + 1) * box - 2, top + box - 2);
            canvas.drawRect(mRect, mBoxPaint);
            // Only the first mLength characters get a mark; the length filter keeps the text from
            // going past that.
            if (i < text.length()) {
                if (mMask) {
                    canvas.drawCircle(mRect.centerX(), mRect.centerY(), box / 8, mTextPaint);
                } else {
                    Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                    // Moving the baseline down by half of ascent plus descent centres the glyph
                    // vertically in its box.
                    canvas.drawText(text.substring(i, i + 1), mRect.centerX(),
                            mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
                }
            }
        }
    }
}
