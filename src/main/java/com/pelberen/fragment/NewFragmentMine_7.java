/*
 * Builds the personal-centre tab. It binds the header, balance row, policy counters and menu rows,
 * then fills them from the user-data API when a login is stored. Each onStart reads
 * UserPrefs.isLogin and switches the header between the login prompt and the account view. It then
 * either requests user data and the new-message flag, or resets every counter to zero. Network
 * replies arrive through Handler callbacks that parse the JSON, treat status 1000 as success and
 * write into the views bound in initView, so initView must run before onStart; the user-data reply
 * also drives a renewal reminder dialog gated by isRenewal.
 */
package com.pelberen.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.Member.MemberVipActivity;
import com.pelberen.activity.Member.gift.MyLiftMemberActivity;
import com.pelberen.activity.chelun.ChelunIndexActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.systemmsg.NewSysMsgWebviewActivity;
import com.pelberen.activity.mine.MineFeedbackActivity;
import com.pelberen.activity.mine.MineMePostWebActivity;
import com.pelberen.activity.mine.MineReportActivity;
import com.pelberen.activity.mine.NewMineFavoriteWebviewActivityActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.activity.mine.apply.ApplyActivity;
import com.pelberen.activity.mine.climsystem.ClimsCenterActivity;
import com.pelberen.activity.mine.commonapplic.CommonAppListActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.integral.MyBgbCoinActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.policy.MyRenewalOverdueActivity;
import com.pelberen.activity.mine.policy.NewMineWebviewListPoilcyActivity;
import com.pelberen.activity.mine.policysearch.PolicySearchActivity;
import com.pelberen.activity.mine.privilege.MyPrivilegeActivity;
import com.pelberen.activity.mine.record.RecordActivity;
import com.pelberen.activity.mine.wallet.MyWalletActivity;
import com.pelberen.activity.mine.wallet.WalletActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.MineUserData;
import com.pelberen.net.ApiClient;
import com.pelberen.prefs.UserPrefs;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.ObservableScrollView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class NewFragmentMine_7 extends FragmentBase implements View.OnClickListener {
    /**
     * Its vertical offset is the only input to the title-bar colour switch registered at the end
     * of initView.
     */
    private ObservableScrollView mScrollView;
    /**
     * Host activity captured in initView and used for intents, preferences and image loading. It
     * is null until initView runs, so onStart and onClick depend on initView having run first.
     */
    private Activity context;
    private CircleImageView iv_head;
    private TextView tv_login_or_tel, tv_wxchat, tv_discount_num;
    private FrameLayout ll_login;
    private LinearLayout ll_headLogin, ll_common, ll_privilegeofgold, ll_privilege, ll_mywallet;
    /**
     * Holds the divider above the wheel row, not the fragment's root view. It is always shown or
     * hidden together with rl_mine_wheel.
     */
    private View view;
    /**
     * Counters and balances filled by setDataToUI. When no login is stored, onStart resets them to
     * "0" or "0.00".
     */
    private TextView tv_money, tv_member_money, tv_discount_number, tv_baigebi, tv_guarantee, tv_failure, tv_to_paid,
            tv_to_deal, tv_tel;

    private ImageView image_new, image_vip;
    private RelativeLayout rl_mine_wheel;
    private TextView tv_qq;
    /**
     * Taken from the last successful user-data load and cleared to false in the logged-out branch
     * of onStart. onClick uses it to pick the VIP centre target.
     */
    boolean is_vip_card;
    private RelativeLayout rl_product_detail_title_bar;
    /**
     * Privilege balance from the last load, or "" before any load or when the server sends none.
     * It is forwarded as the show_privilege_price extra to MyPrivilegeActivity.
     */
    private String mPrivilegeofgoldMoney = "";
    /**
     * Compared as NEW_EXITEX.equals(value), so a null flag from the server reads as false instead
     * of throwing. It is shared by the message-dot check in newHandler and the money_change check
     * in ShowWallet.
     */
    private static final String NEW_EXITEX = "1";

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_fragment_mine_7;
    }

    /**
     * Re-requests user data. The reply goes through mineHandler, so it refreshes every bound view
     * and may open the renewal dialog if isRenewal is already true.
     */
    public void ShowDialog() {
        getMineData();
    }

    @Override
    public void initData() {

    }

    /**
     * Looks up every view once and registers this fragment as the click listener. Fields bound
     * here are later read by onStart, the handlers and setDataToUI, which would throw
     * NullPointerException if they ran before this.
     */
    @Override
    public void initView(View view) {
        // Kept as a field because the network handlers and dialog listeners run later and need an
        // Activity for intents and preferences.
        context = getActivity();
        ImageView mImageView = (ImageView) view.findViewById(R.id.imv_product_detail_title_bar);
        mImageView.setImageResource(R.drawable.mine_news);
        RelativeLayout fragment_mine_rl_setting = (RelativeLayout) view.findViewById(R.id.fragment_mine_rl_setting);
        fragment_mine_rl_setting.setVisibility(View.VISIBLE);
        fragment_mine_rl_setting.setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.fragment_tv_title);
        tv_title.setVisibility(View.VISIBLE);
        iv_head = (CircleImageView) view.findViewById(R.id.fragment_mine_iv_head);
        iv_head.setOnClickListener(this);
        tv_login_or_tel = (TextView) view.findViewById(R.id.fragment_mine_tv_login_tel);
        mScrollView = (ObservableScrollView) view.findViewById(R.id.fragment_mine_scrollView);


        // The wallet row is kept in a field only so ShowWallet can toggle its visibility from the
        // money_change flag.
        ll_mywallet = (LinearLayout) view.findViewById(R.id.ll_mywallet);
        view.findViewById(R.id.fragment_mine_order_ll_all).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_noPay).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_valid).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_invalid).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_deal).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_gift).setOnClickListener(this);//大礼包-我的特权
        view.findViewById(R.id.fragment_mine_rl_pri).setOnClickListener(this);//vip中心
        view.findViewById(R.id.fragment_mine_rl_shopping).setOnClickListener(this);//积分商城
        view.findViewById(R.id.fragment_mine_rl_clims).setOnClickListener(this);//理赔服务
        view.findViewById(R.id.fragment_mine_rl_bell).setOnClickListener(this);//通知中心
        ll_headLogin = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_headLogin);
        ll_headLogin.setOnClickListener(this);
        ll_login = (FrameLayout) view.findViewById(R.id.fragment_mine_ll_login);

        view.findViewById(R.id.fragment_mine_rl_collect).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_report).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_service).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_wallet).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_discount).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_searchPolicy).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_invoice).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_record).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_set).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_applic).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_servic).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_feekback).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_me_post).setOnClickListener(this);
        // The wheel row and its divider are both made visible on every onStart by getIsShow_wheel.
        rl_mine_wheel = (RelativeLayout) view.findViewById(R.id.fragment_mine_rl_wheel);
        rl_mine_wheel.setOnClickListener(this);
        // Uses the field, not the parameter, because the parameter named view shadows it inside
        // this method.
        this.view = view.findViewById(R.id.view_xian_wheel);

        view.findViewById(R.id.fragment_mine_rl_policy)
                .setOnClickListener(this);
        tv_guarantee = (TextView) view.findViewById(R.id.tv_guarantee);
        tv_failure = (TextView) view.findViewById(R.id.tv_failure);
        tv_to_paid = (TextView) view.findViewById(R.id.tv_to_paid);
        tv_to_deal = (TextView) view.findViewById(R.id.tv_to_deal);

        rl_product_detail_title_bar = (RelativeLayout) view.findViewById(R.id.rl_product_detail_title_bar);
        // Starts fully transparent (alpha 0), matching the state the scroll listener sets for
        // offsets of 100 or less, so the bar does not flash before the first scroll.
        rl_product_detail_title_bar.setBackgroundColor(Color.argb((int) 0, 0, 0, 0));

        view.findViewById(R.id.fragment_mine_money_ll_wallet).setOnClickListener(this);
        // The privilege-gold entry is a field because both setLoginLayout and setDataToUI change
        // its visibility.
        ll_privilegeofgold = (LinearLayout) view.findViewById(R.id.fragment_mine_money_ll_privilegeofgold);
        ll_privilegeofgold.setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_money_ll_discount).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_money_ll_baigebi).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_invi).setOnClickListener(this);

        tv_money = (TextView) view.findViewById(R.id.fragment_mine_tv_money);
        tv_member_money = (TextView) view.findViewById(R.id.fragment_mine_tv_member_money);
        tv_discount_number = (TextView) view.findViewById(R.id.fragment_mine_tv_discount_number);
        tv_baigebi = (TextView) view.findViewById(R.id.fragment_mine_tv_baigebi);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        ImageView image_header_vip = (ImageView) view.findViewById(R.id.fragment_mine_iv_vip);
        ll_privilege = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_privilege);
        ll_common = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_common);
        ll_privilege.setOnClickListener(this);
        ImageView image_privilege = (ImageView) view.findViewById(R.id.fragment_mine_iv_privilege);
        ImageView fragment_mine_iv_arrow_privilege = (ImageView) view.findViewById(R.id.fragment_mine_iv_arrow_privilege);
        TextView tv_privilege_transfer_name = (TextView) view.findViewById(R.id.fragment_mine_tv_privilege_name);
        image_new = (ImageView) view.findViewById(R.id.image_new);
        image_vip = (ImageView) view.findViewById(R.id.image_vip);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        tv_wxchat = (TextView) view.findViewById(R.id.tv_wxchat);
        tv_discount_num = (TextView) view.findViewById(R.id.fragment_mine_tv_discount_num);

        // 设置滚动监听事件
        mScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // There is no gradual fade, only two states. For example, y = 100 gives alpha 0
                // (transparent) and y = 101 gives the opaque colour at alpha 255.
                if (y <= 100) {
                    rl_product_detail_title_bar.setBackgroundColor(Color.argb((int) 0, 83, 167, 228));
                } else {
                    rl_product_detail_title_bar.setBackgroundColor(Color.argb((int) 255, 77, 114, 226));
                }
            }
        });

    }

    /**
     * Shows either the login prompt (ll_headLogin) or the logged-in header (ll_login), never both.
     * The privilege-gold entry follows the logged-in state here, though setDataToUI may hide it
     * again for non-VIP users.
     */
    public void setLoginLayout(boolean isLogined) {
        if (isLogined) {
            ll_privilegeofgold.setVisibility(View.VISIBLE);
            ll_headLogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        } else {
            ll_privilegeofgold.setVisibility(View.GONE);
            ll_headLogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }
    }

    /**
     * Runs each time the fragment becomes visible, so returning from LoginSmsActivity or Settings
     * picks up a changed login state without any extra callback.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Read from preferences on every start rather than cached, because a login or logout may
        // have happened in another activity.
        boolean isLogined = UserPrefs
                .isLogin(context.getApplicationContext());
        setLoginLayout(isLogined);
        // Runs before the login branch, so the wheel entry is visible whether or not the user is
        // logged in.
        getIsShow_wheel();
        if (isLogined) {
            // Both requests are asynchronous. Their replies land in mineHandler and newHandler, so
            // the views keep their previous text until the server answers.
            getMineData();
            getNews();
        } else {
            // Clears the values a previous logged-in session wrote, so a logout does not leave the
            // old user's balances or counts on screen.
            tv_money.setText("0.00");
            tv_member_money.setText("0.00");
            tv_discount_number.setText("0");
            tv_baigebi.setText("0");
            // Set to an empty string rather than "(0)", so the coupon count in brackets disappears
            // when logged out.
            tv_discount_num.setText("");
            ll_privilegeofgold.setVisibility(View.GONE);
            ll_privilege.setVisibility(View.GONE);
            ll_common.setVisibility(View.VISIBLE);
            // Reset here because onClick reads this flag for the VIP centre row. Without the
            // reset, a logged-out user would still be sent to MyPrivilegeActivity.
            is_vip_card = false;

            tv_guarantee.setText("0");
            tv_failure.setText("0");
            tv_to_paid.setText("0");

            image_vip.setVisibility(View.GONE);
            image_new.setVisibility(View.GONE);
            tv_to_deal.setText("0");
        }
    }


    /**
     * 显示车轮入口
     */
    private void getIsShow_wheel() {
        // Makes no request and reads no flag: the wheel row and its divider are made visible each
        // time onStart calls this.
        view.setVisibility(View.VISIBLE);
        rl_mine_wheel.setVisibility(View.VISIBLE);
    }


    /**
     * 获取钱包数据-是否显示钱包
     */
    private void ShowWallet() {
        // Builds the request to the wallet-visibility endpoint. The reply only toggles ll_mywallet
        // and changes no other view.
        Map<String, String> params = new HashMap<String, String>();
        com.orhanobut.logger.Logger.e("上传参数" + params.toString());
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        // HttpUtils passes flag true with the raw response string on success, and false on a
        // transport failure, which shows a toast instead.
        HttpUtils.request("https://api.example/v8_7/Customer/show_money", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                if (flag) {
                    JSONObject object;
                    try {
                        object = new JSONObject((String) result);
                        com.orhanobut.logger.Logger.e("返回参数" + object);
                        // optInt returns 0 when status is missing, so a reply without it is
                        // ignored instead of throwing.
                        int status = object.optInt("status");
                        if (status == 1000) {
                            JSONObject object2 = object.getJSONObject("data");
                            // getJSONObject and getString throw JSONException when data or
                            // money_change is absent. The catch below only prints it, leaving the
                            // wallet row as it was.
                            if (NEW_EXITEX.equals(object2.getString("money_change"))) {
                                ll_mywallet.setVisibility(View.VISIBLE);
                            } else {
                                ll_mywallet.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * Parses a wheel-visibility reply. The row and its divider are shown only when status is 1000
     * and data.is_show is the string "true", and hidden for any other is_show value. A non-1000
     * status leaves them unchanged.
     */
    private Handler wheelHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonObj = (String) msg.obj;
                com.orhanobut.logger.Logger.e("newHandler--个人中心-判断车轮入口" + jsonObj);
                try {
                    JSONObject json = new JSONObject(jsonObj);
                    int status = json.getInt("status");
                    if (status == 1000) {
                        JSONObject data = json.getJSONObject("data");
                        if ("true".equals(data.getString("is_show"))) {
                            view.setVisibility(View.VISIBLE);
                            rl_mine_wheel.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                            rl_mine_wheel.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract defines.
            return false;
        }
    });
    /**
     * Receives the reply to getNews and toggles the new-message dot on the header.
     */
    private Handler newHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonObj = (String) msg.obj;
                com.orhanobut.logger.Logger.e("newHandler--个人中心-消息" + jsonObj);
                try {
                    JSONObject json = new JSONObject(jsonObj);
                    int status = json.getInt("status");
                    if (status == 1000) {
                        // Here data is read as a plain string, not an object. The dot is shown
                        // only when it equals NEW_EXITEX and hidden for any other value, while a
                        // non-1000 status leaves it unchanged.
                        if (NEW_EXITEX.equals(json.getString("data"))) {
                            image_new.setVisibility(View.VISIBLE);
                        } else {
                            image_new.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    /**
     * Sends the stored enstr token with platform and version fields. ApiClient delivers the reply
     * to newHandler.
     */
    private void getNews() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserPrefs
                .getEnstr(context.getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        ApiClient.getInstance().getNewsState(params, newHandler);
    }

    private Handler mineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message code other than 1000 is reported as a network error. A parse failure is
            // only printed, and the views keep their old values. A reply that comes after the
            // screen was left is dropped.
            if (getActivity() == null) {
                return false;
            }
            if (msg.what == 1000) {
                String jsonObj = (String) msg.obj;
                com.orhanobut.logger.Logger.e("mineHandler--个人中心-" + jsonObj);
                try {
                    JSONObject json = new JSONObject(jsonObj);
                    int status = json.getInt("status");
                    if (status == 1000) {
                        // Status is checked on the raw JSONObject before Gson parses the same
                        // string into MineUserData. The order matters: setDataToUI fills the
                        // views, IsRenewal reads the same JSON, then the real name is saved to
                        // preferences.
                        MineUserData userData = GsonUtils.getInstance().getGson()
                                .fromJson(jsonObj, MineUserData.class);
                        setDataToUI(userData);
                        IsRenewal(json);
                        UserPrefs.setRealName(getActivity(), userData
                                .getData().getReal_name());
                    } else {
                        // A non-1000 status shows the server's data field as a toast. optString
                        // returns an empty string when that field is missing.
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * 获取个人中心信息
     */
    public void getMineData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserPrefs
                .getEnstr(context.getApplicationContext()));
        params.put("login_type", UserPrefs
                .getLoginType(context.getApplicationContext()));
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        ApiClient.getInstance().getMineData(params, mineHandler);
    }

    /**
     * Gates the renewal dialog across loads. The first qualifying load after creation only sets it
     * to true without showing anything, and the next qualifying load shows the dialog. Tapping the
     * login header also sets it to true.
     */
    public boolean isRenewal;

    /**
     * Opens the renewal reminder only when both data.is_renewal and data.is_close are "1". Any
     * missing key throws JSONException, which is printed and ends the method without a dialog.
     */
    private void IsRenewal(JSONObject json) {
        try {
            JSONObject object = json.getJSONObject("data");
            String is_renewal = object.getString("is_renewal");
            String is_close = object.getString("is_close");
            if ("1".equals(is_renewal) && "1".equals(is_close)) {
                String is_under = object.getString("is_under");
                // When renewal is "1", the dialog names the single product from res.name. Any
                // other value shows the generic message about several products.
                String type = object.getString("renewal");
                JSONObject resobj = object.getJSONObject("res");
                // Marked final because the confirm listener, which runs later, captures these
                // values.
                final String name = resobj.getString("name");
                final String product_number = resobj.getString("pro_num");
                String content = "";
                if ("1".equals(type)) {
                    content = "您的" + name + "即将到期,请尽快续保";
                } else {
                    content = "您本月有多款保险产品即将到期,请尽快续保";
                }
                // A new dialog is built on every qualifying load even when it is not shown. Only a
                // shown dialog can receive the confirm and cancel callbacks set below.
                final ConfirmDialog dailog = new ConfirmDialog(
                        getActivity(), content, "本月不再提醒", "前往续保");
                // Worked trace: on the first call isRenewal is false, so nothing is shown and it
                // becomes true. On a second call it is true, so the dialog appears and the
                // preference records that it was shown.
                if (isRenewal) {
                    dailog.show();
                    UserPrefs.setRenewalDialogShown(getActivity(), true);
                }
                isRenewal = true;
                dailog.setDialogListener(new ConfirmDialog.DialogListener() {
                    @Override
                    public void onConfirm(View v) {
                        // Cleared on confirm, so the next load again only re-arms the flag rather
                        // than showing the dialog a second time.
                        isRenewal = false;
                        // When is_under is anything but "1", the policy list opens with type "7".
                        // When it is "1", the overdue screen opens with the product name and
                        // pro_num from res.
                        if (!"1".equals(is_under)) {
                            Intent intent = new Intent(context, NewMineWebviewListPoilcyActivity.class);
                            intent.putExtra("type", "7");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(
                                    getActivity(), MyRenewalOverdueActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("pro_num", product_number);
                            startActivity(intent);
                        }
                        dailog.dismiss();
                    }

                    @Override
                    public void onCancel(View v) {
                        // Cancel ("本月不再提醒") reports the dismissal to the server through
                        // SetDialogTime before closing. isRenewal stays true, so the next
                        // qualifying load shows the dialog again.
                        SetDialogTime();
                        dailog.dismiss();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the enstr token to the close_frame endpoint. A successful reply is not read at all,
     * and only a transport failure produces a toast.
     */
    private void SetDialogTime() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserPrefs.getEnstr(getActivity()));
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        HttpUtils.request("https://api.example/v8_7/NewProduct/close_frame", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                if (flag) {
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * 为每一项设置数据
     */
    private void setDataToUI(MineUserData data) {
        // Shows the coupon count in brackets next to the coupon row. For example, a count of 3 is
        // shown as "(3)".
        tv_discount_num.setText("(" + data.getData().getCoupon_num() + ")");
        // An empty or null URL is passed to ImageLoader as "", so the loader decides what the
        // avatar shows in that case.
        String mIcon = TextUtils.isEmpty(data.getData().getHeadimgurl()) ? ""
                : data.getData().getHeadimgurl();

        String mName = TextUtils.isEmpty(data.getData().getNickname()) ? ""
                : data.getData().getNickname();
        // The nickname is saved to preferences before any display decision, even when it is empty.
        UserPrefs.setNickname(context.getApplicationContext(),
                mName);
        // An empty nickname hides the header text. A nickname starting with "1", as in
        // "13800001234", is passed through StringUtils.hidePhoneNumber; any other name is shown as
        // is.
        if (TextUtils.isEmpty(mName)) {
            tv_login_or_tel.setVisibility(View.GONE);
        } else if (mName.startsWith("1")) {
            tv_login_or_tel.setText(StringUtils.hidePhoneNumber(mName));

        } else {
            tv_login_or_tel.setText(mName);
        }
        tv_guarantee.setText(data.getData().getGuarantee());
        tv_to_paid.setText(data.getData().getTo_paid());
        tv_failure.setText(data.getData().getFailure());
        ImageLoader.loadImage(context, mIcon,
                iv_head);
        // The VIP flag drives four views together: VIP users see the privilege rows and badge with
        // the common row hidden, and others see the reverse.
        is_vip_card = data.getData().isIs_vip_card();
        if (is_vip_card) {
            ll_privilegeofgold.setVisibility(View.VISIBLE);
            ll_privilege.setVisibility(View.VISIBLE);
            ll_common.setVisibility(View.GONE);
            image_vip.setVisibility(View.VISIBLE);
        } else {
            ll_privilegeofgold.setVisibility(View.GONE);
            ll_common.setVisibility(View.VISIBLE);
            ll_privilege.setVisibility(View.GONE);
            image_vip.setVisibility(View.GONE);
        }
        // These four writes replace the values set a few lines above. On screen, guarantee shows
        // getAll, failure shows getValid, to_paid shows getRenewal and to_deal shows getTo_paid.
        tv_guarantee.setText(data.getData().getAll());
        tv_failure.setText(data.getData().getValid());
        tv_to_paid.setText(data.getData().getRenewal());
        tv_to_deal.setText(data.getData().getTo_paid());

        String mMoney = TextUtils.isEmpty(data.getData()
                .getAvailable_money()) ? "" : data.getData()
                .getAvailable_money();
        // Available balance is shown exactly as the server formats it, with no local rounding.
        tv_money.setText(mMoney);
        mPrivilegeofgoldMoney = TextUtils.isEmpty(data.getData()
                .getPrivilege_money()) ? "" : data.getData()
                .getPrivilege_money();
        tv_member_money.setText(mPrivilegeofgoldMoney);

        // getCoupon_num is an int, so the text is built with string concatenation; for example, 0
        // shows as "0".
        int discount = data.getData().getCoupon_num();
        tv_discount_number.setText(discount + "");

        String mbaigebi = TextUtils.isEmpty(data.getData()
                .getIntegral()) ? "" : data.getData()
                .getIntegral();
        tv_baigebi.setText(mbaigebi);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO analytics agent before any navigation happens.
        VdsAgent.onClick(this, v);
        boolean isLogined = UserPrefs
                .isLogin(context.getApplicationContext());
        // Login state is read on each click. Rows that need login send logged-out users to
        // LoginSmsActivity with startActivityFlag "personalActivity". Claims, the settings row,
        // VIP centre, wheel and feedback open without that check.
        switch (v.getId()) {
            case R.id.fragment_mine_ll_headLogin:     //登录页面
                // Set before opening login, so the first user-data load after a successful login
                // can show the renewal dialog immediately instead of only re-arming it.
                isRenewal = true;
                Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                // The same startActivityFlag value is used by every login redirect in this switch.
                loginIntent.putExtra("startActivityFlag", "personalActivity"); // 用来区分是从哪里打开的登陆activity
                startActivity(loginIntent);
                break;
            case R.id.fragment_mine_iv_head: //个人信息页面
                if (isLogined == true) {
                    startActivity(new Intent(context, PersonalInfoActivity.class));
                } else {
                    Intent intentHead = new Intent(context, LoginSmsActivity.class);
                    intentHead.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intentHead);
                }
                break;
            case R.id.fragment_mine_ll_privilege://我的特权
                if (isLogined == true) {
                    Intent intetn = new Intent(context, MyPrivilegeActivity.class);
                    // Passes the privilege balance from the last load; this is "" if no load has
                    // succeeded yet.
                    intetn.putExtra("show_privilege_price", mPrivilegeofgoldMoney);
                    startActivity(intetn);
                } else {
                    Intent intent0 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent0.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent0);
                }
                break;
            // NewMineWebviewListPoilcyActivity picks its list from the type extra: "1" for all and
            // valid orders, "8" for the pending row, "7" for invalid and "3" for the deal row.
            case R.id.fragment_mine_order_ll_all://页面 全部订单  type为1
                if (isLogined == true) {
                    Intent intent1 = new Intent(context, NewMineWebviewListPoilcyActivity.class);
                    intent1.putExtra("type", "1");
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, LoginSmsActivity.class);
                    intent1.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent1);
                }
                break;
            case R.id.fragment_mine_order_ll_valid: //页面 有效保单  type为1
                if (isLogined == true) {
                    Intent intent2 = new Intent(context, NewMineWebviewListPoilcyActivity.class);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(context, LoginSmsActivity.class);
                    intent2.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent2);
                }
                break;
            case R.id.fragment_mine_order_ll_noPay://带出单
                if (isLogined == true) {
                    Intent intent3 = new Intent(context, NewMineWebviewListPoilcyActivity.class);
                    intent3.putExtra("type", "8");
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(context, LoginSmsActivity.class);
                    intent3.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent3);
                }
                break;
            case R.id.fragment_mine_order_ll_invalid: //页面 失效保单  type为7
                if (isLogined == true) {
                    Intent intent4 = new Intent(context, NewMineWebviewListPoilcyActivity.class);
                    intent4.putExtra("type", "7");
                    startActivity(intent4);
                } else {
                    Intent intent4 = new Intent(context, LoginSmsActivity.class);
                    intent4.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent4);
                }
                break;
            case R.id.fragment_mine_order_ll_deal: // 页面 垫交保单  type为3
                if (isLogined == true) {
                    Intent intent5 = new Intent(context, NewMineWebviewListPoilcyActivity.class);
                    intent5.putExtra("type", "3");
                    startActivity(intent5);
                } else {
                    Intent intent5 = new Intent(context, LoginSmsActivity.class);
                    intent5.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent5);
                }
                break;
            case R.id.fragment_mine_rl_clims://理赔中心
                startActivity(new Intent(getActivity(), ClimsCenterActivity.class));
                break;
            case R.id.fragment_mine_rl_discount://我的优惠券
                if (isLogined == true) {
                    startActivity(new Intent(context, MyDiscountActivity.class));
                } else {
                    Intent intent7 = new Intent(context, LoginSmsActivity.class);
                    intent7.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent7);
                }
                break;
            case R.id.fragment_mine_rl_privilege: //我的特权
                if (isLogined == true) {
                    Intent intent8 = new Intent(context, MyPrivilegeActivity.class);
                    intent8.putExtra("show_privilege_price", mPrivilegeofgoldMoney);
                    startActivity(intent8);
                } else {
                    Intent intent8 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent8.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent8);
                }
                break;
            case R.id.fragment_mine_rl_gift://大礼包-我的特权
                if (isLogined == true) {
                    startActivity(new Intent(context, MyLiftMemberActivity.class));
                } else {
                    Intent intent10 = new Intent(context, LoginSmsActivity.class);
                    intent10.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent10);
                }
                break;
            case R.id.fragment_mine_rl_report://车险改报
                if (isLogined == true) {
                    startActivity(new Intent(context, MineReportActivity.class));
                } else {
                    Intent intent12 = new Intent(context, LoginSmsActivity.class);
                    intent12.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent12);
                }
                break;
            case R.id.fragment_mine_rl_searchPolicy: //搜索保单
                if (isLogined == true) {
                    startActivity(new Intent(context, PolicySearchActivity.class));
                } else {
                    Intent intent13 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent13.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent13);
                }
                break;
            case R.id.fragment_mine_rl_record://保障时间轴
                if (isLogined == true) {
                    startActivity(new Intent(getActivity(), RecordActivity.class));
                } else {
                    Intent intent15 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent15.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent15);
                }
                break;
            case R.id.fragment_mine_rl_invoice: //政策申请
                if (isLogined == true) {
                    startActivity(new Intent(getActivity(), ApplyActivity.class));
                } else {
                    Intent intent17 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent17.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent17);
                }
                break;
            // Shows a confirmation dialog before dialling. Cancel only closes it, while confirm
            // asks for the call permission and then closes it.
            case R.id.fragment_mine_rl_tel:
                final CallDialog callDialog = new CallDialog(getActivity(), "4000-000-000");
                callDialog.show();
                callDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        callDialog.dismiss();
                    }
                });
                callDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The permission request runs before the dialog is dismissed. The call
                        // itself starts later, in the permission callback, only once permission is
                        // granted.
                        checkPermissionCallPhone();
                        callDialog.dismiss();
                    }
                });
                break;
            case R.id.fragment_mine_rl_set: //设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.fragment_mine_rl_wallet://我的钱包
                if (isLogined == true) {
                    startActivity(new Intent(context, MyWalletActivity.class));
                } else {
                    Intent intent21 = new Intent(context, LoginSmsActivity.class);
                    intent21.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent21);
                }
                break;
            // Chooses by is_vip_card from the last successful load, not by login. Before any load
            // and after a logout it is false, so the VIP sales page opens.
            case R.id.fragment_mine_rl_pri: //vip中心
                if (is_vip_card) {
                    startActivity(new Intent(context, MyPrivilegeActivity.class));
                } else {
                    startActivity(new Intent(context, MemberVipActivity.class));
                }
                break;
            case R.id.fragment_mine_rl_me_post: //帖子
                if (isLogined == true) {
                    startActivity(new Intent(context, MineMePostWebActivity.class));
                } else {
                    Intent intent23 = new Intent(context, LoginSmsActivity.class);
                    intent23.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent23);
                }
                break;
            case R.id.fragment_mine_rl_shopping://积分商城
                if (isLogined == true) {
                    Intent intent24 = new Intent(context, MyBgbCoinActivity.class);
                    // show_coin_type 0 is the value sent by both the shopping row and the coin
                    // balance entry, so both open MyBgbCoinActivity the same way.
                    intent24.putExtra("show_coin_type", 0);
                    startActivity(intent24);
                } else {
                    Intent intent24 = new Intent(context, LoginSmsActivity.class);
                    intent24.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent24);
                }

                break;
            case R.id.fragment_mine_rl_collect://收藏
                if (isLogined == true) {
                    startActivity(new Intent(context,
                            NewMineFavoriteWebviewActivityActivity.class));
                } else {
                    Intent intent25 = new Intent(context, LoginSmsActivity.class);
                    intent25.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent25);
                }
                break;
            case R.id.fragment_mine_rl_applic://常用申请
                if (isLogined == true) {
                    Intent applicintent = new Intent(getActivity(), CommonAppListActivity.class);
                    startActivity(applicintent);
                } else {
                    Intent applicintentLogin = new Intent(getActivity(), LoginSmsActivity.class);
                    applicintentLogin.putExtra("startActivityFlag", "personalActivity");
                    startActivity(applicintentLogin);
                }
                break;
            case R.id.fragment_mine_rl_invi://邀请有礼
                if (isLogined == true) {
                    Intent intent26 = new Intent(getActivity(), NewinviteFriendsActivity.class);
                    startActivity(intent26);
                } else {
                    Intent intent26 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent26.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent26);
                }
                break;
            case R.id.fragment_mine_rl_wheel://车轮
                startActivity(new Intent(context, ChelunIndexActivity.class));
                break;
            case R.id.fragment_mine_rl_feekback://意见反馈
                startActivity(new Intent(context, MineFeedbackActivity.class));
                break;
            case R.id.fragment_mine_money_ll_wallet: // 钱包
                if (isLogined) {
                    startActivity(new Intent(context, WalletActivity.class));
                } else {
                    Intent intent32 = new Intent(context, LoginSmsActivity.class);
                    intent32.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent32);
                }
                break;
            // Same destination and extra as the privilege row, reached from the balance strip.
            case R.id.fragment_mine_money_ll_privilegeofgold:
                if (isLogined) {
                    Intent intent33 = new Intent(context, MyPrivilegeActivity.class);
                    intent33.putExtra("show_privilege_price", mPrivilegeofgoldMoney);
                    startActivity(intent33);
                } else {
                    Intent intent33 = new Intent(context, LoginSmsActivity.class);
                    intent33.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent33);
                }
                break;
            case R.id.fragment_mine_money_ll_baigebi:
                if (isLogined) {
                    Intent intent34 = new Intent(getActivity(), MyBgbCoinActivity.class);
                    intent34.putExtra("show_coin_type", 0);
                    startActivity(intent34);
                } else {
                    Intent intent34 = new Intent(getActivity(), LoginSmsActivity.class);
                    intent34.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent34);
                }
                break;
            case R.id.fragment_mine_money_ll_discount:
                if (isLogined) {
                    startActivity(new Intent(context, MyDiscountActivity.class));
                } else {
                    Intent intent36 = new Intent(context, LoginSmsActivity.class);
                    intent36.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent36);
                }
                break;
            case R.id.fragment_mine_rl_bell:
                if (isLogined) {
                    startActivity(new Intent(context, NewSysMsgWebviewActivity.class));
                } else {
                    Intent intent37 = new Intent(context, LoginSmsActivity.class);
                    intent37.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent37);
                }
                break;
            // This is the settings icon in the title bar. Unlike the settings row
            // (fragment_mine_rl_set), it requires login before opening SettingActivity.
            case R.id.fragment_mine_rl_setting:
                if (isLogined) {
                    startActivity(new Intent(context, SettingActivity.class));
                } else {
                    Intent intent37 = new Intent(context, LoginSmsActivity.class);
                    intent37.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent37);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Casts the host to BaseActivity, so the fragment must sit in a BaseActivity or the cast
     * throws ClassCastException. The call intent starts only from onPermissionGranted.
     */
    private void checkPermissionCallPhone() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // ACTION_CALL dials straight away rather than opening the dialer, which is why the
                // CALL_PHONE permission is checked first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        }, R.string.call_phone, Manifest.permission.CALL_PHONE);
    }


    /**
     * Starts Umeng page timing under "FragmentMine". It must pair with the onPageEnd call in
     * onPause that uses the same name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentMine");
    }

    @Override
    public void onPause() {
        // Ends the page timing started in onResume. A mismatched name would leave the page session
        // open in analytics.
        super.onPause();
        MobclickAgent.onPageEnd("FragmentMine");
    }

}
