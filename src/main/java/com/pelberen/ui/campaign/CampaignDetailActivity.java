/*
 * Shows one campaign's detail. The CampaignInfo passed in the "CAMPAIGN" intent extra goes to
 * CampaignLoader together with loadHandler. Its image is read from the local cache, or else
 * downloaded by ImageDownloadTask, which reports to imageHandler. Both handlers are built on the
 * main looper. The static accessors and showMessage let code outside the class reach the private
 * text views and the toast.
 */
package com.pelberen.ui.campaign;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.ProgressWheel;

import java.io.File;

import unnamed.CampaignInfo;
import unnamed.CampaignLoader;
import unnamed.DetailHandler;
import unnamed.ImageDownloadTask;
import unnamed.ImageLoadHandler2;
import unnamed.NetworkUtil;
import unnamed.StorageConfig;

/**
 * 活动详情界面
 */
public class CampaignDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView detailImage;
	private TextView titleView;
	private TextView detailView;
	private TextView contentView;
	private ProgressWheel progressWheel;

	/**
	 * Created with the main looper, so the messages it receives are handled on the UI thread,
	 * where views may be touched.
	 */
	private Handler loadHandler = new DetailHandler(this, Looper.getMainLooper());

	Handler imageHandler = new ImageLoadHandler2(this, Looper.getMainLooper());

	public static TextView getTitleView(CampaignDetailActivity idx) {
		return idx.titleView;
	}

	public static TextView getDetailView(CampaignDetailActivity idx) {
		return idx.detailView;
	}

	public static TextView getContentView(CampaignDetailActivity idx) {
		return idx.contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		InsuranceApplication.getInstance().pushActivity(this);

		topBarView.setTitle(getResources().getString(R.string.campaign));
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		topBarView.setRightHidden(false);
		topBarView.setRightClickListener(this);
		topBarView.setRightText(getResources().getString(R.string.share));

		View view = getLayoutInflater().inflate(R.layout.activity_campaign_detail, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);

		initViews();
		// Runs after initViews so that detailImage and progressWheel are set before the image load
		// starts.
		loadCampaign();
	}

	private void initViews() {
		progressWheel = (ProgressWheel) findViewById(R.id.pwCamaign);
		detailImage = (ImageView) findViewById(R.id.ivCamDetail);
		titleView = (TextView) findViewById(R.id.tvTitle);
		detailView = (TextView) findViewById(R.id.tvDetail);
		contentView = (TextView) findViewById(R.id.tvContent);
	}

	private void loadCampaign() {
		Intent intent = getIntent();
		CampaignInfo campaign = (CampaignInfo) intent.getSerializableExtra("CAMPAIGN");
		CampaignLoader.getInstance(this).requestDetail(campaign, loadHandler);
		loadImage(detailImage, campaign.getImageUrl());
	}

	public void loadImage(View view, String url) {
		ImageView child = (ImageView) view;
		// A null or empty url skips loading entirely and leaves the image unchanged.
		if (!TextUtils.isEmpty(url)) {
			// The cache file name is the text after the last slash: for "a/b/c.png" the file is
			// cacheDir/c.png. A url with no slash keeps its whole text, since lastIndexOf returns
			// -1 and the start becomes 0.
			String _sfile = url.substring(url.lastIndexOf("/") + 1, url.length());
			String files = StorageConfig.cacheDir + File.separator + _sfile;
			File file = new File(files);
			// A cached file is decoded straight from disk. Otherwise a download starts only when
			// NetworkUtil.hasSdCard reports true, and a toast is shown instead when it does not.
			if (file.exists()) {
				child.setBackgroundDrawable(BitmapDrawable.createFromPath(files));
			} else {
				if (NetworkUtil.hasSdCard()) {
					new ImageDownloadTask(progressWheel, imageHandler).execute(url);
				} else {
					showToast(getResources().getString(R.string.tips_no_sdcard));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnRight:
			// The share button only shows a toast.
			showToast("分享");
			break;
		default:
			break;
		}
	}

	public static void showMessage(CampaignDetailActivity idx, String msg) {
		idx.showToast(msg);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
