package app.channel;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Queues tasks and hands a drain task to a background executor.
 */
public final class QueuedExecutorDispatcher implements TaskDispatcher {

  public final ConcurrentLinkedQueue<PlatformTask> queue;
  public final AtomicBoolean draining;
  public final ExecutorService executor;

  public QueuedExecutorDispatcher(ExecutorService executor) {
    this.executor  = executor;
    this.queue     = new ConcurrentLinkedQueue<>();
    this.draining  = new AtomicBoolean(false);
  }

  @Override
  public void dispatch(PlatformTask task) {
    // The task is queued before the drain is submitted, so that drain can find it.
    queue.add(task);
    // A new drain task is submitted for every dispatch.
    executor.execute(new Q.d_2(5, this));
  }

  /** Runs the next task unless a drain runs, then drains again while tasks remain. */
  public void drain() {
    if (!draining.compareAndSet(false, true)) return;
    try {
      PlatformTask task = queue.poll();
      if (task != null) task.run();
    } finally {
      draining.set(false);
      if (!queue.isEmpty()) executor.execute(new Q.d_2(5, this));
    }
  }
}
