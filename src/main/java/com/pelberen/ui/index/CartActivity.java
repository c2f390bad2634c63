/*
 * Hosts FragmentCart in fragment_container and wires the back button to AccountCancelClickListener
 * with code 5. Each time the activity is destroyed it posts a CartUpdatedEvent, so EventBus
 * subscribers elsewhere can reload their cart data.
 */
package com.pelberen.ui.index;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.home.FragmentCart;

import clicks.AccountCancelClickListener;

import event.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

public class CartActivity extends BaseActivity {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_cart;
    }

    @Override
    public void initView() {

        findViewById(R.id.activity_cart_back).setOnClickListener(new AccountCancelClickListener(5,this));

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        // initView adds a new FragmentCart on every call.
        ft.add(R.id.fragment_container, new FragmentCart());


        ft.commit();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {

        // The event is posted on every destroy, a configuration change included.
        super.onDestroy();

        //回到主页 頁面要刷新了

        EventBus.getDefault().post(new CartUpdatedEvent());

    }
}
