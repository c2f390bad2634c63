/*
 * Shows a centred dialog with a courier company and tracking number, plus a horizontal parcel
 * selector when an order has more than one shipment. With several entries it renames each to a
 * numbered label, shows the first, and lets ExpressSelectListener switch the text on tap. The copy
 * button puts the shown tracking number on the clipboard.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.bean.OrderListDataBean;

import java.util.List;

public final class ExpressDialog extends AlertDialog implements View.OnClickListener {
    public TextView companyView;
    public final List expressList;
    public final Activity mContext;
    /**
     * Position of the parcel whose details are shown; ExpressAdapter reads it to highlight a row
     * and ExpressSelectListener writes it.
     */
    public int selectedIndex = 0;
    public TextView snView;

    public ExpressDialog(Activity context, List expressList2) {
        super(context, R.style.DialogScaleCenter);
        this.mContext = context;
        this.expressList = expressList2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_express_infor, null);
        List list = this.expressList;
        // Three quarters of the screen width; taps outside do not close it, while back still can.
        setContentView(view, new LinearLayout.LayoutParams((dm.widthPixels * 3) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        view.findViewById(R.id.dialog_express_infor_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_express_infor_copy).setOnClickListener(this);
        this.companyView = (TextView) view.findViewById(R.id.dialog_express_infor_company);
        this.snView = (TextView) view.findViewById(R.id.dialog_express_infor_sn);
        RecyclerView expressListView = (RecyclerView) view.findViewById(R.id.dialog_express_infor_list);
        if (this.expressList.size() > 1) {
            expressListView.setVisibility(View.VISIBLE);
            // Overwrites the name on the caller's own entries with a fixed prefix plus a 1-based
            // number, so the third entry becomes that prefix followed by 3.
            for (int i = 0; i < this.expressList.size(); i++) {
                ((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) list.get(i)).setName("包裹" + (i + 1));
            }
            this.companyView.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) list.get(0)).getExpress_company());
            this.snView.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) list.get(0)).getExpress_sn());
            expressListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            ExpressAdapter expressAdapter = new ExpressAdapter(this);
            expressListView.setAdapter(expressAdapter);
            expressAdapter.setList(list);
            expressAdapter.onItemClickListener = new ExpressSelectListener(this, expressAdapter);
        } else if (this.expressList.size() == 1) {
            expressListView.setVisibility(View.GONE);
            this.companyView.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) list.get(0)).getExpress_company());
            this.snView.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) list.get(0)).getExpress_sn());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_express_infor_cancel) {
            dismiss();
        } else if (v.getId() == R.id.dialog_express_infor_copy) {
            // Copies the text currently shown, so it follows the last parcel picked; the dialog
            // stays open after the toast.
            String sn = this.snView.getText().toString().trim();
            ((ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", sn));
            com.bumptech.glide.ToastUtils.show("复制成功");
        }
    }
}
