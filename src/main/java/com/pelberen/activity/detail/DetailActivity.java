/*
 * Shows the detail screen for one insurance product. initView injects the views, reads the product
 * id, product id, discount amount and panic-buy id from the intent, and sends them through
 * getDetailData. Everything after that reads mDataList, the product's plan variants, so it only
 * works once the list is filled. setTypeState picks the variant picker that matches the list size,
 * and refreshUi copies the chosen variant's days, age range, benefits, panic image, price and HTML
 * terms into the views and fields. getEvent handles the clicks: it expands or collapses the two
 * HTML sections, shares, favorites, or checks the login session before starting an order.
 */
package com.pelberen.activity.detail;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.login.LoginActivity;
import com.pelberen.model.DetailInsurance.DataEntity;
import com.pelberen.model.DetailInsurance.DataEntity.Profit;
import com.pelberen.utils.h;
import com.pelberen.utils.l;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The view fields below are bound by xUtils injection, so they stay null until initView calls
 * x.view().inject(this).
 */
@ContentView(R.layout.activity_product_detail_old)
public class DetailActivity extends BaseActivity {
	/**
	 * Log tag used when the shared product link is logged.
	 */
	private static final String TAG = DetailActivity.class.getName();

	@ViewInject(R.id.img_detail_share)
	private ImageView btnShare;

	@ViewInject(R.id.rl_detail_back)
	private RelativeLayout btnback;

	@ViewInject(R.id.rl_detail_coverage)
	private RelativeLayout rlCoverage;

	@ViewInject(R.id.tv_detail_line_coverage)
	private TextView tvLineCoverage;
	@ViewInject(R.id.img_detail_coverage_arrow)
	private ImageView imgCoverageArrow;

	@ViewInject(R.id.rl_detail_notice)
	private RelativeLayout rlNotice;
	@ViewInject(R.id.tv_detail_line_notice)
	private TextView tvLineNotice;

	@ViewInject(R.id.tv_detail_treaty_info)
	private TextView tvTreatyInfo;

	@ViewInject(R.id.img_detail_notice_arrow)
	private ImageView imgNoticeArrow;

	@ViewInject(R.id.tv_detail_insure)
	private TextView btnInsure;

	@ViewInject(R.id.tv_detail_type_one)
	private TextView btnTypeOne;

	@ViewInject(R.id.tv_detail_insure_age)
	private TextView tvInsureAge;

	@ViewInject(R.id.ll_detail_type_two)
	private LinearLayout llTypeTwo;
	@ViewInject(R.id.tv_detail_type_two_one)
	private TextView btnTypeTwo_1;
	@ViewInject(R.id.tv_detail_type_two_two)
	private TextView btnTypeTwo_2;

	@ViewInject(R.id.ll_detail_type_three)
	private LinearLayout llTypeThree;
	@ViewInject(R.id.tv_detail_type_three_one)
	private TextView btnTypeThree_1;
	@ViewInject(R.id.tv_detail_type_three_two)
	private TextView btnTypeThree_2;
	@ViewInject(R.id.tv_detail_type_three_three)
	private TextView btnTypeThree_3;

	// pull协议webview
	@ViewInject(R.id.webview_detail_coverage)
	private WebView webViewCoverage;
	/**
	 * Each WebView's tag holds 0 when its section is collapsed and 1 when it is expanded. initView
	 * seeds both tags to 0, because getEvent casts the tag to int and needs a value on the first
	 * tap.
	 */
	@ViewInject(R.id.webview_detail_notice)
	private WebView webViewNotice;

	/**
	 * Session string read in initView. It is sent as enstr with the detail request and the
	 * favorite request, and favoriteAction shows a login prompt instead when l.a(mEnstr) is true.
	 */
	String mEnstr;

	@ViewInject(R.id.img_detail_fav)
	ImageView imgFavorite;

	@ViewInject(R.id.ll_detail_favorite)
	private LinearLayout llFavorite;

