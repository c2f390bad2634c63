/*
 * Shows the policies linked to one application order so the user can pick which to include,
 * collects the recipient's mailing details, and submits the application. initView reads the order
 * number and apply type from the intent and wires the views, and initData, which relies on those
 * fields, then requests the policy list. policyListHandler parses the reply into mData and hands
 * it to the adapter. From then on, the selection flags on mData's relation order entries are the
 * shared state that row clicks, the select-all box, the totals and checkInput all read or write. A
 * successful commit opens RecordActivity and closes this screen.
 */
package com.pelberen.activity.mine.apply;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.activity.mine.policy.MinePolicyLoveDetailActivity;
import com.pelberen.activity.mine.record.RecordActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicyListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.CityPickerDialog;
import com.pelberen.view.loading.LoadingView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own text watcher for the required fields, click listener for its views, and
 * child-click listener for the adapter's row check boxes and detail buttons.
 */
public class WriteAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ApplyAdapter.OnChildClickListener {

    private static final String TAG = "3.0.0";

    private LoadingView loadView;

    private TextView btn_commit, tv_title, tv_city, tv_content, tv_policyCount, tv_allMoney;
    ;
    private EditText edt_recipients, edt_address, edt_tel, edt_remark;
    private CheckBox cb_checkAll;
    private RecyclerView mRecyclerView;
    private ApplyAdapter mAdapter;
    /**
     * Starts as an empty instance so it is never null, and is replaced by the parsed response in
     * policyListHandler.
     */
    private PolicyListData mData = new PolicyListData();

    private LinearLayout ll_invoice;
    private ScrollView scrollView;
    private ImageView iv_goHead;

