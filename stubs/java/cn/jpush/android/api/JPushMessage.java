// Stand-in for JPush's api.JPushMessage (not served): the result of a tag/alias/mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
    public int errorCode;
    public int sequence;
    public String alias;

    @Override
    public String toString() {
        return "JPushMessage{errorCode=" + errorCode + ", sequence=" + sequence + ", alias='" + alias + "'}";
    }
}
