package app.channel;

/** The work for one message from Dart. */
public interface PlatformTask extends Runnable {}
