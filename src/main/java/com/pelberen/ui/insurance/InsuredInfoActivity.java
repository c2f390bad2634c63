/*
 * Collects the insured person's details for an insurance order and submits them through
 * DataManager. onCreate takes a UserInfo from the "userInfo" intent extra and shows the flight and
 * second optional rows when its flags are "1". It then starts InsuredInfoLoadTask on a new thread
 * behind a progress dialog. The static accessors take the activity as a parameter, giving code
 * outside the class (the listeners, handlers and load task built with this) access to its views
 * and fields. The year, month and day fields are shared by the date pickers and by the text
 * formatting in updateDateView. On submit, fields are checked in a fixed order and copied into
 * that same UserInfo before sending.
 */
package com.pelberen.ui.insurance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import java.util.Calendar;

import unnamed.BaoTimeSetListener;
import unnamed.BirthDateSetListener;
import unnamed.CertificateTypeItemClickListener;
import unnamed.DataManager;
import unnamed.InsuredInfoDateHandler;
import unnamed.InsuredInfoLoadTask;
import unnamed.InsuredInfoMainHandler;
import unnamed.InsuredInfoSubmitHandler;
import unnamed.InsuredInfoTimeHandler;
import unnamed.OptionsItemClickListener;
import unnamed.RelationItemClickListener;
import unnamed.ShowDialogHandler;
import unnamed.UserInfo;

/**
 * 被保人信息页面
 */
