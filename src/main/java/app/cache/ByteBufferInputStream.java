/*
 * Presents a ByteBuffer as an InputStream that reads straight from the buffer and moves its
 * position, so the stream and any other holder of the buffer share one read cursor. Mark records
 * that position and reset returns to it.
 */
package app.cache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
  public final ByteBuffer buffer;
  /**
   * Minus one means no mark has been set, and reset refuses to run until mark has stored a
   * position.
   */
  public int markPosition = -1;

  public ByteBufferInputStream(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public int available() {
    return buffer.remaining();
  }

  @Override
  public synchronized void mark(int readLimit) {
    markPosition = buffer.position();
  }

  @Override
  public boolean markSupported() {
    return true;
  }

  @Override
  public synchronized void reset() throws IOException {
    if (markPosition == -1) {
      throw new IOException("Cannot reset to unset mark position");
    }
    ((Buffer) buffer).position(markPosition);
  }

  @Override
  public long skip(long byteCount) {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    long toSkip = Math.min(byteCount, available());
    ((Buffer) buffer).position((int) (buffer.position() + toSkip));
    return toSkip;
  }

  @Override
  public int read() {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    return buffer.get() & 0xFF;
  }

  @Override
  public int read(byte[] bytes, int byteOffset, int byteCount) {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    // Reads are capped at what remains, so with 10 bytes left a request for 16 copies 10 and
    // returns 10.
    int toRead = Math.min(byteCount, available());
    buffer.get(bytes, byteOffset, toRead);
    return toRead;
  }
}
