package app.converter;

import conversion.ConverterFunction;

/**
 * One registered conversion from sourceType to targetType; all fields are fixed at construction.
 */
public final class ConverterEntry {
    public final Class sourceType;
    public final Class targetType;
    public final ConverterFunction converter;

    public ConverterEntry(Class sourceType, Class targetType, ConverterFunction converter) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.converter = converter;
    }
}
