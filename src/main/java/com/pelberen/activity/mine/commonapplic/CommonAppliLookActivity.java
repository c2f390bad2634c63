/*
 * Shows one contact entry read-only. initData reads the OtherInfoBean passed under the "data"
 * extra and fills the name, ID-card and phone views, formatting the last two through StringUtils.
 * The menu button opens CommonAppliEditActivity with that same object and waits for a result.
 * onActivityResult then either refreshes the views and the held object, or closes this screen too.
 */
package com.pelberen.activity.mine.commonapplic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ContactsData;
import com.pelberen.utils.StringUtils;

public class CommonAppliLookActivity extends BaseActivity {
    /**
     * EDIT is the request code for the edit screen. EDIT_RESULT is compared with the result code
     * the edit screen returns, not with a request code.
     */
    private final static int ONANCTIVITYRESULT_EDIT = 1;
    private final static int ONANCTIVITYRESULT_EDIT_RESULT = 2;

    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_rl_menu)
    RelativeLayout titleBarBackRightTextRlMenu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cardId)
    TextView tvCardId;
    @BindView(R.id.tv_tellNum)
    TextView tvTellNum;

    /**
     * This stays null when the intent has no extras or no "data" entry; the three text views then
     * stay empty.
     */
    private ContactsData.DataBean.OtherInfoBean dataEntity;

    @Override
    public void initData() {
        // The views must already be bound by initView; otherwise tvName and the other view fields
        // are still null here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataEntity = (ContactsData.DataBean.OtherInfoBean) bundle.getSerializable("data");
            if (dataEntity != null) {
                tvName.setText(dataEntity.getName());
                tvCardId.setText(StringUtils.formatIdCard(dataEntity.getCertificate()));
                tvTellNum.setText(StringUtils.formatPhone(dataEntity.getTel()));
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_appli_look);
        // bind must follow setContentView because the binding searches the decor view. It must
        // also come before setText, which uses a field that bind fills.
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("常用被保人");
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_rl_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.titleBar_back_rightText_rl_menu:
                Intent intent = new Intent(CommonAppliLookActivity.this, CommonAppliEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", dataEntity);
                // type is sent as the string "2", not an int, so the receiver must read it with
                // getString to see it.
                bundle.putString("type", "2");
                intent.putExtras(bundle);
                startActivityForResult(intent, ONANCTIVITYRESULT_EDIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with an intent updates the screen. All three values are redrawn and written
        // back to dataEntity, which the edit screen is opened with again.
        if (requestCode == ONANCTIVITYRESULT_EDIT && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String Name = bundle.getString("Name");
            String IdenId = bundle.getString("IdenId");
            String TellNum = bundle.getString("TellNum");

            tvName.setText(Name);
            tvTellNum.setText(StringUtils.formatPhone(TellNum));
            tvCardId.setText(StringUtils.formatIdCard(IdenId));
            dataEntity.setName(Name);
            dataEntity.setCertificate(IdenId);
            dataEntity.setTel(TellNum);
        } else if (requestCode == ONANCTIVITYRESULT_EDIT && resultCode == ONANCTIVITYRESULT_EDIT_RESULT) {
            finish();
        }
    }
}
