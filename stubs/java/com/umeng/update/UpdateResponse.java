// Stand-in for UMeng update's UpdateResponse (not served): the new version found by a check, if any.
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
}
