/*
 * Hosts the product list fragment, routes the back key and reports how long the screen was
 * visible; the back_home extra goes to the fragment and to the back-key choice.
 */
package com.pelberen.activity.product;

import android.content.Intent;
import android.view.KeyEvent;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.fragment.NewFragmentProduct2;
import com.pelberen.utils.EventTracker;
import com.orhanobut.logger.Logger;

public class ProductListActivity extends BaseActivity {

    private boolean back_home;
    private long enterTime;
    private long outTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_product_list);

        back_home = getIntent().getBooleanExtra("back_home",false);

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container,new NewFragmentProduct2(back_home));
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出键
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            // With back_home, back opens MainActivity with a jump-home extra without finishing
            // this activity; otherwise it closes. Returning true consumes the key.
            if(back_home){
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_home");
                startActivity(intent);
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Dwell time in whole seconds, at least 1: 400 ms gives 1, 2500 ms gives 2; enterTime is
        // reset in onStart, so each visible stretch is timed on its own.
        long times = now-enterTime<1000 ?  1 : (now-enterTime)/1000;
        Logger.d("ProductListActivity界面停留了" + times + "秒");

        EventTracker.onEvent(this, "exposure","insurance_list",times+"","");
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }
}
