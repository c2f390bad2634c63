/*
 * Static screen for a service coupon: it sets a fixed title and sends taps on back, use and detail
 * to their targets; initData is empty, so nothing is loaded.
 */
package com.pelberen.activity.mine.discount;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/*
	优惠券服务展示
 */
public class DiscountServiceShowActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount_service_show);

        ((TextView) findViewById(R.id.tv_back_title_name)).setText("云雀体验套餐券");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.tv_used).setOnClickListener(this);
        findViewById(R.id.tv_discount_detail).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both forward branches start the next screen and then finish this one, so pressing back
        // from there does not return here.
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_used:
                Intent intent = new Intent(DiscountServiceShowActivity.this, SpendDiscountServiceActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_discount_detail:
                Intent intent2 = new Intent(DiscountServiceShowActivity.this, DiscountServiceDeatilActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }
}
