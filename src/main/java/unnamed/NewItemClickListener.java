/*
 * Click handler for the campaign list. It takes the clicked row's item from the list and opens the
 * campaign detail with that item as the "CAMPAIGN" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelberen.ui.campaign.CampaignDetailActivity;
import com.pelberen.ui.campaign.NewPagaView;

/** A campaign's row opens its detail with the campaign under "CAMPAIGN". */
public class NewItemClickListener implements AdapterView.OnItemClickListener {

    private final NewPagaView view;

    public NewItemClickListener(NewPagaView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // Read through the parent, so the position is resolved by the list's own adapter. Any item
        // that is not a CampaignInfo, null included, opens nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CampaignInfo) {
            Intent intent = new Intent(view.getContext(), CampaignDetailActivity.class);
            intent.putExtra("CAMPAIGN", (CampaignInfo) item);
            view.getContext().startActivity(intent);
        }
    }
}
