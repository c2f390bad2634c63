package app.address;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.pelberen.ui.mine.address.AddressEditActivity;
import com.google.android.material.chip.ChipGroup;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public int mode;
    public final KeyEvent.Callback target;

    /**
     * Mode 0 needs an AddressEditActivity target; any other mode needs a ChipGroup, or the cast
     * fails.
     */
    public CheckChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    /**
     * Mode 1 selects the ChipGroup branch.
     */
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
                ChipGroup chipGroup = (ChipGroup) this.target;
                if (chipGroup.l) {
                    return;
                }
                if (chipGroup.getCheckedChipIds().isEmpty() && chipGroup.h) {
                    chipGroup.c(compoundButton.getId(), true);
                    chipGroup.k = compoundButton.getId();
                    return;
                }
                int id2 = compoundButton.getId();
                if (checked) {
                    int checkedId = chipGroup.k;
                    if (checkedId != -1 && checkedId != id2 && chipGroup.g) {
                        chipGroup.c(checkedId, false);
                    }
                    ChipGroup.a(chipGroup, id2);
                    return;
                }
                if (chipGroup.k == id2) {
                    ChipGroup.a(chipGroup, -1);
                    return;
                }
                return;
        }
    }
}
