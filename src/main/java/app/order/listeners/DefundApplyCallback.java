/*
 * Handles three callbacks from the after-sale application screen, and each one writes back into
 * the shared DefundApplyActivity: taps on the image grid, a picked reason, and picked media. The
 * grid's adapter data is a list of path strings in which an empty string marks the add-picture
 * cell. A tap on that cell opens the picker for the free slots, and a tap on any other cell opens
 * a full-screen preview. Picked media replace the add cell with their real paths, and the add cell
 * is appended again while the list is short enough.
 */
package app.order.listeners;

import android.content.Intent;
import android.text.TextUtils;

import com.pelberen.ui.ImageActivity;
import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import dialog.ReasonSelectListener;
import listener.OnItemClickListener;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class DefundApplyCallback implements OnItemClickListener, ReasonSelectListener, OnResultCallbackListener<LocalMedia> {
    public final int type;
    public final DefundApplyActivity activity;

    @Override
    public final void onItemClick(int position) {
        DefundApplyActivity defundApplyActivity = this.activity;
        ArrayList list = (ArrayList) defundApplyActivity.adapter.data;
        if (((String) defundApplyActivity.adapter.data.get(position)).equals("")) {
            // At most six grid items, counting the add cell, so 6 - size is how many more pictures
            // may be picked; for example, four items allow two more.
            if (list.size() < 6) {
                defundApplyActivity.showDialogPicture(6 - list.size());
            }
        } else {
            // Entries that TextUtils.isEmpty accepts are left out of the preview list. The position is passed
            // through unchanged.
            ArrayList<String> list2 = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(((String) list.get(i)))) {
                    list2.add(((String) list.get(i)));
                }
            }
            Intent intent = new Intent(defundApplyActivity, ImageActivity.class);
            intent.putExtra("image_path", list2);
            intent.putExtra("position", position);
            defundApplyActivity.startActivity(intent);
        }
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onReasonPicked(String value, String text) {
        DefundApplyActivity defundApplyActivity = this.activity;
        // reason_apply holds the value that is later sent on submit; the text only updates the
        // label.
        defundApplyActivity.reason_apply = value;
        defundApplyActivity.apply_choose_reason.setText(text);

    }

    @Override
    public final void onResult(List<LocalMedia> result) {
        DefundApplyActivity defundApplyActivity = this.activity;
        // Type 2 adds every returned item, and any other type adds only the first, so there the
        // result must hold at least one entry.
        switch (type) {
            case 2:
                // The add cell is taken out first so that new paths do not land after it; it is
                // re-added at the end.
                int index = this.activity.adapter.data.indexOf("");
                if (index != -1) {
                    defundApplyActivity.adapter.removeItem(index);
                }
                for (int i = 0; i < result.size(); i++) {
                    this.activity.adapter.addItem(result.get(i).getRealPath());
                }
                // The add cell returns only while fewer than five entries remain; for example, 3
                // paths get a fourth add cell, and 5 paths get none.
                if (this.activity.adapter.data.size() < 5) {
                    this.activity.adapter.addItem("");
                }
                break;

            default:
                int index2 = this.activity.adapter.data.indexOf("");
                if (index2 != -1) {
                    defundApplyActivity.adapter.removeItem(index2);
                }
                String realPath = result.get(0).getRealPath();
                DebugLog.log(realPath);
                this.activity.adapter.addItem(realPath);
                if (this.activity.adapter.data.size() < 5) {
                    this.activity.adapter.addItem("");
                }
        }
    }

    public DefundApplyCallback(DefundApplyActivity defundApplyActivity, int type) {
        this.type = type;
        this.activity = defundApplyActivity;
    }
}
