/*
 * Click handler bound to one adapter position; it looks up the member at that position in the
 * SpecSelector's own adapter and reports it, and does nothing when no selector is set.
 */
package app.spec;

import android.view.View;

import selection.SpecSelector;

public final class ItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        SpecSelector selector = this.holder.adapter.listener;
        if (selector != null) {
            selector.onMemberSelected((AttributeMember) ((SpecAdapter) selector.adapter).items.get(this.position));
        }
    }

    public ItemClickListener(SpecViewHolder specViewHolder, int i) {
        this.holder = specViewHolder;
        this.position = i;
    }

    public final SpecViewHolder holder;
    public final int position;
}
