/*
 * Builds a popup in code with one radio row per insurance option, a count stepper limited to
 * 1..buyNum, a live premium line and a confirm button. Any radio or count change calls showPrice,
 * which recomputes from the checked buttons through chosen. Confirm packs the chosen item ids, the
 * count and the price into a DetailPopupPriceData, sends it to the handler as message 10001,
 * dismisses, then calls insure. insure requests the user's previous applicant and opens
 * PersonInsureActivity. A previous DetailPopupPriceData pre-checks matching items and sets the
 * count.
 */
package com.pelberen.view.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelberen.activity.product.old.PersonInsureActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.DetailPopupPriceData;
import com.pelberen.model.IsFirstInsure;
import com.pelberen.model.PayPolicyData;
import com.pelberen.model.ProductDetailData;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投保方案选择框：每个投保选项选一项，再选份数（1 至 buyNum）；保费为所选各项金额之和乘以份数
 * （没有选项时为产品保费乘以份数）。点“确定”时向 handler 发 what = 10001、obj = DetailPopupPriceData
 * （tql_id 为所选各项 id，以逗号相连）并关闭，再按所选方案去投保（同 old/DetailActivity 的立即投保：取用户上次的投保人，
 * 存下产品与方案，打开投保人页）；再次打开时按上次的选择显示。
 */
public class PlanPopupWindow extends PopupWindow {

    /**
     * Kept to tell whether price falls back to the product money when there are no options.
     */
    private final List<ProductDetailData.DataEntity.Filter> mFilters;
    /**
     * One group per filter, in filter order; chosen reads them, so its item order follows the
     * filters.
     */
    private final List<RadioGroup> mGroups = new ArrayList<>();
    private final String mFactMoney;
    private final int mMaxCount;
    private final TextView tvCount, tvPrice;
    private int mCount = 1;

