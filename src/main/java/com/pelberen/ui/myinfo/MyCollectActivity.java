/*
 * Lists the user's saved products and lets each be removed with a collapse animation. onCreate
 * inflates the list and starts loadCollects, whose reply goes to loadHandler. The public static
 * accessors let code outside the class set the items list and adapter, reach the list view and
 * dismiss the progress dialog. Deleting a row calls deleteItem, which asks ApiClient to remove the
 * entry and hands the row view and index to DeleteResultHandler. CollectAdapter reads the shared
 * items field directly, so a list stored through setItems is used the next time the list view asks
 * the adapter for rows.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.UserSession;
import unnamed.CollectItem;
import unnamed.CartHelper;
import unnamed.CollectLoadHandler;
import unnamed.CollectDeleteHandler;
import unnamed.DeleteResultHandler;
import unnamed.CollapseAnimation;
import unnamed.DeleteClickListener;
import unnamed.ItemClickListener;

/**
 * 我的收藏界面
 * 
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Starts empty rather than null so getCount and deleteItem work before the first load returns;
	 * they still check for null because setItems can store one.
	 */
	private ArrayList<CollectItem> items = new ArrayList<CollectItem>();
	private ListView listView;
	private CollectAdapter adapter;
	private DecimalFormat priceFormat = new DecimalFormat("#0.00");
	static final int ANIMATION_DURATION_MS = 200;
	private CartHelper dialog2;
	/**
	 * Both handlers are bound to the main looper so their replies run on the UI thread.
	 */
	private Handler loadHandler = new CollectLoadHandler(this, Looper.getMainLooper());
	private Handler deleteHandler = new CollectDeleteHandler(this, Looper.getMainLooper());

	/**
	 * Public route for dismissing the progress dialog that loadCollects and deleteItem show.
	 */
	public static void hideProgress(MyCollectActivity activity) {
		activity.dismissProgressDialog();
	}

	public static ListView getCollectListView(MyCollectActivity activity) {
		return activity.listView;
	}

	public static void setAdapter(MyCollectActivity activity, CollectAdapter adapter) {
		activity.adapter = adapter;
	}

	public static CollectAdapter getAdapter(MyCollectActivity activity) {
		return activity.adapter;
	}

	public static ArrayList getItems(MyCollectActivity activity) {
		return activity.items;
	}

	public static void setItems(MyCollectActivity activity, ArrayList items) {
		activity.items = items;
	}

	public static CartHelper getDialog(MyCollectActivity activity) {
		return activity.dialog2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.my_collect));
		topBarView.setRightHidden(true);
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View ll = layoutInflater.inflate(R.layout.activity_mycollect, null);
		ll.setBackgroundResource(R.color.pro_bg);
		listView = (ListView) ll.findViewById(R.id.lvCollect);
		setContentView(ll);
		loadCollects();
		dialog2 = new CartHelper(this);
	}
	
	private void loadCollects() {
		String account = UserSession.getAccount(this);
		// Without a stored account no request is made and no progress dialog appears, so the list
		// stays empty.
		if (!TextUtils.isEmpty(account)) {
			showProgressDialog();
			ApiClient.getInstance(this).loadCollects(account, loadHandler);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}

	public static void deleteItem(MyCollectActivity activity, View itemView, int index) {
		activity.deleteItem(itemView, index);
	}

	private void deleteItem(final View itemView, final int index) {
		String account = UserSession.getAccount(this);
		// Skips silently when there is no account or nothing to delete. The index must still be
		// below items.size(), or get throws IndexOutOfBoundsException.
		if (!TextUtils.isEmpty(account) && items != null && items.size() > 0) {
			showProgressDialog();
			// The entry is identified to the server by its product code.
			String orderNo = items.get(index).getProductCode();
			ApiClient.getInstance(this).deleteCollect(account, orderNo,
					new DeleteResultHandler(this, Looper.getMainLooper(), itemView, index));
		}
	}

	public static void animateCollapse(MyCollectActivity activity, View view, Animation.AnimationListener listener) {
		activity.animateCollapse(view, listener);
	}

	private void animateCollapse(final View view, Animation.AnimationListener listener) {
		// The row's measured height at this moment is handed to CollapseAnimation along with the
		// view; a view not yet measured reports 0.
		final int numOfCovertedItemHeight = view.getMeasuredHeight();
		Animation animation = new CollapseAnimation(this, view, numOfCovertedItemHeight);
		// The listener is optional; with null the animation runs with no end callback.
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		animation.setDuration(ANIMATION_DURATION_MS);
		view.startAnimation(animation);
	}

	public static Handler getDeleteHandler(MyCollectActivity activity) {
		return activity.deleteHandler;
	}

	public static void showToast(MyCollectActivity activity, String message) {
		activity.showToast(message);
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public class CollectAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		public static MyCollectActivity getActivity(CollectAdapter adapter) {
			return adapter.outerActivity();
		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the list view shows nothing instead of
			// failing.
			return (items != null && items.size() > 0) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows cannot be told apart by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CollectItem item = (CollectItem) getItem(position);
			View view = convertView;
			// A new row is inflated when there is no view to recycle, or when the recycled row's
			// holder has needsRebind set; otherwise the recycled view and its holder are reused.
			if (view == null) {
				view = inflater.inflate(R.layout.my_collect_item, parent, false);
				initViewHolder(view);
			} else {
				if (((CollectViewHolder) view.getTag()).needsRebind) {
					view = inflater.inflate(R.layout.my_collect_item, parent, false);
					initViewHolder(view);
				}
			}
			// Bind the data efficiently with the holder
			CollectViewHolder holder = (CollectViewHolder) view.getTag();

			holder.titleView.setText(item.getTitle());
			// The price is shown as getPrice returns it, prefixed with the yuan sign.
			holder.priceView.setText("¥" + item.getPrice());
			// Listeners are replaced on every bind so they hold the current item, view and
			// position rather than those from the row's earlier use.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, view, position));
			holder.container.setOnClickListener(new ItemClickListener(this, item));
			return view;
		}

		private void initViewHolder(View view) {
			CollectViewHolder holder = new CollectViewHolder();
			holder.container = (RelativeLayout) view.findViewById(R.id.rlCollect);
			holder.logoView = (ImageView) view.findViewById(R.id.ivLogo);
			holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
			holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
			holder.deleteButton = (ImageButton) view.findViewById(R.id.btnDel);
			// A fresh holder starts with needsRebind false, so its view stays reusable until the
			// flag is set.
			holder.needsRebind = false;
			view.setTag(holder);
		}

		private MyCollectActivity outerActivity() {
			return MyCollectActivity.this;
		}
	}

	public class CollectViewHolder {
		/**
		 * Public so code outside the holder can mark a row as not reusable.
		 */
		public boolean needsRebind;
		RelativeLayout container;
		ImageView logoView;
		TextView titleView;
		TextView priceView;
		ImageButton deleteButton;

		CollectViewHolder() {}
	}
}
