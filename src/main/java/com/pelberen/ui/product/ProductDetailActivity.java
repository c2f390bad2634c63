/*
 * Shows one product's detail page: it reads product_id from the launching intent and requests the
 * product detail and the cart count over HTTP. setUI takes the detail JSON and fills the banner,
 * the HTML description, the service tags, the after-sales note and the default spec. Spec choices
 * arrive as SpecChangeEvent through EventBus and overwrite the shared fields spec, spec_num,
 * spec_price and selectedEntities, which the next spec dialog reuses. Public methods issue
 * add-to-cart, buy-now and share actions. setUI writes into views that initView looks up, so it
 * needs initView to have run first.
 */
package com.pelberen.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.AppUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.CartNumUpdateBean;
import com.pelberen.bean.GoodsDetailBean;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.ImageActivity;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.index.CartActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.view.AutoNextLineLinearlayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.youth.banner.Banner;

import app.dialog.ShareDialog;
import app.dialog.SingleButtonDialog;
import app.spec.AttributeMember;
import app.ui.handlers.BannerClickListener;

import launcher.ActivityLauncher;
import launcher.ActivityLauncherHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n4.SpecDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import product.ProductBannerAdapter;
import product.ProductDetailCallbacks;
import product.ProductDetailDialogListener;
import product.ProductDetailLoadCallback;
import product.ProductDetailResponseCallback;
import product.SpecSelectListener;

import event.SpecChangeEvent;

