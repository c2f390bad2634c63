/*
 * Passes a tap on one spec member from a group's list on to the spec dialog.
 */
package selection;

import androidx.recyclerview.widget.RecyclerView;

import app.spec.AttributeMember;
import n4.SpecDialog;

/**
 * 一个规格组的点击入口：把组内被点的成员交给规格弹窗重新计算选中状态。
 */
public final class SpecSelector {
    public final SpecDialog dialog;
    public final RecyclerView.Adapter adapter;

    public SpecSelector(SpecDialog dialog, RecyclerView.Adapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    /**
     * Only delegates. Any change to the selection state happens inside the dialog.
     */
    public final void onMemberSelected(AttributeMember member) {
        dialog.onMemberSelected(member);
    }
}
