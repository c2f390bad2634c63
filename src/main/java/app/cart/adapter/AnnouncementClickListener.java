/*
 * Opens NoticeActivity from the home fragment when the announcement view is clicked, passing the
 * first announcement's name and content as the notice_title and notice_content extras.
 */
package app.cart.adapter;

import android.content.Intent;
import android.view.View;

import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.index.NoticeActivity;

public final class AnnouncementClickListener implements View.OnClickListener {

    public final FragmentIndex index;

    public AnnouncementClickListener(FragmentIndex fragmentIndex) {
        this.index = fragmentIndex;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.index.getActivity(), NoticeActivity.class);
        // Only element 0 of the announcement list is read, so the list needs at least one entry
        // when a click arrives.
        intent.putExtra("notice_title", this.index.announcement.get(0).getName());
        intent.putExtra("notice_content", this.index.announcement.get(0).getContent());
        this.index.startActivity(intent);
    }
}
