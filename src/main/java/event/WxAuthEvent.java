package event;

/**
 * 微信授权结果：授权码，或 "取消登录" / "拒绝登录" / "不支持登录"
 */
public final class WxAuthEvent {
    public final String code;

    public WxAuthEvent(String code) {
        this.code = code;
    }
}
