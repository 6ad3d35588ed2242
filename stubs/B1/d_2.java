// Stand-in for Flutter's binary message handler: one message of its channel with its reply.
package B1;

public interface d_2 {
  void a(java.nio.ByteBuffer message, e_2 reply);
}
