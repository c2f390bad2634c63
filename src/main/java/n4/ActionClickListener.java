/*
 * Routes a click to the owning SpecDialog according to the action code fixed at construction. Code
 * 0 closes the dialog and 1 only shows an out-of-stock toast. Codes 2 and 3 confirm the current
 * spec with true or false respectively, and every other code forwards the clicked view to the spec
 * option handler.
 */
package n4;

import android.view.View;

import com.bumptech.glide.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final SpecDialog host;

    public ActionClickListener(SpecDialog specDialog, int i) {
        this.action = i;
        this.host = specDialog;
    }

    @Override
    public final void onClick(View view) {
        SpecDialog specDialog = this.host;
        switch (this.action) {
            case 0:
                specDialog.getDialog().dismiss();
                return;
            case 1:
                ToastUtils.show("商品无货");
                return;
            case 2:
                // The check compares against the literal text "null", not a null reference, and
                // shows the dialog's tip instead of confirming.
                if (specDialog.selectedSpec.equals("null")) {
                    ToastUtils.show(specDialog.noSpecTip);
                    return;
                } else {
                    SpecDialog.confirmSpec(specDialog, true, specDialog.selectedSpec);
                    return;
                }
            case 3:
                if (specDialog.selectedSpec.equals("null")) {
                    ToastUtils.show(specDialog.noSpecTip);
                    return;
                } else {
                    SpecDialog.confirmSpec(specDialog, false, specDialog.selectedSpec);
                    return;
                }
            // Codes 4, 5 and any unlisted code behave the same.
            case 4:
                SpecDialog.onSpecOptionClick(specDialog, view);
                return;
            case 5:
                SpecDialog.onSpecOptionClick(specDialog, view);
                return;
            default:
                SpecDialog.onSpecOptionClick(specDialog, view);
                return;
        }
    }
}
