/*
 * Builds on SimpleDialog, reusing its title, message, content container and confirm button, and
 * reconfigures them on each call to show according to type. The callbacks are read when the
 * confirm button is tapped rather than when show runs, so they may be set before or after show.
 */
package com.pelberen.activity.mine.integral;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelberen.view.dialog.SimpleDialog;

/**
 * 星云币兑换的对话框。show 的 type：1 确认兑换（标题、内容），3 填写兑换所需的信息（第二个参数是输入框的提示），
 * 4 兑换成功。确定按钮：1 交给 ConfirmCallback，3 把输入交给 InputCallback，4 关闭。
 */
public class ChooseButtonDialog extends SimpleDialog {

    /** 需要填手机号的商品，ext_params 的提示语 */
    public static final String PHONE_PLACEHOLDER = "请输入手机号码";

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface InputCallback {
        void onInput(String text);
    }

    private ConfirmCallback confirmCallback;
    private InputCallback inputCallback;

    public ChooseButtonDialog(Context context) {
        super(context);
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        confirmCallback = callback;
    }

    public void setInputCallback(InputCallback callback) {
        inputCallback = callback;
    }

    /**
     * Any type other than 3 or 4, such as 1, takes the final branch, which shows the title and
     * message and forwards the confirm tap.
     */
    public void show(int type, String title, String message) {
        if (type == 3) {
            final EditText input = new EditText(getContext());
            // For type 3 the title argument becomes the input hint, for example PHONE_PLACEHOLDER,
            // and message is ignored.
            input.setHint(title);
            mMessage.setVisibility(android.view.View.GONE);
            mContent.addView(input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setConfirmListener(v -> {
                if (inputCallback != null) {
                    // The input is trimmed before it is handed off, so "  123 " arrives as "123"
                    // and input made only of spaces arrives as an empty string.
                    inputCallback.onInput(input.getText().toString().trim());
                }
            });
        } else if (type == 4) {
            setMessageText("兑换成功");
            // Type 4 sets no confirm listener here, so neither callback fires from this dialog.
            singleButton();
        } else {
            setTitleText(title);
            setMessageText(message);
            setConfirmListener(v -> {
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            });
        }
        show();
    }
}
