/*
 * Shows the signed-in user's shopping cart and keeps the selection, quantities and coin total in
 * step with the server. The cart is loaded over HTTP into a swipe-to-refresh list with loading and
 * empty states. Each user action edits the adapter's ListDTO items in place, recomputes select_num
 * and CyderelNum, and posts the change with a bearer token. Callback classes are built with this
 * fragment and receive each request's result. Manage mode (ismanage) decides which rows may be
 * selected: normal mode counts only rows with goods status 1 and stock above 0, while manage mode
 * counts every row.
 */
package com.pelberen.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.BaseFragment;
import com.pelberen.R;
import com.pelberen.bean.CartListBean;
import com.pelberen.bean.CartNumUpdateBean;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.index.SortActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.view.SlideRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import n4.SpecDialog;
import n4.CartNumDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.spec.AttributeMember;

import app.cart.adapter.CartDeleteCallback;
import app.cart.adapter.CartEventHandler;
import app.cart.adapter.QuantityChangeCallback;
import app.cart.adapter.CartLoadCallback;
import app.cart.adapter.SpecLoadCallback;
import app.cart.adapter.SpecSelectListener;
import app.cart.adapter.CartBatchDeleteListener;
import app.cart.adapter.CartAdapter;
import app.cart.adapter.PayOrderCallback;
import app.cart.adapter.CartRefreshCallback;
import app.cart.adapter.CartItemClickListener;
import app.cart.adapter.CartScrollListener;

import ui.adapter.BaseAdapter;

import debug.DebugLog;

import event.CartUpdatedEvent;
import event.LoginStateEvent;

import listener.PermissionDialogListener;

/**
 * Handles clicks from the bottom bar, the manage button and the empty-state button; the public
 * fields below are the shared selection state that the helper classes given `this` can reach.
 */
public class FragmentCart extends BaseFragment implements View.OnClickListener {

    /**
     * Its data list is the single source for every count and total here; rows are changed in place
     * and written back with setData so the row redraws.
     */
    public CartAdapter mAdapter;


    public boolean isChange = false;
    public SlideRecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ImageView check_icon;
    public LinearLayout car_bottom;
    public TextView total_bgnum, manage;
    private TextView manage_enter;
    private LinearLayout manage_exit;
    /**
     * Reset to 0 by clearList along with the title bar background.
     */
    public int horizontalOffset; //左右滑动偏移量
    private LinearLayout layout_titlebar; //标题
    /**
     * Number of rows whose is_selected is 1; compared with the row count, or with the row count
     * minus loseefficacy in normal mode, to decide the select-all icon.
     */
    public int select_num = 0;// 当前选中商品数量
    public boolean is_selectall = false;//是否全选？
    private boolean ismanage = false;//是否管理模式
    /**
     * Recounted in setProductDetele as rows whose goods status is not 1 or whose stock is 0 or
     * below.
     */
    public int loseefficacy = 0;// 无效商品数量
    /**
     * Sum of shop_coin_price times quantity over the selected valid rows, shown in total_bgnum;
     * for example, rows priced 30×2 and 5×1 give 65.
     */
    public int CyderelNum = 0;//总共结算金额

    public statuslayout.StatusLayoutManager statusLayoutManager;

    private TextView layout_empty_shopcar_tip;//空白页面提示文本

    private TextView layout_empty_shopcar_btn;//购物车空白页面跳转提示

