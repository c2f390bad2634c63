// Stand-in for Meiqia's MQIntentBuilder (the customer-service chat SDK is not served). There is no chat
// screen here: build() gives an Intent that opens an empty page (ACTION_VIEW on about:blank), which
// the callers can start safely.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MQIntentBuilder {

    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
