/*
 * Bottom-sheet dialog for choosing a product's spec values, with one row of chips per spec group.
 * create sets the inputs and shows the dialog. onCreateView builds one SpecAdapter per group,
 * seeds selected from preselected and calls refresh. refresh recomputes every chip's status, the
 * matching sku, the price, stock, image and a clamped count, then rebinds the action buttons. Chip
 * taps arrive through onMemberSelected and quantity taps through onSpecOptionClick. confirmSpec
 * looks up the sku, reports it and dismisses; selected, groups and the view fields exist only
 * after onCreateView.
 */
package n4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ToastUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelberen.R;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.listener.SpecSelectListener;
import app.spec.AttributeMember;
import app.spec.SpecAdapter;
import event.SpecChangeEvent;
import selection.SpecSelector;
import spec.ImageLoader;

/**
 * 商品规格选择弹窗：按规格组列出可选值，选全后对应到 sku，显示价格、库存和图片，调整数量后
 * 通过 specSelectListener 交回所点的按钮。type：0 加入购物车（tv_sure），1 立即购买（tv_buy），
 * 2 规格行（tv_addcart + tv_buy），4 购物车改规格（tv_sure）。
 */
public final class SpecDialog extends DialogFragment {
    /**
     * Matched with List.contains against the members built from specBean.
     */
    public List<AttributeMember> preselected;
    public SpecBean specBean;
    public int type;
    /**
     * Optional; without it no sku image is loaded.
     */
    public ImageLoader imageLoader;
    public SpecSelectListener specSelectListener;
    /** 选全时为 sku 的 specPathString，未选全时为字面 "null" */
    public String selectedSpec = "null";
    public String noSpecTip = "请选择规格";
    /**
     * Purchase quantity. refresh clamps it to the current sku's range, and it is kept when the
     * choice changes.
     */
    public int count = 1;

    /**
     * One adapter per spec group, in group order. Index g matches selected[g] and part g of each
     * sku path.
     */
    private final List<SpecAdapter> groups = new ArrayList<>();
    /**
     * Current choice per group, null while a group is unchosen. Sized in onCreateView.
     */
    private AttributeMember[] selected;
    private RoundedImageView image;
    private TextView price;
    private TextView stock;
    private TextView selectedText;
    private TextView numText;
    private View tvSure;
    private View tvAddcart;
    private View tvBuy;

    /**
     * show only schedules the fragment transaction, so listeners can be set on the returned dialog
     * right after this call.
     */
    public static SpecDialog create(FragmentActivity activity, List<AttributeMember> preselected, SpecBean specBean, int type) {
        SpecDialog dialog = new SpecDialog();
        dialog.preselected = preselected;
        dialog.specBean = specBean;
        dialog.type = type;
        dialog.show(activity.getSupportFragmentManager(), "SpecDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here, before any content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window layout is set in onStart, where the dialog's window exists; it pins the sheet to
        // the bottom at full width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_dialog_spec, container, false);
        image = view.findViewById(R.id.spec_dialog_image);
        price = view.findViewById(R.id.spec_dialog_price);
        stock = view.findViewById(R.id.spec_dialog_stock);
        selectedText = view.findViewById(R.id.spec_dialog_selected);
        numText = view.findViewById(R.id.spec_dialog_num);
        tvSure = view.findViewById(R.id.tv_sure);
        tvAddcart = view.findViewById(R.id.tv_addcart);
        tvBuy = view.findViewById(R.id.tv_buy);
        // Button visibility by type: 0 and 4 show tv_sure, 2 shows tv_addcart and tv_buy, and 1
        // shows only tv_buy.
        tvSure.setVisibility(type == 0 || type == 4 ? View.VISIBLE : View.GONE);
        tvAddcart.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        tvBuy.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.spec_dialog_close).setOnClickListener(new ActionClickListener(this, 0));
        view.findViewById(R.id.spec_dialog_minus).setOnClickListener(new ActionClickListener(this, 4));
        view.findViewById(R.id.spec_dialog_plus).setOnClickListener(new ActionClickListener(this, 5));

        LinearLayout container2 = view.findViewById(R.id.spec_dialog_groups);
        // A null group list counts as no groups, so selected then has length 0.
        List<SpecBean.SpecGroupDTO> specGroups = specBean.getSpecGroup() == null ? new ArrayList<>() : specBean.getSpecGroup();
        selected = new AttributeMember[specGroups.size()];
        for (int g = 0; g < specGroups.size(); g++) {
            SpecBean.SpecGroupDTO group = specGroups.get(g);
            ArrayList<AttributeMember> members = new ArrayList<>();
            if (group.getSpecValues() != null) {
                for (SpecBean.SpecGroupDTO.SpecValuesDTO value : group.getSpecValues()) {
                    // Each member is built from the group index and the value's index and name.
                    // refresh and available compare memberId with the parts of sku paths.
                    AttributeMember member = new AttributeMember(g, value.getIndex(), value.getName());
                    members.add(member);
                    // If several values of one group are preselected, the last one wins.
                    if (preselected != null && preselected.contains(member)) {
                        selected[g] = member;
                    }
                }
            }
            View groupView = inflater.inflate(R.layout.shop_item_spec_group, container2, false);
            ((TextView) groupView.findViewById(R.id.spec_group_title)).setText(group.getSpecKey());
            RecyclerView recyclerView = groupView.findViewById(R.id.spec_group_list);
            recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
            SpecAdapter adapter = new SpecAdapter(group.getSpecKey(), members);
            adapter.listener = new SpecSelector(this, adapter);
            recyclerView.setAdapter(adapter);
            groups.add(adapter);
            container2.addView(groupView);
        }
        // First pass sets the chip states, price and count before the view is shown.
        refresh();
        return view;
    }

