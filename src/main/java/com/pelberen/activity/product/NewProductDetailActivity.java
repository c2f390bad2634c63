/*
 * Shows an insurance product's detail page. initView binds the views and installs a scroll
 * listener, then initData records a statistics event and posts the product number to the detail
 * endpoint. The JSON reply fills the header texts and images, a noun-to-note map, the must-know
 * list, and five nested lists (price tiers, coverage of the chosen tier, claim steps, claim cases,
 * questions) through the show helpers. The price list shares index with its tap handler, and the
 * section heights measured while scrolling drive both the floating tab highlight and tab-tap
 * scrolling. Sharing and favourites read mDetailData, which stays null until a load succeeds.
 */
package com.pelberen.activity.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.product.model.ProductItem;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ScreenUtils;
import com.pelberen.utils.StatisticsUtil;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.ExpandableLayout;
import com.pelberen.view.ObservableScrollView;
import com.pelberen.view.dialog.DetailExplainDialog;
import com.pelberen.view.dialog.InsuranceTermsDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.mcxtzhang.nestlistview.NestFullListView;
import com.mcxtzhang.nestlistview.NestFullAdapter;
import com.mcxtzhang.nestlistview.NestFullViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProductDetailActivity extends BaseActivity {


    /**
     * Holds this activity so the anonymous callbacks and adapters can pass it as a Context without
     * writing NewProductDetailActivity.this.
     */
    private NewProductDetailActivity mContext;
    /**
     * Purchase-notes text from the bgb_note field; it stays empty until a detail load succeeds, so
     * tapping bgb_note before then opens the dialog with empty content.
     */
    private String str_bgb_note = "";
    /**
     * Maps each noun name from the reply to its note text; it is handed to keyword span building
     * and to the explain dialog. A duplicate name keeps the last note, since put overwrites the
     * earlier value.
     */
    HashMap<String, String> keysColor = new HashMap<>();

    @BindView(R.id.new_detail_thumb)
    ImageView newDetailThumb;
    @BindView(R.id.new_detail_comapany)
    TextView newDetailComapany;
    @BindView(R.id.new_detail_age)
    TextView newDetailAge;
    @BindView(R.id.new_detail_date)
    TextView newDetailDate;

    /**
     * Inline copy of the three section tabs; each of its tabs shares a switch case with the
     * matching tab in the floating bar.
     */
    @BindView(R.id.new_detail_suspension_center)
    LinearLayout new_detail_suspension_center;
    @BindView(R.id.new_detail_suspension_center_question)
    TextView new_detail_suspension_center_question;
    @BindView(R.id.new_detail_suspension_center_desc)
    TextView getNew_detail_suspension_center_desc;
    @BindView(R.id.new_detail_suspension_center_compensate)
    TextView new_detail_suspension_center_compensate;

    /**
     * Floating copy of the tabs, made visible by the scroll listener only once the offset passes
     * the coverage-detail block.
     */
    @BindView(R.id.new_detail_suspension_top)
    LinearLayout new_detail_suspension_top;
    @BindView(R.id.new_detail_suspension_top_question)
    TextView new_detail_suspension_top_question;
    @BindView(R.id.new_detail_suspension_top_desc)
    TextView new_detail_suspension_top_desc;
    @BindView(R.id.new_detail_suspension_top_compensate)
    TextView new_detail_suspension_top_compensate;

    /**
     * Its height minus the 55dp offset becomes height_question_size, the scroll offset from which
     * the questions tab is highlighted.
     */
    @BindView(R.id.height_question)
    LinearLayout height_question;
    /**
     * Its height minus the 55dp offset becomes height_compensate_size, the offset from which the
     * claims tab is highlighted.
     */
    @BindView(R.id.height_compensate)
    LinearLayout height_compensate;

    @BindView(R.id.rl_title_tv)
    TextView rlTitleTv;
    @BindView(R.id.rl_title_right_collect)
    ImageView rl_title_right_collect;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.mObservableScrollView)
    ObservableScrollView mObservableScrollView;

    //价格列表
    @BindView(R.id.new_detail_price_list)
    NestFullListView new_detail_price_list;
    @BindView(R.id.new_detail_price)
    TextView new_detail_price;
    //详细保额
    @BindView(R.id.new_detail_insurance_list)
    NestFullListView new_detail_insurance_list;
    //保障详情
    @BindView(R.id.new_detail_thumb_desc)
    ImageView new_detail_thumb_desc;
    @BindView(R.id.new_detail_height_content)
    LinearLayout new_detail_height_content;
    //理赔流程
    @BindView(R.id.compensate_list)
    NestFullListView compensate_list;
    //理赔案例
    @BindView(R.id.demo_list)
    NestFullListView demo_list;
    @BindView(R.id.demo_name)
    TextView demo_name;
    @BindView(R.id.demo_time)
    TextView demo_time;
    @BindView(R.id.demo_reason)
    TextView demo_reason;
    @BindView(R.id.demo_result)
    TextView demo_result;
    //保险问题
    @BindView(R.id.question_list)
    NestFullListView question_list;

    /**
     * Picks the favourite request field and the reply field that is read: 1 sends pro_id and reads
     * data.status, while 0 and 2 send bx_id and read the top-level fav_status.
     */
    private int type = 0;
    /**
     * Recomputed on every scroll event; it is 0 until the first one, so tapping the questions tab
     * before any scrolling scrolls to the top.
     */
    private int height_question_size;//存放问题位置
    /**
     * Height of the coverage-detail block; it is both the offset above which the floating tabs
     * appear and the scroll target of the coverage tab.
     */
    private int height_desc;//保障详情
    /**
     * Written only after a coverage row is toggled, and logged there.
     */
    private int height_desc1;//保障详情
    /**
     * Same 55dp offset and per-scroll recompute as height_question_size; also 0 until the first
     * scroll.
     */
    private int height_compensate_size;//存放理赔位置
    /**
     * Terms items for the must_know dialog; null until the reply is parsed, which is what the
     * must_know case checks before opening the dialog.
     */
    private List<ProductItem> mList_must_know;

    /**
     * Position of the selected price tier; its start value 0 matches the first tier, whose price
     * and coverage are shown right after loading.
     */
    private int index = 0;
    private DetailExplainDialog detailExplainDialog;
    /**
     * Read from the product_number intent extra in initView; sent as pro_num and compared when the
     * collect icon is tapped.
     */
    private String mProductNumber;
    /**
     * The reply's share object rather than the whole data object; the title bar, sharing and
     * favourites all read from it, and null means nothing has loaded yet.
     */
    private JSONObject mDetailData;

    /**
     * Paints one floating tab in color_toolbar and the other two in gray_333333: 0 questions, 1
     * coverage details, 2 claims. Any other value leaves all colours unchanged.
     */
    private void setColor(int type) {
        switch (type) {
            case 0:
                new_detail_suspension_top_question.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                new_detail_suspension_top_desc.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                new_detail_suspension_top_compensate.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                break;
            case 1:
                new_detail_suspension_top_question.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                new_detail_suspension_top_desc.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                new_detail_suspension_top_compensate.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                break;
            case 2:
                new_detail_suspension_top_question.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                new_detail_suspension_top_desc.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                new_detail_suspension_top_compensate.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                break;
        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, since binding looks the annotated views
        // up in it.
        setContentView(R.layout.activity_new_product_detail);
        ButterKnife.bind(this);

        mContext = this;

        mProductNumber = getIntent().getStringExtra("product_number");

        detailExplainDialog = new DetailExplainDialog(mContext);

        // 55dp converted to pixels; subtracted from the questions and claims block heights to get
        // their thresholds.
        int dp = ScreenUtils.dipToPx(this, 55.0F);

        // Heights are measured again on each event, so expanding coverage rows moves the
        // thresholds. Example with dp 110px, content 800, claims block 1500, questions block 2500:
        // thresholds 800, 1390 and 2390; y 500 hides the bar, y 900 highlights coverage, y 1400
        // claims, y 2400 questions.
        mObservableScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                height_desc = new_detail_height_content.getHeight();
                height_question_size = height_question.getHeight() - dp;
                height_compensate_size = height_compensate.getHeight() - dp;
                // At or below the coverage height the floating bar is hidden and the highlight is
                // left as it was.
                if (y > height_desc) {
                    new_detail_suspension_top.setVisibility(View.VISIBLE);
                    // Bands are tried in order coverage, claims, questions; an offset that fits
                    // none of them keeps the current highlight.
                    if (height_desc <= y && y < height_compensate_size) {
                        setColor(1);
                    } else if (height_compensate_size <= y && y < height_question_size) {
                        setColor(2);
                    } else if (y >= height_question_size) {
                        setColor(0);
                    }
                } else {
                    new_detail_suspension_top.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void initData() {
        // Records statistics event 1 before the request is sent.
        StatisticsUtil.recordEvent(mContext, 1);
        getDetailData();

    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("pro_num", mProductNumber);
        // Only a successful call with status 1000 changes the page; a failed call or any other
        // status leaves the defaults in place.
        HttpUtils.post("http://api.devhost.example/V7_5/NewProduct/get_pro_detail", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("status") == 1000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Both image objects are read for their url field and loaded into the
                            // header and coverage-detail image views.
                            String product_img = data.optJSONObject("product_img").optString("url");
                            String new_detail_img = data.optJSONObject("new_detail_img").optString("url");
                            JSONArray price = data.optJSONArray("price");
                            JSONObject claim_case = data.optJSONObject("claim_case");
                            claim_case.optJSONObject("peopleData");
                            // Kept in a field for later taps; the title bar text comes from its
                            // name field.
                            mDetailData = data.optJSONObject("share");
                            JSONArray claim_desc = claim_case.optJSONArray("claimDesc");
                            JSONArray noun = data.optJSONArray("noun");
                            JSONArray claim_process = data.optJSONArray("claim_process");
                            JSONArray problem = data.optJSONArray("problem");
                            JSONArray must_know = data.optJSONArray("must_know");
                            String com_name = data.optString("com_name");
                            String age = data.optString("age");
                            String day_count = data.optString("day_count");
                            // Stored for the bgb_note dialog, which reads it when tapped.
                            str_bgb_note = data.optString("bgb_note");
                            rlTitleTv.setText(mDetailData.optString("name"));
                            newDetailComapany.setText(com_name);
                            newDetailAge.setText(age);
                            newDetailDate.setText(day_count);
                            ImageLoader.load(mContext, product_img, newDetailThumb);
                            ImageLoader.load(mContext, new_detail_img, new_detail_thumb_desc);
                            // Filled before any show helper runs, so the map already holds every
                            // noun when the adapters build keyword spans from it.
                            for (int i = 0; i < noun.length(); i++) {
                                JSONObject obj = noun.optJSONObject(i);
                                keysColor.put(obj.optString("name"), obj.optString("note"));
                            }
                            // Each terms item keeps id, name and url for the must_know dialog.
                            mList_must_know = new ArrayList<>();
                            for (int i = 0; i < must_know.length(); i++) {
                                JSONObject obj = must_know.optJSONObject(i);
                                mList_must_know.add(new ProductItem(obj.optString("id"), obj.optString("name"), obj.optString("url")));
                            }

                            // The first tier's price plus " 元" becomes the large price label,
                            // matching the index 0 highlight; for example a price of 99 shows as
                            // "99 元".
                            SpannableString span = StringUtils2.buildPriceSpan(price.optJSONObject(0).optString("price") + " 元", 40);
                            new_detail_price.setText(span);

                            //价格
                            List<ProductItem> items = new ArrayList<>();
                            // Each tier button needs only its price, but the whole array goes
                            // along so a tap can read the tapped tier's detail.
                            for (int i = 0; i < price.length(); i++) {
                                JSONObject obj = price.optJSONObject(i);
                                items.add(new ProductItem(obj.optString("price")));
                            }
                            showInsurePrice(items, new_detail_price_list, price);

                            //保额信息
                            JSONArray detail = price.optJSONObject(0).optJSONArray("detail");
                            List<ProductItem> detailItem = new ArrayList<>();
                            for (int i = 0; i < detail.length(); i++) {
                                JSONObject object1 = detail.optJSONObject(i);
                                detailItem.add(new ProductItem(object1.optString("key"),object1.optString("value"),object1.optString("desc_note"),false, 0));
                            }

                            showInsureDetail(detailItem, new_detail_insurance_list);

                            //理赔流程
                            List<ProductItem> listCompensate = new ArrayList<>();
                            // Each claim step keeps left, title and desc; the title gets keyword
                            // spans when bound.
                            for (int i = 0; i < claim_process.length(); i++) {
                                JSONObject obj = claim_process.optJSONObject(i);
                                listCompensate.add(new ProductItem(obj.optString("left"), obj.optString("title"), obj.optString("desc")));
                            }
                            showCompensate(listCompensate, compensate_list);

                            //理赔案例
                            List<ProductItem> listDemo = new ArrayList<>();
                            // Cases come from claim_case.claimDesc, each with left and desc.
                            for (int i = 0; i < claim_desc.length(); i++) {
                                JSONObject obj = claim_desc.optJSONObject(i);
                                listDemo.add(new ProductItem(obj.optString("left"), obj.optString("desc")));
                            }
                            showDemo(listDemo, demo_list);


                            //理赔问题
                            List<ProductItem> listQuestion = new ArrayList<>();
                            // Each question keeps subject and answer.
                            for (int i = 0; i < problem.length(); i++) {
                                JSONObject obj = problem.optJSONObject(i);
                                listQuestion.add(new ProductItem(obj.optString("subject"), obj.optString("answer")));
                            }
                            showQuestion(listQuestion, question_list);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is printed and leaves the page as it was.
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Binds one button per price tier and handles taps; list and data must hold the same tiers in
     * the same order, because a tap position indexes both.
     */
    private void showInsurePrice(final List<ProductItem> list, final NestFullListView new_detail_price_list, final JSONArray data) {
        new_detail_price_list.setAdapter(new NestFullAdapter<ProductItem>(R.layout.item_new_productdetail_price, list) {
            @Override
            public void a(int position, final ProductItem productItem, NestFullViewHolder viewHolder) {
                final TextView textView = (TextView) viewHolder.getView(R.id.price_tv);
                // Example: price 99 shows as "经典版", a line break, then "99元起".
                textView.setText("经典版\n" + productItem.getFirst() + "元起");
                // Only the tier at index gets white text on the blue drawable; every other tier is
                // grey on the white drawable.
                if (index == position) {
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.white_ffffff));
                    textView.setBackgroundResource(R.drawable.new_detail_price_blue);
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.gray_333333));
                    textView.setBackgroundResource(R.drawable.new_detail_price_white);
                }
            }
        });
        new_detail_price_list.setOnItemClickListener(new NestFullListView.a() {
            @Override
            public void a(NestFullListView parent, View view, int position) {
                // The tapped position becomes the selected tier before the price label and
                // coverage list are rebuilt below.
                index = position;
                new_detail_price_list.a();

                // Same price label format as the initial load, now from the tapped tier.
                SpannableString span = StringUtils2.buildPriceSpan(data.optJSONObject(position).optString("price") + " 元", 40);
                new_detail_price.setText(span);


                //保额信息
                JSONArray detail = data.optJSONObject(position).optJSONArray("detail");
                List<ProductItem> detailItem = new ArrayList<>();
                for (int i = 0; i < detail.length(); i++) {
                    JSONObject object1 = detail.optJSONObject(i);
                    detailItem.add(new ProductItem(object1.optString("key"),object1.optString("value"),object1.optString("desc_note"),false, 0));
                }
                showInsureDetail(detailItem, new_detail_insurance_list);
            }
        });

    }

    /**
     * Binds one coverage row per item, each with a title, an amount and an expandable description.
     */
    private void showInsureDetail(final List<ProductItem> list, NestFullListView new_detail_insurance_list) {
        new_detail_insurance_list.setAdapter(new NestFullAdapter<ProductItem>(R.layout.item_new_productdetail_insuredetail, list) {
            @Override
            public void a(final int position, final ProductItem productItem, final NestFullViewHolder viewHolder) {
                // Allocated afresh on every bind with all values false, so each row is bound
                // collapsed whatever taps came before.
                final boolean[] expanded = new boolean[list.size()];
                viewHolder.a(R.id.item_new_productdetail_insuredetail_title, productItem.getFirst());
                viewHolder.a(R.id.item_new_productdetail_insuredetail_price, productItem.getSecond());
                final ImageView ivOpen = (ImageView) viewHolder.getView(R.id.item_new_productdetail_insuredetail_arrow);
                LinearLayout llOpen = (LinearLayout) viewHolder.getView(R.id.item_new_productdetail_insuredetail_open);
                final ExpandableLayout expandLayout = (ExpandableLayout) viewHolder.getView(R.id.item_new_productdetail_insuredetail_content_ll);
                // llOpen is set as the collapsed edge view, and expanding and collapsing both run
                // with scrolling enabled.
                expandLayout.setCollapsedEdgeView(llOpen);
                expandLayout.setExpandWithScroll(true);
                expandLayout.setCollapseWithScroll(true);
                //设置默认状态 关闭详情
                expandLayout.setCollapsed(!expanded[position]);

                TextView textView = (TextView) viewHolder.getView(R.id.item_new_productdetail_insuredetail_content);
                // The description gets keyword spans from keysColor, linked to the explain dialog;
                // LinkMovementMethod is what lets clickable spans in a TextView respond to taps.
                textView.setText(StringUtils2.buildKeywordSpan(productItem.getThird(), keysColor, detailExplainDialog));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.a(R.id.item_new_productdetail_insuredetail_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新数据
                        expanded[position] = !expanded[position];
                        expandLayout.toggle();
                        height_desc1 = new_detail_height_content.getHeight();
                        com.orhanobut.logger.Logger.e("" + height_desc1);
                    }
                });
            }
        });
    }

    /**
     * Binds the claim steps as a vertical flow with a connector between steps.
     */
    private void showCompensate(final List<ProductItem> list, NestFullListView compensate_list) {
        compensate_list.setAdapter(new NestFullAdapter<ProductItem>(R.layout.item_new_detail_compensate, list) {
            @Override
            public void a(final int position, final ProductItem productItem, NestFullViewHolder viewHolder) {
                viewHolder.a(R.id.compensate_left, productItem.getFirst());
                viewHolder.a(R.id.compensate_desc, productItem.getThird());
                ImageView compensate_arrow = (ImageView) viewHolder.getView(R.id.compensate_arrow);
                TextView dotted_line = (TextView) viewHolder.getView(R.id.dotted_line);
                TextView compensate_title = (TextView) viewHolder.getView(R.id.compensate_title);
                // Step titles get the same keyword spans and movement method as coverage
                // descriptions.
                compensate_title.setText(StringUtils2.buildKeywordSpan(productItem.getSecond(), keysColor, detailExplainDialog));
                compensate_title.setMovementMethod(LinkMovementMethod.getInstance());
                // Only the last step hides its dotted line and arrow; INVISIBLE keeps their space
                // so rows stay aligned. With 4 steps, positions 0 to 2 show the connector and
                // position 3 does not.
                if (position == list.size() - 1) {
                    dotted_line.setVisibility(View.INVISIBLE);
                    compensate_arrow.setVisibility(View.INVISIBLE);
                } else {
                    dotted_line.setVisibility(View.VISIBLE);
                    compensate_arrow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds each claim case as a left label and a content text.
     */
    private void showDemo(List<ProductItem> listDemo, NestFullListView demo_list) {
        demo_list.setAdapter(new NestFullAdapter<ProductItem>(R.layout.item_new_detail_demo, listDemo) {
            @Override
            public void a(int position, ProductItem productItem, NestFullViewHolder viewHolder) {
                viewHolder.a(R.id.demo_left, productItem.getFirst());
                viewHolder.a(R.id.demo_content, productItem.getSecond());
            }
        });
    }

    /**
     * Binds each question as a subject and an answer.
     */
    private void showQuestion(List<ProductItem> listQuestion, NestFullListView question_list) {
        question_list.setAdapter(new NestFullAdapter<ProductItem>(R.layout.item_new_detail_question, listQuestion) {
            @Override
            public void a(int position, ProductItem productItem, NestFullViewHolder viewHolder) {
                viewHolder.a(R.id.question_subject, productItem.getFirst());
                viewHolder.a(R.id.question_answer, productItem.getSecond());
            }
        });
    }

    /**
     * One handler for every id in the annotation; each inline tab and its floating copy fall into
     * the same case.
     */
    @OnClick({R.id.bgb_note, R.id.rl_title_left_back, R.id.rl_title_right_collect, R.id.submit, R.id.rl_title_right_service, R.id.rl_title_right_share, R.id.new_detail_suspension_top_desc, R.id.new_detail_suspension_top_compensate, R.id.new_detail_suspension_top_question, R.id.new_detail_suspension_center_desc, R.id.new_detail_suspension_center_compensate, R.id.new_detail_suspension_center_question, R.id.must_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left_back:
                // The back icon goes through onBackPressed, so it behaves like the system back
                // key.
                onBackPressed();
                break;
            case R.id.submit:
                // The submit button only shows a toast.
                ToastUtils.show("立即投保");
                break;
            case R.id.rl_title_right_collect:
                // Product number "200002" sends the collect request to the check_order endpoint;
                // every other product uses fav_edit.
                if (mProductNumber.equals("200002")) {
                    favoriteAction("http://newapi.apphost.example/v7_9/AssembleIsu/check_order");
                } else {
                    favoriteAction("http://newapi.apphost.example/v7_9/userfav/fav_edit");
                }
                break;
            case R.id.new_detail_suspension_center_question:
            case R.id.new_detail_suspension_top_question:
                // Scrolls to the threshold stored by the last scroll event and sets the highlight
                // directly.
                mObservableScrollView.scrollTo(0, height_question_size);
                setColor(0);
                break;
            case R.id.new_detail_suspension_center_desc:
            case R.id.new_detail_suspension_top_desc:
                mObservableScrollView.scrollTo(0, height_desc);
                setColor(1);
                break;
            case R.id.new_detail_suspension_center_compensate:
            case R.id.new_detail_suspension_top_compensate:
                mObservableScrollView.scrollTo(0, height_compensate_size);
                setColor(2);
                break;
            case R.id.rl_title_right_service:
                // Opens the consult screen, then logs the Customer_service analytics event.
                ConsultUtils.startConsult(this, "YOUR_CUSTOMER_SERVICE_ID");
                MobclickAgent.onEvent(mContext, "Customer_service");
                break;
            case R.id.rl_title_right_share:
                showOneKeyShare();
                break;

            case R.id.must_know:
                // Does nothing until the reply has been parsed.
                if (mList_must_know != null) {
                    InsuranceTermsDialog insuranceTermsDialog = new InsuranceTermsDialog(mContext);
                    insuranceTermsDialog.show();
                    insuranceTermsDialog.setTitle("保险条款");
                    insuranceTermsDialog.setData(mList_must_know);
                }
                break;

            case R.id.bgb_note:
                // The dialog gets the bgb_note text together with keysColor.
                detailExplainDialog.show();
                detailExplainDialog.setTitle("投保须知");
                detailExplainDialog.setContent(str_bgb_note, keysColor);
                break;
        }
    }

    /**
     * Rotates the arrow from 0 to 180 degrees about its own centre in 100 ms; setFillAfter keeps
     * the final angle once the animation ends.
     */
    private void animationIvOpen(ImageView ivOpen) {
        //向下的箭头向上旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        ivOpen.startAnimation(rotateAnimation);
    }

    /**
     * The reverse turn, 180 back to 0 degrees, with the same pivot, duration and fill rule.
     */
    private void animationIvClose(ImageView ivOpen) {
        //向上的箭头向下旋转
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        ivOpen.startAnimation(rotateAnimation);

    }

    // 详情页分享
    private void showOneKeyShare() {

        // Without loaded share data only a toast is shown.
        if (mDetailData == null) {
            ToastUtils.show("暂未获取到数据");
        } else {
            String title = mDetailData.optString("name");
            // Falls back to a fixed description when share_desc is empty.
            String desc = "后台未添加描述";
            if (!StringUtils2.isEmpty(mDetailData.optString("share_desc"))) {
                desc = mDetailData.optString("share_desc");
            }

            String url = mDetailData.optString("share");
            // A value containing "http" is used as is; any other is prefixed with the CDN base, so
            // "img/a.png" becomes that base followed by "img/a.png".
            String string_img = mDetailData.optString("share_img").contains("http") ? mDetailData.optString("share_img") : "http://cdn.apphost.example/" + mDetailData.optString("share_img");

            UMImage image;
            // An empty share_img uses the bundled img_share drawable as the share image instead of
            // a URL.
            if (!StringUtils2.isEmpty(mDetailData.optString("share_img"))) {
                image = new UMImage(this, string_img);
            } else {
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
                image = new UMImage(this, mBitmap);
            }
            SHARE_MEDIA[] shareList = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
            // Passes title, share link, image, description and the three listed targets to the
            // shared dialog instance.
            ShareDialog.getInstance().show(this, title, url, image, desc, shareList, true);
        }
    }

    //详情页面收藏
    private void favoriteAction(String bUrl) {
        // Without loaded share data the request is not sent; without a stored enstr the user is
        // sent to SMS login instead.
        if (mDetailData == null) {
            ToastUtils.show("暂未获取到数据");
        } else {
            String enstr = UserStore.getEnstr(mContext);
            if (StringUtils2.isEmpty(enstr)) {
                ToastUtils.show("请登录后收藏");
                startActivity(new Intent(mContext, LoginSmsActivity.class));
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("enstr", enstr);
                // The product id from the share object goes under pro_id or bx_id depending on
                // type.
                if (type == 1) {
                    map.put("pro_id", mDetailData.optString("id"));
                } else {
                    map.put("bx_id", mDetailData.optString("id"));
                }

                HttpUtils.post(bUrl, new DataCallback() {
                    @Override
                    public void dataCallback(Object object, boolean isSuccess) {
                        // Logs the raw reply before checking success.
                        com.orhanobut.logger.Logger.e("收藏" + object.toString());
                        if (isSuccess) {
                            try {
                                JSONObject json = new JSONObject((String) object);
                                if (json.optInt("status") == 1000) {
                                    JSONObject dataObject = json.optJSONObject("data");
                                    int status = 0;
                                    // Type 1 parses data.status as an int; types 0 and 2 read
                                    // fav_status from the top level; any other type keeps status
                                    // 0.
                                    switch (type) {
                                        case 0:
                                        case 2:
                                            status = json.optInt("fav_status");
                                            break;
                                        case 1:
                                            status = Integer.parseInt(dataObject.optString("status"));
                                            break;
                                    }
                                    // Status 1 shows the collected icon, 2 the uncollected one;
                                    // any other value leaves the icon and shows no toast.
                                    if (status == 1) {
                                        rl_title_right_collect.setImageResource(R.drawable.new_product_collect);
                                        ToastUtils.show("收藏成功");
                                    } else if (status == 2) {
                                        rl_title_right_collect.setImageResource(R.drawable.new_product_uncollect);
                                        ToastUtils.show("已取消收藏");
                                    }
                                } else {
                                    // A non-1000 reply shows its data field as the message.
                                    ToastUtils.show(json.optString("data") + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed call shows a network error toast.
                            ToastUtils.show("网络连接错误");
                        }
                    }
                }, map);
            }
        }
    }
}
