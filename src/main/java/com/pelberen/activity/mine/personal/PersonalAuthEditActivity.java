/*
 * Shows an editable name and certificate-number form prefilled from launch extras. initView
 * inflates the layout, binds the annotated views and stores the extras. initData reads those
 * stored values to fill the fields, so it relies on initView having run first. The save button
 * currently only shows a toast with the two launch flags.
 */
package com.pelberen.activity.mine.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ToastUtils;

/*
 * 个人信息共通页面（风险管理 个人中心 ）
 */
public class PersonalAuthEditActivity extends BaseActivity {


    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.personal_info_edt_name)
    EditText personalInfoEdtName;
    @BindView(R.id.personal_info_edt_certificate_number)
    EditText personalInfoEdtCertificateNumber;
    /**
     * Read from the "IsAuth" extra; false when the caller did not supply it.
     */
    private boolean isAuth;//是否是个人中心
    private boolean isRisk;
    private String card_id;
    private String card_name;


    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_auth_edit);
        ButterKnife.bind(this);
        isAuth = getIntent().getBooleanExtra("IsAuth", false);

        isRisk = getIntent().getBooleanExtra("is_Risk", false);

        // String extras come back null when absent, which initData tolerates.
        card_id = getIntent().getStringExtra("card_id");
        card_name = getIntent().getStringExtra("card_name");
    }


    @Override
    public void initData() {
        // TextUtils.isEmpty is true for both null and "", so a missing extra leaves the field with
        // whatever the layout provides.
        if (!TextUtils.isEmpty(card_name)) {
            personalInfoEdtName.setText(card_name);
        }
        if (!TextUtils.isEmpty(card_id)) {
            personalInfoEdtCertificateNumber.setText(card_id);
        }
    }


    /**
     * The listed ids must match the click bindings set up for this class; the two picture ids are
     * wired but have no action yet.
     */
    @OnClick({R.id.title_bar_layout, R.id.activity_info_btn_save, R.id.auth_apply_dan_pic_zheng, R.id.auth_apply_dan_pic_fan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_layout:
                finish();
                break;
            case R.id.activity_info_btn_save:
                SubmitInfo();
                break;
            case R.id.auth_apply_dan_pic_zheng:

                break;
            case R.id.auth_apply_dan_pic_fan:

                break;
        }
    }

    /**
     * Sends nothing anywhere; it only reports the isRisk and isAuth flags in a toast.
     */
    private void SubmitInfo() {
        ToastUtils.showToast("是否为风险管理：" + isRisk + "\n" +
                "是否是个人中心：" + isAuth);

    }
}
