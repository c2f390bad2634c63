/*
 * Lists the user's cards in two RecyclerViews, one for the response's atData items and a
 * collapsible one for its disData items, fetched from the server on every onResume. initView binds
 * the views, so it must run before initData, which creates both adapters over the initially empty
 * lists; the network callback then replaces those lists and pushes them into the adapters with
 * setData. When either list arrives non-empty, the scroll content is shown and the empty-state
 * layout hidden.
 */
package com.pelberen.activity.activity.meaningcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.LimitCardAdapter;
import com.pelberen.adapter.ValidCardAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.ZQCaradData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CardListActivity extends BaseActivity {

    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.tv_show_limit)
    TextView tv_show_limit;
    @BindView(R.id.rec_valid_list)
    RecyclerView rec_valid_list;
    @BindView(R.id.rec_limit_list)
    RecyclerView rec_limit_list;
    @BindView(R.id.scll_view)
    ScrollView scll_view;
    @BindView(R.id.lly_null)
    LinearLayout lly_null;

    private Activity mContext;
    private ValidCardAdapter mAdapter;
    private LimitCardAdapter limit_adapter;
    /**
     * Whether the second list is expanded; it starts false, so the first tap on its header expands
     * it.
     */
    private boolean isShow;
    /**
     * Created empty up front so the adapters have a non-null list before any response arrives; a
     * successful response replaces the reference.
     */
    private List<ZQCaradData.DataBean.AtDataBean> atDataBeans = new ArrayList<>();
    private List<ZQCaradData.DataBean.DisDataBean> disDataBeans = new ArrayList<>();

    @Override
    public void initData() {
        setValidAdapter();
        setLimitAdapter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
        mContext = this;
        titleBarBackRightTextTvCenterText.setText("中秋馨意卡");
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetMeaningData();
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.rel_show_limit, R.id.btn_card, R.id.img_banner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.rel_show_limit:
                if (!isShow) {
                    isShow = true;
                    // setCompoundDrawables uses the drawable's bounds as they are, so they are set
                    // to its minimum size first; with empty bounds the arrow would not show.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_card_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_show_limit.setCompoundDrawables(null, null, drawable, null);
                    rec_limit_list.setVisibility(View.VISIBLE);
                } else {
                    isShow = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_card_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_show_limit.setCompoundDrawables(null, null, drawable, null);
                    rec_limit_list.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_card:
                startActivity(new Intent(CardListActivity.this,CardVoluBangActivity.class));
                break;
            case R.id.img_banner:
                // The banner only shows a toast with a fixed text.
                ToastUtils.show("广告");
                break;
        }
    }

    private void GetMeaningData() {
        // The dialog shown here is dismissed at the top of the callback, whether or not a response
        // arrived.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Request fields: platform code "2", the stored enstr token, the API version string and
        // the app's version name.
        map.put("platform", "2");
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.post("https://newapi.insureapp.example/v9_6/Card/midAutumnCard", new DataCallback() {

            @Override
            public void dataCallback(Object result, boolean isResponse) {
                dismissLoadingDialog();
                if (isResponse) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        int code = object.optInt("status");
                        // Status 1000 marks success; any other status shows the response's "data"
                        // field as a toast.
                        if (code == 1000) {
                            ZQCaradData zqCaradData = GsonUtils.getInstance().getGson().fromJson((String) result, ZQCaradData.class);
                            // A missing or empty atData list leaves the valid-card adapter and the
                            // visibility untouched, so the previous content stays.
                            if (zqCaradData.getData().getAtData() != null && zqCaradData.getData().getAtData().size() > 0) {
                                atDataBeans = zqCaradData.getData().getAtData();
                                mAdapter.setData(atDataBeans);
                                scll_view.setVisibility(View.VISIBLE);
                                lly_null.setVisibility(View.GONE);
                            }
                            // disData is handled the same way; either list alone is enough to
                            // switch from the empty-state layout to the scroll content.
                            if (zqCaradData.getData().getDisData() != null && zqCaradData.getData().getDisData().size() > 0) {
                                scll_view.setVisibility(View.VISIBLE);
                                lly_null.setVisibility(View.GONE);
                                disDataBeans = zqCaradData.getData().getDisData();
                                limit_adapter.setData(disDataBeans);
                            }
                            if (zqCaradData.getData().getAtData() != null
                                    && zqCaradData.getData().getAtData().size() > 0
                                    && zqCaradData.getData().getDisData() != null
                                    && zqCaradData.getData().getDisData().size() > 0
                                    ) {
                                scll_view.setVisibility(View.VISIBLE);
                                lly_null.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show(object.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }


    private void setLimitAdapter() {
        // Nested scrolling is off so the list inside the ScrollView moves with the outer scroll
        // instead of scrolling on its own.
        rec_limit_list.setNestedScrollingEnabled(false);
        rec_limit_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the empty disDataBeans list; later data goes in through setData.
        limit_adapter = new LimitCardAdapter(mContext, disDataBeans);
        rec_limit_list.setAdapter(limit_adapter);
    }

    private void setValidAdapter() {
        rec_valid_list.setNestedScrollingEnabled(false);
        rec_valid_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ValidCardAdapter(mContext, atDataBeans);
        rec_valid_list.setAdapter(mAdapter);
    }
}
