/*
 * Shows one insurance product, identified by the bx_id extra, with its name as title and its logo
 * taken from the cache directory or downloaded. When a user id is stored, loadProductInfo fetches
 * the product's options into list, shows the tab row matching their count and builds one WebView
 * page per option. Page changes and tab taps keep selectedIndex and the price fields on the same
 * option, which the insure button passes on. Insuring, the terms screen and collecting are gated
 * by hasProduct; insuring also needs login, agreement and phone verification.
 */
package com.pelberen.ui.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.myinfo.MyCenterActivity;
import com.pelberen.view.ProgressWheel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DataManager;
import unnamed.DetailPagerAdapter;
import unnamed.ImageDownloadTask;
import unnamed.ProductOption;
import unnamed.StorageConfig;
import unnamed.UserSession;
import unnamed.VerifyDialog;

/**
 * Listens to its own ViewPager and to every clickable view, the top bar buttons included.
 */
public class ProductDetialActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = ProductDetialActivity.class.getName();
    /**
     * viewpager
     */
    private ViewPager viewPager;
    /**
     * Built once the detail reply arrives; it stays null until then, and onPageSelected reads its
     * pages from it.
     */
    private DetailPagerAdapter pagerAdapter;
    /**
     * 网页地址
     **/
    private String url;
    /**
     * 产品列表数据
     */
    private ArrayList<ProductOption> list = new ArrayList<>();
    /**
     * 产品ID
     */
    private String bxId = "";

    /**
     * The only action the receiver registered in onCreate listens for.
     */
    public static final String ACTION = "ProductDetialActivity_BC";

    /**
     * Set true only by a flag 1 detail reply with at least one option. The tab, insure, terms and
     * collect actions all check it first.
     */
    private boolean hasProduct = false;

    /**
     * 是否关注
     */
    private boolean collected = false;

    private TextView tvOne;
    private TextView tvTwoOne;
    private TextView tvTwoTwo;
    private TextView tvCharacteristic;
    private TextView tvSecurity;
    private TextView tvInsuranceCase;
    private TextView tvDate;
    private TextView tvName;
    private TextView tvList;
    private TextView tvDiscount;
    private TextView tvDegree;
    private ImageView ivLogo;
    private ImageView ivLeft;
    private LinearLayout llOne;
    private LinearLayout llTwo;
    private LinearLayout llThree;
    /**
     * Toggled by both the checkbox image ivLeft and the tvDegree text; the insure button refuses
     * to continue while it is false.
     */
    private boolean agree = false;

    /**
     * One WebView per option, handed to DetailPagerAdapter in the same order as list.
     */
    private List<View> viewsList = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.productDetial));
        topBarView.setLeftHidden(false);
        topBarView.setLeftClickListener(this);
        topBarView.setRightHidden(false);
        topBarView.setRightClickListener(this);
        topBarView.setRightIconRes(R.drawable.ic_username_logo);
        topBarView.setCollectVisible(true);
        topBarView.setCollectClickListener(this);
        View view = getLayoutInflater().inflate(R.layout.activity_product_detial,
                null);
        setContentView(view);

        tvDate = (TextView) view.findViewById(R.id.tvDate2);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvList = (TextView) view.findViewById(R.id.tvList);
        // The list price is drawn struck through, beside the discount price that bindProduct sets.
        tvList.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
        tvDegree = (TextView) view.findViewById(R.id.tvDegree);
        ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
        ivLeft = (ImageView) view.findViewById(R.id.ivLeft);

        findViewById(R.id.btnInsure).setOnClickListener(this);
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ivTiaoKuan).setOnClickListener(this);
        tvDegree.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

        llOne = (LinearLayout) findViewById(R.id.llOne);
        llTwo = (LinearLayout) findViewById(R.id.llTwo);
        llThree = (LinearLayout) findViewById(R.id.llThree);

        tvOne = (TextView) view.findViewById(R.id.tvOne);
        tvTwoOne = (TextView) view.findViewById(R.id.tvTwoOne);
        tvTwoTwo = (TextView) view.findViewById(R.id.tvTwoTwo);
        tvCharacteristic = (TextView) view.findViewById(R.id.tvCharacteristic);
        tvSecurity = (TextView) view.findViewById(R.id.tvSecurity);
        tvInsuranceCase = (TextView) view.findViewById(R.id.tvInsuranceCase);

        tvOne.setOnClickListener(this);
        tvTwoOne.setOnClickListener(this);
        tvTwoTwo.setOnClickListener(this);
        tvCharacteristic.setOnClickListener(this);
        tvSecurity.setOnClickListener(this);
        tvInsuranceCase.setOnClickListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        bxId = getIntent().getStringExtra("bx_id");
        String bx_name = getIntent().getStringExtra("bx_name");
        String img = getIntent().getStringExtra("img");

        // The logo URL comes from the img extra; loadImage does nothing when it is empty.
        loadImage(ivLogo, img);

        topBarView.setTitle(bx_name);
        // Called on the main thread; the reply arrives on a main-looper Handler, so views are
        // updated there.
        loadProductInfo();

        registerReceiver2();
    }

    /**
     * Registers receiver for ACTION; onDestroy unregisters it, and unregistering a receiver that
     * was never registered throws, so the two calls must stay paired.
     */
    public void registerReceiver2() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(ACTION);
        registerReceiver(receiver, localIntentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy(), matching the registration made in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    /**
     * 网路请求
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dismissProgressDialog();

            Bundle data = msg.getData();
            // The logo download's reply (ImageDownloadTask) comes here too, with no "result".
            String result = data.getString("result", "");
            try {
                JSONObject jsonObject = new JSONObject(result);

                switch (msg.what) {

                    case 0x2221:
                        if (jsonObject.getString("flag").equals("1")) {
                            showToast("添加成功");
                            topBarView.setCollectIcon(R.drawable.ic_collected);
                            collected = true;
                        }

                        break;

                    case 0x2224:
                        if (jsonObject.getString("flag").equals("1")) {
                            showToast("取消成功");
                            topBarView.setCollectIcon(R.drawable.ic_collect);
                            collected = false;
                        }

                        break;

                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 加载查询产品详情信息
     */
    private void loadProductInfo() {
        String memberId = UserSession.getUserId(ProductDetialActivity.this);
        // Without a stored user id no request is made, so hasProduct stays false and the gated
        // buttons only show the empty-product toast.
        if (!TextUtils.isEmpty(memberId)) {

            DataManager.getInstance(ProductDetialActivity.this).getProductDetail(memberId, bxId, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dismissProgressDialog();
                    Bundle data = msg.getData();
                    String result = data.getString("result");
                    Log.e(TAG, "result == " + result);
                    Log.e(TAG, "msg.what == " + msg.what);

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Flag 1 carries the options in detailsList and the collect state in
                        // CollectInfo; flag 2 and any other value leave hasProduct false.
                        int flag = jsonObject.getInt("flag");
                        switch (flag) {
                            case 1:
                                JSONArray jsonArray = jsonObject.getJSONArray("detailsList");

                                JSONObject json = jsonObject.getJSONObject("CollectInfo");

                                // Every field is read with getString or getInt, so a missing or
                                // wrongly typed key throws JSONException and ends the loop;
                                // options added before that stay in list, while hasProduct and the
                                // pages are left unset.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject proJson = jsonArray.getJSONObject(i);

                                    ProductOption product = new ProductOption();
                                    product.setId(proJson.getString("id"));
                                    product.setProductId(proJson.getString("product_id"));
                                    product.setOptionTitle(proJson.getString("option_title"));
                                    product.setBeneficiaryTitle(proJson.getString("beneficiary_title"));
                                    product.setContent(proJson.getString("content"));
                                    product.setRangeLeft(proJson.getInt("range_left"));
                                    product.setRangeRight(proJson.getInt("range_right"));
                                    product.setBasicTariff(proJson.getString("basic_tariff"));
                                    product.setIsDiscount(proJson.getInt("is_discount"));
                                    product.setIsFlight(proJson.getInt("is_flight"));
                                    product.setOverdueIs(proJson.getInt("overdue_is"));
                                    product.setRenewDate(proJson.getString("renew_date"));
                                    product.setAssuredPremium(proJson.getInt("assured_premium"));
                                    product.setAssuredAmount(proJson.getInt("assured_amount"));
                                    product.setIsTbbdAddress(proJson.getInt("is_tbbd_address"));

                                    list.add(product);

                                    // The collect state belongs to the product, not to an option,
                                    // so it is applied once, on the first option.
                                    if (i == 0) {
                                        topBarView.setCollectIcon(json.getString("is_collect")
                                                .equals("1") ? R.drawable.ic_collected
                                                : R.drawable.ic_collect);

                                        collected = json.getString("is_collect").equals("1");
                                    }
                                }

                                // Only the tabs of the options' count show, over one WebView page
                                // an option. The header starts with option 0, its tabs chosen.
                                if (!list.isEmpty()) {
                                    // With 2 options only llTwo shows, and with 5 only llThree; an
                                    // empty list skips this block and no pages are made.
                                    llOne.setVisibility(list.size() == 1 ? View.VISIBLE : View.GONE);
                                    llTwo.setVisibility(list.size() == 2 ? View.VISIBLE : View.GONE);
                                    llThree.setVisibility(list.size() >= 3 ? View.VISIBLE : View.GONE);
                                    for (int i = 0; i < list.size(); i++) {
                                        viewsList.add(new WebView(ProductDetialActivity.this));
                                    }
                                    pagerAdapter = new DetailPagerAdapter(viewsList);
                                    viewPager.setAdapter(pagerAdapter);
                                    viewPager.addOnPageChangeListener(ProductDetialActivity.this);
                                    // ViewPager does not report the first page on setAdapter, so
                                    // this call binds option 0 and selects its tabs directly.
                                    onPageSelected(0);
                                }

                                hasProduct = !list.isEmpty();
                                break;

                            case 2:
                                hasProduct = false;
                                break;

                            default:
                                hasProduct = false;
                                break;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    }

    /**
     * Terms link of the option bound last; the terms button passes it on as TIAOYUE.
     */
    private String termsUrl = "";

    /**
     * 绑定产品信息
     */
    private void bindProduct(ProductOption product) {
        tvDate.setText(product.getDate());
        tvName.setText("适用人群" + product.getApplicableGroup());
        tvList.setText("¥" + product.getListPrice());
        tvDiscount.setText("¥" + product.getDiscountPrice());
        termsUrl = product.getTerms();
    }

    /**
     * 加载产品详情
     */
    public class ProductInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();

        }

        @Override
        protected Void doInBackground(Void... params) {
            loadProductInfo();
            return null;
        }
    }

    /**
     * Index into list of the option the insure button sends; set by onPageSelected and by the tab
     * taps.
     */
    private int selectedIndex = 0;

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        tvOne.setSelected(false);
        tvTwoOne.setSelected(false);
        tvTwoTwo.setSelected(false);
        tvCharacteristic.setSelected(false);
        tvSecurity.setSelected(false);
        tvInsuranceCase.setSelected(false);

        switch (position) {
            case 0:
                bindProduct(list.get(0));
                tvOne.setSelected(true);
                tvTwoOne.setSelected(true);
                tvCharacteristic.setSelected(true);
                break;

            case 1:
                bindProduct(list.get(1));
                tvTwoTwo.setSelected(true);
                tvSecurity.setSelected(true);
                break;

            case 2:
                bindProduct(list.get(2));
                tvInsuranceCase.setSelected(true);
                break;

            default:
                break;
        }

        // Loads url into the page's WebView only when it is non-empty; the WebViewClient keeps
        // followed links in the same WebView instead of handing them to another app.
        WebView view = (WebView) pagerAdapter.getPageView(position);
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
            view.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }
            });

        }

        if (position >= 0) {
            selectedIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView logo, String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = cutFileName(url);

            String path = StorageConfig.cacheDir + File.separator + fileName;
            File file = new File(path);

            if (file.exists()) {
                if (file.length() <= 0) {
                    new ImageDownloadTask(new ProgressWheel(this), handler).execute(url);
                } else {
                    logo.setImageBitmap(BitmapFactory.decodeFile(path));
                }
            } else {
                new ImageDownloadTask(new ProgressWheel(this), handler).execute(url);
            }
        }

    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取下载名字
     */
    public String cutFileName(String url) {
        String fileName = null;

        if (!TextUtils.isEmpty(url)) {
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }

        return fileName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;

            // Each tab sets selectedIndex and binds its option before moving the pager, and
            // setCurrentItem fires onPageSelected when the page actually changes. tvOne, tvTwoOne
            // and tvCharacteristic map to option 0, tvTwoTwo and tvSecurity to 1, and
            // tvInsuranceCase to 2.
            case R.id.tvOne:
                if (hasProduct) {
                    selectedIndex = 0;
                    bindProduct(list.get(0));
                    viewPager.setCurrentItem(0);

                }
                break;

            case R.id.tvTwoOne:
                if (hasProduct) {
                    selectedIndex = 0;
                    bindProduct(list.get(0));
                    viewPager.setCurrentItem(0);
                }
                break;

            case R.id.tvTwoTwo:
                if (hasProduct) {
                    selectedIndex = 1;
                    bindProduct(list.get(1));
                    viewPager.setCurrentItem(1);
                }
                break;

            case R.id.tvCharacteristic:
                if (hasProduct) {
                    selectedIndex = 0;
                    bindProduct(list.get(0));
                    viewPager.setCurrentItem(0);
                }
                break;

            case R.id.tvSecurity:
                if (hasProduct) {
                    selectedIndex = 1;
                    bindProduct(list.get(1));
                    viewPager.setCurrentItem(1);
                }
                break;

            case R.id.tvInsuranceCase:
                if (hasProduct) {
                    selectedIndex = 2;
                    bindProduct(list.get(2));
                    viewPager.setCurrentItem(2);
                }
                break;

            // Checks run in order: product loaded, logged in, terms agreed, phone verified; each
            // failure stops at its own toast, login screen or dialog.
            case R.id.btnInsure:
                if (hasProduct) {
                    // 先判断是否登录
                    if (UserSession.isLoggedIn(this)) {
                        if (agree) {
                            // 在判断是否验证过手机号码
                            if (UserSession.isVerified(this)) {

                                // The extras come from the option at selectedIndex, with bxId
                                // standing for the product as a whole.
                                if (selectedIndex >= 0 && list != null && list.size() > 0) {

                                    Intent intent = new Intent(this, InsuredPeopleActivity.class);
                                    intent.putExtra("XINGHAO_ID", list.get(selectedIndex).getModelId());
                                    intent.putExtra("BX_ID", bxId);
                                    intent.putExtra("IS_FLIGHT", list.get(selectedIndex).getIsFlight());
                                    intent.putExtra("IS_TBBD_ADDR", list.get(selectedIndex).getIsTbbdAddress());
                                    startActivity(intent);

                                }

                            } else {
                                // 验证手机号码
                                final VerifyDialog verifyDialog = new VerifyDialog(this);
                                // The verification dialog is closed on its callback whatever state
                                // it reports; the user taps insure again to continue.
                                verifyDialog.show();
                                verifyDialog.setOnVerifyListener(new VerifyDialog.OnVerifyListener() {
                                    @Override
                                    public void onVerify(boolean state) {
                                        verifyDialog.dismiss();
                                    }
                                });

                            }

                        } else {
                            showToast("请先阅读并同意该产品保险条款");
                        }

                    } else {// 去登录
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("LOGIN_INTENT_STATE", 1);
                        startActivity(intent);
                    }

                } else {
                    showToast("当前产品信息为空");
                }
                break;

            // ivLeft and tvDegree share one toggle: each flips agree and swaps the checkbox image
            // between its selected and normal drawables.
            case R.id.ivLeft:
                if (!agree) {
                    ivLeft.setImageResource(R.drawable.ic_address2_sel);
                    agree = true;
                } else {
                    ivLeft.setImageResource(R.drawable.ic_address2_nor);
                    agree = false;
                }
                break;

            case R.id.ivTiaoKuan:
                // Opens the terms screen with the product id and the terms link of the option
                // bound last.
                if (hasProduct) {
                    // 启动保险条款
                    Intent intent1 = new Intent(this, ServiceItemActivity.class);
                    intent1.putExtra("BX_ID", bxId);
                    intent1.putExtra("TIAOYUE", termsUrl);
                    startActivity(intent1);
                } else {
                    showToast("当前产品信息为空");
                }
                break;

            case R.id.tvDegree:
                if (!agree) {
                    ivLeft.setImageResource(R.drawable.ic_address2_sel);
                    agree = true;
                } else {
                    ivLeft.setImageResource(R.drawable.ic_address2_nor);
                    agree = false;
                }
                break;

            // The collect button adds when collected is false and cancels when it is true, each
            // sending a request only when a user id is stored.
            case R.id.ivCollect:
                if (hasProduct) {
                    if (!collected) {
                        String user_id = UserSession.getUserId(ProductDetialActivity.this);
                        if (!TextUtils.isEmpty(user_id)) {
                            ApiClient.getInstance(ProductDetialActivity.this).addCollect(user_id, bxId,
                                    new Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            Bundle data = msg.getData();
                                            String result = data.getString("result");
                                            Log.e(TAG, "result == " + result);
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                switch (jsonObject.getInt("flag")) {
                                                    case 1:
                                                        showToast("添加成功");
                                                        collected = true;
                                                        topBarView.setCollectIcon(R.drawable.ic_collected);
                                                        break;

                                                    default:
                                                        showToast(jsonObject.getString("msg"));
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                        // Flipped as soon as the request is sent, so a second tap before the reply
                        // takes the cancel branch; a flag 1 reply sets it again, and any other
                        // flag shows the server's msg.
                        collected = true;
                    } else {
                        String user_id = UserSession.getUserId(ProductDetialActivity.this);
                        if (!TextUtils.isEmpty(user_id)) {
                            ApiClient.getInstance(ProductDetialActivity.this).cancelCollect(user_id, bxId,
                                    new Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            Bundle data = msg.getData();
                                            String result = data.getString("result");
                                            Log.e(TAG, "result == " + result);
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                switch (jsonObject.getInt("flag")) {
                                                    case 1:
                                                        showToast("取消成功");
                                                        collected = false;
                                                        topBarView.setCollectIcon(R.drawable.ic_collect);
                                                        break;

                                                    default:
                                                        showToast(jsonObject.getString("msg"));
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                        // Mirror of the add path: flipped back right after sending, then confirmed
                        // by a flag 1 reply.
                        collected = false;
                    }
                } else {
                    showToast("当前产品信息为空");
                }
                break;

            case R.id.flRight:
                // The top bar's right button opens MyCenterActivity without any check.
                startActivity(new Intent(this, MyCenterActivity.class));
                break;

            default:
                break;
        }
    }

}
