/*
 * Code input of four cells on top of PswInputView, which reports every content change through
 * onContentChanged. mLastLength keeps the previous length, so a shorter content counts as a
 * deletion and reaching mLength counts as completion.
 */
package com.pelberen.activity.riskmanagement.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelberen.view.PswInputView;

/**
 * 激活码输入框：4 个格子显示明文，输满时回调 inputComplete，删除时回调 deleteContent
 */
public class SecurityCodeView extends PswInputView {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    private InputCompleteListener mInputCompleteListener;
    /**
     * Length seen at the previous change; starts at 0.
     */
    private int mLastLength;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask = false;
        setLength(4);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public String getEditContent() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onContentChanged(String content) {
        super.onContentChanged(content);
        if (mInputCompleteListener != null) {
            // Going from 4 to 3 characters calls deleteContent(true), and going from 3 to 4 calls
            // inputComplete. A change that stays below 4 without shrinking calls neither.
            if (content.length() < mLastLength) {
                mInputCompleteListener.deleteContent(true);
            } else if (content.length() == mLength) {
                mInputCompleteListener.inputComplete();
            }
        }
        // Updated even with no listener, so a listener set later compares against the real
        // previous length.
        mLastLength = content.length();
    }
}
