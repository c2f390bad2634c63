/*
 * Shows the user's bound bank card. Each time the screen resumes, it posts the stored token to the
 * league bank-info endpoint, parses a reply with status 1000 into infoBean with Gson, and fills
 * the icon, bank name, holder, opening bank and masked number views. infoBean is the only state
 * shared between the network callback and the click handler. The edit button opens
 * UnionBindBankCardActivity in edit mode only after a load has set infoBean.
 */
package com.pelberen.activity.bgunion;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.UnionBankInfo;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟 - 我的银行卡
 */
public class UnionMyBankCardActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvBankName;
    private TextView tvBankNum;
    private TextView tv_card_holder;
    private TextView tv_open_bank;
    private CircleImageView ivBankIcon;
    /**
     * Last card loaded from the server. It is null until a successful reply carries data, and it
     * decides whether the bind screen opens with the edit extras.
     */
    private UnionBankInfo.DataBean.InfoBean infoBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_union_my_bank_card);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("我的银行卡");

        findViewById(R.id.btn_mybank_edit).setOnClickListener(this);

        ivBankIcon = (CircleImageView) findViewById(R.id.iv_bank_icon);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankNum = (TextView) findViewById(R.id.tv_bank_num);

        tv_card_holder = (TextView) findViewById(R.id.tv_card_holder);
        tv_open_bank = (TextView) findViewById(R.id.tv_open_bank);

    }

    @Override
    public void initData() {
        // Called again from onResume, so the card is fetched on first show and on every return to
        // this screen.
        getMyBankInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_mybank_edit:
                Intent intent = new Intent(this, UnionBindBankCardActivity.class);
                // Before any card has loaded, the bind screen is started with no extras, so it is
                // not told to edit.
                if (infoBean != null) {
                    intent.putExtra("isEdit", true);
                    intent.putExtra("bankInfo", infoBean);
                }
                startActivity(intent);
                break;
        }
    }


    //********** 请求我的银行卡 ***********//
    private void getMyBankInfo() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getToken(this));
        HttpUtils.post("https://api.insurer.example/v9_6/League/getMyBankInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                Logger.d("银行卡信息" + obj.toString());
                // The dialog is dismissed before the success check, so it also closes when the
                // request fails.
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        // Only status 1000 is parsed into the model; any other status shows the
                        // reply's data field as a toast.
                        if (object.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            UnionBankInfo info = gson.fromJson((String) obj, UnionBankInfo.class);
                            // A reply without a data object leaves infoBean and the views as they
                            // were.
                            if (info.getData() != null) {
                                infoBean = info.getData().getInfo();
                                setDateUi(infoBean);

                            }
                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    private void setDateUi(UnionBankInfo.DataBean.InfoBean infoBean) {
        if (infoBean != null) {
            String car_img = infoBean.getCar_img();
            // A relative image path gets the site base prepended, so "img/a.png" becomes base plus
            // "img/a.png"; a value already starting with http is used unchanged.
            if (!car_img.startsWith("http")) {
                car_img = "https://m.insurer.example/" + car_img;
            }
            ImageLoader.load(this, car_img, ivBankIcon);
            tvBankName.setText(infoBean.getBank());

            tv_card_holder.setText("持卡人：" + infoBean.getCard_holder());

            tv_open_bank.setText("开户行：" + infoBean.getOpen_bank());

            // The three masked groups are fixed text, and the server's card_id is appended after
            // them as received.
            tvBankNum.setText("****   ****   ****   " + infoBean.getCard_id());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the data is reloaded here, coming back from the bind screen shows the updated
        // card without needing a result callback.
        initData();
    }
}
