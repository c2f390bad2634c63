/*
 * Lets a user request an invoice for one policy, either electronic (sent to an email) or paper
 * (mailed to a saved address). initView reads the applicant name, amount and policy number from
 * the launching Intent. It wires the two type panels and the address list and starts in electronic
 * mode; initData then loads the address list. Delete and set-default replies each reload the list
 * through getAddressInfo, as does returning from the address editor after an add or edit.
 * Submitting checks the input for the chosen type and posts it; a success opens
 * PolicyInvoiceResultActivity and closes this screen.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.goodsaddress.GoodsAddressAddActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyAddressAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.GoodsAddressData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.MaxRecyclerView;
import com.pelberen.view.dialog.ConfirmDialog4;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单发票
 */

public class PolicyInvoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for both launches of GoodsAddressAddActivity (a new address from the title
     * button, an edit from a row); onActivityResult reloads the list when it comes back.
     */
    private static final int ACTIVITYFORREUULT_CHOOSEAREA = 1;
    private String policy_num;
    /**
     * Holds "2" for electronic or "3" for paper and is set only by setSelector; commiitInfo
     * branches on it and passes it on to the result screen.
     */
    private String apply_type;
    private View ll_elc_policy;
    private View ll_paper_policy;
    private TextView tv_clc;
    private TextView tv_clc_sub;
    private TextView tv_paper;
    private TextView tv_paper_sub;
    private EditText edit_email;
    private TextView tvTitleRight;
    private View ll_email;
    private View ll_addr;
    /**
     * Backing list for the address adapter, filled only by personalInfoHandler. The adapter
     * callbacks read rows back from it by position, and a paper submit scans it for the default
     * entry.
     */
    ArrayList<GoodsAddressData.DataBean.AddressListBean> goodsAddressDataArrayList = new ArrayList<>();
    /**
     * Shown when a successful load returns no addresses, hidden when it returns some.
     */
    private View tv_empty_nulladdr;
    private PolicyAddressAdapter mPolicyAddressAdapter;
    private TextView tv_notice;

    /**
     * Relies on initView having built mPolicyAddressAdapter, since getAddressInfo notifies it
     * before the request goes out.
     */
    @Override
    public void initData() {
        getAddressInfo();
    }

    @Override
    public void initView() {
        //设置输入框相关
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //避免自动弹出
        setContentView(R.layout.activity_policy_invoice);
        // Extras from the caller: the name and amount are only displayed, while policy_num is kept
        // for the submit request.
        String applicant_name = getIntent().getStringExtra("applicant_name");
        String policy_money = getIntent().getStringExtra("policy_money");
        policy_num = getIntent().getStringExtra("policy_num");
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText)).setText("开具发票");
        tvTitleRight = (TextView) findViewById(R.id.titleBar_back_rightText_tv_rightText);
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setText("添加地址");
        tvTitleRight.setTextColor(getResources().getColor(R.color.color_toolbar));
        // Starts hidden because the screen opens in electronic mode; setSelector shows it only for
        // paper, the only mode that uses addresses.
        tvTitleRight.setVisibility(View.GONE);
        //通知
        tv_notice = (TextView) findViewById(R.id.tv_notice);


        //显示隐藏
        ll_email = findViewById(R.id.ll_email);
        ll_addr = findViewById(R.id.ll_addr);

        //电子保单
        ll_elc_policy = findViewById(R.id.ll_elc_policy);
        ll_paper_policy = findViewById(R.id.ll_paper_policy);
        tv_clc = (TextView) findViewById(R.id.tv_clc);
        tv_clc_sub = (TextView) findViewById(R.id.tv_clc_sub);

        tv_paper = (TextView) findViewById(R.id.tv_paper);
        tv_paper_sub = (TextView) findViewById(R.id.tv_paper_sub);
        ll_elc_policy.setOnClickListener(this);
        ll_paper_policy.setOnClickListener(this);
        // Must run after every view that setSelector touches has been looked up (the title button,
        // the notice, both panels and their labels), or it would use null fields. Puts the screen
        // in electronic mode with apply_type "2".
        setSelector(0);

        //名称金额
        TextView tv_policy_name = (TextView) findViewById(R.id.tv_policy_name);
        TextView tv_policy_money = (TextView) findViewById(R.id.tv_policy_money);
        tv_policy_name.setText(applicant_name);
        tv_policy_money.setText(policy_money);
        //提交
        findViewById(R.id.btn_comfirm).setOnClickListener(this);
        //邮件
        tv_empty_nulladdr = findViewById(R.id.tv_empty_nulladdr);
        edit_email = (EditText) findViewById(R.id.edit_email);

        // Hides a keyboard that is already showing, on top of the soft input mode set above.
        if (KeyboardUtils.isSoftInputShown(this)) {
            KeyboardUtils.hideSoftInput(this);
        }


        //地址列表
        RecyclerView mRecyclerView = (MaxRecyclerView) findViewById(R.id.recyclerView_addr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on goodsAddressDataArrayList; getAddressInfo and
        // personalInfoHandler clear and refill that list and then notify the adapter.
        mPolicyAddressAdapter = new PolicyAddressAdapter(this, R.layout.item_goodsaddress_listview, goodsAddressDataArrayList);
        mRecyclerView.setAdapter(mPolicyAddressAdapter);
        mPolicyAddressAdapter.setListener(new PolicyAddressAdapter.OnAddressOperateListener() {

            @Override
            public void onEdit(int position) {
                //编辑
                Intent intent = new Intent(PolicyInvoiceActivity.this, GoodsAddressAddActivity.class);
                // Passes the row's own id so the editor opens that address; when the editor
                // closes, onActivityResult reloads the list.
                intent.putExtra("address_id", goodsAddressDataArrayList.get(position).getAddress_id());
                startActivityForResult(intent, ACTIVITYFORREUULT_CHOOSEAREA);
            }

            @Override
            public void onSetDefault(int position) {
                //设置选择地址到默认名称
                SetAddressDefault(goodsAddressDataArrayList.get(position).getAddress_id());
            }

            @Override
            public void onDelete(int position) {
                //删除地址
                final ConfirmDialog4 dialog = new ConfirmDialog4(PolicyInvoiceActivity.this, "确定要删除地址吗?", "取消", "确认");
                dialog.show();
                //取消
                dialog.setOnCancelClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                //确认
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        //删除
                        DelAddress(goodsAddressDataArrayList.get(position).getAddress_id());
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * 获取地址列表
     */
    private void getAddressInfo() {
        // personalInfoHandler dismisses this dialog on every path.
        showLoadingDialog();
        // Cleared before each request because the response handler only appends. Without this,
        // every reload after edit, delete or set-default would duplicate entries. The adapter is
        // told at once, so a reload that fails leaves no row pointing into the emptied list.
        goodsAddressDataArrayList.clear();
        mPolicyAddressAdapter.notifyDataSetChanged();
        // Each address call sends the same enstr, platform, api_version and app_version fields;
        // set-default and delete also add address_id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // The reply arrives in personalInfoHandler.
        ApiClient.getInstance().getAddressList(params, personalInfoHandler);
    }

    /**
     * 设置选择的地址
     */
    private void SetAddressDefault(String address_id) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<String, String>();
        Logger.d("设置收货地址默认Handler---address_id" + address_id);
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("address_id", address_id);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // The reply arrives in defaultInfoHandler.
        ApiClient.getInstance().setDefaultAddress(params, defaultInfoHandler);
    }

    /**
     * 删除地址
     */
    private void DelAddress(String address_id) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("address_id", address_id);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // The reply arrives in DelInfoHandler.
        ApiClient.getInstance().deleteAddress(params, DelInfoHandler);
    }


    /**
     * Parses the address list reply. A message whose what is 1000 carries the reply text in obj. A
     * JSON status of 1000 appends the list to the already cleared backing list, and any other
     * status toasts the data field. Any other what toasts a network error. Unparseable JSON is
     * only printed, and the loading dialog is dismissed on every path.
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                Logger.d("收货地址Handler---" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.getInt("status");
                    if (status == 1000) {
                        GsonUtils gsonutils = GsonUtils.getInstance();
                        Gson gson = gsonutils.getGson();


                        GoodsAddressData goodsAddressData = gson.fromJson(content, GoodsAddressData.class);
                        List<GoodsAddressData.DataBean.AddressListBean> address_list = goodsAddressData.getData().getAddress_list();
                        // A null or empty list shows the empty-address text; in both cases the
                        // adapter is then notified so its rows match the list.
                        if (address_list != null && address_list.size() > 0) {
                            goodsAddressDataArrayList.addAll(address_list);
                            tv_empty_nulladdr.setVisibility(View.GONE);
                        } else {
                            tv_empty_nulladdr.setVisibility(View.VISIBLE);
                        }
                        mPolicyAddressAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Handles the set-default reply: status 1000 starts a full reload, and the data text is
     * toasted whatever the status.
     */
    private Handler defaultInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                Logger.d("设置收货地址默认Handler---" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.getInt("status");
                    String data = json.optString("data");
                    if (status == 1000) {
                        getAddressInfo();
                    }
                    ToastUtils.show(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Handles the delete reply the same way as defaultInfoHandler: it reloads on status 1000 and
     * toasts the data text either way.
     */
    private Handler DelInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                Logger.d("删除收货地址Handler---" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.getInt("status");
                    String data = json.optString("data");
                    if (status == 1000) {
                        getAddressInfo();
                    }
                    ToastUtils.show(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including a cancel, so the list is fetched again each time
        // the editor closes.
        if (requestCode == ACTIVITYFORREUULT_CHOOSEAREA) {
            //刷新个人地址页面
            getAddressInfo();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                commiitInfo();
                break;
            case R.id.ll_elc_policy:
                setSelector(0);
                break;
            case R.id.ll_paper_policy:
                setSelector(1);
                break;
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            // The title button is visible only in paper mode. It opens the editor with an empty
            // address_id, unlike onEdit, which passes a row's id.
            case R.id.titleBar_back_rightText_tv_rightText:
                Intent intent = new Intent(PolicyInvoiceActivity.this, GoodsAddressAddActivity.class);
                intent.putExtra("address_id", "");
                startActivityForResult(intent, ACTIVITYFORREUULT_CHOOSEAREA);
                break;
        }
    }

    /**
     * Builds the submit request from the current apply_type. Electronic needs a non-empty email
     * that passes InputValidator.isEmail; paper needs at least one loaded address. A failed check
     * toasts and returns before any request is made.
     */
    private void commiitInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("policy_num", policy_num);
        params.put("apply_type", apply_type);// 3=纸质发票，2=电子发票
        if ("2".equals(apply_type)) {
            String email = edit_email.getText().toString().trim();
            // An empty address and a malformed one get the same message.
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!InputValidator.isEmail(email)) {
                Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("email", email);
        } else if ("3".equals(apply_type)) {
            String addressId = "";
            // Checked against the loaded list, so while a reload has the list emptied, the submit
            // stops here.
            if (goodsAddressDataArrayList.size() == 0) {
                ToastUtils.show("请添加收货地址");
                return;
            }
            // Takes the address_id of the entry whose is_default is "1". If several are marked,
            // the last one wins; if none is, address_id is sent as the empty string. Example:
            // entries A(0), B(1), C(0) send B's id.
            for (GoodsAddressData.DataBean.AddressListBean addressListBean :
                    goodsAddressDataArrayList) {
                if ("1".equals(addressListBean.getIs_default())) {
                    addressId = addressListBean.getAddress_id();
                }
            }
            Logger.d("addressId == " + addressId);
            params.put("address_id", addressId);
        }

        // If the request fails (flag false), nothing is shown. On status 1000 the data text is
        // toasted, the result screen opens with the same apply_type, and this screen finishes; any
        // other status only toasts.
        HttpUtils.post("https://newapi.shop.example/v9_6/order/insureapply", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                if (flag) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        if (json.optInt("status") == 1000) {
                            ToastUtils.show("" + json.optString("data"));
                            Intent intent = new Intent(PolicyInvoiceActivity.this, PolicyInvoiceResultActivity.class);
                            intent.putExtra("apply_type", apply_type);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show("" + json.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Type 0 selects electronic: apply_type "2", the email row shown and the add-address button
     * hidden. Type 1 selects paper: apply_type "3", the address list and the add-address button
     * shown. Both move the selected state across the two panels and their labels, and any other
     * value changes nothing.
     */
    private void setSelector(int type) {
        switch (type) {
            case 0:
                apply_type = "2";
                //电子保单
                tvTitleRight.setVisibility(View.GONE);
                ll_email.setVisibility(View.VISIBLE);
                ll_addr.setVisibility(View.GONE);

                ll_elc_policy.setSelected(true); // 保单格式
                tv_clc.setSelected(true);
                tv_clc_sub.setSelected(true);
                ll_paper_policy.setSelected(false);
                tv_paper.setSelected(false);
                tv_paper_sub.setSelected(false);
                tv_notice.setText("电子发票可支持报销入账,推荐使用");
                break;
            case 1:
                apply_type = "3";
                //纸质保单
                ll_addr.setVisibility(View.VISIBLE);
                ll_email.setVisibility(View.GONE);

                tvTitleRight.setVisibility(View.VISIBLE);
                ll_elc_policy.setSelected(false);
                tv_clc.setSelected(false);
                tv_clc_sub.setSelected(false);
                ll_paper_policy.setSelected(true);
                tv_paper.setSelected(true);
                tv_paper_sub.setSelected(true);
                tv_notice.setText("电子发票与纸质发票具有同等法律效力，可支持报销入账");
                break;
        }
    }
}
