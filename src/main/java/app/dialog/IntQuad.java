/*
 * Holds four public mutable int fields, with no behaviour or checks.
 */
package app.dialog;

public final class IntQuad {
    public int first;
    public int second;
    public int third;
    public int fourth;
}
