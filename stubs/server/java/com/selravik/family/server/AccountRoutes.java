package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonObject;
import java.util.UUID;

/**
 * Stands in for the server's account paths: login (family/front/*, open without a token) and the
 * logged-in family account's own data (family/my/*). Accounts are the "accounts" table; a login
 * adds a record to "sessions" {token, accountId, expires (ms)}.
 */
class AccountRoutes {

    /** How long a login's token holds. */
    static final long TOKEN_LIFETIME_MILLIS = 7L * 24 * 60 * 60 * 1000;

    AccountRoutes(AppServer server) {
        State state = server.state;

        server.post("family/front/login", request -> {
            JsonObject account = state.find("accounts", "username", request.field("username"));
            if (account == null || !State.text(account, "password").equals(request.field("password"))) {
                return fail("用户名或密码错误", "GE001");
            }
            JsonObject session = new JsonObject();
            session.addProperty("token", UUID.randomUUID().toString());
            session.addProperty("accountId", State.text(account, "id"));
            session.addProperty("expires", System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
            state.rows("sessions").add(session);
            return ok(session.get("token"));
        });

        server.get("family/my/info", request -> {
            JsonObject user = request.account.deepCopy();
            user.remove("password");
            user.remove("ryToken");
            return ok(user);
        });

        // The account's token for the call service (RongCloud), made on first asking.
        server.get("family/my/getRyToken", request -> {
            if (!request.account.has("ryToken")) {
                request.account.addProperty("ryToken", UUID.randomUUID().toString());
            }
            return ok(request.account.get("ryToken"));
        });
    }
}
