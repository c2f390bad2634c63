/*
 * Resource for a decoded drawable of one of two kinds fixed at construction: 0 for a plain
 * drawable, anything else for a GifDrawable. The kind decides how the class, byte size, pre-draw
 * preparation and recycling are done. For a GIF each of these reaches through the drawable's frame
 * loader and its StandardGifDecoder. Recycling a GIF stops it, marks it recycled, returns its
 * first frame and decoder buffers to their pools and clears the loader's frame targets.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.q_2;

import data.NumberRangeData;
import gif.DelayTarget;
import gif.GifDrawable;
import gif.GifFrameLoader;
import gifdecoder.StandardGifDecoder;
import pool.ArrayBufferPool;
import pool.BitmapRecycler;
import pool.LruArrayBufferPool;

public final class DrawableWrapper extends DrawableResource {
    /**
     * 0 is a plain drawable; every other value takes the GIF branches in getResourceClass, getSize
     * and recycle, but prepareToDraw treats only 1 as a GIF.
     */
    public final int kind;

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // Four bytes per pixel from the intrinsic size, e.g. 100 by 50 gives 20000; the
                // max with 1 keeps the result at least 1 when a dimension of 0 or -1 makes the
                // product zero or negative.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            default:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                GifFrameLoader frameLoader = gifDrawable.state.frameLoader;
                StandardGifDecoder decoder = (StandardGifDecoder) frameLoader.decoder;
                // Sums the int scratch array at 4 bytes each, the raw data's limit, the byte pixel
                // array and the first frame size recorded by the loader.
                return decoder.mainScratch.length * 4 + decoder.rawData.limit() + decoder.mainPixels.length + frameLoader.firstFrameSize;
        }
    }

    @Override
    public final void prepareToDraw() {
        switch (this.kind) {
            case 1:
                ((GifDrawable) this.drawable).state.frameLoader.firstFrame.prepareToDraw();
                return;
            // A kind-0 drawable may still be a GifDrawable, so that case is checked too; drawables
            // that are neither type need no preparation and return early.
            default:
                Drawable drawable = this.drawable;
                Bitmap bitmap;
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof GifDrawable) {
                    bitmap = ((GifDrawable) drawable).state.frameLoader.firstFrame;
                } else {
                    return;
                }
                bitmap.prepareToDraw();
                return;
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                return;
            default:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                // Animation is stopped and the drawable flagged recycled before its loader's state
                // is torn down.
                gifDrawable.stop();
                gifDrawable.recycled = true;
                GifFrameLoader frameLoader = gifDrawable.state.frameLoader;
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                if (bitmap != null) {
                    // The first frame goes back to the loader's bitmap pool and its reference is
                    // nulled, so a second recycle call skips it.
                    frameLoader.bitmapPool.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.running = false;
                DelayTarget current = frameLoader.current;
                q_2 requestManager = frameLoader.requestManager;
                // Each of the current, next and pending targets, when set, is passed to the
                // request manager's l and then nulled; the null checks skip targets that were
                // never set.
                if (current != null) {
                    requestManager.l(current);
                    frameLoader.current = null;
                }
                DelayTarget next = frameLoader.next;
                if (next != null) {
                    requestManager.l(next);
                    frameLoader.next = null;
                }
                DelayTarget pending = frameLoader.pendingTarget;
                if (pending != null) {
                    requestManager.l(pending);
                    frameLoader.pendingTarget = null;
                }
                StandardGifDecoder decoder = (StandardGifDecoder) frameLoader.decoder;
                decoder.header = null;
                byte[] mainPixels = decoder.mainPixels;
                NumberRangeData numberRangeData = decoder.bitmapProvider;
                // In the bitmap provider the second slot is the array pool and the first the
                // bitmap recycler; byte and int buffers are only returned when the pool is
                // present.
                ArrayBufferPool arrayPool = (ArrayBufferPool) numberRangeData.second;
                if (mainPixels != null && arrayPool != null) {
                    ((LruArrayBufferPool) arrayPool).put(mainPixels);
                }
                int[] mainScratch = decoder.mainScratch;
                if (mainScratch != null && arrayPool != null) {
                    ((LruArrayBufferPool) arrayPool).put(mainScratch);
                }
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    ((BitmapRecycler) numberRangeData.first).put(previousImage);
                }
                // previousImage, rawData and firstFrameTransparent are dropped here, alongside
                // header above.
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.firstFrameTransparent = null;
                byte[] block = decoder.block;
                if (block != null && arrayPool != null) {
                    ((LruArrayBufferPool) arrayPool).put(block);
                }
                // The loader is marked cleared as the last step, after its bitmaps, targets and
                // decoder buffers have been handed back.
                frameLoader.cleared = true;
                return;
        }
    }

    public DrawableWrapper(Drawable drawable, int i) {
        super(drawable);
        this.kind = i;
    }
}
