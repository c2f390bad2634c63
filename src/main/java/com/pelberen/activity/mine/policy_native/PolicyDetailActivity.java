/*
 * Shows one insurance policy's details, fetched from the server for the num_id passed in the
 * launching Intent. initView binds the views and click targets, and initData posts a request with
 * the stored enstr and that num_id. On status 1000 the response is parsed into policyDetailBean,
 * and updateUI fills text, toggles section visibility and rebuilds the coverage list from it.
 * Click handlers read the same bean to open follow-up screens and mostly do nothing until it has
 * loaded. Two screens are started with request code 101, and a result code of 100 from either
 * triggers a fresh request.
 */
package com.pelberen.activity.mine.policy_native;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyDetailAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicyDetailBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.MaxRecyclerView;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: every view registered in initView routes to onClick, which
 * dispatches on the view id.
 */
public class PolicyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound once in initView and rewritten by updateUI on every successful load.
     */
    private TextView tv_policy_num, tv_policy_name, tv_policy_time, tv_policy_value, tv_policy_company,
                    tv_phone_name, tv_phone_tel, tv_invoic, tv_claims, tv_phone_add, tv_policy_state, tv_beneficiary;
    /**
     * Held as plain View because only visibility and clicks are used on these.
     */
    private View ll_policy_payInfo, ll_elc_policy, ll_claims, ll_has_phone, ll_invoice, iv_can_next;
    private ImageView iv_company_logo, iv_orientation, iv_to_beneficiary;
    /**
     * Taken from the launching Intent; sent as a request parameter and passed on to the claim
     * screen.
     */
    private String num_id;
    /**
     * Null until a response with status 1000 arrives, then replaced on each reload; its getData()
     * can still be null, so handlers check both.
     */
    private PolicyDetailBean policyDetailBean;
    private MaxRecyclerView mRecyclerView;
    private PolicyDetailAdapter mPolicyDetailAdapter;
    /**
     * The same list object is handed to the adapter, so updateUI must clear and refill it rather
     * than assign a new list.
     */
    private ArrayList<PolicyDetailBean.DataBean.ProductBean.DetailBean> mPolicyList = new ArrayList<>();
    /**
     * Starts true, so the coverage list is expanded when the screen opens; fl_showDetail flips it.
     */
    private boolean is_show_detail = true;
    private LinearLayout ll_common_problems;
    /**
     * Set only from the response; it gates the beneficiary row's click.
     */
    private boolean has_beneficiary = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_detail);
        num_id = getIntent().getStringExtra("num_id");
        // The back row is handled in onClick, which calls finish().
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_back_title_name)).setText("保单详情");
        mRecyclerView = (MaxRecyclerView)findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with shape_rv_divider.
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rv_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mPolicyDetailAdapter = new PolicyDetailAdapter(R.layout.item_policy_detail_rv, mPolicyList);
        mRecyclerView.setAdapter(mPolicyDetailAdapter);

        // Each id gets this activity as listener; ll_elc_policy, ll_invoice and ll_claims are also
        // looked up below so updateUI can toggle them.
        setOnClickListen(R.id.ll_policy_menber, R.id.ll_elc_policy, R.id.ll_invoice, R.id.ll_EmergencyContac, R.id.ll_Insurance_clause,
                R.id.ll_Claims_process, R.id.ll_Common_problems, R.id.ll_service_online, R.id.ll_claims);
        tv_policy_name = (TextView) findViewById(R.id.tv_policy_name);
        tv_policy_num = (TextView) findViewById(R.id.tv_policy_num);
        tv_policy_state = (TextView) findViewById(R.id.tv_policy_state);
        tv_policy_time = (TextView) findViewById(R.id.tv_policy_time);
        tv_policy_value = (TextView) findViewById(R.id.tv_policy_value);
        iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
        tv_policy_company = (TextView) findViewById(R.id.tv_policy_company);
        tv_claims = (TextView) findViewById(R.id.tv_claims);
        tv_invoic =  (TextView) findViewById(R.id.tv_invoic);
        tv_phone_add = (TextView) findViewById(R.id.tv_phone_add);
        // Arrow beside the invoice row, hidden once an invoice exists.
        iv_can_next = findViewById(R.id.iv_can_next);
        ll_has_phone = findViewById(R.id.ll_has_phone);
        tv_phone_name = (TextView) findViewById(R.id.tv_phone_name);
        tv_phone_tel = (TextView) findViewById(R.id.tv_phone_tel);
        ll_policy_payInfo = findViewById(R.id.ll_policy_payInfo);
        ll_policy_payInfo.setOnClickListener(this);
        findViewById(R.id.ll_policy_beneficiary).setOnClickListener(this);
        tv_beneficiary = (TextView) findViewById(R.id.tv_beneficiary);
        iv_to_beneficiary = (ImageView) findViewById(R.id.iv_to_beneficiary);
        ll_elc_policy = findViewById(R.id.ll_elc_policy);
        ll_invoice = findViewById(R.id.ll_invoice);
        ll_claims = findViewById(R.id.ll_claims);
        findViewById(R.id.fl_showDetail).setOnClickListener(this);
        iv_orientation = (ImageView)findViewById(R.id.iv_orientation);
        // Sets the arrow to match the initial flag: down while the list is shown, up while it is
        // collapsed, the same pairing onClick uses.
        if (is_show_detail){
            iv_orientation.setImageResource(R.drawable.arrow_down_small);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            iv_orientation.setImageResource(R.drawable.arrow_up_small);
            mRecyclerView.setVisibility(View.GONE);
        }
        ll_common_problems = (LinearLayout) findViewById(R.id.ll_Common_problems);
    }

    @Override
    public void initData() {
        // Also called from onActivityResult, so every reload goes through the same request and
        // updateUI path.
        getPolicyDetailInfo();
    }

    private void getPolicyDetailInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The request carries the user's stored enstr plus this policy's num_id.
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);
        Logger.d("params = " + params.toString());
        HttpUtils.request("https://newapi.policy.example/v9_6/order/newOrderDetail", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean success) {
                // Dismissed first so the dialog closes whether or not the request succeeded.
                dismissLoadingDialog();
                Logger.d("保单详情 = " + data.toString());
                // On a failed request only the dialog is dismissed; no message is shown.
                if (success){
                    try {
                        // The response is parsed twice: once as a JSONObject to read status, then
                        // by Gson into the bean.
                        JSONObject jsonObject = new JSONObject((String) data);
                        // Only status 1000 counts as success; any other status shows the
                        // response's "data" field as a toast, for example a string error message
                        // sent there.
                        if (jsonObject.optInt("status") == 1000){
                            // Assigned before the null check, so a response with no data still
                            // replaces any earlier bean.
                            policyDetailBean = GsonUtils.getInstance().getGson().fromJson((String)data, PolicyDetailBean.class);
                            if (policyDetailBean.getData()!=null){
                                // 请求数据成功
                                updateUI(policyDetailBean);
                            }else {
                                // The bean keeps a null getData() here, which the click handlers
                                // guard against.
                                ToastUtils.show("请求数据为空");
                            }
                        }else {
                            ToastUtils.show(""+jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed; the screen keeps whatever it
                        // showed before.
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Reads everything through getData() and expects getProduct(), getAssured() and the detail
     * list to be present.
     */
    private void updateUI(PolicyDetailBean policyDetailBean) {
        // An empty URL skips loading and leaves the logo view as the layout set it.
        if (!StringUtils.isEmpty(policyDetailBean.getData().getCompany_img_url())){
            ImageLoader.loadImage(this, policyDetailBean.getData().getCompany_img_url(), iv_company_logo);
        }
        tv_policy_state.setText(policyDetailBean.getData().getStatus_match());
        tv_policy_name.setText(policyDetailBean.getData().getProduct().getName());
        tv_policy_num.setText("保单号："+policyDetailBean.getData().getPolicy_num());
        tv_policy_time.setText("保险期限："+policyDetailBean.getData().getS_time()+"至"+policyDetailBean.getData().getE_time());
        tv_policy_value.setText("保费："+policyDetailBean.getData().getPolicy_money()+"元");
        tv_policy_company.setText(policyDetailBean.getData().getCompany());
        // Type 1 hides the common-problems row; every other type shows it.
        if (policyDetailBean.getData().getType() == 1){
            ll_common_problems.setVisibility(View.GONE);
        }else {
            ll_common_problems.setVisibility(View.VISIBLE);
        }
        // The premium shows only when hidden_policy_money is exactly "0"; null or any other value
        // hides it.
        if ("0".equals(policyDetailBean.getData().getHidden_policy_money())){
            tv_policy_value.setVisibility(View.VISIBLE);
        }else {
            tv_policy_value.setVisibility(View.GONE);
        }
        // The payment-info row hides only on "0"; null or any other value shows it.
        if ("0".equals(policyDetailBean.getData().getHas_repay())){
            ll_policy_payInfo.setVisibility(View.GONE);
        }else {
            ll_policy_payInfo.setVisibility(View.VISIBLE);
        }
        // Only the exact string "1" enables the beneficiary row.
        has_beneficiary = "1".equals(policyDetailBean.getData().getHas_beneficiary());
        // An empty loan_org leaves the beneficiary label's existing text in place.
        if (!StringUtils.isEmpty(policyDetailBean.getData().getLoan_org())){
        tv_beneficiary.setText(policyDetailBean.getData().getLoan_org());
        }
        // "1" means already invoiced: the label reads 已开票 and the arrow goes INVISIBLE, keeping
        // its space; onClick then also ignores taps on the row.
        if ("1".equals(policyDetailBean.getData().getElectronic_invoic())) {
            tv_invoic.setText("已开票");
            iv_can_next.setVisibility(View.INVISIBLE);
        }else {
            iv_can_next.setVisibility(View.VISIBLE);
            tv_invoic.setText("开发票");
        }
        // Only when both name and phone are empty is the row in add mode; if either is present
        // both values are shown for editing.
        if (StringUtils.isEmpty(policyDetailBean.getData().getAssured().getUrgent_name()) && StringUtils.isEmpty(policyDetailBean.getData().getAssured().getUrgent_phone())) {
            tv_phone_add.setText("添加");
            ll_has_phone.setVisibility(View.GONE);
        } else {
            tv_phone_add.setText("编辑");
            ll_has_phone.setVisibility(View.VISIBLE);
            tv_phone_name.setText(policyDetailBean.getData().getAssured().getUrgent_name());
            tv_phone_tel.setText(policyDetailBean.getData().getAssured().getUrgent_phone());
        }
        // Clearing and notifying before adding makes a reload rebuild the list instead of
        // appending a second copy.
        mPolicyList.clear();
        mPolicyDetailAdapter.notifyDataSetChanged();
        // An empty detail list leaves the list cleared.
        if (policyDetailBean.getData().getProduct().getDetail().size() >0){
            mPolicyDetailAdapter.addData(policyDetailBean.getData().getProduct().getDetail());
        }
        String status = policyDetailBean.getData().getStatus();
        // Statuses "9", "11" and "13" show both the electronic policy and invoice rows; any other
        // status hides both.
        if ("9".equals(status) || "11".equals(status) || "13".equals(status)) {
            ll_elc_policy.setVisibility(View.VISIBLE);
            ll_invoice.setVisibility(View.VISIBLE);
        } else {
            ll_elc_policy.setVisibility(View.GONE);
            ll_invoice.setVisibility(View.GONE);
        }

        // Values other than "1" and "2" leave the claims label unchanged from its previous text.
        if ("1".equals(policyDetailBean.getData().getInsureclaim())){
            tv_claims.setText("理赔进度");
        }else if ("2".equals(policyDetailBean.getData().getInsureclaim())){
            tv_claims.setText("我要理赔");
        }

        // This visibility is overwritten by the is_claim check right after, so that check alone
        // decides the row's final state.
        if ("13".equals(status)){
            ll_claims.setVisibility(View.VISIBLE);
        }else {
            ll_claims.setVisibility(View.GONE);
        }

        // For example, status "13" with is_claim "0" ends with the claims row hidden.
        if ("1".equals(policyDetailBean.getData().getIs_claim())){
            ll_claims.setVisibility(View.VISIBLE);
        }else {
            ll_claims.setVisibility(View.GONE);
        }
    }

    /**
     * Each id must exist in the current layout, since the result of findViewById is used directly.
     */
    public void setOnClickListen(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_back:
                // 返回
                finish();
                break;

            case R.id.ll_policy_menber:
                // 投保人和被保险人
                if (policyDetailBean != null){
                    PolicyDetailBean.DataBean.ApplicantBean applicant = policyDetailBean.getData().getApplicant();
                    List<PolicyDetailBean.DataBean.AssuredBean> assureds = policyDetailBean.getData().getAssureds();
                    Intent intent = new Intent(this, PolicyDetailMemberActivity.class);
                    intent.putExtra("applicant", applicant);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("assured", (Serializable) assureds);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            case R.id.ll_service_online:
                // 在线客服
                tv_policy_name.post(new Runnable() {
                    @Override
                    public void run() {
                        // Chat starts only from onGranted, after the storage, audio and camera
                        // permissions listed here are granted.
                        checkPermission(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                ServiceChatUtils.startChat(PolicyDetailActivity.this, "YOUR_CHAT_SERVICE_KEY", false, "", 0);
                            }
                        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                    }
                });
                break;

            case R.id.ll_Common_problems:
                // 常见问题
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    Intent intent = new Intent(this, PolicyCommonProblemsActivity.class);
                    // The product's pro_num is the only key these info screens receive.
                    intent.putExtra("pro_num", policyDetailBean.getData().getProduct().getPro_num());
                    startActivity(intent);
                }
                break;

            case R.id.ll_Claims_process:
                // 索赔流程
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    Intent intent = new Intent(this, ClaimsProcessActivity.class);
                    intent.putExtra("pro_num", policyDetailBean.getData().getProduct().getPro_num());
                    startActivity(intent);
                }
                break;

            case R.id.ll_Insurance_clause:
                // 保险条款
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    Intent intent = new Intent(this, InsuranceClauseActivity.class);
                    intent.putExtra("pro_num", policyDetailBean.getData().getProduct().getPro_num());
                    startActivity(intent);
                }
                break;

            case R.id.ll_EmergencyContac:
                // 紧急联系人
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    PolicyDetailBean.DataBean.AssuredBean assured = policyDetailBean.getData().getAssured();
                    Intent intent = new Intent(this, EmergencyContactActivity.class);
                    intent.putExtra("assured", assured);
                    intent.putExtra("num_id", policyDetailBean.getData().getNum_id());
                    // Request code 101; a result code of 100 from this screen reloads the policy.
                    startActivityForResult(intent, 101);
                }
                break;

            case R.id.ll_invoice:
                // 申请发票
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    // Tapping an already invoiced policy does nothing, matching the hidden arrow.
                    if ("1".equals(policyDetailBean.getData().getElectronic_invoic()))
                        return;
                    Intent intent = new Intent(this, PolicyInvoiceActivity.class);
                    intent.putExtra("applicant_name", policyDetailBean.getData().getApplicant().getName());
                    intent.putExtra("policy_money", policyDetailBean.getData().getPolicy_money());
                    intent.putExtra("policy_num", policyDetailBean.getData().getPolicy_num());
                    // Uses the same request code 101, so a completed invoice request also reloads
                    // the page.
                    startActivityForResult(intent, 101);
                }
                break;

            case R.id.ll_elc_policy:
                // 电子保单
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    Intent intent = new Intent(this, ElectronicPolicyActivity.class);
                    intent.putExtra("num_id", policyDetailBean.getData().getNum_id());
                    intent.putExtra("policy_title", policyDetailBean.getData().getProduct().getName());
                    intent.putExtra("policy_url", policyDetailBean.getData().getPolicy_url());
                    startActivity(intent);
                }
                break;

            case R.id.ll_claims:
                // 理赔
                if (policyDetailBean == null || policyDetailBean.getData()==null){
                    return;
                }
                // insureclaim "1" opens the progress page in GroupWebActivity with code 4; "2"
                // opens the native claim form with the Intent's num_id; other values do nothing.
                if ("1".equals(policyDetailBean.getData().getInsureclaim())){
                    String claim_progress_url = policyDetailBean.getData().getClaim_progress_url();
                    Intent intent = new Intent();
                    intent.setClass(this, GroupWebActivity.class);
                    intent.putExtra("group_activity_link", claim_progress_url);
                    intent.putExtra("group_activity_title", "理赔进度");
                    intent.putExtra("group_activity_code", 4);
                    startActivity(intent);
                }else if ("2".equals(policyDetailBean.getData().getInsureclaim())){
                    Intent intent = new Intent(this, IWantClaimsActivity.class);
                    intent.putExtra("num_id", num_id);
                    startActivity(intent);
                }
                break;

            case R.id.ll_policy_beneficiary:
                // 受益人
                if (has_beneficiary){
                    Intent intent = new Intent(this, PolicyBeneficiaryActivity.class);
                    intent.putExtra("num_id", policyDetailBean.getData().getNum_id());
                    startActivity(intent);
                }
                break;

            case R.id.fl_showDetail:
                // 展开和收起详情
                if (is_show_detail){
                    is_show_detail = false;
                    iv_orientation.setImageResource(R.drawable.arrow_up_small);
                    mRecyclerView.setVisibility(View.GONE);
                }else {
                    is_show_detail = true;
                    iv_orientation.setImageResource(R.drawable.arrow_down_small);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_policy_payInfo:
                // 查看缴费说明
                if (policyDetailBean != null && policyDetailBean.getData() != null){
                    Intent intent = new Intent(this, PolicyPaymentInfoActivity.class);
                    intent.putExtra("num_id", policyDetailBean.getData().getNum_id());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with result 100 reloads; RESULT_CANCELED (0), as when the user backs
        // out, leaves the page as is.
        if (requestCode == 101 && resultCode == 100){
            initData();
        }
    }
}
