/*
 * Payment-success screen: starting from an order id in the launching intent, it sends two
 * independent POST requests when data loading starts. One fills the order summary, an optional
 * activity dialog and a recommended product list; the other fetches a draw count and link for a
 * gift dialog. The fields num, link and url are written by the response callbacks and read later
 * by dialog click listeners, so those listeners use whatever the latest response stored. Leaving
 * by the title back button or the back key sends the user to the all-policies list; the key path
 * also finishes the pay confirmation screen through its static instance.
 */
package com.pelberen.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.product.ConfirmOrderPayActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.riskmanagement.RiskModelActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.dialog.GiftGiveRedEnveDialog;
import com.pelberen.view.dialog.ActivityTipsDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Summary text views, filled from the order_info block of the first request.
     */
    private TextView tv_category_name, tv_product_name, tv_assured_name, tv_assured_date, tv_assured_edu;
    private LinearLayout pay_succeed_recommend;
    /**
     * num_id comes from the intent and is sent with both requests; detail_link is taken from
     * order_info.
     */
    private String num_id, detail_link;
    private RecyclerView mRecyclerView;
    private NewProductFilterListAdapter mAdapter;
    private GiftGiveRedEnveDialog giftGiveRedEnveDialog;
    /**
     * Stays 0 until the tips response arrives, so opening the gift dialog before then starts
     * nothing.
     */
    private int num; // 抽奖次数

    /**
     * Draw page link from the tips response, passed to BigWheelActivity when the gift dialog is
     * opened.
     */
    private String link;

    /**
     * Activity page link from the first act entry, held in a field so the tips dialog button can
     * read it at click time.
     */
    private String url;

    @Override
    public void initView() {
        setContentView(R.layout.activity_pay_success);
        findViewById(R.id.rl_title_back).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, num_id stays null and both requests send the text "null",
            // because they build their values with "" + num_id.
            num_id = intent.getStringExtra("num_id");
        }

        giftGiveRedEnveDialog = new GiftGiveRedEnveDialog(this, null);

        // The listener reads num and link when it is clicked, so it sees the values set by
        // getActSuccessTips; with zero or fewer draws the click does nothing here.
        giftGiveRedEnveDialog.setOnOpenListener(new GiftGiveRedEnveDialog.OnOpenListener() {
            @Override
            public void onOpen(View v) {
                if (num > 0) {
                    Intent mIntent = new Intent(PaySuccessActivity.this, BigWheelActivity.class);
                    mIntent.putExtra("link", link);
                    mIntent.putExtra("is_act", 1);
                    startActivity(mIntent);
                }
            }
        });

        tv_category_name = (TextView) findViewById(R.id.pay_succeed_category_name);
        tv_product_name = (TextView) findViewById(R.id.pay_succeed_product_name);
        tv_assured_name = (TextView) findViewById(R.id.pay_succeed_assured_name);
        tv_assured_date = (TextView) findViewById(R.id.pay_succeed_assured_date);
        tv_assured_edu = (TextView) findViewById(R.id.pay_succeed_assured_edu);
        pay_succeed_recommend = (LinearLayout) findViewById(R.id.pay_succeed_recommend);

        findViewById(R.id.pay_succeed_go_model).setOnClickListener(this);
        findViewById(R.id.pay_succeed_go_policy).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; getActData fills it later through setNewData.
        mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Only the go button inside an item reacts; it passes the item's product number
                // and pay_result 1 to the detail page.
                if (i == R.id.item_new_product_fortablayout_go) {
                    Intent intent = new Intent(PaySuccessActivity.this, ProductDetailActivity.class);
                    intent.putExtra("product_number", mAdapter.getItem(position).getPro_num());
                    intent.putExtra("pay_result",1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取活动信息
     */
    private void getActData() {
        // Sends the order id and the user's enstr string; the callback does nothing when the
        // request fails or the status is not 1000, so the layout keeps its default texts.
        final Map<String, String> params = new HashMap<>();
        params.put("num_id", "" + num_id);
        params.put("enstr", "" + UserStore.getEnstr(this));

        HttpUtils.post("https://newapi.insure-app.example/v9_6/Order/pay_success_info", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        Logger.d("上传参数" + params.toString());
                        Logger.d("返回参数" + object);
                        if (object.optInt("status") == 1000) {
                            // Only the first entry of data.act is used; an empty or missing array
                            // skips the activity dialog.
                            if (object.optJSONObject("data").optJSONArray("act") != null
                                    && object.optJSONObject("data").optJSONArray("act").length() > 0) {
                                JSONObject json = object.optJSONObject("data").optJSONArray("act").optJSONObject(0);
                                int is_show = json.optInt("is_show");

                                // Stored before the is_show check, so url holds the latest
                                // first-entry link even when no dialog is shown.
                                url = json.optString("url");

                                // isFinishing keeps a dialog from being attached to a screen that
                                // is already closing.
                                if (is_show == 1 && !isFinishing()) { // 是否存在活动
                                    ActivityTipsDialog activityTipsDialog = new ActivityTipsDialog(PaySuccessActivity.this);
                                    activityTipsDialog.setImage(json.optString("img_src"));
                                    activityTipsDialog.setSubTitle(json.optString("sub_title"));
                                    activityTipsDialog.setDescription(json.optString("description"));
                                    activityTipsDialog.setButtonName(json.optString("button_name"));

                                    activityTipsDialog.show();

                                    // The listener is attached after show(); it is only read on
                                    // click, so this order still works.
                                    activityTipsDialog.setOnButtonClickListener(new ActivityTipsDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(View v) {
                                            //跳活动页面
                                            Intent intent = new Intent(PaySuccessActivity.this, GroupWebActivity.class);
                                            intent.putExtra("group_activity_link", url);
                                            intent.putExtra("group_activity_title", "小花伞捐款指南");
                                            intent.putExtra("group_activity_code", 6);
                                            intent.putExtra("isthird", true);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                            // If order_info is missing, the summary texts stay untouched; the
                            // local num_id shadows the field, so the field keeps the intent value.
                            if (object.optJSONObject("data").optJSONObject("order_info") != null) {
                                JSONObject json = object.optJSONObject("data").optJSONObject("order_info");
                                String s_time = json.optString("s_time");
                                String e_time = json.optString("e_time");
                                String assured_name = json.optString("assured_name");
                                String num_id = json.optString("num_id");
                                String product_name = json.optString("product_name");
                                String category_name = json.optString("category_name");
                                String quota = json.optString("quota");
                                detail_link = json.optString("detail_link");

                                tv_category_name.setText(category_name);
                                tv_assured_edu.setText("合计额度：" + quota);
                                tv_assured_name.setText("被保险人：" + assured_name);
                                // With s_time A and e_time B, this line reads 保障期限：A至B.
                                tv_assured_date.setText("保障期限：" + s_time + "至" + e_time);
                                tv_product_name.setText(product_name);
                            }
                            JSONArray products = object.optJSONObject("data").optJSONArray("position_list");
                            if (products != null && products.length() > 0) {
                                List<InsuranceListData.DataBean.ProBean> proBeans = new ArrayList<>();
                                // Each position_list entry becomes one ProBean; commend_desc fills
                                // two slots, and sale_count is turned into a string by
                                // concatenation.
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject json = products.getJSONObject(i);
                                    // A missing policy_feature array gives an empty feature list,
                                    // because the loop condition checks arr for null.
                                    JSONArray arr = products.getJSONObject(i).optJSONArray("policy_feature");
                                    ArrayList<String> feature = new ArrayList<String>();
                                    for (int j = 0; arr != null && j < arr.length(); j++) {
                                        feature.add(arr.optString(j));
                                    }
                                    // getString for image throws JSONException when the key is
                                    // absent; control then jumps to the catch, and the adapter
                                    // gets no new data.
                                    proBeans.add(new InsuranceListData.DataBean.ProBean("",
                                            json.optString("pro_num"), json.optString("name"),
                                            json.optString("commend_desc"), json.getString("image"),
                                            json.optString("base_money"), json.optString("commend_desc"),
                                            json.optString("sale_count") + "", feature, 0, ""));
                                }
                                // setNewData replaces the adapter's whole list.
                                mAdapter.setNewData(proBeans);
                            } else {
                                // When there are no recommendations, the whole recommend block is
                                // hidden, not just the list.
                                pay_succeed_recommend.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * 获取支付成功抽奖次数
     */
    private void getActSuccessTips() {
        // The tips request sends the same order id, this time under the key order_sn.
        final Map<String, String> params = new HashMap<>();
        params.put("order_sn", "" + num_id);
        params.put("enstr", "" + UserStore.getEnstr(this));

        HttpUtils.post("https://act.insure-app.example//ActTurnTable2019/paySuccessTips", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        Logger.d("上传参数" + params.toString());
                        Logger.d("返回参数" + object);
                        if (object.optInt("status") == 1000) {
                            String img = object.optJSONObject("data").optString("img");
                            // num and link are stored whatever is_show says; the gift dialog's
                            // open listener reads them.
                            num = object.optJSONObject("data").optInt("num"); // 抽奖次数
                            int is_show = object.optJSONObject("data").optInt("is_show");
                            link = object.optJSONObject("data").optString("link");
                            if (is_show == 1) { // 是否存在活动
                                // The image is set before the delayed show, so the dialog opens
                                // with it.
                                giftGiveRedEnveDialog.setImageUrl(img);

                                // The dialog is shown 500 ms after the response rather than at
                                // once, unless the screen has been left by then.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            giftGiveRedEnveDialog.show();
                                        }
                                    }
                                }, 500);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    @Override
    public void initData() {
        // The two requests run independently, so either dialog may appear first, or both may
        // appear together.
        getActData();
        getActSuccessTips();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_succeed_go_model:
                Intent intentRiskModel = new Intent(this, RiskModelActivity.class);
                intentRiskModel.putExtra("pay_result", 1);
                startActivity(intentRiskModel);
                break;
            case R.id.pay_succeed_go_policy:
                Intent intentPolicyDetail = new Intent(this, PolicyDetailActivity.class);
                intentPolicyDetail.putExtra("num_id", num_id);
                startActivity(intentPolicyDetail);
                break;
            // The title back button opens the policy list without finishing this screen; only the
            // back key below also closes it.
            case R.id.rl_title_back:
                Intent intentPolicy = new Intent(this, AllPolicyActivity.class);
                intentPolicy.putExtra("type", "");
                startActivity(intentPolicy);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here; other keys go straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intentPolicy = new Intent(this, AllPolicyActivity.class);
            intentPolicy.putExtra("type", "");
            startActivity(intentPolicy);
            // ConfirmOrderPayActivity.instance is the static reference set in that screen's
            // initView; finishing it removes the confirm page from the back stack, so going back
            // does not land on it.
            Activity instance = ConfirmOrderPayActivity.instance;
            if (instance != null) {
                instance.finish();
            }
            finish();
        }
        // super still runs after finish(), so the default back handling also sees the event.
        return super.onKeyDown(keyCode, event);
    }
}
