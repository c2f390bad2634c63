/*
 * Static screen for using a service coupon that only inflates its layout, titles the shared title
 * bar and finishes when the back area is tapped; initData is empty, so no data is fetched.
 */
package com.pelberen.activity.mine.discount;

import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/*
	使用服务券（云雀体验套餐券）
 */
public class SpendDiscountServiceActivity extends BaseActivity {

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_spend_discount_service);

        ((TextView) findViewById(R.id.tv_back_title_name)).setText("使用服务券");
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
