// Stand-in for ShareSDK's QQ platform name (not served).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
