package executor;

public final class PriorityThread extends Thread {

  public PriorityThread(Runnable runnable) {
    super(runnable);
  }

  /**
   * The priority is set inside run so that it applies to the new thread itself, not to the thread
   * that created it.
   */
  @Override
  public void run() {
    // One step more favourable than background priority
    android.os.Process.setThreadPriority(9);
    super.run();
  }
}
