// Stand-in for Flutter's method call result: b answers success, c not implemented.
package B1;

/**
 * Flutter's Result also has error; this stub has only success and not implemented.
 */
public interface o_2 {
  void b(Object result);

  void c();
}
