/*
 * Parses the update-check reply and either shows an update dialog or goes on to the intro after a
 * delay. Only a SUCCESS message whose status is 1000 yields data. Any other message, a parse error
 * or an empty download_url starts IntroDelayTask on a new thread instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.startup.StartupActivity;

import org.json.JSONObject;

/**
 * Reply of the update check at the start. A newer version offers its download in a dialog: a
 * mandatory one (autoupdate "2") only lets the user update, which closes the start screen; an
 * optional one can be cancelled, which goes on. No update (or no reply) goes on after a short wait.
 */
public class CityFoundHandler extends Handler {

    /**
     * The autoupdate value that marks a mandatory update; any other value, including a missing
     * one, counts as optional.
     */
    private static final String MANDATORY = "2";

    private final StartupActivity activity;

    public CityFoundHandler(StartupActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply that arrives while the start screen is finishing does nothing, so no dialog
        // opens on a closing activity.
        if (activity.isFinishing()) {
            return;
        }
        JSONObject data = null;
        if (msg.what == ApiClient.SUCCESS) {
            try {
                JSONObject reply = new JSONObject((String) msg.obj);
                if (reply.optInt("status") == 1000) {
                    data = reply.optJSONObject("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // data can be null here only when url is empty, and that case returns before data is read
        // again.
        final String url = data == null ? "" : data.optString("download_url");
        if (url.length() == 0) {
            new Thread(activity.new IntroDelayTask()).start();
            return;
        }
        final boolean force = MANDATORY.equals(data.optString("autoupdate"));
        // Not cancelable, so Back cannot close it: leaving needs a button, and a mandatory update
        // has only the update button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.optString("version_name"))
                .setMessage(data.optString("desc"))
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        activity.sendBroadcast(new Intent(force ? StartupActivity.FORCE_UPDATE_ACTION
                                : StartupActivity.UNFORCE_UPDATE_ACTION));
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.sendBroadcast(new Intent(StartupActivity.UNFORCE_UPDATE_ACTION)
                            .putExtra("myCancel", true));
                }
            });
        }
        builder.show();
    }
}
