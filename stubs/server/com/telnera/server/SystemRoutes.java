// Part of the server stand-in (see StubServer): the remaining system configuration the app reads (dictionaries,
// the region tree, carousels, text settings) and user feedback.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SystemRoutes {
    private final StubServer s;
    final Map<String, List<String>> dictionary = new LinkedHashMap<>();
    final JsonArray regions = new JsonArray();
    /** Carousel images by type (1 skill, 2 company, 3 merchant). */
    final Map<Integer, List<String>> carousels = new LinkedHashMap<>();
    /** Text settings by type: {id, textType, textTitle, content, textStatus, createTime}. */
    final Map<Integer, JsonObject> texts = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();

    SystemRoutes(StubServer server) {
        s = server;
        seed();
        s.route("GET", "/user/getDictionary", r -> {
            JsonArray list = new JsonArray();
            for (String v : dictionary.getOrDefault(String.valueOf(r.str("key")), List.of())) {
                JsonObject o = new JsonObject();
                o.addProperty("value", v);
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/user/region", r -> regions);
        s.route("GET", "/user/carousel", r -> {
            JsonArray list = new JsonArray();
            for (String url : carousels.getOrDefault(r.integer("type", 0), List.of())) {
                JsonObject o = new JsonObject();
                o.addProperty("imgUrl", url);
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/personal/text/setting", r -> {
            JsonObject t = texts.get(r.integer("type", 0));
            if (t == null) throw new StubServer.Refusal(404, "没有该文案");
            return t;
        });
        s.route("POST", "/user/feedback", r -> {
            JsonObject user = s.user(r);
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.Refusal(400, "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("id", s.newId());
            f.add("userId", user.get("id"));
            f.addProperty("type", r.integer("type", 0));
            f.addProperty("content", content);
            f.addProperty("createTime", System.currentTimeMillis());
            feedback.add(f);
            s.inbox.notify(user.get("id").getAsLong(), 0, "意见反馈", "感谢您的反馈，我们会尽快处理");
            return null;
        });
    }

    /** The system's configuration at its first start. */
    private void seed() {
        dictionary.put("satisfied_comments", List.of("服务专业", "准时到达", "态度很好", "价格合理"));
        dictionary.put("dissatisfied_comments", List.of("迟到", "态度差", "服务不到位"));
        dictionary.put("complaint_label", List.of("未按时服务", "服务质量差", "乱收费", "其他"));
        dictionary.put("bank_label", List.of("中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行"));
        regions.add(region("110000", "北京市", region("110100", "北京市", region("110101", "东城区"), region("110105", "朝阳区"))));
        regions.add(region("310000", "上海市", region("310100", "上海市", region("310101", "黄浦区"), region("310115", "浦东新区"))));
        regions.add(region("440000", "广东省", region("440100", "广州市", region("440103", "荔湾区"), region("440106", "天河区")),
                region("440300", "深圳市", region("440304", "福田区"), region("440305", "南山区"))));
        JsonObject t = new JsonObject();
        t.addProperty("id", s.newId());
        t.addProperty("textType", 1);
        t.addProperty("textTitle", "合伙人");
        t.addProperty("content", "成为合伙人，共享城市服务收益。");
        t.addProperty("textStatus", true);
        t.addProperty("createTime", System.currentTimeMillis() / 1000); // seconds: the app's bean holds it in an Integer
        texts.put(1, t);
    }

    private static JsonObject region(String code, String name, JsonObject... children) {
        JsonObject o = new JsonObject();
        o.addProperty("areaCode", code);
        o.addProperty("areaName", name);
        JsonArray child = new JsonArray();
        for (JsonObject c : children) child.add(c);
        o.add("child", child);
        return o;
    }
}
