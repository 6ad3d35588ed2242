package app.channel;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands each message from Dart to its channel's binding, on that binding's dispatcher. */
public final class ChannelRouter implements FlutterJNI.PlatformMessageHandler {
  public final FlutterJNI flutterJni;
  public final Map<String, ChannelBinding> bindings = new ConcurrentHashMap<>();

  public ChannelRouter(FlutterJNI flutterJni) {
    this.flutterJni = flutterJni;
    flutterJni.handler = this;
  }

  @Override
  public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
    ChannelBinding binding = bindings.get(channel);
    if (binding == null) {
      flutterJni.invokePlatformMessageEmptyResponseCallback(replyId);
      return;
    }
    binding.dispatcher.dispatch(() -> binding.messenger.a(message, new PlatformReply(flutterJni, replyId)));
  }
}
