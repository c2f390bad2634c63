/*
 * Supplies the four load-more footer views (loading, complete, end, fail) from a BaseViewHolder by
 * fixed resource ids, with the lookup style chosen by the final kind field at construction. Kind 0
 * checks that the holder is not null and fetches through getView; every other kind uses findView
 * without that check. Each instance keeps one lookup style for its whole lifetime.
 */
package loadmore;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;

import base.MaterialResources;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreViewProvider extends MaterialResources {
    /**
     * Only 0 is told apart; any other value, negative ones included, takes the findView path in
     * all four methods.
     */
    public final int kind;

    @Override
    public final View getLoadEndView(final BaseViewHolder baseViewHolder) {
        switch (kind) {
            case 0:
                // Kotlin's runtime check throws a NullPointerException naming "holder" when the
                // holder is null, before any view lookup happens.
                Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
                return baseViewHolder.getView(R.id.load_more_load_end_view);
            default:
                return baseViewHolder.findView(R.id.load_more_load_end_view);
        }
    }

    @Override
    public final View getLoadCompleteView(final BaseViewHolder baseViewHolder) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
                return baseViewHolder.getView(R.id.load_more_load_complete_view);
            default:
                return baseViewHolder.findView(R.id.load_more_load_complete_view);
        }
    }

    @Override
    public final View getLoadFailView(final BaseViewHolder baseViewHolder) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
                return baseViewHolder.getView(R.id.load_more_load_fail_view);
            default:
                return baseViewHolder.findView(R.id.load_more_load_fail_view);
        }
    }

    @Override
    public final View getLoadingView(final BaseViewHolder baseViewHolder) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
                return baseViewHolder.getView(R.id.load_more_loading_view);
            default:
                return baseViewHolder.findView(R.id.load_more_loading_view);
        }
    }

    public LoadMoreViewProvider(int kind) {
        this.kind = kind;
    }
}
