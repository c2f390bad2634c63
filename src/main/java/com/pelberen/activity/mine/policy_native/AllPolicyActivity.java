/*
 * Shows the user's policies in four tabs, each backed by its own fragment in R.id.framelayout, and
 * a filter popup opened from the title. Picking a tab (setTabSelect) sets mIndex, swaps the
 * visible fragment and calls initData, which fetches filter conditions for that mIndex and
 * rebuilds the popup through initHeadPopup. The popup lists insured names, type tags and four sort
 * orders; its selections are copied into the selectPosSet_* sets. On confirm, searchComfirm maps
 * those positions back to beans and posts a PolicySearchEvent on EventBus, tagged with mIndex, for
 * the fragments to use. Back navigation depends on the back_type extra.
 */
package com.pelberen.activity.mine.policy_native;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.policy_native.event.PolicySearchEvent;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.policy.MinePolicyCanRenewFragment;
import com.pelberen.fragment.policy.MinePolicyDealFragment;
import com.pelberen.fragment.policy.MinePolicyUnValidFragment;
import com.pelberen.fragment.policy.MinePolicyValidFragment;
import com.pelberen.model.PolicyTagBean;
import com.pelberen.model.PolicyTagBean.DataBean;
import com.pelberen.model.PolicyTagBean.DataBean.AssuredBean;
import com.pelberen.model.PolicyTagBean.DataBean.TagsBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayoutBack;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPolicyActivity extends BaseActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener {


	/**
	 * Read from the "back_type" extra; -1 means back only finishes, any other value opens
	 * MainActivity on the mine page before finishing.
	 */
	private int back_type;
	private TextView tv_valid, tv_accept, tv_unvalid, tv_wait_deal;
	private ImageView ivUpDown;
	private PopupWindow mPopupHeadTag;
	/**
	 * Shown insured names: either all of mTagNameList_all, or its first five plus an expand
	 * placeholder, or all plus a collapse placeholder. The name adapter wraps this same list, so
	 * it is edited in place and never replaced.
	 */
	private ArrayList<AssuredBean> mTagNameList = new ArrayList<>();
	/**
	 * Full insured list from the last successful initData response.
	 */
	private ArrayList<AssuredBean> mTagNameList_all = new ArrayList<>();
	private ArrayList<TagsBean> mTagTypeList = new ArrayList<>();
	/**
	 * The server's cate and tags lists, kept apart so searchComfirm can tell which request field a
	 * selected type entry belongs to.
	 */
	private ArrayList<TagsBean> mTagTypeList_cate = new ArrayList<>();
	private ArrayList<TagsBean> mTagTypeList_tag = new ArrayList<>();
	/**
	 * Tags followed by cate, the full source for the shown type list.
	 */
	private ArrayList<TagsBean> mTagTypeList_all = new ArrayList<>();
	/**
	 * Fixed sort options, rebuilt on each initHeadPopup call.
	 */
	private ArrayList<TagsBean> mTagRankList = new ArrayList<>();
	/**
	 * Nothing in this class adds to this set, so it stays empty; tv_reset hands it to every
	 * adapter as the new selection.
	 */
	private Set<Integer> selectPosSet = new HashSet<>();
	private Set<Integer> selectPosSet_name = new HashSet<>();
	private Set<Integer> selectPosSet_type = new HashSet<>();
	private Set<Integer> selectPosSet_rank = new HashSet<>();
	/**
	 * Type code sent to the server and carried by PolicySearchEvent; setTabSelect maps tabs 0..3
	 * to 8, 7, 6 and 3. It stays -1 until a valid tab is chosen.
	 */
	private int mIndex = -1;
	private TagAdapter<AssuredBean> mTagAdapterName;
	private TagAdapter<TagsBean> mTagAdapterType;
	private TagAdapter<TagsBean> mTagAdapterRank;
	private LayoutInflater mInflater;
	/**
	 * Both static fields point at the latest instance once initView runs; onDestroy does not reset
	 * them.
	 */
	public static AllPolicyActivity instance = null;
	private MinePolicyValidFragment allFragment;
	private MinePolicyCanRenewFragment acceptFragment;
	private MinePolicyUnValidFragment unValidFragment;
	private MinePolicyDealFragment waitDealFragment;
	public static AllPolicyActivity intance=null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initView() {
		// "position" picks the starting tab, 0..3, and defaults to the first tab.
		int index = getIntent().getIntExtra("position", 0);
		back_type = getIntent().getIntExtra("back_type", 0);
		instance = this;
		setContentView(R.layout.activity_mine_policy_all);
		intance=this;
		findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
		TextView tvRight = (TextView) findViewById(R.id.titleBar_back_rightText_tv_rightText);
		tvTitle.setText("全部保单");
		tvTitle.setOnClickListener(this);
		tvRight.setText("我上传的保单");
		tvRight.setTextColor(getResources().getColor(R.color.color_toolbar));
		tvRight.setOnClickListener(this);
		tvRight.setVisibility(View.INVISIBLE);
		ivUpDown = (ImageView) findViewById(R.id.iv_title_updown);
		RadioButton rbValid = (RadioButton) findViewById(R.id.ra_valid);
		RadioButton rbAccept = (RadioButton) findViewById(R.id.ra_accept);
		RadioButton rbExpire = (RadioButton) findViewById(R.id.ra_unvalid);
		RadioButton rbAll = (RadioButton) findViewById(R.id.ra_wait_deal);
		rbValid.setOnCheckedChangeListener(this);
		rbAccept.setOnCheckedChangeListener(this);
		rbExpire.setOnCheckedChangeListener(this);
		rbAll.setOnCheckedChangeListener(this);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		tv_accept = (TextView) findViewById(R.id.tv_accept);
		tv_unvalid = (TextView) findViewById(R.id.tv_unvalid);
		tv_wait_deal = (TextView) findViewById(R.id.tv_wait_deal);
		// Listeners are attached above, so checking a button here already runs onCheckedChanged,
		// which calls setTabSelect and colours the tab label.
		switch (index) {
			case 0:
				rbValid.setChecked(true);
				break;
			case 1:
				rbAccept.setChecked(true);
				break;
			case 2:
				rbExpire.setChecked(true);
				break;
			case 3:
				rbAll.setChecked(true);
				break;
		}
		// Runs even when index is outside 0..3; then no button is checked, the transaction is
		// committed empty and initData sends mIndex as it stands, -1 on first entry.
		setTabSelect(index);
		findViewById(R.id.iv_kefu).setOnClickListener(this);
	}

	/**
	 * 隐藏fragment
	 */
	private void hintFragment(FragmentTransaction transaction) {
		// isAdded guards fragments whose add transaction has not run yet, so only attached
		// fragments are hidden.
		if (allFragment != null && allFragment.isAdded()) {
			transaction.hide(allFragment);
		}
		if (acceptFragment != null && acceptFragment.isAdded()) {
			transaction.hide(acceptFragment);
		}
		if (unValidFragment != null && unValidFragment.isAdded()) {
			transaction.hide(unValidFragment);
		}
		if (waitDealFragment != null && waitDealFragment.isAdded()) {
			transaction.hide(waitDealFragment);
		}
	}

	/**
	 * Rebuilds the popup from the current *_all lists after each successful fetch, replacing the
	 * previous PopupWindow and its adapters. Needs mTagNameList_all and mTagTypeList_all to be
	 * filled first.
	 */
	private void initHeadPopup() {

		AssuredBean tagName = null;
		mTagNameList.clear();
		// More than five entries are cut to five real ones plus an expand placeholder, e.g. eight
		// names give positions 0..4 real and position 5 the placeholder; five or fewer are shown
		// in full.
		if (mTagNameList_all.size() > 5) {
			for (int i = 0; i < 6; i++) {
				if (i == 5) {
					tagName = new AssuredBean("展开更多");
					mTagNameList.add(tagName);
				} else {
					mTagNameList.add(mTagNameList_all.get(i));
				}
			}
		} else {
			mTagNameList.addAll(mTagNameList_all);
		}
		TagsBean tagType = null;
		mTagTypeList.clear();
		if (mTagTypeList_all.size() > 5) {
			for (int i = 0; i < 6; i++) {
				if (i == 5) {
					tagType = new TagsBean("-1", "展开更多");
					mTagTypeList.add(tagType);
				} else {
					mTagTypeList.add(mTagTypeList_all.get(i));
				}
			}
		} else {
			mTagTypeList.addAll(mTagTypeList_all);
		}
		TagsBean tagRank = null;
		mTagRankList.clear();
		// Sort entries carry ids 1..4; searchComfirm sends the id of the chosen one as rankType.
		tagRank = new TagsBean("1", "到期日由远到近");
		mTagRankList.add(tagRank);
		tagRank = new TagsBean("2", "到期日由近到远");
		mTagRankList.add(tagRank);
		tagRank = new TagsBean("3", "生效日由远到近");
		mTagRankList.add(tagRank);
		tagRank = new TagsBean("4", "生效日由近到远");
		mTagRankList.add(tagRank);

		mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.popup_policy_head_tag, null);
		// MATCH_PARENT height applies only before API 24; showAsDropDown resizes it on newer
		// versions.
		mPopupHeadTag = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background lets the window close on outside touch and back press, which then
		// runs the dismiss listener below.
		mPopupHeadTag.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.tv_reset).setOnClickListener(this);
		view.findViewById(R.id.tv_comfirm).setOnClickListener(this);

		mPopupHeadTag.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the down arrow however the popup closed, matching the up arrow set when
				// it opens.
				ivUpDown.setImageResource(R.drawable.arrow_down_small);

			}
		});
		final TagFlowLayoutBack tagFlowLayoutName = (TagFlowLayoutBack) view.findViewById(R.id.tagflowlayout_name);
		final TagFlowLayoutBack tagFlowLayoutType = (TagFlowLayoutBack) view.findViewById(R.id.tagflowlayout_type);
		final TagFlowLayoutBack tagFlowLayoutRank = (TagFlowLayoutBack) view.findViewById(R.id.tagflowlayout_rank);
		TextView tvNameIsNull = (TextView) view.findViewById(R.id.tv_name_isnull);
		// With no insured names the flow layout is swapped for the empty-hint text.
		if (mTagNameList_all.size() == 0) {
			tvNameIsNull.setVisibility(View.VISIBLE);
			tagFlowLayoutName.setVisibility(View.GONE);
		} else {
			tvNameIsNull.setVisibility(View.GONE);
			tagFlowLayoutName.setVisibility(View.VISIBLE);
		}
		mTagAdapterName = new TagAdapter<AssuredBean>(mTagNameList) {

			@Override
			public View createView(FlowLayout parent, int position, AssuredBean bean) {
				TextView tv = (TextView) mInflater.inflate(R.layout.item_policy_head_tag,
						tagFlowLayoutName, false).findViewById(R.id.tv_text);
				tv.setText(bean.getName());
				// The arrow goes on the last view, whether it is a placeholder or the last real
				// name when five or fewer exist.
				if (position == mTagNameList.size() - 1) {
					//code: 获取image资源
					Drawable drawable = getResources().getDrawable(R.drawable.arrow_go_small);

					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					tv.setCompoundDrawablePadding(10);
				}
				return tv;
			}
		};
		tagFlowLayoutName.setAdapter(mTagAdapterName);
		tagFlowLayoutName.setOnTagClickListener(new TagFlowLayoutBack.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				AssuredBean name = mTagNameList.get(position);
				String unfolded = "展开更多";
				String packup = "收起";
				// Only the placeholder in the last position expands: the list becomes every name
				// plus a collapse entry at the end.
				if (unfolded.equals(name.getName())) {
					if (position == mTagNameList.size() - 1) {
						mTagNameList.clear();
						mTagNameList.addAll(mTagNameList_all);
						AssuredBean name1 = new AssuredBean("收起");
						mTagNameList.add(name1);
						mTagAdapterName.notifyDataChanged();
					}
				}
				// A collapse entry exists only after expanding, which needs more than five names,
				// so indices 0..4 are always present here.
				if (packup.equals(name.getName())) {
					if (position == mTagNameList.size() - 1) {
						mTagNameList.clear();
						for (int i = 0; i < 6; i++) {
							if (i == 5) {
								AssuredBean name1 = new AssuredBean(unfolded);
								mTagNameList.add(name1);
							} else {
								mTagNameList.add(mTagNameList_all.get(i));
							}
						}
						mTagAdapterName.notifyDataChanged();
					}
				}

				// Returning true for every tag, placeholders included.
				return true;
			}
		});
		tagFlowLayoutName.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Keeps a copy of the positions, which searchComfirm looks up in mTagNameList.
				// Real entries there keep the order of mTagNameList_all.
				selectPosSet_name.clear();
				selectPosSet_name.addAll(selectPosSet);
			}
		});

		mTagAdapterType = new TagAdapter<TagsBean>(mTagTypeList) {

			@Override
			public View createView(FlowLayout parent, final int position, TagsBean bean) {
				TextView tv = (TextView) mInflater.inflate(R.layout.item_policy_head_tag,
						tagFlowLayoutType, false).findViewById(R.id.tv_text);
				tv.setText(bean.getName());
				return tv;
			}
		};
		tagFlowLayoutType.setAdapter(mTagAdapterType);
		// Mirrors the name listener; positions refer to mTagTypeList as currently shown.
		tagFlowLayoutType.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				selectPosSet_type.clear();
				selectPosSet_type.addAll(selectPosSet);
			}
		});
		tagFlowLayoutType.setOnTagClickListener(new TagFlowLayoutBack.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				TagsBean name = mTagTypeList.get(position);
				String unfolded = "展开更多";
				String packup = "收起";
				// Same expand and collapse steps as the name list, with "-1" as the placeholder
				// id.
				if (unfolded.equals(name.getName())) {
					if (position == mTagTypeList.size() - 1) {
						mTagTypeList.clear();
						mTagTypeList.addAll(mTagTypeList_all);
						TagsBean name1 = new TagsBean("-1", packup);
						mTagTypeList.add(name1);
						mTagAdapterType.notifyDataChanged();
					}
				}
				if (packup.equals(name.getName())) {
					if (position == mTagTypeList.size() - 1) {
						mTagTypeList.clear();
						for (int i = 0; i < 6; i++) {
							if (i == 5) {
								TagsBean name1 = new TagsBean("-1", unfolded);
								mTagTypeList.add(name1);
							} else {
								mTagTypeList.add(mTagTypeList_all.get(i));
							}
						}
						mTagAdapterType.notifyDataChanged();
					}
				}
				return true;
			}
		});
		mTagAdapterRank = new TagAdapter<TagsBean>(mTagRankList) {

			@Override
			public View createView(FlowLayout parent, int position, TagsBean bean) {
				TextView tv = (TextView) mInflater.inflate(R.layout.item_policy_head_tag,
						tagFlowLayoutRank, false).findViewById(R.id.tv_text);
				tv.setText(bean.getName());
				return tv;
			}
		};
		tagFlowLayoutRank.setAdapter(mTagAdapterRank);
		// The last reported selection replaces the stored positions, so searchComfirm sees the
		// newest state.
		tagFlowLayoutRank.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				selectPosSet_rank.clear();
				selectPosSet_rank.addAll(selectPosSet);
			}
		});
	}

	/**
	 * Turns stored positions into beans and posts one PolicySearchEvent with the current mIndex.
	 * If any selected position holds an expand or collapse placeholder it returns early and posts
	 * nothing.
	 */
	private void searchComfirm() {
		ArrayList<AssuredBean> assuredBeen = new ArrayList<AssuredBean>();
		ArrayList<TagsBean> cate = new ArrayList<TagsBean>();
		ArrayList<TagsBean> tag = new ArrayList<TagsBean>();
		assuredBeen.clear();
		for (int posName : selectPosSet_name) {
			Logger.d("selectPosSet 保险人 = " + posName);
			// Positions are looked up in the list as shown now, so expanding or collapsing after
			// selection changes which bean a position names.
			AssuredBean bean = mTagNameList.get(posName);
			if (("展开更多").equals(bean.getName()) || ("收起").equals(bean.getName())) {
				return;
			}
			assuredBeen.add(bean);
		}
		cate.clear();
		tag.clear();
		// Positions index the displayed mTagTypeList, whose real entries hold tags first and then
		// cate. Membership decides which request list a selected entry joins.
		for (int posType : selectPosSet_type) {
			TagsBean bean = mTagTypeList.get(posType);
			if (("展开更多").equals(bean.getName()) || ("收起").equals(bean.getName())) {
				return;
			}
			// cate is checked first, so an entry found in both lists goes only to cate; an entry
			// in neither is dropped.
			if (mTagTypeList_cate.contains(bean)) {
				cate.add(bean);
			} else if (mTagTypeList_tag.contains(bean)) {
				tag.add(bean);
			}
		}
		String rankType_id = "";
		// Each selected position overwrites the id, so only the one iterated last is sent; with
		// none selected rankType keeps its initial value.
		for (int pos : selectPosSet_rank) {
			rankType_id = mTagRankList.get(pos).getId();
		}
		DataBean dataBean = new DataBean();
		dataBean.setAssured(assuredBeen);
		dataBean.setCate(cate);
		dataBean.setTags(tag);
		dataBean.setRankType(rankType_id);
		EventBus.getDefault().post(new PolicySearchEvent(dataBean, mIndex));

	}

	@Override
	public void onClick(View v) {
		// Title taps toggle the popup; reset and confirm come from the popup's own buttons.
		switch (v.getId()) {
			case R.id.titleBar_back_rightText_tv_rightText:
				Intent intent = new Intent(this, GroupWebActivity.class);
				intent.putExtra("group_activity_link", "http://mzhineng.insurance.example/List/PolicyList/PolicyList");
				intent.putExtra("group_activity_code", 7);
				intent.putExtra("group_activity_title", "我的保单");
				intent.putExtra("is_mypolice", true);
				startActivity(intent);
				// With the "is_risk" extra set, the web activity referenced by
				// GroupWebActivity.instance is finished after the new one is started.
				boolean risk = getIntent().getBooleanExtra("is_risk", false);
				if (risk) {
					GroupWebActivity.instance.finish();
				}
				break;
			case R.id.titleBar_back_rightText_rl_leftBack:
				// Same rule as the hardware back key in onKeyDown.
				if (back_type == -1) {
					finish();
				} else {
					Intent intent1 = new Intent(this, MainActivity.class);
					intent1.putExtra("jump_home_key", "jump_mine");
					startActivity(intent1);
					finish();
				}
				break;
			case R.id.titleBar_back_rightText_tv_centerText:
				// The popup exists only after the first successful initData response, so early
				// taps do nothing.
				if (mPopupHeadTag == null) {
					return;
				}
				if (!mPopupHeadTag.isShowing()) {
					showAsDropDown(mPopupHeadTag, findViewById(R.id.common_title), 0, 0);
					ivUpDown.setImageResource(R.drawable.arrow_up_small);
				} else {
					mPopupHeadTag.dismiss();
				}
				break;
			case R.id.tv_reset:
				// Every adapter gets the empty selectPosSet and is redrawn; the stored
				// selectPosSet_* sets are not cleared here.
				mTagAdapterName.setSelectedList(selectPosSet);
				mTagAdapterType.setSelectedList(selectPosSet);
				mTagAdapterRank.setSelectedList(selectPosSet);
				mTagAdapterName.notifyDataChanged();
				mTagAdapterType.notifyDataChanged();
				mTagAdapterRank.notifyDataChanged();
				break;
			case R.id.tv_comfirm:
				// Dismissing first resets the arrow; the event is posted even if searchComfirm
				// later returns early, in which case no search happens.
				mPopupHeadTag.dismiss();
				searchComfirm();
				break;
			case R.id.iv_kefu:
				// Deferred through tv_valid's message queue, then handed to BaseActivity's
				// checkPermission, whose onGranted callback opens the service chat.
				tv_valid.post(new Runnable() {
					@Override
					public void run() {
						checkPermission(new PermissionCallback() {
							@Override
							public void onGranted() {
								ServiceChatUtils.startChat(AllPolicyActivity.this,
										"YOUR_SERVICE_GUID",
										false, "", 0);
							}
						}, R.string.camera,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.CAMERA);
					}
				});
				break;

		}
	}


	@Override
	public void initData() {
		// Posts the stored user token and mIndex and, on status 1000, refills the *_all lists and
		// rebuilds the popup. A JSONException is only printed, and a failed request (state false)
		// only closes the loading dialog.
		showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("enstr", UserStore.getEnstr(getApplicationContext()));
		map.put("type", String.valueOf(mIndex));
		HttpUtils.post("https://newapi.insurance.example/v9_6/order/getsearchcondition", new DataCallback() {
			@Override
			public void dataCallback(Object obj, boolean state) {
				dismissLoadingDialog();
				Logger.d("筛选条件 == " + obj.toString());
				if (state) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject((String) obj);
						int status = jsonObject.optInt("status");
						// Any other status shows the response's "data" field as a toast and leaves
						// the current lists and popup as they were.
						if (status == 1000) {
							Gson g = GsonUtils.getInstance().getGson();
							PolicyTagBean bean = g.fromJson((String) obj, PolicyTagBean.class);
							List<AssuredBean> assured = bean.getData().getAssured();
							List<TagsBean> cate = bean.getData().getCate();
							List<TagsBean> tags = bean.getData().getTags();
							mTagNameList_all.clear();
							mTagNameList_all.addAll(assured);
							mTagTypeList_cate.clear();
							mTagTypeList_tag.clear();
							// Type list order is tags then cate, so positions in the shown list
							// follow that order too.
							mTagTypeList_all.clear();
							mTagTypeList_cate.addAll(cate);
							mTagTypeList_tag.addAll(tags);
							mTagTypeList_all.addAll(tags);
							mTagTypeList_all.addAll(cate);
							initHeadPopup();
						} else {
							String message = jsonObject.optString("data");
							ToastUtils.show("" + message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, map);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each button both switches the tab when checked and clears its label background when
		// unchecked, so in the group exactly one label is highlighted.
		switch (buttonView.getId()) {
			case R.id.ra_valid:
				if (isChecked) {
					setTabSelect(0);
					tv_valid.setBackgroundResource(R.color.color_toolbar);
				} else {
					tv_valid.setBackgroundResource(R.color.transparent);
				}
				break;
			case R.id.ra_accept:
				if (isChecked) {
					setTabSelect(1);
					tv_accept.setBackgroundResource(R.color.color_toolbar);
				} else {
					tv_accept.setBackgroundResource(R.color.transparent);
				}
				break;
			case R.id.ra_unvalid:
				if (isChecked) {
					setTabSelect(2);
					tv_unvalid.setBackgroundResource(R.color.color_toolbar);
				} else {
					tv_unvalid.setBackgroundResource(R.color.transparent);
				}
				break;
			case R.id.ra_wait_deal:
				if (isChecked) {
					setTabSelect(3);
					tv_wait_deal.setBackgroundResource(R.color.color_toolbar);
				} else {
					tv_wait_deal.setBackgroundResource(R.color.transparent);
				}
				break;
		}
	}

	/**
	 * 选择
	 *
	 * @param index
	 */
	private void setTabSelect(int index) {
		// Builds one transaction that hides every attached fragment and then shows the chosen one,
		// creating and adding it on first use so each tab keeps its fragment. Each call also
		// reloads filter conditions, since they depend on mIndex.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (index) {
			case 0://全部
				// These codes go to the server in initData and into each PolicySearchEvent.
				mIndex = 8;
				hintFragment(transaction);
				if (allFragment == null) {
					allFragment = new MinePolicyValidFragment();
					transaction.add(R.id.framelayout, allFragment);
				} else {
					transaction.show(allFragment);
				}
				break;
			case 1://可续保
				mIndex = 7;
				hintFragment(transaction);
				if (acceptFragment == null) {
					acceptFragment = new MinePolicyCanRenewFragment();
					transaction.add(R.id.framelayout, acceptFragment);
				} else {
					transaction.show(acceptFragment);
				}
				break;
			case 2://已失效
				mIndex = 6;
				hintFragment(transaction);
				if (unValidFragment == null) {
					unValidFragment = new MinePolicyUnValidFragment();
					transaction.add(R.id.framelayout, unValidFragment);
				} else {
					transaction.show(unValidFragment);
				}
				break;
			case 3:
				mIndex = 3;
				hintFragment(transaction);
				if (waitDealFragment == null) {
					waitDealFragment = new MinePolicyDealFragment();
					transaction.add(R.id.framelayout, waitDealFragment);
				} else {
					transaction.show(waitDealFragment);
				}
				break;
		}
		// commit is asynchronous, so a fragment added here may not report isAdded until the
		// transaction runs.
		transaction.commit();
		initData();
	}

	/**
	 * 物理返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acting on ACTION_DOWN and returning true consumes the key, so the default back handling
		// does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (back_type == -1) {
				finish();
			} else {
				Intent intent1 = new Intent(this, MainActivity.class);
				intent1.putExtra("jump_home_key", "jump_mine");
				startActivity(intent1);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the popup under anchorView; anchorView's context must be an Activity, because it is
	 * cast to one to reach the decor view.
	 */
	public static void showAsDropDown(PopupWindow popupWindow, View anchorView, int xOff, int yOff) {
		// From API 24 the height is set from the anchor's visible bottom and the decor view's
		// visible display frame before showing.
		// Earlier versions keep the MATCH_PARENT height given at construction.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchorView.getGlobalVisibleRect(visibleFrame);
			Activity scanForActivity = (Activity) anchorView.getContext();
			Rect decorFrame = new Rect();
			scanForActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorFrame);
			// Fills the space from the anchor down to the visible bottom, e.g. decor bottom 1920
			// and anchor bottom 200 give a height of 1720.
			popupWindow.setHeight(decorFrame.bottom - visibleFrame.bottom);
			popupWindow.showAsDropDown(anchorView, xOff, yOff);
		} else {
			popupWindow.showAsDropDown(anchorView, xOff, yOff);
		}
	}
}
