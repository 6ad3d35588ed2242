// Kotlin's firstOrNull under its compiled name; hands on to kotlin-stdlib.
package N1;

public final class d_2 {
  public static Object Q(java.util.List list) {
    return kotlin.collections.CollectionsKt.firstOrNull(list);
  }
}
