/*
 * Runs the insurance-company step of the car quote flow: a CarQuote2Event brings in the shared
 * CarQuoteData, companies saved with an earlier quote are marked selected, and the companies are
 * shown in a two-column grid. Item clicks toggle selection, with at most two companies selected at
 * once. Commit collects the selected ids, asks for confirmation, and adds the ids to the
 * CombineBean that the package step stored on mData. The combined data and the contact fields are
 * uploaded through ApiClient, and quoteUploadingHandler reads the JSON reply and opens the offer
 * list on success.
 */
package com.pelberen.activity.car.quote;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelberen.R;
import com.pelberen.activity.car.CarOfferListActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.CarQuoteData;
import com.pelberen.model.CombineBean;
import com.pelberen.model.UploadingQuoteBean;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.dialog.CommitQuoteDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险报价流程，选择公司界面,一次性赋值CarQuoteData
 */
public class FragmentCompany extends FragmentBase implements View.OnClickListener {
    private static final String TAG = "hao";
    private RecyclerView mRecyclerView;
    private CompanyAdapter mAdapter;

    /**
     * Replaced by the object carried in CarQuote2Event. Until that event arrives, sendRequest
     * would find no CombineBean set by the package step.
     */
    private CarQuoteData mData = new CarQuoteData();// 整个过程用到的数据类bean
    private static final int SELECT_MAX_COUNT = 2;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_car_quote_company;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.car_company_rv);
        mAdapter = new CompanyAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        Button btn_commit = (Button) view.findViewById(R.id.car_company_btn_commit);
        btn_commit.setOnClickListener(this);
        // 此处加上this是为了绑定onEvent事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        mAdapter.setOnItemClickListener(new CompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelectUI(position);
            }
        });
    }

    /***************************************************EventBus接收过程数据********************************************/
    /**
     * 接收个人信息过程值对象
     *
     * @param event
     */
    @Subscribe
    public void onCarQuote2Event(Event.CarQuote2Event event) {
        // 旧值传递
        mData = event.carQuoteData;

        List<CarQuoteData.DataEntity.CompanyEntity> company = mData.getData().getCompany();
        CarQuoteData.DataEntity.InfoEntity oldValueData = mData.getData().getInfo();
        if (null != oldValueData && mData.getQid() != 0) {
            // 旧值取值拼接字符串(123,15,16)
            String oldId = oldValueData.getCompany();
            // The saved ids are a comma-separated string such as "123,15,16". Each piece is
            // compared as text with cmp_id, so "15" marks only the company whose cmp_id is exactly
            // "15".
            String[] split = oldId.split(",");
            for (int j = 0; j < split.length; j++) {
                String s = split[j];
                for (int i = 0; i < company.size(); i++) {
                    CarQuoteData.DataEntity.CompanyEntity companyEntity = company.get(i);
                    if (s.equals(companyEntity.getCmp_id())) {
                        companyEntity.setSelect(true);
                    }
                }
            }
        }
        // 赋值并刷新ui
        Log.d(TAG, "companyList" + company.size());
        mAdapter.updateData(company);
    }

    /**
     * 选中时的UI表现,外层控制
     */
    private void setSelectUI(int position) {
        // Counts the currently selected companies before the tapped item is changed.
        int temp = 0;
        for (int k = 0; k < mData.getData().getCompany().size(); k++) {
            CarQuoteData.DataEntity.CompanyEntity da = mData.getData().getCompany().get(k);
            if (da.isSelect()) {
                temp++;
            }
        }
        // 从全部类中取值
        CarQuoteData.DataEntity.CompanyEntity companyEntity = mData.getData().getCompany().get(position);

        // Deselecting is always allowed. Selecting is allowed only while fewer than two are
        // selected: with two already selected, a third tap shows the limit toast and changes
        // nothing.
        if (companyEntity.isSelect()) {
            companyEntity.setSelect(!companyEntity.isSelect());
            mAdapter.updateItem(mData.getData().getCompany(), position);
        } else {
            if (temp <2) {
                companyEntity.setSelect(!companyEntity.isSelect());
                mAdapter.updateItem(mData.getData().getCompany(), position);
            } else {
                ToastUtil.show("最多选择" + SELECT_MAX_COUNT + "个保险公司");
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.car_company_btn_commit:// 提交报价
                checkUploadingData();
                break;
        }
    }

    /**
     * 检查上传数据
     */
    private void checkUploadingData() {
        StringBuilder sb = new StringBuilder();
        List<CarQuoteData.DataEntity.CompanyEntity> company = mData.getData().getCompany();
        for (int i = 0; i < company.size(); i++) {
            CarQuoteData.DataEntity.CompanyEntity companyEntity = company.get(i);
            if (companyEntity.isSelect()) {
                String cmp_id = companyEntity.getCmp_id();
                // Each id is followed by a comma, so ids 12 and 15 give "12,15,". An empty builder
                // means nothing is selected.
                sb.append(cmp_id).append(",");
            }
        }
        if (sb.toString().length() > 0) {
            // 提交报价dialog
            showCommitQuoteDialog(sb.toString());
        } else {
            ToastUtil.show("请至少选择1家保险公司");
        }

    }

    private void showCommitQuoteDialog(final String companyIds) {

        final CommitQuoteDialog dialog = new CommitQuoteDialog(getContext());
        // The dialog is shown before its listeners are attached. The request is sent only from the
        // confirm button.
        dialog.show();
        //设置监听事件为外部提供互动接口
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                sendRequest(companyIds);
                dialog.dismiss();
            }
        });

        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                dialog.dismiss();
            }
        });


    }

    // 获取上传后台所需数据并发起请求
    private void sendRequest(String companyIds) {
        // The loading dialog opened here is closed in quoteUploadingHandler once the callback
        // runs.
        showLoadingDialog();
        // 过程赋值，去掉末尾的逗号
        String companyIdsResult = companyIds.substring(0, companyIds.length() - 1);
        CombineBean combineBean = mData.getCombineBean();

        Log.d(TAG, "company-------------=" + companyIdsResult);

        combineBean.setCompany(companyIdsResult);
        // The name, phone, plate, image and enstr values come from the quote bean carried on
        // mData, not from this page.
        UploadingQuoteBean quoteBeanResult = mData.getQuoteBean();

        // 获取上传接口所需数据
        String enstr = quoteBeanResult.getEnstr();
        String lic_face_img = quoteBeanResult.getLic_face_img();
        String name = quoteBeanResult.getName();
        String tel = quoteBeanResult.getTel();
        String car_num = quoteBeanResult.getCar_num();
        Gson gson = new Gson();
        // 套餐和公司选择后bean
        String data = gson.toJson(combineBean);
        // qid为0是新增报价，不传
        Map<String, Object> param = new HashMap<>();
        param.put("enstr", enstr);
        param.put("data", data);
        param.put("lic_face_img", lic_face_img);
        param.put("name", name);
        param.put("tel", tel);
        param.put("car_num", car_num);
        param.put("platform", 2);
        // A qid of 0 marks a new quote and is left out of the request. A non-zero qid updates that
        // existing quote.
        if (mData.getQid() != 0) {
            param.put("qid", mData.getQid());// 区分新增报价
        }
        ApiClient.getInstance().uploadQuote(param, quoteUploadingHandler);
    }

    /**
     * 上传的回调
     */
    private Handler quoteUploadingHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 means a reply arrived with its text in msg.obj. Any other value is treated
            // as a network failure.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "quoteUploadingHandler---" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.optInt("status");
                    // Even on success, the next screen is not opened if the fragment is no longer
                    // attached, because getActivity() is needed to start it.
                    if (status == 1000 && getActivity() == null) {
                        Log.d(TAG, "quoteUploadingHandler---fragment detached");
                    } else if (status == 1000) {
                        MobclickAgent.onEvent(getActivity(), "Document_upload");
                        String data_id = json.optString("data");
                        ToastUtil.show("提交成功");
                        Log.d(TAG, "报价id------dataId=  " + data_id);
                        // 新页面，删除本页面
                        Intent intent = new Intent(getActivity(), CarOfferListActivity.class);
                        startActivity(intent);
                        // Finishing the host activity removes the whole quote flow from the back
                        // stack after the offer list opens.
                        getActivity().finish();
                    } else {
                        ToastUtil.show("提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络连接错误");
            }
            // Reached on every path, including JSON parse errors, so the loading dialog from
            // sendRequest is always closed.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 此处加上this是为了反绑定onEvent事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentCompany"); //统计页面
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentCompany");
    }


}
