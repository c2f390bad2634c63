/*
 * Builds the whole info window for an AMap marker in code: a white vertical box with the marker
 * title and, when present, its snippet in smaller grey text.
 */
package com.pelberen.view.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 地图标记的信息窗：白底，显示标记的标题（地址）和说明
 */
public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context mContext;

    public MapInfoWindowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // 10 dp converted to pixels, e.g. 30 px at density 3; the text sizes below are in sp.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout window = new LinearLayout(mContext);
        window.setOrientation(LinearLayout.VERTICAL);
        window.setBackgroundColor(0xFFFFFFFF);
        window.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(mContext);
        title.setTextColor(0xFF333333);
        title.setTextSize(14);
        title.setText(marker.getTitle());
        window.addView(title);
        // A null or empty snippet adds no second line, so the window shows only the title.
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView snippet = new TextView(mContext);
            snippet.setTextColor(0xFF999999);
            snippet.setTextSize(12);
            snippet.setText(marker.getSnippet());
            window.addView(snippet);
        }
        return window;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }
}
