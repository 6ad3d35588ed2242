/*
 * Runs each dispatched task on the main thread through a handler bound to the main Looper.
 */
package app.channel;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Posts each task to the main Looper.
 */
public final class MainThreadDispatcher implements TaskDispatcher {

  public final Handler mainHandler;

  public MainThreadDispatcher() {
    Looper mainLooper = Looper.getMainLooper();
    // From API 28 the handler is asynchronous, so its posts are not held behind synchronization
    // barriers.
    this.mainHandler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        ? Handler.createAsync(mainLooper)
        : new Handler(mainLooper);
  }

  @Override
  public void dispatch(PlatformTask task) {
    mainHandler.post(task);
  }
}
