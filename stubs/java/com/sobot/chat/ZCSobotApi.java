// Stand-in for Sobot's ZCSobotApi (the customer-service chat SDK is not served): with no chat there are
// no unread messages.
package com.sobot.chat;

import android.content.Context;

public class ZCSobotApi {

    private ZCSobotApi() {
    }

    public static int getUnReadMessage(Context context, String partnerId) {
        return 0;
    }
}