    /**
     * Both come from intent extras. apply_type is sent with both requests and passed on to
     * RecordActivity after a successful commit.
     */
    private String num_id = "", apply_type = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_write_address);
        initTitle("填写收件信息");
        // The loader stays up until setDataToUI or one of the handler's error branches hides it.
        loadView = new LoadingView(this);
        loadView.show();

        ll_invoice = (LinearLayout) findViewById(R.id.write_address_ll_invoice);
        num_id = getIntent().getStringExtra("order_number");
        apply_type = getIntent().getStringExtra("apply_type");

        findView();

        mRecyclerView = (RecyclerView) findViewById(R.id.write_address_rv);
        mAdapter = new ApplyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls as part of the outer ScrollView
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnChildClickListener(this);

        // Scroll position is checked on each finger lift to decide whether the back-to-top button
        // is shown.
        scrollView.setOnTouchListener(new ScrollTopTouchListener());
    }

    private void findView() {
        scrollView = (ScrollView) findViewById(R.id.write_address_scrollView);
        iv_goHead = (ImageView) findViewById(R.id.write_address_iv_goHead);
        iv_goHead.setOnClickListener(this);

        tv_content = (TextView) findViewById(R.id.write_address_tv_insContent);
        tv_title = (TextView) findViewById(R.id.write_address_tv_insNum);
        tv_city = (TextView) findViewById(R.id.write_address_tv_city);
        tv_city.setOnClickListener(this);
        tv_policyCount = (TextView) findViewById(R.id.write_address_tv_policyCount);
        tv_allMoney = (TextView) findViewById(R.id.write_address_tv_allMoney);

        btn_commit = (TextView) findViewById(R.id.write_address_btn_commit);
        btn_commit.setOnClickListener(this);

        edt_recipients = (EditText) findViewById(R.id.write_address_edt_recipients);
        edt_address = (EditText) findViewById(R.id.write_address_edt_address);
        edt_tel = (EditText) findViewById(R.id.write_address_edt_tel);
        edt_remark = (EditText) findViewById(R.id.write_address_edt_remark);
        edt_recipients.addTextChangedListener(this);
        edt_address.addTextChangedListener(this);
        edt_tel.addTextChangedListener(this);
        // The city field is filled by the picker dialog through setText, which also fires this
        // watcher, so the commit button state updates after a city is picked.
        tv_city.addTextChangedListener(this);

        cb_checkAll = (CheckBox) findViewById(R.id.write_address_cb_checkAll);
        // A click listener is used here rather than a checked-change listener, so calling
        // setChecked from onChildClick does not trigger changeCheckAll and reset every row. By the
        // time onClick runs, the box has already toggled, so changeCheckAll reads the new state.
        cb_checkAll.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // An apply type of "1" hides the invoice section, and any other value shows it.
        if (apply_type.equals("1")) {
            ll_invoice.setVisibility(View.GONE);
        } else {
            ll_invoice.setVisibility(View.VISIBLE);
        }

        getPolicyList();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //判断格式
        int count_name = edt_recipients.getText().toString().length();
        // The button is enabled only when name, city and address each have at least 2 characters
        // and the phone has exactly 11. For example, a name of "L" keeps it disabled, and "Li"
        // passes. checkInput repeats the checks with a stricter phone test.
        int count_addr = edt_address.getText().toString().length();
        int count_tel = edt_tel.getText().toString().length();
        int count_city = tv_city.getText().toString().length();
        if (count_name > 1 &&
                count_city > 1 &&
                count_addr > 1 &&
                count_tel == 11) {
            setViewEnable(btn_commit, true);
        } else {
            setViewEnable(btn_commit, false);
        }
    }

    /**
     * Besides toggling clickability, the text colour changes to show whether the button is
     * enabled.
     */
    private void setViewEnable(TextView view, boolean isEnable) {
        if (isEnable) {
            view.setEnabled(true);
            view.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            view.setEnabled(false);
            view.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    /**
     * 获取保单列表
     */
    private void getPolicyList() {
        // Sends the login token, apply type, order number and version strings. The reply arrives
        // on policyListHandler.
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("apply_type", apply_type);
        map.put("apply_numid", num_id);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        Log.d(TAG, "num_id---" + num_id);
        ApiClient.getInstance().getApplyPolicyList(map, policyListHandler);
    }

    /**
     * The Handler is built while the activity is being constructed, so it is bound to that
     * thread's looper and runs its callback there.
     */
    private Handler policyListHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A what of 1000 means a response body arrived, and any other value is treated as a
            // network failure.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "policyListHandler----- = " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int logInFlag = object.optInt("status");
                    // A status of 1000 in the body means success. Otherwise the body's "data"
                    // field holds the message shown to the user.
                    if (logInFlag == 1000) {
                        PolicyListData data = GsonUtils.getInstance().getGson().fromJson(result, PolicyListData.class);
                        if (data != null) {
                            mData = data;
                            mAdapter.setData(data);
                            setDataToUI(data);
                        }
                    } else {
                        loadView.hide();
                        ToastUtils.show(object.optString("data"));
                    }

                } catch (Exception e) {
                    loadView.hide();
                    e.printStackTrace();
                }
            } else {
                loadView.hide();
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * Shows the order title and computes totals from the selection flags as they came from the
     * server, then removes the loader.
     */
    private void setDataToUI(PolicyListData data) {
        PolicyListData.DataEntity dataEntity = data.getData();
        tv_title.setText(dataEntity.getTitle());
        setCountAndMoney();
        loadView.hide();
    }

    @Override
    public void onChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.item_write_address_checkBox:
                // The new checked state is written onto the entity at this position, so totals,
                // the select-all box and later rebinds all see it.
                boolean isCheck = ((CompoundButton) view).isChecked();
                List<PolicyListData.DataEntity.RelationOrderEntity> relationOrderList = mData.getData().getRelation_order();
                relationOrderList.get(position).setSelect(isCheck);
                // Stops at the first unselected row and clears select-all. temp counts selected
                // rows up to that point, so it equals the list size only when every row is
                // selected. For example, with 3 rows all selected, temp reaches 3 and select-all
                // is checked. If the second row is unselected, the loop stops with temp at 1.
                int temp = 0;
                for (int i = 0; i < relationOrderList.size(); i++) {
                    if (!relationOrderList.get(i).isSelect()) {
                        cb_checkAll.setChecked(false);
                        break;
                    } else {
                        temp++;
                    }
                }
                if (temp == relationOrderList.size()) {
                    cb_checkAll.setChecked(true);
                }
                setCountAndMoney();
                break;
            case R.id.item_write_address_btn_detail:
                String pro_num = mData.getData().getRelation_order().get(position).getPro_num();
                Intent intent = new Intent();
                // These two pro_num codes open MinePolicyLoveDetailActivity, and every other code
                // opens MinePolicyDetailActivity. In both cases the extra is the tapped item's
                // order number.
                if (pro_num.equals("106001") || pro_num.equals("106002")) {
                    intent.setClass(this, MinePolicyLoveDetailActivity.class);
                } else {
                    intent.setClass(this, MinePolicyDetailActivity.class);
                }
                intent.putExtra("order_number", mData.getData().getRelation_order().get(position).getNum_id());
                startActivity(intent);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent records the click before the normal handling runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.write_address_iv_goHead:
                // Scrolls the outer ScrollView to its top edge.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.write_address_cb_checkAll:
                changeCheckAll();
                break;
            case R.id.write_address_tv_city:
                chooseCity(tv_city);
                break;
            case R.id.write_address_btn_commit:
                checkInput();
                break;
        }
    }

    /**
     * Copies the select-all box state onto every row, recomputes totals, then refreshes the
     * adapter so the row check boxes match.
     */
    private void changeCheckAll() {
        if (cb_checkAll.isChecked()) {
            List<PolicyListData.DataEntity.RelationOrderEntity> relationOrderList = mData.getData().getRelation_order();
            for (int i = 0; i < relationOrderList.size(); i++) {
                relationOrderList.get(i).setSelect(true);
            }
        } else {
            List<PolicyListData.DataEntity.RelationOrderEntity> relationOrderList = mData.getData().getRelation_order();
            for (int i = 0; i < relationOrderList.size(); i++) {
                relationOrderList.get(i).setSelect(false);
            }
        }
        setCountAndMoney();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the count and sum over the selected rows only, parsing each row's money string as
     * a float. For example, two selected rows with "12.5" and "30" show 2 and "42.5". With no
     * selection, the views show 0 and "0.0".
     */
    private void setCountAndMoney() {
        int count = 0;
        float money = Float.valueOf("0.00");
        List<PolicyListData.DataEntity.RelationOrderEntity> relationOrderList = mData.getData().getRelation_order();
        for (int i = 0; i < relationOrderList.size(); i++) {
            PolicyListData.DataEntity.RelationOrderEntity bean = relationOrderList.get(i);
            if (bean.isSelect()) {
                count++;
                money += Float.valueOf(bean.getMoney());
            }
        }
        tv_policyCount.setText(count + "");
        tv_allMoney.setText(money + "");
    }


    /**
     * The parameter is the same view as the field it shadows. Confirming dismisses the dialog and
     * writes the selected area into it, which refires the text watcher. Cancelling only dismisses.
     */
    private void chooseCity(TextView tv_city) {
        final CityPickerDialog dialog = new CityPickerDialog(this, "请选择收件地区");
        dialog.show();
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                tv_city.setText(dialog.getSelectedArea());
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
    }

    private void checkInput() {
        String recipient = edt_recipients.getText().toString();
        String rec_city = tv_city.getText().toString();
        String rec_address = edt_address.getText().toString();
        String rec_tel = edt_tel.getText().toString();
        String remark = edt_remark.getText().toString();

        // Gathers the num_id of each selected row in list order and serializes it as a JSON array
        // of strings, such as ["A","B"]. With nothing selected, the array is "[]".
        List<String> idList = new ArrayList<>();
        List<PolicyListData.DataEntity.RelationOrderEntity> relationOrderList = mData.getData().getRelation_order();
        for (int i = 0; i < relationOrderList.size(); i++) {
            if (relationOrderList.get(i).isSelect()) {
                idList.add(relationOrderList.get(i).getNum_id());
            }
        }
        Gson gson = new Gson();
        String jsonData = gson.toJson(idList);
        Log.d(TAG, "jsonData---------------" + jsonData);
        // Checks run in the order name, city, address, then phone. Only the first failing check
        // shows its toast, and the request is sent only when all pass.
        if (recipient.length() > 1) {
            if (rec_city.length() > 1) {
                if (rec_address.length() > 1) {
                    if (StringUtils.isMobileNumber(rec_tel)) {
                        // City and detail address are joined with no separator into the single
                        // address sent to the server.
                        String address = rec_city + rec_address;
                        commitApply(apply_type,
                                mData.getData().getTitle(),
                                recipient,
                                address,
                                rec_tel,
                                remark,
                                jsonData);
                    } else {
                        ToastUtils.show("请正确填写手机号码");
                    }
                } else {
                    ToastUtils.show("请填写收件详细地址");
                }
            } else {
                ToastUtils.show("请选择省市县");
            }
        } else {
            ToastUtils.show("请正确填写收件人");
        }
    }

    /**
     * numidlist is the JSON array string built in checkInput. The reply is handled by
     * commitHandler.
     */
    private void commitApply(String apply_type, String title, String recipient,
                             String rec_address, String rec_tel, String remark,
                             String numidlist) {
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("apply_type", apply_type);
        map.put("title", title);
        map.put("recipient", recipient);
        map.put("rec_address", rec_address);
        map.put("rec_tel", rec_tel);
        map.put("remark", remark);
        map.put("apply_numidlist", numidlist);
        Log.d(TAG, "apply_numidlist=" + numidlist);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().commitApply(map, commitHandler);
    }

    private Handler commitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "commitHandler----- = " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int logInFlag = object.optInt("status");
                    // On success, the record screen opens with the apply type as
                    // startActivityFlag, and this screen finishes so Back does not return to the
                    // submitted form.
                    if (logInFlag == 1000) {
                        ToastUtils.show("申请成功");
                        Intent intent = new Intent(WriteAddressActivity.this, RecordActivity.class);
                        intent.putExtra("startActivityFlag", apply_type);
                        startActivity(intent);
                        finish();
                    } else {
                        // On a server-side failure the form stays open with its input intact, and
                        // only the server's message is shown.
                        ToastUtils.show(object.optString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }

            return false;
        }
    });

    /**
     * Shows the back-to-top button once the ScrollView has scrolled 200 pixels or more, checked
     * only when a finger lifts. Returning false lets the ScrollView still handle the touch itself.
     */
    private class ScrollTopTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (v.getScrollY() >= 200) {
                        iv_goHead.setVisibility(View.VISIBLE);
                    } else {
                        iv_goHead.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume event to the analytics agent so it can track the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent can close the page session.
        MobclickAgent.onPause(this);
    }
}
