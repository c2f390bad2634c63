/*
 * Shows one car-insurance quote, chosen by the qc_id Intent extra, and lets the user pay for it or
 * fill in missing details. initView binds the views and shows a loading dialog. initData wires the
 * two price-list adapters and calls getQuoteDetail, whose callback either fills the screen through
 * updateUi or shows loadError with a retry action. Four collapsible sections keep their open state
 * as an Integer tag on their arrow images (0 collapsed, 1 expanded), which onClick reads and the
 * set...Layout methods write. Paying chains submitOrder, getTradeNo and getTradeHandler, which
 * share mNum_id and the dialog opened by showLoadingDialog until one of their branches dismisses
 * it.
 */
package com.pelberen.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.OfferDetailAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.car.order.CarOrderActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.personal.PersonalBindBankCardActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.CarOfferDetailData;
import com.pelberen.model.TradeNoData;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.ListView4ScrollView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 车险报价详情界面
 */
public class CarOfferDetailActivity extends BaseActivity implements View.OnClickListener {
	// 上下文对象
	private Activity context;
	// 用户唯一标识,加密字符串
	private String mEnstr;
	// 保险公司的图标
	private ImageView imgInsurer;
	// 保险公司的报价
	private TextView tvPriceByPigeon;
	// 参保的基本车辆信息布局
	private RelativeLayout rlCarInfoArrow;
	// 参保的基本车辆信息布局箭头
	private ImageView imgCarInfoArrow;
	// 参保的基本车辆信息布局内容
	private LinearLayout llCarInfo;
	// 参保的基本车辆车主姓名
	private TextView tvOwnerName;
	// 参保的基本车辆车主身份证号
	private TextView tvOwnerId;
	// 车辆识别号
	private TextView tvCarDistinguishNumber;
	// 车辆发动机编号
	private TextView tvCarEngineNumber;
	// 车辆车牌号
	private TextView tvCarPlate;
	// 车辆类型
	private TextView tvCarType;
	// 车辆品牌
	private TextView tvCarBrand;
	// 车辆用途
	private TextView tvCarPurpose;
	// 车辆注册日期
	private TextView tvCarRegisterTime;
	// 车辆发证日期
	private TextView tvIssueTime;
	// 生效时间的布局
	private RelativeLayout rlEffectArrow;
	// 生效时间的箭头
	private ImageView imgEffectArrow;
	// 生效时间的内容
	private LinearLayout llEffectTime;
	// 商业险生效时间的布局
	private RelativeLayout rlEffectTimeCommercial;
	// 交强险生效时间的布局
	private RelativeLayout rlEffectTimeCompulsory;
	// 商业险生效的开始时间
	private TextView tvEffectTimeCommercialBegin;
	// 商业险生效的结束时间
	private TextView tvEffectTimeCommercialEnd;
	// 交强险生效的开始时间
	private TextView tvEffectTimeCompulsoryBegin;
	// 交强险生效的结束时间
	private TextView tvEffectTimeCompulsoryEnd;
	// 报价明细的布局
	private RelativeLayout rlOfferDetailArrow;
	// 报价明细的布局箭头
	private ImageView imgOfferDetailArrow;
	// 商业险的合计
	private TextView tvCommercialTotal;
	// 商业险明细的listView的数据
	private List<CarOfferDetailData.DataEntity.Offer_Detail> mSyxDetailList = new ArrayList<>();
	// 商业险明细的listView的适配器
	private OfferDetailAdapter mSyxDetailAdapter;
	// 商业险的明细列表
	private LinearLayout llOfferDetail;
	// 报价详情的listView
	private ListView4ScrollView lvOfferDetail;
	// 其他投保信息的布局
	private RelativeLayout rlOthersArrow;
	// 其他投保信息的布局箭头
	private ImageView imgOthersArrow;
	// 其他投保信息的合计
	private TextView tvOthersTotal;
	// 其他投保信息布局的列表
	private LinearLayout llOthers;
	// 其他投保信息的listView
	private ListView4ScrollView lvOthers;
	// 其他车险的listView的数据
	private List<CarOfferDetailData.DataEntity.Offer_Detail> mOthersDetailList = new ArrayList<>();
	// 其他车险的listView的适配器
	private OfferDetailAdapter mOthersDetailAdapter;
	// 底部按钮
	private LinearLayout llButtonLyout;
	// 补全资料按钮
	private TextView tvSupplyInfo;
	// 加载数据失败的view
	private LoadErrorView loadError;
	// 车险报价的qc_id
	private String mQcId;
	// 车险订单的num_id
	private String mNum_id;
	// 加载框
	private LoadingDialog mLoadingData;

