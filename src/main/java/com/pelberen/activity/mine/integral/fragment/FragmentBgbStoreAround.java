/*
 * Shows mall products as a grid of cards in a LineGridView. initView binds the view with
 * ButterKnife and attaches a GoodsAdapter that holds mGoodsList by reference, so products appear
 * only when they are added to that same list and the adapter is notified. initData adds nothing,
 * so the grid starts empty. The Unbinder obtained in initView is released in onDestroy.
 */
package com.pelberen.activity.mine.integral.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.minecoins.MyBgbCoinsMall;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LineGridView;

import java.util.ArrayList;
import java.util.List;

public class FragmentBgbStoreAround extends BaseFragment {
    @BindView(R.id.ll_my_bgb_coin_list)
    LineGridView mGridView;
    private Unbinder unbinder;
    private GoodsAdapter mAdapter;
    /**
     * The adapter keeps this exact list object; assigning a new list to the field would not reach
     * the adapter.
     */
    List<MyBgbCoinsMall.DataBean.ProListBean> mGoodsList =new ArrayList<>();
    @Override
    public void initView(View rootView) {
        // Has to run before mGridView is used, because the binding is what assigns that field.
        unbinder = ButterKnife.bind(this, rootView);
        mAdapter = new GoodsAdapter(mGoodsList);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned only in initView, so this call relies on initView having run first.
        unbinder.unbind();
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_bgb_store_around;
    }

    @Override
    public void initData() {

    }
    //商品列表适配器
    private class GoodsAdapter extends BaseAdapter {
        private List<MyBgbCoinsMall.DataBean.ProListBean> goods;

        public GoodsAdapter(List<MyBgbCoinsMall.DataBean.ProListBean> goods) {
            this.goods = goods;
        }

        @Override
        public int getCount() {
            // The count follows the current size of the shared list, so changes to mGoodsList show
            // after the adapter is notified.
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or stable id is exposed: callers get null here and 0 from getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new card on every call and never reuses convertView. Inflating with a
            // null parent means the root layout params of the item layout are not applied.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_coins_pointcards, null);
            ImageView thumb = v.findViewById(R.id.item_my_coins_pointcards_thumb1);
            TextView title = v.findViewById(R.id.item_my_coins_pointcards_title1);
            TextView coins = v.findViewById(R.id.item_my_coins_pointcards_coins1);
            title.setText(goods.get(position).getName());
            coins.setText(goods.get(position).getIntegral());
            ImageLoader.loadImage(getActivity(),goods.get(position).getImg_path(),thumb);
            return v;
        }
    }
}
