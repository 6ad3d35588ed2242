/*
 * Decides where and when each PlatformTask from ChannelRouter runs.
 */
package app.channel;

public interface TaskDispatcher {
  void dispatch(PlatformTask task);
}
