package Q;

/** A task by case: 5 drains a QueuedExecutorDispatcher. */
public final class d_2 implements Runnable {
  public final int a;
  public final Object b;

  public d_2(int a, Object b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public void run() {
    // Only case 5 acts; b must then be a QueuedExecutorDispatcher.
    if (a == 5) ((app.channel.QueuedExecutorDispatcher) b).drain();
  }
}
