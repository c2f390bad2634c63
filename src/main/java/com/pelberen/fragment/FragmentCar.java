/*
 * Lists insurance products by category, with sorting, pull-to-refresh and paging. initView builds
 * the views, requests the category titles through TitleCallback, and wires refresh, scroll,
 * item-click and retry listeners that each hold this fragment. Picking a title tab, changing a
 * sort or pulling down calls refresh, which restarts at page 1, while loadMore moves on to the
 * next page. Both send the category id, the two sort states and the page to getInsuranceData,
 * whose reply goes to InsuranceDataCallback. The sort states are stored as integer tags on the two
 * sort views, and setting one sort resets the other to 0.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.car.CarOfferListActivity;
import com.pelberen.activity.car.order.CarOrderActivity;
import com.pelberen.activity.car.quote.QuoteActivity;
import com.pelberen.b.ServiceQqHelper;
import com.pelberen.d.AccountUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 车险
 *
 */
public class FragmentCar extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Set in initView from getActivity and used both to build the intents and to read the account
	 * string.
	 */
	private Activity context;
	/** 是否登录 **/
	private String mEnstr;
    /** 报价列表标识 **/
    TextView tvOfferListTip;
    /** 订单列表标识 **/
    TextView tvOrderTip;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    public void initData() {
        // Read once here; if StringUtils.isEmpty reports it empty, onResume skips the existence
        // query.
        mEnstr = AccountUtils.getEnstr(context);
    }

	@Override
	public void initView(View rootView) {
        context = getActivity();
        rootView.findViewById(R.id.rl_car_offer).setOnClickListener(this);
        rootView.findViewById(R.id.rl_car_offer_list).setOnClickListener(this);
        rootView.findViewById(R.id.rl_car_offer_order).setOnClickListener(this);
        rootView.findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
        tvOfferListTip = (TextView) rootView.findViewById(R.id.tv_car_offer_list_tip);
        tvOrderTip = (TextView) rootView.findViewById(R.id.tv_car_offer_order_tip);
	}

	@Override
	public void onClick(View v) {
        // Each case matches a view registered in initView; clicks from any other view match no
        // case and do nothing.
        switch (v.getId()) {
            // 车险报价
            case R.id.rl_car_offer:
                startActivity(new Intent(context, QuoteActivity.class));
                break;
            // 报价列表
            case R.id.rl_car_offer_list:
                startActivity(new Intent(context, CarOfferListActivity.class));
                break;
            // 车险订单
            case R.id.rl_car_offer_order:
                startActivity(new Intent(context, CarOrderActivity.class));
                break;
            // 客服QQ
            case R.id.img_btn_service_qq:
                // A new helper is built around the host activity on every tap.
                ServiceQqHelper qqHelper = new ServiceQqHelper(context);
                qqHelper.open();
                break;
        }

    }

    /**
     * 查询是否有未读的报价，是否有订单
     */
    private void hasUnreadedQuote() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", mEnstr);
        // The reply goes to QuoteOrderExistCallback, which is given this fragment; nothing is read
        // back here.
        HttpUtils.postRequest("https://api.insure.example/v3_1/carbx/quote_order_exist", new QuoteOrderExistCallback(this), map);
    }



	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentCar");
		// Checked on every resume, so the query repeats each time the page comes back to the
		// foreground, but only when an account string exists.
		if (!StringUtils.isEmpty(mEnstr)) {
			hasUnreadedQuote();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentCar");
	}

}
