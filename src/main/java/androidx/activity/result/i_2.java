package androidx.activity.result;

/**
 * App code in a library package: string concatenation helpers.
 */
public final class i_2 {

    private i_2() {
    }

    public static String n(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String z(Object a, Object b) {
        return String.valueOf(a) + b;
    }
}
