// Stand-in for CheckVersionLib's v2 UIActivity (not served): the screen that hosts the update dialog.
// It shows the dialog the running check's DialogCreator builds; "cancel" closes it, "commit" hands the
// download link to the system (no installer is downloaded here).
package com.allenliu.versionchecklib.v2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.update.UpdateChecker;
import common.DefaultSerializer;

public class UIActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateChecker checker = DefaultSerializer.updateChecker;
        if (checker == null || checker.uiData == null || checker.updateCallback == null) {
            finish();
            return;
        }
        Dialog dialog = checker.updateCallback.getCustomVersionDialog(this, checker.uiData);
        dialog.setOnDismissListener(d -> finish());
        int cancel = getResources().getIdentifier("versionchecklib_version_dialog_cancel", "id", getPackageName());
        int commit = getResources().getIdentifier("versionchecklib_version_dialog_commit", "id", getPackageName());
        View cancelButton = dialog.findViewById(cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> dialog.dismiss());
        }
        View commitButton = dialog.findViewById(commit);
        if (commitButton != null) {
            commitButton.setOnClickListener(v -> {
                String url = checker.uiData.texts.getString("download_url");
                if (url != null && !url.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                dialog.dismiss();
            });
        }
        dialog.show();
    }
}
