/*
 * Hosts one of four coin-related fragments in the frament container, chosen by the integer extra
 * show_coin_type, and shows, titles or hides the title bar to match. Time on screen is measured
 * from onStart to onPause and reported to EventTracker in whole seconds.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.EventTracker;

public class MyBgbCoinActivity extends BaseActivity {


    private MyBgbCoinActivity mContext;

    /**
     * Set in onStart and read in onPause; onResume does not touch it, so a pause and resume
     * without a stop is measured from the earlier onStart.
     */
    private long enterTime;
    private long outTime;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @Override
    public void initView() {
        setContentView(R.layout.activity_my_bgb_coin);
        ButterKnife.bind(this);
        mContext = this;

    }

    @Override
    public void initData() {

        // A missing extra defaults to 0, the coin detail view; any value outside 0 to 3 adds no
        // fragment.
        int showType = getIntent().getIntExtra("show_coin_type", 0);
        FragmentManager manager = getSupportFragmentManager();
        switch (showType) {
            case 0:
                titleBarLayout.setVisibility(View.GONE);
                manager.beginTransaction().replace(R.id.frament, Fragment_MyBgbDetail.newInstance("")).commit();
                break;
            case 1:
                initTitle("兑换记录");
                manager.beginTransaction().replace(R.id.frament, Fragment_MyBgb_ExchangeRecord.newInstance("")).commit();

                break;
            case 2:
                // The title is set, but the whole title bar is hidden right after.
                initTitle("金币明细");
                titleBarLayout.setVisibility(View.GONE);
                manager.beginTransaction().replace(R.id.frament, Fragment_MyBgb_CoinDetail.newInstance("")).commit();
                break;
            case 3:
//                不同种类商品兑换细节
                initTitle("商品详情");
                // Defaults to 0 when the extra is absent.
                int cardId = getIntent().getIntExtra("show_coin_card_id", 0);
                manager.beginTransaction().replace(R.id.frament, Fragment_MyBgb_CoinGoodsDetail.newInstance(cardId)).commit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();

        long staytime = outTime - enterTime;
        // Integer division drops the remainder, and anything under one second is reported as 1, so
        // 400 ms gives 1 and 2500 ms gives 2; the reported value is never 0.
        if (staytime < 1000) {
            staytime = 1;
        } else {
            staytime = staytime / 1000;
        }
        EventTracker.trackEvent(this, "exposure", "integral_mall_enter", staytime + "");

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();

    }


}
