/*
 * Holds one row's favourite, its view and its position from construction. A tap takes the dialog
 * from the screen, writes a message naming the favourite, and sets the confirm action before
 * showing it. Only a confirm hands the row's view and position to the screen's delete.
 */
package unnamed;

import android.view.View;

import com.pelberen.ui.myinfo.MyCollectActivity;

/** The delete button of a favourite's row: asks first, and on confirm deletes that row's favourite. */
public class DeleteClickListener implements View.OnClickListener {

    private final MyCollectActivity.CollectAdapter adapter;
    private final CollectItem item;
    private final View itemView;
    private final int position;

    public DeleteClickListener(MyCollectActivity.CollectAdapter adapter, CollectItem item, View itemView, int position) {
        this.adapter = adapter;
        this.item = item;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final MyCollectActivity activity = MyCollectActivity.CollectAdapter.getActivity(adapter);
        final CartHelper dialog = MyCollectActivity.getDialog(activity);
        dialog.setMessage("确定删除收藏 " + item.getTitle() + " ?");
        // The confirm action is replaced on every tap before show, so the dialog acts on this
        // row's view and position.
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View confirm) {
                dialog.dismiss();
                MyCollectActivity.deleteItem(activity, itemView, position);
            }
        });
        dialog.show();
    }
}
