/*
 * Shows the payment-success screen and sends every way out of it into one routine: the title back
 * area, the screen's own back button and the hardware Back key. That routine closes any open
 * member index and big-wheel screens, opens a fresh member index screen, posts a home-update event
 * on the default event bus and then finishes itself.
 */
package com.pelberen.activity.member;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.event.Event;

import org.greenrobot.eventbus.EventBus;

public class MemberPaySuccessActivity extends BaseActivity {

    private Button member_pay_success_back;


    /**
     * The old instances are finished before a new one starts, so only one member index stays in
     * the back stack. The static instance fields are null when those screens are not open, hence
     * the checks.
     */
    private void next() {
        if (MemberIndexActivity.instance != null) {
            MemberIndexActivity.instance.finish();
        }
        if (BigWheelActivity.instance != null) {
            BigWheelActivity.instance.finish();
        }
        startActivity(new Intent(MemberPaySuccessActivity.this, MemberIndexActivity.class));
        EventBus eventBus = EventBus.getDefault();
        // Posted on the default bus, so any subscriber registered for this event type is notified.
        eventBus.post(new Event.LebaoHomeUpdateEvent());
        finish();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_member_pay_success);
        initTitle("支付成功");
        member_pay_success_back = findViewById(R.id.member_pay_success_back);
        View rl_title_back = findViewById(R.id.rl_title_back);
        rl_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        member_pay_success_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    public void initData() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action is intercepted. Returning true consumes it, so the default Back
        // handling does not also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent
                .ACTION_DOWN) {
            next();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
