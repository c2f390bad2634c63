/*
 * Moves bytes between files, streams and ByteBuffers: it writes a whole buffer to a file and
 * forces it to storage, maps a file read-only into memory, and drains a stream into a direct
 * buffer through a shared scratch array.
 */
package app.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ByteBufferUtil {
  /**
   * Holds one 16 KB scratch array between calls; getAndSet(null) hands it to one caller at a time,
   * and a caller that finds it empty allocates its own.
   */
  public static final AtomicReference<byte[]> spareBuffer = new AtomicReference<>();

  public static void writeToFile(ByteBuffer b, File f) throws IOException {
    ((Buffer) b).position(0);

    RandomAccessFile raf = null;
    FileChannel channel = null;
    try {
      raf = new RandomAccessFile(f, "rw");
      channel = raf.getChannel();

      channel.write(b);

      channel.force(/* metadata= */ false);

      channel.close();
      raf.close();

    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
        }
      }
    }
  }

  public static MappedByteBuffer mapFile(File file) throws IOException {
    RandomAccessFile raf = null;
    FileChannel channel = null;
    try {
      final long length = file.length();

      if (length > Integer.MAX_VALUE) {
        throw new IOException("File too large to map into memory");
      }
      if (length == 0) {
        throw new IOException("File unsuitable for memory mapping");
      }

      raf = new RandomAccessFile(file, "r");
      channel = raf.getChannel();
      // load() brings the mapped pages into memory now, and the mapping stays usable after the
      // finally block closes the channel and file.
      return channel.map(FileChannel.MapMode.READ_ONLY, 0, length).load();

    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
        }
      }
    }
  }

  public static ByteBuffer readToDirectBuffer(InputStream is) throws IOException {
    ByteArrayOutputStream stream = new ByteArrayOutputStream(16384);
    byte[] data = spareBuffer.getAndSet(null);
    if (data == null) {
      data = new byte[16384];
    }
    int read;
    while ((read = is.read(data)) >= 0) {
      stream.write(data, /* offset */ 0, read);
    }
    spareBuffer.set(data);

    byte[] array = stream.toByteArray();
    // The direct buffer is exactly the data's length and is rewound, so reading starts at index
    // zero.
    return rewind(ByteBuffer.allocateDirect(array.length).put(array));
  }

  public static ByteBuffer rewind(ByteBuffer byteBuffer) {
    return (ByteBuffer) ((Buffer) byteBuffer).position(0);
  }
}
