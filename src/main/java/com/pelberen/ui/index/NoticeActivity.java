/*
 * Shows a notice's title and content taken from the "notice_title" and "notice_content" intent
 * extras, under a fixed screen title; initData loads nothing.
 */
package com.pelberen.ui.index;

import android.widget.TextView;

import com.pelberen.BaseActivity;
import com.pelberen.R;

public class NoticeActivity extends BaseActivity {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_notice;
    }

    @Override
    public void initView() {

        setTitle("公告详情");

        //公告标题
        String notice_title = getIntent().getStringExtra("notice_title");

        //通知内容

        String notice_content = getIntent().getStringExtra("notice_content");

        TextView activity_notice_title = (TextView)findViewById(R.id.activity_notice_title);

        TextView activity_notice_content = (TextView)findViewById(R.id.activity_notice_content);

        // A missing extra gives null, which TextView shows as empty text.
        activity_notice_title.setText(notice_title);
        activity_notice_content.setText(notice_content);


    }

    @Override
    public void initData() {

    }

}