	/**
	 * Binds every view and registers this activity as the click listener for the four section
	 * headers, the supply-info and pay buttons, and both customer-service entries. The loading
	 * dialog shown here is dismissed by the quote-detail callback.
	 */
	@Override
	public void initView() {

		setContentView(R.layout.activity_car_offer_detail);

		context = this;
		mLoadingData = new LoadingDialog(context);
		mLoadingData.showLoading();
		// qc_id keys both the quote request and the order request. If the extra is missing, mQcId
		// stays null and is put into both request maps as null.
		mQcId = getIntent().getStringExtra("qc_id");
		// 获取enstr
		mEnstr = UserStore.getEnstr(context);

		initTitle("详细报价");
		// Must run before getQuoteDetail is first called, because its callback calls hide or
		// showError on loadError.
		initLoadError();

		// 联系客服
		findViewById(R.id.rl_title_service).setOnClickListener(this);
		imgInsurer = (ImageView) findViewById(R.id.img_insurer);
		tvPriceByPigeon = (TextView) findViewById(R.id.tv_price_by_pigeon);
		rlCarInfoArrow = (RelativeLayout) findViewById(R.id.rl_car_info_arrow);
		rlCarInfoArrow.setOnClickListener(this);
		imgCarInfoArrow = (ImageView) findViewById(R.id.img_car_info_arrow);
		llCarInfo = (LinearLayout) findViewById(R.id.ll_car_info);
		tvOwnerName = (TextView) findViewById(R.id.tv_car_owner_name);
		tvOwnerId = (TextView) findViewById(R.id.tv_car_owner_id);
		tvCarDistinguishNumber = (TextView) findViewById(R.id.tv_car_distinguish_number);
		tvCarEngineNumber = (TextView) findViewById(R.id.tv_car_engine_number);
		tvCarPlate = (TextView) findViewById(R.id.tv_car_plate_number);
		tvCarType = (TextView) findViewById(R.id.tv_car_type);
		tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
		tvCarPurpose = (TextView) findViewById(R.id.tv_car_purpose);
		tvCarRegisterTime = (TextView) findViewById(R.id.tv_car_register_time);
		tvIssueTime = (TextView) findViewById(R.id.tv_car_issue_time);
		rlEffectArrow = (RelativeLayout) findViewById(R.id.rl_effect_time_arrow);
		rlEffectArrow.setOnClickListener(this);
		imgEffectArrow = (ImageView) findViewById(R.id.img_effect_time_arrow);
		llEffectTime = (LinearLayout) findViewById(R.id.ll_effect_time);
		rlEffectTimeCommercial = (RelativeLayout) findViewById(R.id.rl_effect_time_commercial);
		rlEffectTimeCompulsory = (RelativeLayout) findViewById(R.id.rl_effect_time_compulsory);
		tvEffectTimeCommercialBegin = (TextView) findViewById(R.id.tv_effect_time_commercial_begin);
		tvEffectTimeCommercialEnd = (TextView) findViewById(R.id.tv_effect_time_commercial_end);
		tvEffectTimeCompulsoryBegin = (TextView) findViewById(R.id.tv_effect_time_compulsory_begin);
		tvEffectTimeCompulsoryEnd = (TextView) findViewById(R.id.tv_effect_time_compulsory_end);
		rlOfferDetailArrow = (RelativeLayout) findViewById(R.id.rl_offer_detail_arrow);
		rlOfferDetailArrow.setOnClickListener(this);
		imgOfferDetailArrow = (ImageView) findViewById(R.id.img_offer_detail_arrow);
		tvCommercialTotal = (TextView) findViewById(R.id.tv_commercial_total);
		llOfferDetail = (LinearLayout) findViewById(R.id.ll_offer_detail);
		lvOfferDetail = (ListView4ScrollView) findViewById(R.id.lv_offer_detail);
		rlOthersArrow = (RelativeLayout) findViewById(R.id.rl_others_arrow);
		rlOthersArrow.setOnClickListener(this);
		imgOthersArrow = (ImageView) findViewById(R.id.img_others_arrow);
		tvOthersTotal = (TextView) findViewById(R.id.tv_others_total);
		llOthers = (LinearLayout) findViewById(R.id.ll_others);
		lvOthers = (ListView4ScrollView) findViewById(R.id.lv_others);
		llButtonLyout = (LinearLayout) findViewById(R.id.ll_bottom_button);
		tvSupplyInfo = (TextView) findViewById(R.id.tv_btn_supply_info);
		tvSupplyInfo.setOnClickListener(this);
		findViewById(R.id.tv_btn_pay).setOnClickListener(this);
		findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

	}

