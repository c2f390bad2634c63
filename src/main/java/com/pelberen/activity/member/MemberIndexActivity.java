/*
 * Shows the member centre: one request fetches the user's membership and every level's rights and
 * goods, and the screen is built from that reply. GetData turns the reply into one banner page per
 * level (plus a level-0 page when there is no member record), a rights grid for the selected page,
 * and a goods list grouped by level. The fields level and expire are set during that load and are
 * read later by the banner binder, the goods tap handler, onClick and the rights grid's tap
 * handler, so their behaviour depends on the load having finished. initView must run before
 * GetData, because the callback writes into the banner, grid, adapter and loading views that
 * initView creates. onStart and onPause time each visible stretch and report it as a tracking
 * event.
 */
package com.pelberen.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.integral.MyGridView;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.riskmanagement.RiskModelActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.adapter.LeBaoMoreMemberGoodsListAdapter;
import com.pelberen.model.lebao.HomeMemberData;
import com.pelberen.model.lebao.MemberBannerData;
import com.pelberen.model.lebao.MemberData;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.marqueeview.MarqueeTextView;
import com.pelberen.view.HorizontalProgressHelper;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.view.dialog.TipDialog;
import com.pelberen.view.loading.LoadingView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the header links and the buttons on every banner page all go
 * through the one onClick switch below.
 */
