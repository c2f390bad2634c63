/*
 * Writes and reads keyed fields in an Android Parcel, each laid out as a length int, a key int,
 * then the field body. writeKey fills in the previous field's length once the next key starts,
 * using start positions kept in positions. seekKey skips forward field by field using those
 * lengths until it finds the wanted key or reaches the end bound. fork makes a nested writer over
 * the same parcel and shared caches with a longer prefix.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.CacheMap;

public final class ParcelWriter extends ParcelWriterBase {
	public final SparseIntArray positions = new SparseIntArray();
	public int currentKey = -1;
	public int nextKey = -1;
	public final Parcel parcel;
	public final String prefix;
	public final int startPosition;
	public final int endPosition;
	public int position;


	public ParcelWriter(Parcel parcel)
	{
		// A root writer spans from the parcel's current position to its data size, with an empty
		// prefix and fresh caches.
		this(parcel, parcel.dataPosition(), parcel.dataSize(),
				/* prefix : */ "",
				new CacheMap(), new CacheMap(), new CacheMap());
	}

	@Override
	public final ParcelWriter fork() {
		// If this writer has not advanced yet, the child keeps this writer's end bound; otherwise
		// the child ends at this writer's current read position.
		return new ParcelWriter(
				/* parcel      : */ parcel,
				/* startPos    : */ parcel.dataPosition(),
				/* endPos      : */ (position == startPosition ? endPosition : position),
				/* fieldPrefix : */ prefix + "  ",
				readCache, writeCache, parcelizerCache);
	}


	public ParcelWriter(Parcel parcel, int dest, int endPosition,
						 String prefix, CacheMap readCache,
						 CacheMap writeCache, CacheMap parcelizerCache) {
		super(readCache, writeCache, parcelizerCache);
		this.parcel = parcel;
		this.startPosition = dest;
		this.endPosition = endPosition;
		this.position = dest;
		this.prefix = prefix;
	}

	/**
	 * Starts a field with the given key: fills in the length of the previous field,
	 * then writes a length placeholder followed by the key.
	 *
	 * @param key The key
	 */
	@Override
	public final void writeKey(int key) {
		// The stored length covers the whole previous field, including its own length and key
		// ints. For example, a field begun at 100 with the parcel now at 140 gets 40 written at
		// 100.
		if (currentKey >= 0) {
			final int aKey = parcel.dataPosition();
			final int bKey = positions.get(currentKey);
			parcel.setDataPosition(bKey);
			parcel.writeInt(aKey - bKey);
			parcel.setDataPosition(aKey);
		}
		currentKey = key;
		positions.put(key, parcel.dataPosition());
		// The zero placeholder is overwritten only by a later writeKey call, so the last field
		// written keeps a length of zero unless another key follows.
		parcel.writeInt(0);
		parcel.writeInt(key);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean seekKey(int key) {
		for (;;) {
			if (position >= endPosition) {
				// At the end bound the result depends only on the key read last.
				return nextKey == key;
			}
			if (nextKey == key) {
				return true;
			}
			// Keys are compared as decimal strings, so 10 sorts before 9. The search stops once
			// the key read last sorts after the wanted one.
			if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0)
				return false;

			// Reads the length and key at position, then moves position by that length to the
			// start of the next field.
			parcel.setDataPosition(position);
			final int m = parcel.readInt();
			nextKey = parcel.readInt();
			position = position + m;
		}
	}
}
