/*
 * Builds the logged-in user's profile screen and routes its taps to other screens. initView looks
 * up the views, wires click listeners and a scroll listener, and sets up three tabbed child
 * fragments. Each onStart starts two requests, one for the unread-message flag and one for the
 * profile data. Their handlers fill the header, membership badge, invite card, expiry tickers and
 * daily-task rows, and store the links and flags that onClick later reads. Visibility hints and
 * onPause report how long the page stayed on screen.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.chelun.ChelunIndexActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.activity.home.systemmsg.NewSysMsgWebviewActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.activity.mine.MinekefuActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.activity.mine.climsystem.ClimsCenterActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;
import com.pelberen.activity.xinwang.XinwangWalletActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.lebao.MineTab;
import com.pelberen.model.lebao.MineUserData;
import com.pelberen.net.ApiClient;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.DeviceUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.MaFengWoScrollViewAndZoom;
import com.pelberen.view.ObservableScrollView;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.view.marqueeview.HorizontalMarqueeView;
import com.pelberen.view.marqueeview.MarqueeAdapter;
import com.pelberen.view.marqueeview.MarqueeTextView;
import com.orhanobut.logger.Logger;
import com.sobot.chat.ZCSobotApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the profile tab. It is its own click listener for every tappable view and its own
 * tab-select listener for the sliding tab bar. Most click targets depend on fields that
 * setDataToUI fills from the latest profile response, so a tap before the first response arrives
 * sees null links and default flags.
 */
