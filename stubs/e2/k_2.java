// Kotlin's CharSequence.trim under its compiled name; hands on to kotlin-stdlib.
package e2;

public final class k_2 {
  public static CharSequence U(CharSequence text) {
    return kotlin.text.StringsKt.trim(text);
  }
}