	@ViewInject(R.id.img_detail_insurance)
	ImageView imgInsurance;
	@ViewInject(R.id.tv_detail_name)
	TextView tvInsuranceName;
	@ViewInject(R.id.tv_detail_describe)
	TextView tvDescribe;
	@ViewInject(R.id.tv_detail_title_company_name)
	TextView tvTitleCompanyName;
	@ViewInject(R.id.tv_detail_duration_time)
	TextView tvDurationTime;

	@ViewInject(R.id.img_detail_grab_buy)
	private ImageView imgGrabBuy;
	@ViewInject(R.id.tv_detail_price)
	TextView tvPrice;

	@ViewInject(R.id.line_detail_profit)
	private TextView lineProfit;
	@ViewInject(R.id.listview_detail_profit)
	private ListView lvProfit;

	/**
	 * 保险公司名
	 */
	String mCompanyName;
	/**
	 * 保险名
	 */
	String mInsuranceName;
	/**
	 * 保障天数
	 */
	String mEnsureDays;
	/**
	 * 延迟保险天数
	 */
	int mDelayDays;
	/**
	 * 该保险id
	 */
	int mInsuranceId;
	/**
	 * 该保险产品id
	 */
	int mProductId;
	/**
	 * 抢购
	 */
	int mPanicId;
	/**
	 * 优惠保费
	 */
	String mYhMoney;
	/**
	 * 是否携带被保人地址
	 */
	int is_btb_addr;
	/**
	 * 是否航班延误
	 */
	int is_flight;

	/**
	 * 需要的地址
	 */
	String need_arraddr;
	/**
	 * Plan variants of the product, in picker order. Index 0 to 2 maps to the type buttons, and
	 * mTypeIndex points into this list. refreshUi and the setType*State methods index it directly,
	 * so the list needs at least as many entries as the index they use.
	 */
	List<DataEntity> mDataList = new ArrayList<DataEntity>();

	/**
	 * Index of the selected variant, set by refreshUi. The two expand methods read it to find
	 * which variant's HTML to check.
	 */
	private int mTypeIndex;
	int mTypeCount = -1;

	String mInsureName = "";
	String mInsureId = "";
	int mInsureSex = 0;
	String mInsurePhone = "";
	String mInsureEmail = "";

	com.pelberen.view.g loadError;
	/**
	 * Request code used when the insure button opens the login screen.
	 */
	private static final int LOGIN_CODE = 1001;

	/**
	 * Backing list shared with mProfitAdapter. refreshUi clears and refills this same object and
	 * then notifies the adapter, so the field must not be reassigned.
	 */
	private List<Profit> mProfitList = new ArrayList<DataEntity.Profit>();
	private com.pelberen.a.ao mProfitAdapter;
	ImageOptions imageOptions;

