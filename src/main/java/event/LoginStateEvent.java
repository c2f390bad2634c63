package event;

/**
 * 登录状态变化（登录、退出）
 */
public final class LoginStateEvent {
}
