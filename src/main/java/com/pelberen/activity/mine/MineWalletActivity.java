/*
 * Shows the wallet screen, with four tappable rows for invoice, score, ticket and surplus, plus
 * three count labels. All four rows share one click listener, but only the surplus row has a case
 * in onClick, which opens BalanceActivity; clicks on the other rows reach the default branch and
 * do nothing. initData has an empty body, so the count labels keep whatever text the layout gives
 * them. onResume and onPause report the screen to Umeng's MobclickAgent as a pair.
 */
package com.pelberen.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.wallet.BalanceActivity;
import com.umeng.analytics.MobclickAgent;

public class MineWalletActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout btnInvoice;// 发票
	private RelativeLayout btnScore;// 积分
	private RelativeLayout btnTicket;// 奖券
	private RelativeLayout btnSurplus;// 余额
	private TextView tvScore;// 积分数量
	private TextView tvTicket;// 奖券数量
	private TextView tvSurplus;// 余额数量

	@Override
	public void initView() {
		// The layout must be set before any findViewById call; otherwise the lookups return null
		// and the setOnClickListener calls that follow throw.
		setContentView(R.layout.activity_mine_wallet);
		initTitle("白鸽钱包");

		btnInvoice = (RelativeLayout) findViewById(R.id.rl_mine_wallet_invoice);// 发票
		btnInvoice.setOnClickListener(this);
		btnScore = (RelativeLayout) findViewById(R.id.rl_mine_wallet_score);// 积分
		btnScore.setOnClickListener(this);
		btnTicket = (RelativeLayout) findViewById(R.id.rl_mine_wallet_ticket);// 奖券
		btnTicket.setOnClickListener(this);
		btnSurplus = (RelativeLayout) findViewById(R.id.rl_mine_wallet_surplus);// 余额
		btnSurplus.setOnClickListener(this);

		tvScore = (TextView) findViewById(R.id.tv_mine_wallet_score);
		tvTicket = (TextView) findViewById(R.id.tv_mine_wallet_ticket);
		tvSurplus = (TextView) findViewById(R.id.tv_mine_wallet_surplus);
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id, so any new row needs both a listener set in initView and
		// a case here.
		switch (v.getId()) {
		// 余额
		case R.id.rl_mine_wallet_surplus:
			startActivity(new Intent(MineWalletActivity.this, BalanceActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each MobclickAgent.onResume is matched by the onPause below, so the analytics session
		// covers only the time this screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
