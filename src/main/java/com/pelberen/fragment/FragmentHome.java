package com.pelberen.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.pelberen.R;
import com.pelberen.a.bc;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.home.systemmsg.SysMsgActivity;
import com.pelberen.model.BannerData;
import com.pelberen.model.HomeData;
import com.pelberen.model.MsgIsHaveDataBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHome extends a implements View.OnClickListener {

    private static final String TAG = "3.0.0";
    ImageView iv_redPoint;
    SwipeRefreshLayout mRefreshLayout;
    bc mAdapter;
    SliderLayout mDemoSlider;
    List<HomeData.DataEntity> mDataList = new ArrayList<>();
    private ImageView iv_bell;
    private ObjectAnimator bellAnimator;
    com.pelberen.view.c.a loadView;
    private Context context;

    private Handler haveMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String response = (String) msg.obj;
            Log.v(TAG, "haveMsg is " + response);
            if (TextUtils.isEmpty(response)) {
                if (loadView != null) {
                    loadView.d();
                }
                return true;
            }
            Gson gson = new Gson();
            MsgIsHaveDataBean isHaveBean = gson.fromJson(response, MsgIsHaveDataBean.class);
            if (isHaveBean == null) {
                return true;
            }
            String retCode = isHaveBean.getRetCode();
            if (retCode == null) {
                return true;
            }
            int resultCode = Integer.parseInt(retCode);
            switch (resultCode) {
                case 0:
                    String haveMsg = isHaveBean.getData().getHaveMsg();
                    if (!TextUtils.isEmpty(haveMsg) && haveMsg.equals("1")) {
                        iv_redPoint.setVisibility(View.VISIBLE);
                        startBellAnimation();
                    } else {
                        iv_redPoint.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4000:
                    //服务器端内部异常
                    break;
            }
            return true;
        }
    });
    private Handler homeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String response = (String) msg.obj;
            Log.v(TAG, "homeData is " + response);
            if (TextUtils.isEmpty(response)) {
                if (loadView != null && mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        loadView.d();
                    }
                }
                return true;
            }
            if (loadView != null) {
                loadView.c();
            }
            Gson gson = new Gson();
            HomeData homeData = gson.fromJson(response, HomeData.class);
            if (homeData == null) {
                return true;
            }
            String retCode = homeData.getRetCode();
            if (retCode == null) {
                return true;
            }
            int resultCode = Integer.parseInt(retCode);
            switch (resultCode) {
                case 0:
                    List<HomeData.DataEntity> homeData1 = homeData.getData();
                    if (homeData1 == null || homeData1.size() <= 0) {
                        mRefreshLayout.setRefreshing(false);
                        return true;
                    }
                    mRefreshLayout.setRefreshing(false);
                    mDataList = homeData1;
                    mAdapter.a(mDataList);
                    break;
                case 4000:
                    //服务器端内部异常
                    com.pelberen.utils.p.a("服务器端内部异常");
                    mRefreshLayout.setRefreshing(false);
                    break;
            }
            return true;
        }
    });

    private void getBannerData() {
        com.pelberen.b.e.a().y(null, bannerHandler);
    }

    private Handler bannerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String response = (String) msg.obj;
            Log.v(TAG, "banner... " + response);
            if (TextUtils.isEmpty(response)) {
                return true;
            }
            Gson gson = new Gson();
            BannerData bannerData = gson.fromJson(response, BannerData.class);
            if (bannerData == null) {
                return true;
            }
            String retCode = bannerData.getRetCode();
            if (retCode == null) {
                return true;
            }
            int resultCode = Integer.parseInt(retCode);
            switch (resultCode) {
                case 0:
                    List<BannerData.DataEntity> dataList = bannerData.getData();
                    if (dataList == null) {
                        return true;
                    }
                    for (BannerData.DataEntity e : dataList) {
                        TextSliderView defaultSliderView = new TextSliderView(getActivity());
                        defaultSliderView
                                .image(e.getImgurl())
                                .description("")
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {

                                    }
                                });
                        mDemoSlider.a(defaultSliderView);
                    }
                    break;
                case 4000:
                    //服务器端内部异常
                    break;
            }
            return true;
        }
    });

    final void getHomeData() {
        com.pelberen.b.e.a().x(null, homeHandler);
    }

    @Override
    public void initData() {
        getHomeData();
        getBannerData();
    }


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        loadView = new com.pelberen.view.c.a(view);
        loadView.b();
        mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
        mDemoSlider.a(4000L, 4000L, true);

        view.findViewById(R.id.fragment_home_head_rl_search).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_head_rl_msg).setOnClickListener(this);
        iv_redPoint = (ImageView) view.findViewById(R.id.fragment_home_iv_red_point);
        iv_bell = (ImageView) view.findViewById(R.id.fragment_home_iv_msg);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_home_refresh);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_home_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new bc(getContext());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mRefreshLayout.setColorSchemeResources(R.color.blue_deep);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeData();
            }
        });
        mAdapter.a(new bc.OnItemClickListener() {
            @Override
            public void onJumpClickListener(int position) {
                String jumpType = mDataList.get(position).get_id();
                Intent intent = new Intent();
                switch (Integer.parseInt(jumpType)) {
                    case 0:
                        intent.setAction("jump_category");
                        break;
                    case 1:
                        intent.setAction("jump_discover");
                        break;
                    case 2:
                        intent.setAction("jump_buy");
                        break;
                    case 3:
                        intent.setAction("jump_personal");
                        break;
                    default:
                        intent.setAction("jump_home");
                        break;
                }
                getActivity().sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_head_rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.fragment_home_head_rl_msg:
                if (bellAnimator != null) {
                    bellAnimator.cancel();
                }
                startActivity(new Intent(getActivity(), SysMsgActivity.class));
                break;
            default:
                break;
        }
    }

    final void startBellAnimation() {
        if (bellAnimator == null) {
            bellAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_bell,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f, 1f));
            bellAnimator.setDuration(1500);
            bellAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            bellAnimator.setRepeatCount(5);
            bellAnimator.start();
        } else {
            bellAnimator.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getExistMsg();
    }

    private void getExistMsg() {
        Map<String, String> stringStringMap = new HashMap<>();
        if (com.pelberen.d.a.e(context)) {
            stringStringMap.put("enstr", com.pelberen.d.a.f(context));
        }
        com.pelberen.b.e.a().q(stringStringMap, haveMsgHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentHome");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentHome");
    }

}
