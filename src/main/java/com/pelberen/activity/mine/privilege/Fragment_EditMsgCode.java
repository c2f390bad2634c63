/*
 * Runs the SMS-verified refund request. The view shows the mobile number from UserStore, initData
 * asks the server to text a code to it, and a TextWatcher keeps the submit button enabled only
 * while the code field holds at least six characters. Submitting a non-empty code opens a confirm
 * dialog whose listener calls PostData. PostData posts the number, code and stored enstr and, on
 * status 1000 with data, opens MyPrivilegeActivity with show_privilege_type 3 and finishes the
 * host activity. The unreceived link re-sends the code through the same RequestData, and mContext
 * and messageDialog are shared by the click handlers and network callbacks.
 */
package com.pelberen.activity.mine.privilege;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.activity.mine.integral.MessageDialog;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.minecoins.DefaultResult;
import com.pelberen.model.minecoins.DefaultResultCallback;
import com.pelberen.model.minecoins.MinePrivilegeRefound;
import com.pelberen.model.minecoins.MinePrivilegeRefoundCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Fragment_EditMsgCode extends FragmentBase implements TextWatcher {
    /**
     * Bundle key under which newInstance stores param1 and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.privilege_editcode_mobile)
    TextView privilegeEditcodeMobile;
    @BindView(R.id.privilege_editcode_code)
    EditText privilegeEditcodeCode;
    @BindView(R.id.privilege_editcode_post)
    Button privilegeEditcodePost;
    Unbinder unbinder;
    private String mParam1;

    /**
     * Set from getActivity() in initView and used by the click handlers and network callbacks, so
     * it is null until the view is initialised.
     */
    private FragmentActivity mContext;
    /**
     * Replaced on every click that opens a dialog; each confirm listener dismisses through this
     * field rather than through a captured reference.
     */
    private MessageDialog messageDialog;

    public static Fragment_EditMsgCode newInstance(String param1) {
        Fragment_EditMsgCode fragment = new Fragment_EditMsgCode();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, which leaves mParam1
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_privilege_edit_msgcode;
    }

    @Override
    public void initView(View view) {
        // The bindings must exist before the view fields below are touched; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        mContext = getActivity();
        String mobile = UserStore.getMobile(mContext);
        privilegeEditcodeMobile.setText(mobile);
        // Registering this fragment as the watcher drives afterTextChanged, which sets the submit
        // button's enabled state.
        privilegeEditcodeCode.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        // Reads the number back from the TextView, so this depends on initView having filled it
        // from UserStore.
        String mobile = privilegeEditcodeMobile.getText().toString().trim();
        RequestData(mobile);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.privilege_editcode_post, R.id.privilege_editcode_unreceived})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privilege_editcode_post:
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.showSoftInput(privilegeEditcodeCode, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(privilegeEditcodeCode.getWindowToken(), 0);

                // Captured as final locals so that the confirm listener posts the values from this
                // click, even if the field changes before confirmation.
                final String mobile = privilegeEditcodeMobile.getText().toString().trim();
                final String code = privilegeEditcodeCode.getText().toString().trim();
                // The button is enabled by raw length, but this test uses the trimmed text. Six
                // spaces enable the button, trim to "", and end in the prompt toast instead of a
                // dialog.
                if (!code.isEmpty()) {
                    messageDialog = new MessageDialog(mContext);
                    messageDialog.show(1, "确定", "提交成功后\n您的特权会员权益将被收回");
                    messageDialog.setConfirmListener(new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PostData(mobile, code);
                            messageDialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.show("请输入验证码");
                }
                break;
            case R.id.privilege_editcode_unreceived:
                // Confirming this dialog shows the loading dialog and re-sends the code;
                // RequestData's callback dismisses it on both response and error.
                messageDialog = new MessageDialog(mContext);
                messageDialog.show(2,"重新发送验证码",null);
                messageDialog.setConfirmListener(new MessageDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showLoadingDialog();
                        String mobile = privilegeEditcodeMobile.getText().toString().trim();
                        RequestData(mobile);
                        messageDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The threshold is six. With five characters the button is disabled and gray; with six or
        // more it is enabled and white.
        if (privilegeEditcodeCode.getText().length()>=6){
            privilegeEditcodePost.setEnabled(true);
            privilegeEditcodePost.setTextColor(getResources().getColor(R.color.white_ffffff));
        }else {
            privilegeEditcodePost.setEnabled(false);
            privilegeEditcodePost.setTextColor(getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * Posts the common SMS-send form with a fixed keyword and the encrypted number. If encryption
     * throws, the trace is printed and tel is sent as the empty string.
     */
    private void RequestData(String mobile) {
        //短信接口   申请退款
        String tel = "";
        Map<String, String> map = new HashMap<String, String>();
        try {
            tel = EncryptUtils.encrypt(mobile, "KEY_HERE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("keyword", "MESSAGE_MOBILE_CARD_REFUND");
        map.put("tel", tel);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));

        String url = "https://api.service.example/v8_7/user/common_smssend";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(map).build().execute(new DefaultResultCallback() {
            @Override
            public void onResponse(DefaultResult response, int id) {
                handleResult(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingDialog();
                ToastUtils.show("网络连接出错");
            }

            public void handleResult(DefaultResult result, int id) {
                dismissLoadingDialog();
                // Only status 1000 shows the sent toast; any other status just dismisses the
                // loading dialog.
                if (1000==result.getStatus()){
                    ToastUtils.show("短信已发送，请注意查收");
                }

            }
        });
    }

    /**
     * Unlike RequestData, tel is sent here as the plain number, together with smscode and the
     * enstr from UserStore.
     */
    private void PostData(String mobile, String code) {
        // The loading dialog shown here is dismissed in both onResponse and onError.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("tel", mobile);
        map.put("smscode", code);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));

        String url = "https://api.service.example/v8_7/UserVipCard/applyRefund";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(map).build().execute(new MinePrivilegeRefoundCallback() {
            @Override
            public void onResponse(MinePrivilegeRefound response, int id) {
                handleRefundResult(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingDialog();
                ToastUtils.show("网络连接出错");
            }

            public void handleRefundResult(MinePrivilegeRefound refound, int id) {
                dismissLoadingDialog();
                // Status 1000 with data toasts the server message and moves on to
                // MyPrivilegeActivity type 3. Status 1000 without data only dismisses loading, and
                // other statuses toast the message when data is present.
                if (1000==refound.getStatus()){
                    if (refound.getData()!=null) {
                        ToastUtils.show(refound.getData().getMessage());
                        Intent intent = new Intent(mContext, MyPrivilegeActivity.class);
                        intent.putExtra("show_privilege_type", 3);
                        startActivity(intent);
                        mContext.finish();
                        mContext.finish();
                    }
                }else {
                    if (refound.getData()!=null) {
                        ToastUtils.show(refound.getData().getMessage());
                    }
                }
            }
        });
    }
}
