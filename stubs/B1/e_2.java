// Stand-in for Flutter's binary reply.
package B1;

public interface e_2 {
  void a(java.nio.ByteBuffer reply);
}