public class InsuredInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Returned by getTag.
	 */
	private static final String TAG = InsuredInfoActivity.class.getName();

	private TextView relationView;
	private TextView certificatesTypeView;
	private TextView manView;
	private TextView femaleView;
	private TextView dateView;
	private TextView baoTimeView;
	
	private EditText etFlight, etTabbr;
	private LinearLayout llFlight, llTabbr;

	private EditText insuredNameEdit;
	private EditText documentNoEdit;
	private EditText mobileEdit;
	private EditText emailEdit;
	private EditText addressEdit;

	/**
	 * Taken from the intent in onCreate and dereferenced right away, so the starting activity must
	 * supply it. Submit writes the form into this same object before sending it.
	 */
	private UserInfo userInfo;

	/**
	 * Dialog ids are matched in onCreateDialog and onPrepareDialog. They are separate from the
	 * REQUEST_ codes below, which only onActivityResult compares, so DIALOG_DATE and REQUEST_DATE
	 * can both be 1.
	 */
	private static final int DIALOG_DATE = 1;

	private static final int REQUEST_DATE = 1;
	private static final int REQUEST_BAO_TIME = 2;
	private static final int REQUEST_EXTRA = 3;

	/** 保存对话框内传入的年，月，日，时，分 */
	private int year, month, day, hour, minute;

	/** 日期对话框 */
	private static final int DIALOG_EXTRA = 2;
	/**
	 * Second date-picker id, which uses baoTimeSetListener.
	 */
	private static final int DIALOG_BAO_TIME = 3;

	private int index = 0;

	/**
	 * Sex code: "1" selects tvMan and "0" tvFemale, matching updateSexSelection and sexLabel. Only
	 * the tvMan and tvFemale click cases change it.
	 */
	private String sex = "1"; // 默认男配置
	/**
	 * relation and certificateType hold the codes sent on submit, while relationView and
	 * certificatesTypeView hold the visible labels. They are changed only through setRelation and
	 * setCertificateType.
	 */
	private String relation = "1";
	private String certificateType = "1";// 默认身份证
	/**
	 * Both flags are replaced in onCreate by the values in userInfo. Submit also compares them
	 * with "1" to decide whether the extra inputs are required.
	 */
	private String isFlight = "0"; // 为"1"时显示航班号输入
	private String isTbbd = "0"; // 为"1"时显示etTabbr输入

	/**
	 * Only dismisses the progress dialog shown in onCreate or before submitting.
	 */
	public static void reloadPage(InsuredInfoActivity act) {
		act.dismissProgressDialog();
	}

	public static String getTag() {
		return TAG;
	}

	public static TextView getRelationView(InsuredInfoActivity act) {
		return act.relationView;
	}

	public static TextView getCertificatesTypeView(InsuredInfoActivity act) {
		return act.certificatesTypeView;
	}

	public static TextView getManView(InsuredInfoActivity act) {
		return act.manView;
	}

	public static TextView getFemaleView(InsuredInfoActivity act) {
		return act.femaleView;
	}

	public static TextView getDateView(InsuredInfoActivity act) {
		return act.dateView;
	}

	public static EditText getInsuredNameEdit(InsuredInfoActivity act) {
		return act.insuredNameEdit;
	}

	public static EditText getDocumentNoEdit(InsuredInfoActivity act) {
		return act.documentNoEdit;
	}

	public static EditText getMobileEdit(InsuredInfoActivity act) {
		return act.mobileEdit;
	}

	public static EditText getEmailEdit(InsuredInfoActivity act) {
		return act.emailEdit;
	}

	public static EditText getAddressEdit(InsuredInfoActivity act) {
		return act.addressEdit;
	}

	/**
	 * These setters and updateDateText let a date listener store the picked date and then show it.
	 */
	public static void setYear(InsuredInfoActivity act, int anYear) {
		act.year = anYear;
	}

	public static void setMonth(InsuredInfoActivity act, int aMonth) {
		act.month = aMonth;
	}

	public static void setDay(InsuredInfoActivity act, int aDay) {
		act.day = aDay;
	}

	public static int getIndex(InsuredInfoActivity act) {
		return act.index;
	}

	public static UserInfo getUserInfo(
			InsuredInfoActivity act) {
		return act.userInfo;
	}

	/**
	 * Stores into the options field declared further down. getOptions returns whatever was last
	 * stored there.
	 */
	public static void setOptions(InsuredInfoActivity act,
			String[] aOptions) {
		act.options = aOptions;
	}

	public static String[] getOptions(InsuredInfoActivity act) {
		return act.options;
	}

	public static void setRelation(InsuredInfoActivity act, String aRelation) {
		act.relation = aRelation;
	}

	public static void setCertificateType(InsuredInfoActivity act,
			String aCertificateType) {
		act.certificateType = aCertificateType;
	}

	/**
	 * Changes only which view looks selected. The sex field that submit sends is set only by the
	 * tvMan and tvFemale click cases.
	 */
	public static void applySex(InsuredInfoActivity act, String aSex) {
		act.updateSexSelection(aSex);
	}

	public static String getCertificateLabel(InsuredInfoActivity act, String aCertificateType) {
		return act.certificateLabel(aCertificateType);
	}

	public static void showToastFor(InsuredInfoActivity act, String aMessage) {
		act.showToast(aMessage);
	}

	/**
	 * A part of 1 writes the formatted date to dateView, 2 writes it to baoTimeView, and any other
	 * value writes nothing.
	 */
	public static void updateDateText(InsuredInfoActivity act, int part) {
		act.updateDateView(part);
	}

	/**
	 * Order matters here: userInfo must be read before its flags are used, and the content view
	 * must be set before any findViewById call.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);

		topBarView.setTitleRes(R.string.insuranceInfo);
		topBarView.setLeftHidden(true);
		topBarView.setLeftClickListener(this);

		userInfo = (UserInfo) getIntent()
				.getSerializableExtra("userInfo");

		View insuredInfoView = getLayoutInflater().inflate(
				R.layout.activity_insured_info, null);
		setContentView(insuredInfoView);
		
		// These four are looked up on the activity rather than on insuredInfoView. Both give the
		// same result once setContentView has run.
		llFlight = (LinearLayout) findViewById(R.id.llFlight);
		llTabbr = (LinearLayout) findViewById(R.id.llTabbr);
		etFlight = (EditText) findViewById(R.id.etFlight);
		etTabbr = (EditText) findViewById(R.id.etTabbr);
		isFlight = userInfo.getIsFlight();
		isTbbd = userInfo.getIsTbbdAddr();
		// Each optional row is made visible only for the exact string "1". Otherwise it keeps the
		// visibility set in the layout.
		if("1".equals(isFlight)){
			llFlight.setVisibility(View.VISIBLE);
		}
		if("1".equals(isTbbd)){
			llTabbr.setVisibility(View.VISIBLE);
		}
		FrameLayout flRelation = (FrameLayout) insuredInfoView
				.findViewById(R.id.flRelation);
		relationView = (TextView) insuredInfoView.findViewById(R.id.tvRelation);

		FrameLayout flCertificatesType = (FrameLayout) insuredInfoView
				.findViewById(R.id.flCertificatesType);
		certificatesTypeView = (TextView) insuredInfoView
				.findViewById(R.id.tvCertificatesType);

		FrameLayout flBaoTime = (FrameLayout) insuredInfoView
				.findViewById(R.id.flBaoTime);
		baoTimeView = (TextView) insuredInfoView
				.findViewById(R.id.tvBaoTime);

		insuredNameEdit = (EditText) insuredInfoView
				.findViewById(R.id.etInsured);
		documentNoEdit = (EditText) insuredInfoView
				.findViewById(R.id.etDocumentNo);
		mobileEdit = (EditText) insuredInfoView.findViewById(R.id.etMobile);
		emailEdit = (EditText) insuredInfoView.findViewById(R.id.etEmail);

		manView = (TextView) insuredInfoView.findViewById(R.id.tvMan);
		femaleView = (TextView) insuredInfoView.findViewById(R.id.tvFemale);
		// Preselects tvMan so the screen agrees with the default sex code "1".
		manView.setSelected(true);
		femaleView.setSelected(false);

		dateView = (TextView) insuredInfoView.findViewById(R.id.tvDate);

		addressEdit = (EditText) insuredInfoView.findViewById(R.id.tbb_addr);

		FrameLayout flDate = (FrameLayout) insuredInfoView
				.findViewById(R.id.flDate);

		LinearLayout llYourResident = (LinearLayout) insuredInfoView
				.findViewById(R.id.llYourResident);

		Button submitOrderButton = (Button) insuredInfoView
				.findViewById(R.id.btnSubmitOrder);

		manView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		flDate.setOnClickListener(this);
		flBaoTime.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		llYourResident.setOnClickListener(this);
		flRelation.setOnClickListener(this);
		flCertificatesType.setOnClickListener(this);

		// The load task runs off the UI thread. reloadPage is the hook in this class that
		// dismisses this dialog.
		showProgressDialog();

		new Thread(new InsuredInfoLoadTask(this)).start();

		/**
		 * 以下内容是关于选择出生日期的设置操作
		 * */
		final Calendar c = Calendar.getInstance();
		// Seeds the date fields with today. initDefaultDate reads the calendar again right after,
		// so year, month and day end up set twice; hour and minute are set only here.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		// initDefaultDate ends with updateDateView(3), which matches neither branch. Both date
		// texts therefore keep what the layout gives them until a date is picked.
		initDefaultDate();
	}

	

	/**
	 * Option array shared through setOptions and getOptions.
	 */
	private String[] options;

	/**
	 * Shows aChoices as a plain list titled aTitle and hands clicks to an OptionsItemClickListener
	 * built with this activity.
	 */
	private void showOptionsDialog(String aTitle, View aParent,
			String[] aChoices) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(aTitle);
		builder.setItems(aChoices, new OptionsItemClickListener(this));
		builder.create().show();
	}

	/**
	 * Click dispatch for the top-bar back button, the selector rows, the two sex views, the two
	 * date rows and the submit button.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.flRelation:
			// The relation listener receives the same array the dialog shows.
			String[] options = getResources().getStringArray(R.array.relation);
			AlertDialog.Builder builderr = new AlertDialog.Builder(this);
			builderr.setTitle("被投保人关系");
			builderr.setItems(options, new RelationItemClickListener(this, options));
			builderr.create().show();
			break;
		case R.id.flCertificatesType:

			String[] options1 = getResources().getStringArray(
					R.array.certificatesType);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("证件类型");
			// Same pattern as the relation selector, using the certificate-type array.
			builder1.setItems(options1, new CertificateTypeItemClickListener(this, options1));
			builder1.create().show();
			break;
		case R.id.tvMan:
			manView.setSelected(true);
			femaleView.setSelected(false);
			sex = "1";
			break;
		case R.id.tvFemale:
			femaleView.setSelected(true);
			manView.setSelected(false);
			sex = "0";
			break;
		case R.id.flDate:
			// The birth-date picker is requested by posting what 0 to showDialogHandler; the
			// start-date row below posts what 2.
			Message dateMessage = new Message();
			dateMessage.what = 0;
			showDialogHandler.sendMessage(dateMessage);
			break;
		case R.id.flBaoTime:
			Message timeMessage = new Message();
			timeMessage.what = 2;
			showDialogHandler.sendMessage(timeMessage);
			break;
		// Every field is read first, then checked in this order: relation, name, certificate type,
		// certificate number, address, birth date, start date and email. The flight and second
		// optional inputs are checked only when their flag is "1". Mobile is never checked, so an
		// empty mobile is sent as-is.
		case R.id.btnSubmitOrder:
			UserInfo info = new UserInfo();
			String name1 = insuredNameEdit.getText().toString();
			String no = documentNoEdit.getText().toString();
			String certificateType1 = certificatesTypeView.getText().toString();
			String mobile = mobileEdit.getText().toString();
			String relation1 = relationView.getText().toString();
			String email = emailEdit.getText().toString();
			String certificateNo = documentNoEdit.getText().toString();
			String date = dateView.getText().toString();
			String address = addressEdit.getText().toString();
			String baoTime = baoTimeView.getText().toString();
			String flight = etFlight.getText().toString();
			String tabbr = etTabbr.getText().toString();
			
			// Each failed check shows one toast, and break leaves the switch, so nothing is sent.
			// For example, with a name entered but an empty address, only the address toast
			// appears.
			if (TextUtils.isEmpty(relation1)) {
				showToast("请选择被保人关系");
				break;
			}
			if (TextUtils.isEmpty(name1)) {
				showToast("请输入被保人姓名");
				break;
			}
			if (TextUtils.isEmpty(certificateType1)) {
				showToast("请选择证件类型");
				break;
			}
			if (TextUtils.isEmpty(certificateNo)) {
				showToast("请输入证件号");
				break;
			}
			if (TextUtils.isEmpty(address)) {
				showToast("请输入被投保人收单地址");
				break;
			}

			if (TextUtils.isEmpty(date)) {
				showToast("请选择出生日期");
				break;
			}
			if (TextUtils.isEmpty(baoTime)) {
				showToast("请选择起保时间");
				break;
			}
			if (TextUtils.isEmpty(email)) {
				showToast("请输入邮箱地址");
				break;
			}
			
			if("1".equals(isFlight)){
				if (TextUtils.isEmpty(flight)) {
					showToast("请输入航班号");
					break;
				}
			}
			if("1".equals(isTbbd)){
				if (TextUtils.isEmpty(tabbr)) {
					showToast("请输入航班号");
					break;
				}
			}

			// relation and certificateType are the code fields, not the label texts checked above.
			// Those label texts only decide whether submission may proceed.
			userInfo.setRelation(relation);
			userInfo.setName(name1);
			userInfo.setCertificateType(certificateType);
			userInfo.setCertificateNo(certificateNo);
			userInfo.setSex(sex);
			userInfo.setBirthDate(date);
			userInfo.setMobile(mobile);
			userInfo.setEmail(email);
			userInfo.setTabbr(tabbr);
			userInfo.setFlight(flight);
			userInfo.setInsuredAddress(address);
			userInfo.setStartDate(baoTime);
			
			// The dialog covers the asynchronous submit. InsuredInfoSubmitHandler on the main
			// looper receives the outcome.
			showProgressDialog();
			
			DataManager.getInstance(InsuredInfoActivity.this).submitInsuredInfo(
					userInfo, new InsuredInfoSubmitHandler(this, Looper.getMainLooper()));
			break;
		}
	}

	/**
	 * Bound to the main looper, so its messages run on the UI thread.
	 */
	public Handler mainHandler = new InsuredInfoMainHandler(this, Looper.getMainLooper());

	/**
	 * Values other than "0" and "1", including null, leave both views as they are.
	 */
	private void updateSexSelection(String aSex) {
		if ("0".equals(aSex)) {
			manView.setSelected(false);
			femaleView.setSelected(true);
		} else if ("1".equals(aSex)) {
			manView.setSelected(true);
			femaleView.setSelected(false);
		}
	}

	/**
	 * Results are handled only when resultCode is RESULT_OK. Null data or a missing "date" extra
	 * leaves the views unchanged.
	 */
	@Override
	protected void onActivityResult(int aRequestCode, int resultCode,
			Intent data) {
		super.onActivityResult(aRequestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (aRequestCode) {
			// The "date" string goes to the birth-date view as-is, with no reformatting.
			case REQUEST_DATE:
				if (data != null) {
					String selectDate = data.getStringExtra("date");
					if (selectDate != null) {
						dateView.setText(selectDate);
					}
				}
				break;

			// This request code is accepted but changes nothing.
			case REQUEST_BAO_TIME:
				break;
			// REQUEST_EXTRA fills the start-date view from the same "date" extra key.
			case REQUEST_EXTRA:
				if (data != null) {
					String selectDate = data.getStringExtra("date");
					if (selectDate != null) {
						baoTimeView.setText(selectDate);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only "1" gives the male label; every other value, including null, gives the female one.
	 */
	private String sexLabel(String aSex) {
		if ("1".equals(aSex)) {
			return "男";
		}

		return "女";
	}

	/**
	 * Maps codes "1" to "5" to their labels. Code "6", any other value and null all return the
	 * "其他" label.
	 */
	private String certificateLabel(String aCertificateType) {
		if ("1".equals(aCertificateType)) {
			return "身份证";
		} else if ("2".equals(aCertificateType)) {
			return "护照";
		} else if ("3".equals(aCertificateType)) {
			return "军人证";
		} else if ("4".equals(aCertificateType)) {
			return "驾驶证";
		} else if ("5".equals(aCertificateType)) {
			return "港澳回乡证或台胞证";
		} else if ("6".equals(aCertificateType)) {
			return "其他";
		} else {
			return "其他";
		}
	}

	/**
	 * 功能：提示信息
	 * 
	 * @param str
	 */
	private void showToast(String str) {
		// Short toast on this activity's context.
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/** 选择日期对话框：设置默认日期 */
	private void initDefaultDate() {
		// Resets year, month and day to today, with month zero-based as Calendar gives it.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		
		// Type 3 matches no branch of updateDateView, so this call puts no text on screen.
		updateDateView(3);
	}

	/** 根据需求来设置时间文本框的显示 */
	private void updateDateView(int aType) {
		// Builds year-MM-dd from the fields, adding 1 to the zero-based month and zero-padding
		// month and day. For example, month 0 and day 7 end in -01-07. The year is not padded.
		String selectedDate = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "-" + (day < 10 ? ("0" + day) : day);
		if (1 == aType) {
			dateView.setText(selectedDate);
		} else if (2 == aType) {
			baoTimeView.setText(selectedDate);
		}
	}

	/** 日期选择对话框的时间监听器 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateSetListener(this);

	/** 起保日期对话框的时间监听器 */
	private DatePickerDialog.OnDateSetListener baoTimeSetListener = new BaoTimeSetListener(
			this);

	/**
	 * Both pickers open on the current year, month and day fields. Any other id returns null, so
	 * no dialog is made for it.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DATE:

			return new DatePickerDialog(this, dateSetListener, year, month, day);
		case DIALOG_BAO_TIME:

			return new DatePickerDialog(this, baoTimeSetListener, year, month, day);
		default:
			return null;
		}
	}

	/**
	 * Managed dialogs are reused after their first creation, so each is reset here to the current
	 * fields before it is shown again.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_DATE:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;

		case DIALOG_BAO_TIME:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;

		default:
			break;
		}
	}

	/**
	 * Both handlers are bound to the main looper, so their messages run on the UI thread.
	 */
	Handler dateHandler = new InsuredInfoDateHandler(this, Looper.getMainLooper());
	Handler timeHandler = new InsuredInfoTimeHandler(this, Looper.getMainLooper());
	Handler showDialogHandler = new ShowDialogHandler(this);

	private static final int NONE = 0;
}
