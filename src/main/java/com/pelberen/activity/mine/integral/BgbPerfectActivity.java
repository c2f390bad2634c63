/*
 * Shows the user's coin balance, the frozen part of it and a list of coin detail records, and
 * opens the sign-in, task, store, rules and frozen-detail screens. initView binds the views with
 * ButterKnife, sets up the list adapter and reads the "user_center" extra. onResume calls
 * initData, which calls getdata; getdata starts the balance request and then RequestData(0) for
 * the detail list. Both requests answer asynchronously in callbacks that write into views, so
 * initView must have run first. onStart and onPause time each visit for a duration event.
 */
package com.pelberen.activity.mine.integral;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.integral.adapter.MineCoinDetailListAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.model.BgbPerfectData;
import com.pelberen.model.BgbShop;
import com.pelberen.model.OtherLoginUserData;
import com.pelberen.model.minecoins.MyBgbCoinsDetailList;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BgbPerfectActivity extends BaseActivity {


    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_rightTextaa)
    TextView titleBarBackRightTextTvRightTextaa;
    @BindView(R.id.title_bar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.tv_bgb_amout)
    TextView tvBgbAmout;
    @BindView(R.id.tv_freeze)
    TextView tvFreeze;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.mRecyclerView)
    MaxRecyclerView mRecyclerView;
    @BindView(R.id.rl_chonxian)
    RelativeLayout rlChonxian;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    /**
     * Built empty in initView; each successful RequestData call replaces its data as a whole.
     */
    MineCoinDetailListAdapter adapter;
    /**
     * Read once from the launching intent. When true, leaving by the back key or the title-bar
     * back button first starts MainActivity with "jump_mine".
     */
    private boolean user_center;
    /**
     * Wall-clock milliseconds from onStart, subtracted from outTime in onPause.
     */
    private long enterTime;
    private long outTime;
    private OtherLoginUserData loginUserData;


    /**
     * Sends p as "type" along with the user's enstr and platform "2". A fresh list is made on
     * every call, so setNewData replaces the shown records and never appends to earlier ones.
     */
    private void RequestData(final int p) {
        showLoadingDialog();
        final List<MyBgbCoinsDetailList.DataBean.IntegralDetailBean> list = new ArrayList<>();
        String enstr = UserStore.getEnstr(BgbPerfectActivity.this);
        Map<String, String> data = new HashMap<String, String>();
        data.put("enstr", enstr);
        data.put("type", p + "");
        data.put("platform", "2");
        HttpUtils.request("https://newapi.insurer.example/v9_6/IntegralDetail/index", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean flag) {

                // When flag is false the callback does nothing, so the list keeps whatever it
                // showed before.
                if (flag) {
                    try {
                        JSONObject result = new JSONObject((String) object);
                        // Status 1000 is the success code here; any other status shows the
                        // response's "data" field as the message.
                        if (result.optInt("status") == 1000) {
                            MyBgbCoinsDetailList detailList = GsonUtils.getInstance().getGson().fromJson((String) object, MyBgbCoinsDetailList.class);
                            // The empty-state layout is hidden only when at least one record
                            // arrives; no data object or an empty record list shows it along with
                            // a toast.
                            if (detailList.getData() != null && detailList.getData().getIntegral_detail().size() > 0) {
                                ll_no_xinxn.setVisibility(View.GONE);
                                list.addAll(detailList.getData().getIntegral_detail());
                                adapter.setNewData(list);
                            } else {
                                ll_no_xinxn.setVisibility(View.VISIBLE);
                                Toast.makeText(BgbPerfectActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtils.show("" + result.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, data);
    }

    /**
     * Puts the balance text in as it comes and places the frozen amount inside a sentence, for
     * example a frozen value of 20 reads "其中20白鸽币冻结中".
     */
    private void SettingUI(BgbPerfectData contactsData) {
        tvBgbAmout.setText(contactsData.getData().getUser_info().getIntegral());
        tvFreeze.setText("其中" + contactsData.getData().getUser_info().getFrozen_integral() + "白鸽币冻结中");
    }

    /**
     * Holds the last successful balance response; it is replaced on every successful getdata call.
     */
    BgbPerfectData contactsData;
    /**
     * The empty-state layout, looked up with findViewById in initView rather than bound by
     * ButterKnife.
     */
    private LinearLayout ll_no_xinxn;

    /**
     * Sends enstr, the API version and the app version name. The loading dialog is closed only in
     * this request's callback.
     */
    private void getdata() {
        showLoadingDialog();
        Map<String, String> data = new HashMap<String, String>();
        data.put("enstr", UserStore.getEnstr(getApplicationContext()));
        data.put("api_version", "v9_6");
        data.put("app_version", AppUtils.getVersionName(BgbPerfectActivity.this));
        // 日志中不输出用户凭证
        Map<String, String> logged = new HashMap<String, String>(data);
        logged.remove("enstr");
        String params = logged.toString();
        com.orhanobut.logger.Logger.d("上传参数" + params);
        HttpUtils.request("https://newapi.insurer.example/v9_6/IntegralDetail/mission", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject share = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("返回参数" + share);
                        if (share.optInt("status") == 1000) {
                            contactsData = GsonUtils.getInstance().getGson().fromJson((String) object, BgbPerfectData.class);
                            SettingUI(contactsData);
                        } else {
                            // getString throws JSONException when "data" is missing, and the catch
                            // below only prints it, so no message appears.
                            ToastUtils.show(share.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, data);

        // Called right after the balance request starts, without waiting for its reply, so the two
        // requests run side by side and either may finish first.
        RequestData(0);

    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarMode(BgbPerfectActivity.this, true);
        getdata();


    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, which is why the method is marked
     * for that level.
     */
    @TargetApi(23)
    @Override
    public void initView() {
        setContentView(R.layout.activity_bgb_perfect);
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("白鸽币");
        scrollView.smoothScrollTo(0, 0);
        // 参数依次为透明度(0-255)、红、绿、蓝
        titleBarLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        ll_no_xinxn = (LinearLayout)findViewById(R.id.ll_no_xinxn);

        // Example: scrollY 80 keeps the title bar transparent, 300 makes it solid orange with
        // rlChonxian hidden, and 700 also shows rlChonxian.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 100) {
                    titleBarLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                } else {
                    titleBarLayout.setBackgroundColor(Color.parseColor("#FEB217"));
                }
                if (scrollY <= 650) {
                    rlChonxian.setVisibility(View.GONE);

                } else {
                    rlChonxian.setVisibility(View.VISIBLE);
                }

            }
        });
        // With nested scrolling off, the list moves together with the surrounding ScrollView
        // instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new MineCoinDetailListAdapter(R.layout.item_my_coins_detail_list, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        user_center = getIntent().getBooleanExtra("user_center", false);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (user_center) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_mine");
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightTextaa,
            R.id.rl_sign, R.id.rl_shop, R.id.rl_task, R.id.tv_freeze})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                if (user_center) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_mine");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.titleBar_back_rightText_tv_rightTextaa:
                startActivity(new Intent(this, Bgb_RulesActivity.class));
                break;

            // Opens the sign-in page in BigWheelActivity through the "link" extra, then records a
            // click event.
            case R.id.rl_sign:
                Intent qiandao = new Intent();
                qiandao.setClass(this, BigWheelActivity.class);
                qiandao.putExtra("link", "https://act.insurer.example/ActNewSign2019/index");
                startActivity(qiandao);
                EventTracker.onEvent((Context) BgbPerfectActivity.this, "点击每日签到", "sign_click", "");
                break;
            case R.id.rl_task:
                startActivity(new Intent(this, BgbDoTaskActivity.class));

                break;
            case R.id.rl_shop:
                Intent shop = new Intent(BgbPerfectActivity.this, NewBgbStoreActivity.class);
                // The store page gets the user's enstr as the m_enstr query parameter plus pop=1.
                shop.putExtra("link", ApiUrls.BGB_STORE_URL + "?m_enstr=" + UserStore.getEnstr(BgbPerfectActivity.this) + "&pop=1");
                startActivity(shop);

                break;

            case R.id.tv_freeze:
                startActivity(new Intent(this, Bgb_FreeZingActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    /**
     * Asks the server for a store URL and opens NewBgbStoreActivity with it under "new_store_url",
     * a different extra from the "link" that the rl_shop click passes.
     */
    public void toBGBShop() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        String enstr = UserStore.getEnstr(BgbPerfectActivity.this);
        map.put("enstr", enstr);
        HttpUtils.request("https://newapi.insurer.example/v9_6/DuibaShop/index", new DataCallback() {

            @Override
            public void dataCallback(Object object, boolean flag) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("白鸽商城 == " + object.toString());
                if (flag) {
                    try {
                        JSONObject result = new JSONObject((String) object);
                        if (result.optInt("status") == 1000) {
                            String url = GsonUtils.getInstance().getGson().fromJson((String) object, BgbShop.class).getData().getUrl();
                            Intent intent = new Intent(BgbPerfectActivity.this, NewBgbStoreActivity.class);
                            intent.putExtra("new_store_url", url);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("" + result.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }


    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long stayTime = outTime - enterTime;
        if (stayTime < 1000) {
            stayTime = 1;
        } else {
            stayTime = stayTime / 1000;
        }
        EventTracker.onEventDuration(this, "exposure", "integra_task_enter", stayTime + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }
}
