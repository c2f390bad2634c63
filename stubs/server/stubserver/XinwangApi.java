// Stand-in of the app's server: the Xinwang bank e-account (ID photos, identity, face check link,
// card binding by SMS code, which opens the account, and changing that card), the account's wallet summary and drawing out.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

class XinwangApi {

    static void register(StubServer s) {
        s.route(XinwangApi::userInfo, "/v9_6/XwBank/userInfo", "/v9_6/XwBank/checkOpen");
        s.route(XinwangApi::identityInfo, "/v9_6/XwBank/identityInfo");
        s.route(XinwangApi::uploadIdentity, "/v9_6/XwBank/uploadIdentity");
        s.route(XinwangApi::submitIdentity, "/v9_6/XwBank/submitIdentity");
        s.route(XinwangApi::startFace, "/v9_6/XwBank/startFace");
        s.route(XinwangApi::bindSms, "/v9_6/XwBank/bindSms");
        s.route(XinwangApi::bindCard, "/v9_6/XwBank/bindCard");
        s.route(XinwangApi::changeSms, "/v9_6/XwBank/changeSms");
        s.route(XinwangApi::changeCard, "/v9_6/XwBank/changeCard");
        s.route(XinwangApi::walletInfo, "/v9_6/XwBank/walletInfo");
        s.route(XinwangApi::incomeDetail, "/v9_6/XwBank/incomeDetail");
        s.route(XinwangApi::withdraw, "/v9_6/XwBank/withdraw");
        s.route(r -> {
            JsonObject d = new JsonObject();
            d.add("member_profit", r.store.array("xw_member_profit"));
            return d;
        }, "/v9_6/XwBank/upgradeGuide");
    }

    /** The user's e-account record, made empty on first use. */
    static JsonObject xw(JsonObject u) {
        if (!u.has("xw")) {
            u.add("xw", new JsonObject());
        }
        return u.getAsJsonObject("xw");
    }

    static final String[] IDENTITY = {"id_no", "username", "telephone", "issued_date", "expiry_date", "address",
            "occupation_code", "industry_code"};

    static JsonObject identity(JsonObject xw) {
        JsonObject d = new JsonObject();
        for (String k : IDENTITY) {
            d.addProperty(k, Store.str(xw, k));
        }
        return d;
    }

    /**
     * Where opening stands (process): "" not started, 1 ID photos uploaded, 2 identity submitted
     * (face check next), 5 account open; with the identity given so far.
     */
    static Object userInfo(Req r) {
        JsonObject xw = xw(r.user());
        JsonObject d = identity(xw);
        d.addProperty("process", Store.str(xw, "process"));
        d.addProperty("register_status", Store.str(xw, "process"));
        return d;
    }

    static Object identityInfo(Req r) {
        JsonObject xw = xw(r.user());
        JsonObject d = new JsonObject();
        d.addProperty("front_image", Store.str(xw, "front_image"));
        d.addProperty("back_image", Store.str(xw, "back_image"));
        return d;
    }

    /** A photo sent as a data URI is kept and served; a URL (sent again) stays as it is. */
    static String photo(Req r, String key) {
        String v = r.need("请上传身份证照片", key);
        if (v.startsWith("http")) {
            return v;
        }
        int comma = v.indexOf(',');
        try {
            return UploadApi.save(r, key + ".jpg", Base64.getDecoder().decode(v.substring(comma + 1)));
        } catch (IllegalArgumentException e) {
            throw new StubServer.ApiError(1001, "请上传正确的身份证照片");
        }
    }

    /**
     * Keeps both ID photos. No OCR runs here: the identity answered is the account's real-name one
     * (name, ID number, phone), so only a real-name verified user can go on.
     */
    static Object uploadIdentity(Req r) {
        JsonObject u = r.user();
        if (u.get("is_auth").getAsInt() != 1) {
            throw new StubServer.ApiError(1001, "请先进行实名认证");
        }
        JsonObject xw = xw(u);
        xw.addProperty("front_image", photo(r, "front_image"));
        xw.addProperty("back_image", photo(r, "back_image"));
        xw.addProperty("id_no", Store.str(u, "id_card"));
        xw.addProperty("username", Store.str(u, "real_name"));
        xw.addProperty("telephone", Store.str(u, "tel"));
        if (Store.str(xw, "process").isEmpty()) {
            xw.addProperty("process", "1");
        }
        return identity(xw);
    }

