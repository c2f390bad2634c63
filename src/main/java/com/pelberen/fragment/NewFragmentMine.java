/*
 * Builds the account screen. initView looks up the header, order, account and shortcut views,
 * points every tappable row at this fragment's onClick, and adds a scroll listener that recolors
 * the title bar. Each onStart reads the login flag from UserStore. When logged in, it asks
 * ApiClient for profile data; the reply reaches mineHandler, which parses it into MineUserData and
 * hands it to setDataToUI. When logged out, it resets those views to zero values and hides
 * member-only rows. onClick reads the flag again at tap time and opens either the target activity
 * or the SMS login screen.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.Member.MemberVipActivity;
import com.pelberen.activity.Member.gift.MyLiftMemberActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.systemmsg.SysMsgActivity;
import com.pelberen.activity.mine.MineFavoriteActivity;
import com.pelberen.activity.mine.MineReportActivity;
import com.pelberen.activity.mine.apply.ApplyActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.integral.MyBgbCoinActivity;
import com.pelberen.activity.mine.inviteFriendsActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.mine.policysearch.PolicySearchActivity;
import com.pelberen.activity.mine.privilege.MyPrivilegeActivity;
import com.pelberen.activity.mine.record.RecordActivity;
import com.pelberen.activity.mine.wallet.WalletActivity;
import com.pelberen.activity.product.WebEachActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.activity.setting.contacts.ContactsShowActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.MineUserData;
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.ObservableScrollView;
import com.pelberen.view.dialog.CallPhoneDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的（新）
 *
 */
public class NewFragmentMine extends FragmentBase implements View.OnClickListener {

    /**
     * Host activity, set once in initView and used later by onStart, getMineData, setDataToUI and
     * onClick, so all of those rely on initView having run first.
     */
    private Activity context;

    private TextView tv_tel;

    // 头部布局（登录布局）
    private LinearLayout ll_headLogin;
    private CircleImageView iv_head;// 未登录背景、登录后的头像
    private TextView tv_login_or_tel;// 登录按钮或用户名字的文本控件

    /**
     * Shown instead of ll_headLogin once logged in; setLoginLayout always leaves exactly one of
     * the two visible.
     */
    private FrameLayout ll_login;// 登录后的布局

    /**
     * Visible only when the last reply had isIs_vip_card true. Its image is then picked from the
     * signed or unsigned drawable by sign_today.
     */
    private ImageView iv_punch_card;

    // 我的订单(保险)
    private TextView tv_noPayNum;// 待付款数目
    private TextView tv_validNum;// 保障中数目
    private TextView tv_invalidNum;// 已失效数目
    private TextView tv_failureNum;// 保单异常数目

    // 我的账户（钱包）
    private TextView tv_money;// 账户金额数

    /**
     * Shows the bare coupon count, while tv_discount_num shows the same getCoupon_num value
     * wrapped in parentheses, e.g. 3 here and "(3)" there.
     */
    private TextView tv_discount_number;// 优惠券
    private TextView tv_baigebi;// 积分币
    private TextView tv_discount_num;// 标题优惠券数量

    /**
     * Its scroll listener, set at the end of initView, is what switches the title bar between
     * transparent and opaque.
     */
    private ObservableScrollView mScrollView;

    private RelativeLayout rl_product_detail_title_bar;// 头部
    private int scrolltoy = 0;

    // 优创金
    private TextView tv_member_money;
    /**
     * One of the four member-only views, with iv_punch_card, ll_privilege and
     * fragment_mine_rl_privilege. They are shown or hidden together, always opposite to ll_common.
     */
    private LinearLayout ll_privilegeofgold;
    /**
     * Amount text from the latest successful reply, sent as the show_privilege_price extra by all
     * three taps that open MyPrivilegeActivity. It stays empty until a reply arrives, and the
     * logged-out branch of onStart does not reset it.
     */
    private String mPrivilegeofgoldMoney = "";// 优创金的金额

    /**
     * Shown only for member-card users. Its tap opens MyPrivilegeActivity, the same target as
     * ll_privilege and ll_privilegeofgold.
     */
    private RelativeLayout fragment_mine_rl_privilege;// 频道优创

