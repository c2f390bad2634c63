/*
 * Shows the user's card and coupon totals and a list of their items, and reloads them from the
 * Card/index endpoint every time the screen resumes. initView inflates the layout, binds the
 * header views and sets context. initData builds the list with an adapter that reads
 * dataBeanArrayList. getData refills that same list from the server, so the rows on screen and the
 * positions the click handler gets come from one instance. A tapped row of type "card" opens the
 * product list and closes this screen. Any other row opens the coupon spend screen with the row's
 * sn.
 */
package com.pelberen.activity.activity.meaningcard;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.discount.SpendDiscountActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.adapter.CardVoluAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CardVoluData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：卡券界面
 */
public class CardVoluActivity extends BaseActivity {

    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_counps_num)
    TextView tvCounpsNum;
    @BindView(R.id.guoqi)
    TextView guoqi;

    /**
     * Set to this in initView and used as the Context for intents, the user store and toasts. It
     * is null until initView has run.
     */
    private CardVoluActivity context;
    /**
     * Backing list for both the adapter and the row click handler. The handler indexes it by
     * adapter position, so it must hold exactly the rows the adapter shows.
     */
    List<CardVoluData.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();
    private CardVoluAdapter adapter;
    /**
     * Compared against each row's getType(). Only an exact "card" match takes the product-list
     * branch. Any other value, including null, falls to the coupon branch, because equals(null)
     * returns false.
     */
    private final String Crad_type = "card";
    private final String coupon_type = "coupon";


    @Override
    public void initData() {

        // findViewById only finds the list once initView has set the content view, so initView has
        // to run before this method.
        RecyclerView RecyclerView = findViewById(R.id.RecyclerView);
        //创建默认的线性LayoutManager
        RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));                                //创建并设置Adapter
        adapter = new CardVoluAdapter(dataBeanArrayList);
        RecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CardVoluAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter and indexes the shared list. It stays valid
                // only while getData changes rows through this same instance.
                CardVoluData.DataBean.ListBean listBean = dataBeanArrayList.get(position);
                if (Crad_type.equals(listBean.getType())) {
                    Intent intent = new Intent(CardVoluActivity.this, ProductListActivity.class);
                    // The back_home flag goes to the product list, and finish() then closes this
                    // screen, so returning from the product list does not land back here.
                    intent.putExtra("back_home", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, SpendDiscountActivity.class);
                    // This screen stays open. When the user comes back, onResume reloads the
                    // counts and rows.
                    intent.putExtra("coupon_sn", listBean.getSn());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_card_volu);
        ButterKnife.bind(this);
        context = this;
        titleBarBackRightTextTvCenterText.setText("卡券");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings the counts and rows up to date after the user returns
        // from any screen opened here.
        getData();
    }

    private void getData() {
        // The dialog is closed first thing in the callback, whether or not the request succeeded.
        showLoadingDialog();

        String user_enstr = UserStore.getEnstr(context);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", user_enstr);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        String server = "https://api.cardshop.example/v9_6/Card/index";
        // When status is false, only the dialog is dismissed. The previous counts and rows stay on
        // screen.
        HttpUtils.request(server, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                dismissLoadingDialog();
                if (status) {
                    try {
                        Log.e("CardVoluActivity", (String) obj);
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Only a status of 1000 leads to Gson parsing. For any other value, the
                        // server's data field is shown as a toast, and the counts and rows stay as
                        // they were.
                        if (jsonObject.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            CardVoluData jsonBean = gson.fromJson((String) obj, CardVoluData.class);
                            // The count is followed by "张". For example, a coupon_num of 3 shows
                            // as "3张".
                            tvCounpsNum.setText(jsonBean.getData().getCoupon_num() + "张");
                            tvCardNum.setText(jsonBean.getData().getCard_num() + "张");
                            List<CardVoluData.DataBean.ListBean> list = jsonBean.getData().getList();
                            // Rows are replaced when the server returns at least one item. A null
                            // or empty list clears the rows already shown and hides the guoqi view.
                            if (list != null && list.size() > 0) {
                                // The list is cleared and refilled in place rather than replaced,
                                // which keeps the instance the click handler reads.
                                dataBeanArrayList.clear();
                                dataBeanArrayList.addAll(jsonBean.getData().getList());
                                adapter.setData(dataBeanArrayList);
                            } else {
                                dataBeanArrayList.clear();
                                adapter.setData(dataBeanArrayList);
                                guoqi.setVisibility(View.GONE);
                            }
                        } else {
                            // optString returns an empty string when data is absent, so the toast
                            // then shows no text.
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (Exception exception) {

                    }
                }

            }
        }, params);
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.rl_clims, R.id.card_volu})
    public void onViewClicked(View view) {
        // Read on every click, but only the rl_clims branch uses it.
        boolean isLogin = UserStore.isLogin(getApplicationContext());
        switch (view.getId()) {
            case R.id.card_volu:
                Intent intent2 = new Intent(this, CardListActivity.class);
                startActivity(intent2);
                break;
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.rl_clims:
                // A logged-in user goes straight to the discount screen. Otherwise the SMS login
                // opens with startActivityFlag set to personalActivity.
                if (isLogin) {
                    startActivity(new Intent(this, MyDiscountActivity.class));
                } else {
                    Intent intent = new Intent(this, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                // The tracking event is recorded on every rl_clims tap, whether or not the user is
                // logged in.
                EventTracker.onEvent(this, "click", "user_area_entrance_click", "coupon");
                break;
        }
    }
}
