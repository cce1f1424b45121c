// Part of the server stand-in (see StubServer): the skill catalogue, the skills each user has (bought or picked),
// local-labor skills, the skill cart, and the paid things a user buys with the wallet: skills, the company /
// merchant identity with its product labels, and the yearly crown.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SkillRoutes {
    private final StubServer s;
    /** Catalogue categories: {id, skillName, skillIcon, skillImg, signPrice..., child:[{id, skillName, ...}]}. */
    final Map<Long, JsonObject> catalogue = new LinkedHashMap<>();
    /** Skill ids each user has (a category id stands for all its sub-skills). */
    final Map<Long, Set<Long>> owned = new HashMap<>();
    /** Bought sub-skills each user has turned off (not taking orders for them). */
    final Map<Long, Set<Long>> disabled = new HashMap<>();
    /** Local-labor skills per user: category id -> sub-skill ids. */
    final Map<Long, Map<Long, Set<Long>>> labor = new HashMap<>();
    /** Skill cart per user: skill ids. */
    final Map<Long, Set<Long>> cart = new HashMap<>();
    /** Identities sold (3 company, 5 merchant): {id, identityType, identityPrice, buyNum, remark, createTime}. */
    final Map<Integer, JsonObject> identities = new LinkedHashMap<>();
    /** Labels: {id, labelName, labelImg, signPrice, type (1 company, 2 merchant: product labels; 3 worker: a sub-skill's tag, skillId)}. */
    final Map<Long, JsonObject> labels = new LinkedHashMap<>();

    SkillRoutes(StubServer server) {
        s = server;
        seed();
        s.route("GET", "/user/getSkill", r -> {
            String name = r.str("name");
            JsonArray list = new JsonArray();
            for (JsonObject c : catalogue.values()) {
                JsonArray child = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("child")) {
                    JsonObject sub = e.getAsJsonObject();
                    if (name == null || name.isEmpty() || sub.get("skillName").getAsString().contains(name)
                            || c.get("skillName").getAsString().contains(name)) {
                        JsonObject o = sub.deepCopy();
                        o.add("pId", c.get("id"));
                        o.add("pSkillName", c.get("skillName"));
                        child.add(o);
                    }
                }
                if (child.size() == 0) continue;
                JsonObject o = c.deepCopy();
                o.add("name", c.get("skillName"));
                o.add("child", child);
                JsonArray groups = new JsonArray(); // the category as the one group of its sub-skills
                groups.add(o.deepCopy());
                o.add("list", groups);
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/user/skills/list", r -> {
            long me = s.userId(r);
            Set<Long> off = disabled.getOrDefault(me, Set.of());
            JsonArray list = new JsonArray();
            for (JsonObject c : catalogue.values()) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("skillName", c.get("skillName"));
                o.addProperty("open", false);
                JsonArray child = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("child")) {
                    JsonObject sub = e.getAsJsonObject();
                    if (!has(me, c, sub)) continue;
                    JsonObject x = new JsonObject();
                    x.add("id", sub.get("id"));
                    x.add("skillName", sub.get("skillName"));
                    x.addProperty("added", !off.contains(sub.get("id").getAsLong()));
                    child.add(x);
                }
                if (child.size() == 0) continue;
                o.add("child", child);
                list.add(o);
            }
            return list;
        });
        StubServer.Handler notAdded = r -> {
            long me = s.userId(r);
            String name = r.str("skillName");
            JsonArray list = new JsonArray();
            for (JsonObject c : catalogue.values()) {
                if (owns(me, c.get("id").getAsLong())) continue;
                JsonArray child = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("child")) {
                    JsonObject sub = e.getAsJsonObject();
                    if (owns(me, sub.get("id").getAsLong())) continue;
                    if (name != null && !name.isEmpty() && !sub.get("skillName").getAsString().contains(name)
                            && !c.get("skillName").getAsString().contains(name)) continue;
                    child.add(sub);
                }
                if (child.size() == 0) continue;
                JsonObject o = c.deepCopy();
                o.add("child", child);
                o.addProperty("isSelect", cart.getOrDefault(me, Set.of()).contains(c.get("id").getAsLong()));
                list.add(o);
            }
            return list;
        };
        s.route("GET", "/user/skills/not/added/skills", notAdded);
        s.route("POST", "/user/skills/not/added/skills", notAdded);
        s.route("POST", "/user/skills/edit", r -> {
            JsonObject user = s.user(r);
            long me = user.get("id").getAsLong();
            long skill = r.integer("skillId", 0);
            JsonObject category = category(skill);
            if (category == null) throw new StubServer.Refusal(404, "技能不存在");
            if (!owns(me, skill) && !owns(me, category.get("id").getAsLong())) throw new StubServer.Refusal(400, "请先购买该技能");
            Set<Long> off = disabled.computeIfAbsent(me, k -> new HashSet<>());
            if ("true".equals(r.str("added"))) off.remove(skill); else off.add(skill);
            return null;
        });
        s.route("GET", "/user/skills/labor/list", r -> {
            long me = s.userId(r);
            Map<Long, Set<Long>> mine = labor.getOrDefault(me, Map.of());
            JsonArray list = new JsonArray();
            for (JsonObject c : catalogue.values()) {
                long id = c.get("id").getAsLong();
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("skillName", c.get("skillName"));
                o.addProperty("added", mine.containsKey(id));
                o.addProperty("select", mine.containsKey(id));
                JsonArray children = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("child")) {
                    JsonObject x = new JsonObject();
                    x.add("id", e.getAsJsonObject().get("id"));
                    x.add("skillName", e.getAsJsonObject().get("skillName"));
                    x.addProperty("added", mine.getOrDefault(id, Set.of()).contains(e.getAsJsonObject().get("id").getAsLong()));
                    children.add(x);
                }
                o.add("children", children);
                list.add(o);
            }
            return list;
        });
        s.route("POST", "/user/skills/labor/save", r -> {
            long me = s.userId(r);
            Map<Long, Set<Long>> mine = new LinkedHashMap<>();
            JsonElement list = r.params.get("skillList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    long parent = (long) StubServer.num(e.getAsJsonObject(), "skillParentId");
                    if (!catalogue.containsKey(parent)) throw new StubServer.Refusal(404, "技能不存在");
                    Set<Long> subs = new HashSet<>();
                    for (String id : String.valueOf(StubServer.str(e.getAsJsonObject(), "skillSubtypeIds")).split(",")) {
                        if (id.matches("\\d+")) subs.add(Long.parseLong(id));
                    }
                    mine.put(parent, subs);
                }
            }
            labor.put(me, mine);
            return new StubServer.Envelope(StubServer.SUCCESS, "保存成功", null);
        });
        cartRoutes();
        payRoutes();
    }

    private void cartRoutes() {
        s.route("GET", "/skills/cart/list", r -> {
            long me = s.userId(r);
            JsonArray list = new JsonArray();
            for (long id : cart.getOrDefault(me, Set.of())) {
                JsonObject skill = find(id);
                if (skill == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("skillId", id);
                o.add("skillName", skill.get("skillName"));
                o.add("signPrice", skill.get("signPrice"));
                o.add("buyNum", skill.get("buyNum"));
                o.add("mainImg", skill.get("skillImg"));
                o.addProperty("enable", true);
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/skills/cart/add", r -> {
            long me = s.userId(r);
            long id = r.integer("skillId", 0);
            if (find(id) == null) throw new StubServer.Refusal(404, "技能不存在");
            if (owns(me, id)) throw new StubServer.Refusal(400, "已拥有该技能");
            cart.computeIfAbsent(me, k -> new java.util.LinkedHashSet<>()).add(id);
            return null;
        });
        s.route("DELETE", "/skills/cart/delById", r -> {
            long me = s.userId(r);
            boolean removed = cart.getOrDefault(me, new HashSet<>()).remove((long) r.integer("skillId", 0));
            if (!removed) throw new StubServer.Refusal(404, "购物车中没有该技能");
            return new StubServer.Envelope(StubServer.SUCCESS, "已移除", null);
        });
    }

    private void payRoutes() {
        s.route("POST", "/user/skill/task/order/payment", r -> {
            JsonObject user = s.user(r);
            Set<Long> ids = new java.util.LinkedHashSet<>();
            JsonElement list = r.params.get("skillOrderList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    ids.add((long) StubServer.num(e.getAsJsonObject(), "skillParentId"));
                    for (String id : String.valueOf(StubServer.str(e.getAsJsonObject(), "skillSubtypeIds")).split(",")) {
                        if (id.matches("\\d+")) ids.add(Long.parseLong(id));
                    }
                }
            }
            if (ids.isEmpty()) throw new StubServer.Refusal(400, "请选择技能");
            double cost = 0;
            for (long id : ids) {
                JsonObject skill = find(id);
                if (skill == null) throw new StubServer.Refusal(404, "技能不存在");
                cost += StubServer.num(skill, "signPrice");
            }
            long me = user.get("id").getAsLong();
            return s.wallet.pay(r, user, cost, r.integer("payMethod", 0), "购买技能", 5, p -> {
                owned.computeIfAbsent(me, k -> new HashSet<>()).addAll(ids);
                cart.getOrDefault(me, new HashSet<>()).removeAll(ids);
                for (long id : ids) {
                    JsonObject skill = find(id);
                    skill.addProperty("buyNum", skill.get("buyNum").getAsInt() + 1);
                }
                StubServer.addRole(user, 2);
                user.addProperty("paymentStatus", true);
                skillsChanged(user);
            });
        });
        s.route("GET", "/personal/user/identity/info", r -> {
            JsonObject identity = identities.get(r.integer("identityType", 0));
            if (identity == null) throw new StubServer.Refusal(404, "没有该身份");
            return identity;
        });
        s.route("POST", "/personal/pay", r -> {
            JsonObject user = s.user(r);
            int payType = r.integer("payType", 0);
            int identityType = payType == 1 ? 3 : payType == 2 ? 5 : 0;
            JsonObject identity = identities.get(identityType);
            if (identity == null) throw new StubServer.Refusal(400, "支付类型错误");
            String labelIds = r.str("labelIds");
            double cost = identity.get("identityPrice").getAsDouble();
            for (String id : String.valueOf(labelIds).split(",")) {
                if (!id.matches("\\d+")) continue;
                JsonObject label = labels.get(Long.parseLong(id));
                if (label == null) throw new StubServer.Refusal(404, "标签不存在");
            }
            return s.wallet.pay(r, user, cost, r.integer("payMethod", 0), identityType == 3 ? "企业入驻" : "商家入驻", 6, p -> {
                identity.addProperty("buyNum", identity.get("buyNum").getAsInt() + 1);
                user.addProperty("paymentStatus", true);
                user.addProperty("labelIds", labelIds == null ? "" : labelIds);
                StubServer.addRole(user, identityType);
            });
        });
        s.route("POST", "/crown/buy", r -> {
            JsonObject user = s.user(r);
            double price = Double.parseDouble(s.settings.get("crown_price"));
            return s.wallet.pay(r, user, price, r.integer("payMethod", 0), "购买皇冠", 7,
                    p -> user.addProperty("crownTime", System.currentTimeMillis()));
        });
        s.route("GET", "/crown/getOfflineLabor", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("crownTime", (long) StubServer.num(s.user(r), "crownTime"));
            return o;
        });
    }

    /** The system's catalogue at its first start: skill categories, their sub-skills, identities and labels. */
    private void seed() {
        category("家政保洁", 99, new String[] {"日常保洁", "深度保洁", "家电清洗"}, "次");
        category("维修安装", 129, new String[] {"水电维修", "灯具安装", "管道疏通"}, "次");
        category("搬家运输", 159, new String[] {"小件搬运", "居民搬家"}, "趟");
        identity(3, Integer.parseInt(s.settings.get("company_price")));
        identity(5, Integer.parseInt(s.settings.get("business_price")));
        label("装修设计", 1, 50);
        label("工程施工", 1, 50);
        label("餐饮美食", 2, 30);
        label("生活服务", 2, 30);
    }

    private void category(String name, double price, String[] subs, String unit) {
        JsonObject c = new JsonObject();
        long id = s.newId();
        c.addProperty("id", id);
        c.addProperty("skillName", name);
        c.addProperty("skillIcon", "");
        c.addProperty("skillImg", "");
        c.addProperty("skillImage", "");
        c.addProperty("skillDetails", name);
        c.addProperty("skillLabels", name);
        c.addProperty("signPrice", price);
        c.addProperty("signPriceHalf", Math.round(price * 0.6));
        c.addProperty("signPriceMonth", Math.round(price * 0.15));
        c.addProperty("buyNum", 0);
        c.addProperty("enable", true);
        JsonArray child = new JsonArray();
        for (String sub : subs) {
            JsonObject x = new JsonObject();
            x.addProperty("id", s.newId());
            x.addProperty("hostId", id);
            x.addProperty("skillName", sub);
            x.addProperty("skillIcon", "");
            x.addProperty("skillImg", "");
            x.addProperty("signPrice", Math.round(price / 2));
            x.addProperty("referencePrice", String.valueOf(Math.round(price / 2)));
            x.addProperty("referenceUnit", unit);
            x.addProperty("buyNum", 0);
            x.addProperty("enable", true);
            child.add(x);
            label(sub, 3, 0).add("skillId", x.get("id"));
        }
        c.add("child", child);
        catalogue.put(id, c);
    }

    private void identity(int type, int price) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.newId());
        o.addProperty("identityType", type);
        o.addProperty("identityPrice", price);
        o.addProperty("buyNum", 0);
        o.addProperty("remark", "");
        o.addProperty("createTime", System.currentTimeMillis());
        identities.put(type, o);
    }

    private JsonObject label(String name, int type, double price) {
        JsonObject o = new JsonObject();
        long id = s.newId();
        o.addProperty("id", id);
        o.addProperty("labelName", name);
        o.addProperty("labelImg", "");
        o.addProperty("signPrice", price);
        o.addProperty("type", type);
        o.addProperty("sysTagProductSignCount", 0);
        labels.put(id, o);
        return o;
    }

    /** A category or sub-skill by id. */
    JsonObject find(long id) {
        if (catalogue.containsKey(id)) return catalogue.get(id);
        for (JsonObject c : catalogue.values()) {
            for (JsonElement e : c.getAsJsonArray("child")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The category a sub-skill belongs to (the category itself for a category id). */
    JsonObject category(long id) {
        JsonObject skill = find(id);
        if (skill == null) return null;
        return skill.has("hostId") ? catalogue.get(skill.get("hostId").getAsLong()) : skill;
    }

    boolean owns(long user, long skill) {
        return owned.getOrDefault(user, Set.of()).contains(skill);
    }

    private boolean has(long user, JsonObject category, JsonObject sub) {
        return owns(user, category.get("id").getAsLong()) || owns(user, sub.get("id").getAsLong());
    }

    /** Whether the user carries the label: chosen (labelIds), or the worker tag of a skill they hold. */
    boolean carries(JsonObject user, long label) {
        JsonObject tag = labels.get(label);
        return ("," + StubServer.str(user, "labelIds") + ",").contains("," + label + ",") || tag != null && tag.has("skillId")
                && has(user.get("id").getAsLong(), category(tag.get("skillId").getAsLong()), find(tag.get("skillId").getAsLong()));
    }

    /** Whether the user has bought the skill (owns it or its category) and not turned it off: what taking an order asks. */
    boolean canServe(long user, long skill) {
        JsonObject c = category(skill);
        if (c == null || disabled.getOrDefault(user, Set.of()).contains(skill)) return false;
        return owns(user, skill) || owns(user, c.get("id").getAsLong());
    }

    /** canServe, or the skill is among the user's local-labor skills: whom new orders, offline matching and stores reach. */
    boolean canServeLocally(long user, long skill) {
        JsonObject c = category(skill);
        if (c == null) return false;
        long cid = c.get("id").getAsLong();
        if (disabled.getOrDefault(user, Set.of()).contains(skill)) return false;
        return owns(user, skill) || owns(user, cid) || labor.getOrDefault(user, Map.of()).getOrDefault(cid, Set.of()).contains(skill)
                || (skill == cid && labor.getOrDefault(user, Map.of()).containsKey(cid));
    }

    /** Names of the user's skills (owned, with a category standing for its sub-skills). */
    List<String> names(long user) {
        List<String> names = new java.util.ArrayList<>();
        for (long id : owned.getOrDefault(user, Set.of())) {
            JsonObject skill = find(id);
            if (skill != null) names.add(skill.get("skillName").getAsString());
        }
        return names;
    }

    private void skillsChanged(JsonObject user) {
        List<String> names = names(user.get("id").getAsLong());
        user.addProperty("skillNum", names.size());
        user.addProperty("skillLabel", String.join(",", names));
    }
}
