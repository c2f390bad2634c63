package app.render;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * 文本预生成参数构建工具。
 */
public abstract class TextParams {

    /**
     * 文本预生成参数构建
     *
     * @param paint 文本画笔
     * @return {@link PrecomputedText.Params.Builder}
     * @see PrecomputedText.Params.Builder#Builder(TextPaint)
     */
    public static PrecomputedText.Params.Builder createBuilder(TextPaint paint) {
        // The builder is returned unbuilt so callers can still set options before building Params.
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * 空实现，不做任何处理
     */
    public static void warmUp() {
    }

    /**
     * 文本预生成参数分配建造
     *
     * @param builder {@link PrecomputedText.Params.Builder}
     * @see PrecomputedText.Params.Builder#build()
     */
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        // The built Params is discarded; this method only makes the build call.
        builder.build();
    }
}
