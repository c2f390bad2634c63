package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelberen.ui.myinfo.MyCollectActivity;

/**
 * A favourite's row: opens the older product detail with the extras its other callers give it
 * (bx_id the product, bx_name its name, img its logo).
 */
public class ItemClickListener implements View.OnClickListener {

    private final MyCollectActivity.CollectAdapter adapter;
    private final CollectItem item;

    public ItemClickListener(MyCollectActivity.CollectAdapter adapter, CollectItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MyCollectActivity activity = MyCollectActivity.CollectAdapter.getActivity(adapter);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.pelberen.ui.insurance.ProductDetialActivity");
        intent.putExtra("bx_id", item.getProductCode());
        intent.putExtra("bx_name", item.getTitle());
        intent.putExtra("img", item.getLogo());
        activity.startActivity(intent);
    }
}