public class MemberIndexActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle set to the newest instance in initView, so other screens can reach the running
     * activity; it keeps pointing at that instance until another one replaces it.
     */
    public static MemberIndexActivity instance = null;
    private RecyclerView mRecyclerView;
    private XBanner member_index_head_xbanner;
    private ImageView member_index_head_xbanner_title;
    /**
     * Banner pages in display order. With no member record, index 0 is the level-0 page and index
     * n is level n; for a member there is no level-0 page, so level n sits at index n - 1.
     * onPageSelected indexes this list by page position, so it must stay in the same order as the
     * banner.
     */
    private ArrayList<MemberBannerData> mList = new ArrayList<>();
    private MyGridView member_index_head_gridview;
    private LeBaoMoreMemberGoodsListAdapter mAdapter;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    /**
     * Set in onStart; onPause subtracts it from the current time to get how long the screen was
     * visible.
     */
    private long enterTime;
    private long outTime;
    /**
     * Created only when the loaded member has expire "1"; after that the goods tap and the rights
     * tap show it again instead of building a new one.
     */
    private TipDialog lebaoMemberDialog;
    /**
     * User's level from the reply; stays 0 when the reply has no member record, and every "level
     * == 0" branch treats that as the non-member case.
     */
    private int level = 0;
    private int grow_value = 0;
    /**
     * Expiry flag kept as a string and compared with "1" and "0"; it keeps its "0" default until a
     * member record supplies a value.
     */
    private String expire="0";

    /**
     * Sends platform, user token and version parameters to the member-info endpoint and builds the
     * whole screen in the callback. A status of 1000 is the only success; any other status shows
     * the reply's "data" text as a toast.
     */
    private void GetData() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("enstr", UserStore.getEnstr(this));
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));

        HttpUtils.request(ApiUrls.MEMBER_INFO_URL, new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean request_success) {
                // Logs the request parameters together with the raw reply before any parsing.
                com.orhanobut.logger.Logger.d(params.toString() + "\n" + o.toString());
                // request_success covers the transport only; a reply that arrives can still carry
                // a non-1000 status, which is handled further down.
                if (request_success) {
                    try {
                        // The reply is read once as a JSONObject just to get the status, and is
                        // parsed a second time with Gson only when the status is 1000.
                        JSONObject object = new JSONObject((String) o);
                        int status = object.optInt("status");
                        if (status == 1000) {
                            // Full typed parse of the same string; everything below reads from
                            // this object.
                            MemberData memberData = GsonUtils.getInstance().getGson().fromJson((String) o, MemberData.class);
                            //会员信息
                            MemberData.DataBean.MemberBean member = memberData.getData().getMember();

                            //会员等级
                            mList.clear();
                            // Clearing mList just above means a repeated load replaces the banner
                            // pages instead of adding a second set. Each level's right entries are
                            // copied into the flat MemberBannerData.RightInfoBean, and every copy
                            // is tagged with its level's name and id so that the grid click
                            // handler can compare a right's level with the user's level.
                            MemberData.DataBean.LevelListBean.Level1Bean level1 = memberData.getData().getLevelList().getLevel_1();
                            ArrayList<MemberBannerData.RightInfoBean> right_infos = new ArrayList<>();
                            // An empty right_info list gives an empty list for this level, and its
                            // page then shows an empty grid.
                            for (int i = 0; i < level1.getRight_info().size(); i++) {
                                MemberData.DataBean.LevelListBean.Level1Bean.RightInfoBeanX right_info = level1.getRight_info().get(i);
                                MemberBannerData.RightInfoBean rightInfo = new MemberBannerData.RightInfoBean(
                                        right_info.getId(),
                                        right_info.getRight_type(),
                                        right_info.getTitle(),
                                        right_info.getUrl(),
                                        right_info.getImage(),
                                        right_info.getLock_image(),
                                        right_info.getImage_two(),
                                        right_info.getHave_right(),
                                        level1.getBase_info().getLevel_name(),
                                        level1.getBase_info().getLevel_id(),
                                        right_info.getTip(),
                                        right_info.getTip_two()
                                );
                                right_infos.add(rightInfo);
                            }
                            // Same copy as for level 1. The nested types differ per level, so each
                            // level needs its own loop even though the fields copied are the same.
                            MemberData.DataBean.LevelListBean.Level2Bean level2 = memberData.getData().getLevelList().getLevel_2();
                            ArrayList<MemberBannerData.RightInfoBean> right_infos2 = new ArrayList<>();
                            for (int i = 0; i < level2.getRight_info().size(); i++) {
                                MemberData.DataBean.LevelListBean.Level2Bean.RightInfoBeanXX right_info = level2.getRight_info().get(i);
                                MemberBannerData.RightInfoBean rightInfo = new MemberBannerData.RightInfoBean(
                                        right_info.getId(),
                                        right_info.getRight_type(),
                                        right_info.getTitle(),
                                        right_info.getUrl(),
                                        right_info.getImage(),
                                        right_info.getLock_image(),
                                        right_info.getImage_two(),
                                        right_info.getHave_right(),
                                        level2.getBase_info().getLevel_name(),
                                        level2.getBase_info().getLevel_id(),
                                        right_info.getTip(),
                                        right_info.getTip_two()
                                );
                                right_infos2.add(rightInfo);
                            }
                            // Level 3 rights, copied the same way as the levels above.
                            MemberData.DataBean.LevelListBean.Level3Bean level3 = memberData.getData().getLevelList().getLevel_3();
                            ArrayList<MemberBannerData.RightInfoBean> right_infos3 = new ArrayList<>();
                            for (int i = 0; i < level3.getRight_info().size(); i++) {
                                MemberData.DataBean.LevelListBean.Level3Bean.RightInfoBeanXXX right_info = level3.getRight_info().get(i);
                                MemberBannerData.RightInfoBean rightInfo = new MemberBannerData.RightInfoBean(
                                        right_info.getId(),
                                        right_info.getRight_type(),
                                        right_info.getTitle(),
                                        right_info.getUrl(),
                                        right_info.getImage(),
                                        right_info.getLock_image(),
                                        right_info.getImage_two(),
                                        right_info.getHave_right(),
                                        level3.getBase_info().getLevel_name(),
                                        level3.getBase_info().getLevel_id(),
                                        right_info.getTip(),
                                        right_info.getTip_two()
                                );
                                right_infos3.add(rightInfo);
                            }
                            // Level 4 rights, copied the same way as the levels above.
                            MemberData.DataBean.LevelListBean.Level4Bean level4 = memberData.getData().getLevelList().getLevel_4();
                            ArrayList<MemberBannerData.RightInfoBean> right_infos4 = new ArrayList<>();
                            for (int i = 0; i < level4.getRight_info().size(); i++) {
                                MemberData.DataBean.LevelListBean.Level4Bean.RightInfoBeanXXXX right_info = level4.getRight_info().get(i);
                                MemberBannerData.RightInfoBean rightInfo = new MemberBannerData.RightInfoBean(
                                        right_info.getId(),
                                        right_info.getRight_type(),
                                        right_info.getTitle(),
                                        right_info.getUrl(),
                                        right_info.getImage(),
                                        right_info.getLock_image(),
                                        right_info.getImage_two(),
                                        right_info.getHave_right(),
                                        level4.getBase_info().getLevel_name(),
                                        level4.getBase_info().getLevel_id(),
                                        right_info.getTip(),
                                        right_info.getTip_two()
                                );
                                right_infos4.add(rightInfo);
                            }
                            // Level 5 rights, copied the same way as the levels above.
                            MemberData.DataBean.LevelListBean.Level5Bean level5 = memberData.getData().getLevelList().getLevel_5();
                            ArrayList<MemberBannerData.RightInfoBean> right_infos5 = new ArrayList<>();
                            for (int i = 0; i < level5.getRight_info().size(); i++) {
                                MemberData.DataBean.LevelListBean.Level5Bean.RightInfoBeanXXXXX right_info = level5.getRight_info().get(i);
                                MemberBannerData.RightInfoBean rightInfo = new MemberBannerData.RightInfoBean(
                                        right_info.getId(),
                                        right_info.getRight_type(),
                                        right_info.getTitle(),
                                        right_info.getUrl(),
                                        right_info.getImage(),
                                        right_info.getLock_image(),
                                        right_info.getImage_two(),
                                        right_info.getHave_right(),
                                        level5.getBase_info().getLevel_name(),
                                        level5.getBase_info().getLevel_id(),
                                        right_info.getTip(),
                                        right_info.getTip_two()
                                );
                                right_infos5.add(rightInfo);
                            }

                            // No member record: a level-0 page is built and put first, so it
                            // becomes banner index 0 and shifts levels 1 to 5 to indices 1 to 5.
                            if (member == null) {
                                // Level 0's rights are read and copied only in this branch; a
                                // member's reply never produces a level-0 page.
                                MemberData.DataBean.LevelListBean.Level0Bean level0 = memberData.getData().getLevelList().getLevel_0();
                                ArrayList<MemberBannerData.RightInfoBean> right_infos0 = new ArrayList<>();
                                for (int i = 0; i < level0.getRight_info().size(); i++) {
                                    MemberData.DataBean.LevelListBean.Level0Bean.RightInfoBean right_info = level0.getRight_info().get(i);
                                    MemberBannerData.RightInfoBean rightInfo = new MemberBannerData.RightInfoBean(
                                            right_info.getId(),
                                            right_info.getRight_type(),
                                            right_info.getTitle(),
                                            right_info.getUrl(),
                                            right_info.getImage(),
                                            right_info.getLock_image(),
                                            right_info.getImage_two(),
                                            right_info.getHave_right(),
                                            level0.getBase_info().getLevel_name(),
                                            level0.getBase_info().getLevel_id(),
                                            right_info.getTip(),
                                            right_info.getTip_two()
                                    );
                                    right_infos0.add(rightInfo);
                                }
                                // The int argument 0 is the level that the loadImage switch and
                                // the level comparisons use. The upgrade target passed here is
                                // level 1's need_growth_value, because reaching level 1 is the
                                // next step for a non-member.
                                mList.add(new MemberBannerData(
                                        "0",
                                        "0",
                                        "0",
                                        null,
                                        0,
                                        "鸽子蛋",
                                        level1.getBase_info().getNeed_growth_value(),//这里获取升级需要的成长值
                                        "0",
                                        "小鸽鸽",
                                        "-1",
                                        right_infos0
                                ));
                                // Fills the grid with level-0 rights for the page that is shown
                                // first, without waiting for a page change.
                                member_index_head_gridview.setAdapter(new MemberRightAdapter(right_infos0));
                            }

                            // Levels 1 to 5 are always added, whether or not a member record
                            // exists. The fixed strings are the page's own level name and the name
                            // of the next level.
                            mList.add(new MemberBannerData(
                                    "1",
                                    level1.getBase_info().getGrowth_value(),//当前值
                                    "0",
                                    null,
                                    1,
                                    "小鸽鸽",
                                    level1.getBase_info().getNeed_growth_value(),//这里获取升级需要的成长值
                                    "0",
                                    "潇洒鸽",
                                    "-1",
                                    right_infos
                            ));
                            mList.add(new MemberBannerData(
                                    "2",
                                    level2.getBase_info().getGrowth_value(),
                                    "0",
                                    null,
                                    2,
                                    "潇洒鸽",
                                    level2.getBase_info().getNeed_growth_value(),
                                    "0",
                                    "犀利鸽",
                                    "-1",
                                    right_infos2
                            ));
                            mList.add(new MemberBannerData(
                                    "3",
                                    level3.getBase_info().getGrowth_value(),
                                    "0",
                                    null,
                                    3,
                                    "犀利鸽",
                                    level3.getBase_info().getNeed_growth_value(),
                                    "0",
                                    "老大鸽",
                                    "-1",
                                    right_infos3
                            ));
                            mList.add(new MemberBannerData(
                                    "4",
                                    level4.getBase_info().getGrowth_value(),
                                    "0",
                                    null,
                                    4,
                                    "老大鸽",
                                    level4.getBase_info().getNeed_growth_value(),
                                    "0",
                                    "传说鸽",
                                    "-1",
                                    right_infos4
                            ));
                            // The top level has an empty next-level name; its "distance to next
                            // level" tip is hidden in the binder when level is 5.
                            mList.add(new MemberBannerData(
                                    "5",
                                    level5.getBase_info().getGrowth_value(),
                                    "0",
                                    null,
                                    5,
                                    "传说鸽",
                                    level5.getBase_info().getNeed_growth_value(),
                                    "0",
                                    "",
                                    "-1",
                                    right_infos5
                            ));

                            // Hands the list to the banner; the loadImage callback set in initView
                            // then binds each page from its MemberBannerData.
                            member_index_head_xbanner.setBannerData(R.layout.item_activity_member_index_head_banner, mList);
                            // A non-member starts on the level-0 page and the field level stays 0.
                            if (member == null) {
                                member_index_head_xbanner.setBannerCurrentItem(0);
                                member_index_head_xbanner_title.setImageResource(R.drawable.member_index_current_tip);
                            } else {
                                member_index_head_xbanner_title.setImageResource(R.drawable.member_index_current_tip2);
                                // Level and growth value arrive as strings; Integer.parseInt
                                // throws NumberFormatException on a non-numeric string, and the
                                // JSONException catch below does not handle that.
                                level = Integer.parseInt(member.getLevel());
                                grow_value = Integer.parseInt(member.getGrowth_value());
                                // A member has no level-0 page, so the page for level n is at
                                // index n - 1. For example, level 3 opens on index 2.
                                member_index_head_xbanner.setBannerCurrentItem(level - 1);
                                expire = member.getExpire();
                                // Replaces the general values on the user's own page with the
                                // member's personal values (growth, frozen growth, expiry date,
                                // progress step, next level), so only that page shows personal
                                // progress.
                                mList.get(level - 1).setGrowth_value(member.getGrowth_value());
                                mList.get(level - 1).setFrozen_growth_value(member.getFrozen_growth_value());
                                mList.get(level - 1).setOverdue_date(member.getOverdue_date());
                                mList.get(level - 1).setLevel(Integer.parseInt(member.getLevel()));
                                mList.get(level - 1).setLevel_name(member.getLevel_name());
                                mList.get(level - 1).setNeed_growth_value(member.getNeed_growth_value());
                                mList.get(level - 1).setGrowth_step(member.getGrowth_step());
                                mList.get(level - 1).setNext_level_name(member.getNext_level_name());
                                mList.get(level - 1).setExpire(member.getExpire());
                                // This local mList hides the field; the field is reached through
                                // MemberIndexActivity.this. The grid starts with the rights of the
                                // user's current level.
                                List<MemberBannerData.RightInfoBean> mList = MemberIndexActivity.this.mList.get(level - 1).getRight_info();
                                member_index_head_gridview.setAdapter(new MemberRightAdapter(mList));

                                // An expired member gets the renewal dialog straight away. Its
                                // confirm button dismisses it and opens the VipRegister link; the
                                // same dialog object is shown again by later taps.
                                if(expire.equals("1")){
                                    lebaoMemberDialog = new TipDialog(MemberIndexActivity.this,
                                            "会员到期","尊敬的" + member.getLevel_name() + "会员，您的会员已于" + member.getOverdue_date() + "到期，请及时续费，以免影响到会员权益的正常使用。",
                                            "马上续费", 17);
                                    lebaoMemberDialog.show();
                                    lebaoMemberDialog.setTipDialogListener(new TipDialog.TipDialogListener() {
                                        @Override
                                        public void onConfirm(View v) {
                                            lebaoMemberDialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.setClass(MemberIndexActivity.this,BigWheelActivity.class);
                                            intent.putExtra("link",ApiUrls.VIP_PAGE_BASE + "VipRegister");
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }

                            // Flattens the goods into one list for the sectioned adapter: for each
                            // level group, a header entry carrying the group title, followed by
                            // one entry per product in that group.
                            List<HomeMemberData.DataBean.MemberGoodsBean> list = new ArrayList<>();
                            List<MemberData.DataBean.LevelGoodsBean> mLevelGoods = memberData.getData().getLevel_goods();
                            for (int i = 0; i < mLevelGoods.size(); i++) {
                                list.add(new HomeMemberData.DataBean.MemberGoodsBean(true, mLevelGoods.get(i).getTitle()));
                                for (int j = 0; j < mLevelGoods.get(i).getList().size(); j++) {
                                    MemberData.DataBean.LevelGoodsBean.ListBean data = mLevelGoods.get(i).getList().get(j);
                                    HomeMemberData.DataBean.MemberGoodsBean.ListBean temp = new HomeMemberData.DataBean.MemberGoodsBean.ListBean();
                                    temp.setCurrency(data.getCurrency());
                                    temp.setDescription(data.getDescription());
                                    temp.setId(data.getId());
                                    temp.setImage(data.getImage());
                                    temp.setPrice(data.getPrice());
                                    temp.setSold_count(data.getSold_count());
                                    temp.setUrl(data.getUrl());
                                    temp.setTitle(data.getTitle());
                                    // Each product keeps its group's level and level name, so the
                                    // tap handler can compare it with the user's level and name
                                    // the level needed in the toast.
                                    temp.setLevel_name(mLevelGoods.get(i).getLevel_name());
                                    temp.setLevel(mLevelGoods.get(i).getLevel());
                                    // Location alternates by position inside the group, restarting
                                    // at each group: j = 0 gives "1", j = 1 gives "2", j = 2 gives
                                    // "1" again.
                                    if (j % 2 == 0) {
                                        temp.setLocation("1");
                                    } else {
                                        temp.setLocation("2");
                                    }
                                    list.add(new HomeMemberData.DataBean.MemberGoodsBean(temp));
                                }
                            }
                            // Replaces the adapter's data with the rebuilt list; the header and
                            // footer added in initView stay in place.
                            mAdapter.setNewData(list);
                            // Success hides the error view that initLoadError showed at start-up.
                            mLoadError.hide();
                            mLoadError.clear();
                        } else {
                            // A reply with a non-1000 status hides the error view as well; the
                            // only feedback is the toast built from the reply's "data" field.
                            mLoadError.hide();
                            mLoadError.clear();
                            ToastUtils.showShort(object.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON only prints the stack trace; the screen
                        // keeps whatever it already showed.
                        e.printStackTrace();
                    }
                } else {
                    // Transport failure: the error view is shown and the banner and list are left
                    // untouched.
                    mLoadError.showError();
                }
                // Runs after every outcome (success, bad status, parse error or transport
                // failure), so the loading view never stays up after a reply.
                mLoadView.hide();
            }
        }, params);
    }

    @Override
    public void initData() {
        // Loading the screen's data means only the member-info request, GetData.
        GetData();
    }

    /**
     * 初始化异常状态界面
     */
    private void initLoadError() {
        // The loading view is shown from creation until the request callback hides it.
        mLoadView = new LoadingView(this);
        mLoadView.show();

        // The error view is also shown at start-up; a finished load hides it, and only a transport
        // failure shows it again.
        mLoadError = new LoadErrorView(this);
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLoadError.show();
    }

    @Override
    public void initView() {
        // Sets instance here, so the static handle points at this activity as soon as its views
        // exist.
        setContentView(R.layout.activity_member_index);
        instance = this;

        initLoadError();
        initTitle("会员中心");
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.member_index_recycleview);
        // Two-column vertical staggered grid for the goods list; the banner and rights grid are
        // not separate views but the adapter's header.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //设置headview
        View root = LayoutInflater.from(this).inflate(R.layout.member_index_head, null);
        // The header is inflated with no parent; it gets attached when it is added to the adapter
        // as a header view further down.
        member_index_head_xbanner = (XBanner) root.findViewById(R.id.member_index_head_xbanner);
        member_index_head_xbanner_title = (ImageView) root.findViewById(R.id.member_index_head_xbanner_title);
        member_index_head_gridview = (MyGridView) root.findViewById(R.id.member_index_head_gridview);
        //成长值
        root.findViewById(R.id.member_index_head_detailgrowvalue).setOnClickListener(this);
        //会员规则
        root.findViewById(R.id.member_index_head_rules).setOnClickListener(this);
        // Called for each banner page that is bound. The page's look is chosen from
        // data.getLevel(), and its content from comparing that level with the field level, so a
        // page shows "current", "locked" or "below current" depending on the user.
        member_index_head_xbanner.loadImage((banner, model, contentView, position) -> {
                MemberBannerData data = (MemberBannerData) model;
                FrameLayout item_activity_member_index_head_banner_bg = (FrameLayout) contentView.findViewById(R.id.item_activity_member_index_head_banner_bg);
                LinearLayout item_activity_member_index_level_bg = (LinearLayout) contentView.findViewById(R.id.item_activity_member_index_level_bg);
                LinearLayout item_activity_member_index_ll = (LinearLayout) contentView.findViewById(R.id.item_activity_member_index_ll);
                LinearLayout item_activity_member_else_ll = (LinearLayout) contentView.findViewById(R.id.item_activity_member_else_ll);


                ImageView item_activity_member_index_level_lock = (ImageView) contentView.findViewById(R.id.item_activity_member_index_level_lock);
                ImageView item_activity_member_index_level_icon = (ImageView) contentView.findViewById(R.id.item_activity_member_index_level_icon);
                TextView item_activity_member_index_level_text = (TextView) contentView.findViewById(R.id.item_activity_member_index_level);
                TextView item_activity_member_index_level_name = (TextView) contentView.findViewById(R.id.item_activity_member_index_level_name);
                TextView tv_tip = (TextView) contentView.findViewById(R.id.item_activity_member_else_tip);
                TextView item_activity_member_index_level_date = (TextView) contentView.findViewById(R.id.item_activity_member_index_level_date);
                TextView item_activity_member_index_grow_value = (TextView) contentView.findViewById(R.id.item_activity_member_index_grow_value);
                TextView item_activity_member_index_grow_value_fozen = (TextView) contentView.findViewById(R.id.item_activity_member_index_grow_value_fozen);
                TextView item_activity_member_index_tvtip = (TextView) contentView.findViewById(R.id.item_activity_member_index_tvtip);
                Button item_activity_member_index_go_next = (Button) contentView.findViewById(R.id.item_activity_member_index_go_next);
                Button btn_shengji = (Button) contentView.findViewById(R.id.item_activity_member_else_shengji);
                ProgressBar mProgressBar = (ProgressBar) contentView.findViewById(R.id.item_activity_member_index_grow_step);
                //查看冻结详情的点击事件
                item_activity_member_index_grow_value_fozen.setOnClickListener(MemberIndexActivity.this);
                //立即升级的点击事件
                item_activity_member_index_go_next.setOnClickListener(MemberIndexActivity.this);
                // The button on non-current pages has the same target as the one on the current
                // page; onClick treats both ids as one case.
                btn_shengji.setOnClickListener(MemberIndexActivity.this);

                // The switch below sets the background, level icon and a level-specific progress
                // drawable; a level outside 0 to 5 keeps whatever the layout provides.
                item_activity_member_index_level_name.setText(data.getLevel_name());
                //加载背景
                switch (data.getLevel()) {
                    case 0:
                        item_activity_member_index_head_banner_bg.setBackgroundResource(R.drawable.member_index_level0_bg);
                        item_activity_member_index_level_icon.setImageResource(R.drawable.member_index_level0_icon);
                        // A new HorizontalProgressHelper is created and started on every bind,
                        // each time with the drawable for the page's level.
                        new HorizontalProgressHelper(MemberIndexActivity.this, mProgressBar, R.drawable.member_level0_horizon_progress_selector).start();
                        break;
                    case 1:
                        item_activity_member_index_head_banner_bg.setBackgroundResource(R.drawable.member_index_level1_bg);
                        item_activity_member_index_level_icon.setImageResource(R.drawable.member_index_level1_icon);
                        new HorizontalProgressHelper(MemberIndexActivity.this, mProgressBar, R.drawable.member_level1_horizon_progress_selector).start();
                        break;
                    case 2:
                        item_activity_member_index_head_banner_bg.setBackgroundResource(R.drawable.member_index_level2_bg);
                        item_activity_member_index_level_icon.setImageResource(R.drawable.member_index_level2_icon);
                        new HorizontalProgressHelper(MemberIndexActivity.this, mProgressBar, R.drawable.member_level2_horizon_progress_selector).start();
                        break;
                    case 3:
                        item_activity_member_index_head_banner_bg.setBackgroundResource(R.drawable.member_index_level3_bg);
                        item_activity_member_index_level_icon.setImageResource(R.drawable.member_index_level3_icon);
                        new HorizontalProgressHelper(MemberIndexActivity.this, mProgressBar, R.drawable.member_level3_horizon_progress_selector).start();
                        break;
                    case 4:
                        item_activity_member_index_head_banner_bg.setBackgroundResource(R.drawable.member_index_level4_bg);
                        item_activity_member_index_level_icon.setImageResource(R.drawable.member_index_level4_icon);
                        new HorizontalProgressHelper(MemberIndexActivity.this, mProgressBar, R.drawable.member_level4_horizon_progress_selector).start();
                        break;
                    case 5:
                        item_activity_member_index_head_banner_bg.setBackgroundResource(R.drawable.member_index_level5_bg);
                        item_activity_member_index_level_icon.setImageResource(R.drawable.member_index_level5_icon);
                        new HorizontalProgressHelper(MemberIndexActivity.this, mProgressBar, R.drawable.member_level5_horizon_progress_selector).start();
                        break;
                }

                //当前会员页
                if (data.getLevel() == level) {
                    //显示字样
                    item_activity_member_index_level_bg.setVisibility(View.VISIBLE);
                    // This is the user's own page: it shows the current-level badge and the detail
                    // block instead of the generic one. For a non-member that is the level-0 page,
                    // because level is 0.
                    item_activity_member_index_level_text.setText("当前等级");
                    item_activity_member_index_level_lock.setVisibility(View.GONE);
                    item_activity_member_index_ll.setVisibility(View.VISIBLE);
                    item_activity_member_else_ll.setVisibility(View.GONE);
                    // growth_step is a decimal string rounded to the nearest whole number; for
                    // example "42.6" gives progress 43. Double.parseDouble throws on null or
                    // non-numeric text.
                    mProgressBar.setProgress((int) Math.round(Double.valueOf(Double.parseDouble(data.getGrowth_step()))));
                    if(level==0){
                        // At level 0 there is no expiry date to show, so the date line is hidden.
                        // The button reads "become member", or "renew" when expire is "1".
                        item_activity_member_index_level_date.setVisibility(View.GONE);

                        item_activity_member_index_tvtip.setText("您还是鸽子蛋，快去获取成长值成为小鸽鸽吧");
                        item_activity_member_index_grow_value.setText(data.getGrowth_value() + "成长值");
                        if(expire.equals("1")){
                            item_activity_member_index_go_next.setText("请续费");
                        }else {
                            item_activity_member_index_go_next.setText("成为会员");
                        }
                    }else {
                        // A member's page shows the expiry date and how much growth is still
                        // needed for the next level, both taken from the personal values written
                        // into this page during the load.
                        item_activity_member_index_grow_value.setText(data.getGrowth_value() + "成长值");
                        item_activity_member_index_level_date.setVisibility(View.VISIBLE);
                        item_activity_member_index_level_date.setText("有效期至" + data.getOverdue_date());

                        item_activity_member_index_tvtip.setText("距"+ data.getNext_level_name() +"会员还需"  + data.getNeed_growth_value() + "成长值");
                        // An expired member sees "renew" instead of "upgrade" on this button;
                        // onClick sends both of them to VipRegister when expire is not "0".
                        if(expire.equals("1")){
                            item_activity_member_index_go_next.setText("请续费");
                        }else {
                            item_activity_member_index_go_next.setText("去升级");
                        }
                    }

                    //是否存在冻结
                    if (data.getFrozen_growth_value().equals("0")) {
                        // Frozen growth value "0" hides the note but keeps its space (INVISIBLE
                        // rather than GONE), so the layout does not shift.
                        item_activity_member_index_grow_value_fozen.setVisibility(View.INVISIBLE);
                    } else {
                        item_activity_member_index_grow_value_fozen.setVisibility(View.VISIBLE);
                        // Any other value, compared as a string, shows the note, and tapping the
                        // note opens the frozen-value dialog in onClick.
                        item_activity_member_index_grow_value_fozen.setText("其中" + data.getFrozen_growth_value() + "成长值冻结中");
                    }

                    //传说鸽隐藏
                    if (level == 5) {
                        // At level 5 there is no next level, so the "growth still needed" tip is
                        // hidden.
                        item_activity_member_index_tvtip.setVisibility(View.INVISIBLE);
                    } else {
                        item_activity_member_index_tvtip.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any page other than the user's own shows the generic block with a single
                    // action button.
                    item_activity_member_else_ll.setVisibility(View.VISIBLE);
                    item_activity_member_index_ll.setVisibility(View.GONE);
                    //判断是否是鸽子蛋
                    if (level == 0) {
                        // Button text depends on the user's level and expire, not on which page is
                        // shown.
                        btn_shengji.setText("成为会员");
                    } else {
                        if(expire.equals("1")){
                            btn_shengji.setText("请续费");
                        }else {
                            btn_shengji.setText("去升级");
                        }
                    }

                    // For example, a level-2 user sees levels 3 to 5 as locked with their growth
                    // targets, and level 1 as "below current" with the button hidden. A non-member
                    // sees every page from level 1 to 5 as locked.
                    if (data.getLevel() > level) {
                        //显示字样
                        item_activity_member_index_level_bg.setVisibility(View.VISIBLE);
                        item_activity_member_index_level_text.setText("未解锁");
                        item_activity_member_index_level_lock.setVisibility(View.VISIBLE);

                        tv_tip.setText("还需" + data.getNeed_growth_value() + "成长值才可升级");
                        btn_shengji.setVisibility(View.VISIBLE);
                    } else {
                        //不显示字样
                        item_activity_member_index_level_bg.setVisibility(View.INVISIBLE);
                        tv_tip.setText("当前高于该等级");
                        btn_shengji.setVisibility(View.INVISIBLE);
                    }
                }
        });

        // Sectioned adapter with one layout for product items and one for group headers; it starts
        // with no data until GetData fills it.
        mAdapter = new LeBaoMoreMemberGoodsListAdapter(R.layout.lebao_item_home_moremember_goods, R.layout.lebao_item_home_moremember_goods_head, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.lebao_home_insurance_footer, null);
        // The banner and rights grid live in the header, so they scroll together with the goods.
        mAdapter.addHeaderView(root);
        mAdapter.addFooterView(footer);
        mRecyclerView.setAdapter(mAdapter);

        // Only page selection matters here; scroll and state changes are ignored.
        member_index_head_xbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes mList directly, which works because the banner was given the
                // same list in the same order. A new adapter is built for each selected page.
                member_index_head_gridview.setAdapter(new MemberRightAdapter(mList.get(position).getRight_info()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //更多会员中的商品点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Of the child views, only the product thumbnail reacts to taps.
                if (view.getId() == R.id.lebao_item_home_more_member_goods_thumb) {
                    HomeMemberData.DataBean.MemberGoodsBean.ListBean t = mAdapter.getItem(position).t;
                    // Only goods of the user's exact level can be redeemed. For example, a level-2
                    // user tapping a level-3 product gets a toast naming level 3, and tapping a
                    // level-1 product gets the same kind of toast.
                    if (level == t.getLevel()) {
                        // A non-expired member opens the store with the product URL plus the user
                        // token and pop=1 appended as extra query parameters.
                        if (expire.equals("0")) {
                            Intent intent = new Intent(MemberIndexActivity.this, NewBgbStoreActivity.class);
                            intent.putExtra("link", t.getUrl() + "&m_enstr=" + UserStore.getEnstr(MemberIndexActivity.this) + "&pop=1");
                            startActivity(intent);
                        } else {
                            // Any expire value other than "0" shows the renewal dialog again
                            // instead of opening the store.
                            lebaoMemberDialog.show();
                        }
                    } else {
                        ToastUtils.show(MemberIndexActivity.this, "升级成为" + t.getLevel_name() + "，再来兑换哦！");
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to the default behaviour; the title's back arrow calls this too.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // One Intent is built and reused by whichever case runs; taps on any id not listed here
        // build it and do nothing with it.
        Intent intent = new Intent();
        switch (v.getId()) {
            //成长值
            case R.id.member_index_head_detailgrowvalue:
                // The growth-value and rules links open in BigWheelActivity, each built from the
                // VIP page base plus a page name.
                intent.setClass(this,BigWheelActivity.class);
                intent.putExtra("link",ApiUrls.VIP_PAGE_BASE + "VipGrowthValue");
                startActivity(intent);
                break;
            //会员规则
            case R.id.member_index_head_rules:
                intent.setClass(this,BigWheelActivity.class);
                intent.putExtra("link",ApiUrls.VIP_PAGE_BASE + "VipRule");
                startActivity(intent);
                break;
            //查看冻结说明
            case R.id.item_activity_member_index_grow_value_fozen:
                // Static explanation of frozen growth value; the empty button text and the
                // trailing int are passed to TipDialog as they stand.
                TipDialog tipDialog = new TipDialog(this,
                        "什么情况下成长值处于冻结状态？",
                        "1、购买保险所获得的成长值，在保单未生效前将处于冻结状态，等待保单生效后成长值即可解冻。\n" +
                                "2、若用户退保，系统将把投保时所获得的成长值自动退还。\n" +
                                "3、冻结中的成长值无法纳入升级计算。",
                        "",3);
                tipDialog.show();
                break;
            //立即升级或者续费
            case R.id.item_activity_member_else_shengji:
            // Both upgrade buttons share one target table: level 0 with expire "0" gives
            // VipExperience, a member with expire "0" gives VipUpgrade, and any other expire value
            // gives VipRegister, whatever the level.
            case R.id.item_activity_member_index_go_next:
                intent.setClass(this,BigWheelActivity.class);
                if(level==0){
                    if(expire.equals("0")){
                        intent.putExtra("link", ApiUrls.VIP_PAGE_BASE + "VipExperience");
                        startActivity(intent);
                    }else {
                        intent.putExtra("link",ApiUrls.VIP_PAGE_BASE + "VipRegister");
                        startActivity(intent);
                    }
                }else {
                    if(expire.equals("0")){
                        intent.putExtra("link", ApiUrls.VIP_PAGE_BASE + "VipUpgrade");
                        startActivity(intent);
                    }else {
                        intent.putExtra("link",ApiUrls.VIP_PAGE_BASE + "VipRegister");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the renewal dialog if one was created, so its window is not left attached
        // after the activity goes away.
        if (lebaoMemberDialog != null) {
            lebaoMemberDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Elapsed time is turned into whole seconds with integer division, with a floor of 1. For
        // example, 2500 ms reports 2, 700 ms reports 1 instead of 0, and 1999 ms also reports 1.
        outTime = System.currentTimeMillis();
        long time = System.currentTimeMillis()-enterTime;
        //说明：如果这个值需要处理为秒，即除以一千，如果毫秒值过小时，除以一千的结果为0
        if (time < 1000) {
            time = 1;
        } else {
            time = time / 1000;
        }
        // Logs the dwell time, then sends it as the "member_enter" exposure event, with the
        // seconds passed as a string.
        com.orhanobut.logger.Logger.d("MemberIndexActivity界面停留了" + time + "秒");
        //埋点上送
        EventTracker.track(this,
                "exposure",
                "member_enter",
                "" + time,
                "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so each start/pause pair measures one visible stretch, including
        // returns from the background.
        enterTime = System.currentTimeMillis();
    }

    /**
     * Adapter for the rights grid. It keeps the list it was given and binds each cell from it; the
     * tap rules for each cell depend on the activity's level and expire fields at the time of the
     * tap.
     */
    private class MemberRightAdapter extends BaseAdapter{
        /**
         * Held by reference; a new adapter is made for each page change instead of swapping this
         * list.
         */
        private List<MemberBannerData.RightInfoBean> rightInfos;

        public MemberRightAdapter(List<MemberBannerData.RightInfoBean> rightInfos) {
            this.rightInfos = rightInfos;
        }

        @Override
        public int getCount() {
            // The grid gets one cell per right in the list.
            return rightInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call with convertView ignored, so each cell's views
            // and click listener come from this call only.
            View root = LayoutInflater.from(MemberIndexActivity.this).inflate(R.layout.item_member_index_head_gridview,null);

            LinearLayout item_member_index_head_gridview_tip = (LinearLayout) root.findViewById(R.id.item_member_index_head_gridview_tip);
            MarqueeTextView item_member_index_head_gridview_horizontalText = (MarqueeTextView) root.findViewById(R.id.item_member_index_head_gridview_horizontalText);
            // The secondary tip scrolls only when it has more than 4 characters; for example, a
            // 6-character tip scrolls and a 3-character one stays still. init runs first, before
            // either call.
            item_member_index_head_gridview_horizontalText.setText(rightInfos.get(position).getTip_two());
            item_member_index_head_gridview_horizontalText.init();
            if(rightInfos.get(position).getTip_two().length()>4){
                item_member_index_head_gridview_horizontalText.startMarquee();
            }else {
                item_member_index_head_gridview_horizontalText.stopMarquee();
            }
            ImageView item_member_index_head_gridview_thumb = (ImageView) root.findViewById(R.id.item_member_index_head_gridview_thumb);
            ImageView item_member_index_head_gridview_lock = (ImageView) root.findViewById(R.id.item_member_index_head_gridview_lock);
            TextView item_member_index_head_gridview_title = (TextView) root.findViewById(R.id.item_member_index_head_gridview_title);
            // An empty secondary tip hides its badge with INVISIBLE, so cells stay the same
            // height.
            if(StringUtils.isEmpty(rightInfos.get(position).getTip_two())){
                item_member_index_head_gridview_tip.setVisibility(View.INVISIBLE);
            }else {
                item_member_index_head_gridview_tip.setVisibility(View.VISIBLE);
            }
            ImageLoader.display(MemberIndexActivity.this,rightInfos.get(position).getImage(),item_member_index_head_gridview_thumb);
            item_member_index_head_gridview_title.setText(rightInfos.get(position).getTitle());
            // have_right "0" means locked: the lock icon is shown and the title is drawn in a
            // darker colour. Any other value clears the icon with resource 0 and uses the lighter
            // colour.
            if(rightInfos.get(position).getHave_right().equals("0")){
                item_member_index_head_gridview_lock.setImageResource(R.drawable.member_index_right_lock);
                item_member_index_head_gridview_title.setTextColor(Color.parseColor("#736250"));
            }else {
                item_member_index_head_gridview_lock.setImageResource(0);
                item_member_index_head_gridview_title.setTextColor(Color.parseColor("#FDD5A4"));
            }

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A locked right only shows its tip as a toast, and nothing at all when the
                    // tip is empty.
                    if(rightInfos.get(position).getHave_right().equals("0")){
                        if(!StringUtils.isEmpty(rightInfos.get(position).getTip())){
                            ToastUtils.show(MemberIndexActivity.this,"" + rightInfos.get(position).getTip());
                        }
                    }else {
                        // A non-member tapping an unlocked right (the level-0 page's rights) only
                        // gets the tip as a toast; there is no navigation at level 0.
                        if(level==0){
                            ToastUtils.show(MemberIndexActivity.this,"" + rightInfos.get(position).getTip());
                        }else {
                            // An expired member gets the renewal dialog instead of the right's
                            // action.
                            if(expire.equals("1")){
                                lebaoMemberDialog.show();
                            }else {
                                // A right shown on another level's page with a non-empty tip shows
                                // that tip, unless its type is multi_bgb. For example, a level-3
                                // user tapping an unlocked right on the level-4 page sees the tip,
                                // while the same right on the level-3 page opens its target.
                                if(Integer.parseInt(rightInfos.get(position).getLevel())!=level
                                        &&!StringUtils.isEmpty(rightInfos.get(position).getTip())
                                        &&!rightInfos.get(position).getHave_right().equals("0")
                                        &&!rightInfos.get(position).getRight_type().equals("multi_bgb")
                                        ){
                                    ToastUtils.show(MemberIndexActivity.this,"" + rightInfos.get(position).getTip());
                                }else {
                                    //按权益类型跳转
                                    Intent intent = new Intent();
                                    // Routes by right type; types not listed in the cases open the
                                    // right's own URL.
                                    switch (rightInfos.get(position).getRight_type()){
                                        case "risk_manage":
                                            intent.setClass(MemberIndexActivity.this,RiskModelActivity.class);
                                            startActivity(intent);
                                            break;
                                        case "free_insurance":
                                            // The right's URL and a fixed code are passed to
                                            // GroupWebActivity as extras.
                                            intent.setClass(MemberIndexActivity.this,GroupWebActivity.class);
                                            intent.putExtra("group_activity_link",rightInfos.get(position).getUrl());
                                            intent.putExtra("group_activity_code",5);
                                            startActivity(intent);
                                            break;
                                        case "withdraw":
                                            intent.setClass(MemberIndexActivity.this, XinwangOpenActivity.class);
                                            startActivity(intent);
                                            break;
                                        case "discount":
                                            intent.setClass(MemberIndexActivity.this, NewBgbStoreActivity.class);
                                            startActivity(intent);
                                            break;
                                        case "multi_bgb":
                                            // Shows an explanation first, and opens the store only
                                            // when the user confirms; cancel just closes the
                                            // dialog. The listener uses the same intent built
                                            // above.
                                            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(MemberIndexActivity.this,"多倍返白鸽币福利","多倍返白鸽币会员权益：每周二会员日，购买平台内任何产品，花费1元赠送10白鸽币",
                                                    "我知道了，这就去购买",false);
                                            confirmDialog2.show();
                                            confirmDialog2.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                                                @Override
                                                public void onConfirm(View v) {
                                                    confirmDialog2.dismiss();
                                                    intent.setClass(MemberIndexActivity.this, NewBgbStoreActivity.class);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onCancel(View v) {
                                                    confirmDialog2.dismiss();
                                                }
                                            });
                                            break;
                                        default:
                                            // Any other right type opens the right's URL in
                                            // BigWheelActivity through the link extra.
                                            intent.setClass(MemberIndexActivity.this, BigWheelActivity.class);
                                            intent.putExtra("link",rightInfos.get(position).getUrl());
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
            return root;
        }
    }
}
