// Stand-in for Flutter's incoming call result: success as [result], not implemented as empty.
package A1;

import org.json.JSONArray;
import org.json.JSONObject;

public final class n_2 implements B1.o_2 {
  public final B1.e_2 reply;

  public n_2(B1.e_2 reply) { this.reply = reply; }

  public void b(Object result) { reply.a(B1.p.encode(new JSONArray().put(JSONObject.wrap(result)))); }

  public void c() { reply.a(null); }
}
