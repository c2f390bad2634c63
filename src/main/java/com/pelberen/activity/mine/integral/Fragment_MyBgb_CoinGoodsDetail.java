/*
 * Shows one points-shop product and lets the user redeem it. The goods id comes in through
 * newInstance's arguments and is read in onCreate. initData then sends it to the detail endpoint,
 * after initView has bound the views. The response fills in the title, images, price and
 * description blocks, and it decides whether the action button starts an exchange or opens the
 * task screen. Redeeming goes through a confirmation dialog, then an optional input dialog driven
 * by the product's first extra parameter, and then PostData posts the order. goods_integral,
 * isduihuan and ext_params are written by the detail response and read by the click handler, so a
 * tap before the load finishes sees their default values.
 */
package com.pelberen.activity.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.minecoins.MyBgbCoinsGoodsDetail;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MyBgb_CoinGoodsDetail extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Goods id from the arguments bundle; it is sent as "id" to the detail request and as "pro_id"
     * to the order request.
     */
    private int mParam1;
    private FragmentActivity mContext;
    private String goods_integral;
    private ChooseButtonDialog msg_choose_button;
    private String name;
    private boolean isduihuan;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; between those calls
     * the bound view fields are non-null.
     */
    Unbinder unbinder;
    @BindView(R.id.my_coins_goodsdetail_thumb)
    ImageView myCoinsGoodsdetailThumb;
    @BindView(R.id.my_coins_goodsdetail_title)
    TextView myCoinsGoodsdetailTitle;
    @BindView(R.id.my_coins_goodsdetail_takecoins)
    TextView myCoinsGoodsdetailTakecoins;
    @BindView(R.id.content)
    LinearLayout detailcontnet;
    @BindView(R.id.my_coins_goodsdetail_num)
    TextView myCoinsGoodsdetailNum;
    @BindView(R.id.load_error_icon)
    ImageView loadErrorIcon;
    @BindView(R.id.load_error_tv)
    TextView loadErrorTv;
    @BindView(R.id.load_error_bt)
    TextView loadErrorBt;
    @BindView(R.id.load_error_ll)
    LinearLayout loadErrorLl;

    @BindView(R.id.ll_goods_detail)
    LinearLayout llGoodsDetail;
    @BindView(R.id.iv_goods_detail)
    ImageView imageGoodsDetail;

    /**
     * Extra inputs the product needs before ordering; only element 0 is ever read, and the field
     * stays null until a detail load succeeds.
     */
    private List<MyBgbCoinsGoodsDetail.DataBean.ProductBean.ExtParamsBean> ext_params = null;

    /**
     * The id goes into the arguments Bundle rather than a field, so it is still available when the
     * system re-creates the fragment.
     */
    public static Fragment_MyBgb_CoinGoodsDetail newInstance(int param1) {
        Fragment_MyBgb_CoinGoodsDetail fragment = new Fragment_MyBgb_CoinGoodsDetail();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }

    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_bgb_coin_goods_detail;
    }

    @Override
    public void initView(View contentview) {
        unbinder = ButterKnife.bind(this, contentview);
        mContext = getActivity();
    }

    @Override
    public void initData() {
        RequestData(mParam1+"");
    }

    //加载商品详情
    private void RequestData(String goods_id) {
        // Each outcome of the callback dismisses this dialog as its first step.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("id", goods_id);//商品ID
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(getActivity()));
        HttpUtils.post("https://api.points-shop.example/v9_6/IntegralGoods/detail", (data, issuccess) -> {
            dismissLoadingDialog();
            // unbind sets every bound view to null, so a response that arrives after onDestroyView
            // stops here and touches no views.
            if (loadErrorLl == null) {
                return;
            }
            loadErrorLl.setVisibility(View.GONE);
            if (issuccess) {
                try {
                    JSONObject dataobject = new JSONObject((String) data);
                    Logger.d("商品详情", (String) data);
                    // 1000 is the success status in both requests; any other status shows the
                    // "data" string as a toast and finishes the host activity.
                    if(dataobject.optInt("status") == 1000){
                        MyBgbCoinsGoodsDetail mydata = GsonUtils.getInstance().getGson().fromJson((String) data, MyBgbCoinsGoodsDetail.class);
                        if(mydata.getData()!=null){
                            String user_integral = mydata.getData().getUser_integral();//用户积分
                            goods_integral = mydata.getData().getProduct().getGoods_integral();//商品积分
                            // Both values must be decimal integer strings; for example, a balance
                            // of 500 against a price of 300 enables exchange, 300 against 300 also
                            // enables it, and 200 against 300 shows the shortage text so a tap
                            // opens the task screen.
                            if(Integer.parseInt(user_integral)>=Integer.parseInt(goods_integral)){
                                isduihuan = true;//积分可以兑换商品
                                myCoinsGoodsdetailTakecoins.setText("兑换");
                            }else{
                                isduihuan = false;//积分不够兑换商品
                                myCoinsGoodsdetailTakecoins.setText("星贝币不足，赚点再来吧!");
                            }
                            ImageLoader.displayImage(mContext, mydata.getData().getProduct().getDetail_img_path(), myCoinsGoodsdetailThumb);
                            name = mydata.getData().getProduct().getName();
                            myCoinsGoodsdetailTitle.setText(name);
                            myCoinsGoodsdetailNum.setText(goods_integral+"星贝币");

                            String skuimg = mydata.getData().getProduct().getDetail_img();
                            // The detail image block is shown only for a non-empty path; otherwise
                            // it keeps its layout visibility.
                            if(!StringUtils.isEmpty(skuimg)){
                                llGoodsDetail.setVisibility(View.VISIBLE);
                                ImageLoader.displayImage(mContext, mydata.getData().getProduct().getDetail_img(), imageGoodsDetail);
                            }

                            List<MyBgbCoinsGoodsDetail.DataBean.ProductBean.DetailTextBean> integrals_description = mydata.getData().getProduct().getDetail_text();
                            initContent(integrals_description);
                            // Saved for onViewClicked, which picks the input dialog from its first
                            // entry.
                            ext_params = mydata.getData().getProduct().getExt_params();
                        }
                    }else{
                        ToastUtils.showToast(dataobject.optString("data")+"");
                        mContext.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A network failure shows the error panel, and its button calls RequestData again
                // through onViewClicked.
                loadErrorLl.setVisibility(View.VISIBLE);
                loadErrorBt.setVisibility(View.VISIBLE);
                loadErrorTv.setText("网络连接错误");
            }
        }, params);
    }

    private void initContent(List<MyBgbCoinsGoodsDetail.DataBean.ProductBean.DetailTextBean> integrals_description) {
        // Clearing first means a reload after a retry replaces the description rows instead of
        // adding duplicates.
        detailcontnet.removeAllViews();
        for (int i = 0; i < integrals_description.size(); i++) {
            // One title-and-paragraph row is inflated per description entry; each entry's red_list
            // marks which parts of its paragraph turn red.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_bgb_coin_goods_detail_content, null);
            TextView title = inflate.findViewById(R.id.title);
            TextView paragraph = inflate.findViewById(R.id.paragraph);
            title.setText(integrals_description.get(i).getTitle());
            SpannableString spannableString = matcherSearchText(Color.RED,
                    integrals_description.get(i).getParagraph(),
                    integrals_description.get(i).getRed_list());
            Logger.d("商城"+spannableString);
            paragraph.setText(spannableString);
            detailcontnet.addView(inflate);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call all bound views are null, which is why the pending callbacks check
        // loadErrorLl.
        unbinder.unbind();
    }


    @OnClick({R.id.my_coins_goodsdetail_takecoins, R.id.load_error_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_coins_goodsdetail_takecoins:
                // isduihuan is false both when the balance is short and before the detail has
                // loaded, so either case opens the task screen.
                if(isduihuan){
                    msg_choose_button = new ChooseButtonDialog(mContext);
                    msg_choose_button.show(1, "确认", "确认使用" + "" + goods_integral + "星贝币兑换？");
                    msg_choose_button.setConfirmCallback(() -> {
                        // When extra inputs exist, the confirmation closes and a mode-3 input
                        // dialog prompts with the first entry's placeholder.
                        if (ext_params != null && ext_params.size() > 0) {
                            msg_choose_button.dismiss();
                            // This local shadows the field; the input dialog is handed to PostData
                            // so it can be dismissed once the order succeeds.
                            ChooseButtonDialog msg_choose_button = new ChooseButtonDialog(mContext);
                            msg_choose_button.show(3, ext_params.get(0).getPlaceholder(), null);
                            msg_choose_button.setInputCallback(text -> {
                                // The placeholder decides which parameter gets the typed text: the
                                // phone placeholder fills tel and the other literal fills
                                // fuel_card, while any other placeholder sends no request.
                                if (ext_params.get(0).getPlaceholder().equals(ChooseButtonDialog.PHONE_PLACEHOLDER)) {
                                    PostData(mParam1 + "", text, "", msg_choose_button);
                                } else if (ext_params.get(0).getPlaceholder().equals("请输入加油卡卡号")) {
                                    PostData(mParam1 + "", "", text, msg_choose_button);
                                }
                            });
                        } else {
                            // With no extra inputs, both optional fields go out empty and the
                            // confirmation dialog itself is passed for dismissal.
                            PostData(mParam1 + "", "", "", msg_choose_button);
                        }
                    });
                }else{
                    startActivity(new Intent(getActivity(), BgbDoTaskActivity.class));
                }
                break;
            case R.id.load_error_bt:
                RequestData(mParam1+"");
                break;
        }
    }

    /**
     * 兑换积分
     */
    private void PostData(String goods_id, String tel, String gasCard, ChooseButtonDialog msg_choose_button) {
        // tel and fuel_card are always sent, as empty strings when the product does not use them.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("pro_id", goods_id);
        params.put("platform", "2");
        params.put("tel", tel);
        params.put("fuel_card", gasCard);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(getActivity()));
        Logger.d(params.toString());
        HttpUtils.post("https://api.points-shop.example/v9_6/IntegralGoodsOrder/add", (data, issuccess) -> {
            dismissLoadingDialog();
            Logger.d("兑换物品", (String) data);
            if (issuccess) {//请求成功
                try {
                    JSONObject dataobject = new JSONObject((String) data);
                    // On success a mode-4 dialog is shown and stored in the field; on any other
                    // status the passed dialog stays open and the server message is toasted.
                    if(dataobject.optInt("status") == 1000){
                        this.msg_choose_button = new ChooseButtonDialog(mContext);
                        this.msg_choose_button.show(4, "", null);
                        // This names the parameter, meaning the confirmation or input dialog that
                        // started the order, not the field assigned just above.
                        msg_choose_button.dismiss();
                    }else{
                        ToastUtils.showToast(""+dataobject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {//请求失败
                ToastUtils.showErrorToast("网络连接错误");
            }
        }, params);
    }



    /**
     * 根据关键词不同颜色匹配
     */
    public static SpannableString matcherSearchText(int color, String text, String keywords){
        if(keywords != null && !keywords.equals("")){
            SpannableString sp = new SpannableString(text);
            Pattern p = Pattern.compile(keywords);
            Matcher m = p.matcher(sp);
            while(m.find())
            {
                int start = m.start();
                int end = m.end();
                // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
                // edge of the match.
                sp.setSpan(new ForegroundColorSpan(color), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return sp;
        }else{
            return SpannableString.valueOf(text);
        }
    }



}
