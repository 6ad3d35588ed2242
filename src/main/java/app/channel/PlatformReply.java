/*
 * Answers one platform message by its reply id through FlutterJNI and allows only a single reply;
 * a null buffer is sent as an empty response.
 */
package app.channel;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends a single reply for a platform message back through [FlutterJNI].
 */
public final class PlatformReply implements B1.e_2 {

  public final FlutterJNI flutterJni;
  public final int        replyId;
  public final AtomicBoolean replySent = new AtomicBoolean(false);

  public PlatformReply(FlutterJNI flutterJni, int replyId) {
    this.flutterJni = flutterJni;
    this.replyId    = replyId;
  }

  @Override
  public void a(ByteBuffer reply) {
    // getAndSet checks and marks the reply in one atomic step, so a second call, even from another
    // thread, throws instead of replying twice.
    if (replySent.getAndSet(true)) {
      throw new IllegalStateException("Reply already submitted");
    }
    if (reply == null) {
      flutterJni.invokePlatformMessageEmptyResponseCallback(replyId);
    } else {
      // The buffer's current position, not its limit, is passed along with it.
      flutterJni.invokePlatformMessageResponseCallback(
          replyId, reply, reply.position());
    }
  }
}
