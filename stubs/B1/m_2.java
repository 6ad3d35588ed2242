// Stand-in for Flutter's method call.
package B1;

import org.json.JSONObject;

public final class m_2 {
  public final String a;
  public final JSONObject b;

  public m_2(String method, JSONObject arguments) {
    a = method;
    b = arguments;
  }

  public Object a(String key) {
    Object value = b == null ? null : b.opt(key);
    // A JSON null comes back as null here, whereas Flutter's MethodCall.argument returns
    // JSONObject.NULL for JSONObject arguments.
    return value == JSONObject.NULL ? null : value;
  }
}