    /** The identity as confirmed on the preview: name and ID number must be the verified ones. */
    static Object submitIdentity(Req r) {
        JsonObject u = r.user();
        JsonObject xw = xw(u);
        if (Store.str(xw, "front_image").isEmpty()) {
            throw new StubServer.ApiError(1001, "请先上传身份证照片");
        }
        String id = r.need("请输入您的身份证号码", "id_no");
        String name = r.need("请输入您的真实姓名", "username");
        if (!id.equalsIgnoreCase(Store.str(u, "id_card")) || !name.equals(Store.str(u, "real_name"))) {
            throw new StubServer.ApiError(1001, "身份信息与实名认证不一致");
        }
        String tel = r.need("请输入您需要开户的手机号", "telephone");
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "手机号格式不正确");
        }
        xw.addProperty("address", r.need("请输入您的通讯地址", "address"));
        xw.addProperty("occupation_code", r.need("请选择您的职业", "occupation_code"));
        xw.addProperty("industry_code", r.need("请选择您的行业", "industry_code"));
        xw.addProperty("issued_date", r.p("issued_date"));
        xw.addProperty("expiry_date", r.p("expiry_date"));
        xw.addProperty("telephone", tel);
        if (!"5".equals(Store.str(xw, "process"))) {
            xw.addProperty("process", "2");
        }
        return "提交成功";
    }

    /** The face-check page of the submitted identity (an H5 page, which then asks to bind a card). */
    static Object startFace(Req r) {
        JsonObject xw = xw(r.user());
        if (Store.str(xw, "id_no").isEmpty() || Store.str(xw, "address").isEmpty()) {
            throw new StubServer.ApiError(1001, "请先提交身份信息");
        }
        JsonObject d = new JsonObject();
        d.addProperty("linkUrl", "https://newm.insurance-app.example/xwBank/face?id_no=" + Store.str(xw, "id_no"));
        return d;
    }

    /**
     * Sends the code for binding the card to its reserved phone, which must be the account's phone
     * (251 when not); the card must be of a known bank.
     */
    static Object bindSms(Req r) {
        JsonObject xw = xw(r.user());
        if (!"2".equals(Store.str(xw, "process")) && !"5".equals(Store.str(xw, "process"))) {
            throw new StubServer.ApiError(1001, "请先完成身份认证");
        }
        String num = r.need("请输入银行卡号", "bank_card_no").replace(" ", "");
        if (!num.matches("\\d{16,19}") || WalletApi.bankName(r, num) == null) {
            throw new StubServer.ApiError(1001, "未识别的银行卡");
        }
        String tel = r.need("请输入手机号", "telephone");
        if (!tel.equals(Store.str(xw, "telephone"))) {
            throw new StubServer.ApiError(251, "预留手机号须与开户手机号一致");
        }
        r.store.sendSms(tel);
        String id = "M" + r.store.nextId("xw_sms");
        xw.addProperty("sms_id", id);
        xw.addProperty("sms_card", num);
        xw.addProperty("sms_tel", tel);
        JsonObject d = new JsonObject();
        d.addProperty("msgCodeId", id);
        return d;
    }

    /** Binds the card the code was sent for and opens the e-account. */
    static Object bindCard(Req r) {
        JsonObject u = r.user();
        JsonObject xw = xw(u);
        String num = r.need("请输入银行卡号", "bank_card_no").replace(" ", "");
        if (!r.p("msgCodeId").equals(Store.str(xw, "sms_id")) || !num.equals(Store.str(xw, "sms_card"))) {
            throw new StubServer.ApiError(1001, "请先获取验证码");
        }
        if (!r.store.checkSms(Store.str(xw, "sms_tel"), r.p("msgCode"), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        xw.addProperty("bank_card_no", num);
        xw.addProperty("bank_name", WalletApi.bankName(r, num));
        xw.addProperty("bank_telephone", Store.str(xw, "sms_tel"));
        if (Store.str(xw, "xw_account_no").isEmpty()) {
            xw.addProperty("xw_account_no", "62361" + String.format("%011d", r.store.nextId("xw_account")));
            xw.addProperty("availBal", "0.00");
        }
        xw.addProperty("process", "5");
        u.addProperty("xw_open", "1");
        JsonObject d = new JsonObject();
        d.addProperty("msg", "开户成功");
        d.add("xw_account_no", xw.get("xw_account_no"));
        d.add("username", xw.get("username"));
        return d;
    }

    /** Sends the code for changing the open account's card to the new card's reserved phone. */
    static Object changeSms(Req r) {
        JsonObject xw = xw(r.user());
        if (!"5".equals(Store.str(xw, "process"))) {
            throw new StubServer.ApiError(1001, "尚未开通电子账户");
        }
        String num = r.need("请输入银行卡号", "bank_card_no").replace(" ", "");
        if (!num.matches("\\d{16,19}") || WalletApi.bankName(r, num) == null) {
            throw new StubServer.ApiError(1001, "未识别的银行卡");
        }
        if (num.equals(Store.str(xw, "bank_card_no"))) {
            throw new StubServer.ApiError(1001, "新卡与原卡相同");
        }
        String tel = r.need("请输入手机号", "telephone");
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "手机号格式不正确");
        }
        r.store.sendSms(tel);
        String id = "M" + r.store.nextId("xw_sms");
        xw.addProperty("sms_id", id);
        xw.addProperty("sms_card", num);
        xw.addProperty("sms_tel", tel);
        JsonObject d = new JsonObject();
        d.addProperty("msgCodeId", id);
        return d;
    }

    /** Changes the open account's card to the one the code was sent for. */
    static Object changeCard(Req r) {
        JsonObject xw = xw(r.user());
        String num = r.need("请输入银行卡号", "bank_card_no").replace(" ", "");
        if (!"5".equals(Store.str(xw, "process")) || !r.p("msgCodeId").equals(Store.str(xw, "sms_id"))
                || !num.equals(Store.str(xw, "sms_card"))) {
            throw new StubServer.ApiError(1001, "请先获取验证码");
        }
        if (!r.store.checkSms(Store.str(xw, "sms_tel"), r.p("msgCode"), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        xw.addProperty("bank_card_no", num);
        xw.addProperty("bank_name", WalletApi.bankName(r, num));
        xw.addProperty("bank_telephone", Store.str(xw, "sms_tel"));
        return "变更成功";
    }

    /** The open account: balance, card, identity, and the member reward of the user. */
    static Object walletInfo(Req r) {
        JsonObject u = r.user();
        JsonObject xw = xw(u);
        if (!"5".equals(Store.str(xw, "process"))) {
            throw new StubServer.ApiError(1001, "尚未开通电子账户");
        }
        JsonObject d = identity(xw);
        for (String k : new String[]{"xw_account_no", "availBal", "bank_name", "bank_card_no", "bank_telephone"}) {
            d.addProperty(k, Store.str(xw, k));
        }
        d.addProperty("is_member", String.valueOf(u.get("is_member").getAsInt()));
        d.addProperty("member_level", Store.str(u, "level"));
        d.addProperty("rate", "");
        d.addProperty("bg_money", "0.00");
        d.addProperty("predict_profit", "0.00");
        d.addProperty("crIntUnpost", "0.00");
        d.addProperty("crIntPost", "0.00");
        return d;
    }

    /** Draws trade_amount out of the open account to its card (money out in its ledger); more than the balance is refused. */
    static Object withdraw(Req r) {
        JsonObject xw = xw(r.user());
        if (!"5".equals(Store.str(xw, "process"))) {
            throw new StubServer.ApiError(1001, "尚未开通电子账户");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.need("请输入支取金额", "trade_amount"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1001, "请输入正确的金额");
        }
        double left = Double.parseDouble(Store.str(xw, "availBal")) - amount;
        if (!(amount > 0) || left < 0) {
            throw new StubServer.ApiError(1001, "可支取金额不足");
        }
        xw.addProperty("availBal", OrderApi.money(left));
        JsonObject e = new JsonObject();
        e.addProperty("in_out_type", 2);
        e.addProperty("c_time", WalletApi.now());
        e.addProperty("desc", "支取至" + Store.str(xw, "bank_name"));
        e.addProperty("amount", OrderApi.money(amount));
        r.store.list(r.user(), "xw_ledger").add(e);
        return "提现成功";
    }

    /** The account's money in and out in one month (date yyyy-MM), newest first, with the month's sums. */
    static Object incomeDetail(Req r) {
        JsonObject xw = xw(r.user());
        if (!"5".equals(Store.str(xw, "process"))) {
            throw new StubServer.ApiError(1001, "尚未开通电子账户");
        }
        String month = r.need("请选择时间", "date");
        JsonArray ledger = r.store.list(r.user(), "xw_ledger");
        JsonArray list = new JsonArray();
        double in = 0;
        double out = 0;
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JsonObject e = ledger.get(i).getAsJsonObject();
            if (Store.str(e, "c_time").startsWith(month)) {
                list.add(e);
                if (e.get("in_out_type").getAsInt() == 1) {
                    in += Double.parseDouble(Store.str(e, "amount"));
                } else {
                    out += Double.parseDouble(Store.str(e, "amount"));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalIn", OrderApi.money(in));
        d.addProperty("totalOut", OrderApi.money(out));
        d.add("list", list);
        return d;
    }
}
