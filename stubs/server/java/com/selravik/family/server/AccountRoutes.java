package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the server's account paths: login (family/front/*, open without a token) and the
 * logged-in family account's own data (family/my/*), and the app's version check
 * (family/app/latest). Accounts are the "accounts" table; a login adds a record to "sessions"
 * {token, accountId, expires (ms)}; an SMS code is a record of "smsCodes" {username, type
 * (1 register, 2 forget), code}; "appVersions" holds the published versions of the app.
 */
class AccountRoutes {

    /** How long a login's token holds. */
    static final long TOKEN_LIFETIME_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final Random random = new Random();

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

        // A new code for the phone, which register (type 1) or forget (type 2) then checks. The SMS
        // itself is printed, in place of the gateway that would send it.
        server.post("family/front/getSmsCode", request -> {
            JsonObject refusal = lacking(request, "username", "type");
            if (refusal != null) {
                return refusal;
            }
            String username = request.field("username");
            String type = request.field("type");
            boolean known = state.find("accounts", "username", username) != null;
            if (type.equals("1") && known) {
                return fail("该手机号已注册", "GE002");
            }
            if (type.equals("2") && !known) {
                return fail("该手机号未注册", "GE002");
            }
            state.rows("smsCodes").removeAll(state.where("smsCodes", "username", username));
            JsonObject sms = new JsonObject();
            sms.addProperty("username", username);
            sms.addProperty("type", type);
            sms.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
            state.rows("smsCodes").add(sms);
            System.out.println("短信 " + username + "：验证码 " + State.text(sms, "code"));
            JsonObject answer = ok(JsonNull.INSTANCE);
            answer.addProperty("msg", "验证码已发送");
            return answer;
        });

        server.post("family/front/register", request -> {
            JsonObject refusal = lacking(request, "username", "verifyCode", "name", "password");
            if (refusal == null) {
                refusal = checkCode(state, request.field("username"), "1", request.field("verifyCode"));
            }
            if (refusal != null) {
                return refusal;
            }
            if (state.find("accounts", "username", request.field("username")) != null) {
                return fail("该手机号已注册", "GE002");
            }
            int id = state.rows("accounts").stream().mapToInt(row -> Integer.parseInt(State.text(row, "id"))).max().orElse(1000) + 1;
            JsonObject account = new JsonObject();
            account.addProperty("id", String.valueOf(id));
            account.addProperty("username", request.field("username"));
            account.addProperty("password", request.field("password"));
            account.addProperty("name", request.field("name"));
            account.addProperty("telephone", request.field("username"));
            account.addProperty("createId", String.valueOf(id));
            account.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            account.addProperty("isDefault", 0);
            account.addProperty("address", "");
            account.addProperty("openid", "");
            account.addProperty("workUnit", "");
            state.rows("accounts").add(account);
            return ok(JsonNull.INSTANCE);
        });

        server.post("family/front/forget", request -> {
            JsonObject refusal = lacking(request, "mobile", "verifyCode", "password");
            if (refusal == null) {
                refusal = checkCode(state, request.field("mobile"), "2", request.field("verifyCode"));
            }
            if (refusal != null) {
                return refusal;
            }
            state.find("accounts", "username", request.field("mobile")).addProperty("password", request.field("password"));
            return ok(JsonNull.INSTANCE);
        });

        server.post("family/my/changePwd", request -> {
            JsonObject refusal = lacking(request, "password", "newPassword");
            if (refusal != null) {
                return refusal;
            }
            if (!State.text(request.account, "password").equals(request.field("password"))) {
                return fail("原密码错误", "GE002");
            }
            request.account.addProperty("password", request.field("newPassword"));
            return ok(JsonNull.INSTANCE);
        });

        // The newest version published under the app's label for its platform; none gives no data.
        server.post("family/app/latest", request -> {
            JsonObject latest = null;
            for (JsonObject version : state.filter("appVersions", request, "appLabel", "appPlatform")) {
                if (latest == null || version.get("appVersionCode").getAsInt() > latest.get("appVersionCode").getAsInt()) {
                    latest = version;
                }
            }
            return ok(latest);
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

    /** A refusal naming the first field the request lacks, or null when it has them all. */
    private static JsonObject lacking(AppServer.Request request, String... fields) {
        for (String field : fields) {
            String value = request.field(field);
            if (value == null || value.isEmpty()) {
                return fail("缺少参数：" + field, "GE002");
            }
        }
        return null;
    }

    /** Uses up the phone's code of the type when it is the one given; else a refusal. */
    private static JsonObject checkCode(State state, String username, String type, String code) {
        for (JsonObject sms : state.where("smsCodes", "username", username)) {
            if (type.equals(State.text(sms, "type")) && code.equals(State.text(sms, "code"))) {
                state.rows("smsCodes").remove(sms);
                return null;
            }
        }
        return fail("验证码错误", "GE002");
    }
}