    /** 点选一个规格值：已选的再点取消，不可选的不响应 */
    public final void onMemberSelected(AttributeMember member) {
        // Status 3 marks a value with no in-stock sku, so taps on it are ignored.
        if (member.status == 3) {
            return;
        }
        int g = member.groupId;
        // Tapping the chosen value again clears the group, and any other value replaces it.
        selected[g] = member.equals(selected[g]) ? null : member;
        refresh();
    }

    /** 该组选 candidate、其余组按当前选择时，是否还有有货的 sku */
    private boolean available(int group, AttributeMember candidate) {
        // The candidate replaces its group's choice, chosen values limit the other groups, and
        // unchosen groups match anything. Example: with group 0 chosen as memberId 1 and candidate
        // memberId 5 in group 1, an in-stock sku with path "1,5" matches but one with "1,6" does
        // not.
        for (SpecBean.SkuArrayDTO sku : specBean.getSkuArray()) {
            // Skus with no positive stock or with no path never count.
            if (sku.getStock() == null || sku.getStock() <= 0 || sku.getSpecPathString() == null) {
                continue;
            }
            // Path parts are positional: part g holds the memberId for group g.
            String[] path = sku.getSpecPathString().split(",");
            boolean match = true;
            for (int g = 0; g < selected.length && match; g++) {
                AttributeMember m = g == group ? candidate : selected[g];
                // A path shorter than the group count fails for any chosen group past its end.
                match = m == null || (g < path.length && path[g].equals(m.memberId));
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match on the comma-joined path. Returns null when no sku has that path.
     */
    private SpecBean.SkuArrayDTO findSku(String spec) {
        for (SpecBean.SkuArrayDTO sku : specBean.getSkuArray()) {
            if (spec.equals(sku.getSpecPathString())) {
                return sku;
            }
        }
        return null;
    }

    private int minCount(SpecBean.SkuArrayDTO sku) {
        // Minimum order of at least 1. No sku, a missing value or a value below 1 gives 1.
        return sku == null || sku.getMinOrderQuantity() == null || sku.getMinOrderQuantity() < 1 ? 1 : sku.getMinOrderQuantity();
    }

    private int maxCount(SpecBean.SkuArrayDTO sku) {
        // No sku means no upper bound.
        if (sku == null) {
            return Integer.MAX_VALUE;
        }
        // Stock, lowered by a positive purchase limit: stock 8 with limit 5 gives 5, and missing
        // stock gives 0.
        int max = sku.getStock() == null ? 0 : sku.getStock();
        if (sku.getMaxOrderQuantity() != null && sku.getMaxOrderQuantity() > 0) {
            max = Math.min(max, sku.getMaxOrderQuantity());
        }
        return max;
    }

    /** 重新计算各值的状态、选中的 sku、价格库存图片和数量 */
    private void refresh() {
        // path joins the chosen memberIds with commas. names and missing gather the chosen names
        // and the titles of unchosen groups, each with a leading space.
        StringBuilder path = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder missing = new StringBuilder();
        for (int g = 0; g < groups.size(); g++) {
            SpecAdapter adapter = groups.get(g);
            for (Object o : adapter.items) {
                AttributeMember m = (AttributeMember) o;
                // Status 2 means chosen, 0 means selectable, and 3 means unavailable with the
                // other current choices.
                m.status = m.equals(selected[g]) ? 2 : available(g, m) ? 0 : 3;
            }
            // The whole group is redrawn, since any choice can change the status of every chip.
            adapter.notifyDataSetChanged();
            if (selected[g] == null) {
                missing.append(' ').append(adapter.title);
            } else {
                path.append(path.length() == 0 ? "" : ",").append(selected[g].memberId);
                names.append(' ').append(selected[g].name);
            }
        }
        // Only a full choice gives a path. Otherwise the value is the literal "null", which
        // onSpecOptionClick checks for.
        selectedSpec = missing.length() == 0 ? path.toString() : "null";
        // With groups Color and Size unchosen, this reads 请选择 Color Size.
        noSpecTip = "请选择" + missing;
        SpecBean.SkuArrayDTO sku = missing.length() == 0 ? findSku(selectedSpec) : null;
        // All groups are chosen but no sku has that path, so the choice reverts to "null" with a
        // not-available tip.
        if (missing.length() == 0 && sku == null) {
            selectedSpec = "null";
            noSpecTip = "该规格暂不可选";
        }
        // Until a sku is found, the price and image come from the first sku, if there is one.
        SpecBean.SkuArrayDTO shown = sku != null ? sku : specBean.getSkuArray().isEmpty() ? null : specBean.getSkuArray().get(0);
        if (shown != null) {
            price.setText("¥" + shown.getShopPrice());
            if (imageLoader != null && shown.getImage() != null) {
                imageLoader.loadImage(image, shown.getImage().getImageUrl());
            }
        }
        // Stock text appears only for a found sku.
        stock.setText(sku == null ? "" : "库存" + sku.getStock() + "件");
        selectedText.setText(missing.length() == 0 ? "已选:" + names : noSpecTip);
        // Clamps count into [min, max], raising max to min when it is lower. Example: min 2 and
        // stock 0 give max 0, so the range is [2,2] and count becomes 2. With no sku the range is
        // [1, Integer.MAX_VALUE].
        count = Math.max(minCount(sku), Math.min(count, Math.max(maxCount(sku), minCount(sku))));
        numText.setText(String.valueOf(count));
        // Counts as sold out only when a found sku has no stock. With no sku the buttons stay
        // active, and confirmSpec shows noSpecTip when its spec finds no sku.
        boolean soldOut = sku != null && (sku.getStock() == null || sku.getStock() <= 0);
        // Listeners are replaced on every refresh, so the kind follows current stock: 1 when sold
        // out, otherwise 2 for the cart buttons and 3 for buy.
        tvSure.setOnClickListener(new ActionClickListener(this, soldOut ? 1 : 2));
        tvAddcart.setOnClickListener(new ActionClickListener(this, soldOut ? 1 : 2));
        tvBuy.setOnClickListener(new ActionClickListener(this, soldOut ? 1 : 3));
    }

    /** 数量加减，不低于起购量，不超过库存和限购 */
    public static void onSpecOptionClick(SpecDialog dialog, View view) {
        // Without a full choice there is no sku, so min is 1 and max has no bound.
        SpecBean.SkuArrayDTO sku = dialog.selectedSpec.equals("null") ? null : dialog.findSku(dialog.selectedSpec);
        int min = dialog.minCount(sku);
        int max = dialog.maxCount(sku);
        if (view.getId() == R.id.spec_dialog_minus) {
            // Minus stops at min and plus stops at max. Example: with count 5 and stock 5, plus
            // shows the over-limit toast.
            if (dialog.count <= min) {
                ToastUtils.show("最少购买" + min + "件商品");
                return;
            }
            dialog.count--;
        } else if (view.getId() == R.id.spec_dialog_plus) {
            if (dialog.count >= max) {
                ToastUtils.show("超出商品可购买数量");
                return;
            }
            dialog.count++;
        }
        // Only the number view is updated; refresh is not called, and the stored count is what
        // confirmSpec reports.
        dialog.numText.setText(String.valueOf(dialog.count));
    }

    /** 确认：toCart 为加入购物车（tv_sure / tv_addcart），否则为立即购买（tv_buy） */
    public static void confirmSpec(SpecDialog dialog, boolean toCart, String spec) {
        // spec is looked up again, so an incomplete choice ("null") finds no sku and shows the
        // current tip.
        SpecBean.SkuArrayDTO sku = dialog.findSku(spec);
        if (sku == null) {
            ToastUtils.show(dialog.noSpecTip);
            return;
        }
        List<AttributeMember> list = new ArrayList<>();
        // The selection is copied in group order.
        for (AttributeMember m : dialog.selected) {
            list.add(m);
        }
        // 只有商品详情页自己的弹窗把所选规格告诉它，且只告诉这一页（不经全局 EventBus，别的商品详情页收不到）；购物车和商品卡片的弹窗只走各自的 specSelectListener
        if (dialog.getActivity() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) dialog.getActivity()).onMessageEvent(new SpecChangeEvent(list, sku.getSpecValues(), sku.getShopCoinPrice(), dialog.count + ""));
        }
        // The button reported back is tv_addcart for type 2, tv_sure for other cart confirms, and
        // tv_buy otherwise.
        View button = toCart ? (dialog.type == 2 ? dialog.tvAddcart : dialog.tvSure) : dialog.tvBuy;
        if (dialog.specSelectListener != null) {
            dialog.specSelectListener.onSpecSelected(sku, dialog.count, list, button);
        }
        // Dismissed only on success. A missing sku returns early and keeps the dialog open.
        dialog.dismiss();
    }
}
