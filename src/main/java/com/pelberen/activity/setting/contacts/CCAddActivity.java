/*
 * Form for adding a contact: name, paper type chosen from a popup, certificate number, phone,
 * email, birth date and sex. The arrow icon's tag, 0 or 1, records whether the type popup is open.
 * The popup reports a choice to mPaperTypeHandler, which sets tv_type and typeKey. While typeKey
 * is "1", each edit to the certificate field goes through afterTextChanged, which fills in or
 * clears birth and sex. Complete runs checkInPut, which stops at the first failing field, and then
 * addContacts sends the fields with addContactsHandler as the reply target; a STATUS of "1" closes
 * the screen.
 */
package com.pelberen.activity.setting.contacts;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.p;
import com.pelberen.view.aa;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Used only as the tag for the Log.d calls in addContacts and setBirthAndSex.
	 */
	private static final String TAG = "3.0.0_OK";

	private TextView edt_name;
	private ImageView iv_type_arrow;
	TextView tv_type;
	TextView edt_identify;
	private TextView edt_tel;
	private TextView edt_email;
	TextView tv_birth;
	TextView tv_sex_man;
	TextView tv_sex_woman;

	private List<String> paperTypeList = new ArrayList<>();
	private aa mPopupPaperType = null;
	/**
	 * Set to pos + 1 by mPaperTypeHandler; read by checkInPut and by afterTextChanged, which
	 * autofills only while it is "1".
	 */
	String typeKey = "1";// 证件类型，1 为身份证

	/**
	 * Starts at the current date; onDateSet writes the chosen date into it, so the picker reopens
	 * on the last picked day.
	 */
	Calendar calendar = Calendar.getInstance();
	com.pelberen.utils.f idCardValidator = new com.pelberen.utils.f();

	@Override
	public void initView() {

		// Must come before findView, whose lookups depend on this layout.
		setContentView(R.layout.activity_personal_contacts_add);

		findView();

	}

	private void findView() {
		tv_type = (TextView) findViewById(R.id.personal_contacts_tv_type);
		iv_type_arrow = (ImageView) findViewById(R.id.personal_contacts_iv_type_arrow);
		tv_birth = (TextView) findViewById(R.id.personal_contacts_tv_birth);
		tv_sex_man = (TextView) findViewById(R.id.personal_contacts_tv_sex_man);
		tv_sex_man.setOnClickListener(this);
		tv_sex_woman = (TextView) findViewById(R.id.personal_contacts_tv_sex_woman);
		tv_sex_woman.setOnClickListener(this);

		// 姓名
		edt_name = (EditText) findViewById(R.id.personal_contacts_edt_name);
		// 身份证
		edt_identify = (EditText) findViewById(R.id.personal_contacts_edt_identify);
		// 手机
		edt_tel = (EditText) findViewById(R.id.personal_contacts_edt_tel);
		// 邮箱
		edt_email = (EditText) findViewById(R.id.personal_contacts_edt_email);
		// The activity itself is the watcher, so afterTextChanged runs after every edit to the
		// certificate field.
		edt_identify.addTextChangedListener(this);

		tv_type.setOnClickListener(this);
		tv_birth.setOnClickListener(this);

		// 返回
		findViewById(R.id.contacts_rl_back).setOnClickListener(this);
		// 完成
		findViewById(R.id.contacts_rl_complete).setOnClickListener(this);

		// onClick unboxes this tag to an int, so it must be set before the first tap; a null tag
		// would throw there.
		iv_type_arrow.setTag(0);

	}

	@Override
	public void initData() {

		// Position pos of the popup is paper type pos + 1 (see mPaperTypeHandler), so the list
		// holds the popup's names in that order.
		for (int i = 1; i <= com.pelberen.c.a.a.size(); i++) {
			paperTypeList.add(com.pelberen.c.a.a.get(String.valueOf(i)));
		}
		// The popup gets the same collection the list was built from, plus the handler it posts
		// the chosen position to.
		mPopupPaperType = new aa(CCAddActivity.this, mPaperTypeHandler, com.pelberen.c.a.a);
		mPopupPaperType.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Resets the arrow whenever the popup closes, however it closed, so the tag always
				// matches the popup.
				setTypeState(0);
			}
		});
	}

	/** 修改证件类型下拉图标的显示状态 0:未选中 1:选中 */
	final void setTypeState(int type) {
		// The tag and the icon change together; any value other than 0 or 1 leaves both unchanged.
		switch (type) {
		case 0:
			iv_type_arrow.setTag(0);
			iv_type_arrow.setImageResource(R.drawable.arrow_go_small);
			break;
		case 1:
			iv_type_arrow.setTag(1);
			iv_type_arrow.setImageResource(R.drawable.arrow_down);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 证件类型选择
		case R.id.personal_contacts_tv_type:
			// Tag 0 means closed, so the tap opens the popup; tag 1 closes it.
			switch ((Integer) iv_type_arrow.getTag()) {
			case 0:
				setTypeState(1);
				mPopupPaperType.showAsDropDown(tv_type);
				break;
			case 1:
				setTypeState(0);
				if (mPopupPaperType != null && mPopupPaperType.isShowing()) {
					mPopupPaperType.dismiss();
				}
				break;
			default:
				break;
			}
			break;
		// 出生日期选择
		case R.id.personal_contacts_tv_birth:
			DatePickerDialog pInsureDate = new DatePickerDialog(CCAddActivity.this, -1, pInsureDateListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			// getWindow is used here before show; the animation style is set on the dialog's
			// window.
			pInsureDate.getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
			Calendar c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
			// The maximum is midnight at the start of today, so no later day can be chosen as a
			// birth date.
			pInsureDate.getDatePicker().setMaxDate(c.getTimeInMillis());
			pInsureDate.show();
			break;

		// 返回
		case R.id.contacts_rl_back:
			finish();
			break;
		// 完成
		case R.id.contacts_rl_complete:
			checkInPut();
			break;
		// The two sex labels are kept mutually exclusive through their selected state, which
		// checkInPut reads back.
		case R.id.personal_contacts_tv_sex_man:
			tv_sex_man.setSelected(true);
			tv_sex_woman.setSelected(false);
			break;
		case R.id.personal_contacts_tv_sex_woman:
			tv_sex_man.setSelected(false);
			tv_sex_woman.setSelected(true);
			break;
		}

	}

	/**
	 * Formats the shared calendar rather than an argument; for example, year 1990, month index 4
	 * and day 3 give "1990-05-03".
	 */
	final void changeDate(TextView tv) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		tv.setText(sdf.format(calendar.getTime()));
	}

	private DatePickerDialog.OnDateSetListener pInsureDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
			calendar.set(year, monthOfYear, dayOfMonth);
			changeDate(tv_birth);
		}
	};

	private Handler mPaperTypeHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Only positions 0 to 4 are handled; for example, what = 2 shows paperTypeList.get(2)
			// and sets typeKey to "3". Other values are ignored.
			switch (msg.what) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				int pos = msg.what;
				tv_type.setText(paperTypeList.get(pos));
				typeKey = String.valueOf(pos + 1);
				// Dismissing also fires the dismiss listener, which calls setTypeState(0) as well.
				mPopupPaperType.dismiss();
				setTypeState(0);
				break;
			}
			return false;
		};
	});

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

	private void checkInPut() {

		// enstr is computed before validation and is sent unchanged as the enstr field.
		String enstr = com.pelberen.d.a.f(this);

		String c_certificate = edt_identify.getText().toString();

		String c_email = edt_email.getText().toString();

		String c_tel = edt_tel.getText().toString();

		String c_name = edt_name.getText().toString();

		String paper_type = typeKey;

		String type = tv_type.getText().toString();

		String birth = tv_birth.getText().toString();

		boolean isMan = tv_sex_man.isSelected();
		boolean isWoman = tv_sex_woman.isSelected();
		try {

			// Checks run in a fixed order, and each failure passes its message to p.a and returns,
			// so only the first problem is reported and nothing is sent.
			if (c_name.length() > 1 && com.pelberen.utils.b.e(c_name)) {

			} else {
				p.a("姓名不正确，请重新输入");
				return;
			}

			// Passes only once tv_type holds more than one character.
			if (type.length() > 1) {

			} else {
				p.a("请选择证件类型");
				return;
			}

			// Any typeKey passes when idCardValidator.d accepts the number; a typeKey other than
			// "1" also passes with any number longer than three characters, for example "AB1234".
			if (idCardValidator.d(c_certificate) || (!this.typeKey.equals("1") && c_certificate.length() > 3)) {

			} else {
				p.a("证件号码不正确，请重新输入");
				return;
			}
			if (birth.length() > 1) {

			} else {
				p.a("请选择出生日期");
				return;
			}
			if (isMan || isWoman) {

			} else {
				p.a("请选择性别");
				return;
			}

			// Phone and email are checked last, through b.d and b.c respectively.
			if (com.pelberen.utils.b.d(c_tel)) {

			} else {
				p.a("手机号码不正确，请重新输入");
				return;
			}

			if (com.pelberen.utils.b.c(c_email)) {

			} else {
				p.a("邮箱不正确，请重新输入");
				return;
			}

			// The type field is always sent as "1"; sex is passed as isMan alone, which is enough
			// because one of the two labels is known to be selected.
			addContacts(enstr, c_certificate, c_email, c_tel, c_name, "1", paper_type, birth, isMan);

		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	private void addContacts(String enstr, String c_certificate, String c_email, String c_tel, String c_name, String type, String paper_type, String birth, boolean sex) {

		// The loading dialog shown here is closed by dismissDialog in addContactsHandler when the
		// reply arrives.
		showLoadingDialog();

		Map<String, String> map = new HashMap<String, String>();
		map.put("enstr", enstr);
		map.put("c_certificate", c_certificate);
		map.put("c_email", c_email);
		map.put("c_tel", c_tel);
		map.put("c_name", c_name);
		map.put("type", type);
		map.put("paper_type", paper_type);
		map.put("birth", birth);
		// true gives "1" and false gives "2".
		String sex2 = sex ? "1" : "2";
		map.put("sex", sex2);

		// For the certificate, email, phone and name, only lengths are logged, not the values.
		Log.d(TAG, "c_certificate length=" + c_certificate.length());
		Log.d(TAG, "c_email length=" + c_email.length());
		Log.d(TAG, "c_tel length=" + c_tel.length());
		Log.d(TAG, "c_name length=" + c_name.length());
		Log.d(TAG, "type=" + type);
		Log.d(TAG, "paper_type=" + paper_type);
		Log.d(TAG, "birth=" + birth);
		Log.d(TAG, "sex=" + sex2);

		com.pelberen.b.e.a().i(map, addContactsHandler);
	}

	private Handler addContactsHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Dismissing first closes the dialog on every path below, including the error paths.
			dismissDialog();
			// 网络异常，保持原来的原数据
			if (!(msg.obj instanceof String)) {
				// A non-String obj is treated as a network failure; the form keeps its contents so
				// the user can retry.
				p.a(getString(R.string.network_error));
				return false;
			}
			JSONObject json;
			try {
				json = new JSONObject((String) msg.obj);
				String type = json.optString("STATUS");
				// optString returns an empty string for a missing STATUS, so such a reply is
				// handled as a failure.
				if (type.equals("1")) {
					p.a("添加成功");
					finish();
					return false;
				}

				String inof = json.optString("INFO");
				// The server's INFO text is passed to p.a; if the body does not parse, the
				// exception is only logged and no message is passed.
				p.a(inof);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;

		}
	});

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs only for typeKey "1": a 15-character number is checked with idCardValidator.e and
		// an 18-character number with f, and either one fills birth and sex when accepted. Any
		// other length clears both, so deleting a single character from an 18-character number
		// also wipes a date picked by hand.
		int length = edt_identify.getText().length();

		if (typeKey.equals("1")) {

			if (length == 15) {

				String payNo = edt_identify.getText().toString();
				if (idCardValidator.e(payNo)) {
					setBirthAndSex(payNo);
				}
			} else if (length == 18) {

				String payNo = edt_identify.getText().toString();
				if (idCardValidator.f(payNo)) {
					setBirthAndSex(payNo);
				}
			} else {
				tv_birth.setText("");
				tv_sex_man.setSelected(false);
				tv_sex_woman.setSelected(false);
			}
		}
	}

	private void setBirthAndSex(String c_cSerial) {
		com.pelberen.utils.e idcard = new com.pelberen.utils.e(c_cSerial);

		// Joins a(), b() and c() with hyphens into the birth text, which is set before sex is
		// examined.
		String birthday = idcard.a() + "-" + idcard.b() + "-" + idcard.c();

		tv_birth.setText(birthday);

		String sex = idcard.d();

		Log.d(TAG, "SEX---" + sex);

		if (sex != null) {

			// "男" selects the man label; any other non-null value selects the woman label.
			if (sex.equals("男")) {

				tv_sex_man.setSelected(true);
				tv_sex_woman.setSelected(false);

			} else {
				tv_sex_man.setSelected(false);
				tv_sex_woman.setSelected(true);
			}

		} else {
			// When d() returns null, the birth text already set stays in place and the sex
			// selection is left as it was.
			p.a(" 身份证号不正确");
		}

	}

}
