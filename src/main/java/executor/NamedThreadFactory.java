/*
 * Creates threads through a delegate factory, wrapping each runnable in a DialRequest built with
 * this factory. Each thread is named from a fixed prefix, the given name and a counter. The atomic
 * counter gives concurrent calls distinct numbers, so with name source the first two threads end
 * in thread-0 and thread-1.
 */
package executor;

import androidx.appcompat.widget.DialRequest;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threading.DefaultThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final String name;
  public final ThreadFactory delegate;
  public final AtomicInteger count = new AtomicInteger();
  public final ExecutorConfig config;
  public final boolean daemon;

  public NamedThreadFactory(
      DefaultThreadFactory delegate,
      String name,
      boolean daemon) {
    this.delegate = delegate;
    this.name = name;
    this.config = ExecutorConfig.DEFAULT_CONFIG;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // Wraps the runnable before handing it to the delegate factory
    Runnable wrapped =
        new DialRequest(6, this, runnable);
    Thread result = delegate.newThread(wrapped);
    result.setName("glide-" + name + "-thread-" + count.getAndIncrement());
    return result;
  }
}
