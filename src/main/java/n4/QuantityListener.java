/*
 * Single callback that receives the confirmed purchase quantity as an int.
 */
package n4;

/**
 * CartNumDialog 确认后把修正过的购买数量交回给购物车。
 */
public interface QuantityListener {
    void updateQuantity(int n);
}