import statuslayout.StatusLayoutManager;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import events.NumberRangeData;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情
 */

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ActivityLauncher {

    /**
     * Product status from the detail data; the value 2 makes setUI show the non-cancelable
     * off-shelf dialog.
     */
    private int status;
    private TextView activity_product_detail_spec;
    /**
     * Spec label, quantity and price of the current choice: setUI fills them from the default SKU
     * and onMessageEvent overwrites them.
     */
    private String spec;
    public String spec_num;
    private TextView activity_product_detail_price;
    private String spec_price;
    private WebView activity_product_detail_detail;
    private Banner thumb_banner;
    private String product_id;
    private TextView product_detail_title;
    private AutoNextLineLinearlayout activity_product_detail_service;
    private LinearLayout activity_product_detail_service_ll;
    private TextView activity_product_detail_explain_tv;
    private LinearLayout activity_product_detail_explain;
    public String title;
    public TextView tv_cart_num;
    public TextView thumb_banner_indicator;
    private SpecBean specBean;
    /**
     * Holds the detail data's is_single_spec flag; optInt yields 0 when the key is absent.
     */
    public int is_single_spec;
    /**
     * Keeps the minimum price read at load time; unlike spec_price, SpecChangeEvent never changes
     * it.
     */
    public String spec_price_poster;
    /**
     * Banner images parsed from data.images; the same list is passed to the banner adapter and
     * both banner listeners.
     */
    public List<GoodsDetailBean.DataDTO.ImagesDTO> images_list;
    /**
     * Dynamic proxy over ActivityLauncher built in initView, so the cart navigation goes through
     * ActivityLauncherHandler rather than straight to startActivity.
     */
    private ActivityLauncher launchManagerService;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_product_detail;
    }

    /**
     * Tag list built in initView with a single entry.
     */
    private ArrayList<String> objects;

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpecChangeEvent specChangeEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so the TextViews can be updated
        // directly. Example: spec "Red,L" and num "2" display as "Red,L,2件".
        selectedEntities = specChangeEvent.selectedEntities;
        spec_price = specChangeEvent.price;
        spec_num = specChangeEvent.num;
        spec = specChangeEvent.spec;
        activity_product_detail_spec.setText(spec + "," + spec_num + "件");
        activity_product_detail_price.setText(spec_price);

    }

    @Override
    public void initData() {
        // The same product_id is reused later by the share request.
        product_id = getIntent().getStringExtra("product_id");
        // The detail and cart-count requests are independent; both are tagged with this activity.
        LoadingDataGet(product_id);
        LoadingDataGetCartIndex();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Each ActivityLauncher call on this proxy is routed to ActivityLauncherHandler, which
        // receives this activity twice.
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(getClassLoader(), new Class[]{ActivityLauncher.class}, new ActivityLauncherHandler(this, this));
        setTitle("");
        findViewById(R.id.activity_product_detail_share).setOnClickListener(this);
        findViewById(R.id.activity_product_detail_spec_parents).setOnClickListener(this);
        findViewById(R.id.activity_product_detail_to_index).setOnClickListener(this);
        findViewById(R.id.activity_product_detail_to_service).setOnClickListener(this);
        findViewById(R.id.activity_product_detail_to_cart).setOnClickListener(this);
        findViewById(R.id.activity_product_detail_addcart).setOnClickListener(this);
        findViewById(R.id.activity_product_detail_buy).setOnClickListener(this);
        activity_product_detail_spec = (TextView) findViewById(R.id.activity_product_detail_spec);
        activity_product_detail_price = findViewById(R.id.activity_product_detail_price);
        activity_product_detail_explain = findViewById(R.id.activity_product_detail_explain);
        activity_product_detail_explain_tv = findViewById(R.id.activity_product_detail_explain_tv);
        activity_product_detail_service = findViewById(R.id.activity_product_detail_service);
        activity_product_detail_service_ll = findViewById(R.id.activity_product_detail_service_ll);
        activity_product_detail_detail = findViewById(R.id.activity_product_detail_detail);
        product_detail_title = findViewById(R.id.activity_product_detail_title);
        objects = new ArrayList<>();
        objects.add("支持现金");
        TextView layout_titlebar_title = findViewById(R.id.layout_titlebar_title);
        NestedScrollView mNestedScrollView = findViewById(R.id.activity_product_detail_mNestedScrollView);
        LinearLayout layout_titlebar = findViewById(R.id.layout_titlebar);
        layout_titlebar_title.setText("商品详情");
        // Alpha 0 keeps the title invisible until scrolling raises it in setScrollColorBack.
        layout_titlebar_title.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));
        setScrollColorBack(mNestedScrollView, layout_titlebar, layout_titlebar_title);
        thumb_banner = findViewById(R.id.activity_product_detail_banner);
        thumb_banner_indicator = findViewById(R.id.activity_product_detail_banner_indicator);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes the banner as a square whose side is the screen width in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels);
        thumb_banner.setLayoutParams(params);
        tv_cart_num = findViewById(R.id.activity_product_detail_to_cart_num);
        statusLayoutManager = setLoading((FrameLayout) findViewById(R.id.activity_product_detail_loading));
        // The loading view stays up until something else switches the status layout.
        statusLayoutManager.showLoading();

    }


    @Override
    public void onClick(View v) {
        // One intent serves every branch; only the branches that navigate set its target class.
        Intent intent = new Intent();
        if (v.getId() == R.id.activity_product_detail_share) {
            LoadingDataShare(product_id);

        } else if (v.getId() == R.id.activity_product_detail_spec_parents) {
            // Dialog type 2 opens from the spec row, 0 from add-to-cart, 1 from buy-now.
            DiaLogSpec(2);

        } else if (v.getId() == R.id.activity_product_detail_to_index) {
            intent.setClass(this,MainActivity.class);
            // Opens MainActivity with the jump_home_key extra set to jump_home.
            intent.putExtra("jump_home_key","jump_home");
            startActivity(intent);

        } else if (v.getId() == R.id.activity_product_detail_to_service) {
            // When AppUtils.isLoggedIn(this) is false, the login screen opens with service=1 in the
            // "startactivity_data" bundle.
            if (AppUtils.isLoggedIn(this)){
                AppUtils.openKefu(this);
            }else {
                intent.setClass(this, AuthLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("service", 1);
                intent.putExtra("startactivity_data", bundle);
                startActivity(intent);
            }


        } else if (v.getId() == R.id.activity_product_detail_to_cart) {
            intent.setClass(this, CartActivity.class);
            // Passes an empty bundle under the same key the login path uses.
            intent.putExtra("startactivity_data", new Bundle());
            launchManagerService.startActivity(intent);

        } else if (v.getId() == R.id.activity_product_detail_addcart) {

            DiaLogSpec(0);


        } else if (v.getId() == R.id.activity_product_detail_buy) {
            DiaLogSpec(1);
        }
    }

    /**
     * One AttributeMember per spec dimension of the current choice; setUI appends the default
     * SKU's values and onMessageEvent replaces the whole list.
     */
    public List<AttributeMember> selectedEntities = new ArrayList<>();

    /**
     * 弹窗选择
     */
    private void DiaLogSpec(int dialog_type) {
        DebugLog.log("selectedEntities=" + selectedEntities.toString());
        // specBean stays null until setUI has run, so opening the dialog before the detail loads
        // passes null.
        SpecDialog dialog = SpecDialog.create(this, selectedEntities, specBean, dialog_type);
        // The image loader and select listener are attached after create, both bound to this
        // activity.
        dialog.imageLoader = new ProductDetailCallbacks(this);
        dialog.specSelectListener= new SpecSelectListener(this);
    }
    public final void GoodsShare(String share_title, String share_info, String share_url, String type) {
        // The share dialog gets type 1 plus the title, text and URL; posterSource is assigned
        // after show.
        ShareDialog shareDialog=new ShareDialog(1,this,type, share_title, share_info, share_url);
        shareDialog.show();
        shareDialog.posterSource= new ProductDetailDialogListener(this,type);
    }

    /**
     * Requires data to contain the arrays service_tags, images, sku_array and spec_group, since
     * their results are used without null checks.
     */
    public final void setUI(JSONObject jsonObject) {
        // Injects an inline style into every <img tag so images are capped at 100% width, then
        // loads the HTML with no base URL.
        String detail_img = jsonObject.optJSONObject("data").optString("detail_content")
                .replace("<img", "<img style=\"display:        ;max-width:100%;\"");
        activity_product_detail_detail.loadDataWithBaseURL(null, detail_img, "text/html",
                "UTF-8", null);
        JSONArray service_tags = jsonObject.optJSONObject("data").optJSONArray("service_tags");
        if (service_tags.length() > 0) {
            activity_product_detail_service_ll.setVisibility(View.VISIBLE);
            // Clearing first keeps a second setUI call from duplicating tags.
            activity_product_detail_service.removeAllViews();
            for (int i = 0; i < service_tags.length(); i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_product_detail_service, null);
                TextView line = v.findViewById(R.id.line_product_detail_service);
                TextView name = v.findViewById(R.id.tv_product_detail_service);
                name.setText(service_tags.optJSONObject(i).optString("name"));
                // The last tag hides its separator: with 3 tags, only the first two show one.
                if (i == service_tags.length() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                activity_product_detail_service.addView(v);
            }
        } else {
            activity_product_detail_service_ll.setVisibility(View.GONE);
        }
        title = jsonObject.optJSONObject("data").optString("name");
        // A match on the product name takes priority over the supplier code; a supplier other than
        // 1, 2 or 3 leaves the text as it was.
        if (title.contains("双兰斋")) {
            activity_product_detail_explain_tv.setText("本商品售后服务由松竹轩提供");
        } else {
            int jsonstr_supplier = jsonObject.optJSONObject("data").optInt("supplier");
            if (jsonstr_supplier == 1) {
                activity_product_detail_explain_tv.setText("本商品售后服务由青禾(自营)提供");
            } else if (jsonstr_supplier == 2) {
                activity_product_detail_explain_tv.setText("本商品售后服务由远山提供");
            } else if (jsonstr_supplier == 3) {
                activity_product_detail_explain_tv.setText("本商品售后服务由松竹轩提供");
            }
        }

        JSONArray images = jsonObject.optJSONObject("data").optJSONArray("images");
        // fastjson maps each image object onto ImagesDTO.
        images_list = JSON.parseArray(images.toString(), GoodsDetailBean.DataDTO.ImagesDTO.class);
        setBannerUI(images_list);
        spec_price_poster=jsonObject.optJSONObject("data").optString("min_shop_coin_price");
        is_single_spec = jsonObject.optJSONObject("data").optInt("is_single_spec");
        // spec_price starts at the minimum price, while the price TextView shows the default SKU's
        // price if one is marked.
        spec_price = jsonObject.optJSONObject("data").optString("min_shop_coin_price");
        product_detail_title.setText(title);
        JSONArray sku_array = jsonObject.optJSONObject("data").optJSONArray("sku_array");
        JSONArray spec_group = jsonObject.optJSONObject("data").optJSONArray("spec_group");

        List<SpecBean.SkuArrayDTO> sku_array_list = JSON.parseArray(sku_array.toString(), SpecBean.SkuArrayDTO.class);
        List<SpecBean.SpecGroupDTO> spec_group_list = JSON.parseArray(spec_group.toString(), SpecBean.SpecGroupDTO.class);

        //实例化规格信息对象
        specBean = new SpecBean();
        specBean.setSkuArray(sku_array_list);
        specBean.setSpecGroup(spec_group_list);
        // Only the first SKU marked as default is used; the break skips the rest.
        for (int i = 0; i < sku_array_list.size(); i++) {
            if (sku_array_list.get(i).isDefaultSelect()) {
                SpecBean.SkuArrayDTO skuArrayDTO = sku_array_list.get(i);
                String valuespath = skuArrayDTO.getSpecPathString();
                // Path ids and value labels are split on commas and paired by index. Example:
                // "11,23" with "Red,L" gives (0,"11","Red") and (1,"23","L"). Both lists must have
                // the same length.
                String[] valuespath_list = valuespath.split(",");
                String valuespathtxt = skuArrayDTO.getSpecValues();
                String[] valuespathtxt_list = valuespathtxt.split(",");
                // The default quantity is the SKU's minimum order quantity.
                spec_num = skuArrayDTO.getMinOrderQuantity() + "";
                //初始规格设定
                for (int j = 0; j < valuespath_list.length; j++) {
                    AttributeMember attributeMember = new AttributeMember(j, valuespath_list[j], valuespathtxt_list[j]);
                    selectedEntities.add(attributeMember);
                }
                activity_product_detail_spec.setText(skuArrayDTO.getSpecValues() + "," + skuArrayDTO.getMinOrderQuantity() + "件");
                activity_product_detail_price.setText(skuArrayDTO.getShopCoinPrice());
                break;
            }
        }
        status = jsonObject.optJSONObject("data").optInt("status");
        if (status == 2) {
            // For an off-shelf product, a dialog with one confirm button is shown and made
            // non-cancelable; its button listener is ProductDetailCallbacks.
            dialogStockout = new SingleButtonDialog(this, "您购买的商品已下架\n可以看看其他的商品", null, R.mipmap.shop_car_toast_icon, "确定");
            dialogStockout.listener = new ProductDetailCallbacks(this);
            dialogStockout.show();
            dialogStockout.setCancelable(false);
        }

    }


    /**
     * Created only when status is 2.
     */
    private SingleButtonDialog dialogStockout;


    /**
     * The load callback gets code 1 here and code 0 for the cart count, which tells the two
     * responses apart.
     */
    private void LoadingDataGet(String product_id) {
        //添加请求头参数
        HttpHeaders headers = new HttpHeaders();
        // The Authorization header is added only when AppUtils.isLoggedIn(this) is true, so the request also
        // runs without it.
        if (AppUtils.isLoggedIn(this)) {
            headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        }
        // Tagging with the activity lets OkGo cancel these requests by that tag.
        OkGo.<String>get("https://api.shop.example/client/v1/goods/detail/" + product_id)
                .tag(this)
                .headers(headers)
                .execute(new ProductDetailLoadCallback(this, 1));


    }

    private void LoadingDataGetCartIndex() {
        // Sends no query parameters.
        Map<String, String> params = new HashMap<>();
        //添加请求头参数
        HttpHeaders headers = new HttpHeaders();
        // Unlike the detail and share requests, this header is added with no AppUtils.isLoggedIn check.
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        OkGo.<String>get("https://api.shop.example/client/v1/cart/count")
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new ProductDetailLoadCallback(this, 0));

    }

    /**
     * ProductDetailResponseCallback is shared by three requests: code 1 here, 2 for add-to-cart, 0
     * for order pre-create.
     */
    private void LoadingDataShare(String product_id) {
        //添加请求头参数
        HttpHeaders headers = new HttpHeaders();
        if (AppUtils.isLoggedIn(this)) {
            headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        }

        OkGo.<String>get("https://api.shop.example/client/v1/goods/detail_share_info/" + product_id)
                .tag(this)
                .headers(headers)
                .execute(new ProductDetailResponseCallback(this,this, 1));

    }

    /**
     * Static entry point that lets outside code reach the private showImages.
     */
    public static void onBannerClick( ProductDetailActivity productDetailActivity,List data, Object o, int position) {
        productDetailActivity.showImages(data, o, position);
    }

    /**
     * Every element of data must be an ImagesDTO, or the cast throws; position selects the image
     * shown first.
     */
    private void showImages(List data, Object o, int position) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String image = ((GoodsDetailBean.DataDTO.ImagesDTO) data.get(i)).getImageUrl();
            imgs.add(image);

        }
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("image_path", imgs);
        // Opens the viewer without a transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);


    }

    /**
     * 加入购物车
     */
    public final void setAddCart(int sku_id, String quantity) {
        // Sends sku_id and quantity as form parameters; the token header is added with no login
        // check.
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", sku_id + "");
        params.put("quantity", quantity + "");
        DebugLog.log("上传数据" + params.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        OkGo.<String>post("https://api.shop.example/client/v1/cart/add")
                .tag(this)
                .params(params)
                .headers(headers)
                .execute(new ProductDetailResponseCallback(this,this, 2));
    }

    /**
     * 图片轮播
     */
    private void setBannerUI(List<GoodsDetailBean.DataDTO.ImagesDTO> images_list) {
        // The indicator starts at "1/N"; the page listener receives the image list to refresh it.
        thumb_banner_indicator.setText("1" + "/" + images_list.size());
        thumb_banner.addOnPageChangeListener(new NumberRangeData(this, images_list, 27));
        ProductBannerAdapter adapter = new ProductBannerAdapter(this, images_list);
        // Ties the banner to this activity's lifecycle.
        thumb_banner.setAdapter(adapter).addBannerLifecycleObserver(this);
        thumb_banner.setOnBannerListener (new BannerClickListener(this, images_list, 1));
    }


    /**
     * 立即下单
     */
    public final void setCartOrderCreate(int sku_id, int quantity) {
        // Wraps the single SKU in a one-item list; goods_json is that list's toString, so the
        // format depends on CartNumUpdateBean.toString. address_id is sent as "0".
        List<CartNumUpdateBean> goods = new ArrayList<>();
        CartNumUpdateBean cartNumUpdateBean = new CartNumUpdateBean(sku_id, quantity);
        goods.add(cartNumUpdateBean);
        Map<String, String> params = new HashMap<>();
        params.put("goods_json", goods.toString());
        params.put("address_id", "0");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/order/pre_create")
                .tag(this)
                .params(params)
                .headers(headers)
                .execute(new ProductDetailResponseCallback(this,this, 0));
    }


    /**
     * Created in initView by setLoading and public so other classes can switch its state.
     */
    public StatusLayoutManager statusLayoutManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 屏幕滑动事件
     */
    private void setScrollColorBack(NestedScrollView nestedScrollView, LinearLayout linearLayout, TextView textView) {// 监听滑动变化
        // Title bar background and title fade in over the first 85dp of scroll.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY滑动的距离
                if (scrollY < AppUtils.dpToPx(85.0F)) {
                    // 透明度随滑动距离在 85dp 内渐变
                    int a = (int) (((float) scrollY / (float) AppUtils.dpToPx(85.0F)) * 255.0F);
                    // Alpha grows linearly with scroll. Example: at 3x density 85dp is 255px, so
                    // scrollY 128 gives a = 128.
                    linearLayout.setBackgroundColor(Color.argb(a, 0xF7, 0xF7, 0xF7));
                    textView.setTextColor(Color.argb(a, 0x33, 0x33, 0x33));

                } else {
                    // Past 85dp the background is fully opaque; the title keeps the last alpha
                    // set.
                    linearLayout.setBackgroundColor(Color.argb(255, 0xF7, 0xF7, 0xF7));
                }
            }
        });

    }
}