	/**
	 * Initial tags are 1 for car info and 0 for the other three sections. The first tap on the
	 * car-info header therefore collapses it, and the first tap on any other header expands it.
	 */
	@Override
	public void initData() {

		// onClick unboxes these tags with an (Integer) cast, so every arrow needs its tag set here
		// before the user can tap its header.
		imgCarInfoArrow.setTag(1);
		imgEffectArrow.setTag(0);
		imgOfferDetailArrow.setTag(0);
		imgOthersArrow.setTag(0);
		// 车险的明细listView
		mSyxDetailAdapter = new OfferDetailAdapter(context, mSyxDetailList);
		// The adapters get the field lists, and updateUi later changes those same list objects
		// with clear and addAll before notifyDataSetChanged. The fields are never reassigned to
		// new lists.
		lvOfferDetail.setAdapter(mSyxDetailAdapter);
		// 其他车险列表
		mOthersDetailAdapter = new OfferDetailAdapter(context, mOthersDetailList);
		lvOthers.setAdapter(mOthersDetailAdapter);
		// 获取报价详情
		getQuoteDetail();

	}

	/**
	 * 初始化异常情况加载界面
	 */
	private void initLoadError() {
		loadError = new LoadErrorView(this);
		loadError.setOnReloadListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				// Retry path: hides the error view and shows the loading dialog again, since the
				// callback dismisses it first thing. It then repeats the same request with the
				// same enstr and qc_id.
				VdsAgent.onClick(this, view);
				loadError.hide();
				mLoadingData.showLoading();
				getQuoteDetail();
			}
		});
		// Stays hidden until a failed load calls showError or showNetworkError.
		loadError.hide();
	}

	/**
	 * 获取报价详情
	 */
	private void getQuoteDetail() {
		// There are five outcomes. A transport failure shows the network-error view. Status 1000
		// with a non-null data block fills the UI, and status 1000 with null data shows the
		// no-quote message. Any other status toasts the server's data text and shows the
		// load-failure message. Any exception, including one thrown inside updateUi (which runs
		// inside the try), shows the parse-error message.
		Map<String, String> map = new HashMap<>();
		map.put("enstr", mEnstr);
		map.put("qc_id", mQcId);
		HttpUtils.request("https://newapi.insurehub.example/v5_5/carbx/quote_detail", new DataCallback() {
			@Override
			public void dataCallback(Object obj, boolean success) {
				// Dismissed before any branch, so every outcome below ends with the loading dialog
				// closed.
				mLoadingData.dismissLoading();
				if (success) {
					try {
						// The raw string is parsed twice: once as a JSONObject only to read
						// status, then by Gson into CarOfferDetailData.
						JSONObject object = new JSONObject((String) obj);
						if (object.optInt("status") == 1000) {
							CarOfferDetailData data = GsonHelper.getInstance().getGson().fromJson((String) obj, CarOfferDetailData.class);
							if (data.getData() != null) {
								// 加载完成更新UI
								loadError.hide();
								updateUi(data.getData());
							} else {
								loadError.showError(101, "暂无报价数据~", null, R.drawable.load_error);
							}
						} else {
							ToastUtil.show(object.optString("data"));
							loadError.showError(101, "加载失败~", null, R.drawable.load_error);
						}
					} catch (Exception e) {
						loadError.showError(101, "数据解析出错~", null, R.drawable.load_error);
						e.printStackTrace();
					}
				} else {
					loadError.showNetworkError();
				}
			}
		}, map);
	}

	/**
	 * 更新UI
	 * 
	 * @param data
	 */
	private void updateUi(CarOfferDetailData.DataEntity data) {
		// An empty num_id keeps whatever value mNum_id already holds, for example one stored by an
		// earlier order submission.
		if (!StringUtil.isEmpty(data.getNum_id())) {
			mNum_id = data.getNum_id();
		}
		// pay_status picks the bottom bar. 1 or 3 show the bar without the supply-info button, 2
		// shows both, and 4 hides the bar. Any other number leaves visibility unchanged, and a
		// non-numeric value throws NumberFormatException, which the caller turns into the
		// parse-error view.
		switch (Integer.parseInt(data.getPay_status())) {
			case 1:
				llButtonLyout.setVisibility(View.VISIBLE);
				tvSupplyInfo.setVisibility(View.GONE);
				break;
			case 2:// 显示补全资料按钮
				llButtonLyout.setVisibility(View.VISIBLE);
				tvSupplyInfo.setVisibility(View.VISIBLE);
				break;
			case 3:
				llButtonLyout.setVisibility(View.VISIBLE);
				tvSupplyInfo.setVisibility(View.GONE);
				break;
			case 4:
				llButtonLyout.setVisibility(View.GONE);
				break;
		}
		if (!StringUtil.isEmpty(data.getCom_path())) {
			// com_path is a relative path appended to a fixed CDN host, and the xUtils image
			// loader binds the result into imgInsurer. An empty path leaves the current image in
			// place.
			x.image().bind(imgInsurer, "http://cdn.insurehub.example/" + data.getCom_path());
		}
		if (!StringUtil.isEmpty(data.getBgb_price())) {
			// The price is shown as received with a currency prefix, for example "1234.56" becomes
			// ¥1234.56.
			tvPriceByPigeon.setText("¥" + data.getBgb_price());
		}
		// The owner name is set without an empty check, unlike the fields below. The fields below
		// only overwrite their text when the new value is non-empty, so a reload with a blank
		// value keeps the earlier text.
		tvOwnerName.setText(data.getCar_info().getName());
		if (!StringUtil.isEmpty(data.getCar_info().getId_card())) {
			tvOwnerId.setText(data.getCar_info().getId_card());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getCar_idcode())) {
			tvCarDistinguishNumber.setText(data.getCar_info().getCar_idcode());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getEngine_num())) {
			tvCarEngineNumber.setText(data.getCar_info().getEngine_num());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getCar_num())) {
			tvCarPlate.setText(data.getCar_info().getCar_num());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getCar_type())) {
			tvCarType.setText(data.getCar_info().getCar_type());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getBrand_type())) {
			tvCarBrand.setText(data.getCar_info().getBrand_type());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getUse_type())) {
			tvCarPurpose.setText(data.getCar_info().getUse_type());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getReg_time())) {
			tvCarRegisterTime.setText(data.getCar_info().getReg_time());
		}
		if (!StringUtil.isEmpty(data.getCar_info().getIssue_time())) {
			tvIssueTime.setText(data.getCar_info().getIssue_time());
		}
		// A coverage-period row is shown only when both its start and end are non-empty. For
		// example, a commercial start time with a blank end time hides the whole commercial row.
		if (StringUtil.isEmpty(data.getSyx_s_time()) || StringUtil.isEmpty(data.getSyx_e_time())) {
			rlEffectTimeCommercial.setVisibility(View.GONE);
		} else {
			rlEffectTimeCommercial.setVisibility(View.VISIBLE);
			tvEffectTimeCommercialBegin.setText("起" + data.getSyx_s_time());
			tvEffectTimeCommercialEnd.setText("止" + data.getSyx_e_time());
		}
		if (StringUtil.isEmpty(data.getJqx_s_time()) || StringUtil.isEmpty(data.getJqx_e_time())) {
			rlEffectTimeCompulsory.setVisibility(View.GONE);
		} else {
			rlEffectTimeCompulsory.setVisibility(View.VISIBLE);
			tvEffectTimeCompulsoryBegin.setText("起" + data.getJqx_s_time());
			tvEffectTimeCompulsoryEnd.setText("止" + data.getJqx_e_time());
		}
		// Both totals are written without an empty check, unlike the detail lists below.
		tvCommercialTotal.setText("商业险合计：¥" + data.getSyx_total());
		// Rows are replaced only when the new list is non-empty. A null or empty list keeps the
		// rows from an earlier load, such as the one shown before a cancelled payment reloaded the
		// quote.
		if (data.getSyx_detail() != null && data.getSyx_detail().size() > 0) {
			mSyxDetailList.clear();
			mSyxDetailList.addAll(data.getSyx_detail());
			mSyxDetailAdapter.notifyDataSetChanged();
		}
		tvOthersTotal.setText("其他合计：¥" + data.getOther_total());
		if (data.getOther_detail() != null && data.getOther_detail().size() > 0) {
			mOthersDetailList.clear();
			mOthersDetailList.addAll(data.getOther_detail());
			mOthersDetailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置改变布局的状态
	 * 
	 * @param state
	 *            0为收起，1为展开
	 */
	private void setCarLayout(int state) {
		// Keeps the tag, visibility and arrow image in step. 0 hides llCarInfo with a down arrow,
		// 1 shows it with an up arrow, and any other value changes nothing.
		switch (state) {
			case 0:
				imgCarInfoArrow.setTag(0);
				llCarInfo.setVisibility(View.GONE);
				imgCarInfoArrow.setImageResource(R.drawable.arrow_down);
				break;
			case 1:
				imgCarInfoArrow.setTag(1);
				llCarInfo.setVisibility(View.VISIBLE);
				imgCarInfoArrow.setImageResource(R.drawable.arrow_up);
				break;
		}
	}

	/**
	 * 设置改变布局的状态
	 * 
	 * @param state
	 *            0为收起，1为展开
	 */
	private void setEffectTimeLayout(int state) {
		// Same tag, visibility and arrow contract as setCarLayout, applied to the effective-time
		// section.
		switch (state) {
			case 0:
				imgEffectArrow.setTag(0);
				llEffectTime.setVisibility(View.GONE);
				imgEffectArrow.setImageResource(R.drawable.arrow_down);
				break;
			case 1:
				imgEffectArrow.setTag(1);
				llEffectTime.setVisibility(View.VISIBLE);
				imgEffectArrow.setImageResource(R.drawable.arrow_up);
				break;
		}
	}

	/**
	 * 设置改变布局的状态
	 * 
	 * @param state
	 *            0为收起，1为展开
	 */
	private void setOfferDetailLayout(int state) {
		// Same contract, applied to the commercial price-detail list.
		switch (state) {
			case 0:
				imgOfferDetailArrow.setTag(0);
				llOfferDetail.setVisibility(View.GONE);
				imgOfferDetailArrow.setImageResource(R.drawable.arrow_down);
				break;
			case 1:
				imgOfferDetailArrow.setTag(1);
				llOfferDetail.setVisibility(View.VISIBLE);
				imgOfferDetailArrow.setImageResource(R.drawable.arrow_up);
				break;
		}
	}

	/**
	 * 设置改变布局的状态
	 * 
	 * @param state
	 *            0为收起，1为展开
	 */
	private void setOthersLayout(int state) {
		// Same contract, applied to the other-coverage list.
		switch (state) {
			case 0:
				imgOthersArrow.setTag(0);
				llOthers.setVisibility(View.GONE);
				imgOthersArrow.setImageResource(R.drawable.arrow_down);
				break;
			case 1:
				imgOthersArrow.setTag(1);
				llOthers.setVisibility(View.VISIBLE);
				imgOthersArrow.setImageResource(R.drawable.arrow_up);
				break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Each header reads its arrow's tag and requests the opposite state. For example, tag 0
		// calls set...Layout(1), which stores tag 1, so the next tap collapses the section.
		switch (v.getId()) {
			// 联系客服窗口
			case R.id.rl_title_service:
				showCallDialog();
				break;
			case R.id.rl_car_info_arrow:
				// 参保的基本车辆详情
				switch ((Integer) imgCarInfoArrow.getTag()) {
					case 0:
						setCarLayout(1);
						break;
					case 1:
						setCarLayout(0);
						break;
				}
				break;
			case R.id.rl_effect_time_arrow:
				// 车险生效时间
				switch ((Integer) imgEffectArrow.getTag()) {
					case 0:
						setEffectTimeLayout(1);
						break;
					case 1:
						setEffectTimeLayout(0);
						break;
				}
				break;
			case R.id.rl_offer_detail_arrow:
				// 商业车险的详情
				switch ((Integer) imgOfferDetailArrow.getTag()) {
					case 0:
						setOfferDetailLayout(1);
						break;
					case 1:
						setOfferDetailLayout(0);
						break;
				}
				break;
			case R.id.rl_others_arrow:
				// 其他投保信息的详情
				switch ((Integer) imgOthersArrow.getTag()) {
					case 0:
						setOthersLayout(1);
						break;
					case 1:
						setOthersLayout(0);
						break;
				}
				break;
			// 下单支付
			case R.id.tv_btn_pay:
				// The order flow uses showLoadingDialog instead of mLoadingData. The success
				// branch of submitOrder leaves this dialog open for getTradeHandler, and the other
				// branches close it.
				showLoadingDialog();
				submitOrder();
				break;
			// 补全资料
			case R.id.tv_btn_supply_info:
				// mNum_id is null unless the quote detail or a successful order submission
				// supplied one.
				Intent supplyData = new Intent(context, CompleteInfoActivity.class);
				supplyData.putExtra("num_id", mNum_id);
				context.startActivity(supplyData);
				break;
			case R.id.img_btn_service_qq:
				// 联系客服
				startActivity(new MQIntentBuilder(this).build());
				MobclickAgent.onEvent(context, "Customer_service");
				break;
		}
	}

	private void showCallDialog() {
		// Confirm dismisses the dialog and starts ACTION_CALL with the service number from
		// resources, which places the call directly rather than opening the dialer. Cancel only
		// dismisses.
		final CallDialog callDialog = new CallDialog(context);
		callDialog.setTitleText(getResources().getString(R.string.call_title));
		callDialog.setMessageText(getResources().getString(R.string.call_tips));
		callDialog.show();
		// 确定
		callDialog.setOnConfirmClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				callDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ getResources().getString(R.string.call_service_phone)));
				startActivity(intent);
			}
		});
		// 取消
		callDialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				callDialog.dismiss();
			}
		});
	}


	/**
	 * 提交车险订单数据
	 */
	private void submitOrder() {
		// Status 1000 stores the returned data as mNum_id and continues to getTradeNo with the
		// dialog still open. Status 1002 opens PersonalBindBankCardActivity, and other statuses
		// toast the server text. JSON errors close the dialog, and transport errors close it with
		// a toast.
		Map<String, String> map = new HashMap<>();
		map.put("enstr", mEnstr);
		map.put("q_cid", mQcId);
		map.put("platform", "2");
		HttpUtils.request("https://newapi.insurehub.example/v5_5/order/post_car_order", new DataCallback() {
			@Override
			public void dataCallback(Object obj, boolean success) {
				if (success) {
					try {
						JSONObject object = new JSONObject((String) obj);
						if (object.optInt("status") == 1000) {
							// Overwrites any num_id from the quote detail. getTradeNo reads this
							// field, so the assignment must come before that call.
							mNum_id = object.optString("data");
							// 获取交易流水号
							getTradeNo();
						} else if (object.optInt("status") == 1002) {
							dismissLoadingDialog();
							ToastUtil.show("请先绑定银行卡");
							Intent intent = new Intent(context, PersonalBindBankCardActivity.class);
							startActivity(intent);
						} else {
							dismissLoadingDialog();
							ToastUtil.show(""+object.optString("data"));
						}
					} catch (JSONException e) {
						dismissLoadingDialog();
						e.printStackTrace();
					}
				} else {
					ToastUtil.show("付款失败,网络连接错误");
					dismissLoadingDialog();
				}
			}
		}, map);
	}

	/**
	 * Created during field initialisation while the activity is built on the main thread, so
	 * handleMessage runs on the main looper, where views can be touched and activities started. It
	 * expects msg.obj to be the response as a JSON string. It branches on status the same way
	 * submitOrder does.
	 */
	private Handler getTradeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String strJson = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(strJson);
				if (object.optInt("status") == 1000) {
					// Records a payment event before the trade number is handed on.
					MobclickAgent.onEvent(CarOfferDetailActivity.this.context,"payment");
					TradeNoData tradeNoData = GsonHelper.getInstance().getGson().fromJson(strJson, TradeNoData.class);
					// baoFooPay closes the loading dialog, so this success branch needs no dismiss
					// of its own.
					baoFooPay(tradeNoData.getData().getTrade_no());
				} else if (object.optInt("status") == 1002) {
					dismissLoadingDialog();
					ToastUtil.show("请先绑定银行卡");
					Intent intent = new Intent(context, PersonalBindBankCardActivity.class);
					startActivity(intent);
				} else {
					dismissLoadingDialog();
					ToastUtil.show(object.optString("data"));
				}
			} catch (JSONException e) {
				dismissLoadingDialog();
				e.printStackTrace();
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// for a plain Handler.
			return false;
		}
	});

	/**
	 * 获取交易流水号
	 */
	private void getTradeNo() {
		// Requires mNum_id from submitOrder. The result arrives asynchronously as a Message to
		// getTradeHandler rather than through a DataCallback.
		Map<String, String> map = new HashMap<>();
		map.put("enstr", mEnstr);
		map.put("num_id", mNum_id);
		map.put("type", "2");
		ApiClient2.getInstance().requestTradeNo(map, getTradeHandler);
	}

	/**
	 * 记录交易流水号并关闭加载框
	 */
	private void baoFooPay(String tradeNo) {
		// Only logs the trade number and closes the loading dialog; the order flow ends here.
		Log.d("TAG6", "tradeNo---" + tradeNo);
		dismissLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled; any other code toasts the network message. For code
		// 100, a result with no Intent or no extras toasts the cancellation and opens
		// MainActivity.
		if (requestCode == 100) {
			if (data != null && data.getExtras() != null) {
				String errorCodeStr = "";
				// The switch branches on errorCodeStr. 1 toasts success, records Payment_success
				// and opens CarOrderActivity with the fragment_unissue flag. 0 and -1 toast and
				// reload the quote, so the bottom buttons follow the refreshed pay_status.
				switch (Integer.parseInt(errorCodeStr)) {
					case 1:
						ToastUtil.showMessage("支付成功");
						MobclickAgent.onEvent(context, "Payment_success");
						Intent yesIntent = new Intent(context, CarOrderActivity.class);
						yesIntent.putExtra("startActivityFlag", "fragment_unissue");
						context.startActivity(yesIntent);
						break;
					case 0:
						ToastUtil.showMessage("取消支付");
						getQuoteDetail();
						break;
					case -1:
						ToastUtil.showMessage("支付失败");
						MobclickAgent.onEvent(context, "Payment_failure");
						getQuoteDetail();
						break;
				}
			} else {
				Intent mIntent = new Intent(context, MainActivity.class);
				ToastUtil.showMessage("支付已被取消");
				startActivity(mIntent);
			}
		} else {
			ToastUtil.show("网络不可用！");
		}
	}

	@Override
	protected void onResume() {
		// Paired with MobclickAgent.onPause in onPause, so the time spent on this screen is
		// recorded.
		super.onResume();
		//统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
