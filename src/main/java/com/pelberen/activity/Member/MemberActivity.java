/*
 * Runs the member-center home screen: a fixed grid of six benefit tiles, a ring showing the
 * remaining days of the free policy, and buttons to claim that policy or view the member contract.
 * onResume requests member-center data each time the screen is shown. MemberHandler then stores
 * order_num and switches between the ring, the unclaimed-policy panel and tv_weidaoqibaoriqi. Both
 * the claim button and the contract link first request real-name info, and isFreePolicy, set by
 * whichever was clicked, tells VerificationInfoHandler whether to open policy selection or fetch
 * the contract through getMyContract. myContractHandler then opens MemberContractActivity with the
 * returned file URL.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.personal.PerfectInfoActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心首页
 */

public class MemberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    private LoadingView loadView;
    @BindView(R.id.ll_my_member_list)
    LinearLayout llMyMemberList;
    @BindView(R.id.tv_member_free_policy)
    TextView tvMemberFreePolicy;
    @BindView(R.id.ll_member_none_policy)
    LinearLayout llMemberNonePolicy;
    @BindView(R.id.tv_myContract)
    TextView tvMyContract;
    @BindView(R.id.tv_weidaoqibaoriqi)
    TextView tv_weidaoqibaoriqi;


    /**
     * 会员领取无忧保单  实名认证
     */
    private String order_num = "";
    /**
     * onClick sets this to true and onViewClicked sets it to false before each real-name check,
     * and VerificationInfoHandler reads it to choose the next screen. Because it is one shared
     * field, the most recent click decides the branch for whichever reply arrives.
     */
    private boolean isFreePolicy = false;


    /**
     * 无忧保单
     */
    private DecoView decoView;
    private RelativeLayout rl_member_policy;
    private LinearLayout ll_member_none_policy;
    private TextView tv_day;
    /**
     * Holds the index DecoView returned for the progress series; every later progress event
     * targets that series through setIndex.
     */
    private int mSeries1Index;

    /**
     * Inflates the layout, binds views and shows a loading view that MemberHandler dismisses. It
     * then fills the benefit grid and builds the ring from a full background series and an empty
     * progress series that share the 0 to 300 range.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_member_home);
        ButterKnife.bind(this);
        loadView = new LoadingView(this);
        loadView.show();
        rlTitleBack.setOnClickListener(this);
        tvMemberFreePolicy.setOnClickListener(this);

        tv_day = (TextView) findViewById(R.id.tv_day);
        decoView = (DecoView) findViewById(R.id.dynamicArcView);
        rl_member_policy = (RelativeLayout) findViewById(R.id.rl_member_policy);
        ll_member_none_policy = (LinearLayout) findViewById(R.id.ll_member_none_policy);

        showMemberList(null);

        //画圆环
        decoView.deleteAll();
        // The arc spans 250 degrees starting from a rotation of 0, and both series are drawn along
        // it.
        decoView.configureAngles(250, 0);
        //设置圆环底色
        decoView.addSeries(new SeriesItem.Builder(Color.argb(255, 2, 212, 253))
                .setRange(0, 300, 300)
                .setInitialVisibility(true)
                .setLineWidth(getDimension(8f))
                .build());
        //设置圆环进度和颜色
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.argb(255, 139, 254, 95), Color.argb(255, 139, 254, 95))
                .setRange(0, 300, 0)
                .setInitialVisibility(true)
                .setLineWidth(getDimension(8f))
                .setCapRounded(true)
                .setSpinClockwise(true)
                .build();
        mSeries1Index = decoView.addSeries(seriesItem1);
        decoView.executeReset();
        //显示圆环
        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .build());
        //设置圆环初始进度
        decoView.addEvent(new DecoEvent.Builder(0f)
                .setIndex(mSeries1Index)
                .setDelay(0L)
                .build());

    }

    /**
     * Sends the user's token, platform, API version and app version, and the reply is delivered to
     * MemberHandler.
     */
    private void getMemberData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        Logger.e("enstr------->=" + UserStore.getEnstr(getApplicationContext()));

        ApiClient.getInstance().getMemberCenterData(params, MemberHandler);
    }

    /**
     * Only msg.what 1000 carries a JSON body; any other value dismisses the loading view and shows
     * a network-error toast. Inside, status 1000 applies the data, any other status shows the data
     * field as a toast, and a parse failure dismisses the loading view with its own toast.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler MemberHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.e("MemberHandler---" + data);

                try {
                    JSONObject result = new JSONObject(data);
                    if (result.optInt("status") == 1000) {
                        JSONObject dataObje = result.optJSONObject("data");

                        // Saved for the contract lookup; until this reply arrives, a contract
                        // request uses the initial empty string.
                        order_num = dataObje.optString("order_num");

                        // A value of 0 shows only the unclaimed-policy panel. Any other value
                        // shows either the ring, when grtDay is above 0, or only
                        // tv_weidaoqibaoriqi, when grtDay is 0 or missing, since optInt defaults
                        // to 0.
                        int vip_card_flag = dataObje.optInt("free_assurance_used");

                        //根据设置的标识符设置显示与否
                        if (vip_card_flag == 0) {
                            rl_member_policy.setVisibility(View.GONE);
                            ll_member_none_policy.setVisibility(View.VISIBLE);

                            tv_weidaoqibaoriqi.setVisibility(View.GONE);
                        } else {
                            int grtDay = dataObje.optInt("grtDay");
                            if (grtDay > 0) { //有期限的时候
                                rl_member_policy.setVisibility(View.VISIBLE);
                                ll_member_none_policy.setVisibility(View.GONE);

                                // Moves the progress series to grtDay on the 0 to 300 range; for
                                // example, 150 fills half of the arc and 300 fills all of it.
                                decoView.addEvent(new DecoEvent.Builder((float) grtDay)
                                        .setIndex(mSeries1Index)
                                        .setDelay(0L)
                                        .build());

                                tv_day.setText("" + grtDay);
                            } else {  //没期限的时候
                                rl_member_policy.setVisibility(View.GONE);
                                ll_member_none_policy.setVisibility(View.GONE);

                                tv_weidaoqibaoriqi.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        ToastUtils.show(result.optString("data"));
                    }
                    loadView.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadView.dismiss();
                    ToastUtils.show("数据解析异常");
                }
            } else {
                loadView.dismiss();
                ToastUtils.show("网络连接错误");
            }

            return false;
        }
    });

    /**
     * Lays out the six fixed icon and label pairs as rows of three tiles. It clears earlier rows
     * first, so repeated calls do not stack rows.
     */
    private void showMemberList(List<String> urlist) {
        List<Integer> urlist1 = new ArrayList<>();
        List<String> imgVariable = new ArrayList<>();

        urlist1.add(R.drawable.ic_member_1);
        imgVariable.add("满期全额退");
        urlist1.add(R.drawable.ic_member_2);
        imgVariable.add("一对一理赔");
        urlist1.add(R.drawable.ic_member_3);
        imgVariable.add("全年特权保障");
        urlist1.add(R.drawable.ic_member_4);
        imgVariable.add("8.8折&双倍奖励币");
        urlist1.add(R.drawable.ic_member_5);
        imgVariable.add("3%特权权益");
        urlist1.add(R.drawable.ic_member_6);
        imgVariable.add("私人保险管家");

        llMyMemberList.removeAllViews();
        int row = urlist1.size();
        // The bound row - 2 keeps i + 2 inside the list; with six items, i takes the values 0 and
        // 3, which gives two full rows.
        for (int i = 0; i < row - 2; i += 3) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_my_member_list, null);
            View item_ll_my_member_list1 = view.findViewById(R.id.item_ll_my_member_list1);
            ImageView item_iv_my_member_list1 = (ImageView) view.findViewById(R.id.item_iv_my_member_list1);
            ImageView item_iv_my_member_list2 = (ImageView) view.findViewById(R.id.item_iv_my_member_list2);
            ImageView item_iv_my_member_list3 = (ImageView) view.findViewById(R.id.item_iv_my_member_list3);
            TextView item_tv_my_member_title1 = (TextView) view.findViewById(R.id.item_tv_my_member_title1);
            TextView item_tv_my_member_title2 = (TextView) view.findViewById(R.id.item_tv_my_member_title2);
            TextView item_tv_my_member_title3 = (TextView) view.findViewById(R.id.item_tv_my_member_title3);

            item_iv_my_member_list1.setImageResource(urlist1.get(i));
            item_iv_my_member_list2.setImageResource(urlist1.get(i + 1));
            item_iv_my_member_list3.setImageResource(urlist1.get(i + 2));

            item_tv_my_member_title1.setText(imgVariable.get(i));
            item_tv_my_member_title2.setText(imgVariable.get(i + 1));
            item_tv_my_member_title3.setText(imgVariable.get(i + 2));
            llMyMemberList.addView(view);

        }
        //如果最后一行是两个，就进行填充显示
        if (urlist1.size() % 3 == 2) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_my_member_list, null);
            View item_ll_my_member_list1 = view.findViewById(R.id.item_ll_my_member_list1);
            View item_ll_my_member_list3 = view.findViewById(R.id.item_ll_my_member_list3);
            ImageView item_iv_my_member_list1 = (ImageView) view.findViewById(R.id.item_iv_my_member_list1);
            ImageView item_iv_my_member_list2 = (ImageView) view.findViewById(R.id.item_iv_my_member_list1);
            TextView item_tv_my_member_title1 = (TextView) view.findViewById(R.id.item_tv_my_member_title1);
            TextView item_tv_my_member_title2 = (TextView) view.findViewById(R.id.item_tv_my_member_title2);

            item_iv_my_member_list1.setImageResource(urlist1.get(urlist1.size() - 3));
            item_iv_my_member_list2.setImageResource(urlist1.get(urlist1.size() - 2));

            item_tv_my_member_title1.setText(imgVariable.get(imgVariable.size() - 3));
            item_tv_my_member_title2.setText(imgVariable.get(imgVariable.size() - 2));

            item_ll_my_member_list3.setVisibility(View.GONE);
            llMyMemberList.addView(view);
        } else if (urlist1.size() % 3 == 1) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_my_member_list, null);
            View item_ll_my_member_list1 = view.findViewById(R.id.item_ll_my_member_list1);
            View item_ll_my_member_list2 = view.findViewById(R.id.item_ll_my_member_list2);
            View item_ll_my_member_list3 = view.findViewById(R.id.item_ll_my_member_list3);
            ImageView item_iv_my_member_list1 = (ImageView) view.findViewById(R.id.item_iv_my_member_list1);
            TextView item_tv_my_member_title1 = (TextView) view.findViewById(R.id.item_tv_my_member_title1);

            item_iv_my_member_list1.setImageResource(urlist1.get(urlist1.size() - 3));

            item_tv_my_member_title1.setText(imgVariable.get(imgVariable.size() - 3));
            item_ll_my_member_list2.setVisibility(View.GONE);
            item_ll_my_member_list3.setVisibility(View.GONE);
            llMyMemberList.addView(view);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches member data on every resume, so returning from another screen reloads the
        // policy state and order_num.
        getMemberData();
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_member_free_policy:
                isFreePolicy = true;
                //实名验证并领取保单
                getVerificationInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Converts dp to pixels for the current display density; for example, 8 dp at density 2.0
     * gives 16 pixels.
     */
    protected float getDimension(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }


    /**
     * Binds the annotated fields and the tv_myContract click handler to this activity's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Contract path: clears isFreePolicy so that the verification reply fetches the contract
     * instead of opening policy selection.
     */
    @OnClick(R.id.tv_myContract)
    public void onViewClicked() {
        isFreePolicy = false;
        //查看合同前先进行实名认证
        getVerificationInfo();
    }

    /**
     * Status 1000 continues the chosen path: the claim path opens PolicyChooseActivity, and the
     * contract path requests the contract for order_num and saves that number in UserStore. Status
     * 1004 shows a prompt and opens PerfectInfoActivity or MemberPerfectInfoActivity, depending on
     * the path. A missing status makes getInt throw, which is caught, and the loading dialog is
     * dismissed after every reply.
     */
    private Handler VerificationInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.e("perfectInfoHandler---" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("status") == 1000) {

                        if (isFreePolicy) {
                            startActivity(new Intent(MemberActivity.this, PolicyChooseActivity.class));
                        } else {
                            //根据订单号查看合同
                            getMyContract(order_num);
                            UserStore.saveOrderNum(getApplicationContext(), order_num);
                        }

                    } else if (json.optInt("status") == 1004) {
                        ToastUtils.show("请完成实名认证");
                        if (isFreePolicy) {
                            startActivity(new Intent(MemberActivity.this, PerfectInfoActivity.class));
                        } else {
                            startActivity(new Intent(MemberActivity.this, MemberPerfectInfoActivity.class));
                        }

                    } else {
                        ToastUtils.show(json.optString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });


    //实名认证
    private void getVerificationInfo() {
        // Shows the loading dialog, which VerificationInfoHandler dismisses, and requests
        // real-name info with the same base parameters as getMemberData.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        ApiClient.getInstance().getRealNameInfo(params, VerificationInfoHandler);
    }

    /**
     * Status 1000 opens MemberContractActivity titled 我的合同, with the returned fileUrl plus &pop=1
     * as its link. Any other status opens MemberPerfectInfoActivity and toasts the message inside
     * data. The loading dialog is dismissed after every reply.
     */
    private Handler myContractHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.e("myContractHandler---" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("status") == 1000) {
                        JSONObject json_data = json.optJSONObject("data");

                        String fileUrl = json_data.optString("fileUrl");

                        Intent intent1 = new Intent();
                        intent1.setClass(MemberActivity.this, MemberContractActivity.class);
                        intent1.putExtra("title_name", "我的合同");
                        intent1.putExtra("link", fileUrl + "&pop=1");
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(MemberActivity.this, MemberPerfectInfoActivity.class));
                        ToastUtils.show(json.optJSONObject("data").optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Sends the same parameters as the real-name request plus order_num, and the reply goes to
     * myContractHandler.
     */
    private void getMyContract(String ordernum) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("order_num", ordernum);
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        ApiClient.getInstance().getMyContract(params, myContractHandler);
    }

}
