/*
 * Decides whether image data is an animated WebP, or on API 31 and later an animated AVIF, and
 * decodes it through the platform ImageDecoder. One class serves both ByteBuffer and InputStream
 * input, chosen by the mode given at construction. The header check passes the holder's first slot
 * as a List, and for streams also its second slot as an ArrayBufferPool, to the type lookups.
 * Decoding builds an ImageDecoder source and hands it, with the target size and options, to the
 * holder's own decode method.
 */
package app.render;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.ImageHeaderParser;

import app.cache.ByteBufferUtil;

import data.NumberRangeData;
import engine.DecodedResource;
import load.ConverterFunction;
import load.DecodeOptions;
import pool.ArrayBufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder implements ConverterFunction {

    /**
     * Used by both paths: first is treated as a List and second as an ArrayBufferPool in
     * isAnimated, and its decode method produces the result.
     */
    public final NumberRangeData holder;
    /**
     * 0 means the input is a ByteBuffer and any other value means an InputStream; passing the
     * other type fails with ClassCastException at the cast.
     */
    public final int mode;

    @Override
    public final boolean isAnimated(Object obj, DecodeOptions options) throws IOException {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                NumberRangeData numberRangeData = this.holder;
                ImageHeaderParser.ImageType bufferType = c_2.A((List) numberRangeData.first, byteBuffer);
                // AVIF only counts as animated from API 31 on, so on older devices an animated
                // AVIF returns false here.
                return bufferType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && bufferType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                InputStream inputStream = (InputStream) obj;
                NumberRangeData numberRangeData2 = this.holder;
                ImageHeaderParser.ImageType streamType = c_2.z((ArrayBufferPool) numberRangeData2.second, inputStream, (List) numberRangeData2.first);
                return streamType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && streamType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }

    public AnimatedImageDecoder(NumberRangeData numberRangeData, int i) {
        this.mode = i;
        this.holder = numberRangeData;
    }

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) throws IOException {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return this.holder.decode(ImageDecoder.createSource(byteBuffer), i, i2, options);
            default:
                InputStream inputStream = (InputStream) obj;
                // The stream is first read fully into a direct buffer, so both paths build the
                // source from a ByteBuffer.
                return this.holder.decode(ImageDecoder.createSource(ByteBufferUtil.readToDirectBuffer((InputStream) inputStream)), i, i2, options);
        }
    }
}
