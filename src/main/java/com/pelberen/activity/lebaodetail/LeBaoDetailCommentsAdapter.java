/*
 * Binds each top-level comment to a list row: an author badge, URL-decoded content with emoji
 * parsing, nickname, time, avatar, and a container of reply views inflated for that row. Reply
 * views are rebuilt from scratch on every bind. A reply whose target is not the top-level
 * commenter gets a "回复 nickname " prefix with the nickname bold and dark. Reply clicks go through
 * ReplyClickListener with the reply list, the reply's index, the parent's id and the parent's
 * adapter position, so the host can reply to or delete that reply. In mode 1, at most three
 * replies are shown.
 */
package com.pelberen.activity.lebaodetail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.DetailData;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.emoji.EmojiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class LeBaoDetailCommentsAdapter extends BaseQuickAdapter<DetailData.DataBean.CommentBean, BaseViewHolder> {

    /**
     * Set through setReplyListener. Reply clicks call it with no null check, so it must be set
     * before any reply can be clicked.
     */
    private ReplyClickListener replyListener;
    //回复模式（0 回复显示全部模式 / 1 回复显示三条模式）
    private int replyMode;

    /**
     * Any replyMode value other than 1 shows all replies.
     */
    public LeBaoDetailCommentsAdapter(int layoutResId, List<DetailData.DataBean.CommentBean> data, int replyMode) {
        super(layoutResId, data);
        this.replyMode = replyMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailData.DataBean.CommentBean item) {
        TextView content = helper.getView(R.id.lebao_item_lebao_detail_comments_list_content);
        TextView name = helper.getView(R.id.lebao_item_lebao_detail_comments_list_name);
        TextView time = helper.getView(R.id.lebao_item_lebao_detail_comments_list_time);
        ImageView img = helper.getView(R.id.lebao_item_lebao_detail_comments_list_avatar);
        LinearLayout llReply = helper.getView(R.id.lebao_item_lebao_detail_comments_list_reply);
        FrameLayout line = helper.getView(R.id.lebao_item_lebao_detail_comments_list_line);

        // The author badge shows only when is_author is 1; any other value hides it.
        if (item.getIs_author()==1){  //1文章作者，0非作者

            helper.setVisible(R.id.lebao_item_lebao_detail_comments_list_isauther,true);

        }else {

            helper.setVisible(R.id.lebao_item_lebao_detail_comments_list_isauther,false);
        }

        //添加回复
        if (item.getReplyList() != null) {
            // The adapter position is passed so that a reply click can tell the host which row to
            // update.
            addReplyViews(llReply, item.getReplyList(), item.getUid(), item.getId(),helper.getAdapterPosition());
        } else {
            // Clearing the container when there are no replies stops a recycled row from keeping
            // another comment's reply views.
            llReply.removeAllViews();
        }


        if (!(StringUtils.isEmpty(item.getContent()))) {
            // Content is normalized and then URL-decoded as UTF-8 before emoji parsing. For
            // example, "a%20b" becomes "a b", and a literal "+" also becomes a space.
            String content_ = StringUtils.normalize(item.getContent());
            try {
                content_ = URLDecoder.decode(content_, "UTF-8");
                content.setText(EmojiUtils.parseEmoji(1, mContext, content, content_, 0));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            content.setText("");
        }


        name.setText(item.getNickname());
        time.setText(item.getC_time());

        ImageLoader.displayImage(mContext, item.getHead_img(), img);

    }

    /**
     * 添加评论回复View
     *
     * @param llReply 回复外部容器
     * @param replyList 回复数据
     * @param id 所属一级评论的id（pid为二级则不同）
     */
    private void addReplyViews(final LinearLayout llReply, final List<DetailData.DataBean.CommentBean.ReplyListBean> replyList, final String uid, final String id,final int replyPos) {

        // Rows are recycled, so old reply views are removed before the new ones are added.
        llReply.removeAllViews();

        for (int i = 0; i < replyList.size(); i++) {
            View replyItemView = LayoutInflater.from(mContext).inflate(R.layout.lebao_item_lebao_detail_comments_list2, null);

            TextView reply_content_ = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_list2_content);
            TextView reply_time_ = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_list2_time);
            TextView reply_name_ = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_list2_name);
            TextView auther = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_list2_isauther);


            ImageView reply_img_ = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_list2_avatar);
            final LinearLayout item_comments_more_ll = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_more_ll); //更多的LL
            LinearLayout item_reply_ = replyItemView.findViewById(R.id.lebao_item_lebao_detail_comments_list_ll); //每个LL

            reply_time_.setText(replyList.get(i).getC_time());
            reply_name_.setText(replyList.get(i).getNickname());


            if (replyList.get(i).getIs_author()==1){  //1文章作者，0非作者

                auther.setVisibility(View.VISIBLE);

            }else {

                // INVISIBLE keeps the badge's space, so the reply layout does not shift between
                // authors and non-authors.
                auther.setVisibility(View.INVISIBLE);
            }

            // A reply aimed at the top-level commenter shows only its content. A reply aimed at
            // anyone else gets the prefix. getReplay_uid must be non-null because equals is called
            // on it.
            if(replyList.get(i).getReplay_uid().equals(uid)){

                if (!(StringUtils.isEmpty(replyList.get(i).getContent()))) {
                    String content_ = StringUtils.normalize(replyList.get(i).getContent());
                    try {
                        content_ = URLDecoder.decode(content_, "UTF-8");
                        reply_content_.setText(EmojiUtils.parseEmoji(1, mContext, reply_content_, content_, 0));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    reply_content_.setText("");
                }

            }else {
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                SpannableString sp = null;
                if (!(StringUtils.isEmpty(replyList.get(i).getContent()))) {
                    String content_ = StringUtils.normalize(replyList.get(i).getContent());
                    try {
                        content_ = URLDecoder.decode(content_, "UTF-8");
                        sp = EmojiUtils.parseEmoji(1, mContext, reply_content_, "回复 " + replyList.get(i).getReplay_nickname() + " " + content_, 1);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    sp = new SpannableString("回复 " + replyList.get(i).getReplay_nickname() + " ");
                }
                // "回复 " is three characters long, so the nickname spans [3, 3 + length). For
                // example, the nickname "Tom" is bolded and coloured at characters 3 through 5.
                sp.setSpan(span, 3, replyList.get(i).getReplay_nickname().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(styleSpan, 3, replyList.get(i).getReplay_nickname().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                reply_content_.setText(sp); //显示 回复 objectName
            }



            ImageLoader.displayImage(mContext, replyList.get(i).getHead_img(), reply_img_);

            // Copies the loop index into a final local so that each click listener keeps its own
            // reply's index.
            final int position = i;
            replyItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyListener.onReplyClick(llReply, replyList, position, id,replyPos);
                }
            });

            //点击展开全部评论按钮
            item_comments_more_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyListener.onMoreClick();
                }
            });

            // In mode 1 only index 2, the third reply, shows the "more" row, and the loop breaks
            // after adding it. Five replies give three views, the last with "more". Two replies
            // give two views and no "more" row.
            if (replyMode == 1) {
                //回复显示三条模式
                if (i == 2) {
                    item_comments_more_ll.setVisibility(View.VISIBLE);
                } else {
                    item_comments_more_ll.setVisibility(View.GONE);
                }
            } else {
                //回复显示全部模式
                item_comments_more_ll.setVisibility(View.GONE);
            }

            llReply.addView(replyItemView);

            if (replyMode == 1) {
                //回复显示三条模式
                if (i == 2) {
                    break;
                }
            }
        }

    }

    /**
     * Must be called before replies can be clicked, because addReplyViews calls the listener
     * without a null check.
     */
    public void setReplyListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * onReplyClick gets the reply container, the reply list, the reply's index, the parent
     * comment's id and the parent's adapter position. onMoreClick fires from the "more" row.
     */
    public interface ReplyClickListener {

        void onReplyClick(LinearLayout llReply, List<DetailData.DataBean.CommentBean.ReplyListBean> replyList, int position, String id,int pos);

        void onMoreClick();

    }
}
