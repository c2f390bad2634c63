/*
 * Order confirmation popup inflated from popup_confirm_order. It fills its parent, shows the price
 * after a ¥ sign, and offers a radio group of the alipay and wxpay buttons. The pay button
 * dismisses the popup and reports "wxpay" or "alipay" from the checked button to the one stored
 * listener; cancel only dismisses. setPrice, setAmount and setPayMoney do the same thing, and the
 * two listener setters write one shared field.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 确认订单弹框：显示金额，选择支付宝或微信，点支付后回调 onPayTypeSelected("alipay" / "wxpay")
 */
public class ConfirmOrderPopup extends PopupWindow {

    public interface OnPayTypeListener {
        void onPayTypeSelected(String type);
    }

    /**
     * Adds nothing to OnPayTypeListener; either type can be stored in mListener.
     */
    public interface PayTypeListener extends OnPayTypeListener {
    }

    private final TextView mPrice;
    private final RadioGroup mPayType;
    private OnPayTypeListener mListener;

    /**
     * @param showWxPay   是否提供微信支付
     * @param defaultType 默认选中：0 支付宝，1 微信
     */
    public ConfirmOrderPopup(Context context, boolean showWxPay, int defaultType) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_confirm_order, null);
        mPrice = (TextView) view.findViewById(R.id.popup_order_price);
        mPayType = (RadioGroup) view.findViewById(R.id.popup_order_pay_type);
        // The wxpay button is hidden entirely when showWxPay is false.
        view.findViewById(R.id.popup_order_wxpay).setVisibility(showWxPay ? View.VISIBLE : View.GONE);
        // wxpay is preselected only when defaultType is 1 and the button is shown. For example,
        // defaultType 1 with showWxPay false, or any defaultType other than 1, checks alipay.
        mPayType.check(defaultType == 1 && showWxPay ? R.id.popup_order_wxpay : R.id.popup_order_alipay);
        view.findViewById(R.id.popup_order_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.popup_order_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // Any checked id other than popup_order_wxpay reports "alipay".
                    mListener.onPayTypeSelected(mPayType.getCheckedRadioButtonId() == R.id.popup_order_wxpay ? "wxpay" : "alipay");
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setPrice(String price) {
        // The string is shown as given after the ¥ sign, with no formatting or rounding.
        mPrice.setText("¥" + price);
    }

    public void setAmount(String amount) {
        setPrice(amount);
    }

    public void setPayMoney(String money) {
        setPrice(money);
    }

    public void setOnPayTypeListener(OnPayTypeListener listener) {
        mListener = listener;
    }

    public void setPayTypeListener(PayTypeListener listener) {
        // Writes the same field as setOnPayTypeListener, so whichever setter is called last wins.
        mListener = listener;
    }
}
