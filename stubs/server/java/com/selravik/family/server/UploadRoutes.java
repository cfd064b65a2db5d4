package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/**
 * Stands in for the server's upload paths (family/upload/getOssToken, fileListAdd; family/upload/list
 * is HomeRoutes') and for an Aliyun OSS bucket on its own domain, which is this server under the name
 * localhost (the app's OssBaseUrl setting): the SDK's PUT /KEY and the file URLs' GET /KEY. Tables:
 * "uploadDirs" {objectCode, dir}: where each kind of file goes; "ossTokens" {accessKeyId,
 * accessKeySecret, securityToken, expires (ms)}: the STS credentials issued; "objects" {path,
 * data (Base64)}: the stored objects; "files": the records fileListAdd adds.
 */
class UploadRoutes {

    /** How long issued STS credentials hold (STS's default). */
    static final long STS_LIFETIME_MILLIS = 60 * 60 * 1000;

    private final State state;

    UploadRoutes(AppServer server) {
        state = server.state;

        server.post("family/upload/getOssToken", request -> {
            JsonObject dir = state.find("uploadDirs", "objectCode", request.field("objectCode"));
            if (dir == null) {
                return fail("不支持的文件类型", "");
            }
            JsonObject token = new JsonObject();
            token.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("accessKeySecret", UUID.randomUUID().toString());
            token.addProperty("securityToken", UUID.randomUUID().toString());
            token.addProperty("expires", System.currentTimeMillis() + STS_LIFETIME_MILLIS);
            state.rows("ossTokens").add(token);
            JsonObject config = token.deepCopy();
            config.remove("expires");
            config.addProperty("expiration", Instant.ofEpochMilli(token.get("expires").getAsLong()).toString());
            config.add("dir", dir.get("dir"));
            return ok(config);
        });

        // Each file goes first in "files", so the list shows the newest first.
        server.post("family/upload/fileListAdd", request -> {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonElement element : request.body.getAsJsonArray("uploadFiles")) {
                JsonObject file = element.getAsJsonObject().deepCopy();
                file.add("createId", request.account.get("id"));
                file.addProperty("createTime", now);
                file.add("modifyId", request.account.get("id"));
                file.addProperty("modifyTime", now);
                file.addProperty("fileSort", 1);
                file.addProperty("uploadState", 1);
                state.rows("files").add(0, file);
            }
            return ok(null);
        });

        server.serve("/", this::objects);
    }

    /** OSS: PUT stores an object under credentials that getOssToken issued; GET reads it (public read). */
    private void objects(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject object = state.find("objects", "path", path);
        byte[] answer;
        if ("PUT".equals(exchange.getRequestMethod())) {
            // Authorization: "OSS accessKeyId:signature"
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            // The Authorization header's signature after the colon is never checked here; only the
            // access key id and the x-oss-security-token header have to match an issued token.
            // Real OSS signs each request with the access key secret and refuses one whose
            // signature does not match with SignatureDoesNotMatch.
            String accessKeyId = authorization.substring(authorization.indexOf(' ') + 1).split(":")[0];
            JsonObject token = state.find("ossTokens", "accessKeyId", accessKeyId);
            if (token == null || !State.text(token, "securityToken").equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                return;
            }
            if (token.get("expires").getAsLong() < System.currentTimeMillis()) {
                error(exchange, 403, "SecurityTokenExpired", "The security token you provided has expired.");
                return;
            }
            if (object == null) {
                object = new JsonObject();
                object.addProperty("path", path);
                state.rows("objects").add(object);
            }
            object.addProperty("data", Base64.getEncoder().encodeToString(exchange.getRequestBody().readAllBytes()));
            answer = new byte[0];
        } else if (object == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        } else {
            answer = Base64.getDecoder().decode(State.text(object, "data"));
        }
        AppServer.send(exchange, 200, answer);
    }

    /** An OSS refusal: its XML error body. */
    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + UUID.randomUUID() + "</RequestId>\n</Error>\n";
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        AppServer.send(exchange, status, xml.getBytes(StandardCharsets.UTF_8));
    }
}
