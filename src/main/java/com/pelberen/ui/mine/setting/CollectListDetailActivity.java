/*
 * Shows one entry of the personal-information collection list, titled by the "title" extra of the
 * launching intent. Only the device-information title shows the scrolling device panel; any other
 * title shows the empty layout. Either way, initView reads the device model, a network-type label,
 * the manufacturer, the OS release and the carrier name from Build and system services. It writes
 * them into five text views numbered 8 to 12. Each text follows the same template of purpose,
 * scene, count and content.
 */
package com.pelberen.ui.mine.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.BaseActivity;
import com.pelberen.R;

public class CollectListDetailActivity extends BaseActivity {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_collect_list_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The launching intent must carry a "title" extra, because the comparison below calls
        // equals on it directly.
        String title = this.getIntent().getStringExtra("title");
        this.setTitle(title);
        LinearLayout empty = (LinearLayout) this.findViewById(R.id.collect_list_detail_empty);
        ScrollView shebei = (ScrollView) this.findViewById(R.id.collect_list_detail_shebei);
        // An exact match picks the device panel, and any other title falls through to the empty
        // panel.
        if (title.equals("设备信息")){
            empty.setVisibility(View.GONE);
            shebei.setVisibility(View.VISIBLE);
        }
        else{
            empty.setVisibility(View.VISIBLE);
            shebei.setVisibility(View.GONE);
        }

        //设备信息=======
        TextView tv_shebei8 = (TextView) this.findViewById(R.id.collect_list_detail_shebei_8);
        TextView tv_shebei9 = (TextView) this.findViewById(R.id.collect_list_detail_shebei_9);
        TextView tv_shebei10 = (TextView) this.findViewById(R.id.collect_list_detail_shebei_10);
        TextView tv_shebei11 = (TextView) this.findViewById(R.id.collect_list_detail_shebei_11);
        TextView tv_shebei12 = (TextView) this.findViewById(R.id.collect_list_detail_shebei_12);


        //设备型号
        String phoneType = Build.MODEL;
        //判断网络情况
        String phoneNetStatus = "Unknown";
        // phoneNetStatus keeps "Unknown" when no connectivity service is returned, when there is
        // no available active network, or when no branch below assigns a label.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // 这里利用NetworkInfo类，解决鉴别网络类型问题
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//Wifi
                // Wi-Fi counts as connected in the CONNECTED or CONNECTING state, so a connecting
                // Wi-Fi link is labelled Wi-Fi even if mobile data is also up.
                NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
                if (state != null
                        && (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING)) {
                    phoneNetStatus = "WiFi状态";
                } else {
                    // Mobile data is checked only when Wi-Fi is neither connected nor connecting,
                    // and it needs the same two states.
                    NetworkInfo netWorkInfo = cm
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (null != netWorkInfo) {
                        NetworkInfo.State state2 = netWorkInfo.getState();
                        String subTypeName = netWorkInfo.getSubtypeName();
                        if (state2 != null
                                && (state2 == NetworkInfo.State.CONNECTED
                                || state2 == NetworkInfo.State.CONNECTING)) {
                            // The generation is chosen from the active network's subtype, not the
                            // mobile NetworkInfo's. For example, with Wi-Fi off and an active LTE
                            // connection, NETWORK_TYPE_LTE gives "4G".
                            switch (activeNetworkInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    phoneNetStatus = "3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    phoneNetStatus = "4G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    phoneNetStatus = "2G";
                                    break;
                                // Subtypes not listed above are matched by their name,
                                // case-insensitively. A subtype named "wcdma" gives "3G", and any
                                // other name leaves "Unknown".
                                default:
                                    // 按子类型名称判断三种3G制式
                                    if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                            || subTypeName.equalsIgnoreCase("WCDMA")
                                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                        phoneNetStatus = "3G";
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        //设备制造商
        String phoneMen = Build.MANUFACTURER;
        //操作系统版本
        String phoneVersion = Build.VERSION.RELEASE;
        //电信运营商
        String phoneNet = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();


        // Entries 8 to 11 share the same purpose and scene lines and differ only in their heading
        // and collected value.
        String text8 = "8、设备型号和名称 ID\n" +
                "使用目的：用于兼容性判断和安全保障等功能\n" +
                "使用场景：使用App过程中\n" +
                "收集情况：已收集1条\n" +
                "信息内容："+ phoneType;
        tv_shebei8.setText(text8);

        String text9 = "9、设备GSM网络类型 ID\n" +
                "使用目的：用于兼容性判断和安全保障等功能\n" +
                "使用场景：使用App过程中\n" +
                "收集情况：已收集1条\n" +
                "信息内容："+ phoneNetStatus;
        tv_shebei9.setText(text9);

        String text10 = "10、设备制造商 ID\n" +
                "使用目的：用于兼容性判断和安全保障等功能\n" +
                "使用场景：使用App过程中\n" +
                "收集情况：已收集1条\n" +
                "信息内容："+ phoneMen;
        tv_shebei10.setText(text10);

        String text11 = "11、操作系统版本 ID\n" +
                "使用目的：用于兼容性判断和安全保障等功能\n" +
                "使用场景：使用App过程中\n" +
                "收集情况：已收集1条\n" +
                "信息内容："+ phoneVersion;
        tv_shebei11.setText(text11);

        // The carrier entry uses different purpose and scene lines from entries 8 to 11 and shows
        // the operator name read above.
        String text12 = "12、电信运营商 ID\n" +
                "使用目的：用于用户登录\n" +
                "使用场景：使用一键登录功能\n" +
                "收集情况：已收集1条\n" +
                "信息内容："+ phoneNet;
        tv_shebei12.setText(text12);
    }
}
