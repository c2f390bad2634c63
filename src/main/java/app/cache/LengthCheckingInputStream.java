/*
 * Wraps a stream and counts the bytes read, and throws at end of stream if fewer bytes arrived
 * than the expected length.
 */
package app.cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
  public final long expectedLength;
  public int bytesRead;

  public LengthCheckingInputStream(InputStream in, long expectedLength) {
    super(in);
    this.expectedLength = expectedLength;
  }

  @Override
  public synchronized int read() throws IOException {
    int value = super.read();
    // A single-byte read counts as one byte, and end of stream passes -1 so the length check runs.
    onBytesRead(value >= 0 ? 1 : -1);
    return value;
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    int read = super.read(buffer, offset, length);
    onBytesRead(read);
    return read;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // Routes through the three-argument read so each byte is counted once.
    return read(buffer, 0, buffer.length);
  }

  public void onBytesRead(int newBytes) throws IOException {
    if (newBytes >= 0) {
      bytesRead += newBytes;
      return;
    }
    // For example, expecting 100 bytes and reaching end of stream after 80 throws with both
    // numbers, while reaching the expected length returns quietly.
    if (expectedLength - bytesRead > 0) {
      throw new IOException("Failed to read all expected data"
          + ", expected: " + expectedLength
          + ", but read: " + bytesRead);
    }
  }

  @Override
  public synchronized int available() throws IOException {
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }
}
