/*
 * Finds a non-loopback IPv4 address across all network interfaces and stores it in the "app_ip"
 * preferences file. getPreference reads any key of that same file.
 */
package unnamed;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own IPv4 address, kept in preferences under "APP_IP".
 */
public class IpHelper {

    public static void cacheIp(Context context) {
        String ip = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // There is no break, so when several interfaces qualify, the last one
                    // enumerated wins.
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        ip = a.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On failure ip keeps its starting value, and that value is still written below.
            e.printStackTrace();
        }
        context.getSharedPreferences("app_ip", Context.MODE_PRIVATE).edit().putString("APP_IP", ip).commit();
    }

    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences("app_ip", Context.MODE_PRIVATE).getString(key, "");
    }
}
