/*
 * Handles a reply for the car insurance page. When the status is 1000 and a data object exists, it
 * shows the quote tip if data.quote > 0 and the order tip if data.order > 0, and hides each tip
 * otherwise. A failed request, a gone view, another status or missing data leaves both tips
 * unchanged.
 */
package com.pelberen.fragment;

import android.view.View;

import com.pelberen.callback.DataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险页：有未读报价时显示报价列表的标识，有订单时显示订单的标识
 */
public class QuoteOrderExistCallback implements DataCallback {

    private final FragmentCar fragment;

    public QuoteOrderExistCallback(FragmentCar fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dataCallback(Object obj, boolean isSuccess) {
        // getView() returns null once the fragment's view is gone, so the tip views are not
        // touched.
        if (!isSuccess || fragment.getView() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject((String) obj);
            // optInt gives 0 for a missing key: a missing status returns here, and a missing quote
            // or order hides that tip.
            if (json.optInt("status") != 1000) {
                return;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return;
            }
            fragment.tvOfferListTip.setVisibility(data.optInt("quote") > 0 ? View.VISIBLE : View.GONE);
            fragment.tvOrderTip.setVisibility(data.optInt("order") > 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
