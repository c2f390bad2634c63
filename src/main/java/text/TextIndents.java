/*
 * Static helper. concat appends both strings to the given builder, which keeps them, and returns
 * the builder's whole text, including anything it held before.
 */
package text;

/**
 * 字符串拼接：把两段文字依次接在 builder 后面，返回结果。
 */
public final class TextIndents {
    private TextIndents() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
