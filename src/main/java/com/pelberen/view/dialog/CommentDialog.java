/*
 * Bottom-anchored text input with a send button. Send trims the text; when it is non-empty and a
 * listener is set, it passes the text to onSubmit and clears the field, and the dialog stays open.
 * showWithHint sets the placeholder, shows the dialog and then focuses the input.
 */
package com.pelberen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.pelberen.R;

/**
 * 底部评论输入框：输入内容点发送回调 onSubmit(内容)，空内容不提交
 */
public class CommentDialog extends Dialog {

    public interface CommentSubmitListener {
        void onSubmit(String comment);
    }

    private final EditText mInput;
    private CommentSubmitListener mListener;

    public CommentDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        mInput = (EditText) findViewById(R.id.dialog_comment_input);
        Button send = (Button) findViewById(R.id.dialog_comment_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is ignored. Without a listener the
                // typed text stays, since the field is cleared only after a submit.
                String text = mInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && mListener != null) {
                    mListener.onSubmit(text);
                    mInput.setText("");
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width at the bottom, with the soft keyboard requested visible when the window
            // shows.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setOnCommentSubmitListener(CommentSubmitListener listener) {
        mListener = listener;
    }

    /**
     * Writes the same field as setOnCommentSubmitListener, so the last call wins.
     */
    public void setOnSubmitListener(CommentSubmitListener listener) {
        mListener = listener;
    }

    /** 以提示文字（如“回复 某人”）打开 */
    public void showWithHint(String hint) {
        mInput.setHint(hint);
        show();
        mInput.requestFocus();
    }
}
