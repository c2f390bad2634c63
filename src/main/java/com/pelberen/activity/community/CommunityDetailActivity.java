/*
 * Shows one community post with its paged comment list and lets a logged-in user post a comment.
 * initView builds the screen and inflates a header with author, title, time, reply count and a
 * WebView for the HTML body. The header is attached to the comment adapter so it scrolls with the
 * comments, and initData then requests page 1. GetDetailData fills the header, loads the body
 * once, and replaces, extends or ends the comment list; scrolling to the end calls it again for
 * the next page. The mPage counter, visit_time and isshow are shared by these requests and their
 * callbacks, and a WebChromeClient moves full-screen video onto the window's decor view and back.
 */
package com.pelberen.activity.community;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.community.adapter.CommunityCommentAdapter;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.model.CommunityDetailData;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.utils.TimeUtils;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.EmojiUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AdapterAnimation;
import com.pelberen.view.loading.LoadingDialog;
import com.pelberen.view.richtext.Emoji;
import com.pelberen.view.richtext.EmojiAdapter;
import com.pelberen.view.richtext.EmojiConversionUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own click listener for the title bar, bottom bar and comment-writing views, and as
 * the adapter's load-more listener, which drives paging through onLoadMoreRequested.
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = CommunityDetailActivity.class.getSimpleName();
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_menu)
    RelativeLayout titleBarBackRightTextRlMenu;
    @BindView(R.id.titleBar_back_rightText_rl_icon)
    ImageView titleBar_back_rightText_rl_icon;
    @BindView(R.id.community_detail_comments)
    RecyclerView communityDetailComments;
    @BindView(R.id.community_detail_unzan_icon)
    ImageView communityDetailUnzanIcon;
    @BindView(R.id.community_detail_unzan_num)
    TextView communityDetailUnzanNum;
    @BindView(R.id.community_detail_unzan_ll)
    RelativeLayout communityDetailUnzanLl;
    @BindView(R.id.community_detail_uncollect_icon)
    ImageView communityDetailUncollectIcon;
    @BindView(R.id.community_detail_uncollect_num)
    TextView communityDetailUncollectNum;
    @BindView(R.id.community_detail_uncollect_ll)
    RelativeLayout communityDetailUncollectLl;
    @BindView(R.id.community_detail_to_comment)
    TextView communityDetailToComment;
    @BindView(R.id.detail_comments_write_et)
    EditText detailCommentsWriteEt;
    @BindView(R.id.detail_comments_write_emoji)
    ImageView detailCommentsWriteEmoji;
    @BindView(R.id.detail_comments_write_send)
    TextView detailCommentsWriteSend;
    @BindView(R.id.detail_comments_write_ll)
    LinearLayout detailCommentsWriteLl;
    @BindView(R.id.emoji_ll)
    LinearLayout emojiLl;
    @BindView(R.id.emoji_grid)
    GridView emojiGrid;
    /**
     * Same object as this, assigned in initView before initLoadError runs, because the dialog and
     * error view are built from it; the anonymous listeners use it as their Context.
     */
    private CommunityDetailActivity mContext;
    private CommunityCommentAdapter mAdapter;
    private ImageView communityDetailAvatar;
    private ImageView community_detail_isrecommend;
    private TextView community_detail_name;
    private TextView community_detail_title;
    private TextView community_detail_time;
    private TextView community_detail_commment_num;
    /**
     * Header view made visible only when the first page comes back with no comments.
     */
    private LinearLayout group_list_empty;
    private List<Emoji> emojis;
    /**
     * Flipped by each tap on the emoji button; true means the last tap opened the emoji grid.
     */
    private boolean emoji_show = false;
    private LoadingDialog mLoadingView;
    private LoadErrorView loadError;
    private WebView mWebView;
    /**
     * Post id read from the launching Intent's community_post_id extra and sent as id in both the
     * detail and the comment request.
     */
    private String id;
    /**
     * Starts as the current time from TimeUtils and is replaced by the server's visit_time after
     * every successful detail response, so later pages and refreshes send the server's value back.
     */
    private String visit_time = TimeUtils.getNow();
    /**
     * Author uid of the post, set on each successful load; it stays null until then, so a tap on
     * the avatar before the first load passes a null extra.
     */
    private String uid;
    /**
     * Set once the post HTML has been handed to the WebView, so later page loads and refreshes
     * keep the body already shown.
     */
    private boolean isshow;
    String mTxt = "<p>\r\n\t<span style=\"font-size:16px;\"><strong>\u6bd4\u817e\u8baf\u8fd8\u571f\u8c6a \u4f20\u300a\u9634\u9633\u5e08\u300b\u9879\u76ee\u7ec4\u53d160\u4e2a\u6708\u5de5\u8d44\u5956\u91d1</strong></span>\r\n</p>\r\n<p>\r\n\t<span style=\"font-size:16px;\">\u3000\u3000\u4eca\u65e5\u4e0b\u5348\u4e00\u5219\u5173\u4e8e\u7f51\u6613\u300a\u9634\u9633\u5e08\u300b\u9879\u76ee\u7ec4\u5458\u5de5\u53d160\u4e2a\u6708\u5de5\u8d44\u7684\u5956\u91d1\u5ffd\u7136\u5728\u6574\u4e2a\u6e38\u620f\u5708\u6d41\u4f20\uff0c\u800c\u4ee5\u7f51\u6613\u6e38\u620f\u5e73\u574710000\u4ee5\u4e0a\u7684\u85aa\u8d44\u6c34\u5e73\u6765\u7b97\uff0c\u300a\u9634\u9633\u5e08\u300b\u9879\u76ee\u7ec4\u6210\u5458\u7684\u5956\u91d1\u5c06\u8fbe\u523060\u4e07\u5143\u4ee5\u4e0a\u3002<img src=\"http://p2.pstatp.com/large/e220006a85a0b689eb8\" width=\"520\" height=\"216\" title=\"\u4e0a\u8bc1\u6307\u6570\" alt=\"\u4e0a\u8bc1\u6307\u6570\" />\u5728\u6e38\u620f\u516c\u53f8\u9879\u76ee\u7ec4\u53d1\u5956\u91d1\u8f83\u4e3a\u5e73\u5e38\uff0c\u4e0d\u8fc7\u80fd\u591f\u8fbe\u523060\u4e2a\u6708\u5de5\u8d44\u7684\u4e5f\u5c31\u6b64\u524d\u76db\u4f20\u7684\u817e\u8bafLOL\u9879\u76ee\u7ec4\u66fe\u7ecf\u6253\u5230\u8fc7\uff0c\u5305\u62ec\u51e0\u5e74\u4e4b\u524d\u88ab\u4e1a\u754c\u6d25\u6d25\u4e50\u9053\u7684CF\u9879\u76ee\u7ec4\u90fd\u672a\u66fe\u6709\u8fc7\u8fd9\u4e48\u9ad8\u7684\u89c4\u683c\u3002\u6839\u636e\u591a\u5bb6\u7f51\u7ad9\u7684\u6570\u636e\u548c\u884c\u4e1a\u5e73\u5747\u6c34\u5e73\uff0c\u7f51\u6613\u6e38\u620f\u7684\u5e73\u5747\u85aa\u8d44\u5e94\u8be5\u4e0d\u4f1a\u4f4e\u4e8e10000\uff0c\u8fd9\u7b14\u5956\u91d1\u7684\u603b\u989d\u5ea6\u53ef\u80fd\u521b\u6e38\u620f\u884c\u4e1a\u6709\u53f2\u4ee5\u6765\u6700\u9ad8\u3002</span>\r\n</p>\r\n<p>\r\n\t<span style=\"font-size:16px;\"><br />\r\n</span>\r\n</p>\r\n<p>\r\n\t<span style=\"font-size:16px;\"><img src=\"http://p3.pstatp.com/large/e1d000f89d603327470\" width=\"520\" height=\"216\" title=\"\u4e0a\u8bc1\u6307\u6570\" alt=\"\u4e0a\u8bc1\u6307\u6570\" />\u300a\u9634\u9633\u5e08\u300b\u662f\u7f51\u6613\u81ea\u7814\u76843D\u548c\u98ce\u5361\u724cRPG\u624b\u6e38\uff0c\u540c\u65f6\u8be5\u4f5c\u4e5f\u662f\u4e00\u6b3e\u4e8c\u6b21\u5143\u5411\u624b\u6e38\uff0c\u6e38\u620f9\u67082\u6b63\u5f0f\u4e0a\u67b6App Store\uff0c9\u67089\u65e5\u5f00\u59cb\u5168\u5e73\u53f0\u516c\u6d4b\uff0c\u81ea\u4e0a\u67b6\u4ee5\u6765\u8be5\u4f5c\u5c31\u5f00\u59cb\u4e86\u4f20\u5947\u7684\u51b2\u699c\u4e4b\u65c5\uff0c\u5230\u4eca\u5929\u5df2\u7ecf\u9ad8\u5c45\u7545\u9500\u699c\u7b2c\u4e8c\u540d\uff0c\u4ec5\u6b21\u4e8e\u957f\u671f\u5305\u63fd\u7b2c\u4e00\u7684\u540c\u95e8\u5e08\u5144\u300a\u68a6\u5e7b\u897f\u6e38\u300b\u3002\n\n<img src=\"http://p3.pstatp.com/large/e21000f51e83cb9b1c9\" width=\"520\" height=\"216\" title=\"\u4e0a\u8bc1\u6307\u6570\" alt=\"\u4e0a\u8bc1\u6307\u6570\" />";

    /**
     * Shows the loading dialog at once, so the first request runs behind it, and prepares a hidden
     * error view whose retry button restarts from page 1 through initData. The dialog is dismissed
     * at the end of every detail callback.
     */
    private void initLoadError() {
        mLoadingView = new LoadingDialog(mContext);
        mLoadingView.show();
        loadError = new LoadErrorView(mContext);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        mContext = this;
        emojis = EmojiUtils.getEmojis(this);
        initLoadError();
        id = getIntent().getStringExtra("community_post_id");
        // Fixed toolbar title; the menu area is hidden, though its click listener is still
        // registered below.
        titleBarBackRightTextTvCenterText.setText("帖子详情");
        findViewById(R.id.title_bar_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.color_toolbar));
        titleBarBackRightTextRlMenu.setVisibility(View.GONE);
        titleBar_back_rightText_rl_icon.setImageResource(R.drawable.share);
        communityDetailComments.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; rows arrive through setNewData or addData in the detail callback.
        // Registering the load-more listener with the RecyclerView lets the adapter call
        // onLoadMoreRequested when the list end is reached.
        mAdapter = new CommunityCommentAdapter(R.layout.item_conmmunity_detail_comment, null);
        mAdapter.openLoadAnimation(new AdapterAnimation());
        mAdapter.setOnLoadMoreListener(this, communityDetailComments);
        communityDetailComments.setAdapter(mAdapter);
        // Only the avatar inside a comment row is handled: it opens PersonGroupActivity with that
        // comment's uid.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_conmmunity_detail_comment_avatar:
                        Intent i = new Intent();
                        i.setClass(mContext, PersonGroupActivity.class);
                        i.putExtra("community_user_id", mAdapter.getItem(position).getUid());
                        startActivity(i);
                        break;
                }
            }
        });
        // The header is inflated without a parent and is not part of the activity's layout, so
        // ButterKnife does not bind it and its views are looked up by hand here.
        View mHeaderView = getLayoutInflater().inflate(R.layout.activity_community_detail_head, null);
        communityDetailAvatar = (ImageView) mHeaderView.findViewById(R.id.community_detail_avatar);
        community_detail_isrecommend = (ImageView) mHeaderView.findViewById(R.id.community_detail_isrecommend);
        community_detail_name = (TextView) mHeaderView.findViewById(R.id.community_detail_name);
        community_detail_title = (TextView) mHeaderView.findViewById(R.id.community_detail_title);
        community_detail_time = (TextView) mHeaderView.findViewById(R.id.community_detail_time);
        mWebView = (WebView) mHeaderView.findViewById(R.id.community_detail_context);
        setUpWebViewDefaults(mWebView);
        community_detail_commment_num = (TextView) mHeaderView.findViewById(R.id.community_detail_commment_num);
        group_list_empty = (LinearLayout) mHeaderView.findViewById(R.id.group_list_empty);
        // Added as the adapter's header so the post and its comments scroll as one list.
        mAdapter.addHeaderView(mHeaderView);
        titleBarBackRightTextRlLeftBack.setOnClickListener(this);
        titleBarBackRightTextRlMenu.setOnClickListener(this);
        communityDetailAvatar.setOnClickListener(this);
        communityDetailUnzanLl.setOnClickListener(this);
        communityDetailUncollectLl.setOnClickListener(this);
        communityDetailToComment.setOnClickListener(this);
        detailCommentsWriteLl.setOnClickListener(this);
        detailCommentsWriteEmoji.setOnClickListener(this);
        detailCommentsWriteSend.setOnClickListener(this);
        detailCommentsWriteEt.setOnClickListener(this);
        // Gives focus to the header title, so the comment field does not start out holding focus.
        community_detail_title.setFocusable(true);
        community_detail_title.setFocusableInTouchMode(true);
        community_detail_title.requestFocus();
        EmojiAdapter emojiAdapter = new EmojiAdapter(mContext, emojis);
        emojiGrid.setAdapter(emojiAdapter);
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Entries with empty face text insert nothing; otherwise the emoji is converted
                // into a span and appended to the end of the comment field's text.
                if (!TextUtils.isEmpty(emojis.get(position).getFaceText())) {
                    SpannableString addFace = EmojiConversionUtils.INSTANCE.addFace(mContext, emojis.get(position).getFace(), emojis.get(position).getFaceText());
                    detailCommentsWriteEt.append(addFace);
                }
            }
        });
    }

    @Override
    public void initData() {
        mPage = 1;
        GetDetailData(mPage);
    }

    /**
     * Number of the last requested comment page. It starts at 1 and grows by one per load-more
     * request. When a later page fails it is stepped back by one, so the next load-more asks for
     * the same page again.
     */
    private int mPage = 1;

    /**
     * Builds the request from the shared fields: enstr only when a user is logged in, the post id,
     * a page size of 10, the page number and the current visit_time. For example, page 3 sends p=3
     * with p_size=10.
     */
    private void GetDetailData(final int page) {
        final Map params = new HashMap();
        if (UserStore.isLogin(getApplicationContext())) {
            params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        params.put("id", id);
        params.put("p_size", "10");
        params.put("p", page + "");
        params.put("visit_time", visit_time);
        params.put("emo_addr", "1");
        HttpUtils.post("https://api.portal.example/v7_9/circle/postDetail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean ok) {
                com.orhanobut.logger.Logger.e(obj.toString());
                if (ok) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Only a status of 1000 is handled as success; any other status shows the
                        // response's data field as a toast and shows the error view.
                        if (jsonObject.optInt("status") == 1000) {
                            CommunityDetailData mCommunityDetailData = GsonHelper.getInstance().getGson().fromJson((String) obj, CommunityDetailData.class);
                            // Kept for the next request, whichever page it asks for.
                            visit_time = mCommunityDetailData.getData().getVisit_time();
                            ImageLoader.display(mContext, mCommunityDetailData.getData().getPost().getHeadimgurl(), communityDetailAvatar);
                            community_detail_name.setText(mCommunityDetailData.getData().getPost().getNickname());
                            uid = mCommunityDetailData.getData().getPost().getUid();
                            community_detail_time.setText(mCommunityDetailData.getData().getPost().getTime_flag() + "·" + mCommunityDetailData.getData().getPost().getViews() + "人阅读");
                            community_detail_title.setText(mCommunityDetailData.getData().getPost().getSubject());
                            community_detail_commment_num.setText("回复" + mCommunityDetailData.getData().getPost().getReplies());
                            // The recommend marker appears only when the digest field is exactly
                            // the string 1.
                            if (mCommunityDetailData.getData().getPost().getDigest().equals("1")) {
                                community_detail_isrecommend.setVisibility(View.VISIBLE);
                            } else {
                                community_detail_isrecommend.setVisibility(View.GONE);
                            }
                            // The post body is loaded only once
                            if (!isshow) {
                                mWebView.loadDataWithBaseURL(null, mCommunityDetailData.getData().getPost().getContent(), "text/html", "utf-8", null);
                                isshow = true;
                            }
                            // The response's comments are copied into a fresh list before it is
                            // handed to the adapter.
                            List<CommunityDetailData.DataBean.CommentDataBean.ListBean> mList = new ArrayList<>();
                            mList.addAll(mCommunityDetailData.getData().getCommentData().getList());
                            // Four cases: an empty page 1 shows the empty view and leaves the
                            // adapter untouched; a non-empty page 1 replaces all rows; a non-empty
                            // later page appends and ends the load-more spinner; an empty later
                            // page tells the adapter there is nothing more. A short page, say 4 of
                            // 10 rows, still counts as complete, so the list end triggers one more
                            // request, which comes back empty and ends paging.
                            if (mList.size() == 0 && page == 1) {
                                group_list_empty.setVisibility(View.VISIBLE);
                            } else {
                                group_list_empty.setVisibility(View.GONE);
                                if (mList.size() > 0) {
                                    if (page == 1) {
                                        mAdapter.setNewData(mList);
                                    } else {
                                        mAdapter.addData((Collection) mList);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }

                            // Success also clears any error view left from an earlier failure.
                            loadError.hide();
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                            loadError.setError(101, "加载失败~", null, R.drawable.load_error);
                            loadError.show();
                        }
                    } catch (Exception e) {
                        // A parse or binding failure only prints the trace; the error view and the
                        // list keep their previous state.
                        e.printStackTrace();
                    }
                } else {
                    // Transport failure: for a later page the counter is stepped back and the
                    // adapter shows its load-more failure state. For example, a failed page 3
                    // leaves mPage at 2, while page 1 leaves mPage at 1. The no-network error view
                    // is shown either way.
                    if (page > 1) {
                        mPage = page - 1;
                        mAdapter.loadMoreFail();
                    }
                    loadError.showNoNetwork();
                    loadError.show();
                }
                mLoadingView.dismiss();
            }
        }, params);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        GetDetailData(mPage);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One Intent shared by the branches that start an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                onBackPressed();
                break;
            case R.id.community_detail_to_comment:
                // Users who are not logged in are sent to the SMS login screen instead of the
                // write bar.
                if (UserStore.isLogin(getApplicationContext())) {
                    detailCommentsWriteLl.setVisibility(View.VISIBLE);
                    detailCommentsWriteEt.requestFocus();
                    KeyboardUtils.showKeyboard(detailCommentsWriteEt, mContext);
                } else {
                    intent.setClass(mContext, LoginSmsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.detail_comments_write_ll:
                // Tapping this container hides the keyboard, the write bar and the emoji grid
                // together.
                KeyboardUtils.hideKeyboard(mContext);
                detailCommentsWriteLl.setVisibility(View.GONE);
                emojiLl.setVisibility(View.GONE);
                break;
            case R.id.detail_comments_write_et:
                // Tapping the text field brings the user back from the emoji grid to typing.
                emojiLl.setVisibility(View.GONE);
                break;
            case R.id.detail_comments_write_emoji:
                // Opening the grid hides the keyboard so the two do not overlap; closing it only
                // hides the grid and leaves the keyboard down.
                emoji_show = !emoji_show;
                if (emoji_show) {
                    emojiLl.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(mContext);
                } else {
                    emojiLl.setVisibility(View.GONE);
                }
                break;
            case R.id.detail_comments_write_send:
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // not sent.
                String comment = detailCommentsWriteEt.getText().toString().trim();
                if (comment.equals("")) {
                    ToastUtils.show("请输入评论内容");
                } else {
                    emojiLl.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(mContext);
                    SendCommentData(comment);

                }
                break;
            case R.id.community_detail_avatar:
                intent.setClass(mContext, PersonGroupActivity.class);
                // uid comes from the last successful detail response.
                intent.putExtra("community_user_id", uid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the comment with the post id and, when logged in, enstr. The loading indicator here is
     * driven by showLoadingDialog and dismissLoadingDialog, not by mLoadingView.
     */
    private void SendCommentData(String comment) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        if (UserStore.isLogin(getApplicationContext())) {
            map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        map.put("id", id);
        map.put("comment", comment);
        HttpUtils.post("http://api.portal.example/v7_9/Circle/sendComment", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean ok) {
                dismissLoadingDialog();
                if (ok) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // On status 1000 the list restarts at page 1 so the new comment can
                        // appear. The request is asynchronous, so the scroll target is the item
                        // count before the reload returns. The write bar is then hidden and the
                        // field cleared; both branches show the msg inside data.
                        if (jsonObject.optInt("status") == 1000) {
                            ToastUtils.show(jsonObject.optJSONObject("data").optString("msg"));
                            mPage = 1;
                            GetDetailData(mPage);
                            communityDetailComments.smoothScrollToPosition(mAdapter.getItemCount());
                            detailCommentsWriteLl.setVisibility(View.GONE);
                            detailCommentsWriteEt.setText("");
                        } else {
                            ToastUtils.show(jsonObject.optJSONObject("data").optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络链接出错");
                }
            }
        }, map);
    }


    /**
     * Sets up the body WebView: JavaScript and DOM storage on, remote debugging on API 19 and up,
     * and mixed HTTP and HTTPS content allowed on API 21 and up. The default WebViewClient keeps
     * link navigation inside the WebView instead of an external browser.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        // Allow use of Local Storage
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed mode
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient());
        // Shows fullscreen video on top of the decor view in landscape
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Image shown in place of a video before it plays, decoded from the ic_error
                // drawable.
                return BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.drawable.ic_error);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second show request while a custom view is up hides the current view instead
                // of showing the new one. Otherwise the current system UI flags and requested
                // orientation are saved for onHideCustomView, the video view is laid over the
                // whole decor view, and the screen switches to immersive full-screen landscape.
                if (mCustomView != null) {
                    onHideCustomView();
                } else {
                    mCustomView = view;
                    mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                    mOriginalOrientation = getRequestedOrientation();
                    mCustomViewCallback = callback;
                    ((FrameLayout) getWindow().getDecorView())
                            .addView(mCustomView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
                mCustomView = null;
                getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
                setRequestedOrientation(mOriginalOrientation);
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        };
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebChromeClient(webChromeClient);
        } else {
            VdsAgent.setWebChromeClient(mWebView, webChromeClient);
        }
    }

    /**
     * Full-screen video state shared by onShowCustomView and onHideCustomView. A non-null
     * mCustomView means a video view sits on the decor view; the other three fields hold what must
     * be restored when it leaves.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the activity's own teardown, which releases its
        // resources.
        super.onDestroy();
        mWebView.destroy();
    }

    @Override
    protected void onPause() {
        // Pausing the WebView together with the activity stops its page work and media while the
        // activity is not in front.
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the WebView that onPause paused.
        super.onResume();
        mWebView.onResume();
    }
}
