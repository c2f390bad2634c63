/*
 * Shows member goods grouped by member level, one horizontal row per group, inside a vertical
 * NestedScrollView. The lazy initData calls getMemberGoods, which stores the user's level and
 * expire values and rebuilds every group. The retry button and the home update event call the same
 * request. An exchange tap compares the stored level and expire with the item's level to choose
 * the membership page, the store page or a toast. The fragment registers with EventBus in initView
 * and unregisters in onDestroy.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.pelberen.R;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.LeBaoMemberGoodsListAdapter;
import com.pelberen.model.lebao.HomeMemberData;
import com.pelberen.model.lebao.MemberData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.MaFengWoScrollView;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页“会员专区”标签页：按会员等级分组的会员商品，每组一行横向列表
 */
public class HomeTabFragment extends BaseFragment implements MaFengWoScrollView.ScrollController {

    private static final String TAB_ID = "tab_id";
    private int tab_id;
    private NestedScrollView mScrollView;
    private LinearLayout mGroupContainer;
    private ImageView list_empty;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    // 当前用户的会员等级（非会员为 0）与是否到期（"0" 未到期）
    private int level = 0;
    /**
     * Null, whether there is no member or no response yet, counts as expired in onExchange, since
     * only the exact string "0" passes.
     */
    private String expire;

    public static HomeTabFragment newInstance(int tab_id) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID, tab_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getInt(TAB_ID);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_home_member;
    }

    @Override
    public void initView(View view) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps this
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLoadView = new LoadingView(view);
        // The spinner stays up until the first response, and the callback hides it whatever the
        // outcome.
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole member request and rebuilds all groups.
                getMemberGoods();
            }
        });
        mLoadError.hide();
        list_empty = view.findViewById(R.id.list_empty);
        mScrollView = view.findViewById(R.id.lebao_home_member_scroll);
        mGroupContainer = view.findViewById(R.id.lebao_home_member_container);
    }

    @Override
    public void initData() {
        getMemberGoods();
    }

    private void getMemberGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("enstr", UserStore.getEnstr(getActivity()) + "");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()) + "");
        HttpUtils.request(ApiUrls.MEMBER_INFO_URL, (response, success) -> {
            mLoadView.hide();
            Logger.d(ApiUrls.MEMBER_INFO_URL + "\n" + params.toString() + "\n" + response);
            if (success) {
                try {
                    MemberData memberData = GsonUtils.getInstance().getGson().fromJson((String) response, MemberData.class);
                    if (memberData.getStatus() == 1000) {
                        mLoadError.hide();
                        MemberData.DataBean.MemberBean member = memberData.getData().getMember();
                        if (member != null) {
                            // parseInt throws on a non-numeric level. The catch below then shows
                            // the parse-failure view, and level and expire keep their previous
                            // values.
                            level = Integer.parseInt(member.getLevel());
                            expire = member.getExpire();
                        } else {
                            // With no member object, level 0 and a null expire send every exchange
                            // tap to the membership page.
                            level = 0;
                            expire = null;
                        }
                        setGoodsGroups(memberData.getData().getLevel_goods());
                    } else {
                        mLoadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadError.setErrorInfo(101, "数据解析失败~", null, R.drawable.load_error);
                    mLoadError.show();
                }
            } else {
                mLoadError.setNetworkError();
                mLoadError.show();
            }
        }, params);
    }

    /**
     * 每个等级一组：组标题 + 横向商品列表；没有商品时显示空图
     */
    private void setGoodsGroups(List<MemberData.DataBean.LevelGoodsBean> levelGoods) {
        // Clearing first keeps a refresh from adding duplicate rows. A null or empty list leaves
        // the container empty and shows the empty image.
        mGroupContainer.removeAllViews();
        if (levelGoods == null || levelGoods.size() == 0) {
            list_empty.setVisibility(View.VISIBLE);
            return;
        }
        list_empty.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (MemberData.DataBean.LevelGoodsBean group : levelGoods) {
            List<HomeMemberData.DataBean.MemberGoodsBean.ListBean> goods = new ArrayList<>();
            if (group.getList() != null) {
                for (MemberData.DataBean.LevelGoodsBean.ListBean data : group.getList()) {
                    // Each item is copied into the bean type the adapter takes. The group's level
                    // and level name are stamped onto it so onExchange can check the level without
                    // the group.
                    HomeMemberData.DataBean.MemberGoodsBean.ListBean temp = new HomeMemberData.DataBean.MemberGoodsBean.ListBean();
                    temp.setCurrency(data.getCurrency());
                    temp.setDescription(data.getDescription());
                    temp.setId(data.getId());
                    temp.setImage(data.getImage());
                    temp.setPrice(data.getPrice());
                    temp.setSold_count(data.getSold_count());
                    temp.setUrl(data.getUrl());
                    temp.setTitle(data.getTitle());
                    temp.setLevel_name(group.getLevel_name());
                    temp.setLevel(group.getLevel());
                    goods.add(temp);
                }
            }
            View groupView = inflater.inflate(R.layout.lebao_item_home_member_group, mGroupContainer, false);
            TextView title = groupView.findViewById(R.id.lebao_item_home_member_group_title);
            title.setText(group.getTitle());
            RecyclerView goodsList = groupView.findViewById(R.id.lebao_item_home_member_group_list);
            goodsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // With nested scrolling off, vertical drags go to the outer NestedScrollView and the
            // row scrolls only sideways.
            goodsList.setNestedScrollingEnabled(false);
            LeBaoMemberGoodsListAdapter adapter = new LeBaoMemberGoodsListAdapter(R.layout.lebao_item_home_member_goods, goods);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                    // Only the exchange button acts. The captured adapter is this group's own, so
                    // position indexes this group's goods.
                    if (v.getId() == R.id.lebao_item_home_member_goods_duihuan) {
                        onExchange(adapter.getItem(position));
                    }
                }
            });
            goodsList.setAdapter(adapter);
            mGroupContainer.addView(groupView);
        }
    }

    /**
     * 兑换：等级相符且会员未到期才进商城；非会员或已到期去会员中心；等级不符提示升级
     */
    private void onExchange(HomeMemberData.DataBean.MemberGoodsBean.ListBean t) {
        // Membership state is checked before the level. Example: level 2 with expire "0" opens the
        // store for a level-2 item and shows the toast for a level-3 item. Level 2 with expire "1"
        // always goes to the membership page.
        if (level == 0 || !"0".equals(expire)) {
            startActivity(new Intent(getActivity(), MemberIndexActivity.class));
        } else if (level == t.getLevel()) {
            Intent intent = new Intent(getActivity(), NewBgbStoreActivity.class);
            // The extra parameters are appended with "&", so the item URL is expected to already
            // carry a query string.
            intent.putExtra("link", t.getUrl() + "&m_enstr=" + UserStore.getEnstr(getActivity()) + "&pop=1");
            startActivity(intent);
        } else {
            ToastUtils.show(getActivity(), "升级成为" + t.getLevel_name() + "，再来兑换哦！");
        }
    }

    /**
     * 页内已滚到顶部时，外层滚动视图才可接管下拉
     */
    @Override
    public boolean canParentIntercept() {
        return mScrollView == null || !mScrollView.canScrollVertically(-1);
    }

    // 首页下拉刷新、开通会员后刷新
    @Subscribe
    public void onHomeUpdateEvent(Event.LebaoHomeUpdateEvent event) {
        // Events before initView has set the container are ignored.
        if (mGroupContainer != null) {
            getMemberGoods();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed fits the cached rootView,
        // whose views stay valid across view re-creation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
