/*
 * Shows the account tab. initView binds the avatar, name, coin entry, order shortcuts and service
 * rows, and makes this fragment their click listener. initData then either requests the current
 * user's profile with the stored token or, when logged out, fills in placeholders. Login events
 * rerun initData, while data-refresh events request the profile directly. onClick maps each view
 * id to a screen and starts it either directly or through a dynamic ActivityLauncher proxy,
 * sending extras in a Bundle under "startactivity_data".
 */
package com.pelberen.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.BaseFragment;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.mine.InformationActivity;
import com.pelberen.ui.mine.address.AddressActivity;
import com.pelberen.ui.mine.cyderel.CyderelActivity;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.setting.SettingActivity;
import com.pelberen.ui.mine.sign.SignActivity;
import com.bumptech.glide.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.makeramen.roundedimageview.RoundedImageView;

import launcher.ActivityLauncher;
import launcher.ActivityLauncherHandler;

import java.lang.reflect.Proxy;

import app.cache2.ActionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.LoginStateEvent;
import event.DataRefreshEvent;

import app.ui.handlers.ResponseCallback;

public class FragmentMine extends BaseFragment implements View.OnClickListener, ActivityLauncher {
    /**
     * Dynamic proxy over ActivityLauncher, backed by an ActivityLauncherHandler given the host
     * activity and this fragment.
     */
    private ActivityLauncher launchManagerService;
    public RoundedImageView fragment_mine_avatar;
    public TextView fragment_mine_name, fragment_mine_cyderel, fragment_mine_order_waitting_pay_num, fragment_mine_order_waitting_sent_num, fragment_mine_order_waitting_received_num;
    public LinearLayout fragment_mine_cyderel_parent;
    public SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.shop_fragment_mine;
    }


    @Override
    public void initData() {
        // The login check chooses between a network load and the local placeholders.
        if (AppUtils.isLoggedIn(getActivity())) {
            LoadingDataGet(0);
        }else{
            // Stops the spinner here because no request is made when logged out.
            mSwipeRefreshLayout.setRefreshing(false);
            fragment_mine_name.setText("登录/注册");
            fragment_mine_cyderel_parent.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the badges' layout space, so the order row does not
            // shift.
            fragment_mine_order_waitting_pay_num.setVisibility(View.INVISIBLE);
            fragment_mine_order_waitting_sent_num.setVisibility(View.INVISIBLE);
            fragment_mine_order_waitting_received_num.setVisibility(View.INVISIBLE);
            AppUtils.loadImageModel(getActivity(), R.mipmap.mine_avatar_placeholder,fragment_mine_avatar );
        }
    }

    @Override
    public void initView(View view) {
        // Registers with EventBus so the two @Subscribe methods below receive login and refresh
        // events on the main thread.
        EventBus.getDefault().register(this);
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(
                getActivity().getClassLoader(),
                new Class[]{ActivityLauncher.class},
                new ActivityLauncherHandler(getActivity(), this));
        fragment_mine_avatar = view.findViewById(R.id.fragment_mine_avatar);
        fragment_mine_name = view.findViewById(R.id.fragment_mine_name);
        fragment_mine_cyderel = view.findViewById(R.id.fragment_mine_cyderel);
        ImageView fragment_mine_setting = view.findViewById(R.id.fragment_mine_setting);
        fragment_mine_cyderel_parent = view.findViewById(R.id.fragment_mine_cyderel_parent);
        LinearLayout fragment_mine_allorder = view.findViewById(R.id.fragment_mine_allorder);
        TextView fragment_mine_order_waitting_pay = view.findViewById(R.id.fragment_mine_order_waitting_pay);
        fragment_mine_order_waitting_pay_num = view.findViewById(R.id.fragment_mine_order_waitting_pay_num);
        TextView fragment_mine_order_waitting_sent = view.findViewById(R.id.fragment_mine_order_waitting_sent);
        fragment_mine_order_waitting_sent_num = view.findViewById(R.id.fragment_mine_order_waitting_sent_num);
        TextView fragment_mine_order_waitting_received = view.findViewById(R.id.fragment_mine_order_waitting_received);
        fragment_mine_order_waitting_received_num = view.findViewById(R.id.fragment_mine_order_waitting_received_num);
        TextView fragment_mine_order_finished = view.findViewById(R.id.fragment_mine_order_finished);
        LinearLayout fragment_mine_address = view.findViewById(R.id.fragment_mine_address);
        LinearLayout fragment_mine_service = view.findViewById(R.id.fragment_mine_service);
        LinearLayout fragment_mine_sign = view.findViewById(R.id.fragment_mine_sign);
        LinearLayout fragment_mine_xiaohuasan = view.findViewById(R.id.fragment_mine_xiaohuasan);

        fragment_mine_avatar.setOnClickListener(this);
        fragment_mine_name.setOnClickListener(this);
        fragment_mine_cyderel_parent.setOnClickListener(this);
        fragment_mine_allorder.setOnClickListener(this);
        fragment_mine_order_waitting_pay.setOnClickListener(this);
        fragment_mine_order_waitting_sent.setOnClickListener(this);
        fragment_mine_order_waitting_received.setOnClickListener(this);
        fragment_mine_order_finished.setOnClickListener(this);
        fragment_mine_address.setOnClickListener(this);
        fragment_mine_service.setOnClickListener(this);
        fragment_mine_sign.setOnClickListener(this);
        fragment_mine_xiaohuasan.setOnClickListener(this);
        fragment_mine_setting.setOnClickListener(this);

        //SwipeRefreshLayout下拉刷新数据
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        // Pull-to-refresh is delegated to an ActionHandler given code 14 and this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(new ActionHandler(14, this));

    }

    /* 刷新页面数据 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LoginStateEvent event) {
        // Reruns the full login check, so logging out also brings back the placeholders.
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DataRefreshEvent event) {
        // Requests the profile without checking login state.
        LoadingDataGet(0);
    }

    @Override
    public void onClick(View v) {
        // Branches that launch and then return do their own start. The others only set the target
        // class and Bundle extras, then fall through to the shared tail.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.fragment_mine_avatar || v.getId() == R.id.fragment_mine_name) {
            intent.setClass(getActivity(), InformationActivity.class);
            // The profile screen goes through the proxy without a "startactivity_data" extra.
            launchManagerService.startActivity(intent);
            return;
        } else if (v.getId() == R.id.fragment_mine_cyderel_parent) {
            intent.setClass(getActivity(), CyderelActivity.class);
        } else if (v.getId() == R.id.fragment_mine_allorder) {
            // Order tab indexes: 0 all, 1 awaiting payment, 2 awaiting shipment, 3 awaiting
            // receipt, 4 finished.
            startOrderAct(intent, 0);
            return;
        } else if (v.getId() == R.id.fragment_mine_order_waitting_pay) {
            startOrderAct(intent, 1);
            return;
        } else if (v.getId() == R.id.fragment_mine_order_waitting_sent) {
            startOrderAct(intent, 2);
            return;
        } else if (v.getId() == R.id.fragment_mine_order_waitting_received) {
            startOrderAct(intent, 3);
            return;
        } else if (v.getId() == R.id.fragment_mine_order_finished) {
            startOrderAct(intent, 4);
            return;
        } else if (v.getId() == R.id.fragment_mine_address) {
            intent.setClass(getActivity(), AddressActivity.class);
        } else if (v.getId() == R.id.fragment_mine_service) {
            // When logged in, the AppUtils.openKefu call replaces any screen start.
            if (AppUtils.isLoggedIn(getActivity())) {
                // When logged in, the service row calls AppUtils.openKefu and starts no screen.
                AppUtils.openKefu(getActivity());
                return;
            }
            intent.setClass(getActivity(), AuthLoginActivity.class);
            // When logged out, the service row opens the login screen with service set to 1 in the
            // Bundle.
            bundle.putInt("service", 1);
        } else if (v.getId() == R.id.fragment_mine_sign) {
            intent.setClass(getActivity(), SignActivity.class);
        } else if (v.getId() == R.id.fragment_mine_xiaohuasan) {
            intent.setClass(getActivity(), WebViewActivity.class);
            bundle.putBoolean("is_with_title", false);
            bundle.putString("url", "");
            bundle.putInt("web_type", 1);
        } else if (v.getId() == R.id.fragment_mine_setting) {
            intent.setClass(getActivity(), SettingActivity.class);
            // Settings start directly, with no Bundle extra.
            startActivity(intent);
            return;
        } else {
            // Ids not listed here do nothing.
            return;
        }

        intent.putExtra("startactivity_data", bundle);
        // Only the logged-out service path starts directly here; every other target that falls
        // through goes through the proxy.
        if (v.getId() == R.id.fragment_mine_service) {
            startActivity(intent);
        } else {
            launchManagerService.startActivity(intent);
        }


    }

    /**
     * Builds its own Bundle holding only the page index and launches OrderActivity through the
     * proxy.
     */
    private void startOrderAct(Intent intent, int page) {
        intent.setClass(getActivity(), OrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        intent.putExtra("startactivity_data", bundle);
        launchManagerService.startActivity(intent);
    }

   @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /* 获取个人信息数据 */
    private void LoadingDataGet(int pagenum) {
        HttpHeaders headers = new HttpHeaders();
        // Sends the stored token as "bearer <token>" in the Authorization header.
        headers.put("Authorization", "bearer" + " " + AppUtils.getToken(getActivity()));
        // ResponseCallback gets this fragment, the activity, pagenum (0 in every call shown) and
        // the value 1. tag(this) groups the request under this fragment for cancel-by-tag.
        OkGo.<String>get("https://api.shop.example/client/v1/auth/me")
                .tag(this)
                .headers(headers)
                .execute(new ResponseCallback(FragmentMine.this, getActivity(),pagenum, 1));
    }
}
