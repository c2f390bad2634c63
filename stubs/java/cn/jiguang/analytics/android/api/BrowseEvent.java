// Stand-in for JAnalytics' BrowseEvent (not served): a page-browse event with its stay time in seconds.
package cn.jiguang.analytics.android.api;

public class BrowseEvent {

    private final String browseId;
    private final String browseName;
    private final String browseType;
    private final long browseDuration;

    public BrowseEvent(String browseId, String browseName, String browseType, long browseDuration) {
        this.browseId = browseId;
        this.browseName = browseName;
        this.browseType = browseType;
        this.browseDuration = browseDuration;
    }
}
