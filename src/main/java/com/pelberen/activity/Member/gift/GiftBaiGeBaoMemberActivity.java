/*
 * Collects a gift order (recipient phone numbers, sender name, an optional note, a gift date and
 * one of four price tiers) and submits it to the server, then opens the confirmation screen with
 * the order number the server returns. Recipient numbers can be typed, or appended from the
 * contacts picker once READ_CONTACTS is granted. IsPrice is the state shared between the tier
 * buttons and GetPrice. Next validates the fields and sends the request map through ApiClient. The
 * reply arrives in DetailHandler, which either moves to the next screen or shows the server's
 * message.
 */
package com.pelberen.activity.Member.gift;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.BirthDatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBaiGeBaoMemberActivity extends BaseActivity {

    private static final String Tag = GiftBaiGeBaoMemberActivity.class.getSimpleName();
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.ed_revicer)
    EditText edRevicer;
    @BindView(R.id.ed_sender)
    EditText edSender;
    @BindView(R.id.ed_shortcomment)
    EditText edShortcomment;
    @BindView(R.id.tv_gift_one)
    TextView tvGiftOne;
    @BindView(R.id.tv_gift_two)
    TextView tvGiftTwo;
    @BindView(R.id.tv_gift_three)
    TextView tvGiftThree;
    @BindView(R.id.tv_gift_four)
    TextView tvGiftFour;
    @BindView(R.id.tv_gift_time)
    TextView tvGiftTime;
    @BindView(R.id.btn_choose_time)
    RelativeLayout btnChooseTime;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_gift_rule)
    TextView tvGiftRule;
    @BindView(R.id.rl_add_revicer)
    RelativeLayout rlAddRevicer;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Shared with the date picker and CalendarTextBinder, so the dialog opens on the last picked
     * date and the binder writes each pick into tvGiftTime.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Maximum note length, also used as the counter's denominator; 12 typed characters show as
     * "12/100".
     */
    private int num = 100;
    /**
     * Index of the selected price tier, from 0 to 3. As an int field it starts at 0, so with no
     * tier tapped GetPrice sends "6.66".
     */
    private int IsPrice;
    private static final int REQUEST_CODE_CALL_PHONE = 2;

    @Override
    public void initView() {
        setContentView(R.layout.activity_gift_bai_ge_bao_member);
        ButterKnife.bind(this);
        tvBackTitleName.setText("赠送好友");
        // Prefilling the date means Next's empty-date check passes even if the user never opens
        // the picker.
        tvGiftTime.setText(DateUtils.getCurrentDate());
        edShortcomment.addTextChangedListener(new TextWatcher() {
            // The watcher keeps the text seen in onTextChanged, so afterTextChanged can compare
            // its length with num.
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lastCount = num - s.length();
                tvNum.setText(s.length() + "/" + num);
                selectionStart = edShortcomment.getSelectionStart();
                selectionEnd = edShortcomment.getSelectionEnd();
                // Past the limit, for example 101 characters, the character just before the cursor
                // is deleted (start and end are equal when nothing is selected). setText re-runs
                // this watcher, but the length is now num, so nothing more is removed. The cursor
                // is then restored from the saved end.
                if (lastText.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    edShortcomment.setText(s);
                    edShortcomment.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_next, R.id.rl_add_revicer, R.id.tv_gift_one, R.id.tv_gift_two, R.id.tv_gift_three,
            R.id.tv_gift_four, R.id.btn_choose_time, R.id.rl_title_back, R.id.tv_gift_rule})
    public void onViewClicked(View view) {
        // Each tier case calls DefaultPriceView first to gray out all four tiers, so exactly one
        // tier is shown in red after any tap.
        switch (view.getId()) {
            case R.id.btn_next:
                Next();
                break;
            case R.id.rl_add_revicer:
                checkPermissionPhone();
                break;
            case R.id.tv_gift_one:
                DefaultPriceView();
                IsPrice = 0;
                tvGiftOne.setBackgroundResource(R.drawable.shape_gift_price_red);
                tvGiftOne.setTextColor(getResources().getColor(R.color.red));
                break;
            case R.id.tv_gift_two:
                DefaultPriceView();
                IsPrice = 1;
                tvGiftTwo.setBackgroundResource(R.drawable.shape_gift_price_red);
                tvGiftTwo.setTextColor(getResources().getColor(R.color.red));
                break;
            case R.id.tv_gift_three:
                DefaultPriceView();
                IsPrice = 2;
                tvGiftThree.setBackgroundResource(R.drawable.shape_gift_price_red);
                tvGiftThree.setTextColor(getResources().getColor(R.color.red));
                break;
            case R.id.tv_gift_four:
                DefaultPriceView();
                IsPrice = 3;
                tvGiftFour.setBackgroundResource(R.drawable.shape_gift_price_red);
                tvGiftFour.setTextColor(getResources().getColor(R.color.red));
                break;
            case R.id.btn_choose_time:
                // The dialog is built on the shared calendar, and CalendarTextBinder copies the
                // picked date into both the calendar and tvGiftTime.
                BirthDatePickerDialog dateDialog = new BirthDatePickerDialog(GiftBaiGeBaoMemberActivity.this, new CalendarTextBinder(calendar, tvGiftTime), calendar);
                dateDialog.setRange(6, 1);
                dateDialog.show();
                break;
            case R.id.rl_title_back:
                finish();
                break;
        }
    }

    private void checkPermissionPhone() {
        // FindAddressBook runs only from onGranted, so the contact picker never opens without
        // READ_CONTACTS.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                FindAddressBook();
            }
        }, R.string.camera, Manifest.permission.READ_CONTACTS);
    }

    private void FindAddressBook() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 0; onActivityResult does not check the code and treats any OK result as a
        // contact pick.
        startActivityForResult(intent, 0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, which leaves the recipient field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Fetches every phone row belonging to the picked contact's id.
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            while (phone.moveToNext()) {
                String trim = edRevicer.getText().toString().trim();
                // "data1" is the number column of phone rows; spaces are removed. With the field
                // holding "a" and a contact with numbers "b" and "c", the field becomes "a,b,c",
                // the comma-separated form that Phoneutile splits.
                String phoneNumber = phone.getString(phone.getColumnIndex("data1")).replace(" ", "");
                if (TextUtils.isEmpty(trim))
                    edRevicer.setText(phoneNumber);
                else
                    edRevicer.setText(trim + "," + phoneNumber);
            }
        }
    }

    /**
     * Maps the tier index to the ex_amount string; any index outside 0 to 3 falls back to "6.66".
     */
    private String GetPrice(int isPrice) {
        String price = "6.66";
        switch (isPrice) {
            case 0:
                price = "6.66";
                break;
            case 1:
                price = "8.88";
                break;
            case 2:
                price = "66.66";
                break;
            case 3:
                price = "88.88";
                break;
            default:
                price = "6.66";
                break;
        }
        return price;
    }

    private void Next() {
        // Checks run in this order: phones, sender, date. The first failure shows a toast and
        // returns before any request is built. The note is optional.
        String reveicer = edRevicer.getText().toString().trim();
        String sender = edSender.getText().toString().trim();
        String shortcomment = edShortcomment.getText().toString().trim();
        String giftime = tvGiftTime.getText().toString().trim();
        if (!Phoneutile(reveicer)) {
            ToastUtils.show("请输入正确格式手机号码");
            return;
        }
        if (TextUtils.isEmpty(sender)) {
            ToastUtils.show("请输入正确名字");
            return;
        }
        if (TextUtils.isEmpty(giftime)) {
            ToastUtils.show("请输入正确日期");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(GiftBaiGeBaoMemberActivity.this));
        params.put("platform", "2");
        params.put("sendee_tels", reveicer);
        params.put("sender_name", sender);
        params.put("handsel_time", giftime);
        params.put("postscript", shortcomment);
        params.put("ex_amount", GetPrice(IsPrice));
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(this));
        // The server reply arrives later as a Message on DetailHandler, not as a return value.
        ApiClient.getInstance().submitGift(params, DetailHandler);
    }

    /**
     * Empty input shows its own toast and returns false. Input without a comma is checked by
     * StringUtils.isPhone.
     */
    private boolean Phoneutile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码不能为空");
            return false;
        } else if (phone.contains(",")) {
            // String.split drops trailing empty parts, so "x," checks only "x", while ",x" checks
            // an empty first entry. Each entry must pass isMobile, and the first failure returns
            // false. Here Next shows the toast, because this branch shows none.
            String[] split = phone.split(",");
            for (int i = 0; i < split.length; i++) {
                phone = split[i];
                Log.d(Tag, "多个手机号码---" + phone);
                if (!StringUtils.isMobile(phone))
                    return false;
            }
        } else {
            if (StringUtils.isPhone(phone))
                return true;
            else
                return false;
        }
        return true;
    }

    /**
     * Resets all four tier buttons to the gray background and text so the caller can highlight
     * just one.
     */
    private void DefaultPriceView() {
        tvGiftOne.setBackgroundResource(R.drawable.shape_gift_price_grep);
        tvGiftOne.setTextColor(getResources().getColor(R.color.gray_333333));
        tvGiftTwo.setBackgroundResource(R.drawable.shape_gift_price_grep);
        tvGiftTwo.setTextColor(getResources().getColor(R.color.gray_333333));
        tvGiftThree.setBackgroundResource(R.drawable.shape_gift_price_grep);
        tvGiftThree.setTextColor(getResources().getColor(R.color.gray_333333));
        tvGiftFour.setBackgroundResource(R.drawable.shape_gift_price_grep);
        tvGiftFour.setTextColor(getResources().getColor(R.color.gray_333333));
    }

    private Handler DetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 carries the response JSON in obj. Any other code is treated as a network
            // failure.
            if (msg.what == 1000) {
                String string = (String) msg.obj;
                try {
                    JSONObject object = new JSONObject(string);
                    // Status 1000 reads data.order_num and opens the confirmation screen, leaving
                    // this activity on the back stack. On other statuses data.message is shown. A
                    // missing data object throws, is caught, and shows nothing.
                    if (object.optInt("status") == 1000) {
                        JSONObject data = object.getJSONObject("data");
                        ToastUtils.show("提交成功");
                        String order_num = data.optString("order_num");
                        Intent intent = new Intent(GiftBaiGeBaoMemberActivity.this, EnsureGiftmenMemberActivity.class);
                        intent.putExtra("order_num", order_num);
                        startActivity(intent);
                    } else {
                        JSONObject data = object.getJSONObject("data");
                        ToastUtils.show(data.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(Tag, "DetailHandler---" + string);
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });
}
