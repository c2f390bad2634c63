// Stand-in of the app's server: wallet (balance, money log, insurance fund), bank card, withdrawals,
// coins (ledger, frozen coins, tasks and their rewards) and the daily sign-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class WalletApi {

    static void register(StubServer s) {
        s.route(WalletApi::wallet, "/api/getWalletInfo", "/api/getWalletData", "/api/requestWalletData");
        s.route(WalletApi::moneyLog, "/api/getMoneyDetail");
        s.route(WalletApi::bankCard, "/api/getUserBank", "/api/getBankCardInfo", "/api/getUserBankCard",
                "/api/getUserBankInfo");
        s.route(WalletApi::smsTel, "/v9_6/User/getSmsTel");
        s.route(WalletApi::bindCard, "/v9_6/Withdraw/bind_card");
        s.route(WalletApi::userBank, "/api/requestUserBank");
        s.route(WalletApi::bankList, "/api/requestBankList");
        s.route(WalletApi::bindCardOld, "/api/requestBindBankCard");
        s.route(WalletApi::unbindCard, "/api/unbindBankCard");
        s.route(r -> withdrawals(r, "balance"), "/api/getCashRecords");
        s.route(r -> withdrawals(r, "claim_money"), "/api/getClaimWithdrawRecords");
        s.route(WalletApi::claimMoneyLog, "/api/getClaimMoneyDetail");
        s.route(WalletApi::bankByNum, "/v9_6/Withdraw/getBankByNum");
        s.route(r -> withdraw(r, "balance", true), "/v9_6/Withdraw/withdraw");
        s.route(r -> withdraw(r, "claim_money", true), "/v9_6/UserClaim/do_withdraw");
        s.route(r -> withdraw(r, "balance", false), "/api/withdrawCash");
        s.route(r -> withdraw(r, "claim_money", false), "/api/claimCash");
        s.route(WalletApi::fund, "/v9_6/Withdraw/get_user_fund");
        s.route(r -> ClaimApi.questions(r, "withdraw_questions"), "/v9_6/Withdraw/common_question");
        s.route(WalletApi::coinLog, "/v9_6/IntegralDetail/index");
        s.route(WalletApi::frozen, "/v9_6/integralDetail/frozen_detail");
        s.route(WalletApi::missions, "/v9_6/IntegralDetail/mission");
        s.route(WalletApi::receive, "/v9_6/IntegralDetail/receive");
        s.route(WalletApi::signIndex, "/v5_5/signIn/index");
        s.route(WalletApi::signIn, "/v5_5/signIn/do_sign_in");
        s.route(WalletApi::signHistory, "/v8_7/signIn/signInHistory");
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static double amount(JsonObject u, String key) {
        return u.has(key) ? Double.parseDouble(Store.str(u, key)) : 0;
    }

    /** Withdrawals made this month. */
    static int withdrawnThisMonth(Req r, JsonObject u) {
        String month = LocalDate.now().toString().substring(0, 7);
        int n = 0;
        for (JsonElement e : r.store.list(u, "withdrawals")) {
            if (Store.str(e.getAsJsonObject(), "c_time").startsWith(month)) {
                n++;
            }
        }
        return n;
    }

    static int withdrawLeft(Req r, JsonObject u) {
        return Math.max(0, r.store.data.get("withdraw_limit_month").getAsInt() - withdrawnThisMonth(r, u));
    }

    /** Balance, the smallest amount that may be withdrawn and the frozen amount. */
    static Object wallet(Req r) {
        JsonObject u = r.user();
        JsonObject d = new JsonObject();
        d.addProperty("all_money", OrderApi.money(amount(u, "balance")));
        d.addProperty("balance", OrderApi.money(amount(u, "balance")));
        d.addProperty("available_money", OrderApi.money(amount(u, "balance")));
        d.addProperty("claim_money", OrderApi.money(amount(u, "claim_money")));
        d.addProperty("frozen_money", OrderApi.money(amount(u, "frozen_money")));
        d.addProperty("withdraw_limit", r.store.data.get("withdraw_min").getAsString());
        return d;
    }

    /** Money in and out of the wallet, newest first. */
    static Object moneyLog(Req r) {
        JsonArray log = r.store.list(r.user(), "money_log");
        JsonArray out = new JsonArray();
        for (int i = log.size() - 1; i >= 0; i--) {
            out.add(log.get(i));
        }
        return out;
    }

    static void logMoney(Req r, JsonObject u, String title, double money, String orderSn) {
        JsonObject m = new JsonObject();
        m.addProperty("order_sn", orderSn);
        m.addProperty("title", title);
        m.addProperty("money", OrderApi.money(money));
        m.addProperty("type", money >= 0 ? "1" : "2");
        m.addProperty("add_time", now());
        r.store.list(u, "money_log").add(m);
    }

    static JsonObject card(Req r, JsonObject u) {
        JsonArray cards = r.store.list(u, "bank_cards");
        return cards.size() == 0 ? null : cards.get(0).getAsJsonObject();
    }

    /** The bound card with the amounts that can be withdrawn; no card answers 1001. */
    static Object bankCard(Req r) {
        JsonObject u = r.user();
        JsonObject c = card(r, u);
        if (c == null) {
            throw new StubServer.ApiError(1001, "请先绑定银行卡");
        }
        JsonObject d = c.deepCopy();
        d.add("certificate", u.get("id_card"));
        d.addProperty("available_money", OrderApi.money(amount(u, "balance")));
        d.addProperty("claim_money", OrderApi.money(amount(u, "claim_money")));
        d.addProperty("single_quota", r.store.data.get("withdraw_single_quota").getAsString());
        d.addProperty("total_quota", r.store.data.get("withdraw_total_quota").getAsString());
        d.addProperty("is_clqiye", "false");
        return d;
    }

    static String bankName(Req r, String num) {
        JsonObject bins = r.store.object("bank_bins");
        for (String bin : bins.keySet()) {
            if (num.startsWith(bin)) {
                return bins.get(bin).getAsString();
            }
        }
        return null;
    }

    /** The phone the bank-card SMS code goes to: the reserved phone typed on the bind screen. */
    static Object smsTel(Req r) {
        String tel = r.tel();
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "手机号格式不正确");
        }
        return tel;
    }

    /** Binds the card of a real-name user; a card number of no known bank, or a code sent that is not the reserved phone's, is refused. */
    static Object bindCard(Req r) {
        JsonObject u = r.user();
        if (u.get("is_auth").getAsInt() != 1) {
            throw new StubServer.ApiError(-2, "请先进行实名认证");
        }
        String num = r.need("请输入银行卡号", "bank_num").replace(" ", "");
        String tel = Req.plain(r.need("请输入预留手机号", "bank_mobile"));
        if (!num.matches("\\d{16,19}")) {
            throw new StubServer.ApiError(1001, "银行卡号格式不正确");
        }
        String bank = bankName(r, num);
        if (bank == null) {
            throw new StubServer.ApiError(1001, "未识别的银行卡");
        }
        if (r.params.containsKey("code") && !r.store.checkSms(tel, r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        JsonObject c = new JsonObject();
        c.addProperty("bank_num", num);
        c.addProperty("bank_mobile", tel);
        c.addProperty("bank_name", bank);
        c.addProperty("bank_subaddr", r.p("bank_subaddr"));
        c.addProperty("src", "");
        JsonArray cards = r.store.list(u, "bank_cards");
        while (cards.size() > 0) {
            cards.remove(0);
        }
        cards.add(c);
        return "绑定成功";
    }

    /** The bound card as the old bind screen reads it (empty fields when none); bank_id is the bank's card prefix. */
    static Object userBank(Req r) {
        JsonObject u = r.user();
        JsonObject c = card(r, u);
        JsonObject d = new JsonObject();
        d.addProperty("bank_num", c == null ? "" : Store.str(c, "bank_num"));
        d.addProperty("bank_mobile", c == null ? "" : Store.str(c, "bank_mobile"));
        d.addProperty("bank_id", c == null ? "" : bankId(r, Store.str(c, "bank_num")));
        d.add("certificate", u.get("id_card"));
        return d;
    }

    static String bankId(Req r, String num) {
        for (String bin : r.store.object("bank_bins").keySet()) {
            if (num.startsWith(bin)) {
                return bin;
            }
        }
        return "";
    }

    /** The banks a card can be bound at. */
    static Object bankList(Req r) {
        JsonArray out = new JsonArray();
        JsonObject bins = r.store.object("bank_bins");
        for (String bin : bins.keySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("id", bin);
            b.add("name", bins.get(bin));
            out.add(b);
        }
        return out;
    }

    /**
     * The old bind screen: the chosen bank, the card number (of that bank), and the holder's name and
     * ID number, which must be the real-name verified ones. Replaces the bound card.
     */
    static Object bindCardOld(Req r) {
        JsonObject u = r.user();
        if (u.get("is_auth").getAsInt() != 1) {
            throw new StubServer.ApiError(1001, "请先进行实名认证");
        }
        if (!r.p("name").equals(Store.str(u, "real_name")) || !r.p("certificate").equalsIgnoreCase(Store.str(u, "id_card"))) {
            throw new StubServer.ApiError(1001, "姓名或身份证号与实名认证不一致");
        }
        String num = r.need("请输入银行卡号", "bank_num").replace(" ", "");
        String bank = r.store.object("bank_bins").has(r.p("bank_id")) ? r.store.object("bank_bins").get(r.p("bank_id")).getAsString() : null;
        if (bank == null || !num.matches("\\d{16,19}") || !bank.equals(bankName(r, num))) {
            throw new StubServer.ApiError(1001, "银行卡号与开户银行不符");
        }
        JsonObject c = new JsonObject();
        c.addProperty("bank_num", num);
        c.addProperty("bank_mobile", r.need("请输入预留手机号", "bank_mobile"));
        c.addProperty("bank_name", bank);
        c.addProperty("bank_subaddr", "");
        c.addProperty("src", "");
        JsonArray cards = r.store.list(u, "bank_cards");
        while (cards.size() > 0) {
            cards.remove(0);
        }
        cards.add(c);
        return "绑定成功";
    }

    /** Removes the logged-in user's bound card. */
    static Object unbindCard(Req r) {
        JsonArray cards = r.store.list(r.user(), "bank_cards");
        if (cards.size() == 0) {
            throw new StubServer.ApiError(1001, "未绑定银行卡");
        }
        while (cards.size() > 0) {
            cards.remove(0);
        }
        return "解绑成功";
    }

    /** Withdrawals from the balance or from the claim money, newest first. */
    static Object withdrawals(Req r, String from) {
        JsonArray all = r.store.list(r.user(), "withdrawals");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject w = all.get(i).getAsJsonObject();
            if (from.equals(Store.str(w, "from"))) {
                JsonObject x = w.deepCopy();
                x.addProperty("status_desc", "1".equals(Store.str(w, "status")) ? "处理中" : "已到账");
                x.add("add_time", w.get("c_time"));
                x.add("money", w.get("amount"));
                out.add(x);
            }
        }
        return out;
    }

    /** Claim money paid in and withdrawn, newest first. */
    static Object claimMoneyLog(Req r) {
        JsonObject u = r.user();
        JsonArray out = new JsonArray();
        for (int i = r.store.list(u, "money_log").size() - 1; i >= 0; i--) {
            JsonObject m = r.store.list(u, "money_log").get(i).getAsJsonObject();
            if ("claim".equals(Store.str(m, "kind"))) {
                out.add(m);
            }
        }
        return out;
    }

    static Object bankByNum(Req r) {
        String name = bankName(r, r.need("请输入银行卡号", "bank_num").replace(" ", ""));
        if (name == null) {
            throw new StubServer.ApiError(1001, "未识别的银行卡");
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        return d;
    }

    /**
     * Withdraws amount from the balance (or claim money) to the bound card, proven by the trade
     * password or by the SMS code sent to the card's phone. Counts against the monthly limit. A balance
     * withdrawal by password answers its message under data.data, as the confirm screen reads it.
     */
    static Object withdraw(Req r, String from, boolean byPassword) {
        JsonObject u = r.user();
        JsonObject c = card(r, u);
        if (c == null) {
            throw new StubServer.ApiError(-3, "请先绑定银行卡");
        }
        if (byPassword) {
            if (Store.str(u, "pay_password").isEmpty()) {
                throw new StubServer.ApiError(1001, "请先设置交易密码");
            }
            if (!Store.str(u, "pay_password").equals(r.p("buss_pwd", "pay_pwd"))) {
                throw new StubServer.ApiError(1001, "交易密码错误");
            }
        } else {
            String tel = Store.str(c, "bank_mobile");
            if (!r.store.verified.remove(tel) && !r.store.checkSms(tel, r.smsCode(), true)) {
                throw new StubServer.ApiError(1001, "验证码错误");
            }
        }
        double money;
        try {
            money = Double.parseDouble(r.need("请输入提现金额", "amount"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1001, "提现金额不正确");
        }
        if (money <= 0) {
            throw new StubServer.ApiError(1001, "提现金额需大于0");
        }
        if ("balance".equals(from) && money < r.store.data.get("withdraw_min").getAsDouble()) {
            throw new StubServer.ApiError(1001, "提现金额不能低于" + r.store.data.get("withdraw_min").getAsString() + "元");
        }
        if (money > amount(u, from)) {
            throw new StubServer.ApiError(1001, "余额不足");
        }
        if (money > r.store.data.get("withdraw_single_quota").getAsDouble()) {
            throw new StubServer.ApiError(1001, "超出单笔提现限额");
        }
        if (withdrawLeft(r, u) == 0) {
            throw new StubServer.ApiError(1001, "本月提现次数已用完");
        }
        u.addProperty(from, OrderApi.money(amount(u, from) - money));
        JsonObject w = new JsonObject();
        String sn = "W" + r.store.nextId("withdraw");
        w.addProperty("order_sn", sn);
        w.addProperty("amount", OrderApi.money(money));
        w.addProperty("from", from);
        w.add("bank_name", c.get("bank_name"));
        w.add("bank_num", c.get("bank_num"));
        w.addProperty("status", "1");
        w.addProperty("c_time", now());
        r.store.list(u, "withdrawals").add(w);
        logMoney(r, u, "提现", -money, sn);
        if ("claim_money".equals(from)) {
            JsonArray log = r.store.list(u, "money_log");
            log.get(log.size() - 1).getAsJsonObject().addProperty("kind", "claim");
        }
        if (!byPassword || "claim_money".equals(from)) {
            return "提现申请已提交";
        }
        JsonObject d = new JsonObject();
        d.addProperty("data", "提现申请已提交");
        return d;
    }

    /** The insurance fund and its bill. */
    static Object fund(Req r) {
        JsonObject u = r.user();
        JsonObject money = new JsonObject();
        money.addProperty("fund_money", OrderApi.money(OrderApi.fund(u)));
        JsonObject d = new JsonObject();
        d.add("fund_money", money);
        d.add("fund_bill", r.store.list(u, "fund_bill"));
        return d;
    }

    /** Adds (or with a negative amount takes) coins and writes the ledger. */
    static void addCoins(Req r, JsonObject u, int amount, String desc) {
        u.addProperty("integral", u.get("integral").getAsInt() + amount);
        JsonObject e = new JsonObject();
        e.addProperty("desc", desc);
        e.addProperty("c_time", now());
        e.addProperty("pay_type", amount >= 0 ? "1" : "2");
        e.addProperty("amount", String.valueOf(Math.abs(amount)));
        r.store.list(u, "integral_log").add(e);
    }

    /** The coin ledger, newest first: type 0 all, 1 earned, 2 spent. */
    static Object coinLog(Req r) {
        JsonObject u = r.user();
        String type = r.p("type");
        JsonArray log = r.store.list(u, "integral_log");
        JsonArray out = new JsonArray();
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject e = log.get(i).getAsJsonObject();
            if (type.isEmpty() || "0".equals(type) || type.equals(Store.str(e, "pay_type"))) {
                out.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("integral_detail", out);
        d.add("user_info", userInfo(u));
        return d;
    }

    static JsonObject userInfo(JsonObject u) {
        JsonObject i = new JsonObject();
        i.add("integral", u.get("integral"));
        i.addProperty("frozen_integral", u.has("frozen_integral") ? u.get("frozen_integral").getAsInt() : 0);
        i.add("is_auth", u.get("is_auth"));
        return i;
    }

    static Object frozen(Req r) {
        return r.store.list(r.user(), "integral_frozen");
    }

    /** Whether the user has done the mission (so its reward may be claimed). */
    static boolean done(Req r, JsonObject u, String code) {
        String today = HomeApi.today();
        switch (code) {
            case "24":
                return u.get("is_auth").getAsInt() == 1;
            case "25":
                return r.store.list(u, "bank_cards").size() > 0;
            case "26":
                return !Store.str(u, "email").isEmpty();
            case "27":
                return r.store.list(u, "addresses").size() > 0;
            case "29":
                return r.store.list(u, "invited").size() > 0;
            case "37":
                return HomeApi.signedToday(r, u);
            case "21":
                return !Store.str(u, "wx_id").isEmpty();
            case "22":
                return !Store.str(u, "qq_id").isEmpty();
            default:
                return r.store.list(u, "tasks_done").contains(new JsonPrimitive(code + "@" + today));
        }
    }

    /** The claim key of a mission: daily missions are claimed once a day, the others once. */
    static String claimKey(JsonObject m, String code) {
        return m.has("daily") && m.get("daily").getAsBoolean() ? code + "@" + HomeApi.today() : code;
    }

    /** State 1: to do; 2: done, reward to claim; 3: reward claimed. */
    static int state(Req r, JsonObject u, String code, JsonObject m) {
        if (r.store.list(u, "missions_claimed").contains(new JsonPrimitive(claimKey(m, code)))) {
            return 3;
        }
        return done(r, u, code) ? 2 : 1;
    }

    static Object missions(Req r) {
        JsonObject u = r.user();
        JsonObject list = new JsonObject();
        JsonObject all = r.store.object("missions");
        for (String code : all.keySet()) {
            JsonObject m = all.getAsJsonObject(code);
            JsonObject o = new JsonObject();
            o.addProperty("miscode", code);
            o.add("mission", m.get("mission"));
            o.add("integral", m.get("integral"));
            o.addProperty("goto_url", Store.str(m, "goto_url"));
            o.addProperty("state", state(r, u, code, m));
            list.add("mission" + code, o);
        }
        JsonObject d = new JsonObject();
        d.add("mission_list", list);
        d.add("user_info", userInfo(u));
        return d;
    }

    /** Claims the coins of a done mission. */
    static Object receive(Req r) {
        JsonObject u = r.user();
        String code = r.need("任务不存在", "mission", "miscode");
        JsonObject m = r.store.object("missions").getAsJsonObject(code);
        if (m == null) {
            throw new StubServer.ApiError(1001, "任务不存在");
        }
        int st = state(r, u, code, m);
        if (st == 3) {
            throw new StubServer.ApiError(1001, "奖励已领取");
        }
        if (st != 2) {
            throw new StubServer.ApiError(1001, "任务未完成");
        }
        r.store.list(u, "missions_claimed").add(claimKey(m, code));
        addCoins(r, u, m.get("integral").getAsInt(), Store.str(m, "mission"));
        return "领取成功，获得" + m.get("integral").getAsInt() + "金币";
    }

    /** Days signed in a row, up to today (or yesterday when today is not signed yet). */
    static int streak(Req r, JsonObject u) {
        JsonArray days = r.store.list(u, "sign_days");
        LocalDate d = LocalDate.now();
        if (!days.contains(new JsonPrimitive(d.toString()))) {
            d = d.minusDays(1);
        }
        int n = 0;
        while (days.contains(new JsonPrimitive(d.toString()))) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static JsonObject signData(Req r, JsonObject u) {
        JsonArray days = r.store.list(u, "sign_days");
        String month = LocalDate.now().toString().substring(0, 7);
        JsonArray mark = new JsonArray();
        for (JsonElement e : days) {
            if (e.getAsString().startsWith(month)) {
                mark.add(String.valueOf(Integer.parseInt(e.getAsString().substring(8))));
            }
        }
        int max = Math.max(u.has("sign_max") ? u.get("sign_max").getAsInt() : 0, streak(r, u));
        u.addProperty("sign_max", max);
        JsonObject d = new JsonObject();
        d.addProperty("times", String.valueOf(days.size()));
        d.addProperty("max_count", String.valueOf(max));
        d.addProperty("continue_count", String.valueOf(streak(r, u)));
        d.addProperty("allDay", String.valueOf(LocalDate.now().lengthOfMonth()));
        d.add("markDay", mark);
        return d;
    }

    static Object signIndex(Req r) {
        return signData(r, r.user());
    }

    /** Signs today in once, for the sign-in task's coins. */
    static Object signIn(Req r) {
        JsonObject u = r.user();
        if (HomeApi.signedToday(r, u)) {
            throw new StubServer.ApiError(1001, "今天已签到");
        }
        r.store.list(u, "sign_days").add(HomeApi.today());
        int reward = r.store.object("tasks").getAsJsonObject("4").get("integral").getAsInt();
        addCoins(r, u, reward, "每日签到");
        JsonObject h = new JsonObject();
        h.addProperty("incentive_fund", String.valueOf(reward));
        h.addProperty("signtime", now());
        r.store.list(u, "sign_rewards").add(h);
        JsonObject d = signData(r, u);
        d.addProperty("incentive_fund", String.valueOf(reward));
        d.add("continue_sign", d.get("continue_count"));
        return d;
    }

    /** Sign-in rewards, newest first, with their sum. */
    static Object signHistory(Req r) {
        JsonArray all = r.store.list(r.user(), "sign_rewards");
        JsonArray list = new JsonArray();
        int sum = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            list.add(all.get(i));
            sum += Integer.parseInt(Store.str(all.get(i).getAsJsonObject(), "incentive_fund"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("sumMoney", String.valueOf(sum));
        d.add("list", list);
        return d;
    }
}
