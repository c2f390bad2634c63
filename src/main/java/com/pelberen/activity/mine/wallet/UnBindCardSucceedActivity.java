/*
 * Screen shown after a bank card is unbound. The title back button and the confirm button behave
 * the same way. When the "bund_bank_card_info" extra equals "personal", they just close the
 * screen; otherwise they open XinwangOpenActivity and then close it.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;

public class UnBindCardSucceedActivity  extends BaseActivity implements View.OnClickListener{
    /**
     * Assigned in initView after initTitle, which is fine because it is read only when a click
     * happens.
     */
    private Context context;
    /**
     * initView overwrites this with the extra, and the click handlers call equals on it, so they
     * rely on the extra being present.
     */
    private String json = "";


    /**
     * Fills the inherited title fields itself and gives the title bar its own colour.
     */
    @Override
    protected void initTitle(String titleName) {
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#4d72e2"));

        tvTitle.setText(titleName);

        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same branch as the confirm button in onClick, so back and confirm lead to the
                // same place.
                if(json.equals("personal")){
                    finish();
                }else{
                    startActivity(new Intent(context, XinwangOpenActivity.class));
                    finish();
                }

            }
        });

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_unbind_card_succeed);
        initTitle("解绑成功");
        context = this;
        // Any value other than "personal", including an empty one, leads on to
        // XinwangOpenActivity.
        json = getIntent().getStringExtra("bund_bank_card_info");
        findViewById(R.id.tv_btn_unbind_succeed).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_unbind_succeed:
                if(json.equals("personal")){
                    finish();
                }else{
                    startActivity(new Intent(context, XinwangOpenActivity.class));
                    finish();
                }

                break;
        }
    }
}
