/*
 * Shows an article's comments in a full-width, bottom-anchored, dialog-styled activity, loading
 * them page by page into a LeBaoDetailCommentsAdapter and letting the user add, reply to or delete
 * comments. Clicking a top-level comment or a reply stores the reply target in shared fields (pid,
 * uid, user_type, first_comment_id, user_nickname, pos_), and toComment later sends those fields.
 * The "to comment" button clears the fields, so the next submit posts a new top-level comment. A
 * successful add or delete sets the action flag. New top-level comments reload page 1, while
 * replies and reply deletions update the clicked row in place.
 */
package com.pelberen.activity.lebaodetail;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.DetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.CustomLoadMoreView;
import com.pelberen.view.dialog.CommentDialog;
import com.pelberen.view.dialog.ConfirmDialog5;
import com.pelberen.view.loading.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's load-more listener for paging and as the click listener for the close and
 * "to comment" buttons.
 */
public class DialogActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Current page of the comment list. It starts at 1, onLoadMoreRequested increments it, it
     * resets to 1 after a top-level comment is posted, and it drops back by one when a later page
     * fails to load.
     */
    private int mPage = 1;
    /**
     * Article id read from the "detail_id" intent extra. It is sent as articleId when listing and
     * as article_id when adding or deleting.
     */
    private String detail_id;
    private LoadingView mLoadView;//加载
    private LoadErrorView mLoadError;//加载错误界面
    private CommentDialog lebaoCommentDialog;
    private RecyclerView comments_recycle;
    private LeBaoDetailCommentsAdapter leBaoDetailCommentsAdapter;
    private TextView total;
    /**
     * Total comment count as text, taken from data.count of a first-page response. The top-level
     * delete path parses it as an integer and decrements it.
     */
    private String count; //评论表总条数

    /**
     * These five fields describe the current reply target. The item and reply click listeners set
     * them, the "to comment" button resets them to empty strings, and toComment reads them at
     * submit time.
     */
    private String pid = "";//被回复评论的id
    private String uid = ""; //被评论者的uid
    private String user_type = ""; //用户类型
    private String first_comment_id = "";//一级评论的id（pid为二级则不同）
    private String user_nickname = "";//被评论者的昵称
    /**
     * The signed-in user's id. It is compared with a comment's uid to choose between offering
     * deletion and opening a reply.
     */
    private String user_id;

    private String user_name;
    private String mineHeadImage;
    private int isMy;
    /**
     * Today's date as yyyy-MM-dd. A reply appended locally after a successful post shows this
     * date, not a server time.
     */
    private String str_today;
    /**
     * Any value other than -1 is the adapter row whose reply list is patched after a successful
     * reply or reply deletion.
     */
    private int pos_ = -1; //点击回复评论的 item posotion


    @Override
    public void initData() {
        // Loads the first page. The callback hides the loading view and fills the adapter and the
        // total label.
        mPage = 1;
        getListData(mPage);
    }

    @Override
    public void initView() {
        // The theme is applied before setContentView so that the inflated layout picks up the
        // dialog style.
        setTheme(R.style.dialogstyle);
        setContentView(R.layout.activity_dialog);

        user_id = UserStore.getUserId(this);
        user_name = UserStore.getUserName(this);
        mineHeadImage = UserStore.getHeadImage(this);
        isMy = this.getIntent().getIntExtra("isMy", 0); //1文章作者，0非作者

        Date date = new Date();
        // Creates the loading view and shows it at once. It stays visible until the first list
        // callback hides it.
        initLoadError();
        detail_id = getIntent().getStringExtra("detail_id");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        str_today = format.format(date);

        int pixelForDp = DensityUtils.getScreenWidth(this);

        // Anchors the window to the bottom, removes the decor padding, and sets the width from
        // DensityUtils.getScreenWidth with a wrap-content height, so the comment panel sits along
        // the bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = pixelForDp;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        lebao_mine_list_empty = findViewById(R.id.lebao_mine_list_empty);
        comments_recycle = findViewById(R.id.lebao_dialog_detail_comments_recycle);
        total = findViewById(R.id.lebao_dialog_detail_comments_total);
        // Starts with no data and reply mode 0, so every reply is shown and no "more" row appears.
        leBaoDetailCommentsAdapter = new LeBaoDetailCommentsAdapter(R.layout.lebao_item_lebao_detail_comments_list, null, 0);
        leBaoDetailCommentsAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Once load-more is registered, the adapter calls onLoadMoreRequested when the list
        // reaches its end.
        leBaoDetailCommentsAdapter.setOnLoadMoreListener(this, comments_recycle);

        comments_recycle.setAdapter(leBaoDetailCommentsAdapter);
        comments_recycle.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.lebao_dialog_detail_comments_close).setOnClickListener(this);
        findViewById(R.id.lebao_dialog_detail_comments_to_comment).setOnClickListener(this);

        leBaoDetailCommentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A top-level comment is both the replied-to comment and its own first-level
                // comment, so pid and first_comment_id get the same id. pos_ remembers the row so
                // that a reply can be appended to it.
                pid = leBaoDetailCommentsAdapter.getItem(position).getId(); //一级评论点击了，这是一级的id
                uid = leBaoDetailCommentsAdapter.getItem(position).getUid(); //被评论者的uid
                user_type = leBaoDetailCommentsAdapter.getItem(position).getUser_type(); //用户类型
                user_nickname = leBaoDetailCommentsAdapter.getItem(position).getNickname();  //被评论者的昵称
                first_comment_id = leBaoDetailCommentsAdapter.getItem(position).getId(); //一级评论的id（pid为二级则不同）

                pos_ = position;

                //如果点击自己 且自己的一级评论，弹出弹窗，删除
                if (leBaoDetailCommentsAdapter.getItem(position).getUid() != null && leBaoDetailCommentsAdapter.getItem(position).getUid().equals(user_id)) {
                    ConfirmDialog5 selectImgDialog = new ConfirmDialog5(DialogActivity.this, "删除评论");
                    selectImgDialog.show();
                    selectImgDialog.setOnConfirmListener(new ConfirmDialog5.DeleteCommentListener() {
                        @Override
                        public void onConfirm(View view) {
                            // Deletion uses the adapter row index so that the row can be removed
                            // locally on success.
                            toCommentDetele(pid, position);
                        }
                    });
                } else {
                    // lebaoCommentDialog is assigned further down in initView. This listener only
                    // runs on a user click, which comes after initView has finished.
                    lebaoCommentDialog.showWithHint("回复 " + user_nickname);
                }
            }
        });

        //子评论的点击
        leBaoDetailCommentsAdapter.setReplyListener(new LeBaoDetailCommentsAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(LinearLayout llReply, List<DetailData.DataBean.CommentBean.ReplyListBean> replyList, int position, String id, int pos) {
                pid = replyList.get(position).getId();  //二级评论点击了，这是二级评论的id
                uid = replyList.get(position).getUid();  //被评论者的uid
                user_type = replyList.get(position).getUser_type(); //用户类型
                user_nickname = replyList.get(position).getNickname();  //被评论者的昵称
                first_comment_id = id;

                Logger.d(pid + "");
                pos_ = pos;
                //如果点击自己的二级评论
                if (replyList.get(position).getUid() != null && replyList.get(position).getUid().equals(user_id)) {
                    ConfirmDialog5 selectImgDialog = new ConfirmDialog5(DialogActivity.this, "删除评论");
                    selectImgDialog.show();
                    selectImgDialog.setOnConfirmListener(new ConfirmDialog5.DeleteCommentListener() {
                        @Override
                        public void onConfirm(View view) {
                            // Passes the index within the reply list. toCommentDeteleSecondary
                            // removes that index from the reply list of row pos_.
                            toCommentDeteleSecondary(pid, position);
                        }
                    });
                } else {
                    lebaoCommentDialog.showWithHint("回复 " + user_nickname);
                }
            }

            @Override
            public void onMoreClick() {

            }
        });

        //我也要评论，弹出评论框输入
        lebaoCommentDialog = new CommentDialog(this);
        // Closes the dialog before sending. toComment reads the reply-target fields as they stand
        // at submit time.
        lebaoCommentDialog.setOnSubmitListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                lebaoCommentDialog.dismiss();
                toComment(content);
            }
        });

        ImageView mineAvater = findViewById(R.id.lebao_dialog_detail_comments_avatar_mine);
        // Shows the stored avatar of the signed-in user next to the comment entry.
        ImageLoader.displayImage(this, mineHeadImage, mineAvater);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lebao_dialog_detail_comments_close:
                // action is set after any successful add or delete.
                if (action) {
                    setResult(RESULT_OK);
                }
                finish();


                break;
            case R.id.lebao_dialog_detail_comments_to_comment:
                //发表评论:更高评论框的文字提示
                pos_ = -1;
                pid = "";
                uid = "";
                user_type = "";
                first_comment_id = "";
                user_nickname = "";
                lebaoCommentDialog.showWithHint("说点什么...");
                break;
        }
    }

    //点击返回键，是否有评论，返回结果
    private boolean action;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same result rule as the close button. Returning true consumes
        // the event, so the default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (action) {
                setResult(RESULT_OK);
            }
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request. If the request fails, the callback sets
        // mPage back to page - 1, so the next load-more asks for the same page again.
        mPage++;
        getListData(mPage);
    }

    //请求列表
    private void getListData(final int page) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(DialogActivity.this));
        params.put("enstr", UserStore.getEnstr(this));
        params.put("page", page + "");
        // Concatenating with "" turns a missing detail_id into the text "null" instead of a null
        // map value.
        params.put("articleId", detail_id + "");

        HttpUtils.request(ApiUrls.COMMENT_LIST, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                mLoadView.hide();
                // Logs a copy of the parameters with enstr removed, which leaves the sent map
                // unchanged.
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("enstr");
                Logger.d(logParams.toString() + "\n" + obj.toString());
                if (flag) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        // Only a status of 1000 updates the list. Any other status shows the
                        // "data" text as a toast and displays the load-error view.
                        if (json.optInt("status") == 1000) {
                            mLoadError.hide();

                            count = json.optJSONObject("data").optString("count");
                            // The total label is set only from page 1, so later pages do not
                            // overwrite it.
                            if (page == 1) {
                                total.setText("共" + count + "条评论");
                            }
                            JSONArray jsonArray = json.optJSONObject("data").optJSONArray("commonList");

                            Gson gson = new Gson();
                            // Gson turns the commonList array into CommentBean objects through a
                            // TypeToken, because the list's generic type cannot be passed as a
                            // plain class.
                            List<DetailData.DataBean.CommentBean> commentBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<DetailData.DataBean.CommentBean>>() {
                            }.getType());

                            // A null parse result shows the empty image, clears the adapter and
                            // stops.
                            if (commentBeans != null) {

                            } else {
                                lebao_mine_list_empty.setVisibility(View.VISIBLE);
                                leBaoDetailCommentsAdapter.setNewData(null);

                                return;
                            }

                            // There are four outcomes. An empty page 1 shows the empty state. A
                            // non-empty page 1 replaces the data. A non-empty later page appends
                            // and marks load-more complete. An empty later page calls loadMoreEnd,
                            // which stops further load-more requests. For example, if page 3
                            // returns [], loading ends.
                            if (commentBeans.size() == 0 && page == 1) {
                                lebao_mine_list_empty.setVisibility(View.VISIBLE);
                                leBaoDetailCommentsAdapter.setNewData(null);

                            } else if (commentBeans.size() > 0) {
                                lebao_mine_list_empty.setVisibility(View.GONE);
                                if (page == 1) {

                                    leBaoDetailCommentsAdapter.setNewData(commentBeans);

                                } else {
                                    leBaoDetailCommentsAdapter.addData(commentBeans);

                                    leBaoDetailCommentsAdapter.loadMoreComplete();
                                }
                            } else {
                                leBaoDetailCommentsAdapter.loadMoreEnd();

                            }
                        } else {
                            ToastUtils.show(json.optString("data"));
                            mLoadError.setError(101,"加载失败~",null,R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        // A parse failure only prints the stack trace. The loading view has
                        // already been hidden at this point.
                        e.printStackTrace();
                    }
                } else {
                    // If a later page fails, for example page 3, mPage goes back to 2 and
                    // load-more is marked as failed so it can be retried. Every failed request
                    // shows the network-error view.
                    if (page > 1) {
                        mPage = page - 1;
                        leBaoDetailCommentsAdapter.loadMoreFail();
                    }
                    mLoadError.setNetError();
                    mLoadError.show();
                }
            }
        }, params);
    }

    /**
     * Empty-state image, shown when page 1 has no comments or the parse returns null.
     */
    private ImageView lebao_mine_list_empty;

    //初始化加载视图和加载错误视图
    private void initLoadError() {
        mLoadView = new LoadingView(this);
        mLoadView.show();

        mLoadError = new LoadErrorView(this);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        // The error view starts hidden and is shown only by a failed or rejected list request.
        mLoadError.hide();
    }

    //发表评论
    public void toComment(final String commentTx) {
        // Sends the text together with the current reply-target fields. Empty strings mean a
        // top-level comment, and filled fields mean a reply to the stored comment.
        showLoadingDialog();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(DialogActivity.this));
        params.put("article_id", detail_id);
        params.put("content", commentTx);
        params.put("pid", pid);//被回复评论的id
        params.put("replay_uid", uid);//被回复者的uid
        params.put("replay_user_type", user_type); //被回复者的用户类型
        params.put("first_comment_id", first_comment_id); //所属一级评论的id

        HttpUtils.request(ApiUrls.COMMENT_ADD, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                // The loading dialog is dismissed first, so it closes whether the request succeeds
                // or fails.
                dismissLoadingDialog();
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("enstr");
                Logger.d("地址：" + ApiUrls.COMMENT_ADD + "\n上传参数：" + logParams.toString() + "\n返回参数：" + obj);
                if (flag) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        if (json.optInt("status") == 1000) {
                            action = true;
                            ToastUtils.show("评论成功");

                            if (pos_ == -1) {    //发表一级评论时为-1，刷新列表；回复时单独增加
                                mPage = 1;
                                comments_recycle.smoothScrollToPosition(0);
                                getListData(mPage); //刷新列表

                            } else {

                                // On a successful reply, this builds a ReplyListBean from the
                                // local user data, the server's new id and today's date. It
                                // appends the bean to the reply list of row pos_ and redraws only
                                // that row. That row's reply list must be non-null for the append.
                                String comment_id = json.optJSONObject("data").optString("id");
                                List<DetailData.DataBean.CommentBean.ReplyListBean> comments_list = leBaoDetailCommentsAdapter.getItem(pos_).getReplyList();

                                DetailData.DataBean.CommentBean.ReplyListBean bean = new DetailData.DataBean.CommentBean.ReplyListBean();
                                bean.setNickname(user_name); //我的昵称
                                bean.setIs_author(isMy);
                                bean.setContent(commentTx);
                                bean.setHead_img(mineHeadImage);
                                bean.setC_time(str_today);
                                // replay_uid is the uid of the person replied to. The adapter
                                // compares it with the parent's uid to decide whether to show the
                                // "回复 nickname" prefix.
                                bean.setReplay_uid(uid);
                                bean.setUid(user_id);
                                bean.setId(comment_id);
                                bean.setReplay_nickname(user_nickname);
                                comments_list.add(bean);

                                leBaoDetailCommentsAdapter.getItem(pos_).setReplyList(comments_list);
                                leBaoDetailCommentsAdapter.notifyItemChanged(pos_);
                            }
                        } else {

                            ToastUtils.show(json.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }


    //一级评论的删除
    public void toCommentDetele(final String id, final int position) {
        showLoadingDialog();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(DialogActivity.this));
        params.put("article_id", detail_id);
        params.put("id", id);

        HttpUtils.request(ApiUrls.COMMENT_DELETE, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                dismissLoadingDialog();
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("enstr");
                Logger.d("地址：" + ApiUrls.COMMENT_DELETE + "\n上传参数：" + logParams.toString() + "\n返回参数：" + obj);
                if (flag) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        if (json.optInt("status") == 1000) {
                            action = true;
                            ToastUtils.show("删除成功");
                            // Removes the row locally instead of reloading, then decrements the
                            // count text; for example, "12" becomes "11". count must hold a number
                            // from an earlier list load.
                            leBaoDetailCommentsAdapter.remove(position);
                            count = (Integer.parseInt(count) - 1) + "";
                            total.setText("共" + count + "条评论");
                            Logger.d("共" + count + "条评论");
                        } else {
                            ToastUtils.show(json.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }


    //二级删除评论
    public void toCommentDeteleSecondary(final String id, final int position) {
        showLoadingDialog();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(DialogActivity.this));
        params.put("article_id", detail_id);
        params.put("id", id);

        HttpUtils.request(ApiUrls.COMMENT_DELETE, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                dismissLoadingDialog();
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("enstr");
                Logger.d("地址：" + ApiUrls.COMMENT_DELETE + "\n上传参数：" + logParams.toString() + "\n返回参数：" + obj);
                if (flag) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        if (json.optInt("status") == 1000) {
                            action = true;
                            ToastUtils.show("删除成功");

                            // Removes index position from the reply list of row pos_, which the
                            // reply click set, and redraws that row. The total count text is left
                            // unchanged.
                            List<DetailData.DataBean.CommentBean.ReplyListBean> comments_list = leBaoDetailCommentsAdapter.getItem(pos_).getReplyList();
                            comments_list.remove(position);

                            leBaoDetailCommentsAdapter.getItem(pos_).setReplyList(comments_list);
                            leBaoDetailCommentsAdapter.notifyItemChanged(pos_);

                        } else {
                            ToastUtils.show(json.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }
}
