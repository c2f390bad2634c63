/*
 * Wraps another InputStream and passes each call through. When a read or skip throws an
 * IOException, it records that exception and then rethrows it, so a caller can later check whether
 * the stream failed. The stream field must be set before any call.
 */
package app.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ExceptionTrackingInputStream extends InputStream {
  public static final ArrayDeque pool;
  public InputStream stream;
  /**
   * Stays null until a read or skip fails; failures in available, close, mark or reset are not
   * recorded here.
   */
  public IOException error;

  static {
    // Loads Util before the pool is created.
    char[] hexChars = Util.hexChars;
    pool = new ArrayDeque(0);
  }

  @Override
  public int read() throws IOException {
    try {
      return stream.read();
    } catch (IOException e) {
      this.error = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return stream.read(buffer);
    } catch (IOException e) {
      this.error = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int byteCount) throws IOException {
    try {
      return stream.read(buffer, offset, byteCount);
    } catch (IOException e) {
      this.error = e;
      throw e;
    }
  }

  @Override
  public int available() throws IOException {
    return stream.available();
  }

  @Override
  public void close() throws IOException {
    stream.close();
  }

  @Override
  public void mark(int readlimit) {
    stream.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return stream.markSupported();
  }

  @Override
  public synchronized void reset() throws IOException {
    stream.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return stream.skip(byteCount);
    } catch (IOException e) {
      this.error = e;
      throw e;
    }
  }
}
