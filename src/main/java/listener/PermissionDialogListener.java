package listener;

import android.view.View;

import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.home.FragmentIndex;

import ui.adapter.BaseAdapter;

/**
 * Small callbacks of several screens in one class, told apart by owner: the child views of a
 * FragmentCart row (delete, quantity, spec, check boxes), a tap on FragmentIndex's search carousel
 * (opens the search screen with that word), SettingActivity's logout confirmation (ChoiceDialog
 * reads owner) and the update checker's forced-update hook (owner is the ActionHandler).
 */
public final class PermissionDialogListener implements OnItemChildClickListener {
    public final Object owner;

    public PermissionDialogListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemChildClick(BaseAdapter adapter, View view, int position) {
        FragmentCart.handleItemChildClick((FragmentCart) owner, adapter, view, position);
    }

    /**
     * Search carousel tap: data is the shown word, position its index in top_search.
     */
    public final void onItemClick(String data, int position) {
        FragmentIndex.onSearchItemClick((FragmentIndex) owner, data, position);
    }
}
