/*
 * Shows the user's privilege-money account and routes taps on it to web pages, native screens and
 * server checks. On each onStart it sends two independent POSTs: one stores the help text that the
 * question dialog shows later, and the other fills the balance, total, yesterday's amount, sign-in
 * icon and guarantee status, and records decideorder and order_num. The refund button asks the
 * server whether a refund is allowed before it shows a confirm dialog. The contract button chains
 * three ApiClient requests through Handlers: member data supplies order_num, a verification check
 * follows, and then the contract URL is opened. The fields explainText, message, decideorder,
 * order_num and msg_choose_button carry state between these callbacks and the click handler.
 */
package com.pelberen.activity.mine.privilege;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.activity.Member.MemberPerfectInfoActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.shopping.HomeShoppingActivity;
import com.pelberen.activity.home.shopping.HomeShoppingOrderListActivity;
import com.pelberen.activity.mine.integral.MessageDialog;
import com.pelberen.activity.mine.personal.PerfectInfoActivity;
import com.pelberen.activity.mine.punchcard.PunchCardRewardDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.PrivilegeAccountData;
import com.pelberen.model.minecoins.MinePrivilegeContent;
import com.pelberen.model.minecoins.MinePrivilegeRefoundCheck;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ObservableScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife fills the BindView fields in initView, so they are null before it runs and must not
 * be touched after onDestroyView unbinds them.
 */