	/**
	 * xUtils sends clicks on every listed id to this method. A view does something only if its id
	 * is both in this annotation and in the switch.
	 */
	@Event({ R.id.rl_detail_back, R.id.img_detail_share, R.id.tv_detail_type_two_one, R.id.tv_detail_type_two_two,
			R.id.tv_detail_type_three_one, R.id.tv_detail_type_three_two, R.id.tv_detail_type_three_three,
			R.id.rl_detail_coverage, R.id.rl_detail_notice, R.id.ll_detail_favorite, R.id.tv_detail_insure })
	private void getEvent(View v) {
		switch (v.getId()) {

		case R.id.rl_detail_back:
			finish();
			break;
		case R.id.img_detail_share:
			showOneKeyShare();
			break;
		case R.id.tv_detail_type_two_one:
			setTypeTwoState(0);
			break;
		case R.id.tv_detail_type_two_two:
			setTypeTwoState(1);
			break;
		case R.id.tv_detail_type_three_one:
			setTypeThreeState(0);
			break;
		case R.id.tv_detail_type_three_two:
			setTypeThreeState(1);
			break;
		case R.id.tv_detail_type_three_three:
			setTypeThreeState(2);
			break;
		case R.id.rl_detail_coverage:
			// The tag drives the toggle: 0 expands the section and 1 collapses it. Any other value
			// does nothing.
			int coverageState = (int) webViewCoverage.getTag();
			if (coverageState == 0) {// 展开
				setCoverageLayoutState(1);
			} else if (coverageState == 1) {// 收起
				setCoverageLayoutState(0);
			}
			break;
		case R.id.rl_detail_notice:
			int noticeState = (int) webViewNotice.getTag();
			if (noticeState == 0) {// 展开
				setNoticeLayoutState(1);
			} else if (noticeState == 1) {// 收起
				setNoticeLayoutState(0);
			}
			break;
		case R.id.ll_detail_favorite:
			favoriteAction();
			break;
		case R.id.tv_detail_insure:
			// With no session, the login screen opens with a flag naming this screen as the
			// caller. Otherwise the applicant check runs, adding the panic id only when it is
			// nonzero; for example, mPanicId 57 is sent as fid "57".
			if (l.a(com.pelberen.d.a.f(DetailActivity.this))) {// 未登陆
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("startActivityFlag", "jump_detail");
				startActivityForResult(intent, LOGIN_CODE);
			} else {// 已登陆
				if (mPanicId == 0) {//非抢购
					getIsFirstInsure(null);
				} else {//抢购
					getIsFirstInsure(mPanicId+"");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading dialog, then posts the session string, plus fid unless l.a(fid) is true,
	 * to the applicant-exists endpoint. The response goes to a q instance built on this activity.
	 */
	private void getIsFirstInsure(String fid) {
		showLoadingDialog();
		String enstr = com.pelberen.d.a.f(DetailActivity.this);
		Map<String, String> params = new HashMap<>();
		params.put("enstr", enstr);
		if (!l.a(fid)) {
			params.put("fid", fid);
		}
		h.a("https://newapi.insureshop.example/v3_1/order/exists_applicant", new q(this), params);
	}

	/***
	 * 收藏按钮
	 */
	private void favoriteAction() {
		// With no session this shows a prompt and sends nothing. Otherwise it posts the session
		// and mInsuranceId to the favorite-edit endpoint, and the response goes to a p instance.
		if (l.a(mEnstr)) {
			com.pelberen.utils.p.a("请登录后收藏");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("enstr", mEnstr);
			params.put("bx_id", mInsuranceId + "");
			h.a("https://newapi.insureshop.example/v3_1/userfav/fav_edit", new p(this), params);
		}
	}

	/**
	 * 得到详情数据
	 * 
	 * @param id
	 *            保险id
	 * @param enstr
	 * @param productId
	 *            商品id
	 * @param yh_money
	 *            金额
	 * @param f_id
	 *            抢购id
	 */
	final void getDetailData(int id, String enstr, int productId, String yh_money, int f_id) {
		// The id is always sent. Optional parameters are added only when set: enstr and yh_money
		// unless l.a rejects them, and product_id and f_id when they are nonzero. For example, id
		// 12, productId 0 and f_id 3 send id=12 and f_id=3, plus any string parameters that pass
		// the check.
		Map<String, String> map = new HashMap<>();
		map.put("id", id + "");
		if (!l.a(enstr)) {
			map.put("enstr", enstr);
		}
		if (productId != 0) {
			map.put("product_id", productId + "");
		}

		if(!l.a(yh_money)){
			map.put("yh_money", String.valueOf(yh_money));
		}

		if (f_id != 0) {
			map.put("f_id", f_id + "");
		}

		h.a("https://newapi.insureshop.example/v3_1/baoxian/detail", new o(this), map);

	}

	com.pelberen.view.c.a mLoadingData;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// This injection must run first; every @ViewInject field is null until it does.
		x.view().inject(this);
		mLoadingData = new com.pelberen.view.c.a(this);
		mLoadingData.b();

		imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setAnimation(new AlphaAnimation(0f, 0.3f)).setLoadingDrawableId(R.drawable.ic_default)
				.setFailureDrawableId(R.drawable.ic_error).build();

		Intent intent = getIntent();
		// A missing id extra reads as 0, which makes the screen finish.
		mInsuranceId = intent.getIntExtra("id", 0);
		is_flight = intent.getIntExtra("is_flight", 0);

		if (mInsuranceId == 0) {
			finish();
		}

		// These extras are optional. A value of 0 or null is dropped later inside getDetailData.
		mProductId = intent.getIntExtra("product_id", 0);

		mYhMoney = intent.getStringExtra("yh_money");
		mPanicId = intent.getIntExtra("f_id", 0);

		initLoadError();

		// The adapter is bound to mProfitList, which refreshUi later refills in place.
		mProfitAdapter = new com.pelberen.a.ao(mProfitList);
		lvProfit.setAdapter(mProfitAdapter);

		mEnstr = com.pelberen.d.a.f(DetailActivity.this);

		getDetailData(mInsuranceId, mEnstr, mProductId, mYhMoney, mPanicId);

		// 初始化pull协议状态
		webViewCoverage.setTag(0);
		webViewNotice.setTag(0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initLoadError() {
		loadError = new com.pelberen.view.g(this);
		loadError.a(new n(this));
		loadError.a();
	}

	/**
	 * 刷新UI
	 * 
	 * @param index
	 */
	private void refreshUi(int index) {
		// Stores the variant's delay days, product id and panic id in fields. The panic id taken
		// from the variant replaces the one from the intent, so the insure button sends the
		// selected variant's value.
		this.mTypeIndex = index;
		mDelayDays = mDataList.get(index).getLatest_care_days();
		mProductId = mDataList.get(index).getId();
		mPanicId = mDataList.get(index).getF_id();

		tvDurationTime.setText(mDataList.get(index).getDay_count() + "");
		mEnsureDays = String.valueOf(mDataList.get(index).getDay_count());
		tvInsureAge.setText(mDataList.get(index).getAge_range());

		// 权益保障
		if (mDataList.get(index).getKey_notice() != null && mDataList.get(index).getKey_notice().size() > 0) {
			// The benefit divider shows only when the variant has at least one benefit entry, and
			// the list contents are swapped in place.
			lineProfit.setVisibility(View.VISIBLE);
			mProfitList.clear();
			mProfitList.addAll(mDataList.get(index).getKey_notice());
			mProfitAdapter.notifyDataSetChanged();
		} else {
			lineProfit.setVisibility(View.GONE);
		}

		// 抢购
		if (l.a(mDataList.get(index).getF_img())) {
			imgGrabBuy.setVisibility(View.GONE);
		} else {
			imgGrabBuy.setVisibility(View.VISIBLE);

			// The variant's relative image path is appended to the site root before the image is
			// loaded.
			x.image().bind(imgGrabBuy, "http://m.insureshop.example/" + mDataList.get(index).getF_img());
		}

		// 金额
		tvPrice.setText(new BigDecimal(mDataList.get(index).getYh_money() + "").toString());

		if (!l.a(mDataList.get(index).getBz_range())) {
			// Each HTML section loads only when the variant has content for it. The base URL is
			// null, so relative links in the HTML have no base to resolve against.
			webViewCoverage.getSettings().setDefaultTextEncodingName("UTF-8");
			webViewCoverage.loadDataWithBaseURL(null, mDataList.get(index).getBz_range(), "text/html", "UTF-8", null);
		}
		if (!l.a(mDataList.get(index).getNotice())) {
			webViewNotice.getSettings().setDefaultTextEncodingName("UTF-8");
			webViewNotice.loadDataWithBaseURL(null, mDataList.get(index).getNotice(), "text/html", "UTF-8", null);
			// The notice section opens automatically whenever notice HTML exists, while the
			// coverage section keeps its current state.
			setNoticeLayoutState(1);
		}
	}

	/**
	 * State 0 collapses the coverage section and shows the down arrow; state 1 expands it and
	 * shows the up arrow. The state is also stored in the tag that getEvent reads. With an empty
	 * list it returns silently, and when the selected variant has no coverage HTML it shows a
	 * toast; in both cases the tag stays unchanged.
	 */
	private void setCoverageLayoutState(int state) {
		if (mDataList == null || mDataList.size() <= 0) {
			return;
		}
		if (l.a(mDataList.get(mTypeIndex).getBz_range())) {
			com.pelberen.utils.p.a("暂无保险责任/保额");
			return;
		}
		switch (state) {
		case 0:
			webViewCoverage.setTag(0);
			webViewCoverage.setVisibility(View.GONE);
			tvLineCoverage.setVisibility(View.GONE);
			imgCoverageArrow.setImageResource(R.drawable.arrow_down);
			break;
		case 1:
			webViewCoverage.setTag(1);
			webViewCoverage.setVisibility(View.VISIBLE);
			tvLineCoverage.setVisibility(View.VISIBLE);
			imgCoverageArrow.setImageResource(R.drawable.arrow_up);
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors setCoverageLayoutState for the notice section, keyed on the selected variant's
	 * notice HTML.
	 */
	private void setNoticeLayoutState(int state) {
		if (mDataList == null || mDataList.size() <= 0) {
			return;
		}
		if (l.a(mDataList.get(mTypeIndex).getNotice())) {
			com.pelberen.utils.p.a("暂无投保须知");
			return;
		}
		switch (state) {
		case 0:
			webViewNotice.setTag(0);
			webViewNotice.setVisibility(View.GONE);
			tvLineNotice.setVisibility(View.GONE);
			imgNoticeArrow.setImageResource(R.drawable.arrow_down);
			break;
		case 1:
			webViewNotice.setTag(1);
			webViewNotice.setVisibility(View.VISIBLE);
			tvLineNotice.setVisibility(View.VISIBLE);
			imgNoticeArrow.setImageResource(R.drawable.arrow_up);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the agreement sentence from plain text and two spans. Each span object is an ae built
	 * with its bracketed title and mInsuranceId. LinkMovementMethod is what lets link spans in a
	 * TextView receive taps.
	 */
	final void setTreaty() {
		SpannableString spanBaoxian = new SpannableString("《保险条款》");
		SpannableString spanZhongyao = new SpannableString("《重要告知》");
		com.pelberen.view.ae mTreatyClick1 = new com.pelberen.view.ae(DetailActivity.this, "《保险条款》", mInsuranceId);
		com.pelberen.view.ae mTreatyClick2 = new com.pelberen.view.ae(DetailActivity.this, "《重要告知》", mInsuranceId);
		// Each span runs from index 0 to the full title length, so it covers the whole bracketed
		// text including the brackets.
		spanBaoxian.setSpan(mTreatyClick1, 0, "《保险条款》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanZhongyao.setSpan(mTreatyClick2, 0, "《重要告知》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		tvTreatyInfo.setText("我已认真阅读并接受");
		tvTreatyInfo.append(spanBaoxian);
		tvTreatyInfo.append("和");
		tvTreatyInfo.append(spanZhongyao);
		tvTreatyInfo.append("等相关条款。");
		tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 判断数据状态
	 * 
	 * @param size
	 */
	final void setTypeState(int size) {
		// Chooses the picker from the variant count. A count of 1 hides every picker and shows
		// variant 0; a count of 2 or 3 shows that row and selects its first button. Any other
		// count changes nothing, so refreshUi does not run.
		switch (size) {
		case 1:// 一个
			btnTypeOne.setVisibility(View.GONE);
			llTypeTwo.setVisibility(View.GONE);
			llTypeThree.setVisibility(View.GONE);
			refreshUi(0);
			break;
		case 2:// 两个
			btnTypeOne.setVisibility(View.GONE);
			llTypeTwo.setVisibility(View.VISIBLE);
			llTypeThree.setVisibility(View.GONE);
			setTypeTwoState(0);
			break;
		case 3:// 三个
			btnTypeOne.setVisibility(View.GONE);
			llTypeTwo.setVisibility(View.GONE);
			llTypeThree.setVisibility(View.VISIBLE);
			setTypeThreeState(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets both buttons to grey and unselected, and relabels them from variants 0 and 1 when
	 * those have names. It then refreshes the screen for the given state and highlights that
	 * button in white. mDataList must hold at least two entries.
	 */
	private void setTypeTwoState(int state) {
		btnTypeTwo_1.setSelected(false);
		btnTypeTwo_2.setSelected(false);
		btnTypeTwo_1.setTextColor(ContextCompat.getColor(this, R.color.gray_646464));
		btnTypeTwo_2.setTextColor(ContextCompat.getColor(this, R.color.gray_646464));

		if (!l.a(mDataList.get(0).getType_name())) {
			btnTypeTwo_1.setText(mDataList.get(0).getType_name());
		}
		if (!l.a(mDataList.get(1).getType_name())) {
			btnTypeTwo_2.setText(mDataList.get(1).getType_name());
		}

		// refreshUi runs before the highlight, so an out-of-range state throws before any button
		// is marked selected.
		refreshUi(state);

		switch (state) {
		case 0:
			btnTypeTwo_1.setSelected(true);
			btnTypeTwo_1.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
			break;
		case 1:
			btnTypeTwo_2.setSelected(true);
			btnTypeTwo_2.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
			break;
		default:
			break;
		}
	}

	/**
	 * Three-button form of setTypeTwoState and needs three entries; for example, state 2 shows
	 * variant 2 and highlights the third button.
	 */
	private void setTypeThreeState(int state) {
		btnTypeThree_1.setSelected(false);
		btnTypeThree_2.setSelected(false);
		btnTypeThree_3.setSelected(false);
		btnTypeThree_1.setTextColor(ContextCompat.getColor(this, R.color.gray_646464));
		btnTypeThree_2.setTextColor(ContextCompat.getColor(this, R.color.gray_646464));
		btnTypeThree_3.setTextColor(ContextCompat.getColor(this, R.color.gray_646464));

		if (!l.a(mDataList.get(0).getType_name())) {
			btnTypeThree_1.setText(mDataList.get(0).getType_name());
		}
		if (!l.a(mDataList.get(1).getType_name())) {
			btnTypeThree_2.setText(mDataList.get(1).getType_name());
		}
		if (!l.a(mDataList.get(2).getType_name())) {
			btnTypeThree_3.setText(mDataList.get(2).getType_name());
		}

		refreshUi(state);

		switch (state) {
		case 0:
			btnTypeThree_1.setSelected(true);
			btnTypeThree_1.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
			break;
		case 1:
			btnTypeThree_2.setSelected(true);
			btnTypeThree_2.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
			break;
		case 2:
			btnTypeThree_3.setSelected(true);
			btnTypeThree_3.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
			break;
		default:
			break;
		}
	}

	/**
	 * 打开分享选择框
	 */
	private void showOneKeyShare() {

		// Sharing requires loaded variants. With an empty list it shows a toast and opens no share
		// panel.
		if (mDataList == null || mDataList.size() == 0) {
			com.pelberen.utils.p.a("网络连接断开，无法分享");
			return;
		}
		OnekeyShare oks = new OnekeyShare();

		// The title and text come from whatever the name and description views show at the time of
		// the tap.
		String title = tvInsuranceName.getText().toString();
		String text = tvDescribe.getText().toString();
		String imageUrl = "http://m.insureshop.example/src/m/img/share.jpg";
		oks.setTitle(title);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		// The product page link is built from mInsuranceId and set as both the link and the title
		// link.
		String urlString = "http://m.insureshop.example/Baoxian/detail?id=" + mInsuranceId;
		Log.d(TAG, urlString);
		oks.setUrl(urlString);

		oks.setTitleUrl(urlString);
		// 启动分享GUI
		oks.show(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics onResume here pairs with onPause below. An event named by the insurance id
		// is also logged on every resume.
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, mInsuranceId + "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
