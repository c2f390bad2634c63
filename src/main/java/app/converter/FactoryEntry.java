package app.converter;

import conversion.ConverterFactory;

/**
 * Pairs a source type with a ConverterFactory; both are fixed at construction.
 */
public final class FactoryEntry {
    public final Class sourceType;
    public final ConverterFactory factory;

    public FactoryEntry(Class sourceType, ConverterFactory factory) {
        this.sourceType = sourceType;
        this.factory = factory;
    }
}