public class Fragment_MyPrivilegePrice extends FragmentBase {
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.privilege_price)
    TextView privilegePrice;
    @BindView(R.id.privilege_price_total)
    TextView privilegePriceTotal;
    @BindView(R.id.privilege_price_yesterday)
    TextView privilegePriceYesterday;
    @BindView(R.id.privilege_guarantee_status_tv)
    TextView privilegeGuaranteeStatusTv;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    /**
     * Holds the binding made in initView so onDestroyView can release it.
     */
    Unbinder unbinder;
    Unbinder unbinder1;

    /**
     * Key under which newInstance stores the starting balance text and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.defound_card)
    TextView defound_card;
    @BindView(R.id.mine_iv_punch_card)
    ImageView mine_iv_punch_card;
    private String mParam1;
    @BindView(R.id.privilege_me_shopping)
    TextView privilegeMeShopping;
    private Activity mContext;
    /**
     * Default text for the refund dialog; a successful refund check overwrites it with the
     * server's message before the dialog is shown.
     */
    private String message = "您的特权会员未满一年，将扣除15%的手续费";
    /**
     * Text for the question dialog; it is read at click time, so it stays this built-in value
     * until the myPrivilege request succeeds.
     */
    private String explainText = "3000元特权金可用于购买示例保险平台任意产品，享受8.8折优惠，期满1年，账户内剩余的特权金可免费提现；未满一年申请提现特权金的，按提现金额的15%收取服务费。";

    /**
     * Only the most recently opened dialog is held, because each click that opens one reassigns
     * this field.
     */
    private MessageDialog msg_choose_button;
    /**
     * Guarantee status code from myAccount (1 to 4 are handled); it stays 0 until that response
     * arrives.
     */
    private int decideorder;
    /**
     * First set from the myAccount response, then overwritten by the member data response before
     * the verification and contract requests use it.
     */
    private String order_num = "";

    /**
     * Passes the balance text through the arguments Bundle so it survives re-creation; it is only
     * a placeholder until myAccount replaces it.
     */
    public static Fragment_MyPrivilegePrice newInstance(String param1) {
        Fragment_MyPrivilegePrice fragment = new Fragment_MyPrivilegePrice();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay
     * even though newInstance is the normal entry.
     */
    public Fragment_MyPrivilegePrice() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, which leaves mParam1 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_privilege;
    }

    @Override
    public void initView(View view) {
        // Must run before any bound view is used below.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();

        tvBackTitleName.setText("我的特权金");
        privilegePrice.setText(mParam1);
        // Alpha 0 makes the bar fully transparent while the page sits at the top.
        titleBarLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int y, int oldl, int oldy) {
                int height = 100;
                // title bar stays transparent until the content is scrolled past this offset
                if (y <= height) {
                    titleBarLayout.setBackgroundColor(Color.argb(0, 83, 167, 228));
                } else {
                    // Past the threshold the bar becomes opaque blue; for example y = 80 keeps
                    // alpha 0, while y = 150 gives alpha 0xFF.
                    titleBarLayout.setBackgroundColor(Color.argb(0xFF, 77, 114, 226));
                }
            }
        });
    }

    /**
     * Left empty because loading happens in onStart, which refreshes the figures each time the
     * fragment becomes visible again, for example after returning from the refund screen.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The two requests are independent, and either response may arrive first.
        RequestDataContent();
        RequestDataContent2();
    }

    /**
     * Fetches the help text for the question dialog and changes no view.
     */
    private void RequestDataContent() {
        showLoadingDialog();
        // Each request carries the value kept by UserStore plus fixed platform and API version
        // fields and the running app version.
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        HttpUtils.post("https://newapi.service.example/v8_7/UserVipCard/myPrivilege", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                // Runs first so that every outcome, including a transport failure, clears the
                // loading dialog.
                dismissLoadingDialog();
                if (is) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        // Status 1000 marks success; for any other status the "data" field holds
                        // the text shown in the toast.
                        if (object.optInt("status") == 1000) {
                            MinePrivilegeContent minePrivilegeItem = GsonUtils.getInstance().getGson().fromJson((String) obj, MinePrivilegeContent.class);
                            explainText = minePrivilegeItem.getData().getExplainText();
                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }

            }
        }, map);
    }

    /**
     * Fetches the account figures and guarantee status that fill most of the screen.
     */
    private void RequestDataContent2() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        HttpUtils.post("https://newapi.service.example/v8_7/userVipCard/myAccount", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                dismissLoadingDialog();
                if (is) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            PrivilegeAccountData minePrivilegeItem = GsonUtils.getInstance().getGson().fromJson((String) obj, PrivilegeAccountData.class);
                            // Replaces the placeholder balance that initView took from the
                            // arguments.
                            privilegePrice.setText(minePrivilegeItem.getData().getPrivilege_money());
                            privilegePriceTotal.setText(minePrivilegeItem.getData().getSumMoney());
                            privilegePriceYesterday.setText(minePrivilegeItem.getData().getYestoday());
                            // Kept for later use, although the contract flow replaces it with the
                            // member data value.
                            order_num = minePrivilegeItem.getData().getOrder_num();
                            // The sign-in icon shows whether the user has already signed in.
                            if (minePrivilegeItem.getData().isIsSign()) {
                                mine_iv_punch_card.setImageResource(R.drawable.ic_punch_card);
                            } else {
                                mine_iv_punch_card.setImageResource(R.drawable.ic_unpunch_card);
                            }

                            // 1 means a free guarantee is waiting to be claimed (yellow), 2 and 4
                            // show the same not-insured text in red, and 3 means coverage is
                            // active; any other value leaves the label as the layout sets it.
                            decideorder = minePrivilegeItem.getData().getDecideOrder();
                            switch (decideorder) {
                                case 1:
                                    privilegeGuaranteeStatusTv.setText("您有一份免费保障待领取");
                                    privilegeGuaranteeStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_D2AA35));
                                    break;
                                case 2:
                                    privilegeGuaranteeStatusTv.setText("您有一份免费保障未投保");
                                    privilegeGuaranteeStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                    break;
                                case 3:
                                    privilegeGuaranteeStatusTv.setText("保障中");
                                    privilegeGuaranteeStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_toolbar));
                                    break;
                                case 4:
                                    privilegeGuaranteeStatusTv.setText("您有一份免费保障未投保");
                                    privilegeGuaranteeStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                    break;
                            }

                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }

            }
        }, map);
    }


    @OnClick({R.id.rl_title_back, R.id.privilege_question, R.id.mine_iv_punch_card, R.id.privilege_price_total_ll, R.id.privilege_guarantee_status_ll, R.id.privilege_member_detail, R.id.privilege_member_contract, R.id.privilege_member_bill, R.id.privilege_me_shopping, R.id.privilege_member_order, R.id.defound_card})
    public void onViewClicked(View view) {
        // Built up front for the branches that open a web page; the other branches ignore it.
        Intent openurl = new Intent(mContext, GroupWebActivity.class);
        switch (view.getId()) {
            case R.id.rl_title_back:
                mContext.finish();
                break;
            case R.id.privilege_question:
                msg_choose_button = new MessageDialog(mContext);
                // Type 0 opens an information dialog showing whatever explainText holds at this
                // moment.
                msg_choose_button.show(0, "特权金说明", explainText);
                break;
            case R.id.mine_iv_punch_card:
                openurl.putExtra("group_activity_link", "https://newm.service.example/SignIn/index");
                openurl.putExtra("group_activity_title", "领取奖励金");
                openurl.putExtra("group_activity_code", 2);
                startActivity(openurl);
                break;
            case R.id.privilege_price_total_ll:
                startActivity(new Intent(mContext, PunchCardRewardDetailActivity.class));
                break;
            case R.id.privilege_guarantee_status_ll:
                openurl.putExtra("group_activity_link", "https://newm.service.example/UserVipCard/chooseFreeAssurance");
                // Only status 1 gets the choose-insurance title; every other value, including 0
                // before myAccount answers, gets the details title.
                if (decideorder == 1) {
                    openurl.putExtra("group_activity_title", "选择保险");
                } else {
                    openurl.putExtra("group_activity_title", "保险详情");
                }
                openurl.putExtra("group_activity_code", 2);
                startActivity(openurl);
                break;
            case R.id.privilege_member_order:
                Intent keshi = new Intent(mContext, HomeShoppingOrderListActivity.class);
                keshi.putExtra("title_name", "我的订单");
                keshi.putExtra("link", "https://newm.service.example/MallOrder/order_list?pop=1?pop=1");
                startActivity(keshi);
                break;
            case R.id.privilege_member_detail:
                openurl.putExtra("group_activity_link", "https://newm.service.example/UserVipCard/cardDetails/type/0");
                openurl.putExtra("group_activity_title", "我的特权");
                openurl.putExtra("group_activity_code", 2);
                startActivity(openurl);
                break;
            case R.id.privilege_member_contract:
                // Starts the three-step contract chain, which runs through MemberHandler, then
                // VerificationInfoHandler, then myContractHandler.
                getMemberData();
                break;
            case R.id.privilege_member_bill:
                openurl.putExtra("group_activity_link", "https://newm.service.example/UserVipCard/accountDetail");
                openurl.putExtra("group_activity_title", "我的账单");
                openurl.putExtra("group_activity_code", 2);
                startActivity(openurl);
                break;
            case R.id.privilege_me_shopping:
                Intent intent = new Intent(getActivity(), HomeShoppingActivity.class);
                intent.putExtra("title_name", "示例商城");
                intent.putExtra("link", "https://newm.service.example/MallGoods/goodsList?pop=1");
                startActivity(intent);
                break;
            case R.id.defound_card:
                // Opens nothing directly; the server decides first whether a refund is possible.
                CheckConditionForRefund();
                break;
        }
    }

    /**
     * Asks the server whether the user may withdraw privilege money and acts on the status it
     * returns.
     */
    private void CheckConditionForRefund() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        HttpUtils.post("https://newapi.service.example/v8_7/UserVipCard/checkConditionForRefund", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                dismissLoadingDialog();
                if (is) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        // On success a type 1 confirm dialog shows the server's message;
                        // confirming opens MyPrivilegeActivity with show_privilege_type 2 and then
                        // closes the dialog.
                        if (object.optInt("status") == 1000) {
                            MinePrivilegeRefoundCheck minePrivilegeRefoundCheck = GsonUtils.getInstance().getGson().fromJson((String) obj, MinePrivilegeRefoundCheck.class);
                            message = minePrivilegeRefoundCheck.getData().getMessage();
                            msg_choose_button = new MessageDialog(mContext);
                            msg_choose_button.show(1, "确定", message);
                            msg_choose_button.setConfirmListener(new MessageDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(mContext, MyPrivilegeActivity.class);
                                    intent.putExtra("show_privilege_type", 2);
                                    startActivity(intent);
                                    msg_choose_button.dismiss();
                                }
                            });
                        } else if (object.optInt("status") == 1004) {
                            ToastUtils.show("请完善个人资料");
                            startActivity(new Intent(mContext, PerfectInfoActivity.class));
                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }

            }
        }, map);
    }

    /**
     * MemberHandler/MemberData：会员数据
     */
    private Handler MemberHandler = new Handler(new Handler.Callback() {
        // A Handler built without a Looper binds to the creating thread, which for a fragment
        // field is the main thread, so this code can touch views directly.
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what 1000 is treated as a delivered response; any other value counts as a
            // network failure.
            if (msg.what == 1000) {
                String memberData = (String) msg.obj;
                com.orhanobut.logger.Logger.e("MemberHandler---" + memberData);
                try {
                    JSONObject jsonObject = new JSONObject(memberData);
                    if (jsonObject.optInt("status") == 1000) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Takes the order number from the member data, replacing the myAccount
                        // value, and only then starts the verification step, which depends on it.
                        order_num = data.optString("order_num");
                        getVerificationInfo();
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * verificationInfo：验证信息
     */
    private Handler VerificationInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String certifyData = (String) msg.obj;
                com.orhanobut.logger.Logger.e("perfectInfoHandler---" + certifyData);
                try {
                    JSONObject json = new JSONObject(certifyData);
                    // getInt throws when "status" is missing, and the catch below handles that
                    // like a parse error.
                    if (json.getInt("status") == 1000) {
                        // The contract request uses the order number from the member data step,
                        // and the same number is then saved in UserStore.
                        getMyContract(order_num);
                        UserStore.saveOrderNum(mContext.getApplicationContext(), order_num);
                    } else if (json.optInt("status") == 1004) {
                        ToastUtils.show("请完成实名认证");
                        startActivity(new Intent(mContext, MemberPerfectInfoActivity.class));
                    } else {
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }

            // Closes the dialog opened by getVerificationInfo whatever the outcome.
            dismissLoadingDialog();
            return false;
        }
    });

    //获取验证信息
    private void getVerificationInfo() {
        // Shows the loading dialog, then sends the verification check, which is the second step of
        // the contract chain; VerificationInfoHandler receives the result.
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(mContext.getApplicationContext()));
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(mContext.getApplicationContext()));
        ApiClient.getInstance().requestVerificationInfo(map, VerificationInfoHandler);
    }

    /**
     * 获取会员级数据数据
     */
    private void getMemberData() {
        // Sends the first step of the contract chain; it shows no loading dialog, and
        // MemberHandler receives the result.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(mContext.getApplicationContext()));
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(mContext.getApplicationContext()));

        ApiClient.getInstance().requestMemberData(map, MemberHandler);
    }

    /**
     * 获取合同文件地址
     */
    private void getMyContract(String orderNum) {
        // Shows the loading dialog, then sends the last step, requesting the contract file for the
        // given order; myContractHandler receives the result.
        showLoadingDialog();

        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(mContext.getApplicationContext()));
        map.put("order_num", orderNum);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(mContext.getApplicationContext()));

        ApiClient.getInstance().requestMyContract(map, myContractHandler);
    }

    /**
     * myContract：我的合同的处理
     */
    private Handler myContractHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String myContract = (String) msg.obj;
                com.orhanobut.logger.Logger.e("myContractHandler---" + myContract);
                try {
                    JSONObject jsonObject = new JSONObject(myContract);
                    // On success the contract page opens in ActivityDetailActivity; "&pop=1" is
                    // appended as-is, so a fileUrl ending "?id=5" becomes "?id=5&pop=1".
                    if (jsonObject.getInt("status") == 1000) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String fileUrl = data.optString("fileUrl");
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, ActivityDetailActivity.class);
                        intent1.putExtra("title_name", "开通特权会员");
                        intent1.putExtra("link", fileUrl + "&pop=1");
                        startActivity(intent1);
                    } else {
                        // Any other status sends the user to MemberPerfectInfoActivity and shows
                        // the message nested inside "data".
                        startActivity(new Intent(mContext, MemberPerfectInfoActivity.class));
                        ToastUtils.show(jsonObject.optJSONObject("data").optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Closes the dialog opened by getMyContract after every outcome.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, so the view fields must not be used after this point.
        unbinder.unbind();
    }
}
