/*
 * Onboarding screen that requests the company data as soon as it is created, stores the company
 * id, and shows the returned startup images in a banner. The response goes to setBanner, which
 * wraps each image URL, loads each page through ImageLoader and shows the start button only on the
 * last page. Tapping that button runs jumpHome, which sets AppFlags.fromGuide, closes
 * YuanFuBaoWebActivity and YuanFuBaoAuthActivity through their static instances, and opens a new
 * web activity at the Rm/index path.
 */
package com.pelberen.activity.riskmanagement;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CompanyData;
import com.pelberen.model.CompanyGuideImageData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GuideActivity extends BaseActivity {
    private XBanner mXBanner;
    private Button button;
    @Override
    public void initView() {
        DensityUtils.adapt(this);
        setContentView(R.layout.activity_guide);
        button = findViewById(R.id.splase_start_btn);
        mXBanner = findViewById(R.id.xbanner);
        GetCompanyData();
    }

    /**
     * 查询总公司数据
     */
    private void GetCompanyData() {
        // The dialog opened here is closed first thing in the callback, whether or not the request
        // succeeded.
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("platform", "2");
        paramsMap.put("enstr", UserStore.getEnstr(getApplicationContext()));
        paramsMap.put("api_version", "v9_6");
        paramsMap.put("app_version", AppUtils.getVersionName(GuideActivity.this));
        // The callback gets the raw response text and a success flag. Only status 1000 counts as
        // success. Any other status shows the response's data field as a toast, and parse errors
        // are only printed, so the banner stays empty.
        HttpUtils.request("https://newapi.insurer.example/v9_6/Rm/companyInfo", new DataCallback() {
            @Override
            public void dataCallback(Object mObject, boolean mBoolean) {
                dismissLoadingDialog();
                if (mBoolean) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) mObject);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            CompanyData getThePushData = GsonUtils.getInstance().getGson().fromJson((String) mObject, CompanyData.class);
                            CompanyData.DataBean mDataBean = getThePushData.getData();
                            // The numeric id is stored as text, so an id of 12 is stored as "12".
                            UserStore.setCompanyId(getApplicationContext(), String.valueOf(mDataBean.getId()));
                            setBanner(button,mDataBean.getApp_startup_img());
                        } else {
                            ToastUtils.showToast(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, paramsMap);

    }

    private void setBanner(Button button, List<String> url) {
        List<CompanyGuideImageData.ImageData> mList = new ArrayList<>();
        // Each URL becomes one banner page, so three URLs give three pages in the same order.
        for (int i = 0; i < url.size(); i++) {
            mList.add(new CompanyGuideImageData.ImageData(url.get(i)));
        }
        mXBanner.setBannerData(mList);
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                CompanyGuideImageData.ImageData imageData = (CompanyGuideImageData.ImageData) model;
                ImageLoader.loadImage(GuideActivity.this, imageData.getUrl(), (ImageView) view);
            }
        });
        mXBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // getRealCount is the number of images. With three images the button shows while
                // position is 2 and hides on pages 0 and 1, and this updates during drags as well.
                if (position == mXBanner.getRealCount() - 1) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpHome();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The static instance fields are used directly, so both screens must still exist when this
     * runs. The old web screen is closed before the new one starts, and this screen and the auth
     * screen are closed after it.
     */
    public void jumpHome() {
        AppFlags.fromGuide = true;
        YuanFuBaoWebActivity.instance.finish();
        Intent intent = new Intent(GuideActivity.this, YuanFuBaoWebActivity.class);
        intent.putExtra("str_url", "Rm/index");
        startActivity(intent);
        finish();
        YuanFuBaoAuthActivity.intance.finish();
    }
}
