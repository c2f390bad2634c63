package app.converter;

import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * Pairs a source type with a ModelLoaderFactory; both are fixed at construction.
 */
public final class FactoryEntry {
    public final Class sourceType;
    public final ModelLoaderFactory factory;

    public FactoryEntry(Class sourceType, ModelLoaderFactory factory) {
        this.sourceType = sourceType;
        this.factory = factory;
    }
}