    private TextView layout_empty_shopcar_login; //未登录

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_cart;
    }


    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroy; both subscribers below simply rerun initData.
        EventBus.getDefault().register(this);
        layout_titlebar = view.findViewById(R.id.layout_titlebar);

        mRecyclerView = view.findViewById(R.id.shopping_car_mRecyclerView);
        //设置加载状态布局
        statusLayoutManager = setLoading(mRecyclerView);
        // ensureEmptyLayout comes before each lookup so that emptyLayout exists before
        // findViewById; the three views are relabelled later for the logged-out and empty-cart
        // cases.
        statusLayoutManager.ensureEmptyLayout();
        layout_empty_shopcar_tip = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_tip);

        statusLayoutManager.ensureEmptyLayout();
        layout_empty_shopcar_btn = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_btn);

        statusLayoutManager.ensureEmptyLayout();
        layout_empty_shopcar_login = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_login);

        // The empty-state button goes through onClick, which picks SortActivity or the login
        // screen by login state.
        layout_empty_shopcar_btn.setOnClickListener(FragmentCart.this);
        // The loading view stays until initData or a request callback switches the status layout.
        statusLayoutManager.showLoading();
        // Attached once here, so the scroll listener holds this title bar for the life of the
        // view.
        setScrollColorBack(layout_titlebar);

        manage = view.findViewById(R.id.fragment_shopping_car_manage);
        total_bgnum = view.findViewById(R.id.fragment_shopping_car_total_bgnum);
        car_bottom = view.findViewById(R.id.fragment_shopping_car_bottom);
        manage_enter = view.findViewById(R.id.fragment_shopping_car_manage_enter);
        manage_exit = view.findViewById(R.id.fragment_shopping_car_manage_exit);
        // The settle bar shows by default, which matches ismanage starting as false.
        manage_exit.setVisibility(View.VISIBLE);
        check_icon = view.findViewById(R.id.fragment_shopping_car_check_icon);
        LinearLayout check_parent = view.findViewById(R.id.fragment_shopping_car_check_parent);
        TextView check_bg_settle = view.findViewById(R.id.fragment_shopping_car_total_settle);
        check_parent.setOnClickListener(this);
        manage.setOnClickListener(this);
        manage_enter.setOnClickListener(this);
        check_bg_settle.setOnClickListener(this);  //提交订单
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the setData calls made on every tap redraw rows without change
        // animations.
        mRecyclerView.setItemAnimator(null);

        mAdapter = new CartAdapter();

        mRecyclerView.setAdapter(mAdapter);
        //注册点击事件
        mAdapter.onItemClickListener = new CartItemClickListener(this);
        //注册子view事件
        mAdapter.onItemChildClickListener = new PermissionDialogListener(this);


        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout_cart);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        // The same handler class also serves as the spec dialog's image loader in DiaLogSpec.
        mSwipeRefreshLayout.setOnRefreshListener(new CartEventHandler(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_shopping_car_check_parent) {//单个商品全部选择
            // The flag is flipped first, so setProductAllCheck gets the new target state.
            is_selectall = !is_selectall;
            setProductAllCheck(is_selectall);

        } else if (view.getId() == R.id.fragment_shopping_car_manage) {
            ismanage = !ismanage;
            setProductmanage(ismanage);
        } else if (view.getId() == R.id.fragment_shopping_car_manage_enter) {//删除购物车
            // Nothing is deleted here; the removal only starts when CartBatchDeleteListener
            // receives the confirmation.
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), "确认将已选中的商品删除吗？", "取消", "确定");
            dialog.listener = new CartBatchDeleteListener(this);
            dialog.show();//显示弹窗
        } else if (view.getId() == R.id.layout_empty_shopcar_btn) {
            Intent intent = new Intent();
            // The intent starts empty and gets a target on either branch before startActivity.
            if (com.bumptech.glide.AppUtils.isLoggedIn(getActivity())) {
                intent = new Intent(getActivity(), SortActivity.class);
            } else {
                intent.setClass(getActivity(), AuthLoginActivity.class);
            }
            startActivity(intent);

        } else if (view.getId() == R.id.fragment_shopping_car_total_settle) {//结算
            // 请求结算
            setCartOrderCreate();
        }
    }

    /**
     * //商品全选/反选
     *
     * @param is_select
     */

    private void setProductAllCheck(boolean is_select) {
        // In manage mode every row is set to 1 (selected) or 2 (not selected). In normal mode,
        // rows whose goods status is not 1 or whose stock is 0 or below are skipped and keep their
        // state. Every row that is processed adds price×quantity to CyderelNum whatever is_select
        // is, and the deselect branch below zeroes it. Example in normal mode, selecting: rows
        // (price 10, qty 3, valid) and (invalid) give CyderelNum 30.
        CyderelNum = 0;  //总共的数量清零重新计算
        for (int i = 0; i < mAdapter.data.size(); i++) {
            CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);
            Integer is_goods_selected = 2;
            if (ismanage) {
                is_goods_selected = is_select ? 1 : 2;
            } else if (mem.getGoods().getStatus() == 1 && mem.getSku().getStock() > 0) {
                is_goods_selected = is_select ? 1 : 2;
            } else {
                continue;
            }
            mem.setIs_selected(is_goods_selected);
            mAdapter.setData(i, mem);

            int amount = CyderelNum;
            // shop_coin_price arrives as a string and must hold a plain integer; otherwise
            // Integer.parseInt throws NumberFormatException.
            int sku_price = Integer.parseInt(mem.getSku().getShop_coin_price());//计算sku金额
            int sku_num = mem.getQuantity();
            int sku_amount = sku_num * sku_price;
            CyderelNum = amount + sku_amount;  //总金额


        }


        // select_num is set from counts rather than counted row by row; with 5 rows and
        // loseefficacy 1, normal-mode select-all gives 4.
        if (is_select) { //全选
            if (ismanage) {
                check_icon.setImageResource(R.drawable.shape_circle_check);
                select_num = mAdapter.data.size();
            } else {
                select_num = mAdapter.data.size() - loseefficacy;
                check_icon.setImageResource(R.drawable.shape_circle_check);
            }

        } else {
            check_icon.setImageResource(R.drawable.shape_circle_uncheck);
            select_num = 0;
            CyderelNum = 0;
        }
        DebugLog.log("选中数量=" + select_num + "购物车条数" + mAdapter.data.size());

        total_bgnum.setText("" + CyderelNum);
        // -1 makes updateNumLlist send every row's quantity and selection in one request.
        updateNumLlist(-1);//一次跟新全部数据

    }

    /**
     * 删除商品后刷新列表并重新统计无效商品数量
     */
    public final void setProductDetele(ArrayList<CartListBean.DataDTO.ListDTO> battDatas) {
        // Takes the list that remains after a delete. Selection and select-all are reset, the
        // adapter list is replaced, and loseefficacy is recounted from the new list. An empty list
        // falls through to clearList and shows the empty state.
        select_num = 0;
        check_icon.setImageResource(R.drawable.shape_circle_uncheck);
        is_selectall = false;
        mAdapter.setList(battDatas);
        loseefficacy = 0;
        for (int i = 0; i < battDatas.size(); i++) {
            if (battDatas.get(i).getGoods().getStatus() != 1 || battDatas.get(i).getSku().getStock() <= 0) {
                loseefficacy++;
            }
        }
        if (mAdapter.data.size() == 0) {
            clearList();
        }
    }

    /**
     * //单个商品选中/取消选中
     */
    private void setProductSelect(int i) {
        // Toggles one row: a row at 1 goes to 2 and select_num drops by one, and any other value
        // goes to 1 and select_num rises by one. Outside manage mode, rows with goods status other
        // than 1 or stock exactly 0 are ignored.
        CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);
        int is_status = mem.getGoods().getStatus();//不可销售
        int is_stock = mem.getSku().getStock();//没库存
        if (!ismanage && is_status != 1) {
            return;
        }
        if (!ismanage && is_stock == 0) {
            return;
        }
        int is_selected;
        if (mem.getIs_selected() == 1) {
            select_num--;
            is_selected = 2;
        } else {
            select_num++;
            is_selected = 1;
        }
        DebugLog.log("选中数量=" + select_num + "购物车条数" + mAdapter.data.size() + "管理状态=" + ismanage);
        mem.setIs_selected(is_selected);
        mAdapter.setData(i, mem);
        // Manage mode calls it select-all when every row is selected; normal mode needs only the
        // valid rows, so 5 rows with 1 invalid light the icon once 4 are selected.
        if (ismanage) {
            if (select_num == mAdapter.data.size()) {
                is_selectall = true;
                check_icon.setImageResource(R.drawable.shape_circle_check);
            } else {
                is_selectall = false;
                check_icon.setImageResource(R.drawable.shape_circle_uncheck);
            }
        } else {
            if (select_num == mAdapter.data.size() - loseefficacy) {//有效数量全选中
                is_selectall = true;
                check_icon.setImageResource(R.drawable.shape_circle_check);
            } else {
                is_selectall = false;
                check_icon.setImageResource(R.drawable.shape_circle_uncheck);
            }
            // Only normal mode recomputes the total and pushes this row's selection to the server;
            // a selection made in manage mode stays local.
            addGbcoinsNum();
            updateNumLlist(i);
        }
    }

    /**
     * //管理状态切换
     *
     * @param is_manage
     */
    private void setProductmanage(boolean is_manage) {
        DebugLog.log("选择数量" + select_num);

        //管理状态直接切换
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        if (is_manage) {
            // Closes any slid-open row menu before the rows switch into editing.
            mRecyclerView.closeMenu();

            manage.setText("退出管理");
            manage.setTextColor(Color.parseColor("#FA6253"));
            manage_enter.startAnimation(translateAnimation);
            manage_enter.setVisibility(View.VISIBLE);
            manage_exit.setVisibility(View.INVISIBLE);
            // On entering manage mode, select-all is judged against all rows, because invalid rows
            // become selectable.
            if (select_num == mAdapter.data.size()) {
                check_icon.setImageResource(R.drawable.shape_circle_check);
                is_selectall = true;
            } else {
                check_icon.setImageResource(R.drawable.shape_circle_uncheck);
                is_selectall = false;
            }


        } else {
            manage.setText("管理");
            manage.setTextColor(Color.parseColor("#333333"));
            manage_exit.startAnimation(translateAnimation);
            manage_enter.setVisibility(View.INVISIBLE);
            manage_exit.setVisibility(View.VISIBLE);

            // On leaving manage mode, rows that can only be selected there (status not 1 or stock
            // 0) are deselected and removed from select_num, so normal mode holds only valid
            // selections.
            for (int i = 0; i < mAdapter.data.size(); i++) {
                CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);
                int is_selected = mem.getIs_selected();//当前选中
                int is_status = mem.getGoods().getStatus();//当前商品不可销售状态
                if ((is_status != 1 || mem.getSku().getStock() == 0) && is_selected == 1) {

                    if (is_selected == 1) select_num = select_num - 1;
                    is_selected = 2;
                    mem.setIs_selected(is_selected);

                }
                mAdapter.setData(i, mem);
            }
            // Uses >= where the other select-all checks use ==, so a select_num above the valid
            // count still shows as select-all.
            if (select_num >= mAdapter.data.size() - loseefficacy) {//有效数量全选中
                check_icon.setImageResource(R.drawable.shape_circle_check);
                is_selectall = true;
            } else {
                check_icon.setImageResource(R.drawable.shape_circle_uncheck);
                is_selectall = false;
            }
            // The total is rebuilt from the cleaned selection.
            addGbcoinsNum(); // 重新计算价格

        }

        // Sets the adapter's editing flag, then rebinds every row so each one redraws for the
        // current mode.
        mAdapter.editing = is_manage;
        mAdapter.notifyDataSetChanged();
    }

    // 设置滑动监听器
    private void setScrollColorBack(LinearLayout view) {
        mRecyclerView.addOnScrollListener(new CartScrollListener(this, view));
    }

    @Override
    public void initData() {//判断是否登录
        // A logged-in user gets the cart request. Otherwise the empty layout is relabelled as a
        // login prompt, and the manage button and bottom bar are hidden. Both EventBus subscribers
        // land here.
        if (com.bumptech.glide.AppUtils.isLoggedIn(getActivity())) {
            LoadingDataGet(); //加载数据
        } else {
            // Stops the refresh spinner because no request will end it in this branch.
            mSwipeRefreshLayout.setRefreshing(false);
            statusLayoutManager.showEmpty();

            layout_empty_shopcar_btn.setText("去登录");
            layout_empty_shopcar_tip.setText("暂无记录");
            layout_empty_shopcar_login.setVisibility(View.VISIBLE);

            manage.setVisibility(View.INVISIBLE);
            car_bottom.setVisibility(View.INVISIBLE);
        }
    }

    //-----------------------------------------------------------------------网络请求数据------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartUpdatedEvent event) {
        initData();//更新ui
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent event) {
        initData();//更新ui
    }


    /**
     * 清空状态
     */
    public final void clearList() {

        // Leaving manage mode through setProductmanage keeps the button text, the bars and
        // adapter.editing in step. Over an empty list that call also sets the total to 0.
        ismanage = false;
        setProductmanage(ismanage);
        manage.setVisibility(View.INVISIBLE);
        car_bottom.setVisibility(View.INVISIBLE);
        statusLayoutManager.showEmpty();
        layout_empty_shopcar_login.setVisibility(View.INVISIBLE);
        layout_empty_shopcar_btn.setText("去逛逛");
        layout_empty_shopcar_tip.setText("购物车空空如也，快来购物吧");
        horizontalOffset = 0;   //左右滑动距离

        // An alpha of 0 makes the title bar background fully transparent, as at the top of the
        // list.
        layout_titlebar.setBackgroundColor(Color.argb(0, 247, 247, 247));
    }


    //获取购物车的列表
    public final void LoadingDataGet() {
        // Sends a GET for the cart with an empty params map and an "Authorization: bearer <token>"
        // header. tag(this) groups the request under this fragment in OkGo, and CartLoadCallback
        // handles the response.
        HashMap<String, String> params = new HashMap<>();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));
        //发送请求
        OkGo.<String>get("https://api.shop.example/client/v1/cart")
                .tag(this)
                .headers(httpHeaders)
                .params(params)
                .execute(new CartLoadCallback(this));
    }


    //删除某个购物车的商品,也可以是多个商品，多个商品之间用逗号隔开
    public final void setCartDetele(String sku_ids, int position, ArrayList<CartListBean.DataDTO.ListDTO> battDatas) {
        // sku_ids may hold one id or several separated by commas. A single-row delete from
        // onItemChildClick passes that row's position and a null list; both are handed to
        // CartDeleteCallback untouched.
        HashMap<String, String> params = new HashMap<>();
        params.put("sku_ids", sku_ids);
        final HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));

        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/cart/batch_delete")
                .tag(this)
                .params(params)
                .headers(httpHeaders)
                .execute(new CartDeleteCallback(this, getActivity(), battDatas, position));
    }


    /**
     * A static bridge that lets listener classes outside this class reach the private
     * onItemChildClick.
     */
    public static void handleItemChildClick(FragmentCart fragmentCart, BaseAdapter baseAdapter, View view, int i) {
        fragmentCart.onItemChildClick(baseAdapter, view, i);
    }

    /**
     * //子view的点击事件
     *
     * @param baseAdapter view
     * @param i           position
     */

    private void onItemChildClick(BaseAdapter baseAdapter, View view, int i) {
        // Deletes the tapped row by its sku id alone.
        if (view.getId() == R.id.item_shopcar_detele) {//删除
            setCartDetele("" + mAdapter.getItem(i).getSku_id(), i, null);
        } else if (view.getId() == R.id.item_shopcar_bgprice_num) {//单个商品数量
            // The quantity dialog opens only when the remaining allowance (max_order_quantity
            // minus user_buy_quantity) is not zero, the goods status is not 2, and stock is above
            // 0.
            if (mAdapter.data.get(i).getSku().getMax_order_quantity() - mAdapter.data.get(i).getUser_buy_quantity() == 0) {
                return;
            }
            if (mAdapter.data.get(i).getGoods().getStatus() == 2) {
                return;
            }
            if (!(mAdapter.data.get(i).getSku().getStock() > 0)) {
                return;
            }
            // 拿到点击的这一个数据
            EditNum(i);
        } else if (view.getId() == R.id.item_shopcar_spec) {
            // Rows with goods status 2 cannot change spec, so no detail request is sent for them.
            if (mAdapter.data.get(i).getGoods().getStatus() != 2) {
                LoadingDataSpec(i);
            }

        }

        //*********************单个查商品**************************************

        else if (view.getId() == R.id.item_shopcar_check_click || view.getId() == R.id.item_shopcar_check_click2) {//单个商品选中事件
            setProductSelect(i);
        } else if (view.getId() == R.id.item_shopcar_bgprice_num_reduce) {//单个商品数量减
            // Decrease is blocked when the allowance is used up, and applies only to valid rows.
            // It cannot go below min_order_quantity: with a minimum of 2, quantity 3 becomes 2 and
            // the next tap returns early without any server call.
            if (mAdapter.data.get(i).getSku().getMax_order_quantity() - mAdapter.data.get(i).getUser_buy_quantity() == 0) {
                return;
            }

            int min_num = 0;//最小减少数
            CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);
            int sku_num = mem.getQuantity();
            //仅可销售且有库存的商品可修改数量
            if (mem.getGoods().getStatus() == 1 && mem.getSku().getStock() > 0) {
                min_num = mem.getSku().getMin_order_quantity();
                if (sku_num <= min_num) return;
                sku_num--;
                mem.setQuantity(sku_num);  //赋值给实体类
                mAdapter.setData(i, mem);//每动一下数量录入一次

                // Unselected rows are not in the total, so it is recomputed only for a selected
                // row.
                if (mem.getIs_selected() == 1) {
                    addGbcoinsNum();
                }//选中后重新计算
            }
            // Also reached for invalid rows, which sends their unchanged quantity and selection.
            updateNumLlist(i);
        } else if (view.getId() == R.id.item_shopcar_bgprice_num_add) {//单个商品数量加
            CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);

            int sku_num = mem.getQuantity();
            //仅可销售且有库存的商品可修改数量
            if (mem.getGoods().getStatus() == 1 && mem.getSku().getStock() > 0) {
                // Increase is capped by stock and by the allowance; with stock 10, max 5 and 2
                // already bought, quantity stops at 3.
                if (sku_num >= mem.getSku().getStock()) return;//已达到最大库存
                if (sku_num >= mem.getSku().getMax_order_quantity() - mem.getUser_buy_quantity())
                    return;//已达到最大购买数
                if (mem.getSku().getMax_order_quantity() - mem.getUser_buy_quantity() == 0) return;

                sku_num++;

                mem.setQuantity(sku_num);

                mAdapter.setData(i, mem);


                if (mem.getIs_selected() == 1) {
                    addGbcoinsNum();
                }
            }



            updateNumLlist(i);
        }
    }

    /**
     * //数量修改方法
     */
    private void updateNumLlist(int i) {

        // With i of -1 every row goes into the list; otherwise only row i does. Each entry carries
        // sku id, quantity and is_selected, and the list is sent as its ArrayList.toString() form
        // (elements joined inside brackets using CartNumUpdateBean.toString).
        ArrayList<CartNumUpdateBean> rBackqList = new ArrayList<CartNumUpdateBean>();
        if (i == -1) {// 一次跟新全部数据
            for (int j = 0; j < mAdapter.data.size(); j++) {
                CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(j);
                rBackqList.add(new CartNumUpdateBean(mem.getSku_id(), mem.getQuantity(), mem.getIs_selected()));
            }
        } else {
            CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);
            rBackqList.add(new CartNumUpdateBean(mem.getSku_id(), mem.getQuantity(), mem.getIs_selected()));
        }
        setCartNumUpdate(rBackqList.toString());

    }

    //更新购物车的数量和选中状态，传递list_json
    private void setCartNumUpdate(String list_json) {
        // Posts list_json to the update endpoint. It uses the same PayOrderCallback class as
        // settlement and is told apart only by the two int arguments.
        HashMap<String, String> params = new HashMap<>();
        params.put("list_json", list_json);
        final HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));

        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/cart/update_list")
                .tag(this)
                .params(params)
                .headers(httpHeaders)
                .execute(new PayOrderCallback(this, getActivity(), 1, 0));

    }

    // 发送数据到服务器
    private void setCartOrderCreate() {
        // Only rows with is_selected equal to 1 are sent, as sku id and quantity without a
        // selection flag, together with address_id "0". With nothing selected, the empty list is
        // still posted.
        ArrayList<CartNumUpdateBean> rBackList = new ArrayList<CartNumUpdateBean>();
        for (int j = 0; j < mAdapter.data.size(); j++) {
            CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(j);
            if (mem.getIs_selected() == 1) {
                rBackList.add(new CartNumUpdateBean(mem.getSku_id(), mem.getQuantity()));
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_json", rBackList.toString());
        params.put("address_id", "0");
        final HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));

        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/order/pre_create")
                .tag(this)
                .params(params)
                .headers(httpHeaders)
                .execute(new PayOrderCallback(this, getActivity(), 0, 1));

    }


    /**
     * addGbcoinsNum
     * //添加总bgcoinNum
     */
    @SuppressLint("SetTextI18n")
    public final void addGbcoinsNum() {
        // Recomputes from scratch rather than adjusting the old total. In manage mode every row is
        // skipped, so the display reads 0. Example: selected valid rows at 12×1 and 8×2 give 28,
        // and an unselected or out-of-stock row adds nothing.
        CyderelNum = 0;//重新计算价格
        for (int i = 0; i < mAdapter.data.size(); i++) {
            CartListBean.DataDTO.ListDTO mem = mAdapter.data.get(i);
            if (ismanage) continue;
            if (mem.getGoods().getStatus() == 1 && mem.getSku().getStock() > 0) {//上架且有库存
                ////判断  是否已选中
                if (mem.getIs_selected() == 1) {
                    int sku_price = Integer.parseInt(mem.getSku().getShop_coin_price());//计算sku金额
                    int sku_num = mem.getQuantity();
                    int sku_amount = sku_num * sku_price;
                    CyderelNum = CyderelNum + sku_amount;
                }
            }
        }
        total_bgnum.setText("" + CyderelNum);

    }

    /***************************************SPEC****************************************************/
    /**
     * EditNum
     * //点击数量弹出输入对话框
     */
    private void EditNum(int i) {
        // Gathers the limits for the quantity dialog. addAbleNum is max_order_quantity minus
        // user_buy_quantity, so a maximum of 10 with 4 bought allows 6. The dialog gets the
        // current quantity as text along with that allowance, the minimum and the stock. Its
        // listener is attached after show, together with the item and its index.
        CartListBean.DataDTO.ListDTO mem = mAdapter.getItem(i);
        int sku_num = mem.getQuantity();
                         int minNum = mem.getSku().getMin_order_quantity();//最小购买数量
                         Integer maxNum = mem.getSku().getMax_order_quantity();//最大购买数量
                         Integer Bugnum = mem.getUser_buy_quantity();//已购买过数量
                         int stock = mem.getSku().getStock();//此规格库存
        int addAbleNum = maxNum - Bugnum;//当前规格可购买数量= 最大购买数量-用户已买的数量

        CartNumDialog dialog = new CartNumDialog(getActivity(), "" + sku_num, addAbleNum, minNum, stock);
        dialog.show();

        dialog.quantityListener = new QuantityChangeCallback(this, mem, i);
    }


    //设置规格更改后购物车更新
    // 发送数据到服务器
    public final void setDataUpdateSpec(int last_sku_id, int new_sku_id, int newQuantity, CartListBean.DataDTO.ListDTO mem, SpecBean.SkuArrayDTO sk_mem, int pos) {
        // Posts the new sku id and quantity to a path that ends with the old sku id;
        // CartRefreshCallback handles the result.
        HashMap<String, String> params = new HashMap<>();
        params.put("new_sku_id", "" + new_sku_id);
        params.put("new_quantity", "" + newQuantity);
        final HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));

        DebugLog.log("上传数据" + params + "购物车商品id" + last_sku_id);
        OkGo.<String>post("https://api.shop.example/client/v1/cart/change_spec/" + last_sku_id)
                .tag(this)
                .params(params)
                .headers(httpHeaders)
                .execute(new CartRefreshCallback(this, getActivity()));
    }


    //获取商品详细信息
    private void LoadingDataSpec(int i) {
        // The token header is added only when logged in. The goods detail is requested by the
        // row's goods_id, and SpecLoadCallback gets the row index to return to.
        HashMap<String, String> params = new HashMap<>();
        final HttpHeaders httpHeaders = new HttpHeaders();
        //判断是否登录
        if (com.bumptech.glide.AppUtils.isLoggedIn(getActivity())) {
            httpHeaders.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));//如果已登录则加载头
        }
        final String goods_id = "" + mAdapter.data.get(i).getGoods_id();

        OkGo.<String>get("https://api.shop.example/client/v1/goods/detail/" + goods_id)
                .tag(this)
                .headers(httpHeaders)
                .params(params)
                .execute(new SpecLoadCallback(this, getActivity(), i));

    }


    //规格选择窗口dialog
    public final void DiaLogSpec(final int kinds_num, final List<AttributeMember> specMessage, final SpecBean goodsMessage, int position) {
        // The host activity is cast to AppCompatActivity, so any other host would throw
        // ClassCastException. A spec choice goes to SpecSelectListener with the row position.
        DebugLog.log(specMessage.toString());
        final SpecDialog dialog = SpecDialog.create((AppCompatActivity) getActivity(), specMessage, goodsMessage, kinds_num);
        //点击规格事件处理函数
        dialog.imageLoader = new CartEventHandler(this);

        //弹出对话框后点击事件处理
        dialog.specSelectListener = new SpecSelectListener(this, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so that after this no event reaches the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


}
