/*
 * Holds one decoder together with the source type it accepts and the target type it yields;
 * ConverterRegistry matches queries against these two types.
 */
package app.converter;

import com.bumptech.glide.load.ResourceDecoder;

public final class ConverterEntry {
    public final Class sourceType;
    public final Class targetType;
    public final ResourceDecoder converter;

    public ConverterEntry(Class sourceType, Class targetType, ResourceDecoder converter) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.converter = converter;
    }
}
