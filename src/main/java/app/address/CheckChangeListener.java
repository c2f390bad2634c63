/*
 * Reacts to a checkbox toggle on the address edit screen. In mode 0 the target is cast to the edit
 * activity and its isdefault flag is set, and other modes return without acting.
 */
package app.address;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.pelberen.ui.mine.address.AddressEditActivity;
import com.google.android.material.chip.ChipGroup;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public int mode;
    public final KeyEvent.Callback target;

    public CheckChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    public CheckChangeListener(ChipGroup chipGroup) {
        this(chipGroup, 1);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                ((AddressEditActivity) this.target).isdefault = !checked ? 2 : 1;
                return;
            default:
                // 其余模式为 Material ChipGroup 内部的单选跟踪，由 ChipGroup 自己处理
                return;
        }
    }
}
