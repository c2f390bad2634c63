package com.pelberen.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.pelberen.R;
import com.pelberen.a.bg;
import com.pelberen.a.bi;
import com.pelberen.activity.CommWebViewActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.home.systemmsg.SysMsgActivity;
import com.pelberen.activity.login.LoginActivity;
import com.pelberen.model.GoBuyData;
import com.pelberen.model.MsgIsHaveDataBean;
import com.pelberen.model.SaleData;
import com.pelberen.model.SystemattcBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentGoBuy extends a implements View.OnClickListener, bi {

    private static final String TAG = "FragmentGoBuy";
    private LinearLayout firstDay, secondDay;
    private TextView time1, time11, state1, time2, state2, line1, line2, state11, state22;
    private Context context;
    private static CountdownView mCountdownView;
    private static int mStartTime = 0;
    private RecyclerView mRecyclerView;
    static boolean isToday = true;
    ImageView iv_redPoint;
    com.pelberen.view.e loadError;
    private TextView tv_load;

    SwipeRefreshLayout swipeRefresh;
    List<GoBuyData.DataEntity.TodayEntity> todayList = new ArrayList<>();
    List<GoBuyData.DataEntity.TomorowEntity> tomorrowList = new ArrayList<>();

    private Handler goBuyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String response = (String) msg.obj;
            if (TextUtils.isEmpty(response)) {
                if (loadError != null) {
                    loadError.a();
                }
                return true;
            }
            Log.v(TAG, "好物快购的数据获取" + response);
            swipeRefresh.setRefreshing(false);
            Gson gson = new Gson();
            GoBuyData buyData = gson.fromJson(response, GoBuyData.class);
            if (buyData == null) {
                noDataToSetToday();
                return true;
            }
            String retCode = buyData.getRetCode();
            if (retCode == null) {
                return true;
            }
            int resultCode = Integer.parseInt(retCode);
            switch (resultCode) {
                case 0:
                    GoBuyData.DataEntity data = buyData.getData();
                    if (data == null) {
                        return true;
                    }
                    todayList = data.getToday() != null ? data.getToday() : new ArrayList<GoBuyData.DataEntity.TodayEntity>();
                    tomorrowList = data.getTomorow() != null ? data.getTomorow() : new ArrayList<GoBuyData.DataEntity.TomorowEntity>();
                    if (isToday) {
                        mAdapter.a(todayList);
                        if (todayList != null && todayList.size() >= 1) {
                            setTodayDataToFragmentUI();
                        } else {
                            noDataToSetToday();
                        }
                    } else {
                        if (tomorrowList != null && tomorrowList.size() >= 1) {
                            setTomorrowDataToFragment();
                            mAdapter.b(tomorrowList);
                        } else {
                            noDataToSetTomorrow();
                        }
                    }
                    com.pelberen.utils.p.a("好物快购");
                    break;
                case 4000:
                    //服务器端内部异常
                    com.pelberen.utils.p.a("服务器端内部异常");
                    break;
            }
            return true;
        }
    });


    @Override
    public void initData() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGoBuyData();
            }
        });
    }


    private Handler haveMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String response = (String) msg.obj;
            Log.v(TAG, "haveMsg is " + response);
            if (TextUtils.isEmpty(response)) {
                if (loadError != null) {
                    loadError.a();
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

    final void getExistMsg() {
        Map<String, String> stringStringMap = new HashMap<>();
        if (com.pelberen.d.a.e(getActivity())) {
            stringStringMap.put("enstr", com.pelberen.d.a.f(context));
        }
        com.pelberen.b.e.a().q(stringStringMap, haveMsgHandler);
    }

    /**
     * 获取记录
     */
    final void getGoBuyData() {
        swipeRefresh.setRefreshing(true);
        Map<String, String> stringStringMap = new HashMap<>();
        if (com.pelberen.d.a.e(context)) {
            stringStringMap.put("enstr", com.pelberen.d.a.f(context));
        }
        com.pelberen.b.e.a().t(stringStringMap, goBuyHandler);
    }

    private int onSale = 1;

    Handler warnHandler = new Handler();
    int mPosition = 0;
    bg mAdapter;


    private void getSaleData(int position) {
        showLoadingDialog();
        MobclickAgent.onEvent(getActivity(), "Panic_buying");
        GoBuyData.DataEntity.TodayEntity tomorowEntity = todayList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("f_id", tomorowEntity.getF_id());
        map.put("enstr", com.pelberen.d.a.f(context));
        com.pelberen.b.e.a().u(map, getSaleHandler);
    }

    private Handler getSaleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            cancelLoadingDialog();
            String response = (String) msg.obj;
            Log.v(TAG, "getSale is " + response);
            if (TextUtils.isEmpty(response)) {
                if (loadError != null) {
                    loadError.a();
                }
                return true;
            }
            Gson gson = new Gson();
            SaleData buyData = gson.fromJson(response, SaleData.class);
            if (buyData == null) {
                return true;
            }
            String retCode = buyData.getRetCode();
            switch (Integer.parseInt(retCode)) {
                case 0:
                    SaleData.DataEntity data = buyData.getData();
                    if (data == null) {
                        return true;
                    }
                    String status = data.getStatus();
                    switch (Integer.parseInt(status)) {
                        case 0:
                            com.pelberen.utils.p.a("已抢空");
                            break;
                        case 10:
                            com.pelberen.utils.p.a("抢成功");
                            String url = data.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                Intent i = new Intent(getActivity(), CommWebViewActivity.class);
                                i.putExtra("url", url);
                                i.putExtra("tag", "goBuy");
                                startActivity(i);
                            }
                            break;
                        case 40:
                            com.pelberen.utils.p.a("您已抢过");
                            break;
                    }
            }
            return true;
        }
    });


    private void initLoadError() {
        loadError = new com.pelberen.view.e(getActivity());
        loadError.a(new com.pelberen.view.g() {
            @Override
            public void a() {
                getGoBuyData();
            }
        });
    }

    final void noDataToSetToday() {
        state11.setText("抢购中");
        state22.setText("距开始");
        time11.setText("暂无商品");
        time1.setText(com.pelberen.utils.c.a());
        time2.setText(com.pelberen.utils.c.b());
        mCountdownView.start(1L);
    }

    final void noDataToSetTomorrow() {
        state11.setText("即将开始");
        state22.setText("距开始");
        time11.setText("暂无商品");
        time2.setText(com.pelberen.utils.c.b());
        mCountdownView.start(1L);
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_gobuy;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        mView = view;
        iv_redPoint = (ImageView) view.findViewById(R.id.fragment_home_iv_red_point);

        tv_load = (TextView) view.findViewById(R.id.gobuy_tv_load_error_button);
        tv_load.setOnClickListener(this);

        mCountdownView = (CountdownView) view.findViewById(R.id.countDownView);
        firstDay = (LinearLayout) view.findViewById(R.id.gobuy_ll_firstDay);
        secondDay = (LinearLayout) view.findViewById(R.id.gobuy_ll_secondDay);

        firstDay.setOnClickListener(this);
        secondDay.setOnClickListener(this);

        line1 = (TextView) view.findViewById(R.id.gobuy_select_line1);
        line2 = (TextView) view.findViewById(R.id.gobuy_select_line2);

        time1 = (TextView) view.findViewById(R.id.gobuy_tv_time1);
        time11 = (TextView) view.findViewById(R.id.gobuy_tv_time11);
        state1 = (TextView) view.findViewById(R.id.gobuy_tv_state1);
        time2 = (TextView) view.findViewById(R.id.gobuy_tv_time2);
        state2 = (TextView) view.findViewById(R.id.gobuy_tv_state2);
        state11 = (TextView) view.findViewById(R.id.gobuy_tv_state11);
        state22 = (TextView) view.findViewById(R.id.gobuy_tv_state22);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_buy_swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.blue_deep, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_buy_rv);
        mAdapter = new bg(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        com.pelberen.view.d divider = new com.pelberen.view.d(LinearLayoutManager.VERTICAL);
        divider.b(1);
        divider.a(0xffdddddd);
        mRecyclerView.a(divider);
        view.findViewById(R.id.fragment_home_head_rl_search).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_head_rl_msg).setOnClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.a(this);
        initLoadError();
    }

    @Override
    public void onChildClickListener(View view, int position) {
        mPosition = position;
        switch (view.getId()) {
            case R.id.vp_rv_item_btn_buy:
                //购买操作
                int on_sale = todayList.get(position).getOn_sale();
                if (com.pelberen.d.a.e(context)) {
                    Log.d(TAG, "mStartTime------" + mStartTime);
                    if (on_sale == 1) {
                        com.pelberen.utils.p.a("还未开始，" + com.pelberen.utils.c.a(todayList.get(0).getB_time()) + "点准时开抢!");
                    } else {
                        getSaleData(position);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.vp_rv_item_btn_privilege:
                if (com.pelberen.d.a.e(context)) {
                    Intent intent = new Intent();
                    intent.setAction("jump_category");
                    getActivity().sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.vp_rv_item_btn_tixing:
                if (com.pelberen.d.a.e(context)) {
                    sentSysAttnRequest(position);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.vp_rv_item_btn_cancel_tixng:
                if (com.pelberen.d.a.e(context)) {
                    sentSysAttnRequest(position);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }

    }

    private static boolean isAttn = false;
    static TimerTask task;
    static Timer timer;

    /**
     * 设置或取消开抢提醒
     */
    private void sentSysAttnRequest(int position) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("enstr", com.pelberen.d.a.f(context));
        stringStringMap.put("f_id", tomorrowList.get(position).getF_id());
        com.pelberen.b.e.a().v(stringStringMap, sysAttnHandler);
    }

    private Handler sysAttnHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String response = (String) msg.obj;
            Log.v(TAG, "sysAttn is " + response);
            if (TextUtils.isEmpty(response)) {
                if (loadError != null) {
                    loadError.a();
                }
                return true;
            }
            SystemattcBean systemattc = new Gson().fromJson(response, SystemattcBean.class);
            if (systemattc == null) {
                return true;
            }
            String retCode = systemattc.getRetCode();
            if (retCode == null) {
                return true;
            }
            int resultCode = Integer.parseInt(retCode);
            switch (resultCode) {
                case 0:
                    String data = systemattc.getData();
                    String retMess = systemattc.getRetMsg();
                    com.pelberen.utils.p.a(retMess);
                    String is_attn = tomorrowList.get(mPosition).getIs_attn();
                    Log.v(TAG, "---------" + is_attn);
                    if (is_attn.equals("0")) {
                        assert data != null;
                        if (data.equals("0")) {
                            tomorrowList.get(mPosition).setIs_attn("1");
                        }
                    } else {
                        assert data != null;
                        if (data.equals("0")) {
                            tomorrowList.get(mPosition).setIs_attn("0");
                        }
                    }
                    assert data != null;
                    if (data.equals("1")) {
                        assert retMess != null;
                        com.pelberen.utils.p.a(retMess);
                        return false;
                    }
                    mAdapter.notifyItemChanged(mPosition);
                    return true;
                case 400:
                    com.pelberen.utils.p.a("参数不正确");
                    break;
                case 2000:
                    com.pelberen.utils.p.a("手机号或密码不正确");
                    break;
                case 2020:
                    com.pelberen.utils.p.a("账户或商品ID不能为空");
                    break;
                case 4000:
                    com.pelberen.utils.p.a("服务器端内部异常");
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @TargetApi(21)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gobuy_ll_firstDay:
                isToday = true;
                setBackground(1);
                mAdapter.a(todayList);
                if (todayList.size() > 0) {
                    setTodayDataToFragmentUI();
                } else {
                    noDataToSetToday();
                }
                break;
            case R.id.gobuy_ll_secondDay:
                isToday = false;
                setBackground(2);
                if (tomorrowList.size() > 0) {
                    setTomorrowDataToFragment();
                    mAdapter.b(tomorrowList);
                } else {
                    noDataToSetTomorrow();
                }
                break;
            case R.id.fragment_home_head_rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.fragment_home_head_rl_msg:
                startActivity(new Intent(getActivity(), SysMsgActivity.class));
                break;
            case R.id.gobuy_tv_load_error_button:
                getGoBuyData();
                break;
        }
    }

    View mView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        swipeRefresh.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        getExistMsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task = null;
    }

    /**
     * 设置各个界面的框架背景颜色
     */
    private void setBackground(int i) {
        switch (i) {
            case 1:
                firstDay.setBackgroundResource(R.color.white_ffffff);
                secondDay.setBackgroundResource(R.color.color_module_bg);
                line1.setBackgroundResource(R.color.blue_deep);
                ViewGroup.LayoutParams layoutParams = line1.getLayoutParams();
                layoutParams.height = com.pelberen.utils.j.a(getActivity(), 1.0F);
                line1.setLayoutParams(layoutParams);
                line2.setBackgroundResource(R.color.color_text3);
                ViewGroup.LayoutParams layoutParams2 = line2.getLayoutParams();
                layoutParams2.height = com.pelberen.utils.j.a(getActivity(), 1.0F);
                line2.setLayoutParams(layoutParams2);

                time1.setTextColor(getResources().getColor(R.color.blue_deep));
                state1.setTextColor(getResources().getColor(R.color.blue_deep));
                time2.setTextColor(getResources().getColor(R.color.color_text1));
                state2.setTextColor(getResources().getColor(R.color.color_text1));
                break;
            case 2:
                secondDay.setBackgroundResource(R.color.white_ffffff);
                firstDay.setBackgroundResource(R.color.color_module_bg);
                line2.setBackgroundResource(R.color.blue_deep);
                ViewGroup.LayoutParams layoutParams3 = line2.getLayoutParams();
                layoutParams3.height = com.pelberen.utils.j.a(getActivity(), 1.0F);
                line2.setLayoutParams(layoutParams3);
                line1.setBackgroundResource(R.color.color_text3);
                ViewGroup.LayoutParams layoutParams4 = line1.getLayoutParams();
                layoutParams4.height = com.pelberen.utils.j.a(getActivity(), 1.0F);
                line1.setLayoutParams(layoutParams4);

                time2.setTextColor(getResources().getColor(R.color.blue_deep));
                state2.setTextColor(getResources().getColor(R.color.blue_deep));
                time1.setTextColor(getResources().getColor(R.color.color_text1));
                state1.setTextColor(getResources().getColor(R.color.color_text1));
                break;
            default:
                break;
        }
    }

    //今天
    final void setTodayDataToFragmentUI() {
        time1.setText(com.pelberen.utils.c.a());
        time2.setText(com.pelberen.utils.c.b());
        if (todayList != null && todayList.size() >= 1) {
            time11.setText(com.pelberen.utils.c.a(todayList.get(0).getB_time()) + "开抢");
            if (tomorrowList != null) {
                if (tomorrowList.size() >= 1) {
                    time2.setText(com.pelberen.utils.c.b());
                }
            } else {
                time2.setText(com.pelberen.utils.c.b());
            }

            /*
             * 1即将开始
             * 2进行中
             * 其他已结束
             */
            onSale = todayList.get(0).getOn_sale();
            Log.d(TAG, "onSale---= " + this.onSale);
            if (onSale == 2) {
                state11.setText("抢购中");
                state22.setText("距结束");
                int etime = com.pelberen.utils.c.a(todayList.get(0).getEtime());
                mCountdownView.start(etime);
                Log.d(TAG, "555 =    ");
            } else if (onSale == 1) {
                state11.setText("抢购中");
                mStartTime = com.pelberen.utils.c.a(todayList.get(0).getBtime());
                mCountdownView.start(mStartTime);
                state22.setText("距开始");
            } else {
                state11.setText("已结束");
                mCountdownView.start(1L);
                state22.setText("已结束");
            }
        }
    }

    //明天
    final void setTomorrowDataToFragment() {
        if (tomorrowList != null && tomorrowList.size() >= 1) {
            state11.setText("即将开始");
            state22.setText("距开始");
            time11.setText(com.pelberen.utils.c.c() + "开抢");
            mStartTime = com.pelberen.utils.c.a(tomorrowList.get(0).getBtime());
            Log.d(TAG, "mStartTime= " + this.mStartTime);
            mCountdownView.start(mStartTime);
            setWarn();
        }
    }

    // 为第一个已设置提醒的商品启动每秒执行的定时任务，没有则停止定时器
    final void setWarn() {
        final int[] s = {0};
        for (int i = 0; i < tomorrowList.size(); i++) {
            String is_attn = tomorrowList.get(i).getIs_attn();
            if (is_attn.equals("1")) {
                isAttn = true;
                s[0] = com.pelberen.utils.c.a(tomorrowList.get(i).getBtime());
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                final GoBuyData.DataEntity.TomorowEntity attnEntity = tomorrowList.get(i);
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (s[0] != 0) {
                            int btime = s[0] - 120;
                            GoBuyData.DataEntity.TomorowEntity entity = attnEntity;
                            String name = entity.getTfs_pro_id().getName();
                            String f_id = entity.getF_id();
                            if (!TextUtils.isEmpty(f_id)) {
                                try {
                                    long id = Long.parseLong(f_id);
                                    com.pelberen.utils.j.b(id, name, btime);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                };
                timer.schedule(task, 0L, 1000L);
                break;
            } else {
                isAttn = false;
            }
        }
        if (!isAttn) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            task = null;
        }
    }

}
