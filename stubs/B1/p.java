// Stand-in for Flutter's method channel, over UTF-8 JSON: a call is {"method": ..., "args": ...}.
package B1;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class p implements d_2 {
  public final FlutterJNI jni;
  public final String name;
  public final n_2 handler;

  public p(FlutterJNI jni, String name, n_2 handler) {
    this.jni = jni;
    this.name = name;
    this.handler = handler;
  }

  /** Sends a call to Dart; no answer comes back here, so callback goes unused. */
  public void a(String method, Object arguments, o_2 callback) {
    ByteBuffer message = encode(call(method, arguments));
    jni.dispatchPlatformMessage(name, message, message.position(), 0);
  }

  /** Hands a call from Dart to the handler; a message that is no call gets an empty reply. */
  public void a(ByteBuffer message, e_2 reply) {
    // Only JSONException is caught here; Flutter's MethodChannel also answers a handler's
    // RuntimeException with an error envelope.
    try {
      JSONObject call = new JSONObject(StandardCharsets.UTF_8.decode(message).toString());
      handler.onMethodCall(new m_2(call.getString("method"), call.optJSONObject("args")), new A1.n_2(reply));
    } catch (JSONException e) {
      reply.a(null);
    }
  }

  public static JSONObject call(String method, Object arguments) {
    try {
      return new JSONObject().put("method", method).put("args", JSONObject.wrap(arguments));
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** A buffer holding the text, its position just past the last byte. */
  public static ByteBuffer encode(Object json) {
    byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
    return ByteBuffer.allocateDirect(bytes.length).put(bytes);
  }
}
