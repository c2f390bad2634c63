/*
 * Static service-coupon detail screen that only inflates its layout, writes its title into the
 * shared title bar and finishes when the back area is tapped; initData is empty, so nothing is
 * loaded.
 */
package com.pelberen.activity.mine.discount;

import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/*
	服务券详情（云雀体验套餐券）
 */
public class DiscountServiceDeatilActivity extends BaseActivity {

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount_service_detail);

        ((TextView) findViewById(R.id.tv_back_title_name)).setText("服务券详情");
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
