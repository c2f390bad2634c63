package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The older screens' broadcasts among themselves (a list asked to reload from another screen):
 * receivers register here and get what is sent here, through the application context.
 */
public class ItemClickHelper {

    private final Context context;

    private ItemClickHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ItemClickHelper getInstance(Context context) {
        return new ItemClickHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }
}
