/*
 * Shows one policy's applicant and its insured persons on a single scrolling screen. initView
 * reads both from the launching Intent: the applicant from the "applicant" extra and the insured
 * list from the "assured" extra. The insured persons fill a RecyclerView through
 * PolicyAssuredAdapter, and the applicant is drawn as the list's header view. Optional applicant
 * rows are hidden when their data is empty. Tapping the title bar's back area closes the screen.
 * The two public lookup methods turn numeric code strings into display labels and keep no state.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyAssuredAdapter;
import com.pelberen.model.PolicyDetailBean;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.MaxRecyclerView;

import java.util.List;

public class PolicyDetailMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in initView from the Intent's "applicant" extra. If that extra is absent, it stays
     * null and every header field keeps the text it has in the layout.
     */
    private PolicyDetailBean.DataBean.ApplicantBean mApplicant;

    /**
     * Left empty because all data loading and view setup happen in initView, which reads the
     * Intent directly.
     */
    @Override
    public void initData() {

    }

    /**
     * 身份证件类型
     * 1   身份证
     * 2   护照
     * 3   驾驶证
     * 4   户口本
     * 5   港澳通行证
     * 6   台胞证
     * 7   出生证
     * 8   其他
     * 9   社会信用代码
     * 10  组织机构代码证
     * 11  军官证
     */
    public String getPaperType(String paperCode) {
        // Any code without a case, such as "0" or "12", falls to default and returns this empty
        // string. A null code is different: switching on a null String throws NullPointerException
        // before any case is checked.
        String paperType = "";
        // Matching is exact String equality, so "01" or " 1" returns "", while "9" returns the
        // social credit code label.
        switch (paperCode) {
            case "1":
                paperType = "身份证";
                break;
            case "2":
                paperType = "护照";
                break;
            case "3":
                paperType = "驾驶证";
                break;
            case "4":
                paperType = "户口本";
                break;
            case "5":
                paperType = "港澳通行证";
                break;
            case "6":
                paperType = "台胞证";
                break;
            case "7":
                paperType = "出生证";
                break;
            case "8":
                paperType = "其他";
                break;
            case "9":
                paperType = "社会信用代码";
                break;
            case "10":
                paperType = "组织机构代码证";
                break;
            case "11":
                paperType = "军官证";
                break;
            default:
                break;
        }
        return paperType;
    }

    /**
     * 投保人与被保人的关系
     * 1  本人
     * 2  丈夫
     * 3  妻子
     * 4  儿子
     * 5  女儿
     * 6  父亲
     * 7  母亲
     * 8 其他
     * 10  雇佣
     * 11  父母
     * 12  儿女
     * 13  配偶
     */
    public String getRelationType(String relationCode) {
        // Relation codes skip "9", so "9" returns this empty string just like any other unknown
        // code. A null relationCode throws NullPointerException at the switch.
        String Type = "";
        switch (relationCode) {
            case "1":
                Type = "本人";
                break;
            case "2":
                Type = "丈夫";
                break;
            case "3":
                Type = "妻子";
                break;
            case "4":
                Type = "儿子";
                break;
            case "5":
                Type = "女儿";
                break;
            case "6":
                Type = "父亲";
                break;
            case "7":
                Type = "母亲";
                break;
            case "8":
                Type = "其他";
                break;
            case "10":
                Type = "雇佣";
                break;
            case "11":
                Type = "父母";
                break;
            case "12":
                Type = "儿女";
                break;
            case "13":
                Type = "配偶";
                break;
            default:
                break;
        }
        return Type;
    }

    @Override
    public void initView() {
        mApplicant = (PolicyDetailBean.DataBean.ApplicantBean) getIntent().getSerializableExtra("applicant");
        // The insured list is fetched with getExtras().getSerializable, while the applicant uses
        // getSerializableExtra. Both are read before setContentView because they only depend on
        // the Intent.
        List<PolicyDetailBean.DataBean.AssuredBean> assureds = (List<PolicyDetailBean.DataBean.AssuredBean>) getIntent().getExtras().getSerializable("assured");
        setContentView(R.layout.activity_policy_detail_member);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("投保人/被保人");

        // The view is cast to MaxRecyclerView, then handled only as a plain RecyclerView.
        RecyclerView rvAssureds = (MaxRecyclerView) findViewById(R.id.rv_assureds);
        rvAssureds.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from the insured list before any header is added. The applicant
        // header is attached to this same adapter in the next steps.
        PolicyAssuredAdapter assuredAdapter = new PolicyAssuredAdapter(R.layout.item_layout_applicant, assureds);
        rvAssureds.setAdapter(assuredAdapter);

        // The applicant is shown as a header above the list of insured persons
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_layout_applicant, null);
        // The header view is inflated without a parent, so the adapter owns its placement above
        // the insured rows.
        assuredAdapter.addHeaderView(headerView);

        TextView tvApplicantName = (TextView) headerView.findViewById(R.id.tv_applicant_name);
        TextView tvApplicantPapertype = (TextView) headerView.findViewById(R.id.tv_applicant_paper_type);
        TextView tvApplicantPaperid = (TextView) headerView.findViewById(R.id.tv_applicant_paper_id);
        TextView tvApplicantBirthtime = (TextView) headerView.findViewById(R.id.tv_applicant_birthtime);
        TextView tvApplicantPhone = (TextView) headerView.findViewById(R.id.tv_applicant_phone);
        LinearLayout llPhone = (LinearLayout) headerView.findViewById(R.id.ll_phone);
        TextView tvApplicantValidityofcertificate = (TextView) headerView.findViewById(R.id.tv_applicant_validityofcertificate);
        View llValidityOfCertificate = headerView.findViewById(R.id.ll_validityofcertificate);
        TextView tvApplicantSex = (TextView) headerView.findViewById(R.id.tv_applicant_sex);
        View llSex = headerView.findViewById(R.id.ll_sex);
        TextView tvApplicantEmail = (TextView) headerView.findViewById(R.id.tv_applicant_email);
        View llEmail = headerView.findViewById(R.id.ll_email);
        TextView tvApplicantProfession = (TextView) headerView.findViewById(R.id.tv_applicant_profession);
        View llProfession = headerView.findViewById(R.id.ll_profession);
        TextView tvApplicantAddress = (TextView) headerView.findViewById(R.id.tv_applicant_address);
        View llAddress = headerView.findViewById(R.id.ll_address);

        // If there is no applicant, the header stays in the list but none of its fields are
        // filled, and no optional rows are hidden.
        if (mApplicant != null) {
            tvApplicantName.setText(mApplicant.getName());
            tvApplicantPapertype.setText(mApplicant.getPaper_name());
            // The paper number is shown through StringUtils.formatPaperNumber instead of raw. The
            // label beside it comes from getPaper_name, not from getPaperType.
            tvApplicantPaperid.setText(StringUtils.formatPaperNumber(mApplicant.getPaper_num()));
            tvApplicantBirthtime.setText(mApplicant.getBirth());
            if (!StringUtils.isEmpty(mApplicant.getTel())) {
                tvApplicantPhone.setText(StringUtils.formatPhoneNumber(mApplicant.getTel()));
            } else {
                llPhone.setVisibility(View.GONE);
            }
            // The validity row needs both dates. For example, a start date with an empty end date
            // hides the whole row instead of showing half a range joined by "至".
            if (!StringUtils.isEmpty(mApplicant.getT_start_date()) && !StringUtils.isEmpty(mApplicant.getT_end_date())) {
                tvApplicantValidityofcertificate.setText(mApplicant.getT_start_date() + "至" + mApplicant.getT_end_date());
            } else {
                llValidityOfCertificate.setVisibility(View.GONE);
            }
            // The check uses getSex, but the text shown comes from getSex_match. A non-empty sex
            // code with an empty match value shows an empty row.
            if (StringUtils.isEmpty(mApplicant.getSex())) {
                llSex.setVisibility(View.GONE);
            } else {
                tvApplicantSex.setText(mApplicant.getSex_match());
            }
            if (StringUtils.isEmpty(mApplicant.getEmail())) {
                llEmail.setVisibility(View.GONE);
            } else {
                tvApplicantEmail.setText(mApplicant.getEmail());
            }
            if (StringUtils.isEmpty(mApplicant.getJob_name())) {
                llProfession.setVisibility(View.GONE);
            } else {
                tvApplicantProfession.setText(mApplicant.getJob_name());
            }
            // Each optional row (phone, validity, sex, email, profession, address) is hidden with
            // GONE, so empty rows take no space and the rows below move up.
            if (StringUtils.isEmpty(mApplicant.getStreet_address())) {
                llAddress.setVisibility(View.GONE);
            } else {
                tvApplicantAddress.setText(mApplicant.getStreet_address());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back area is registered with this listener in initView. Any other
        // id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
        }
    }
}
