/*
 * Collects and checks the applicant's name, ID number, sex, phone and email, then routes to the
 * next ordering step. xUtils injects the views and the click handler. initView prefills the form
 * from the intent and loads saved contacts into mContactList, which is handed to a popup together
 * with mContactHandler. That handler fills the form from a contact in msg.obj and closes the
 * popup. Typing the ID number sets the sex from its 17th character. On Next, getEvent checks each
 * field in turn, and verifyInfo sends them to the server and chooses the next activity from
 * is_flight.
 */
package com.pelberen.activity.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.PayPolicyData;
import com.pelberen.utils.i;
import com.pelberen.utils.l;
import com.pelberen.utils.p;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_detail_person_insure)
public class PersonInsureActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.edt_detail_insure_name)
    EditText edtName;
    @ViewInject(R.id.edt_detail_insure_id)
    EditText edtId;
    @ViewInject(R.id.edt_detail_insure_phone)
    EditText edtPhone;
    @ViewInject(R.id.edt_detail_insure_email)
    EditText edtEmail;
    @ViewInject(R.id.tv_detail_insure_next)
    private TextView btnNext;
    @ViewInject(R.id.tv_detail_insure_sex_man)
    private TextView btnSexMan;
    @ViewInject(R.id.tv_detail_insure_sex_woman)
    private TextView btnSexWoman;
    @ViewInject(R.id.ll_detail_insure_contact)
    LinearLayout llContact;
    @ViewInject(R.id.tv_detail_insure_contact)
    TextView tvContact;
    @ViewInject(R.id.img_detail_insure_contact_arrow)
    private ImageView imgContactArrow;
    @ViewInject(R.id.rl_detail_insure_contact_arrow)
    private RelativeLayout btnContactArrow;

    /**
     * Filled in place by getOftenContactList. The same list object is passed to the popup in
     * initView before the contacts response arrives.
     */
    List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();
    /**
     * Read from the "PayPolicyData" extra. Its product name becomes the title, and the object is
     * forwarded unchanged to whichever activity comes next.
     */
    PayPolicyData mPayPolicyData;
    private com.pelberen.view.o mPopupName;

    /**
     * 0:不知道 1：男 2：女
     */
    private int mSex;
    /**
     * Sent as "earliest" in verifyInfo and forwarded as the "delay_days" extra.
     */
    private int mDelayDays;
    /**
     * Both come from the intent and default to 0. is_flight picks the next activity: 1 or 3 go to
     * InsureholderActivity, and 2 goes to FillOrderActivity. is_btb_addr is forwarded only on the
     * 2 path.
     */
    int is_btb_addr,
            is_flight;
    /**
     * Forwarded only when is_flight is 2.
     */
    String need_arraddr;

    /**
     * Built with the no-argument constructor while the activity object is created, so it handles
     * messages on the main thread and may touch the views. msg.obj must be a contact DataEntity.
     */
    private Handler mContactHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            DetailOftenContactData.DataEntity data = (DetailOftenContactData.DataEntity) msg.obj;
            edtName.setText(data.getT_name());
            edtPhone.setText(data.getT_tel());
            edtEmail.setText(data.getT_email());

            edtId.setText(data.getT_paper_num());
            // setSexState also stores mSex, so a picked contact with sex 1 or 2 passes the sex
            // check on Next.
            setSexState(data.getT_sex());

            // 在回调完成之后，隐藏该PopupWindow
            if (mPopupName != null && mPopupName.isShowing()) {
                mPopupName.dismiss();
            }

        }

    };

    @Event({R.id.tv_detail_insure_next, R.id.rl_detail_insure_contact_arrow})
    private void getEvent(View v) {
        switch (v.getId()) {

            case R.id.tv_detail_insure_next:
                // 校验格式
                showLoadingDialog();
                String n = edtName.getText().toString();
                String ic = edtId.getText().toString();
                String ph = edtPhone.getText().toString();
                String em = edtEmail.getText().toString();

                // Checks run in the order name, ID number, sex, phone, email and stop at the first
                // failure, each passing its message to p.a. The name must also have at least two
                // characters besides passing l.b.
                if (l.a(n)) {
                    p.a("请填写投保人姓名");
                    dismissLoadingDialog();
                } else if (n.length() < 2 || !l.b(n)) {
                    p.a("姓名格式不正确");
                    dismissLoadingDialog();
                } else if (l.a(ic)) {
                    p.a("请填写身份证号");
                    dismissLoadingDialog();
                } else if (!l.f(ic)) {
                    p.a("身份证号格式不正确");
                    dismissLoadingDialog();
                } else if (mSex == 0) {
                    p.a("请选择性别");
                    dismissLoadingDialog();
                } else if (l.a(ph)) {
                    p.a("联系电话不能为空");
                    dismissLoadingDialog();
                } else if (!l.c(ph)) {
                    p.a("电话格式不正确");
                    dismissLoadingDialog();
                } else if (l.a(em)) {
                    p.a("邮箱不能为空");
                    dismissLoadingDialog();
                } else if (!l.d(em)) {
                    p.a("邮箱格式不正确");
                    dismissLoadingDialog();
                } else {
                    verifyInfo(n, ic, ph, em, mSex);
                }
                break;
            case R.id.rl_detail_insure_contact_arrow:
                // With no saved contacts the popup is not shown. The list stays empty until
                // getOftenContactList's response has been handled.
                if (mContactList == null || mContactList.size() <= 0) {
                    p.a("无常用联系人，请手动输入");
                    return;
                }
                // 点击后更改箭头方向，使用Tag记录箭头当前的方向
                int direction = (int) imgContactArrow.getTag();
                if (direction == 0) {
                    setContactState(1);
                    // Shows the popup anchored below the contact label. The arrow was already
                    // turned up by the line above.
                    mPopupName.showAsDropDown(tvContact);

                } else if (direction == 1) {
                    // Closing through the arrow also fires the dismiss listener, which sets state
                    // 0 a second time.
                    setContactState(0);
                    if (mPopupName != null && mPopupName.isShowing()) {
                        mPopupName.dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 投保人信息校验
     */
    private void verifyInfo(final String name, final String idNumber, final String phone, final String email,
                            final int sex) {
        // enstr comes from com.pelberen.d.a.f for this activity. Both requests on this page send
        // it.
        String enstr = com.pelberen.d.a.f(PersonInsureActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("earliest", mDelayDays + "");

        map.put("t_name", name);
        map.put("t_paper_num", idNumber);
        map.put("t_tel", phone);
        map.put("t_email", email);
        map.put("t_sex", sex + "");
        com.pelberen.utils.h.a("https://api.policy-service.example/v3_1/order/verify_applicant_info", new i<String>(String.class) {

            @Override
            public void onSuccess(String retObj, String response) {
                dismissLoadingDialog();

                // 根据 is_flight 决定下一步进入的页面
                switch (is_flight) {
                    case 1:
                        Intent intent = new Intent(PersonInsureActivity.this, InsureholderActivity.class);
                        intent.putExtra("insure_name", name);
                        intent.putExtra("certificate_number", idNumber);
                        intent.putExtra("sex", sex);
                        intent.putExtra("phone", phone);
                        intent.putExtra("email", email);
                        intent.putExtra("delay_days", mDelayDays);
                        intent.putExtra("PayPolicyData", mPayPolicyData);
                        intent.putExtra("is_flight", is_flight);
                        startActivity(intent);
                        break;

                    case 2:
                        Intent intent2 = new Intent(PersonInsureActivity.this, FillOrderActivity.class);
                        intent2.putExtra("insure_name", name);
                        intent2.putExtra("certificate_number", idNumber);
                        intent2.putExtra("sex", sex);
                        intent2.putExtra("phone", phone);
                        intent2.putExtra("email", email);
                        intent2.putExtra("is_btb_addr", is_btb_addr);
                        intent2.putExtra("is_flight", is_flight);
                        intent2.putExtra("delay_days", mDelayDays);
                        intent2.putExtra("PayPolicyData", mPayPolicyData);
                        intent2.putExtra("need_arraddr", need_arraddr);
                        startActivity(intent2);
                        break;

                    case 3:
                        Intent iPerson = new Intent(PersonInsureActivity.this, InsureholderActivity.class);
                        iPerson.putExtra("insure_name", name);
                        iPerson.putExtra("certificate_number", idNumber);
                        iPerson.putExtra("sex", sex);
                        iPerson.putExtra("phone", phone);
                        iPerson.putExtra("email", email);
                        iPerson.putExtra("delay_days", mDelayDays);
                        iPerson.putExtra("PayPolicyData", mPayPolicyData);
                        iPerson.putExtra("is_flight", is_flight);
                        startActivity(iPerson);
                        break;

                    default:
                        break;

                }
            }

        }, map);
    }

    private void getOftenContactList(int page, int pagesize) {
        String enstr = com.pelberen.d.a.f(PersonInsureActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);

        // A zero argument leaves that parameter out. initView passes 0 for both, so that request
        // carries only enstr.
        if (page != 0) {
            map.put("page", page + "");
        }

        if (pagesize != 0) {
            map.put("pagesize", pagesize + "");
        }

        com.pelberen.utils.h.a("https://api.policy-service.example/v3_1/user/get_user_contact", new i<DetailOftenContactData>(DetailOftenContactData.class) {

            @Override
            public void onSuccess(DetailOftenContactData retObj, String response) {

                // Clearing and adding replaces the contents while keeping the list object that was
                // passed to the popup.
                mContactList.clear();
                mContactList.addAll(retObj.getData());
            }

        },
                map);
    }

    /**
     * The tag records the arrow state: 0 means pointing down and 1 means pointing up. Any other
     * value changes neither the tag nor the image.
     */
    final void setContactState(int direction) {
        switch (direction) {
            case 0:
                imgContactArrow.setTag(0);
                imgContactArrow.setImageResource(R.drawable.arrow_down_red);
                break;

            case 1:
                imgContactArrow.setTag(1);
                imgContactArrow.setImageResource(R.drawable.arrow_up_red);
                break;

            default:
                break;
        }

    }

    /**
     * Both buttons are deselected first, so at most one ends up selected. 0 greys both, 1
     * highlights the man button and 2 highlights the woman button. Any other value is still stored
     * in mSex but leaves both buttons unselected.
     */
    final void setSexState(int sex) {
        btnSexMan.setSelected(false);
        btnSexWoman.setSelected(false);
        mSex = sex;
        switch (sex) {
            case 0:
                btnSexMan.setTextColor(ContextCompat.getColor(this, R.color.gray_929292));
                btnSexWoman.setTextColor(ContextCompat.getColor(this, R.color.gray_929292));
                break;

            case 1:
                btnSexMan.setSelected(true);
                btnSexMan.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
                btnSexWoman.setTextColor(ContextCompat.getColor(this, R.color.gray_929292));
                break;

            case 2:
                btnSexWoman.setSelected(true);
                btnSexWoman.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
                btnSexMan.setTextColor(ContextCompat.getColor(this, R.color.gray_929292));
                break;

            default:
                break;
        }


    }

    @Override
    public void initView() {
        // This must run before any injected field is used below. It fills the @ViewInject fields
        // and binds getEvent to the two listed ids.
        x.view().inject(this);

        Intent intent = getIntent();
        is_btb_addr = intent.getIntExtra("is_btb_addr", 0);
        is_flight = intent.getIntExtra("is_flight", 0);
        need_arraddr = intent.getStringExtra("need_arraddr");
        mDelayDays = intent.getIntExtra("delay_days", 0);
        // initTitle dereferences this object right away, so the activity must be started with the
        // "PayPolicyData" extra.
        mPayPolicyData = (PayPolicyData) intent.getSerializableExtra("PayPolicyData");

        initTitle(mPayPolicyData.getP_name());

        // These extras let a caller open the page with applicant values already filled in. Their
        // keys match the ones verifyInfo sends onward.
        String insureName = intent.getStringExtra("insure_name");
        String certificateNumber = intent.getStringExtra("certificate_number");
        mSex = intent.getIntExtra("sex", 0);
        String phone = intent.getStringExtra("phone");
        String email = intent.getStringExtra("email");

        edtName.setText(insureName);
        edtId.setText(certificateNumber);
        setSexState(mSex);
        edtPhone.setText(phone);
        edtEmail.setText(email);

        // 初始化联系人
        setContactState(0);

        // 获取常用联系人
        getOftenContactList(0, 0);
        // 创建PopupWindow，并传入Handler以及联系人列表
        mPopupName = new com.pelberen.view.o(PersonInsureActivity.this, mContactHandler, mContactList);

        mPopupName.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setContactState(0);
            }
        });

        // 监听 输入身份证的变化
        edtId.addTextChangedListener(this);

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued contact message so handleMessage does not run against a destroyed
        // activity's views.
        mContactHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor position drives this, not the text length. Landing at position 16, for
        // example by deleting the 17th character, clears the sex.
        if (edtId.getSelectionEnd() == 16) {
            setSexState(0);
        }

        if (edtId.getSelectionEnd() >= 17) {
            // Index 16 is the 17th character. A selection end of 17 or more means at least 17
            // characters, so the index is in range. A digit's char code has the same parity as the
            // digit, since '0' is 48. For example, '3' (51) is odd and sets 1, male per the mSex
            // comment, while '4' (52) is even and sets 2.
            if (edtId.getText().toString().charAt(16) % 2 == 0) {
                setSexState(2);
            } else {
                setSexState(1);
            }
        }

    }
}
