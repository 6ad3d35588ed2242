package app.channel;

/** Holds a messenger together with the dispatcher its work runs on. */
public final class ChannelBinding {
  public final B1.d_2 messenger;
  public final TaskDispatcher dispatcher;
  /**
   * Both fields are final, so a binding never changes its dispatcher.
   */
  public ChannelBinding(B1.d_2 messenger, TaskDispatcher dispatcher) {
    this.messenger  = messenger;
    this.dispatcher = dispatcher;
  }
}
