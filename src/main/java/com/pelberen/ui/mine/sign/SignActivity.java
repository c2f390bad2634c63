/*
 * Daily check-in screen. LoadingDataGet fetches the sign-in detail with bearer auth and hands the
 * reply to SignCallback, and setUI(MineSignDetail) then fills the coin balance, the streak, the
 * sign button and the horizontal day list. The button posts a sign-in and passes today_coin to
 * LoginResponseCallback as text, so the amount shown and sent is whatever the last setUI stored.
 * onScrollColorChanged fades the title bar in as the page scrolls.
 */
package com.pelberen.ui.mine.sign;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.MineSignDetail;

import adapter.SignDayAdapter;
import app.login.auth.LoginResponseCallback;
import app.order.listeners.ScrollChangeListener;
import sign.SignCallback;

/**
 * 每日签到：白鸽币余额、连续签到天数和按天的签到日历；签到成功弹出获得的白鸽币并刷新。
 * 日历从 show_begin_date_sort 所在的一周开始显示，连续第 7 天签到后再滚动一周。
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView mRecyclerView;
    public SignDayAdapter mAdapter;
    /**
     * Taken from the reply, and 0 when the reply omits it.
     */
    public int show_begin_date_sort;
    /**
     * Boxed, but setUI never stores null here, because a missing streak becomes 0.
     */
    public Integer sign_in_streak = 0;
    /** 今天签到可得的白鸽币 */
    public int today_coin;
    public TextView activity_sign_coin;
    public TextView activity_sign_streak;
    public TextView activity_sign_button;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_sign;
    }

    @Override
    public void initView() {
        setTitle("每日签到");
        activity_sign_coin = findViewById(R.id.activity_sign_coin);
        activity_sign_streak = findViewById(R.id.activity_sign_streak);
        activity_sign_button = findViewById(R.id.activity_sign_button);
        activity_sign_button.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.activity_sign_days);
        // Days are laid out horizontally in their normal order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new SignDayAdapter();
        mRecyclerView.setAdapter(mAdapter);
        NestedScrollView scrollView = findViewById(R.id.activity_sign_scroll);
        scrollView.setOnScrollChangeListener(new ScrollChangeListener((LinearLayout) findViewById(R.id.activity_sign_titlebar), 1));
    }

    @Override
    public void initData() {
        LoadingDataGet();
    }

    private HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        return headers;
    }

    /** 取签到详情 */
    public final void LoadingDataGet() {
        OkGo.<String>get("https://api.shop.example/client/v1/sign_in/index").tag(this).headers(headers())
                .execute(new SignCallback(this));
    }

    public final void setUI(MineSignDetail bean) {
        MineSignDetail.DataDTO data = bean.getData();
        show_begin_date_sort = data.getShow_begin_date_sort() == null ? 0 : data.getShow_begin_date_sort();
        sign_in_streak = data.getSign_in_streak() == null ? 0 : data.getSign_in_streak();
        activity_sign_coin.setText("" + data.getBg_coin());
        activity_sign_streak.setText("已连续签到" + sign_in_streak + "天");
        MineSignDetail.DataDTO.SignInTodayDTO today = data.getSignInToday();
        // Boolean.TRUE.equals treats a null flag as not signed in.
        boolean signed = today != null && Boolean.TRUE.equals(today.isIs_sign_in());
        // A missing today block or coin value gives 0, so the button then offers 0 coins.
        today_coin = today == null || today.getBg_coin() == null ? 0 : today.getBg_coin();
        activity_sign_button.setText(signed ? "今日已签到" : "签到领" + today_coin + "白鸽币");
        // Disabled once signed, so this button cannot send a second sign-in the same day.
        activity_sign_button.setEnabled(!signed);
        // The whole day list is replaced on every refresh.
        mAdapter.setList(data.getSignIn());
    }

    /** 标题栏随滚动由透明渐变为白色 */
    public static void onScrollColorChanged(LinearLayout layout, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Same clamp as in the order page: scrollY 0 is transparent, and 255 or more is opaque
        // white.
        int alpha = Math.min(255, Math.max(0, scrollY));
        layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_sign_button) {
            // today_coin is passed as a string together with 3. Before any reply it is 0.
            OkGo.<String>post("https://api.shop.example/client/v1/sign_in/sign").tag(this).headers(headers())
                    .execute(new LoginResponseCallback(this, this, "" + today_coin, 3));
        }
    }
}
