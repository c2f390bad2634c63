/*
 * Click handler that sets the "title" extra on a prepared intent, then starts it. Kinds 0 and 1
 * each select a fixed title, and any other kind selects a third.
 */
package app.mine.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelberen.ui.mine.setting.InformationCollectListActivity;

public final class SettingTitleClickListener implements View.OnClickListener {
    public final int kind;

    public final InformationCollectListActivity context;

    public final Intent intent;

    public SettingTitleClickListener(InformationCollectListActivity context, Intent intent, int kind) {
        this.kind = kind;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The same intent object is reused on every click, so putExtra replaces the
                // earlier title instead of adding a second one.
                this.intent.putExtra("title", "设备信息");
                this.context.startActivity(this.intent);

                break;
            }
            case 1: {
                this.intent.putExtra("title", "位置信息");
                this.context.startActivity(this.intent);

                break;
            }
            default: {
                this.intent.putExtra("title", "图片/信息");
                this.context.startActivity(this.intent);

                break;
            }

        }

    }

}
