/*
 * Runs the splash screen: it registers receivers for forced and non-forced update broadcasts,
 * starts the indicator animation and checks the local city store. If cities are stored, it asks
 * DataManager for an update check; otherwise it fetches cities. Each case uses a handler on the
 * main looper. A forced update closes the screen. A non-forced update cancelled with myCancel
 * moves on through openNextScreen, which opens the intro on first launch and login otherwise.
 */
package com.pelberen.startup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.pelberen.R;
import com.pelberen.ui.LoginActivity;

import unnamed.CityFoundHandler;
import unnamed.CityMissingHandler;
import unnamed.CityRepository;
import unnamed.DataManager;
import unnamed.IntroHandler;
import unnamed.IpHelper;
import unnamed.LoginHandler;
import unnamed.UpdateHandler;

public class StartupActivity extends Activity
{
	private static final String TAG = "StartUpActivity";
	/**
	 * Both receivers match incoming intents against these action strings.
	 */
	public static final String FORCE_UPDATE_ACTION = "com.comhome.forceUpdate";
	public static final String UNFORCE_UPDATE_ACTION = "com.comhome.unforceUpdate";
	private ForceUpdateReceiver forceReceiver;
	private UnforceUpdateReceiver unforceReceiver;
	private IndicatorView indicatorView;
	private boolean paused = false;
	private String updateState = null;
	Handler cityFoundHandler = new CityFoundHandler(this, Looper.getMainLooper());
	public Handler cityMissingHandler = new CityMissingHandler(this, Looper.getMainLooper());
	Handler updateHandler = new UpdateHandler(this);
	Handler introHandler = new IntroHandler(this);
	Handler loginHandler = new LoginHandler(this);

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.start_up);

		// This must come after setContentView, or findViewById finds nothing.
		indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
		// 监听强制升级广播
		forceReceiver = new ForceUpdateReceiver();
		IntentFilter forcefilter = new IntentFilter(FORCE_UPDATE_ACTION);
		// Receivers registered here are unregistered in onDestroy.
		registerReceiver(forceReceiver, forcefilter);

		// 监听非强制升级广播
		unforceReceiver = new UnforceUpdateReceiver();
		IntentFilter unforcefilter = new IntentFilter(UNFORCE_UPDATE_ACTION);
		registerReceiver(unforceReceiver, unforcefilter);

		// The animation runs until a receiver or onDestroy calls stop.
		indicatorView.start2();

		int citySize = CityRepository.getInstance(getApplicationContext()).getCityCount();
		Log.e("aa", "citySize == " + citySize);
		// When citySize is above 0, stored cities exist and only an update check runs; when it is
		// 0, the cities are fetched and the result goes to cityMissingHandler.
		if (citySize > 0)
		{
			DataManager.getInstance(getApplicationContext()).checkUpdate(cityFoundHandler);
		} else
		{
			DataManager.getInstance(getApplicationContext()).fetchCities(cityMissingHandler);
		}
	}

	private void logOnlineIp()
	{
		IpHelper.cacheIp(this);
		Log.d(TAG, "online_ip = " + IpHelper.getPreference(this, "APP_IP"));
	}

	private void startLoginDelay()
	{
		// The delay runs on its own thread so the UI thread never sleeps.
		new Thread(new LoginDelayTask()).start();
	}

	class LoginDelayTask implements Runnable
	{
		public void run()
		{
			try
			{
				// Waits 1.5 s, then sends what = 1 to loginHandler; if interrupted, no message is
				// sent.
				Thread.sleep(1500);
				Message m = new Message();
				m.what = 1;
				loginHandler.sendMessage(m);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static entry point so other classes can move on to the next screen.
	 */
	public static void proceedToNext(StartupActivity activity)
	{
		activity.openNextScreen();
	}

	private void openNextScreen()
	{
		SharedPreferences pref = this.getSharedPreferences("isfirst", MODE_PRIVATE);
		// A missing value defaults to true, so a fresh install counts as a first launch.
		Boolean isFirst = pref.getBoolean("first", true);
		if (isFirst)// 第一次运行打开展示画面引导页面
		{
			Intent introIntent = new Intent(getApplicationContext(), ShowIntroActivity.class);
			introIntent.putExtra("tip", true);
			startActivity(introIntent);
			finish();
			// The transition is set right after startActivity and finish so that it applies to
			// this switch.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else
		{
			Intent loginIntent = new Intent();
			loginIntent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(loginIntent);
			finish();
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	protected void onResume()
	{
		super.onResume();
	}

	protected void onPause()
	{
		super.onPause();
		paused = true;
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Null checks cover a destroy that comes before the receivers were created.
		if (forceReceiver != null)
			unregisterReceiver(forceReceiver);
		if (unforceReceiver != null)
			unregisterReceiver(unforceReceiver);
		if (indicatorView != null)
		{
			indicatorView.stop();
		}
	}

	class UnforceUpdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// myCancel defaults to false; only true moves on, and otherwise updateState records
			// "false" and the screen stays.
			boolean isMyCancel = intent.getBooleanExtra("myCancel", false);
			Log.v(TAG, "isMyCancel == " + isMyCancel);
			if (action.equals(UNFORCE_UPDATE_ACTION))
			{
				Log.v(TAG, "进入登录界面");
				if (isMyCancel)
				{
					indicatorView.stop();
					proceedToNext(StartupActivity.this);
				} else
				{
					updateState = "false";
				}
			}
		}
	}

	class ForceUpdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(FORCE_UPDATE_ACTION))
			{
				// On a forced update, this records "true", stops the indicator and closes the
				// splash without opening another screen.
				updateState = "true";
				Log.e(TAG, "关掉应用");
				indicatorView.stop();
				finish();
			}
		}
	}

	public class IntroDelayTask implements Runnable
	{
		public void run()
		{
			try
			{
				// Waits 0.5 s, then sends what = 1 to introHandler; if interrupted, the message is
				// skipped.
				Thread.sleep(500);
				Message m = new Message();
				m.what = 1;
				introHandler.sendMessage(m);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
