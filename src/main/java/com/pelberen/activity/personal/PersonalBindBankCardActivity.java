/*
 * Lets a signed-in user bind a bank card or replace the bound one. initView shows a loading dialog
 * and asks for the user's current card; userBankHandler prefills and locks the name and ID fields
 * when a card exists, and in each of its branches then calls getAllBankData. That reply, in
 * bankInfoHandler, loads the bank list, prefills the bank whose id matches userBankId and closes
 * the dialog. A bank picked in the popup comes back through mBankNameHandler as a list index. On
 * commit, checkInput validates the fields in order and commit sends them, with bind set to 2 when
 * an existing card was found and 1 otherwise.
 */
package com.pelberen.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.model.BankData;
import com.pelberen.model.UserBank;
import com.pelberen.db.UserStore;
import com.pelberen.utils.FormValidator;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.BankNamePopup;
import com.pelberen.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心：绑定银行卡
 */
@ContentView(R.layout.activity_personal_bindbankcard)
public class PersonalBindBankCardActivity extends BaseActivity {
	@ViewInject(R.id.personal_bindBankCard_edt_userName)
	private EditText edt_userName;
	@ViewInject(R.id.personal_bindBankCard_edt_bankName)
	private EditText edt_bankName;
	@ViewInject(R.id.personal_bindBankCard_edt_bankNum)
	private EditText edt_bankNum;
	@ViewInject(R.id.personal_bindBankCard_edt_identityCard)
	private EditText edt_identityCard;
	@ViewInject(R.id.personal_bindBankCard_edt_bankTel)
	private EditText edt_bankTel;

	/**
	 * Its tag holds the dropdown state, 0 for closed and 1 for open, and getEvent reads it to
	 * decide whether to open or close the popup.
	 */
	@ViewInject(R.id.personal_bindBankCard_iv_arrow)
	private ImageView imgRelationArrow;
	private LoadingDialog mLoadingData;
	private BankNamePopup mPopupBankName;

	private static final String TAG = "PersonalBindBankCardActivity";

	/**
	 * Id of the chosen bank; it stays empty until a bank is matched or picked, and an empty value
	 * stops checkInput with the choose-bank toast.
	 */
	private String mBankNameId = "";
	/**
	 * Filled by bankInfoHandler and indexed by mBankNameHandler; it is cleared and refilled in
	 * place, so the reference handed to the popup stays the same.
	 */
	private List<BankData.DataEntity> mBankNameList = new ArrayList<>();

