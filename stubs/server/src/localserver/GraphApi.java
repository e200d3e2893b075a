// Local stand-in for Facebook's Graph API, the one call the app's Facebook login makes of it: "me"
// (the fields asked for: id, name, email) for the access token the login returned. The accounts are
// those a test signs in to Facebook with (POST __test/facebook: token, id, name, email).
package localserver;

import com.google.gson.JsonObject;
import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;

import java.nio.charset.StandardCharsets;

import static localserver.UserApi.obj;
import static localserver.UserApi.str;

final class GraphApi {
    private GraphApi() {}

    static void register(LocalServer s) {
        s.route("POST", "__test/facebook", r -> {
            JsonObject b = r.body();
            r.state.facebookAccounts.put(str(b, "token"), obj("id", str(b, "id"), "name", str(b, "name"), "email", str(b, "email")));
            return Resp.ok(null);
        });
        s.route("GET", "(v[0-9.]+/)?me", GraphApi::me);
    }

    private static Resp me(Req r) {
        JsonObject account = r.state.facebookAccounts.get(String.valueOf(r.q("access_token")));
        if (account == null)
            return Resp.raw(400, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}"
                    .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        JsonObject out = new JsonObject();
        for (String field : r.q("fields", "id,name").split(","))
            if (account.has(field.trim()) && !account.get(field.trim()).isJsonNull()) out.add(field.trim(), account.get(field.trim()));
        return Resp.json(out);
    }
}
