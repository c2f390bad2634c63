/*
 * Drives the package-selection step of a car insurance quote: it receives the shared CarQuoteData
 * through a CarQuoteEvent, marks any packages saved in an earlier quote as selected, and shows
 * every package in a RecyclerView. Row clicks come back as ChildClickEvents, which either open a
 * dialog to choose a repair method or amount, or toggle the not-counted deductible flag on the
 * same CarpackageEntity objects the adapter displays. On Next, the selected packages are copied
 * into a CombineBean stored on mData. mData is then posted on as a CarQuote2Event, followed by a
 * page switch to position 2. EventBus registration in initView and unregistration in onDestroy
 * bound when these events can arrive.
 */
package com.pelberen.activity.car.quote;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pelberen.R;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.CarQuoteData;
import com.pelberen.model.CombineBean;
import com.pelberen.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车险报价流程，选择套餐界面,一次性赋值CarQuoteData
 *
 */
public class FragmentCombine extends FragmentBase implements View.OnClickListener {
    private static final String TAG = "hao";
    private RecyclerView mRecyclerView;// 套餐recyclerview列表
    private CombineAdapter mAdapter;// 套餐列表适配器
    private Button btn_next;// 下一步按钮
    /**
     * Holds an empty placeholder until quoteEvent replaces it with the flow's shared object, so
     * package edits made here land on the same object later steps receive.
     */
    private CarQuoteData mData = new CarQuoteData();// 整个过程用到的数据类封装bean
    private CombineBean combineBean = new CombineBean();// 用作上传后台的部分数据bean

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_car_quote_combine;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.car_combine_rv);
        // The adapter starts with no items and is only filled when quoteEvent calls updateData.
        mAdapter = new CombineAdapter(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off, so the list scrolls together with any parent scroll
        // container instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        btn_next = (Button) view.findViewById(R.id.car_combine_btn_next);
        btn_next.setOnClickListener(this);
        // 此处加上this是为了绑定onEvent事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.car_combine_btn_next:// 下一步
                checkData();
                break;
        }
    }

    /**
     * 设置过程值,并跳转
     */
    private void checkData() {
        // Does nothing when the package list is empty: no toast is shown and no event is posted.
        if (mData.getData().getCarpackage().size() > 0) {
            List<CombineBean.ApicarpackageEntity> apicarpackage = new ArrayList<>();
            CombineBean bean;
            CombineBean.ApicarpackageEntity apicarpackageEntity;
            // Records whether any package is selected, so the "choose at least one" toast appears
            // only when none is.
            boolean isSelect = false;
            // 只设置是选中状态的Bean
            for (int i = 0; i < mData.getData().getCarpackage().size(); i++) {
                CarQuoteData.DataEntity.CarpackageEntity data = mData.getData().getCarpackage().get(i);
                if (data.isSelect()) {
                    isSelect = true;
                    apicarpackageEntity = new CombineBean.ApicarpackageEntity();
                    apicarpackageEntity.setName(data.getName());
                    apicarpackageEntity.setId(data.getId() + "");
                    // A vid set earlier, from a restored quote or the price dialog, takes
                    // priority. Otherwise the vid of the first bz entry is sent, so this branch
                    // needs at least one bz entry.
                    String dataBz = data.getVid();// 旧数据处理
                    if (null != dataBz) {
                        apicarpackageEntity.setBz(dataBz);
                    } else {
                        List<CarQuoteData.DataEntity.CarpackageEntity.BzEntity> bz = data.getBz();
                        if (bz.get(0).getVid().equals("insure")) {
                            apicarpackageEntity.setBz("insure");
                        } else {

                            apicarpackageEntity.setBz(bz.get(0).getVid());
                        }
                    }
                    // The source flag 0 or 1 means the toggle is shown, and the value sent follows
                    // the user's toggle: for example is_free 1 with noCount false sends "0". Any
                    // other source value sends "2".
                    if (data.getIs_free() == 1 ||
                            data.getIs_free() == 0) {
                        if (data.isNoCount()) {
                            apicarpackageEntity.setIs_free("1");
                        } else {
                            apicarpackageEntity.setIs_free("0");
                        }
                    } else {
                        // 按钮不显示
                        apicarpackageEntity.setIs_free("2");
                    }
                    apicarpackageEntity.setParent(data.getParent());
                    apicarpackage.add(apicarpackageEntity);
                }
            }
            if (isSelect) {
                bean = new CombineBean();
                bean.setApicarpackage(apicarpackage);
                // Replaces any CombineBean from an earlier press, so only the current selection is
                // carried forward. FragmentCompany later adds the company ids to this bean.
                mData.setCombineBean(bean);

                // The data event is posted before the page switch, so the next page already holds
                // mData when it becomes current.
                EventBus.getDefault().post(new Event.CarQuote2Event(mData));
                EventBus.getDefault().post(new Event.PagePositionEvent(2));
            } else {
                ToastUtil.show("请至少选择1个套餐");
            }
        }
    }

    /***************************************************EventBus接收过程数据********************************************/
    /**
     * 接收个人信息过程值对象
     *
     * @param event
     */
    @Subscribe
    public void quoteEvent(Event.CarQuoteEvent event) {
        Log.d(TAG, "接收事件：quoteEvent");
        // 旧值传递
        mData = event.carQuoteData;
        CarQuoteData.DataEntity.InfoEntity oldValueData = mData.getData().getInfo();
        // 旧值集合
        List<CarQuoteData.DataEntity.CarpackageEntity> carpackage = mData.getData().getCarpackage();
        // Saved selections are restored only when there is earlier quote info and a non-zero qid,
        // meaning an existing quote is being edited.
        if (null != oldValueData && mData.getQid() != 0) {
            List<CarQuoteData.DataEntity.InfoEntity.ApicarpackageEntity> apicarpackage = oldValueData.getApicarpackage();
            for (int i = 0; i < apicarpackage.size(); i++) {
                CarQuoteData.DataEntity.InfoEntity.ApicarpackageEntity apicarpackageEntity = apicarpackage.get(i);
                String packageId = apicarpackageEntity.getId();
                String hbz = apicarpackageEntity.getHbz().getVid();// 此字段用来放置修理方式
                String value = apicarpackageEntity.getHbz().getValue(); // 字段用来放置面额
                String is_free = apicarpackageEntity.getIs_free();
                for (int k = 0; k < carpackage.size(); k++) {
                    CarQuoteData.DataEntity.CarpackageEntity carpackageEntity = carpackage.get(k);
                    int id = carpackageEntity.getId();
                    // Package ids come back as strings and are parsed to compare with the int id.
                    // For example, "7" selects the package whose id is 7 and copies over its saved
                    // repair method, amount and deductible flag.
                    if (Integer.valueOf(packageId) == id) {
                        carpackageEntity.setSelect(true);
                        carpackageEntity.setVid(hbz);
                        carpackageEntity.setPrice(value);
                        carpackageEntity.setIs_free(Integer.valueOf(is_free));

                        // Only "0" turns the not-counted toggle off, and any other saved value
                        // turns it on, matching how checkData encodes the flag.
                        if (is_free.equals("0")) {
                            carpackageEntity.setNoCount(false);
                        } else {
                            carpackageEntity.setNoCount(true);
                        }
                    }
                }
            }
        }
        // 赋值并刷新ui
        mAdapter.updateData(mData.getData().getCarpackage());
    }

    /**
     * 列表内部控件点击事件
     *
     * @param event
     */
    @Subscribe
    public void onChildClickEvent(Event.ChildClickEvent event) {
        View childViewById = event.view;
        int position = event.position;
        // Dispatches on which view inside the row was clicked. position is the adapter row, which
        // lines up with the carpackage list index.
        switch (childViewById.getId()) {
            case R.id.car_combine_row_iv_tag:// 打开修理方式或面值列表弹框
                showPriceDataView(position);
                break;
            case R.id.car_combine_row_btn_no:// 设置是否不计免赔
                CarQuoteData.DataEntity.CarpackageEntity carpackageEntity = mData.getData().getCarpackage().get(position);
                // Flips the flag on the shared entity, then refreshes only that row.
                carpackageEntity.setNoCount(!carpackageEntity.isNoCount());
                mAdapter.updateItem(mData.getData().getCarpackage(), position);
                break;
        }
    }

    /**
     * 修理方式或面值数据dialog弹框
     */
    private void showPriceDataView(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater layoutInflater = getLayoutInflater(new Bundle());
        View dialogView = layoutInflater.inflate(R.layout.dialog_price_view, null);

        final ListView listView = (ListView) dialogView.findViewById(R.id.dialog_price_listView);

        List<CarQuoteData.DataEntity.CarpackageEntity.BzEntity> bz =
                mData.getData().getCarpackage().get(position).getBz();
        // values and vids are parallel lists built from bz in the same order, so one dialog row
        // index picks a matching amount and vid.
        final List<String> values = new ArrayList<>();
        final List<String> vids = new ArrayList<>();
        for (int i = 0; i < bz.size(); i++) {
            values.add(bz.get(i).getValue());
            vids.add(bz.get(i).getVid());
        }
        PriceAdapter priceAdapter = new PriceAdapter(values);
        listView.setAdapter(priceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position1, long id) {
                VdsAgent.onItemClick(this, parent, view, position1, id);
                String price = values.get(position1);
                String vid = vids.get(position1);
                // position is the package row captured from the outer method, while position1 is
                // the row picked inside the dialog.
                CarQuoteData.DataEntity.CarpackageEntity carpackageEntity = mData.getData().getCarpackage().get(position);
                carpackageEntity.setPrice(price);
                carpackageEntity.setVid(vid);

                mAdapter.updateItem(mData.getData().getCarpackage(), position);
                dialog.dismiss();
            }
        });
        dialog.setView(dialogView);
        dialog.show();
        // Touching outside the dialog does not close it, so it closes when an item is picked (or
        // through system dismissal such as Back).
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 此处加上this是为了反绑定onEvent事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentCombine"); //统计页面
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentCombine");
    }

}
