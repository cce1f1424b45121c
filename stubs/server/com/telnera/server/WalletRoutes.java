// Part of the server stand-in (see StubServer): the wallet. Balance, payments (the balance with the pay password is
// this server's own logic; WeChat Pay and Alipay are billing services that are not rebuilt, so their payments stay
// unpaid), top-ups, withdrawals, payout accounts and the bill log.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletRoutes {
    /** Pay methods of the app: the wallet balance, WeChat Pay, Alipay. */
    static final int BALANCE = 1, WECHAT = 2, ALIPAY = 3;

    /** What a payment does once it is paid. */
    interface OnPaid {
        void paid(JsonObject payment) throws StubServer.Refusal;
    }

    private final StubServer s;
    /** payNo -> {payNo, userId, money, payMethod, purpose, paid, createTime}. */
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    private final Map<String, OnPaid> onPaid = new HashMap<>();
    /** Bill log: {id, userId, money, currencyType (1 income, 2 expense), paymentsType, payNo, remark, createTime}. */
    final List<JsonObject> logs = new ArrayList<>();
    /**
     * Withdrawals: {id, paymentLogId, userId, withdrawalMoney, withdrawalMethod, accountNum, ..., handleStatus (1 submitted,
     * 2 in payment, 3 refused with remarks, 4 paid out)}.
     */
    final List<JsonObject> withdrawals = new ArrayList<>();
    /** Payout accounts: {id, userId, accountType (2 Alipay, 3 bank card), accountName, accountNum, bank, subBank, ifDefault}. */
    final Map<Long, JsonObject> accounts = new LinkedHashMap<>();

    WalletRoutes(StubServer server) {
        s = server;
        seed();
        s.route("POST", "/user/recharge", r -> {
            JsonObject user = s.user(r);
            double money = r.integer("needPay", 0);
            if (money <= 0) throw new StubServer.Refusal(400, "请输入充值金额");
            int method = r.integer("payMethod", WECHAT);
            if (method == BALANCE) throw new StubServer.Refusal(400, "不能用余额充值");
            return pay(r, user, money, method, "充值", 1, p -> credit(user, p.get("money").getAsDouble(), 1,
                    p.get("payNo").getAsString(), "充值"));
        });
        s.route("GET", "/sys/wxPrePay/{payNo}", r -> {
            JsonObject p = payment(r);
            JsonObject params = new JsonObject();
            // Here the merchant id and signature are left blank, and the prepay id and nonce both
            // reuse the pay number. In WeChat Pay, by contrast, the prepay id comes from WeChat's
            // own order interface and the merchant signs these parameters.
            params.addProperty("partnerid", "");
            params.addProperty("prepayid", p.get("payNo").getAsString());
            params.addProperty("noncestr", p.get("payNo").getAsString());
            params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.addProperty("sign", "");
            JsonObject o = new JsonObject();
            o.add("payNo", p.get("payNo"));
            o.add("data", params);
            return o;
        });
        // This answers only the pay number. Alipay, by contrast, starts a payment from an order
        // string that the merchant builds and signs.
        s.route("GET", "/sys/aliWebPay/{payNo}", r -> payment(r).get("payNo").getAsString());
        s.route("GET", "/sys/callBack/{payNo}", r -> {
            JsonObject p = payment(r);
            if (!p.get("paid").getAsBoolean()) throw new StubServer.Refusal(402, "订单未支付");
            return p;
        });
        s.route("POST", "/user/paymentsLogList", r -> {
            long me = s.userId(r);
            JsonObject c = r.params.has("condition") && r.params.get("condition").isJsonObject()
                    ? r.params.getAsJsonObject("condition") : r.params;
            int type = (int) StubServer.num(c, "currencyType");
            String remark = StubServer.str(c, "remark");
            JsonArray list = new JsonArray();
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject l = logs.get(i);
                if (l.get("userId").getAsLong() != me) continue;
                if (type != 0 && l.get("currencyType").getAsInt() != type) continue;
                if (remark != null && !remark.isEmpty() && !l.get("remark").getAsString().contains(remark)) continue;
                list.add(l);
            }
            return VideoRoutes.page(r, list);
        });
        s.route("GET", "/user/paymentsLog", r -> {
            long me = s.userId(r);
            long id = r.integer("id", 0);
            for (JsonObject w : withdrawals) {
                if (w.get("userId").getAsLong() == me && (w.get("paymentLogId").getAsLong() == id || w.get("id").getAsLong() == id)) return w;
            }
            for (JsonObject l : logs) {
                if (l.get("userId").getAsLong() == me && l.get("id").getAsLong() == id) {
                    JsonObject o = new JsonObject();
                    o.add("paymentLogId", l.get("id"));
                    o.add("withdrawalMoney", l.get("money"));
                    o.add("remarks", l.get("remark"));
                    o.add("createTime", l.get("createTime"));
                    return o;
                }
            }
            throw new StubServer.Refusal(404, "账单不存在");
        });
        s.route("POST", "/user/addCashWithdrawal", r -> {
            JsonObject user = s.user(r);
            double money = StubServer.num(r.params, "money");
            if (money <= 0) throw new StubServer.Refusal(400, "请输入提现金额");
            StubServer.Envelope wrong = checkPassword(user, r.str("paymentPassword"));
            if (wrong != null) return wrong;
            if (money > StubServer.num(user, "balance")) throw new StubServer.Refusal(400, "提现金额超过余额");
            String accountNum = r.str("accountNum");
            if (accountNum == null || accountNum.isEmpty()) throw new StubServer.Refusal(400, "请选择提现账户");
            JsonObject log = debit(user, money, 2, null, "提现");
            JsonObject w = new JsonObject();
            w.addProperty("id", s.newId());
            w.add("paymentLogId", log.get("id"));
            w.add("userId", user.get("id"));
            w.addProperty("withdrawalMoney", money);
            w.addProperty("withdrawalMethod", r.integer("withdrawalMethod", 0));
            w.addProperty("accountNum", accountNum);
            StubServer.copy(r.params, w, "bank", "accountName");
            w.addProperty("handleStatus", 1);
            w.addProperty("remarks", "提现申请已提交，等待处理");
            w.addProperty("createTime", System.currentTimeMillis());
            withdrawals.add(w);
            s.inbox.notify(user.get("id").getAsLong(), 4, "提现申请", "提现" + money + "元已提交");
            return null;
        });
        accountRoutes();
    }

    /** The wallet's own texts at the system's first start. */
    private void seed() {
        article("wallet_tips", "钱包说明", "<p>余额可用于支付订单与服务，也可提现到已绑定的账户。</p>");
        article("recharge", "充值说明", "<p>充值金额实时到账，仅可用于平台内消费。</p>");
        article("cash_out_problem", "提现须知", "<p>提现申请提交后1-3个工作日内到账。</p>");
        article("cash_out_rule", "提现规则", "<p>提现金额不得超过账户余额。</p>");
    }

    private void article(String label, String title, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("id", s.articles.size() + 1);
        a.addProperty("label", label);
        a.addProperty("title", title);
        a.addProperty("content", content);
        s.articles.put(label, a);
    }

    /** A payout account is added or changed only with the SMS code last sent to the phone given with it. */
    private void checkSmsCode(StubServer.Request r) throws StubServer.Refusal {
        String phone = r.str("phone");
        String code = r.str("smsCode");
        if (phone == null || code == null || !code.equals(s.smsCodes.get(phone))) throw new StubServer.Refusal(400, "验证码错误");
        s.smsCodes.remove(phone);
    }

    private void accountRoutes() {
        s.route("GET", "/user/getBankList", r -> {
            long me = s.userId(r);
            JsonArray list = new JsonArray();
            for (JsonObject a : accounts.values()) if (a.get("userId").getAsLong() == me) list.add(a);
            return list;
        });
        s.route("GET", "/account/default", r -> {
            long me = s.userId(r);
            for (JsonObject a : accounts.values()) {
                if (a.get("userId").getAsLong() == me && a.get("ifDefault").getAsBoolean()) return a;
            }
            return null;
        });
        s.route("POST", "/user/addUserAccount", r -> {
            JsonObject user = s.user(r);
            checkSmsCode(r);
            JsonObject a = new JsonObject();
            long id = s.newId();
            a.addProperty("id", id);
            a.add("userId", user.get("id"));
            editAccount(r, a);
            boolean first = accounts.values().stream().noneMatch(x -> x.get("userId").getAsLong() == id(user));
            a.addProperty("ifDefault", first);
            accounts.put(id, a);
            return null;
        });
        s.route("POST", "/account/edit", r -> {
            JsonObject a = account(r, r.integer("id", 0));
            checkSmsCode(r);
            editAccount(r, a);
            return null;
        });
        s.route("GET", "/account/default/{id}", r -> {
            JsonObject a = account(r, StubServer.parseId(r.vars.get("id")));
            for (JsonObject x : accounts.values()) {
                if (x.get("userId").getAsLong() == a.get("userId").getAsLong()) x.addProperty("ifDefault", x == a);
            }
            return new StubServer.Envelope(StubServer.SUCCESS, "已设为默认账户", null);
        });
        s.route("GET", "/user/delAccount/{accountId}", r -> {
            JsonObject a = account(r, StubServer.parseId(r.vars.get("accountId")));
            accounts.remove(a.get("id").getAsLong());
            return new StubServer.Envelope(StubServer.SUCCESS, "删除成功", null);
        });
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private void editAccount(StubServer.Request r, JsonObject a) throws StubServer.Refusal {
        StubServer.copy(r.params, a, "accountType", "accountName", "accountNum", "bank", "subBank");
        if (!a.has("accountNum") || a.get("accountNum").getAsString().isEmpty()) throw new StubServer.Refusal(400, "请输入账号");
        if (!a.has("accountType")) a.addProperty("accountType", 3);
    }

    private JsonObject account(StubServer.Request r, long id) throws StubServer.Refusal {
        long me = s.userId(r);
        JsonObject a = accounts.get(id);
        if (a == null || a.get("userId").getAsLong() != me) throw new StubServer.Refusal(404, "账户不存在");
        return a;
    }

    private JsonObject payment(StubServer.Request r) throws StubServer.Refusal {
        JsonObject p = payments.get(r.vars.get("payNo"));
        if (p == null) throw new StubServer.Refusal(404, "支付单不存在");
        return p;
    }

    /** null when the password is the user's pay password, else the envelope the app reads as a wrong password. */
    static StubServer.Envelope checkPassword(JsonObject user, String password) throws StubServer.Refusal {
        if (!user.get("hasPayPwd").getAsBoolean()) throw new StubServer.Refusal(400, "请先设置支付密码");
        if (password == null || !password.equals(StubServer.str(user, "payPassword"))) {
            return new StubServer.Envelope(StubServer.PAY_PASSWORD_WRONG, "支付密码错误", null);
        }
        return null;
    }

    /**
     * A payment of money by the user for purpose: with the balance (pay password checked) it is paid at once and
     * its effect applied; with WeChat Pay or Alipay it waits unpaid (those services are not rebuilt). Answers the
     * pay number, or the wrong-password envelope.
     */
    Object pay(StubServer.Request r, JsonObject user, double money, int method, String purpose, int paymentsType,
               OnPaid effect) throws StubServer.Refusal {
        if (method != BALANCE && method != WECHAT && method != ALIPAY) throw new StubServer.Refusal(400, "不支持的支付方式");
        if (method == BALANCE) {
            StubServer.Envelope wrong = checkPassword(user, r.str("paymentPassword"));
            if (wrong != null) return wrong;
            if (money > StubServer.num(user, "balance")) throw new StubServer.Refusal(400, "余额不足");
        }
        String payNo = "P" + System.currentTimeMillis() + s.newId();
        JsonObject p = new JsonObject();
        p.addProperty("payNo", payNo);
        p.add("userId", user.get("id"));
        p.addProperty("money", money);
        p.addProperty("payMethod", method);
        p.addProperty("purpose", purpose);
        p.addProperty("paid", false);
        p.addProperty("createTime", System.currentTimeMillis());
        payments.put(payNo, p);
        onPaid.put(payNo, effect);
        if (method == BALANCE) {
            if (money > 0) debit(user, money, paymentsType, payNo, purpose);
            p.addProperty("paid", true);
            effect.paid(p);
        }
        return payNo;
    }

    /** Adds money to the user's balance and logs it as income. */
    JsonObject credit(JsonObject user, double money, int paymentsType, String payNo, String remark) {
        user.addProperty("balance", round(StubServer.num(user, "balance") + money));
        return log(user, money, 1, paymentsType, payNo, remark);
    }

    /** Takes money from the user's balance and logs it as expense. */
    JsonObject debit(JsonObject user, double money, int paymentsType, String payNo, String remark) {
        user.addProperty("balance", round(StubServer.num(user, "balance") - money));
        return log(user, money, 2, paymentsType, payNo, remark);
    }

    private JsonObject log(JsonObject user, double money, int currencyType, int paymentsType, String payNo, String remark) {
        JsonObject l = new JsonObject();
        l.addProperty("id", s.newId());
        l.add("userId", user.get("id"));
        l.addProperty("money", money);
        l.addProperty("currencyType", currencyType);
        l.addProperty("paymentsType", paymentsType);
        l.addProperty("payNo", payNo == null ? "" : payNo);
        l.addProperty("remark", remark);
        l.addProperty("createTime", System.currentTimeMillis());
        logs.add(l);
        return l;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
