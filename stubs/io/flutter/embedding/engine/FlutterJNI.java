// Stand-in for Flutter's engine end: keeps what the app sends back and to Dart, for the Dart side to read.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterJNI {
  /** Replies by reply id as UTF-8 text, null for an empty response. */
  public final Map<Integer, String> replies = Collections.synchronizedMap(new HashMap<>());
  /** Each message sent to Dart as {channel, text}. */
  public final List<String[]> sentToDart = new CopyOnWriteArrayList<>();

  public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer reply, int position) {
    replies.put(replyId, text(reply, position));
  }

  public void invokePlatformMessageEmptyResponseCallback(int replyId) {
    replies.put(replyId, null);
  }

  public void dispatchPlatformMessage(String channel, ByteBuffer message, int position, int replyId) {
    sentToDart.add(new String[] {channel, text(message, position)});
  }

  private static String text(ByteBuffer buffer, int length) {
    byte[] bytes = new byte[length];
    buffer.duplicate().position(0).get(bytes);
    return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
  }
}
