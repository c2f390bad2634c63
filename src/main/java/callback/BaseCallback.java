/*
 * Subclasses supply both click actions; the class holds no state.
 */
package callback;

/**
 * 状态布局的点击回调：错误页点击重试，空页面点击重新加载。
 */
public abstract class BaseCallback {

    public abstract void retryLoad();

    public abstract void reloadContent();
}