    // 特权金
    private LinearLayout ll_privilege;

    // 普通用户和特权金用户的切换
    private LinearLayout ll_common;
    private TextView tv_qq;
    private TextView tv_wxchat;

    /**
     * Layout id this fragment reports. Every id looked up in initView must exist in this layout,
     * or findViewById returns null and the following call throws.
     */
    @Override
    public int getCurrentLayoutId() {
        return R.layout.new_fragment_mine_4_5;
    }

    /**
     * Runs once per created view. It caches the views that onStart and setDataToUI later change,
     * and registers this fragment as the click listener, so onClick has to dispatch on view id.
     * Views not kept as fields only get a listener here.
     */
    @Override
    public void initView(View view) {
        // Stored before anything else because onStart and every click handler read context, not
        // getActivity().
        context = getActivity();
        ((ImageView) view.findViewById(R.id.imv_product_detail_title_bar)).setImageResource(R.drawable.ic_message);
        // Despite its variable name, this is the fragment_mine_rl_setting row. onClick routes it
        // to SettingActivity together with fragment_mine_rl_set.
        RelativeLayout rl_product_detail_addFavorite = (RelativeLayout) view.findViewById(R.id.fragment_mine_rl_setting);
        rl_product_detail_addFavorite.setVisibility(View.VISIBLE);
        rl_product_detail_addFavorite.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.fragment_tv_title)).setVisibility(View.VISIBLE);

        // ---------------------头部---------------------------
        iv_head = (CircleImageView) view.findViewById(R.id.fragment_mine_iv_head);
        // The avatar tap is gated in onClick: the personal info screen when logged in, login
        // otherwise.
        iv_head.setOnClickListener(this);

        tv_login_or_tel = (TextView) view.findViewById(R.id.fragment_mine_tv_login_tel);

        mScrollView = (ObservableScrollView) view.findViewById(R.id.fragment_mine_scrollView);

        // ---------------------点击事件---------------------------
        // 我的订单((信息
        view.findViewById(R.id.fragment_mine_order_ll_all).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_noPay).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_valid).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_invalid).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_failure).setOnClickListener(this);
        // 频道优创点击事件
        view.findViewById(R.id.fragment_mine_rl_gift).setOnClickListener(this);
        // 会员点击事件
        view.findViewById(R.id.fragment_mine_rl_member).setOnClickListener(this);
        // 系统消息
        view.findViewById(R.id.fragment_mine_rl_bell).setOnClickListener(this);

        // Tapping the logged-out header always opens login; onClick does not check the login flag
        // for this id.
        ll_headLogin = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_headLogin);
        ll_headLogin.setOnClickListener(this);
        // 登录后的布局
        ll_login = (FrameLayout) view.findViewById(R.id.fragment_mine_ll_login);

        // Tapping the punch card opens the sign-in web page when logged in, or login otherwise.
        iv_punch_card = (ImageView) view.findViewById(R.id.mine_iv_punch_card);
        iv_punch_card.setOnClickListener(this);

        // ---------------跳转---------------------------
        // -----------猜你喜欢跳转---------------
        view.findViewById(R.id.fragment_mine_rl_favorite).setOnClickListener(this);
        // -----------快赔报案跳转---------------
        view.findViewById(R.id.fragment_mine_rl_report).setOnClickListener(this);
        // -----------在线客服跳转---------------
        view.findViewById(R.id.fragment_mine_rl_service).setOnClickListener(this);
        // -----------我的钱包跳转---------------
        view.findViewById(R.id.fragment_mine_rl_wallet).setOnClickListener(this);
        // -----------我的优惠券跳转---------------
        view.findViewById(R.id.fragment_mine_rl_discount).setOnClickListener(this);
        // -----------搜索保单---------------
        view.findViewById(R.id.fragment_mine_rl_searchPolicy).setOnClickListener(this);
        // -----------发票管理---------------
        view.findViewById(R.id.fragment_mine_rl_invoice).setOnClickListener(this);
        // -----------我问记录---------------
        view.findViewById(R.id.fragment_mine_rl_record).setOnClickListener(this);
        // 设置
        view.findViewById(R.id.fragment_mine_rl_set).setOnClickListener(this);
        // 常用联系人
        view.findViewById(R.id.fragment_mine_rl_common_contacts).setOnClickListener(this);
        // The phone row opens the call dialog with no login check.
        view.findViewById(R.id.fragment_mine_rl_tel).setOnClickListener(this);

        //频道优创布局
        fragment_mine_rl_privilege = (RelativeLayout) view.findViewById(R.id.fragment_mine_rl_privilege);
        // Tapping this layout opens MyPrivilegeActivity with the stored amount, same as the
        // privilege rows.
        fragment_mine_rl_privilege.setOnClickListener(this);

        rl_product_detail_title_bar = (RelativeLayout) view.findViewById(R.id.rl_product_detail_title_bar);
        // The bar starts fully transparent, matching what the scroll listener shows for offsets of
        // 100 or less, so the first screen looks the same before and after a small scroll.
        rl_product_detail_title_bar.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // -----------我的账户---------------
        // 钱包
        view.findViewById(R.id.fragment_mine_money_ll_wallet).setOnClickListener(this);
        ll_privilegeofgold = (LinearLayout) view.findViewById(R.id.fragment_mine_money_ll_privilegeofgold);
        // The gold row opens MyPrivilegeActivity, like ll_privilege and
        // fragment_mine_rl_privilege.
        ll_privilegeofgold.setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_money_ll_discount).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_money_ll_baigebi).setOnClickListener(this);
        // -----------邀请好友---------------
        view.findViewById(R.id.fragment_mine_rl_invite_friends).setOnClickListener(this);

        tv_noPayNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_noPayNum);
        tv_validNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_validNum);
        tv_invalidNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_invalidNum);
        tv_failureNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_failureNum);

        tv_money = (TextView) view.findViewById(R.id.fragment_mine_tv_money);// 账户金额
        tv_member_money = (TextView) view.findViewById(R.id.fragment_mine_tv_member_money);// 会员资金
        tv_discount_number = (TextView) view.findViewById(R.id.fragment_mine_tv_discount_number);
        tv_baigebi = (TextView) view.findViewById(R.id.fragment_mine_tv_baigebi);// 积分币

        // 电话
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);

        // 特权金相关
        ImageView fragment_mine_iv_vip = (ImageView) view.findViewById(R.id.fragment_mine_iv_vip);


        // 普通用户和特权金用户的切换
        ll_privilege = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_privilege);
        ll_common = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_common);
        // Only ll_privilege gets a click listener; ll_common is kept just so setDataToUI and
        // onStart can toggle its visibility.
        ll_privilege.setOnClickListener(this);

        ImageView fragment_mine_iv_privilege = (ImageView) view.findViewById(R.id.fragment_mine_iv_privilege);

        ImageView fragment_mine_iv_arrow_privilege = (ImageView) view.findViewById(R.id.fragment_mine_iv_arrow_privilege);
        TextView fragment_mine_tv_privilege_name = (TextView) view.findViewById(R.id.fragment_mine_tv_privilege_name);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        tv_wxchat = (TextView) view.findViewById(R.id.tv_wxchat);
        tv_discount_num = (TextView) view.findViewById(R.id.fragment_mine_tv_discount_num);
        // The title bar has two states with no fade between them: a vertical offset up to 100 is
        // transparent, anything above is opaque blue. For example, y=100 stays clear and y=101
        // turns solid.
        mScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Records the latest vertical offset each time the view scrolls.
                scrolltoy = y;
                if (y <= 100) {
                    //  y<=100:#53a7e4 透明
                    int color = Color.argb(0, 83, 167, 228);
                    rl_product_detail_title_bar.setBackgroundColor(color);
                } else {
                    //  y>100:#4d72e2
                    int color = Color.argb(255, 77, 114, 226);
                    rl_product_detail_title_bar.setBackgroundColor(color);
                }
            }
        });
    }

    /**
     * Left empty; profile data is fetched from onStart instead, so it refreshes every time the
     * fragment starts rather than once.
     */
    @Override
    public void initData() {
    }

    // --------------------------------------如果登录---------------------------------------------------
    // 登录或未登录界面的显示
    public void setLoginLayout(boolean isLogin) {
        // Called from onStart on every start, so logging in or out elsewhere flips the header the
        // next time this screen starts.
        if (isLogin) {
            ll_headLogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        } else {
            ll_headLogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }
    }

    // ---------------------login ---------------------------------------------------
    @Override
    public void onStart() {
        // Runs each time the fragment starts, so returning from login or from any opened screen
        // re-reads the flag and, if logged in, fetches fresh data.
        super.onStart();
        // Reads the same UserStore flag that onClick checks at tap time.
        boolean isLogin = UserStore.isLogin(context.getApplicationContext());
        setLoginLayout(isLogin);
        if (isLogin) {
            //发网络请求 个人数据
            getMineData();
        } else {
            //  给账户相关的 textview赋初值
            tv_money.setText("0.00");
            // Logged-out defaults use "0.00" for money and "0" for counts. setDataToUI instead
            // writes empty text when the server leaves a money or coin value empty.
            tv_member_money.setText("0.00");
            tv_discount_number.setText("0");
            tv_baigebi.setText("0");
            // Cleared to empty rather than "(0)", so the title shows no count at all when logged
            // out.
            tv_discount_num.setText("");

            // Order badges, the punch card and the privilege rows are hidden for logged-out users,
            // and the common header shows. setDataToUI shows them again only from server values.
            ll_privilegeofgold.setVisibility(View.GONE);
            iv_punch_card.setVisibility(View.GONE);
            ll_privilege.setVisibility(View.GONE);
            ll_common.setVisibility(View.VISIBLE);
            tv_noPayNum.setVisibility(View.GONE);
            tv_validNum.setVisibility(View.GONE);
            tv_invalidNum.setVisibility(View.GONE);
            tv_failureNum.setVisibility(View.GONE);

            // This hides the last of the member-only views, leaving the same layout as a
            // non-member reply produces in setDataToUI.
            fragment_mine_rl_privilege.setVisibility(View.GONE);//频道优创布局关闭


        }
    }
    // ---------------------网络获取数据---------------------------------------------------

    /**
     * 获取个人数据
     */
    private void getMineData() {
        // The request body carries the stored enstr and login_type values for the current user.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(context.getApplicationContext()));
        map.put("login_type", UserStore.getLoginType(context.getApplicationContext()));
        // Asynchronous: the result is not returned here but delivered later as a Message to
        // mineHandler on the main looper of the thread that created it.
        ApiClient.getInstance().requestMineData(map, mineHandler);
    }

    /**
     * 处理 个人数据
     */
    private Handler mineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The outer what code and the inner status are two separate 1000 checks. A bad what
            // shows a generic network error. A bad status shows the server's "data" text. A
            // JSONException is only printed, and the screen keeps its previous values. A reply that
            // comes after the screen was left is dropped.
            if (getActivity() == null) {
                // Returning false from a Handler.Callback lets the Handler's own handleMessage run
                // too; for a plain Handler that does nothing.
                return false;
            }
            if (msg.what == 1000) {
                // On success, obj is expected to hold the raw response body as a String.
                String result = (String) msg.obj;
                // Logs the whole response body at error level on every successful reply.
                com.orhanobut.logger.Logger.e("mineHandler---" + result);
                try {
                    // The body is parsed twice: org.json only reads status, then Gson maps the
                    // same string into MineUserData.
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    // A status of 1000 is the only value that updates the screen; any other status
                    // leaves every view as it was.
                    if (status == 1000) {
                        // 解析数据
                        MineUserData mineUserData = GsonHelper
                                .getInstance()
                                .getGson()
                                .fromJson(result, MineUserData.class);
                        // 页面赋值
                        setDataToUI(mineUserData);

                    } else {
                        // optString returns an empty string when "data" is missing, so the toast
                        // can be blank.
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any what code other than 1000 gets this fixed message, whatever the failure was.
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * 赋值
     */
    private void setDataToUI(MineUserData mineUserData) {
        //多少张优惠券
        tv_discount_num.setText("(" + mineUserData.getData().getCoupon_num() + ")");

        // 头像
        String headTarget = TextUtils.isEmpty(mineUserData.getData().getHeadimgurl()) ? "" : mineUserData.getData()
                .getHeadimgurl();
        // 名字
        String nickName = TextUtils.isEmpty(mineUserData.getData().getNickname()) ?
                "" :
                mineUserData.getData().getNickname();

        //加载图片
        tv_login_or_tel.setText(nickName);
        // The nickname and avatar URL fall back to empty strings when missing, so the name text is
        // cleared rather than keeping an old value.
        RequestOptions options = new RequestOptions();
        options.g(R.drawable.touxiang)
                .n()
                .b(DiskCacheStrategy.ALL);
        // Loads the avatar into iv_head with the options above, using the host activity as the
        // Glide context.
        Glide.with(context).a(headTarget).a(options).a(iv_head);


        // Despite its name, msg_score holds isIs_vip_card. True shows the four member-only views
        // and hides ll_common; false does the reverse, matching the logged-out layout set in
        // onStart.
        boolean msg_score = mineUserData.getData().isIs_vip_card();
        if (msg_score) {
            // 控制 布局 显示
            ll_privilegeofgold.setVisibility(View.VISIBLE);//优创金
            // The punch card is shown here; its image is then chosen from the signed or unsigned
            // drawable.
            iv_punch_card.setVisibility(View.VISIBLE);//打卡图标
            ll_privilege.setVisibility(View.VISIBLE);//特权金用户
            fragment_mine_rl_privilege.setVisibility(View.VISIBLE);//频道优创布局显示
            ll_common.setVisibility(View.GONE);//普通用户

            //是否打卡
            if (mineUserData.getData().sign_today()) {
                //已打卡
                iv_punch_card.setImageResource(R.drawable.ic_punch_card);
            } else {
                //未打卡
                iv_punch_card.setImageResource(R.drawable.ic_unpunch_card);

            }
        } else {
            // This non-member branch leaves the punch card image untouched, since the view is
            // hidden anyway.
            ll_privilegeofgold.setVisibility(View.GONE);//优创金
            ll_common.setVisibility(View.VISIBLE);//普通用户
            iv_punch_card.setVisibility(View.GONE);//打卡图标
            ll_privilege.setVisibility(View.GONE);//特权金用户

            fragment_mine_rl_privilege.setVisibility(View.GONE);//频道优创布局关闭
        }

        // -------------------------------我的保单---------------------------------------
        String notPayNum = mineUserData.getData().getTo_paid();
        // Policy counts arrive as strings, not numbers, so the checks below compare text.
        String validNum = mineUserData.getData().getGuarantee();
        String invalidNum = mineUserData.getData().getNo_effect();
        String failureNum = mineUserData.getData().getFailure();

        // Each badge is shown only for text that is neither empty, null nor exactly "0". For
        // example, "2" shows 2, while "0", "" or a missing field hides the badge. The same rule
        // repeats for the other three counts.
        if (!"0".equals(notPayNum) && !TextUtils.isEmpty(notPayNum)) {
            tv_noPayNum.setVisibility(View.VISIBLE);
            tv_noPayNum.setText(notPayNum);
        } else {
            tv_noPayNum.setVisibility(View.GONE);
        }
        if (!"0".equals(validNum) && !TextUtils.isEmpty(validNum)) {
            tv_validNum.setVisibility(View.VISIBLE);
            tv_validNum.setText(validNum);
        } else {
            tv_validNum.setVisibility(View.GONE);
        }
        if (!"0".equals(invalidNum) && !TextUtils.isEmpty(invalidNum)) {
            tv_invalidNum.setVisibility(View.VISIBLE);
            tv_invalidNum.setText(invalidNum);
        } else {
            tv_invalidNum.setVisibility(View.GONE);
        }
        if (!"0".equals(failureNum) && !TextUtils.isEmpty(failureNum)) {
            tv_failureNum.setVisibility(View.VISIBLE);
            tv_failureNum.setText(failureNum);
        } else {
            tv_failureNum.setVisibility(View.GONE);
        }


        // -------------------------------我的账户---------------------------------------
        String accountMoney = TextUtils.isEmpty(mineUserData.getData().getAvailable_money()) ?
                "" :
                mineUserData.getData().getAvailable_money();
        // Written as received, with no formatting, so the server's own decimal text is what the
        // user sees.
        tv_money.setText(accountMoney);
        String privilegeofgoldmoney = TextUtils.isEmpty(mineUserData.getData().getPrivilege_money()) ?
                "" :
                mineUserData.getData().getPrivilege_money();
        // Kept in the field so later taps can pass it to MyPrivilegeActivity without another
        // request.
        mPrivilegeofgoldMoney = privilegeofgoldmoney;// 保留所需金额
        tv_member_money.setText(privilegeofgoldmoney);
        // The coupon count is an int, so a missing value presumably shows as 0 rather than empty;
        // both coupon views use it.
        int couponNumber = mineUserData.getData().getCoupon_num();
        // The coupon count is concatenated with "" because setText(int) would treat it as a
        // resource id.
        tv_discount_number.setText(couponNumber + "");
        String coin = "";
        if (TextUtils.isEmpty(mineUserData.getData().getIntegral())) {
            coin = "";
        } else {
            coin = mineUserData.getData().getIntegral();
        }
        // The integral coin text is shown as received, or empty when the server sends none.
        tv_baigebi.setText(coin);

    }


    // ---------------------点击事件---------------------------------------------------
    @Override
    @Instrumented
    public void onClick(View view) {
        // Every tap is reported to the analytics agent first, then dispatched on the view id.
        VdsAgent.onClick(this, view);
        //是否登陆
        boolean isLogin = UserStore.isLogin(context.getApplicationContext());
        // The login flag is read fresh at each tap, not reused from onStart. Most cases follow one
        // pattern: when logged in, open the target screen; otherwise open LoginSmsActivity with
        // startActivityFlag personalActivity.
        switch (view.getId()) {
            case R.id.mine_iv_punch_card://打卡
                if (isLogin) {
                    // Opens the sign-in web page by passing a relative link, a title and special=2
                    // to WebEachActivity.
                    Intent intent = new Intent(context, WebEachActivity.class);
                    intent.putExtra("title_name", "打卡");
                    intent.putExtra("link", "SignIn/index");
                    intent.putExtra("special", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;

            case R.id.fragment_mine_ll_headLogin: // 背景图片和登录
                // No login check: this header is only visible when logged out, so a tap always
                // leads to login.
                Intent intent = new Intent(context, LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "personalActivity");
                startActivity(intent);
                break;

            case R.id.fragment_mine_iv_head: // 登录后头像
                // Logged out the image shows as the placeholder background, so a tap goes to login.
                if (isLogin) {
                    Intent intent2 = new Intent(context, PersonalInfoActivity.class);
                    // Passes the nickname currently on screen, which is empty if no reply has
                    // arrived yet.
                    intent2.putExtra("nickName", tv_login_or_tel.getText().toString());
                    startActivity(intent2);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_ll_privilege://点击头像下面的特权金布局
                if (isLogin) {
                    // This is the first of three routes to MyPrivilegeActivity, each passing the
                    // same stored amount.
                    Intent intent3 = new Intent(context, MyPrivilegeActivity.class);
                    intent3.putExtra("show_privilege_price", mPrivilegeofgoldMoney);
                    startActivity(intent3);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;


            // ------------------------------✔我的订单---------0------------------------------------
            case R.id.fragment_mine_order_ll_all: // 全部
                if (isLogin) {
                    Intent allIntent = new Intent(context, MinePolicyActivity.class);
                    // The mine_policy_position tab indexes used below are: all 0, valid 1, noPay
                    // 2, invalid 3, failure 4. The index order differs from the listener order in
                    // initView, where noPay comes before valid.
                    allIntent.putExtra("mine_policy_position", 0);
                    startActivity(allIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_order_ll_valid:// 保障中
                if (isLogin) {
                    Intent validIntent = new Intent(context, MinePolicyActivity.class);
                    validIntent.putExtra("mine_policy_position", 1);
                    startActivity(validIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_order_ll_noPay:// 待付款
                if (isLogin) {
                    Intent notPayIntent = new Intent(context, MinePolicyActivity.class);
                    // noPay maps to tab 2 even though its row is registered second.
                    notPayIntent.putExtra("mine_policy_position", 2);
                    startActivity(notPayIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_order_ll_invalid:// 已失效
                if (isLogin) {
                    Intent invalidIntent = new Intent(context, MinePolicyActivity.class);
                    invalidIntent.putExtra("mine_policy_position", 3);
                    startActivity(invalidIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_rl_discount:// 我的优惠卷
                if (isLogin) {
                    // Same target as the fragment_mine_money_ll_discount case further down; both
                    // rows open the coupon list.
                    startActivity(new Intent(context, MyDiscountActivity.class));
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // 特权金用户
            case R.id.fragment_mine_rl_privilege://频道优创的布局点击事件

                if (isLogin) {
                    // Same screen and extra as ll_privilege and the privilegeofgold row.
                    Intent gift = new Intent(context, MyPrivilegeActivity.class);
                    gift.putExtra("show_privilege_price", mPrivilegeofgoldMoney);
                    startActivity(gift);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------✔猜你喜欢---------0------------------------------------
            case R.id.fragment_mine_rl_favorite: // 猜你喜欢
                if (isLogin) {
                    startActivity(new Intent(context, MineFavoriteActivity.class));
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------我的赠送---------0------------------------------------
            case R.id.fragment_mine_rl_gift:
                if (isLogin) {
                    // Opens the gift screen when logged in, login otherwise.
                    Intent gift = new Intent(context, MyLiftMemberActivity.class);
                    startActivity(gift);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------快赔报案---------0------------------------------------
            case R.id.fragment_mine_rl_report: // 快赔报案
                if (isLogin) {
                    startActivity(new Intent(context, MineReportActivity.class));
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;


            // ------------------------------在线客服---------0------------------------------------
            case R.id.fragment_mine_rl_service:
                // Online service has no login gate; it goes straight to the permission request,
                // and the consult page opens only once permission is granted.
                checkPermission();
                break;

            // ------------------------------会员---------0------------------------------------
            case R.id.fragment_mine_rl_member:
                if (isLogin) {
                    // The member row is gated on login like the others and opens
                    // MemberVipActivity.
                    startActivity(new Intent(context, MemberVipActivity.class));
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------我的钱包---------0------------------------------------
            case R.id.fragment_mine_rl_wallet: // 我的钱包
                if (isLogin) {
                    // Same target as the fragment_mine_money_ll_wallet case below.
                    startActivity(new Intent(context, WalletActivity.class));
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;


            // ------------------------------保单异常---------0------------------------------------
            case R.id.fragment_mine_order_ll_failure:
                if (isLogin) {
                    Intent failureIntent = new Intent(context, MinePolicyActivity.class);
                    // Failure maps to the last tab index, 4.
                    failureIntent.putExtra("mine_policy_position", 4);
                    startActivity(failureIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;
            // ------------------------------我的账户---------0------------------------------------
            case R.id.fragment_mine_money_ll_wallet://钱包
                if (isLogin) {
                    startActivity(new Intent(context, WalletActivity.class));
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_money_ll_privilegeofgold://优创金
                if (isLogin) {
                    Intent moneyIntent = new Intent(context, MyPrivilegeActivity.class);
                    // Sends the amount from the last successful reply, or an empty string if none
                    // arrived yet.
                    moneyIntent.putExtra("show_privilege_price", mPrivilegeofgoldMoney);
                    startActivity(moneyIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_money_ll_discount://优惠券
                if (isLogin) {
                    startActivity(new Intent(context, MyDiscountActivity.class));
                } else {
                    Intent loginIntent = new Intent(context, LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            case R.id.fragment_mine_money_ll_baigebi://积分币
                if (isLogin) {
                    Intent bgbCoinIntent = new Intent(getActivity(), MyBgbCoinActivity.class);
                    // show_coin_type 0 is passed as a fixed value; no other value is used here.
                    bgbCoinIntent.putExtra("show_coin_type", 0);
                    startActivity(bgbCoinIntent);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------搜索保单---------0------------------------------------
            case R.id.fragment_mine_rl_searchPolicy://搜索保单
                if (isLogin) {
                    // Policy search is gated on login like the order rows.
                    startActivity(new Intent(context, PolicySearchActivity.class));
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------常用联系人---------0------------------------------------
            case R.id.fragment_mine_rl_common_contacts://常用联系人
                if (isLogin) {
                    // Opens the common contacts screen when logged in, login otherwise.
                    startActivity(new Intent(getActivity(), ContactsShowActivity.class));
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------我的问记录---------0------------------------------------
            case R.id.fragment_mine_rl_record:// 我的提问记录
                if (isLogin) {
                    // The question record screen requires login.
                    startActivity(new Intent(getActivity(), RecordActivity.class));
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------发票管理---------0------------------------------------
            case R.id.fragment_mine_rl_invoice:
                if (isLogin) {
                    // Invoice management opens ApplyActivity when logged in.
                    startActivity(new Intent(getActivity(), ApplyActivity.class));
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------客服电话---------0------------------------------------
            case R.id.fragment_mine_rl_tel:
                // The dialog shows the number with dashes; the call intent in
                // checkPermissionCallPhone dials the same digits without them.
                final CallPhoneDialog callPhoneDialog = new CallPhoneDialog(getActivity(), "4000-000-000");
                callPhoneDialog.show();
                //取消
                callPhoneDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Cancel only closes the dialog; nothing is dialed.
                        callPhoneDialog.dismiss();// 隐藏对话框
                    }
                });
                //确定
                callPhoneDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The permission request starts before the dialog is dismissed. The call
                        // itself happens only later, in onGranted, after the dialog is already
                        // gone.
                        checkPermissionCallPhone();
                        callPhoneDialog.dismiss();// 隐藏对话框
                    }
                });
                break;


            // ------------------------------邀请好友---------0------------------------------------

            case R.id.fragment_mine_rl_invite_friends://邀请好友
                if (isLogin) {
                    // Inviting friends requires login.
                    Intent directIntent = new Intent(getActivity(), inviteFriendsActivity.class);
                    startActivity(directIntent);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginSmsActivity.class);
                    loginIntent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(loginIntent);
                }
                break;

            // ------------------------------设置---------0------------------------------------
            case R.id.fragment_mine_rl_set: // 设置
            case R.id.fragment_mine_rl_setting:
                // Both settings ids land here with no login check.
                startActivity(new Intent(context, SettingActivity.class));
                break;

            // ------------------------------消息---------0------------------------------------
            case R.id.fragment_mine_rl_bell: // 消息
                // System messages open with no login check.
                startActivity(new Intent(context, SysMsgActivity.class));
                break;


            default:
                // Ids not listed above, such as ll_common, do nothing.
                break;
        }
    }

    //  代码动态权限申请
    private void checkPermission() {
        ((BaseActivity) getActivity()).checkPermission(
                new BaseActivity.PermissionCallback() {
                    // The host activity must be a BaseActivity, or the cast throws
                    // ClassCastException. The consult page opens only from this grant callback.
                    @Override
                    public void onGranted() {
                        ConsultUtils.openConsult(getActivity(), "YOUR_CONSULT_ID");
                    }
                }, R.string.call_phone, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }


    /**
     * Requests CALL_PHONE through the host BaseActivity and places the call only on grant.
     * ACTION_CALL dials directly, with no dialer screen to confirm.
     */
    private void checkPermissionCallPhone() {
        ((BaseActivity) getActivity()).checkPermission(
                new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Builds a tel: URI so the system dialer places the call as soon as the
                        // intent starts.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
                        startActivity(phoneIntent);
                    }
                }, R.string.call_phone, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts under the name FragmentMine; onPause ends the same name, so the two
        // must stay paired.
        MobclickAgent.onPageStart("FragmentMine");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume.
        MobclickAgent.onPageEnd("FragmentMine");
    }
}