    public PlanPopupWindow(final Context context, String number, int buyNum, final Handler handler, DetailPopupPriceData lastData,
                           List<ProductDetailData.DataEntity.Filter> filters, final String bxId, String supId, String comId,
                           final String name, String factMoney, int detailSize, int type) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mFilters = filters;
        mFactMoney = factMoney;
        // A buyNum of 0 or less still allows one copy.
        mMaxCount = Math.max(1, buyNum);
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        // Ids are split from the comma string the confirm button writes, e.g. "3,7" gives
        // ["3","7"]; no previous data gives an empty list.
        List<String> lastIds = lastData == null || TextUtils.isEmpty(lastData.getTql_id())
                ? new ArrayList<String>() : Arrays.asList(lastData.getTql_id().split(","));
        root.addView(text(context, name));
        for (ProductDetailData.DataEntity.Filter filter : filters) {
            root.addView(text(context, filter.getName()));
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(RadioGroup.HORIZONTAL);
            for (int i = 0; i < filter.getList().size(); i++) {
                ProductDetailData.DataEntity.Filter.Item item = filter.getList().get(i);
                RadioButton button = new RadioButton(context);
                button.setId(View.generateViewId());
                button.setText(item.getName());
                button.setTag(item);
                group.addView(button);
                // The first item is checked, then any item found in lastIds checks over it, since
                // a RadioGroup keeps only one; with lastIds ["7"] and items 3 and 7, 7 ends
                // checked.
                if (i == 0 || lastIds.contains(item.getId())) {
                    group.check(button.getId());
                }
            }
            // Added after the initial checks, so building does not call showPrice before tvPrice
            // exists.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    showPrice();
                }
            });
            mGroups.add(group);
            root.addView(group);
        }

        LinearLayout countRow = new LinearLayout(context);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = text(context, "－");
        tvCount = text(context, "");
        TextView plus = text(context, "＋");
        countRow.addView(text(context, "份数"));
        countRow.addView(minus);
        countRow.addView(tvCount);
        countRow.addView(plus);
        root.addView(countRow);
        if (lastData != null && lastData.getBuy_num() > 0) {
            // The saved count is capped by the current limit, e.g. 5 saved with buyNum 3 gives 3.
            mCount = Math.min(lastData.getBuy_num(), mMaxCount);
        }
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons clamp into 1..mMaxCount, so extra taps at either end only refresh
                // the display.
                mCount = Math.max(1, mCount - 1);
                showPrice();
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCount = Math.min(mMaxCount, mCount + 1);
                showPrice();
            }
        });

        tvPrice = text(context, "");
        root.addView(tvPrice);
        TextView confirm = text(context, "确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#E64340"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailPopupPriceData data = new DetailPopupPriceData();
                // Ids are joined in filter order, the same form the constructor splits when the
                // popup is opened again.
                data.setTql_id(TextUtils.join(",", chosenIds()));
                data.setBuy_num(mCount);
                data.setmPrice(price());
                // The handler gets the data before dismiss and before the insure request starts.
                handler.obtainMessage(10001, data).sendToTarget();
                dismiss();
                insure(context, bxId, name, data);
            }
        });
        root.addView(confirm);
        showPrice();
    }

    /**
     * 按所选方案投保：产品 id、方案（所选各项 id）、保费存入 UserInfo，投保人默认为用户上次的投保人
     */
    private void insure(final Context context, final String bxId, final String name, final DetailPopupPriceData data) {
        Map<String, String> map = new HashMap<>();
        // The request carries only the enstr value stored in UserStore.
        map.put("enstr", UserStore.getEnstr(context));
        HttpUtils.request("https://api.example/v5_5/order/exists_applicant", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean hasData) {
                // Without data the user sees a network error toast and no page opens.
                if (!hasData) {
                    ToastUtil.show("网络连接错误，请检查网络");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    // A status other than 1000 shows the response data field as a toast and stops.
                    if (jsonObject.optInt("status") != 1000) {
                        ToastUtil.show("" + jsonObject.optString("data"));
                        return;
                    }
                    Intent intent = new Intent(context, PersonInsureActivity.class);
                    // When data is not the string "1", the whole response is parsed as
                    // IsFirstInsure and the first entry's name, id number, sex, phone and email
                    // prefill the next page; sex must be an integer string.
                    if (!jsonObject.optString("data").equals("1")) {
                        IsFirstInsure isFirstInsure = GsonHelper.getInstance().getGson().fromJson((String) result, IsFirstInsure.class);
                        if (isFirstInsure.getData() != null && isFirstInsure.getData().size() > 0) {
                            IsFirstInsure.DataEntity last = isFirstInsure.getData().get(0);
                            intent.putExtra("insure_name", last.getName());
                            intent.putExtra("certificate_number", last.getPaper_num());
                            intent.putExtra("sex", Integer.parseInt(last.getSex()));
                            intent.putExtra("phone", last.getTel());
                            intent.putExtra("email", last.getEmail());
                        }
                    }
                    // chosen still reads the radio groups after dismiss, since they stay held in
                    // mGroups.
                    List<String> names = new ArrayList<>();
                    for (ProductDetailData.DataEntity.Filter.Item item : chosen()) {
                        names.add(item.getName());
                    }
                    // bxProductId takes the joined item ids, yh_money the price and insure_time
                    // the chosen item names joined by commas; grabId is set to empty.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setBxId(bxId);
                    userInfo.setBxProductId(data.getTql_id());
                    userInfo.setGrabId("");
                    userInfo.setYh_money(data.getmPrice());
                    userInfo.setInsure_time(TextUtils.join(",", names));
                    UserStore.saveUserInfo(context, GsonHelper.getInstance().getGson().toJson(userInfo));
                    PayPolicyData payPolicyData = new PayPolicyData();
                    payPolicyData.setP_name(name);
                    intent.putExtra("PayPolicyData", payPolicyData);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Padding is in raw pixels, not dp.
     */
    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    private List<ProductDetailData.DataEntity.Filter.Item> chosen() {
        List<ProductDetailData.DataEntity.Filter.Item> items = new ArrayList<>();
        for (RadioGroup group : mGroups) {
            // A group with nothing checked adds no item, so the list may be shorter than mFilters.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null) {
                items.add((ProductDetailData.DataEntity.Filter.Item) checked.getTag());
            }
        }
        return items;
    }

    private List<String> chosenIds() {
        List<String> ids = new ArrayList<>();
        for (ProductDetailData.DataEntity.Filter.Item item : chosen()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private String price() {
        // Sums item money as exact decimals; each money string must parse as a BigDecimal.
        BigDecimal one = BigDecimal.ZERO;
        for (ProductDetailData.DataEntity.Filter.Item item : chosen()) {
            one = one.add(new BigDecimal(item.getMoney()));
        }
        // With no filters the sum is 0, so the product money is used instead.
        if (mFilters.isEmpty()) {
            one = new BigDecimal(mFactMoney);
        }
        // E.g. items 10.5 and 4.5 with count 2 give 15.0 × 2 = 30.0, which prints as "30":
        // stripTrailingZeros drops the .0 and toPlainString avoids "3E+1".
        return one.multiply(BigDecimal.valueOf(mCount)).stripTrailingZeros().toPlainString();
    }

    /**
     * Called on every change and once at the end of the constructor to fill in the first values.
     */
    private void showPrice() {
        tvCount.setText(String.valueOf(mCount));
        tvPrice.setText("保费：¥" + price());
    }
}
