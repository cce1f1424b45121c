// Part of the server stand-in (see StubServer): the Aliyun VOD upload, done by this server. createUploadVideo gives
// an upload slot whose address (base64 of a URL on this server) takes the file body by PUT with the slot's auth in
// X-Upload-Auth; the file is kept under /files/ and getPlayInfo answers its URL and the cover named in X-Vod-Cover-Url.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AliyunRoutes {
    private final StubServer s;
    /** videoId -> {videoId, userId, fileName, title, uploadAuth, playURL}. */
    final Map<String, JsonObject> uploads = new LinkedHashMap<>();

    AliyunRoutes(StubServer server) {
        s = server;
        s.route("GET", "/aliyun/createUploadVideo", r -> {
            long me = s.userId(r);
            String videoId = UUID.randomUUID().toString().replace("-", "");
            JsonObject u = new JsonObject();
            u.addProperty("videoId", videoId);
            u.addProperty("userId", me);
            u.addProperty("fileName", String.valueOf(r.str("fileName")));
            u.addProperty("title", String.valueOf(r.str("title")));
            uploads.put(videoId, u);
            return slot(u);
        });
        s.route("GET", "/aliyun/refreshUploadVideo", r -> slot(upload(r)));
        s.route("GET", "/aliyun/getPlayInfo", r -> {
            JsonObject u = upload(r);
            if (!u.has("playURL")) throw new StubServer.Refusal(404, "视频尚未上传完成");
            JsonObject info = new JsonObject();
            info.add("playURL", u.get("playURL"));
            JsonArray list = new JsonArray();
            list.add(info);
            JsonObject base = new JsonObject();
            base.addProperty("coverURL", u.has("coverURL") ? u.get("coverURL").getAsString() : "");
            base.add("title", u.get("title"));
            JsonObject o = new JsonObject();
            o.add("playInfoList", list);
            o.add("videoBase", base);
            return o;
        });
    }

    /** A fresh upload auth for the slot, and its address (base64 of the PUT URL, as VOD gives it). */
    private JsonObject slot(JsonObject u) {
        u.addProperty("uploadAuth", UUID.randomUUID().toString());
        String address = s.origin() + "/vod/upload/" + u.get("videoId").getAsString();
        JsonObject o = new JsonObject();
        o.add("videoId", u.get("videoId"));
        o.addProperty("uploadAddress", Base64.getEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8)));
        o.add("uploadAuth", u.get("uploadAuth"));
        return o;
    }

    private JsonObject upload(StubServer.Request r) throws StubServer.Refusal {
        long me = s.userId(r);
        JsonObject u = uploads.get(String.valueOf(r.str("videoId")));
        if (u == null || u.get("userId").getAsLong() != me) throw new StubServer.Refusal(404, "视频不存在");
        return u;
    }

    /** The PUT of a file to an upload address: the HTTP status to answer. */
    int receive(String videoId, String auth, byte[] bytes, String cover) {
        JsonObject u = uploads.get(videoId);
        if (u == null) return 404;
        if (auth == null || !auth.equals(u.get("uploadAuth").getAsString())) return 403;
        if (bytes.length == 0) return 400;
        u.addProperty("playURL", s.keep(u.get("fileName").getAsString(), bytes));
        if (cover != null) u.addProperty("coverURL", java.net.URLDecoder.decode(cover, StandardCharsets.UTF_8));
        return 200;
    }
}
