/*
 * EditText that draws its own masked password display over the normal text rendering. The
 * constructor reads colors, sizes and the slot count from styled attributes, falling back to
 * library resources, and sets up the three paints. onTextChanged records the text length, reports
 * when it equals passwordLength (tag 0 only) and triggers a redraw. onDraw covers the field with a
 * white rounded rectangle, then draws either filled dots for entered characters and dashes for
 * empty slots (tag 0) or a box split into passwordLength cells with dots.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class PwdEidtTextCoustonView extends EditText {

    /**
     * Each attribute falls back to a library resource when the XML does not set it.
     */
    public PwdEidtTextCoustonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        int default_ev_border_color = res
                .getColor(R.color.default_ev_border_color);
        float default_ev_border_width = res
                .getDimension(R.dimen.default_ev_border_width);
        float default_ev_border_radius = res
                .getDimension(R.dimen.default_ev_border_radius);
        int default_ev_password_color = res
                .getColor(R.color.default_ev_password_color);
        int default_ev_password_length = res
                .getInteger(R.integer.default_ev_password_length);
        float default_ev_password_width = res
                .getDimension(R.dimen.default_ev_password_width);
        float default_ev_password_radius = res
                .getDimension(R.dimen.default_ev_password_radius);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PasswordInputView, 0, 0);
        try {
            borderColor = a.getColor(R.styleable.PasswordInputView_borderColor,
                    default_ev_border_color);
            borderWidth = a.getDimension(
                    R.styleable.PasswordInputView_borderWidth2,
                    default_ev_border_width);
            borderRadius = a.getDimension(
                    R.styleable.PasswordInputView_borderRadius,
                    default_ev_border_radius);
            passwordLength = a.getInt(
                    R.styleable.PasswordInputView_passwordLength,
                    default_ev_password_length);
            passwordColor = a.getColor(
                    R.styleable.PasswordInputView_passwordColor,
                    default_ev_password_color);
            passwordWidth = a.getDimension(
                    R.styleable.PasswordInputView_passwordWidth,
                    default_ev_password_width);
            passwordRadius = a.getDimension(
                    R.styleable.PasswordInputView_passwordRadius,
                    default_ev_password_radius);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
        /**初始化画笔**/
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);

        passwordPaint.setTextSize(30);

        linePaint.setStrokeWidth(5);
        linePaint.setColor(passwordColor);

        // Makes sure onDraw is called, since the whole display is drawn there.
        setWillNotDraw(false);
    }

    private OnEditTextChangeListener listener;
    /**
     * Field initializers run before the constructor body wherever they sit in the class, so the
     * paints already exist when the constructor configures them.
     */
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//密码画笔

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getEidtPwdTag() {
        return pwdTag;
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public Paint getPasswordPaint() {
        return passwordPaint;
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the EditText's own text first; the white fill below is painted over it, so
        // only the dots and dashes show.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        RectF borderRect = new RectF(0, 0, width, height);
        // Inset by 1 px on every side; the two constants are used as horizontal and vertical
        // insets respectively.
        RectF passwordRect = new RectF(borderRect.left + paddingLeft,
                borderRect.top + paddingRight, borderRect.right - paddingLeft,
                borderRect.bottom - paddingRight);
        // Forced to white on every frame, so a custom borderColor shows only in the boxed style.
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(passwordRect, borderRadius,
                borderRadius, borderPaint);
        // Tag 0 draws dots for entered characters and dashes for the rest; otherwise a divided box with dots.
        if (pwdTag == 0) {
            float cy = height / 2;
            // Integer division: width 600 with passwordLength 6 gives len 50, so the dots sit at x
            // = 50, 150, 250 and so on, each with radius passwordWidth + 2.
            float len = width / passwordLength / 2;
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(width * i / passwordLength + len, cy,
                        passwordWidth + 2, passwordPaint);
            }
            for (int i = textLength; i < passwordLength; i++) {
                // Dashes fill the slots from textLength up to passwordLength. With passwordWidth
                // 4, the slot centred at 350 gets a line from 346 to 364.
                float left = width * i / passwordLength + len;
                canvas.drawLine(left - passwordWidth, cy, left + passwordWidth
                        * 2 + 10, cy, linePaint);
            }
        } else {
            //边框颜色
            borderPaint.setColor(borderColor);
            //边框粗细
            borderPaint.setStrokeWidth(1);
            //边框内容划线
            for (int i = 1; i < passwordLength; i++) {
                // For 600 px and 6 slots, the dividers fall at x = 100, 200, 300, 400 and 500.
                float x = width * i / passwordLength;
                canvas.drawLine(x, 0, x, height, borderPaint);
            }
            float cy = height / 2;
            float len = width / passwordLength / 2;
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(width * i / passwordLength + len, cy,
                        passwordWidth, passwordPaint);
            }
        }
    }

    private float passwordWidth, passwordRadius;
    private int borderColor;
    private int passwordColor;
    private float borderWidth;
    /**
     * Number of slots drawn, and the length that counts as full; onDraw divides by it, so it must
     * be positive.
     */
    private int passwordLength;
    private float borderRadius;
    /**
     * 0 selects the dot-and-dash style and enables the full callback; any other value selects the
     * boxed style.
     */
    private int pwdTag;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int paddingLeft = 1, paddingRight = 1;
    private int textLength;
    private List<String> passwordList;

    {
        passwordList = new ArrayList<String>();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The length is taken from the whole text, not from this change alone.
        textLength = text.toString().length();
        // only tag 0 reports a full input
        if (pwdTag == 0 && textLength == passwordLength && listener != null) {
            listener.onEidtTextLengthFull();
        }

        invalidate();
    }

    /*********
     * inner interface
     ********/
    public interface OnEditTextChangeListener {
        void onEidtTextLengthFull();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // In the tag-0 style, onDraw overrides this color with white.
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // The boxed style resets the stroke to 1 when it draws.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setContentColor(int contentColor) {
        passwordColor = contentColor;
        passwordPaint.setColor(contentColor);
        linePaint.setColor(contentColor);
        invalidate();
    }

    public void setEidtPwdTag(int pwdTag) {
        this.pwdTag = pwdTag;
        invalidate();
    }

    public void setOnEidtTextChangeListener(OnEditTextChangeListener listener) {
        this.listener = listener;
    }

    public void setPasswordLength(int passwordLength) {
        // Changes the slot count for both drawing and the full callback; no shown code keeps it in
        // step with the host's length filter.
        this.passwordLength = passwordLength;
        invalidate();
    }

    public void setPasswordPaint(Paint passwordPaint) {
        // This replaces the configured dot paint without redrawing; the new paint is used from the
        // next draw.
        this.passwordPaint = passwordPaint;
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        // The same value also sets the dot radius in onDraw.
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }
}
