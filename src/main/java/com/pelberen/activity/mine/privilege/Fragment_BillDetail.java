/*
 * Fetches the current user's account detail and switches between a loading view, an error view
 * with retry, and the content. initView binds four text views with ButterKnife and builds the
 * loading and error views. onDestroyView releases the bindings. The request callback uses
 * loadError and mLoadingView, so initView must run before initData starts a request.
 */
package com.pelberen.activity.mine.privilege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_BillDetail extends FragmentBase {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.billdetail_payprice)
    TextView billdetailPayprice;
    @BindView(R.id.billdetail_selltitle)
    TextView billdetailSelltitle;
    @BindView(R.id.billdetail_paytime)
    TextView billdetailPaytime;
    @BindView(R.id.billdetail_sn)
    TextView billdetailSn;
    /**
     * Holds the binding made in initView; onDestroyView releases it.
     */
    Unbinder unbinder;

    private String mParam1;
    private Activity mContext;
    private View view;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    /**
     * Loading is shown first and the error view hidden. Retry hides the error, shows loading again
     * and reruns initData.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(view);
        mLoadingView = new LoadingView(view);
        mLoadingView.show();
        // 设置点击重试的监听事件
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //重新获取数据
                loadError.hide();
                mLoadingView.show();
                initData();
            }
        });
        loadError.hide();
    }

    /**
     * Stores the argument in the fragment's arguments bundle so it survives recreation of the
     * fragment.
     */
    public static Fragment_BillDetail newInstance(String param1) {
        Fragment_BillDetail fragment = new Fragment_BillDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_privilege_billdetail;
    }

    @Override
    public void initView(View v) {
        view = v;
        // Binds the @BindView fields to the root view of the layout from getCurrentLayoutId.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        initLoadError();
    }

    @Override
    public void initData() {
        RequestData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A second unbind would throw, because the binding clears its
        // target.
        unbinder.unbind();
    }

    /**
     * 请求账单明细
     */
    private void RequestData() {
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> parms = new HashMap<>();
        parms.put("enstr", enstr);
        parms.put("platform", "2");
        parms.put("api_version", "v8_7");
        parms.put("app_version", AppUtils.getVersionName(this.getContext()));
        // The callback hides the loading view first, so it is gone in every outcome: success,
        // server error, parse failure or request failure.
        HttpUtils.request("https://api.policy-service.example/v8_7/UserVipCard/accountDetail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                //关闭加载框
                mLoadingView.hide();

                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Status 1000 hides the error view. Any other status shows the "no data"
                        // error with code 101 and toasts the server's "data" text.
                        if (jsonObject.optInt("status") == 1000) {
                            //获取数据成功
                            loadError.hide();
                        } else {
                            loadError.showError(101, "没有数据", null, R.drawable.load_error);
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // On a parse failure the loading view is already hidden and the error view
                        // is left unchanged.
                        e.printStackTrace();
                    }
                } else {
                    // 请求失败
                    loadError.showRequestFailed();
                }
            }
        }, parms);
    }


}
