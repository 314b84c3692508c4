package unnamed;

/**
 * A Runnable that runs with background thread priority.
 */
public abstract class PriorityRunnable implements Runnable {

  public abstract void execute();

  /**
   * This is final so a subclass cannot skip lowering the priority; put the work in execute()
   * instead.
   */
  @Override
  final public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    execute();
  }

}