	@Override
	public void initView() {
		x.view().inject(this);
		this.initTitle("绑定银行卡");
		mLoadingData = new LoadingDialog(this);
		mLoadingData.showLoading();
		//从服务器中获取银行卡数据
		getUserBankData();
		// Built right after the request is sent; the list may still be empty here and is filled
		// when the bank list reply arrives.
		mPopupBankName = new BankNamePopup(this, mBankNameHandler, mBankNameList);
		// Resets the arrow whenever the popup closes, for example after a tap outside, so the next
		// click opens it again instead of reading a stale 1.
		mPopupBankName.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				setBankNameState(0);
			}
		});
		// Sets the tag to 0 before any click, because getEvent casts the tag to int.
		setBankNameState(0);
	}
	
	/**
	 * 获取用户绑定的银行卡数据
	 */
	private void getUserBankData() {
		// 获取银行卡信息，进行判断，如果银行卡号不超过3位就需要绑定银行卡，否则显示银行卡信息。
		// 有的话，姓名和身份证号就不能改。
		if (UserStore.isLogin(this)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("enstr", UserStore.getEnstr(this));
			ApiClient2.getInstance().requestUserBank(map, userBankHandler);
		}
	}

	private Handler userBankHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message message) {
			// A what of 1000 means a reply string is in obj.
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d(TAG, "userBankHandler---" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optInt("status") == 1000) {
						UserBank userBank = GsonHelper.getInstance().getGson().fromJson(result, UserBank.class);
						// A stored card number longer than 3 characters counts as an existing
						// card: "6222" (4) prefills the form, while "123" or an empty string only
						// loads the bank list.
						if (userBank.getData().getBank_num().length() > 3) {
							getAllBankData();
							edt_userName.setText(UserStore.getName(getApplicationContext()));
							edt_identityCard.setText(userBank.getData().getCertificate());
							edt_bankNum.setText(userBank.getData().getBank_num());
							edt_bankTel.setText(userBank.getData().getBank_mobile());
							// Name and ID number are locked once a card exists, leaving only bank,
							// card number and phone editable.
							edt_userName.setEnabled(false);
							edt_userName.setBackgroundResource(R.drawable.shape_btn_gray_no);
							edt_identityCard.setEnabled(false);
							edt_identityCard.setBackgroundResource(R.drawable.shape_btn_gray_no);
							// Kept so that bankInfoHandler can preselect this bank and commit can
							// send bind 2.
							userBankId = userBank.getData().getBank_id();
						} else {
							// Every other branch, including errors and network failure, still
							// loads the bank list, because only bankInfoHandler dismisses the
							// loading dialog.
							getAllBankData();
						}
					} else {
						Log.d(TAG, "bankInfoHandler--err--" + jsonObject.optString("data"));
						getAllBankData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getAllBankData();
				}
			} else {
				ToastUtil.show("网络不可用！");
				getAllBankData();
			}
			return false;
		}
	});

	@Override
	public void initData() {
	}

	/**
	 * 获取全部的银行列表，并回填用户已绑定的银行名称。
	 */
	private void getAllBankData() {
		Map<String, String> map = new HashMap<>();
		map.put("enstr", UserStore.getEnstr(getApplicationContext()));
		ApiClient2.getInstance().requestBankList(map, bankInfoHandler);
	}

	/**
	 * Empty until userBankHandler finds an existing card; commit compares it with the empty string
	 * to choose bind 2 or 1.
	 */
	private String userBankId = "";
	private Handler bankInfoHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d(TAG, "bankInfoHandler---" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optInt("status") == 1000) {
						BankData bankData = GsonHelper.getInstance().getGson().fromJson(result, BankData.class);
						mBankNameList.clear();
						mBankNameList.addAll(bankData.getData());
						// Scans the whole list, so if several entries share the id, the last match
						// sets both the shown name and mBankNameId.
						if (userBankId != null) {
							for (int i = 0; i < mBankNameList.size(); i++) {
								if (userBankId.equals(mBankNameList.get(i).getId())) {
									edt_bankName.setText(mBankNameList.get(i).getName());
									mBankNameId = mBankNameList.get(i).getId();
								}
							}
						}
					} else {
						Log.d(TAG, "bankInfoHandler--err--" + jsonObject.optString("data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.show("网络不可用！");
			}
			// The loading dialog from initView closes here, at the end of the two-request chain.
			mLoadingData.dismissLoading();
			return false;
		}
	});
	
	
	private Handler mBankNameHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// 点击银行名称，获取银行名称。设置到EditText中。
			case 10001:
				// Message 10001 carries the tapped row's index in obj as an Integer, used to read
				// both name and id from mBankNameList; for example, obj 2 selects the third bank.
				int location_bankName = (int) message.obj;
				edt_bankName.setText(mBankNameList.get(location_bankName).getName());
				mBankNameId = mBankNameList.get(location_bankName).getId();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * 0 shows the down arrow (closed) and 1 the up arrow (open); other values change nothing.
	 */
	private void setBankNameState(int state) {
		switch (state) {
		case 0:
			imgRelationArrow.setTag(0);
			imgRelationArrow.setImageResource(R.drawable.arrow_down_red);
			break;
		case 1:
			imgRelationArrow.setTag(1);
			imgRelationArrow.setImageResource(R.drawable.arrow_up_red);
			break;

		default:
			break;
		}
	}

	@Event(value = { R.id.personal_bindBankCard_rl_arrow, R.id.personal_bindBankCard_btn_commit })
	private void getEvent(View v) {
		switch (v.getId()) {
		case R.id.personal_bindBankCard_rl_arrow:
			// The tag is set by setBankNameState; the cast needs it to hold an Integer.
			int arrowState = (int) imgRelationArrow.getTag();
			// 查询下拉框状态
			if (arrowState == 0) {// 下拉
				setBankNameState(1);
				mPopupBankName.showAsDropDown(edt_bankName);
			} else if (arrowState == 1) {// 收起
				setBankNameState(0);
				// The null and isShowing checks keep dismiss from running on a popup that is
				// already closed.
				if (mPopupBankName != null && mPopupBankName.isShowing()) {
					mPopupBankName.dismiss();
				}
			}
			break;
		case R.id.personal_bindBankCard_btn_commit:// 确认
			// Argument order matters: the holder name field is passed as bank_name and the phone
			// field as tel.
			checkInput(UserStore.getEnstr(this), mBankNameId, edt_bankNum.getText().toString(),
					edt_userName.getText().toString(), edt_identityCard.getText().toString(), edt_bankTel.getText().toString());
			break;

		}
	}

	/***
	 * 验证填写数据
	 * 
	 * @param enstr
	 * @param bank_id
	 * @param bank_num
	 * @param bank_name
	 * @param certificate
	 * @param tel
	 */
	private void checkInput(String enstr, String bank_id, String bank_num, String bank_name, String certificate, String tel) {
		// Checks run in order and only the first failure's toast shows; for example, a 15-digit
		// card number stops at the card toast even if every other field is wrong.
		try {
			if (bank_num.length() >= 16) {
				if (bank_id.length() > 0) {
					if (FormValidator.isValidName(bank_name)) {
						// An empty string returned by checkIdCard counts as a valid ID number; any
						// other result fails.
						if (new FormValidator().checkIdCard(certificate).equals("")) {
							if (FormValidator.isValidPhone(tel)) {
								// The dialog opened here is closed by changeBankHandler.
								showLoadingDialog();
								commit(enstr, bank_id, bank_num, bank_name, certificate, tel);
							} else {
								ToastUtil.show("手机号不正确，请重新输入");
							}
						} else {
							ToastUtil.show("身份证号不正确，请重新输入");
						}
					} else {
						ToastUtil.show("姓名不正确，请重新输入");
					}
				} else {
					ToastUtil.show("请选择开户银行");
				}
			} else {
				ToastUtil.show("银行卡号不正确，请重新输入");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private Handler changeBankHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d(TAG, "changeBankHandler---" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optInt("status") == 1000) {
						MobclickAgent.onEvent(PersonalBindBankCardActivity.this, "Bind_successfully");
						// Saves the submitted holder name so that other screens read the bound
						// name from UserStore.
						UserStore.saveName(PersonalBindBankCardActivity.this, edt_userName.getText().toString());
						ToastUtil.show(jsonObject.optString("data"));
						finish();
					} else {
						MobclickAgent.onEvent(PersonalBindBankCardActivity.this, "Bind_failed");
						String data = jsonObject.optString("data");
						Log.d(TAG, "changeBankHandler--err--" + data);
						ToastUtil.showError(data);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} else {
				ToastUtil.show("网络不可用！");
			}
			// Runs after every outcome, matching the showLoadingDialog call in checkInput.
			dismissLoadingDialog();
			return false;
		}
	});

	private void commit(String enstr, String bank_id, String bank_num, String name, String certificate, String bank_mobile) {
		MobclickAgent.onEvent(this, "Bind_bank_card");
		Map<String, String> map = new HashMap<String, String>();
		map.put("enstr", enstr);
		map.put("bank_mobile", bank_mobile);
		map.put("bank_id", bank_id);
		map.put("bank_num", bank_num);
		map.put("name", name);
		map.put("certificate", certificate);
		// bind is 2 when userBankHandler recorded an existing card's bank id, otherwise 1.
		if (!userBankId.equals("")) {
			map.put("bind", "2");
		} else {
			map.put("bind", "1");
		}
		ApiClient2.getInstance().requestBindBankCard(map, changeBankHandler);
	}
	/**
	 * 友盟页面跳转数据统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	/**
	 * 友盟页面跳转数据统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
