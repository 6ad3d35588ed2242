/*
 * Routes each message from Dart by channel name to its binding, whose dispatcher decides when the
 * binding's messenger runs with a PlatformReply tied to the reply id.
 */
package app.channel;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Takes each message from Dart as the engine hands it over, for its channel's binding. */
public final class ChannelRouter {
  public final FlutterJNI flutterJni;
  public final Map<String, ChannelBinding> bindings = new ConcurrentHashMap<>();

  public ChannelRouter(FlutterJNI flutterJni) {
    this.flutterJni = flutterJni;
  }

  public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
    ChannelBinding binding = bindings.get(channel);
    // An unbound channel is answered at once with an empty response.
    if (binding == null) {
      flutterJni.invokePlatformMessageEmptyResponseCallback(replyId);
      return;
    }
    binding.dispatcher.dispatch(() -> binding.messenger.a(message, new PlatformReply(flutterJni, replyId)));
  }
}
