/*
 * Screen that collects a real name and an ID card number: initView inflates the layout, binds the
 * annotated views and sets the title, tapping the back area closes the screen, and tapping the
 * obtain button shows a toast and then runs the empty-field checks in isNull.
 */
package com.pelberen.activity.riskmanagement;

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

public class BindingIdCardActivity extends BaseActivity {

    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;

    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.btn_obtain)
    TextView btn_obtain;
    @BindView(R.id.edt_binding_name)
    EditText edt_binding_name;
    @BindView(R.id.edt_binding_idcard)
    EditText edt_binding_idcard;

    private String str_Name;

    private String str_IdCard;

    /**
     * Checks the fields in order and stops at the first empty one, so with both fields empty only
     * the name toast appears. It returns true only when both are non-empty, and as it goes it
     * stores the texts read in str_Name and str_IdCard.
     */
    private boolean isNull(){

        str_Name = edt_binding_name.getText().toString();
        if (TextUtils.isEmpty(str_Name)){
            ToastUtils.showToast("真实姓名不能为空");
            return false;
        }

        str_IdCard = edt_binding_idcard.getText().toString();
        if (TextUtils.isEmpty(str_IdCard)){
            ToastUtils.showToast("身份证号不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_binding_idcard);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; until then the annotated fields are null.
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("xxxxx公司");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.btn_obtain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.btn_obtain:
                ToastUtils.showToast("获取");
                isNull();
                break;
        }
    }
}
