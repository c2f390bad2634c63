/*
 * Shows a health disclosure for a product and gates the move to the policy form on the user's
 * answer. initView decodes the detail_2_write_policy JSON extra to get the product number, and
 * initData picks the notice text by that number's prefix. The yes and no buttons keep the answer
 * in their selected state; next then shows a toast when nothing is chosen, a blocking tip for yes,
 * or for no opens a form activity chosen by prefix, passing the original JSON unchanged.
 */
package com.pelberen.activity.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.TipDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class ExtraNotifyActivity extends BaseActivity implements
		View.OnClickListener {

	private String mProductNumber;
	private String jsonIntentData;
	private TextView tvNotifyContent;
	private TextView tvYes;
	private TextView tvNo;
	private Context context;

	@Override
	public void initView() {
		context = this;
		setContentView(R.layout.activity_extra_notify);
		initTitle("被保险人健康告知");
		
		//获取传过来的数据
		Intent intent = getIntent();
		// The raw JSON is kept so it can be forwarded untouched in the next intent; only the
		// product number is read from the parsed object.
		jsonIntentData = intent.getStringExtra("detail_2_write_policy");
		IntentData_Detail2WritePolicy iData = GsonUtils.getInstance().getGson().fromJson(
				jsonIntentData, IntentData_Detail2WritePolicy.class);
		
		//产品编号
		mProductNumber = iData.getProductNumber();
		
		tvNotifyContent = (TextView) findViewById(R.id.tv_extra_notify_content);
		tvYes = (TextView) findViewById(R.id.tv_btn_yes);
		tvNo = (TextView) findViewById(R.id.tv_btn_no);
		
		tvYes.setOnClickListener(this);
		tvNo.setOnClickListener(this);
		// The next button needs no field because only its view id is checked in onClick.
		findViewById(R.id.tv_btn_next).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Branches are tried in order and the first matching prefix wins; for example a number
		// beginning 102 always gets the single notice for that prefix. Within a prefix,
		// exact-number checks come first and a final else gives the group's default text.
		if (mProductNumber.startsWith("101")) {
			if (mProductNumber.equals("")||
					mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_pinan_101007));
			} else {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_pinan_101011));
			}
		} else if (mProductNumber.startsWith("102")) {
			tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_starr));
		} else if (mProductNumber.startsWith("103") ||
				mProductNumber.equals("")) {
			tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_junLong));
		} else if (mProductNumber.startsWith("110")) {
			if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_allianz_11011));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_allianz_11012));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_allianz_11014));
			} else {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_allianz));
			}
		} else if (mProductNumber.startsWith("111")) {
			if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111006));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111007));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111008));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111009));
			}  else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111010));
			} else {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian));
			}
		} else if (mProductNumber.startsWith("106")) {
			// The 106, 107 and 105 groups have no final else, so a number in them that matches
			// none of the exact checks leaves the notice text as the layout defines it.
			if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_anxin_106018));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_anxin_106019));
			}
		} else if (mProductNumber.startsWith("107")) {
			if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_fubang_107001));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_fubang_107004));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_fubang_107006));
			} else if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_fubang_107007));
			} 
		} else if (mProductNumber.startsWith("105")) {
			if (mProductNumber.equals("")) {
				tvNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_tianan_105010));
			} 
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.tv_btn_yes:
			// Yes and no are exclusive: each click selects one and clears the other, and these
			// selected flags are the only record of the answer.
			tvYes.setSelected(true);
			tvNo.setSelected(false);
			break;

		case R.id.tv_btn_no:
			tvYes.setSelected(false);
			tvNo.setSelected(true);
			break;
			
		case R.id.tv_btn_next:
			// Neither being selected means no answer yet, so the toast below is shown instead of
			// moving on.
			if (tvYes.isSelected() || tvNo.isSelected()) {
				if (tvYes.isSelected()) {
					// Answering yes keeps the user on this page; the tip closes on confirm and
					// nothing is started.
					final TipDialog tipDialog = new TipDialog(this);
					tipDialog.setContent("您的健康告知存在问题，暂无法进行投保，您可以重新选择~");
					tipDialog.setButtonText("");
					tipDialog.show();
					tipDialog.setOnConfirmListener(new View.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							tipDialog.dismiss();
						}
					});
				} else {
					Intent intent = new Intent();
					
					// The form is chosen by prefix: 110 goes to WritePolicyActivity_110, while
					// 107, 111, 106 and 101 share WritePolicyActivity_107, so a number beginning
					// 111 opens the 107 form.
					if (mProductNumber.startsWith("110")) {
						intent.setClass(context, WritePolicyActivity_110.class);
					} else if ( mProductNumber.startsWith("107") ||
								mProductNumber.startsWith("111") || 
								mProductNumber.startsWith("106") ||
								mProductNumber.startsWith("101")
								) {
						intent.setClass(context, WritePolicyActivity_107.class);
					}  else {
						// Any other prefix opens WritePolicyMeActivity on an exact product-number
						// match and WritePolicyActivity otherwise.
						if(mProductNumber.equals("")){
							intent.setClass(context, WritePolicyMeActivity.class);
						}else{
							intent.setClass(context, WritePolicyActivity.class);
						}
					}
					
					// This activity is not finished, so going back from the form returns here with
					// the answer still selected.
					intent.putExtra("detail_2_write_policy", jsonIntentData);
					context.startActivity(intent);
				}
			} else {
				ToastUtils.show("您尚未选择是否存在上述状况~");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause report this page to the analytics agent as a pair.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


}
