/*
 * Shows one community topic: a header with its title, its post and participant counts and an HTML
 * description, above two tabbed post lists for the same topic. initView reads the topic id and
 * sets up the description WebView and the pager. initData then fetches the header through
 * GetCommunityGroupData. The two tabs are FragmentCommunityTopicList instances created with index
 * 0 and 1, and whichever tab is selected becomes the ScrollableLayout helper listener, so the
 * scrolling header works with the visible list. The WebView is paused, resumed and destroyed along
 * with the activity.
 */
package com.pelberen.activity.community;

import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.event.Event;
import com.pelberen.fragment.ScrollAbleFragment;
import com.pelberen.model.CommunityTopicDetailData;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ListLoadMoreView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.ScrollableLayout;
import com.pelberen.view.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TopicListActivity extends BaseActivity {

    @BindView(R.id.community_topic_avatar)
    ImageView communityTopicAvatar;
    @BindView(R.id.community_topic_title)
    TextView communityTopicTitle;
    @BindView(R.id.community_topic_num)
    TextView communityTopicNum;
    @BindView(R.id.community_topic_release)
    TextView community_topic_release;
    @BindView(R.id.community_topic_more)
    TextView communityTopicMore;
    @BindView(R.id.community_topic_context)
    WebView communityTopicContext;
    @BindView(R.id.slidingTab)
    TabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.head_ll)
    LinearLayout head_ll;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    /**
     * Topic id from the intent extra community_post_tid; it is passed to both tab fragments, to
     * the detail request and to the release screen.
     */
    private String tid;
    /**
     * Only ever set to 1, by initData, so the detail request always asks for page 1.
     */
    private int mPage = 1;
    private TopicListActivity mContext;
    private LoadingDialog mLoadingView;
    private LoadErrorView mLoadError;


    /**
     * Shows the loading dialog at once; GetCommunityGroupData hides it after any reply. The retry
     * button reruns initData.
     */
    private void initLoadError() {
        mLoadingView = new LoadingDialog(mContext);
        mLoadingView.showLoading();
        mLoadError = new LoadErrorView(mContext);
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mLoadError.hideError();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        mContext = this;
        initTitle("话题");

        initLoadError();

        // Read before initFragmentPager, because the fragments are created with it.
        tid = getIntent().getStringExtra("community_post_tid");
        // 支持javascript
        communityTopicContext.getSettings().setJavaScriptEnabled(true);
        communityTopicContext.setWebChromeClient(new WebChromeClient());
        communityTopicContext.setWebViewClient(new WebViewClient());
        initFragmentPager(viewPager, slidingTab, scrollableLayout);

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // A currentY below the header height means part of the header is still visible.
                // Each such scroll callback posts a new event, so subscribers may get many events
                // in a row.
                if (currentY < head_ll.getHeight()) {
                    EventBus.getDefault().post(new Event.UpDateLisCommunityItemChangeEvent());
                }
            }
        });
    }

    /**
     * The adapter and the page listener share one fragment list, so a fragment's index is also its
     * tab index. Each fragment must implement ListLoadMoreView.HelperListener, or the casts fail
     * with a ClassCastException.
     */
    public void initFragmentPager(ViewPager vp_info, TabLayout tlTitle, ScrollableLayout scrollableLayout) {
        final List<ScrollAbleFragment> fragments = new ArrayList<>();
        fragments.add(FragmentCommunityTopicList.newInstance(0, tid));
        fragments.add(FragmentCommunityTopicList.newInstance(1, tid));
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("精选");
        vp_info.setAdapter(new TopicPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The first fragment is registered directly, because selecting page 0 on a pager that
        // already starts there does not call onPageSelected.
        scrollableLayout.getHelper().setHelperListener((ListLoadMoreView.HelperListener) fragments.get(0));

        // Tab titles come from the adapter's getPageTitle, so titles needs an entry for each
        // fragment.
        tlTitle.setupWithViewPager(vp_info);
        vp_info.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the helper listener to the newly selected fragment, so scroll handling
                // follows the visible list.
                scrollableLayout.getHelper().setHelperListener((ListLoadMoreView.HelperListener) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_info.setCurrentItem(0);
    }

    @OnClick({R.id.community_topic_more, R.id.community_topic_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.community_topic_more:
                finish();
                break;
            case R.id.community_topic_release:
                Intent intent = new Intent();
                // Posting to the topic needs a login; guests go to the SMS login screen instead.
                if (UserStore.isLogin(getApplicationContext())) {
                    intent.setClass(this, CommunityReleaseActivity.class);
                    intent.putExtra("community_post_tid", tid);
                    startActivity(intent);
                } else {
                    intent.setClass(this, LoginSmsActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void initData() {
        mPage = 1;
        GetCommunityGroupData(mPage, tid);
    }

    /**
     * Loads the topic header only; the fragments fill the post lists. A status of 1000 sets the
     * title, the count line from the post count and join count, and the description. Any other
     * status toasts the reply's data text and shows the load-failed error, and a network failure
     * shows the network error. The loading dialog is hidden after any reply.
     */
    private void GetCommunityGroupData(int page, String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("p", "" + page);
        params.put("tid", tid);
        HttpUtils.request("http://api.example/v7_9/Circle/topicDetail", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {

                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        if (object.optInt("status") == 1000) {
                            CommunityTopicDetailData callbackData = GsonHelper.getInstance().getGson().fromJson((String) data, CommunityTopicDetailData.class);

                            CommunityTopicDetailData.DataBean.TopicInfoBean topic_info = callbackData.getData().getTopic_info();
                            communityTopicTitle.setText(topic_info.getSubject());
                            communityTopicNum.setText(callbackData.getData().getCount() + "篇帖子" + "·" + topic_info.getJoin_num() + "人参与");

                            // The description is rendered as HTML with a null base URL, so
                            // relative links in it have no site to resolve against.
                            communityTopicContext.loadDataWithBaseURL(null, topic_info.getDesc(), "text/html", "utf-8", null);

                            mLoadError.hideError();
                        } else {
                            ToastUtils.show(object.optString("data"));
                            mLoadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.showError();
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged and leaves the header blank; the dialog
                        // is still hidden below.
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.setNetworkError();
                    mLoadError.showError();
                }
                mLoadingView.hideLoading();
            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is cleared so it is not
        // used again.
        if (communityTopicContext != null) {
            communityTopicContext.destroy();
            communityTopicContext = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity, so its extra processing such as
        // animations stops while the screen is hidden.
        communityTopicContext.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        communityTopicContext.onResume();
    }

    /**
     * ViewPager适配器
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter {
        private List<ScrollAbleFragment> fragments;
        private List<String> titles;

        /**
         * Keeps the given lists as they are. getCount follows the fragment list, so titles must be
         * at least as long.
         */
        public TopicPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
