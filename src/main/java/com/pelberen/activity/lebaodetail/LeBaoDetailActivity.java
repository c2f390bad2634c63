/*
 * Shows one article's detail page. It fetches the article by the id from the starting intent and
 * fills a sized image banner, address and topic tags, an HTML body in a WebView, product
 * recommendation rows and a short comment list. The user can collect, share, comment, reply to and
 * delete comments, and edit or delete their own article. getDetailData is the only loader: with
 * its flag false it rebuilds the whole page, and with true it refreshes only the comment list and
 * count, which is how comment submission, comment deletion and an OK result from the comment list
 * screen show new comments. shareInfo, p_code, isMy and the tag list are set only by loads, so
 * sharing, the author panel and recommendation clicks depend on a full load having succeeded
 * first.
 */
package com.pelberen.activity.lebaodetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.chelun.ImageEnlargeActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.model.lebao.DetailBannerData;
import com.pelberen.model.lebao.DetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CommentDialog;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.view.dialog.ConfirmDialog5;
import com.pelberen.view.dialog.IntegralDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayout;
import com.pelberen.view.loading.LoadingView;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * ================================================
 * 乐保-详情
 * ================================================
 */

public class LeBaoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Image carousel at the top; each full load sets its height from the article's image size, and
     * setBanner supplies its pages.
     */
    private XBanner mBanner;
    /**
     * Banner position label (1-based), banner page count, and the collect count shown beside the
     * collect icon.
     */
    private TextView lebao_detail_banner_index, lebao_detail_banner_total, lebao_detail_comments_collect_num;
    private ImageView lebao_detail_avatar_blogger, lebao_detail_comments_collect;
    private TextView lebao_detail_time;// 发布时间
    private TextView lebao_detail_title; // 标题
    private TagFlowLayout lebao_detail_topiclist; // 话题标签 & 地址
    private WebView lebao_detail_webview; // 文章正文
    private RecyclerView lebao_detail_comments_list; // 评论列表
    private TextView lebao_detail_name_blogger, lebao_detail_to_comment;
    private ImageView lebao_detail_avatar_mine;

    private LoadingView mLoadView;
    private LoadErrorView mLoadError;

    /**
     * Assigned only in initView; the collect icon's real state comes from the detail response and
     * from toCollect replies, not from this flag.
     */
    private boolean iscollect;

    private LeBaoDetailCommentsAdapter leBaoDetailCommentsAdapter; // 评论列表适配器

    private LinearLayout lebao_detail_recommend_list; // 文章内商品推荐列表
    private LinearLayout lebao_detail_recommend_ll; // 文章内商品推荐父布局
    /**
     * Set from every detail response. Any non-zero value shows the author panel, and the value is
     * passed to the comment list screen opened from the two "more" controls.
     */
    private int isMy = 0;// 是否自己的文章 1: 是, 0:否

    private LeBaoDetailActivity instance = null;

    private String mineHeadImage;

    private LinearLayout lebao_detail_article_auth;// 作者专属
    private LinearLayout lebao_detail_article_blogger;

    /**
     * These four fields form the reply target together. Click handlers set them before the comment
     * dialog opens, the write-comment button clears all four for a top-level comment, and
     * toComment sends whatever values they hold when the dialog submits.
     */
    private String pid = "";// 评论ID 回复评论时传入 一级评论时为空
    private String uid = "";// 被评论用户ID
    private String user_type = "";// 被评论用户类型
    private String first_comment_id = "";// 第一个评论的id 如果是回复一级评论 此值与PID相同，，，回复二级评论此值为一级评论的ID
    /**
     * A single dialog is reused for every comment and reply; its submit listener dismisses it and
     * then calls toComment with the entered text.
     */
    private CommentDialog LebaoCommentDialog;// 评论框

    /**
     * Request code for the comment list screen; onActivityResult reloads only the comments when
     * that screen returns RESULT_OK under this code.
     */
    private static final int REQUEST_COMMENTLIST_REFRESH = 100;

    /**
     * user_id comes from the local user store and is compared with each comment's uid to choose
     * between delete and reply; detail_id, type and tab_id come from the starting intent.
     */
    private String user_id, userName, detail_id, type;
    /**
     * Static, so getShareText hands code outside this activity the share count view of the most
     * recently created instance.
     */
    private static TextView lebao_detail_share_num;
    private ImageView lebao_detail_comments_list_more2;// 评论列表图标
    private TextView lebao_detail_comments_list_more;// 评论列表加载更多
    private TextView lebao_detail_comments_list_more2_num;// 评论数
    private ImageView lebao_detail_share;// 分享
    /**
     * Read from the intent with a default of 0 and sent back unchanged, together with type, in the
     * collect-change event.
     */
    private int tab_id;// 当前详情所在更多界面的tabID
    /**
     * Set on each full load and shown beside the collect icon; toCollect writes the returned count
     * straight to the view and does not update this field.
     */
    private String collect_count;// 收藏人数

    /**
     * Start empty and are overwritten from the article on each full load. The address tag opens
     * the map only when all three are non-empty and neither coordinate is the string "0.0".
     */
    private String address = "", address_lat = "", address_lon = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_le_bao_detail);
        instance = null;

        // Must run before any load: it creates and shows the loading view, and it creates the
        // error view whose retry button reruns a full load.
        initLoadError();

        // Read once when the screen is created, so a change of login while this screen is open is
        // not picked up until the activity is recreated.
        userName = UserStore.getUserName(this);
        mineHeadImage = UserStore.getHeadImage(this);
        user_id = UserStore.getUserId(this);

        mBanner = findViewById(R.id.detail_banner);
        lebao_detail_banner_index = findViewById(R.id.lebao_detail_banner_index);
        lebao_detail_avatar_blogger = findViewById(R.id.lebao_detail_avatar_blogger);
        lebao_detail_name_blogger = findViewById(R.id.lebao_detail_name_blogger);
        lebao_detail_title = findViewById(R.id.lebao_detail_title);
        lebao_detail_time = findViewById(R.id.lebao_detail_time);
        lebao_detail_avatar_mine = findViewById(R.id.lebao_detail_avatar_mine);
        lebao_detail_banner_total = findViewById(R.id.lebao_detail_banner_total);
        lebao_detail_topiclist = findViewById(R.id.lebao_detail_topiclist);
        lebao_detail_webview = findViewById(R.id.lebao_detail_webview);
        lebao_detail_comments_list = findViewById(R.id.lebao_detail_comments_list);
        lebao_detail_comments_collect = findViewById(R.id.lebao_detail_comments_collect);
        lebao_detail_to_comment = findViewById(R.id.lebao_detail_to_comment);
        lebao_detail_comments_list_more = findViewById(R.id.lebao_detail_comments_list_more);
        lebao_detail_share_num = findViewById(R.id.lebao_detail_share_num);
        lebao_detail_comments_list_more2_num = findViewById(R.id.lebao_detail_comments_list_more2_num);
        lebao_detail_comments_collect_num = findViewById(R.id.lebao_detail_comments_collect_num);
        lebao_detail_comments_list_more2 = findViewById(R.id.lebao_detail_comments_list_more2);
        lebao_detail_share = findViewById(R.id.lebao_detail_share);

        lebao_detail_recommend_list = findViewById(R.id.lebao_detail_recommend_list);
        lebao_detail_recommend_ll = findViewById(R.id.lebao_detail_recommend_ll);

        ImageView lebao_detail_back = findViewById(R.id.lebao_detail_back);

        // 点击事件
        findViewById(R.id.lebao_detail_comments_collect_ll).setOnClickListener(this);
        lebao_detail_back.setOnClickListener(this);
        lebao_detail_comments_list_more.setOnClickListener(this);
        findViewById(R.id.lebao_detail_comments_list_more2_ll).setOnClickListener(this);
        lebao_detail_to_comment.setOnClickListener(this);
        findViewById(R.id.lebao_detail_share_ll).setOnClickListener(this);

        lebao_detail_webview.getSettings();

        lebao_detail_article_auth = findViewById(R.id.lebao_detail_article_auth);
        lebao_detail_article_blogger = findViewById(R.id.lebao_detail_article_blogger);

        findViewById(R.id.lebao_detail_article_edit).setOnClickListener(this);
        findViewById(R.id.lebao_detail_article_detele).setOnClickListener(this);

        // The icon starts as uncollected; a full detail response replaces it with the article's
        // real collect state.
        iscollect = false;

        if (iscollect) {
            lebao_detail_comments_collect.setImageResource(R.drawable.lebao_detail_collect);
        } else {
            lebao_detail_comments_collect.setImageResource(R.drawable.lebao_detail_uncollect);
        }

        LebaoCommentDialog = new CommentDialog(LeBaoDetailActivity.this);
        LebaoCommentDialog.setOnCommentSubmitListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                LebaoCommentDialog.dismiss();

                toComment(comment);

            }
        });

        // Created with no data; every load replaces its contents through setNewData.
        leBaoDetailCommentsAdapter = new LeBaoDetailCommentsAdapter(R.layout.lebao_item_lebao_detail_comments_list, null, 1);

        lebao_detail_comments_list.setAdapter(leBaoDetailCommentsAdapter);
        lebao_detail_comments_list.setLayoutManager(new LinearLayoutManager(this));
        lebao_detail_comments_list.setNestedScrollingEnabled(false);
        lebao_detail_comments_list.setFocusable(false);

        // Tapping a top-level comment copies its id into both pid and first_comment_id, along with
        // its author's uid and type. If the author's uid equals the current user's id, the comment
        // is offered for deletion; otherwise the shared comment dialog opens with a reply hint
        // naming the author. The delete confirmation reads pid when it fires, so it deletes
        // whichever comment was tapped last.
        leBaoDetailCommentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                pid = leBaoDetailCommentsAdapter.getItem(position).getId();
                uid = leBaoDetailCommentsAdapter.getItem(position).getUid();
                user_type = leBaoDetailCommentsAdapter.getItem(position).getUser_type();
                first_comment_id = leBaoDetailCommentsAdapter.getItem(position).getId();

                com.orhanobut.logger.Logger.d(pid + "");

                // A null comment uid counts as someone else's comment, and a null user_id never
                // matches either, so in both cases the reply dialog opens.
                if (leBaoDetailCommentsAdapter.getItem(position).getUid() != null &&
                        leBaoDetailCommentsAdapter.getItem(position).getUid().equals(user_id)) {
                    final ConfirmDialog5 mConfirmDialog5 = new ConfirmDialog5(LeBaoDetailActivity.this, "删除评论");
                    mConfirmDialog5.show();
                    mConfirmDialog5.setDeleteCommentListener(new ConfirmDialog5.DeleteCommentListener() {
                        @Override
                        public void onDelete(View view) {

                            toCommentDetele(pid);

                        }
                    });
                } else {
                    LebaoCommentDialog.showWithHint("回复 " + leBaoDetailCommentsAdapter.getItem(position).getNickname());

                }

            }
        });

        // Taps on a nested reply set pid to the reply's own id and take first_comment_id from the
        // adapter, so the server receives both the direct target and its top-level comment. The
        // same own-uid test as for top-level comments decides between delete and reply.
        leBaoDetailCommentsAdapter.setReplyListener(new LeBaoDetailCommentsAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(LinearLayout view, final List<DetailData.DataBean.CommentBean.ReplyListBean> beans, int position, String first_comment_id, int photo) {

                pid = beans.get(position).getId();
                uid = beans.get(position).getUid();
                user_type = beans.get(position).getUser_type();
                LeBaoDetailActivity.this.first_comment_id = first_comment_id;

                com.orhanobut.logger.Logger.d(pid + "");

                if (beans.get(position).getUid() != null && beans.get(position).getUid().equals(user_id)) {

                    final ConfirmDialog5 mConfirmDialog4 = new ConfirmDialog5(LeBaoDetailActivity.this, "删除评论");
                    mConfirmDialog4.show();
                    mConfirmDialog4.setDeleteCommentListener(new ConfirmDialog5.DeleteCommentListener() {
                        @Override
                        public void onDelete(View view) {

                            toCommentDetele(pid);

                        }
                    });
                } else {

                    LebaoCommentDialog.showWithHint("回复 " + beans.get(position).getNickname());
                }

            }

            // Opens the comment list screen for this article without the isMy extra that the two
            // "more" controls send; a RESULT_OK return reloads the comments.
            @Override
            public void onMoreClick() {
                Intent mIntent = new Intent(LeBaoDetailActivity.this, DialogActivity.class);
                mIntent.putExtra("detail_id", detail_id);
                startActivityForResult(mIntent, REQUEST_COMMENTLIST_REFRESH);
            }
        });
        // The tag with id "-1" is the address tag added during a full load. It opens the map only
        // with a usable address and coordinates; for example, a latitude of "0.0" produces the
        // "location missing" toast instead. Any other tag opens the topic list with that tag's
        // title and id.
        lebao_detail_topiclist.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                if (searchHistoryList.get(position).getId().equals("-1")) {
                    if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(address_lat) && !StringUtils.isEmpty(address_lon)
                            && !address_lat.equals("0.0") && !address_lon.equals("0.0")) {

                        Intent intent = new Intent(LeBaoDetailActivity.this, LebaoMapActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("address_lat", address_lat);
                        intent.putExtra("address_lon", address_lon);
                        startActivity(intent);

                    } else {
                        ToastUtils.show("位置不存在");
                    }
                } else {
                    Intent intent = new Intent(LeBaoDetailActivity.this, TopicListActivity.class);
                    intent.putExtra("topic_title", searchHistoryList.get(position).getTitle());
                    intent.putExtra("topic_id", searchHistoryList.get(position).getId());
                    startActivity(intent);
                }
                return false;
            }
        });

        // Reads from searchHistoryList, the same list the click listener indexes, so positions
        // line up. The address tag shows the location icon and its raw text, and topic tags get a
        // "#" prefix, so a topic titled "Travel" shows as "#Travel".
        adapter = new TagAdapter<DetailData.DataBean.AboutTopicBean>(searchHistoryList) {

            @Override
            public View getView(FlowLayout parent, int position, DetailData.DataBean.AboutTopicBean s) {

                View inflate = LayoutInflater.from(LeBaoDetailActivity.this).inflate(R.layout.lebao_item_detail_topic,
                        lebao_detail_topiclist, false);
                TextView tagTextView = inflate.findViewById(R.id.lebao_item_detail_topic_tv);
                ImageView lebao_item_detail_topic_address = inflate.findViewById(R.id.lebao_item_detail_topic_address);

                if (searchHistoryList.get(position).getId().equals("-1")) {
                    lebao_item_detail_topic_address.setVisibility(View.VISIBLE);
                    tagTextView.setText(s.getTitle());
                } else {
                    lebao_item_detail_topic_address.setVisibility(View.GONE);
                    tagTextView.setText("#" + s.getTitle());
                }

                return inflate;
            }
        };
        lebao_detail_topiclist.setAdapter(adapter);

        // 传递过来的值
        detail_id = getIntent().getStringExtra("detail_id");
        type = getIntent().getStringExtra("type");
        tab_id = getIntent().getIntExtra("tab_id", 0);

        // 乐保详情的友盟统计
        Map map = new HashMap<>();
        map.put("detail_id", "" + detail_id);
        MobclickAgent.onEventObject(this, "contentDetail", map);
    }

    @Override
    public void initData() {
        // The first load is a full one, so share info, tags, body, banner and comments are all
        // filled.
        getDetailData(detail_id, false);
    }

    /**
     * 获取详情数据
     */
    private void getDetailData(String detail_id, final boolean leftcount) {
        // With leftcount false, the callback rebuilds the whole page. With true, it refreshes only
        // the comment list, the "more" label and the comment count, then returns early, leaving
        // share info, tags, body, banner and recommendations unchanged.
        final Map params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        params.put("enstr", UserStore.getEnstr(this));
        params.put("id", detail_id);
        com.pelberen.utils.HttpUtils.request(ApiUrls.LEBAO_DETAIL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean success) {

                // Logs the request parameters and the raw response of every call.
                com.orhanobut.logger.Logger.d(params.toString() + "\n" + data.toString());
                if (success) {

                    try {
                        JSONObject object = new JSONObject((String) data);
                        // Any status other than 1000 shows the error view with the server's data
                        // text and stops there; only 1000 goes on to parsing.
                        if (object.optInt("status") != 1000) {
                            mLoadError.showError(101, object.optString("data"), null, R.drawable.load_error);
                            mLoadView.hide();
                            return;
                        }
                        mLoadError.hide();

                        // The same raw string is parsed twice: first as a JSONObject for the
                        // status check, then with Gson into the typed model.
                        DetailData mDetailData = GsonUtils.getInstance().getGson().fromJson((String) data, DetailData.class);

                        if (null == mDetailData) {
                            mLoadView.hide();
                            return;
                        }

                        // Checked before the comments-only branch, so a refresh after commenting
                        // can also show the points dialog when the response flags it.
                        if (mDetailData.getData().getIsGiveIntegral() == 1) {
                            new IntegralDialog(LeBaoDetailActivity.this, true).show();
                        }

                        // p_code is stored before the recommendation rows are built; each row
                        // reads the field when tapped and forwards it to the product screen.
                        p_code = mDetailData.getData().getP_code();
                        isMy = mDetailData.getData().getIsMy();

                        // This only ever shows the author panel; a later response with isMy 0 does
                        // not hide it.
                        if (isMy != 0) {
                            lebao_detail_article_auth.setVisibility(View.VISIBLE);
                        }

                        DetailData.DataBean.DetailBean bean = mDetailData.getData().getDetail();

                        // Comments-only refresh. Three or more comments show the blue "view more"
                        // link, one or two make it INVISIBLE (it keeps its space), and none clears
                        // the list and shows the grey "no comments" label. The comment count is
                        // then updated, and the loading view is hidden here because of the early
                        // return.
                        if (leftcount) {
                            if (mDetailData.getData().getComment().size() > 0) {

                                leBaoDetailCommentsAdapter.setNewData(mDetailData.getData().getComment());

                                if (mDetailData.getData().getComment().size() >= 3) {

                                    lebao_detail_comments_list_more.setVisibility(View.VISIBLE);
                                    lebao_detail_comments_list_more.setText("查看更多评论 >");
                                    lebao_detail_comments_list_more.setTextColor(Color.parseColor("#0091FF"));
                                } else {

                                    lebao_detail_comments_list_more.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                leBaoDetailCommentsAdapter.setNewData(null);

                                lebao_detail_comments_list_more.setVisibility(View.VISIBLE);
                                lebao_detail_comments_list_more.setText("暂无评论");
                                lebao_detail_comments_list_more.setTextColor(Color.parseColor("#999999"));
                            }

                            lebao_detail_comments_list_more2_num.setText(bean.getComment_count());
                            mLoadView.hide();
                            return;
                        } else {
                            // Share info is replaced only on full loads; the share button reads
                            // this field.
                            shareInfo = mDetailData.getData().getShareInfo();
                        }

                        // Tags are rebuilt from scratch: the address tag comes first with id "-1"
                        // when the address is non-empty, then the topics. For example, an address
                        // plus two topics gives three tags, with the address at position 0.
                        searchHistoryList.clear();
                        address = bean.getAddress();
                        address_lat = bean.getLat();
                        address_lon = bean.getLng();
                        if (!StringUtils.isEmpty(address)) {
                            searchHistoryList.add(new DetailData.DataBean.AboutTopicBean("-1", address + ""));
                        }

                        searchHistoryList.addAll(mDetailData.getData().getAboutTopic());

                        adapter.notifyDataChanged();

                        List<DetailData.DataBean.ProductBean> list = mDetailData.getData().getProduct();

                        // 有无商品推荐
                        if (list != null && list.size() > 0) {
                            lebao_detail_recommend_ll.setVisibility(View.VISIBLE);
                            addRecommendList(list);
                        } else {
                            lebao_detail_recommend_ll.setVisibility(View.GONE);
                        }

                        // banner尺寸
                        int image_width = Integer.parseInt(bean.getImage_width());
                        int image_height = Integer.parseInt(bean.getImage_height());

                        float a = image_height;
                        float b = image_width;

                        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mBanner.getLayoutParams();

                        float screenWidth = DensityUtils.getScreenWidth((Context) LeBaoDetailActivity.this);
                        float screenLength = DensityUtils.getScreenHeight((Context) LeBaoDetailActivity.this);

                        // A height-to-width ratio under 1.5 gives full screen width with the
                        // height scaled to keep the aspect: a 1080x1440 image on a 1080-wide
                        // screen has ratio 1.33, so its height is 1080/1080*1440 = 1440. Taller
                        // images are capped at 60% of screen height, so a 1080x2160 image (ratio
                        // 2.0) on a 2340-tall screen gets 1404. A zero width yields Infinity or
                        // NaN, both of which fail the test and take the capped branch.
                        if ((0.0f + a) / (0.0f + b) < 1.5) {
                            ll.width = (int) screenWidth;
                            ll.height = (int) ((0.0f + screenWidth) / b * a);
                        } else {
                            ll.width = (int) screenWidth;
                            ll.height = (int) (screenLength * 0.6);
                        }

                        mBanner.setLayoutParams(ll);

                        com.orhanobut.logger.Logger.d("屏幕长度=" + screenLength + "图片高度" + image_height);
                        // 设置头像
                        ImageLoader.loadAvatar(LeBaoDetailActivity.this, bean.getHead_img(), lebao_detail_avatar_blogger);
                        // 自己的头像
                        ImageLoader.loadAvatar(LeBaoDetailActivity.this, mineHeadImage, lebao_detail_avatar_mine);

                        // 收藏状态
                        if (bean.getIsCollect() == 1) {
                            lebao_detail_comments_collect.setImageResource(R.drawable.lebao_detail_collect);
                        } else {
                            lebao_detail_comments_collect.setImageResource(R.drawable.lebao_detail_uncollect);
                        }
                        // 设置时间
                        lebao_detail_time.setText(bean.getC_time().substring(0, 10) + "发布");

                        // 设置博主
                        lebao_detail_name_blogger.setText(bean.getNickname());

                        // 标题
                        String title = StringUtils.prepareForDecode(bean.getTitle());
                        String newTitle = URLDecoder.decode(title, "UTF-8");
                        lebao_detail_title.setText(newTitle);
                        // 分享数
                        lebao_detail_share_num.setText(bean.getShare_count());

                        collect_count = bean.getCollect_count();
                        lebao_detail_comments_collect_num.setText(collect_count);

                        lebao_detail_comments_list_more2_num.setText(bean.getComment_count());

                        // banner图
                        setBanner(bean.getImage_list());

                        //文本
                        String content = StringUtils.prepareForDecode(bean.getContent());
                        String newText = URLDecoder.decode(content, "UTF-8");

                        com.orhanobut.logger.Logger.d("编码前：" + content);
                        com.orhanobut.logger.Logger.d("编码后：" + newText);

                        // The decoded body passes through getNewData to fit images to the screen,
                        // then loads as UTF-8 HTML with a null base URL.
                        lebao_detail_webview.loadDataWithBaseURL(null, getNewData(newText), "text/html", "utf-8", null);

                        // 评论
                        if (mDetailData.getData().getComment().size() > 0) {

                            leBaoDetailCommentsAdapter.setNewData(mDetailData.getData().getComment());

                            if (mDetailData.getData().getComment().size() >= 3) {

                                lebao_detail_comments_list_more.setVisibility(View.VISIBLE);
                                lebao_detail_comments_list_more.setText("查看更多评论 >");
                                lebao_detail_comments_list_more.setTextColor(Color.parseColor("#0091FF"));
                            } else {

                                lebao_detail_comments_list_more.setVisibility(View.INVISIBLE);
                            }
                        } else {

                            lebao_detail_comments_list_more.setVisibility(View.VISIBLE);
                            lebao_detail_comments_list_more.setText("暂无评论");
                            lebao_detail_comments_list_more.setTextColor(Color.parseColor("#999999"));

                        }
                        // When the audit status is "3", a dialog shows the server's reason with a
                        // re-edit button that opens the release screen for this article;
                        // cancelling dismisses the dialog and finishes this activity.
                        if (mDetailData.getData().getDetail().getAudit_status().equals("3")) {
                            final ConfirmDialog2 mConfirmDialog1 = new ConfirmDialog2(LeBaoDetailActivity.this, mDetailData.getData().getDetail().getReason(), "重新编辑");
                            mConfirmDialog1.show();
                            mConfirmDialog1.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(LeBaoDetailActivity.this, LeBaoReleaseActivity.class);
                                    intent.putExtra("detail_id", LeBaoDetailActivity.this.detail_id);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel(View view) {
                                    mConfirmDialog1.dismiss();
                                    LeBaoDetailActivity.this.finish();
                                }

                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // A failed request shows the network error state, and its retry does a full
                    // load.
                    mLoadError.setNetworkError();
                    mLoadError.show();
                }

                // Reached on every path that doesn't return early, so the loading view is hidden
                // after both success and failure.
                mLoadView.hide();

            }
        }, params);
    }

    /**
     * 添加商品推荐列表
     */
    private void addRecommendList(final List<DetailData.DataBean.ProductBean> List) {

        // Clears the previous rows first so a second full load does not append duplicates.
        lebao_detail_recommend_list.removeAllViews();

        for (int i = 0; i < List.size(); i++) {

            // With a null root, the layout's top-level layout_* attributes are ignored, and
            // addView gives the row the container's default params.
            View inflate = LayoutInflater.from(this).inflate(R.layout.lebao_item_detail_recommend, null);

            ImageView lebao_item_detail_recommend_thumb = inflate.findViewById(R.id.lebao_item_detail_recommend_thumb);
            TextView lebao_item_detail_recommend_title = inflate.findViewById(R.id.lebao_item_detail_recommend_title);
            TextView lebao_item_detail_recommend_content = inflate.findViewById(R.id.lebao_item_detail_recommend_content);

            ImageLoader.loadImage(LeBaoDetailActivity.this, List.get(i).getImg_url(), lebao_item_detail_recommend_thumb);
            lebao_item_detail_recommend_title.setText(List.get(i).getTitle());
            lebao_item_detail_recommend_content.setText(List.get(i).getContent());

            // The index is copied into a final local so each row's listener opens its own product.
            final int position = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without a product number shows a toast. Otherwise the product screen
                    // receives the number, the article's p_code and channel_key 2.
                    String product_number = List.get(position).getPro_num();
                    if (!StringUtils.isEmpty(product_number)) {
                        Intent mIntent = new Intent(LeBaoDetailActivity.this, ProductDetailActivity.class);
                        mIntent.putExtra("product_number", product_number);
                        mIntent.putExtra("p_code", p_code);
                        mIntent.putExtra("channel_key", 2);
                        LeBaoDetailActivity.this.startActivity(mIntent);
                    } else {
                        ToastUtils.showWithContext(LeBaoDetailActivity.this, "产品编号不存在");
                    }

                }
            });

            lebao_detail_recommend_list.addView(inflate);

        }

    }

    /**
     * Tag data shared by the tag adapter and the tag click listener: the optional address tag with
     * id "-1", followed by the topics.
     */
    private List<DetailData.DataBean.AboutTopicBean> searchHistoryList = new ArrayList<>();
    private TagAdapter<DetailData.DataBean.AboutTopicBean> adapter;

    /**
     * Empty until a load fills it from the response.
     */
    private String p_code = "";

    /**
     * 设置Banner
     */
    @SuppressLint("CheckResult")
    private void setBanner(final List<String> strings) {

        // Each URL is wrapped in DetailBannerData so XBanner can hand it back as the model in
        // loadBanner.
        List<DetailBannerData> data = new ArrayList<>();

        for (int i = 0; i < strings.size(); i++) {

            DetailBannerData mDetailBannerData = new DetailBannerData(strings.get(i));
            data.add(mDetailBannerData);

        }

        // Total page label; for example, three images show "3". The index label is updated only
        // when the page changes.
        lebao_detail_banner_total.setText("" + strings.size());

        mBanner.setBannerData(R.layout.lebao_detail_custom_banner, data);
        // 加载广告图
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                DetailBannerData mDetailBannerData = (DetailBannerData) model;

                ImageView item_detail_banner = view.findViewById(R.id.item_detail_banner);

                String transit_link = mDetailBannerData.getTransit_link();
                // Relative paths get a fixed media host prefix; anything that begins with "http",
                // including "https", is loaded as-is.
                if (!transit_link.startsWith("http")) {
                    transit_link = "https://cdn.media.example/" + transit_link;
                }

                Glide.with(LeBaoDetailActivity.this).load(transit_link).into(item_detail_banner);
            }
        });

        // Opens the enlarged viewer with the original URL list and the tapped position; these
        // entries do not get the host prefix used for display. Gson fills List fields with
        // ArrayList, so the cast holds for lists from the detail response.
        mBanner.setOnItemClickListener((banner, model, view, position) -> startImageEnlarge((ArrayList) strings, position));

        // 广告图切换监听
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions are 0-based, so the label adds one: page 0 shows "1".
                lebao_detail_banner_index.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 去收藏
     */
    public void toCollect() {
        // The loading dialog is dismissed at the start of the callback, whatever the result.
        showLoadingDialog();

        final Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(LeBaoDetailActivity.this));
        // The same request toggles the state, and the server's message text decides which outcome
        // happened.
        map.put("article_id", detail_id);

        com.pelberen.utils.HttpUtils.request(ApiUrls.LEBAO_COLLECT, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                dismissLoadingDialog();

                com.orhanobut.logger.Logger.d("地址：" + ApiUrls.LEBAO_COLLECT + "\n上传参数：" + map.toString() + "\n返回参数：" + object);
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);

                        if (jsonObject.optInt("status") == 1000) {
                            String num = jsonObject.optJSONObject("data").optString("collect_num");
                            String msg = jsonObject.optJSONObject("data").optString("msg");

                            // Only the exact collect-success message counts as collected and plays
                            // the animation; any other message in a 1000 response is treated as
                            // uncollected. Both branches show the count the server returned.
                            if (msg.equals("收藏成功")) {
                                ToastUtils.show("收藏成功");
                                lebao_detail_comments_collect.setImageResource(R.drawable.lebao_detail_collect);
                                lebao_detail_comments_collect.startAnimation(AnimationUtils.loadAnimation(LeBaoDetailActivity.this, R.anim.anim_collect));

                                lebao_detail_comments_collect_num.setText(num);
                            } else {
                                ToastUtils.show("已取消收藏");
                                lebao_detail_comments_collect.setImageResource(R.drawable.lebao_detail_uncollect);
                                lebao_detail_comments_collect_num.setText(num);
                            }

                            // 发送事件
                            EventBus.getDefault().post(new Event.LebaoDetailCollectChangeEvent(msg, num, type, tab_id));
                        } else {
                            // A non-1000 status shows the server's data text; a failed request
                            // only dismisses the loading dialog.
                            ToastUtils.show(jsonObject.optString("data"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);

    }

    /**
     * 删除评论
     */
    public void toCommentDetele(String id) {

        showLoadingDialog();

        final Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(LeBaoDetailActivity.this));
        map.put("article_id", detail_id);
        // Sends the article id and the comment id; on success, only the comments are reloaded.
        map.put("id", id);
        com.pelberen.utils.HttpUtils.request(ApiUrls.LEBAO_COMMENT_DELETE, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                dismissLoadingDialog();

                com.orhanobut.logger.Logger.d("地址：" + ApiUrls.LEBAO_COMMENT_DELETE + "\n上传参数：" + map.toString() + "\n返回参数：" + object);
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);

                        if (jsonObject.optInt("status") == 1000) {

                            ToastUtils.show("删除成功");
                            // The comments-only reload leaves the body, banner, tags and share
                            // info untouched.
                            getDetailData(detail_id, true);
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, map);

    }

    /**
     * 去评论
     */
    public void toComment(String content) {

        showLoadingDialog();

        final Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(LeBaoDetailActivity.this));
        map.put("article_id", detail_id);
        map.put("content", content);
        // The reply fields' values at submit time decide the target: all empty for a top-level
        // comment, or set by the click handlers for a reply.
        map.put("pid", pid);
        map.put("replay_uid", uid);
        map.put("replay_user_type", user_type);
        map.put("first_comment_id", first_comment_id);

        com.pelberen.utils.HttpUtils.request(ApiUrls.LEBAO_COMMENT, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                dismissLoadingDialog();

                com.orhanobut.logger.Logger.d("地址：" + ApiUrls.LEBAO_COMMENT + "\n上传参数：" + map.toString() + "\n返回参数：" + object);
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);

                        if (jsonObject.optInt("status") == 1000) {

                            ToastUtils.show("评论成功");
                            // The reply fields keep their values after a successful submission;
                            // the next comment or reply click sets them, and the write-comment
                            // button resets them.
                            getDetailData(detail_id, true);
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, map);

    }

    /**
     * 删除文章
     */
    public void toArticleDetele() {

        showLoadingDialog();

        final Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(LeBaoDetailActivity.this));
        // Article deletion sends the article id under the key "id", not "article_id".
        map.put("id", detail_id);

        com.pelberen.utils.HttpUtils.request(ApiUrls.LEBAO_ARTICLE_DELETE, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                dismissLoadingDialog();

                com.orhanobut.logger.Logger.d("地址：" + ApiUrls.LEBAO_ARTICLE_DELETE + "\n上传参数：" + map.toString() + "\n返回参数：" + object);
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);

                        // On 1000, posts the article-change event and finishes the activity; the
                        // server's data text is shown as a toast in every case, success included.
                        if (jsonObject.optInt("status") == 1000) {
                            EventBus.getDefault().post(new Event.LebaoPostArticleChangeEvent());
                            finish();
                        }
                        ToastUtils.show(jsonObject.optString("data") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);

    }

    /**
     * 预览大图
     */
    private void startImageEnlarge(ArrayList<String> path_list, int index) {
        Intent intent = new Intent(this, ImageEnlargeActivity.class);
        // The viewer receives the start index under "position" and the URL list under
        // "image_path".
        intent.putExtra("position", index);
        intent.putExtra("image_path", path_list);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.lebao_detail_back:
                onBackPressed();
                break;

            case R.id.lebao_detail_comments_collect_ll:

                toCollect();

                break;

            // Both "more" controls fall through to the same launch, which passes isMy along with
            // the article id.
            case R.id.lebao_detail_comments_list_more:

            case R.id.lebao_detail_comments_list_more2_ll:

                Intent mIntent = new Intent(LeBaoDetailActivity.this, DialogActivity.class);
                mIntent.putExtra("detail_id", detail_id);
                mIntent.putExtra("isMy", isMy);
                startActivityForResult(mIntent, REQUEST_COMMENTLIST_REFRESH);

                break;

            case R.id.lebao_detail_share_ll:

                // shareInfo stays null until a full load succeeds, so sharing before then only
                // shows a toast.
                if (shareInfo == null) {

                    ToastUtils.show("暂未获取到数据");

                    return;
                }

                try {
                    // Title and content are decoded the same way as the article title before they
                    // are handed to showOneKeyShare.
                    String s = StringUtils.prepareForDecode(shareInfo.getTitle());
                    String s1 = StringUtils.prepareForDecode(shareInfo.getContent());

                    String title = URLDecoder.decode(s, "UTF-8");
                    String content = URLDecoder.decode(s1, "UTF-8");

                    showOneKeyShare(new ProductDetailCollectShareData(title, content,
                            shareInfo.getLink_url(), shareInfo.getImg_url()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.lebao_detail_to_comment:

                // 评论内容为空 代表写跟帖

                pid = "";
                uid = "";
                user_type = "";
                first_comment_id = "";


                LebaoCommentDialog.showWithHint("说点什么...");

                break;

            case R.id.lebao_detail_article_edit:

                Intent intent = new Intent();
                intent.setClass(this, LeBaoReleaseActivity.class);
                intent.putExtra("detail_id", detail_id);
                startActivity(intent);

                break;

            case R.id.lebao_detail_article_detele:

                // Confirming dismisses the dialog and then deletes the article; cancelling only
                // dismisses.
                final ConfirmDialog2 mConfirmDialog2 = new ConfirmDialog2(this, "确认删除该笔记吗？", "确定");
                mConfirmDialog2.show();
                mConfirmDialog2.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(View view) {
                        mConfirmDialog2.dismiss();
                        toArticleDetele();
                    }

                    @Override
                    public void onCancel(View view) {
                        mConfirmDialog2.dismiss();
                    }
                });

                break;

        }
    }

    /**
     * Set only by full loads and read by the share button.
     */
    private DetailData.DataBean.ShareInfoBean shareInfo;

    private void showOneKeyShare(ProductDetailCollectShareData data) {

        if (data == null) {

            ToastUtils.show("暂未获取到数据");
            return;
        }

        String title = data.getName();
        // An empty description is replaced by fixed placeholder text.
        String content = StringUtils.isEmpty(data.getShare_desc()) ? "后台未添加描述" : data.getShare_desc();
        String link_url = data.getShare_link();

        String share_img = data.getShare_img();
        // Computed before the emptiness test: a relative image path gets the host prefix, and
        // "http" anywhere in the string counts as absolute. It is used only when the image field
        // is non-empty; otherwise the bundled share bitmap is sent.
        String imgUrl = share_img != null && share_img.contains("http") ? share_img : "https://cdn.media.example/" + share_img;

        UMImage mUMImage;

        if (!StringUtils.isEmpty(data.getShare_img())) {

            mUMImage = new UMImage(this, imgUrl);

        } else {

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            mUMImage = new UMImage(this, bmp);
        }

        // The share dialog offers only these three targets.
        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
                };
        ShareDialog mShareDialog = ShareDialog.getInstance();

        // The article id is saved in the user store before the dialog opens.
        UserStore.saveShareArticleId(getApplicationContext(), detail_id);

        mShareDialog.share(LeBaoDetailActivity.this, title, link_url, mUMImage, content, displaylist, false);

    }

    /**
     * Prepares the article body for the WebView: text without a <p> has its line breaks converted,
     * then Jsoup parses it. Paragraphs that contain images get a pixel max-width equal to the
     * screen width, and every image gets an inline max-width:100%;height:auto style. Returns the
     * whole Jsoup document as HTML, including the html, head and body wrappers Jsoup adds.
     */
    private String getNewData(String data) {

        // 转成html之前
        if (!data.contains("<p>")) {
            // Text without a <p> tag is treated as plain text. Newlines become <br/> first, then
            // carriage returns become &nbsp;, so "a\r\nb" ends up as "a&nbsp;<br/>b".
            data = data.replaceAll("\n", "<br/>");
            data = data.replaceAll("\r", "&nbsp;");
        }

        Element html = Jsoup.parse(data);
        Iterable<Element> img = html.select("img");
        Iterable<Element> elements = html.select("p:has(img)");

        // 按像素设置
        for (Element e : elements) {
            // For example, a 1080px-wide screen gives each image paragraph max-width="1080px" and
            // height="auto" attributes.
            e.attr("max-width", String.valueOf(DensityUtils.getScreenWidth((Context) this) + "px")).attr("height", "auto");
        }

        // 按百分比设置
        for (Element e : img) {
            e.attr("max-width", "100%").attr("height", "auto");
            // The style attribute carries the CSS rule and replaces any inline style the image
            // already had.
            e.attr("style", "max-width:100%;height:auto");
        }

        return html.toString();
    }

    /**
     * Hands out the share count view held in the static field.
     */
    public static TextView getShareText() {
        return lebao_detail_share_num;
    }

    // 刷新监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under the comment list request code reloads; a cancelled return leaves
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_COMMENTLIST_REFRESH) {
                getDetailData(detail_id, true);
            }
        }
    }

    /**
     * The loading view is shown at once and stays up until the first response is handled; the
     * error view starts hidden.
     */
    private void initLoadError() {
        mLoadView = new LoadingView(this);
        mLoadView.show();
        mLoadError = new LoadErrorView(this);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData(detail_id, false);
            }
        });
        mLoadError.hide();
    }

}