public class LebaoFragmentMine extends BaseFragment implements OnTabSelectListener,
        View.OnClickListener {
    private CircleImageView lebao_mine_info_avatar;
    private TextView lebao_mine_info_name;
    private TextView lebao_mine_info_desc;
    private TextView lebao_mine_cyderel_num;
    private LinearLayout lebao_mine_isauth_ll;
    private ImageView lebao_mine_isauth_icon;
    private TextView lebao_mine_isauth_tv;
    private LinearLayout mine_freevip_ll;
    private ImageView lebao_mine_message_new;
    private ImageView lebao_mine_sgined_ll;
    private ImageView lebao_mine_issgin_ll;
    private ImageView lebao_mine_info_pendant;
    private ImageView member_level;
    private TextView lebao_mine_order;
    private MarqueeTextView lebao_mine_horizontalText;
    private LinearLayout lebao_mine_expiretip_ll;

    private TextView lebao_mine_money;
    private TextView mine_invite_num;
    private TextView mine_invite_cyderel_num;
    private LinearLayout lebao_mine_invite_ll_cyderel_num;
    private LinearLayout lebao_mine_invite_ll_num;
    private LinearLayout lebao_mine_task_sign_ll;
    private LinearLayout lebao_mine_task_read_ll;
    private LinearLayout lebao_mine_task_liulan_ll;
    private LinearLayout lebao_mine_task_gouwu_ll;
    private LinearLayout lebao_mine_task_duihuan1;

    private Button lebao_mine_task_sign;
    private Button lebao_mine_task_read;
    private Button lebao_mine_task_liulan;
    private Button lebao_mine_task_gouwu;
    private Button lebao_mine_task_duihuan;

    private TextView lebao_mine_task_sign_content;
    private TextView lebao_mine_task_duihuan_content;
    private TextView lebao_mine_task_read_content;
    private TextView lebao_mine_task_liulan_content;
    private TextView lebao_mine_task_gouwu_content;

    private ImageView lebao_mine_invite_bg;
    private HorizontalMarqueeView mine_scrolltip;
    /**
     * Web page opened by the invite card, but only while is_act is non-zero. Both values are
     * refreshed on every profile response.
     */
    private String invite_url;
    /**
     * Non-zero switches the invite card to a web page and hides its two counters. Zero shows the
     * counters and opens the native invite screen.
     */
    private int is_act;
    /**
     * Targets of the daily-task buttons, taken from the task entries of the profile response. A
     * task missing from the response leaves its field unchanged, which is null on the first load,
     * and the click handler then shows a "link missing" toast.
     */
    private String sign_goto_url;
    private String read_goto_url;
    private String liulan_goto_url;
    private String gouwu_goto_url;
    private String duihuan_goto_url;
    /**
     * Only its blankness is checked. A blank value hides the policy entry and the purchase and
     * browse task rows.
     */
    private String order_link;
    /**
     * Store links for the two shop entries. Each click checks it for blankness before opening the
     * store activity.
     */
    private String shop_cart_link;
    private String shop_order_link;
    private ImageView lebao_mine_info_back;
    private ImageView lebao_mine_info_back_mask;
    /**
     * Unread customer-service message count read from the chat SDK in onStart. setNewNum reports
     * it to the server when the message entry is tapped.
     */
    private int NewNum;
    /**
     * True when NewNum was above zero at the last onStart. It forces the new-message dot on,
     * whatever the server reports, and makes a message-entry tap call setNewNum.
     */
    private boolean isMessage;
    /**
     * Mirrors the is_auth flag of the last profile response (1 gives true). The auth row's click
     * only acts when this is false.
     */
    private boolean Is_Auth;
    /**
     * Value of the unread-count response's data field that means there are new notices.
     */
    private static final String NEW_EXITEX = "1";
    /**
     * Time in milliseconds when the page last became visible. Zero means no open visit, so a
     * hidden hint does not report a stay.
     */
    long enterTime;
    /**
     * Raw account-open flag from the profile response. It picks the money entry's label and which
     * account screen that entry opens.
     */
    private String xw_open;
    /**
     * Last value passed to setUserVisibleHint. onPause reports a stay only while this is true.
     */
    private boolean isVisibleToUser;


    @Override
    public void initView(View view) {
        // The background image and its mask are switched together in setDataToUI: the mask is
        // shown only over a custom background.
        lebao_mine_info_back = (ImageView) view.findViewById(R.id.lebao_mine_info_back);
        lebao_mine_info_back_mask = (ImageView) view.findViewById(R.id.lebao_mine_info_back_mask);
        FrameLayout mHeaderContainer = (FrameLayout) view.findViewById(R.id.zoom_view);
        lebao_mine_info_avatar = (CircleImageView) view.findViewById(R.id.lebao_mine_info_avatar);
        lebao_mine_info_name = (TextView) view.findViewById(R.id.lebao_mine_info_name);
        lebao_mine_info_desc = (TextView) view.findViewById(R.id.lebao_mine_info_desc);
        lebao_mine_info_desc.setOnClickListener(this);
        lebao_mine_cyderel_num = (TextView) view.findViewById(R.id.lebao_mine_cyderel_num);
        lebao_mine_isauth_tv = (TextView) view.findViewById(R.id.lebao_mine_isauth_tv);
        lebao_mine_isauth_icon = (ImageView) view.findViewById(R.id.lebao_mine_isauth_icon);

        lebao_mine_message_new = (ImageView) view.findViewById(R.id.lebao_mine_message_new);

        // Two overlapping sign icons. setDataToUI shows exactly one of them depending on whether
        // the user signed in today, and both open the same sign page.
        lebao_mine_sgined_ll = (ImageView) view.findViewById(R.id.lebao_mine_sgined_ll);
        lebao_mine_issgin_ll = (ImageView) view.findViewById(R.id.lebao_mine_issgin_ll);

        lebao_mine_info_pendant = (ImageView) view.findViewById(R.id.lebao_mine_info_pendant);
        // The message and setting entries get listeners but no fields, because nothing else
        // changes them.
        view.findViewById(R.id.lebao_mine_message_ll).setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_setting).setOnClickListener(this);

        lebao_mine_order = (TextView) view.findViewById(R.id.lebao_mine_order);
        lebao_mine_order.setOnClickListener(this);
        lebao_mine_money = (TextView) view.findViewById(R.id.lebao_mine_money);
        lebao_mine_money.setOnClickListener(this);


        view.findViewById(R.id.lebao_mine_card).setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_welfare).setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_free).setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_kefu).setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_freevip).setOnClickListener(this);
        lebao_mine_sgined_ll.setOnClickListener(this);
        lebao_mine_issgin_ll.setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_cyderel_num).setOnClickListener(this);

        lebao_mine_isauth_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_isauth_ll);
        lebao_mine_isauth_ll.setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_jiakao).setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_unin).setOnClickListener(this);
        lebao_mine_info_avatar.setOnClickListener(this);


        // Declared final so the anonymous scroll listener below can read these layouts.
        final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.lebao_mine_title);
        final LinearLayout mineHead = (LinearLayout) view.findViewById(R.id.mine_head);

        ObservableScrollView mMaFengWoScrollView4 = (ObservableScrollView) view.findViewById(R.id.mMaFengWoScrollView4);
        // The scroll listener recolors the title bar and tells other components when the header is
        // still partly on screen.
        mMaFengWoScrollView4.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Posts a new event object on every scroll change while the scroll offset is less
                // than the header's height. For a 600 px header, offsets 0 to 599 post and 600 and
                // above stay silent.
                if (y < mineHead.getHeight()) {
                    EventBus.getDefault().post(new Event.UpDateGroupListCommunityItemChangeEvent());
                }
                // Past 60 dp of scroll the title bar turns solid orange. Otherwise it gets a color
                // with alpha 00, so the header shows through.
                if (y > DensityUtils.dp2px(getActivity(), 60.0F)) {
                    titleLayout.setBackgroundColor(Color.parseColor("#FEB217"));
                } else {
                    titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
            }
        });

        // Tab order matters: MineTabPagerAdapter maps position 0, 1 and 2 to a different fragment
        // getter each, so reordering these adds means changing both getters there.
        final ArrayList<MineTab> mineTabs = new ArrayList<>();
        mineTabs.add(new MineTab("我的发表", "0", MineThirdFragment.newInstance(0)));
        mineTabs.add(new MineTab("内容收藏", "1", MineTabFragment.newInstance(1)));
        mineTabs.add(new MineTab("文章收藏", "2", MineSecondaryFragment.newInstance(2)));
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.lebao_mine_viewpager);
        // Uses the child fragment manager because the pages are nested inside this fragment and
        // must follow its lifecycle.
        mViewPager.setAdapter(new MineTabPagerAdapter(getChildFragmentManager(), mineTabs));
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.lebao_mine_mSlidingTabLayout);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);


        member_level = (ImageView) view.findViewById(R.id.lebao_mine_member_level);
        member_level.setOnClickListener(this);

        mine_freevip_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_freevip_ll);
        mine_invite_num = (TextView) view.findViewById(R.id.lebao_mine_invite_num);
        mine_invite_cyderel_num = (TextView) view.findViewById(R.id.lebao_mine_invite_cyderel_num);
        lebao_mine_task_sign_content = (TextView) view.findViewById(R.id.lebao_mine_task_sign_content);

        // Each task has a row layout, a content text and a button. setDataToUI fills them, and
        // onClick reads the matching goto URL field.
        lebao_mine_task_sign = (Button) view.findViewById(R.id.lebao_mine_task_sign);
        lebao_mine_task_sign_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_task_sign_ll);

        lebao_mine_task_read_content = (TextView) view.findViewById(R.id.lebao_mine_task_read_content);

        lebao_mine_task_read = (Button) view.findViewById(R.id.lebao_mine_task_read);
        lebao_mine_task_read_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_task_read_ll);

        lebao_mine_task_liulan_content = (TextView) view.findViewById(R.id.lebao_mine_task_liulan_content);

        lebao_mine_task_liulan = (Button) view.findViewById(R.id.lebao_mine_task_liulan);
        lebao_mine_task_liulan_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_task_liulan_ll);

        lebao_mine_task_gouwu_content = (TextView) view.findViewById(R.id.lebao_mine_task_gouwu_content);

        lebao_mine_task_gouwu = (Button) view.findViewById(R.id.lebao_mine_task_gouwu);
        lebao_mine_task_gouwu_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_task_gouwu_ll);

        lebao_mine_task_duihuan_content = (TextView) view.findViewById(R.id.lebao_mine_task_duihuan_content);

        lebao_mine_task_duihuan = (Button) view.findViewById(R.id.lebao_mine_task_duihuan);
        lebao_mine_task_duihuan1 = (LinearLayout) view.findViewById(R.id.lebao_mine_task_duihuan_ll);
        lebao_mine_expiretip_ll = (LinearLayout) view.findViewById(R.id.lebao_mine_expiretip_ll);

        // The task buttons get listeners here, but their rows are made visible only when
        // setDataToUI finds the matching task entry.
        lebao_mine_task_sign.setOnClickListener(this);
        lebao_mine_task_read.setOnClickListener(this);
        lebao_mine_task_liulan.setOnClickListener(this);
        lebao_mine_task_gouwu.setOnClickListener(this);
        lebao_mine_task_duihuan.setOnClickListener(this);
        view.findViewById(R.id.lebao_mine_invite_ll).setOnClickListener(this);

        lebao_mine_invite_ll_cyderel_num = (LinearLayout) view.findViewById(R.id.lebao_mine_invite_ll_cyderel_num);
        lebao_mine_invite_ll_num = (LinearLayout) view.findViewById(R.id.lebao_mine_invite_ll_num);

        lebao_mine_invite_bg = (ImageView) view.findViewById(R.id.lebao_mine_invite_bg);

        // Two ticker views for the expiry notices: the MarqueeTextView carries a single notice,
        // and the HorizontalMarqueeView pages through several via an adapter.
        mine_scrolltip = (HorizontalMarqueeView) view.findViewById(R.id.lebao_mine_scrolltip);
        lebao_mine_horizontalText = (MarqueeTextView) view.findViewById(R.id.lebao_mine_horizontalText);
    }

    @Override
    public int getCurrentLayoutId() {
        // Layout that BaseFragment inflates before calling initView with the result.
        return R.layout.lebao_fragment_mine;
    }

    /**
     * Left empty because the page's data is fetched in onStart, so it is reloaded each time the
     * fragment starts again.
     */
    @Override
    public void initData() {
    }

    /**
     * Routes every registered click by view id. Most branches log a click event and then start an
     * activity, and several first check that a server-supplied link is not blank.
     */
    @Override
    public void onClick(View v) {
        // Read on every click, but only the real-name branch uses it.
        boolean isLoged = UserStore.isLoggedIn(getActivity());
        // One Intent shared by the branches that call setClass on it. Branches that build their
        // own Intent leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lebao_mine_message_ll:
                EventTracker.track(getActivity(), "click", "my_notice", "", "");
                intent.setClass(getActivity(), NewSysMsgWebviewActivity.class);
                startActivity(intent);
                // Reports the unread count only when onStart saw unread messages. The report runs
                // after the message page is started.
                if (isMessage == true) {
                    setNewNum();
                }

                break;
            case R.id.lebao_mine_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.lebao_mine_freevip:
                //跳转到免费试用会员
                intent.setClass(getActivity(), BigWheelActivity.class);
                // The trial page URL is built from a base URL constant plus a fixed page name, not
                // taken from the profile response.
                intent.putExtra("link", ApiUrls.ACT_BASE_URL + "VipExperience");
                startActivity(intent);
                break;
            case R.id.lebao_mine_invite_ll:
                //邀请好友
                EventTracker.track(getActivity(), "click", "my_invite_user", "", "");
                // is_act comes from the last profile response. Before any response it is 0, so the
                // native invite screen opens.
                if (is_act != 0) {
                    intent.setClass(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", invite_url);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), NewinviteFriendsActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.lebao_mine_card:
                EventTracker.track(getActivity(), "click", "my_claim_center", "", "");
                startActivity(new Intent(getActivity(),
                        ClimsCenterActivity.class));
                break;
            case R.id.lebao_mine_welfare:
                // Both shop entries show a toast rather than opening a store page with an empty
                // link.
                if (!StringUtils.isBlank(shop_order_link)) {
                    //福利商城
                    EventTracker.track(getActivity(), "click", "my_shop_order", "", "");
                    intent.setClass(getActivity(), NewBgbStoreActivity.class);
                    intent.putExtra("link", shop_order_link);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "链接不存在");
                }
                break;

            case R.id.lebao_mine_free:
                if (!StringUtils.isBlank(shop_cart_link)) {
                    EventTracker.track(getActivity(), "click", "my_shop_cart", "", "");
                    intent.setClass(getActivity(), NewBgbStoreActivity.class);
                    intent.putExtra("link", shop_cart_link);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "链接不存在");
                }
                break;
            case R.id.lebao_mine_kefu:
                EventTracker.track(getActivity(), "click", "my_customer_service", "", "");
                startActivity(new Intent(getActivity(), MinekefuActivity.class));
                break;

            case R.id.lebao_mine_order:
                //跳转到保单库
                EventTracker.track(getActivity(), "click", "my_insurance_order", "", "");
                intent.setClass(getActivity(), AllPolicyActivity.class);
                // Type "-1" is passed as a string extra. The expiry-notice renewal path sends the
                // same value plus a position.
                intent.putExtra("type", "-1");
                startActivity(intent);
                break;
            case R.id.lebao_mine_money:
                // Compares this device's id with the one stored after the last dialog. The
                // explanation dialog appears only when they differ, that is, on the first tap or
                // after the stored id changes. Later taps go straight to the account screen.
                if (!DeviceUtils.getDeviceId().equals(UserStore.getSavedDeviceId(getActivity()))) {
                    // The dialog text embeds the entry's current label, which setDataToUI sets
                    // from xw_open, so the wording follows the last profile response.
                    final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), "温馨提示", "      即日起，青鸟钱包更名" + lebao_mine_money.getText().toString() + "，金币余额即为您累计的钱包余额，您可以选择开通新网银行电子账户，存进电子账户享受更高综合年收益。\n" +
                            "      青鸟金币提现规则遵循青鸟会员等级降额提现规则，会员等级为潇洒鸽享受金币累计40元即可提现；犀利鸽享受金币累计35元即可提现；老大鸽享受金币累计30元即可提现；传说鸽享受金币随时提现；", "我知道了", false);
                    dialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(View v) {
                            // xw_open is assigned only in setDataToUI and stays null until the
                            // profile response arrives. "1" opens the wallet; any other
                            // value opens the account-opening page.
                            if ("1".equals(xw_open)) {
                                startActivity(new Intent(getActivity(),
                                        XinwangWalletActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(),
                                        XinwangOpenActivity.class));
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(View v) {

                        }
                    });
                    dialog.show();
                    // Saved right after showing, not on confirm, so dismissing the dialog without
                    // confirming still stops it from showing again.
                    UserStore.saveDeviceId(getActivity(), DeviceUtils.getDeviceId());
                } else {
                    // Same routing as the dialog's confirm button, for taps after the dialog has
                    // been shown once.
                    if ("1".equals(xw_open)) {
                        startActivity(new Intent(getActivity(),
                                XinwangWalletActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                XinwangOpenActivity.class));
                    }
                }
                break;
            case R.id.lebao_mine_cyderel_num:
                //跳转到积分界面
                EventTracker.track(getActivity(), "click", "my_bgb", "", "");
                intent.setClass(getActivity(), BgbPerfectActivity.class);
                startActivity(intent);
                break;
            case R.id.lebao_mine_unin:
                //跳转到联盟问卷
                EventTracker.track(getActivity(), "click", "my_questionnaire", "", "");

                intent.setClass(getActivity(), PerfectInformationActivity.class);
                // Passes 1 as an int extra named first_enter to the information form.
                intent.putExtra("first_enter", 1);
                startActivity(intent);

                break;
            // The avatar and the signature text both open the personal info screen.
            case R.id.lebao_mine_info_avatar:
            case R.id.lebao_mine_info_desc:
                //跳转到个人信息
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;

            // Both sign icons open the sign page at a fixed URL, not a server-supplied one.
            case R.id.lebao_mine_issgin_ll:
            case R.id.lebao_mine_sgined_ll:
                EventTracker.track(getActivity(), "click", "my_sign", "", "");
                intent.setClass(getActivity(), BigWheelActivity.class);
                intent.putExtra("link", "https://act.app.example/ActNewSign2019/index");
                startActivity(intent);
                break;
            case R.id.lebao_mine_member_level:
                EventTracker.track(getActivity(), "click", "my_member_enter", "", "");
                startActivity(new Intent(getActivity(), MemberIndexActivity.class));
                break;
            case R.id.lebao_mine_jiakao:
                //跳转到车轮驾考
                EventTracker.track(getActivity(), "click", "my_chelun", "", "");
                startActivity(new Intent(getActivity(), ChelunIndexActivity.class));
                break;
            case R.id.lebao_mine_isauth_ll:
                // Acts only for a logged-in user whose last profile response reported is_auth
                // other than 1.
                if (isLoged) {
                    if (!Is_Auth) {
                        //跳转实名认证
                        startActivity(new Intent(getActivity(), PersonalAuthActivity.class));
                    }
                }
                break;
            case R.id.lebao_mine_task_sign:
                if (!StringUtils.isBlank(sign_goto_url)) {
                    //去连接
                    EventTracker.track(getActivity(), "click", "my_task_sign", "", "");
                    intent.setClass(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", sign_goto_url);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "每日签到链接不存在");
                }
                break;
            // Same pattern as the sign task, plus a boolean article extra set to true for the web
            // activity.
            case R.id.lebao_mine_task_read:
                if (!StringUtils.isBlank(read_goto_url)) {
                    //去连接
                    EventTracker.track(getActivity(), "click", "my_task_view_article", "", "");
                    intent.setClass(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", read_goto_url);
                    intent.putExtra("article", true);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "阅读文章链接不存在");
                }
                break;
            case R.id.lebao_mine_task_liulan:
                if (!StringUtils.isBlank(liulan_goto_url)) {
                    //去连接
                    EventTracker.track(getActivity(), "click", "my_task_view_insurance", "", "");
                    intent.setClass(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", liulan_goto_url);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "浏览保险链接不存在");
                }
                break;
            // The purchase task opens the product list directly, with no URL check.
            case R.id.lebao_mine_task_gouwu:
                EventTracker.track(getActivity(), "click", "my_task_buy_insurance", "", "");
                startActivity(new Intent(getActivity(),
                        ProductListActivity.class));
                break;
            case R.id.lebao_mine_task_duihuan:
                // The exchange task builds a fresh Intent for the store activity instead of
                // reusing the shared one.
                if (!StringUtils.isBlank(duihuan_goto_url)) {
                    EventTracker.track(getActivity(), "click", "my_task_view_goods", "", "");
                    //去连接
                    intent = new Intent(getActivity(), NewBgbStoreActivity.class);
                    intent.putExtra("link", duihuan_goto_url);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "青鸟商城链接不存在");
                }
                break;
        }
    }


    @Override
    public void onStart() {
        // Restarts the ticker stopped in onStop or onPause, then refreshes the unread state and
        // the profile data.
        super.onStart();
        lebao_mine_horizontalText.startMarquee();

        boolean isLoged = UserStore.isLoggedIn(getActivity());
        // Unread count from the customer-service chat SDK. isMessage must be set before getNews
        // runs, because newHandler reads it when the response arrives.
        NewNum = ZCSobotApi.getUnReadMessage(getActivity(), "");
        if (NewNum > 0) {
            isMessage = true;
        } else {
            isMessage = false;
        }
        // Both requests are asynchronous, and their handlers run on the looper the Handler fields
        // were created on. Either response can arrive first, since each handler touches different
        // views.
        getNews();
        getMineData();
    }

    @Override
    public void onStop() {
        super.onStop();
        lebao_mine_horizontalText.stopMarquee();
    }

    /**
     * 获取个人中心数据
     */
    private void getMineData() {
        // Sends the session string, login type and version info. The reply arrives in mineHandler.
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("login_type", UserStore.getLoginType(getActivity()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        ApiClient.getInstance().fetchMineData(map, mineHandler);
    }

    private void getNews() {
        // Asks for the notice unread flag with platform "2". The reply arrives in newHandler.
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        ApiClient.getInstance().fetchUnreadMessageCount(map, newHandler);
    }

    /**
     * 按是否为联盟渠道用户打开对应的联盟页面
     */
    private void getLeagueChannel() {
        // Picks an alliance page from the server's answer. status 1000 with isLeagueChannelUser
        // true opens the alliance page on the league-channel route, and false opens the union
        // index. Any other status opens the alliance page on the not-applied route. A failed
        // request or bad JSON opens nothing.
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating with "" turns a null session string into the text "null" instead of
        // putting null in the map.
        map.put("enstr", "" + UserStore.getEnstr(getActivity()));
        HttpUtils.post("https://newapi.app.example/v9_6/User/isLeagueChannelUser", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        if (object.optInt("status") == 1000) {
                            if (object.optJSONObject("data").optBoolean("isLeagueChannelUser")) {
                                Intent intent = new Intent(getActivity(), BGAllianceActivity.class);
                                intent.putExtra("unin_url", "league-channel/#/MLeague");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), BgUninIndexActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), BGAllianceActivity.class);
                            intent.putExtra("unin_url", "MLeague/noApply");
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    /**
     * Handles the profile response. msg.what 1000 carries the JSON string, and any other what
     * shows a network error toast. Inside the body, status 1000 is parsed into MineUserData for
     * setDataToUI. Any other status shows the body's data field as a toast.
     */
    private Handler mineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.d("mineHandler--个人中心-" + data);
                try {
                    JSONObject obj = new JSONObject(data);
                    // getInt throws JSONException when status is missing, and the catch below then
                    // swallows it, so the UI keeps its previous state.
                    int status = obj.getInt("status");
                    if (status == 1000) {
                        // The raw string is parsed a second time with Gson into the full model.
                        // The JSONObject above is only used to read status.
                        MineUserData mineUserData = GsonUtils.getInstance()
                                .getGson().fromJson(data, MineUserData.class);
                        setDataToUI(mineUserData);
                    } else {
                        ToastUtils.show(obj.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing by
            // default.
            return false;
        }
    });

    /**
     * Handles the unread-notice response. Non-1000 messages and non-1000 statuses leave the
     * new-message dot as it is.
     */
    private Handler newHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.d("newHandler--个人中心-消息" + data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int status = obj.getInt("status");
                    if (status == 1000) {
                        // The dot shows when the server reports "1" or the chat SDK had unread
                        // messages at onStart. For example, server "0" with NewNum 2 still shows
                        // it, and server "0" with NewNum 0 hides it.
                        if (NEW_EXITEX.equals(obj.getString("data")) || isMessage) {
                            lebao_mine_message_new.setVisibility(View.VISIBLE);
                        } else {
                            lebao_mine_message_new.setVisibility(View.GONE);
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
     * 设置数据
     */
    private void setDataToUI(final MineUserData data) {

        // Copies the profile response into the views and into the fields that onClick reads. Steps
        // that toggle the same view must keep their order, because later steps can override
        // earlier ones.
        xw_open = data.getData().getXw_open();
        // "1" gives the account label. Any other value gives the coin label, which the money
        // dialog then quotes.
        if (xw_open.equals("1")) {
            lebao_mine_money.setText("青鸟账户");
        } else {
            lebao_mine_money.setText("青鸟金币");
        }

        // The order link field of the response feeds shop_order_link, which the welfare entry
        // opens.
        shop_cart_link = data.getData().getShop_cart_link();
        shop_order_link = data.getData().getShop_order_url();
        //文字滚动
        if (data.getData().getOrder_notice() != null && data.getData().getOrder_notice().size() > 0) {
            lebao_mine_expiretip_ll.setVisibility(View.VISIBLE);
            // One notice goes to the single-line ticker with its own click listener. Two or more
            // go to the paging ticker through an adapter. For example, notices for products A and
            // B give an adapter count of 2, and each page binds its own index.
            if (data.getData().getOrder_notice().size() == 1) {
                lebao_mine_horizontalText.setText("您购买的" + data.getData().getOrder_notice().get(0).getName() + "将于" + data.getData().getOrder_notice().get(0).getE_time() + "失效，请及时续保");
                lebao_mine_horizontalText.startMarquee();
                // The listener reads the notice from the captured response at click time, so a tap
                // goes to the first notice of the response that set it.
                lebao_mine_horizontalText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String is_renewal = data.getData().getOrder_notice().get(0).getIs_renewal();
                        int status = data.getData().getOrder_notice().get(0).getStatus();
                        String product_number = data.getData().getOrder_notice().get(0).getPro_num();
                        onclickRenewal(is_renewal, status, product_number);
                    }
                });
            } else {
                // Adapter backed directly by the response's notice list. The count and each bound
                // row read that list, so it must not change while the ticker is using it.
                MarqueeAdapter marqueeAdapter = new MarqueeAdapter() {
                    @Override
                    public int getCount() {
                        return data.getData().getOrder_notice().size();
                    }

                    @Override
                    public View createView(ViewGroup parent, int index) {
                        // Each page is inflated fresh from the row layout, and bindView then fills
                        // in its text and click handler.
                        return
                                LayoutInflater.from(parent.getContext()).inflate(
                                        R.layout.adpter_lebao_mine_expiretip_list, parent, false);
                    }

                    @Override
                    public void bindView(ViewGroup parent, final View convertView, final int index) {
                        // Writes the same sentence as the single-notice case, then gives the row a
                        // listener that routes by this index through onclickRenewal.
                        TextView textView = (TextView) convertView.findViewById(R.id.tv_test);
                        textView.setText("您购买的" + data.getData().getOrder_notice().get(index).getName() + "将于" + data.getData().getOrder_notice().get(index).getE_time() + "失效，请及时续保");
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String is_renewal = data.getData().getOrder_notice().get(index).getIs_renewal();
                                int status = data.getData().getOrder_notice().get(index).getStatus();
                                String product_number = data.getData().getOrder_notice().get(index).getPro_num();
                                onclickRenewal(is_renewal, status, product_number);
                            }
                        });
                    }
                };
                mine_scrolltip.setAdapter(marqueeAdapter);
            }
        } else {
            lebao_mine_expiretip_ll.setVisibility(View.GONE);
        }


        // The free-trial entry shows only when member_experience is exactly "1".
        if (data.getData().getMember_experience().equals("1")) {
            mine_freevip_ll.setVisibility(View.VISIBLE);
        } else {
            mine_freevip_ll.setVisibility(View.GONE);
        }


        //邀请

        ImageLoader.load(getActivity(), data.getData().getInvite_img(), lebao_mine_invite_bg);
        invite_url = data.getData().getInvite_url();
        is_act = data.getData().getIs_act();
        // INVISIBLE, not GONE, so the counter areas keep their space and the card layout does not
        // shift between modes.
        if (is_act != 0) {
            lebao_mine_invite_ll_cyderel_num.setVisibility(View.INVISIBLE);
            lebao_mine_invite_ll_num.setVisibility(View.INVISIBLE);
        } else {
            lebao_mine_invite_ll_cyderel_num.setVisibility(View.VISIBLE);
            lebao_mine_invite_ll_num.setVisibility(View.VISIBLE);
            // Prepending "" turns the numeric counts into text, so setText takes a string rather
            // than treating the number as a resource id.
            mine_invite_num.setText("" + data.getData().getInvite_data().getInvite_num());
            mine_invite_cyderel_num.setText("" + data.getData().getInvite_data().getIntegral_sum());
        }

        //会员未过期时按等级显示图标，过期或非会员显示对应图标
        if (data.getData().getIs_member() == 1) {
            // Badge choice: a member with expire "0" gets a level icon for levels "1" to "5" and
            // the normal icon for any other level. A member with any other expire value gets the
            // expired icon, and a non-member gets the normal icon.
            String level = data.getData().getLevel();
            if (data.getData().getExpire().equals("0")) {
                switch (level) {
                    case "1":
                        member_level.setImageResource(R.drawable.lebao_mine_level1);
                        break;
                    case "2":
                        member_level.setImageResource(R.drawable.lebao_mine_level2);
                        break;
                    case "3":
                        member_level.setImageResource(R.drawable.lebao_mine_level3);
                        break;
                    case "4":
                        member_level.setImageResource(R.drawable.lebao_mine_level4);
                        break;
                    case "5":
                        member_level.setImageResource(R.drawable.lebao_mine_level5);
                        break;
                    default:
                        member_level.setImageResource(R.drawable.lebao_mine_normal);
                }


            } else {
                member_level.setImageResource(R.drawable.lebao_mine_level_expire);
            }

        } else {
            member_level.setImageResource(R.drawable.lebao_mine_normal);
        }

        //头像资源
        ImageLoader.load(getActivity(), data.getData().getHeadimgurl(),
                lebao_mine_info_avatar);
        // Also stores the avatar URL and, further down, the nickname and auth status, so other
        // screens can read them from UserStore.
        UserStore.saveAvatarUrl(getActivity(), data.getData().getHeadimgurl());

        // A blank pendant URL passes null to the image loader instead of skipping the call.
        if (!StringUtils.isBlank(data.getData().getPendant_url())) {
            //挂件
            ImageLoader.load(getActivity(), data.getData().getPendant_url(),
                    lebao_mine_info_pendant);
        } else {
            ImageLoader.load(getActivity(), null,
                    lebao_mine_info_pendant);
        }
        // A custom background is loaded with the mask shown over it. Without one, the mask is
        // hidden and the bundled default background is used.
        if (!StringUtils.isBlank(data.getData().getBack_img_url())) {
            //背景图
            ImageLoader.load(getActivity(), data.getData().getBack_img_url(),
                    lebao_mine_info_back);

            lebao_mine_info_back_mask.setVisibility(View.VISIBLE);
        } else {
            lebao_mine_info_back_mask.setVisibility(View.INVISIBLE);
            lebao_mine_info_back.setImageResource(R.drawable.lebao_mine_bg);
        }


        String nickname = data.getData().getNickname();
        // An empty or null nickname becomes "", so neither the saved value nor the label becomes
        // "null".
        nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        UserStore.saveNickname(getActivity(), "" + nickname);
        lebao_mine_info_name.setText(nickname);

        String desc = data.getData().getPersonal_sign();
        // A blank signature shows a prompt inviting the user to introduce themselves. That text
        // also opens the info screen when tapped.
        if (StringUtils.isBlank(desc)) {
            lebao_mine_info_desc.setText("介绍自己可得更多关注");
        } else {
            lebao_mine_info_desc.setText(desc);
        }
        // Integral is set as text directly, so the model must supply it as a string, not a number.
        lebao_mine_cyderel_num.setText(data.getData().getIntegral());

        // Is_Auth and the auth row change together here. Only is_auth 1 counts as verified, and
        // every other value, including 0, counts as unverified.
        if (data.getData().getIs_auth() == 1) {
            Is_Auth = true;
            lebao_mine_isauth_ll.setVisibility(View.VISIBLE);
            lebao_mine_isauth_tv.setText("已实名");
            lebao_mine_isauth_tv.setTextColor(Color
                    .parseColor("#333333"));

            lebao_mine_isauth_icon.setImageResource(R.drawable.lebao_mine_auth);
        } else {
            Is_Auth = false;
            lebao_mine_isauth_ll.setVisibility(View.INVISIBLE);
            lebao_mine_isauth_tv.setText("未实名");
            lebao_mine_isauth_tv.setTextColor(Color
                    .parseColor("#999999"));
            lebao_mine_isauth_icon.setImageResource(R.drawable.lebao_mine_unauth);
        }
        UserStore.saveAuthStatus(getActivity(), data.getData().getIs_auth());

        // Shows exactly one of the two overlapping sign icons, loading the signed or unsigned
        // image into the one that is shown.
        if (data.getData().isSign_today()) {
            lebao_mine_issgin_ll.setVisibility(View.VISIBLE);
            lebao_mine_sgined_ll.setVisibility(View.INVISIBLE);
            ImageLoader.loadLocal(getActivity(), R.mipmap.lebao_mine_signed, lebao_mine_issgin_ll);
        } else {
            lebao_mine_issgin_ll.setVisibility(View.INVISIBLE);
            lebao_mine_sgined_ll.setVisibility(View.VISIBLE);
            ImageLoader.loadLocal(getActivity(), R.mipmap.lebao_mine_sign, lebao_mine_sgined_ll);
        }
        // Task entries are read under the keys _$4 (sign), _$7 (read), _$5 (browse), _$2
        // (purchase) and _$6 (exchange). An absent entry leaves its row's visibility and goto URL
        // as they were.
        if (data.getData().getTask().get_$4() != null) {
            sign_goto_url = data.getData().getTask().get_$4().getGoto_url();
            lebao_mine_task_sign_ll.setVisibility(View.VISIBLE);
            // Only an unexpired member (is_member 1 and expire "0") sees the growth-value suffix,
            // colored by setStringKeyColor. Everyone else gets the plain sentence.
            if (data.getData().getIs_member() == 1 && data.getData().getExpire().equals("0")) {
                String task = "每日签到获得青鸟币,成长值+" + data.getData().getTask().get_$4().getGrowth_value();
                setStringKeyColor(lebao_mine_task_sign_content, task);
            } else {
                lebao_mine_task_sign_content.setText("每日签到获得青鸟币");
            }
            // State 1 means done: a gray button with a finished label. Any other state gives an
            // orange button that invites the user to act.
            if (data.getData().getTask().get_$4().getState() == 1) {
                lebao_mine_task_sign.setText("已签到");
                lebao_mine_task_sign.setBackgroundResource(R.drawable.shape_gray_r15);
            } else {
                lebao_mine_task_sign.setText("去签到");
                lebao_mine_task_sign.setBackgroundResource(R.drawable.shape_orange_deep_r15);
            }

        }
        if (data.getData().getTask().get_$7() != null) {
            read_goto_url = data.getData().getTask().get_$7().getGoto_url();
            lebao_mine_task_read_ll.setVisibility(View.VISIBLE);
            if (data.getData().getIs_member() == 1 && data.getData().getExpire().equals("0")) {
                // The reward amount comes from the task's integral field. The exchange task's text
                // below hard-codes its amount instead.
                String task = "每天阅读1篇文章并分享，即可获取" + data.getData().getTask().get_$7().getIntegral() +
                        "青鸟币,成长值+" + data.getData().getTask().get_$7().getGrowth_value();
                setStringKeyColor(lebao_mine_task_read_content, task);
            } else {
                lebao_mine_task_read_content.setText("每天阅读1篇文章并分享，即可获取" + data.getData().getTask().get_$7().getIntegral() + "青鸟币");
            }
            if (data.getData().getTask().get_$7().getState() == 1) {
                lebao_mine_task_read.setText("已完成");
                lebao_mine_task_read.setBackgroundResource(R.drawable.shape_gray_r15);
            } else {
                lebao_mine_task_read.setText("去阅读");
                lebao_mine_task_read.setBackgroundResource(R.drawable.shape_orange_deep_r15);
            }
        }
        if (data.getData().getTask().get_$5() != null) {
            liulan_goto_url = data.getData().getTask().get_$5().getGoto_url();
            lebao_mine_task_liulan_ll.setVisibility(View.VISIBLE);
            if (data.getData().getIs_member() == 1 && data.getData().getExpire().equals("0")) {
                String task = "浏览保险产品30秒并分享，每天即可获得" + data.getData().getTask().get_$5().getIntegral() +
                        "青鸟币奖励,成长值+" + data.getData().getTask().get_$5().getGrowth_value();
                setStringKeyColor(lebao_mine_task_liulan_content, task);
            } else {
                lebao_mine_task_liulan_content.setText("浏览保险产品30秒并分享，每天即可获得" + data.getData().getTask().get_$5().getIntegral() + "青鸟币奖励");
            }
            if (data.getData().getTask().get_$5().getState() == 1) {
                lebao_mine_task_liulan.setText("已完成");
                lebao_mine_task_liulan.setBackgroundResource(R.drawable.shape_gray_r15);
            } else {
                lebao_mine_task_liulan.setText("去浏览");
                lebao_mine_task_liulan.setBackgroundResource(R.drawable.shape_orange_deep_r15);
            }
        }
        if (data.getData().getTask().get_$2() != null) {
            // Stored for completeness, although the purchase button opens the product list without
            // reading it.
            gouwu_goto_url = data.getData().getTask().get_$2().getGoto_url();
            lebao_mine_task_gouwu_ll.setVisibility(View.VISIBLE);
            if (data.getData().getIs_member() == 1 && data.getData().getExpire().equals("0")) {
                String task = "购买保险产品可获得青鸟币，以实际到账数量为准," +
                        "成长值+" + data.getData().getTask().get_$2().getGrowth_value();
                setStringKeyColor(lebao_mine_task_gouwu_content, task);
            } else {
                lebao_mine_task_gouwu_content.setText("购买保险产品可获得青鸟币，以实际到账数量为准");
            }
            if (data.getData().getTask().get_$2().getState() == 1) {
                lebao_mine_task_gouwu.setText("已完成");
                lebao_mine_task_gouwu.setBackgroundResource(R.drawable.shape_gray_r15);
            } else {
                lebao_mine_task_gouwu.setText("去购买");
                lebao_mine_task_gouwu.setBackgroundResource(R.drawable.shape_orange_deep_r15);
            }
        }
        if (data.getData().getTask().get_$6() != null) {
            duihuan_goto_url = data.getData().getTask().get_$6().getGoto_url();
            lebao_mine_task_duihuan1.setVisibility(View.VISIBLE);
            if (data.getData().getIs_member() == 1 && data.getData().getExpire().equals("0")) {
                // The coin amount in this sentence is fixed text, not read from the task entry.
                String task = "每天浏览商城好物15s并分享，即可获取10青鸟币，" +
                        "成长值+" + data.getData().getTask().get_$6().getGrowth_value();
                setStringKeyColor(lebao_mine_task_duihuan_content, task);
            } else {
                lebao_mine_task_duihuan_content.setText("每天浏览商城好物15s并分享，即可获取10青鸟币");
            }
            if (data.getData().getTask().get_$6().getState() == 1) {
                lebao_mine_task_duihuan.setText("已完成");
                lebao_mine_task_duihuan.setBackgroundResource(R.drawable.shape_gray_r15);
            } else {
                lebao_mine_task_duihuan.setText("去浏览");
                lebao_mine_task_duihuan.setBackgroundResource(R.drawable.shape_orange_deep_r15);
            }
        }

        //保险订单链接
        order_link = data.getData().getOrder_link();
        // Runs after the task blocks on purpose: a blank order link hides the policy entry and
        // forces the purchase and browse rows to GONE, even if their task entries just made them
        // visible.
        if (StringUtils.isBlank(order_link)) {
            lebao_mine_order.setVisibility(View.GONE);
            lebao_mine_task_gouwu_ll.setVisibility(View.GONE);
            lebao_mine_task_liulan_ll.setVisibility(View.GONE);
        } else {
            lebao_mine_order.setVisibility(View.VISIBLE);
            lebao_mine_task_gouwu_ll.setVisibility(View.VISIBLE);
            lebao_mine_task_liulan_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the screen for a tapped expiry notice. is_renewal "1" with status 1 opens the policy
     * list, passing type "-1" and position "1". Not "1" with status 1 opens the product detail for
     * product_number. Any other status opens the product list. For example, is_renewal "0" and
     * status 1 open the product detail.
     */
    private void onclickRenewal(String is_renewal, int status, String product_number) {
        if (is_renewal.equals("1")) {
            if (status == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllPolicyActivity.class);
                intent.putExtra("type", "-1");
                intent.putExtra("position", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                startActivity(intent);
            }
        } else {
            if (status == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_number", product_number);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Colors the last five characters of content orange, the same orange as the scrolled title
     * bar. For example, "…成长值+5" colors "成长值+5", while with a growth value of 12 the colored span
     * becomes "长值+12". Content must have at least five characters for the span start to be valid.
     */
    private void setStringKeyColor(TextView textView, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FEB217"));
        builder.setSpan(foregroundColorSpan, content.length() - 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

    }

    private void setNewNum() {
        // A loading dialog covers the request and is dismissed in the callback, whether the
        // request succeeds or fails.
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "2");
        // Sends the SDK's unread count as text, with empty creation-time and content fields.
        map.put("number", NewNum + "");
        map.put("Created_on", "");
        map.put("Content", "");
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        HttpUtils.post("https://newapi.app.example/v9_6/Notice/setCusMsgNum", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                // Dismissed before the success check, so a failed request does not leave the
                // dialog showing.
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        String info = (String) data;
                        Logger.d("客服消息未读数", info);
                        // The parsed status does not change any state. Parse errors are only
                        // printed.
                        JSONObject object = new JSONObject(info);
                        object.optInt("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, map);
    }

    /**
     * Tab changes need no extra handling here, because SlidingTabLayout already switches the
     * linked ViewPager.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPause() {
        // Stops the ticker on pause as well as on stop. onStart restarts it.
        super.onPause();
        lebao_mine_horizontalText.stopMarquee();
        Logger.d(isVisibleToUser + "");
        // Reports a stay only if the page is still marked visible. enterTime is not reset here, so
        // a later hidden hint measures from the same start.
        if (isVisibleToUser) {
            long enterBackTime = System.currentTimeMillis();
            long stayTime;
            // Whole seconds, rounded down, with a minimum of 1. Entering at 10,000 ms and pausing
            // at 10,400 ms reports 1, and pausing at 13,700 ms reports 3700 / 1000 = 3.
            if (enterBackTime - enterTime < 1000) { //如果时间小于1s，记数为1
                stayTime = 1;
            } else {
                stayTime = (enterBackTime - enterTime) / 1000; //时间超过1s，得到实际进入页面时间(秒为单位)
            }
            Logger.d("主页耗时" + stayTime);
            EventTracker.track(getActivity(), "exposure", "my_enter", stayTime + "", "");

        }


    }


    /**
     * Pager adapter over the tab list built in initView. Page titles come from each MineTab, and
     * pages come from a different getter for each position.
     */
    private class MineTabPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<MineTab> tabs = new ArrayList<>();

        public MineTabPagerAdapter(FragmentManager fm, ArrayList<MineTab> tabs) {
            super(fm);
            // Replaces the empty default list with the caller's list, so changes to mineTabs after
            // construction would show through.
            this.tabs = tabs;
        }

        /**
         * Same position-to-getter mapping as getItem, but typed as a scroll child, so each tab's
         * fragment must also implement that interface. Any position above 1 uses the third getter.
         */
        public MaFengWoScrollViewAndZoom.ScrollableChild getTabFragment(int position) {
            if (position == 0) {
                return tabs.get(position).getFragments3();
            } else if (position == 1) {
                return tabs.get(position).getFragments();
            } else {
                return tabs.get(position).getFragments2();
            }
        }

        @Override
        public int getCount() {
            // The page count follows the list size, but getItem maps every position above 1 to the
            // same getter.
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 uses getFragments3, 1 uses getFragments, and anything else uses
            // getFragments2. This matches the order in which initView adds the three tabs.
            if (position == 0) {
                return tabs.get(position).getFragments3();
            } else if (position == 1) {
                return tabs.get(position).getFragments();
            } else {
                return tabs.get(position).getFragments2();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab bar reads each page title from the MineTab it was built with.
            return tabs.get(position).getTitle();
        }
    }

    /**
     * Tracks page visits inside the host's pager. Becoming visible records the start time, and
     * becoming hidden reports the stay once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Overwrites any earlier start, so two visible hints in a row measure from the second.
            enterTime = System.currentTimeMillis(); //获取进入页面的时间(毫秒为单位)
        } else {//不可见
            // The zero check skips a hidden hint with no open visit, such as the first hint before
            // the page was ever shown.
            if (enterTime != 0) {
                long exitTime = System.currentTimeMillis();
                long stayTime;
                // Same rounding as onPause: 400 ms reports 1, and 2,999 ms reports 2.
                if (exitTime - enterTime < 1000) { //如果时间小于1s，记数为1
                    stayTime = 1;
                } else {
                    stayTime = (exitTime - enterTime) / 1000; //时间超过1s，得到实际进入页面时间(秒为单位)
                }
                Logger.d("主页耗时" + stayTime);
                //提交时间
                EventTracker.track(getActivity(), "exposure", "my_enter", stayTime + "", "");

                // Reset to 0 so a repeated hidden hint does not report the same visit twice.
                enterTime = 0;
            }
        }
        // The superclass is called last, after this fragment's own tracking state has been
        // updated.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
