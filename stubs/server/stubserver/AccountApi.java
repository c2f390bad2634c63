// Stand-in of the app's server: account area (SMS codes, login, register, passwords, version check).
package stubserver;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(StubServer s) {
        s.route(AccountApi::sendSms, "/api/sendSmsCode", "/api/sendSms", "/api/sendCheckSms",
                "/api/requestCheckSms", "/v8_7/user/common_smssend");
        s.route(AccountApi::verifySms, "/api/verifySmsCode", "/api/checkSms", "/api/verifyCheckSms",
                "/api/checkSmsCode", "/v9_6/user/check_sms");
        s.route(AccountApi::smsLogin, "/api/smsLogin");
        s.route(AccountApi::login, "/api/login");
        s.route(r -> platformLogin(r, "wx_id"), "/api/weixinLogin");
        s.route(r -> platformLogin(r, "qq_id"), "/api/qqLogin");
        s.route(r -> bindPhone(r, "wx_id"), "/api/bindPhone");
        s.route(AccountApi::registerUser, "/api/register", "/v9_6/user/register");
        s.route(AccountApi::pact, "/api/getPact");
        s.route(AccountApi::recordLogin, "/api/recordLogin");
        s.route(AccountApi::checkVersion, "/api/checkVersion");
        // the installer the version check offers: a stand-in package file, served at its download path
        JsonObject v = s.store.object("version");
        s.store.uploads.put(java.net.URI.create(Store.str(v, "download_url")).getPath(),
                ("stand-in installer " + Store.str(v, "version")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        s.route(AccountApi::setPassword, "/api/resetPassword", "/api/updatePassword", "/api/updatePwd",
                "/api/changePassword", "/api/postChangePwd");
        s.route(AccountApi::isPerfect, "/v9_6/User/isPerfect");
        s.route(AccountApi::personalInfo, "/api/getPersonalInfo", "/api/requestPersonalInfo",
                "/api/fetchPersonalInfo");
        s.route(AccountApi::updateUserInfo, "/api/updateUserInfo");
        s.route(AccountApi::realName, "/api/submitRealNameAuth", "/api/postAuthInfo", "/api/submitIdCardAuth",
                "/api/submitIdCardInfo");
        s.route(AccountApi::verification, "/v9_6/User/verification");
        s.route(AccountApi::pwdManage, "/v9_6/User/pwdManage");
        s.route(AccountApi::setPayPassword, "/v9_6/User/setBussPwd", "/v9_6/User/changeBussPwd", "/api/setPayPwd",
                "/api/updatePayPwd", "/api/findPayPwd");
        s.route(AccountApi::checkPayPassword, "/api/verifyOldPayPwd");
        s.route(AccountApi::email, "/v9_6/User/completeEmail");
        s.route(AccountApi::changeTel, "/v9_6/User/chTel");
        s.route(AccountApi::changeTelPwd, "/api/changeTel");
        s.route(AccountApi::logoffNotes, "/v9_6/User/logoff");
        s.route(AccountApi::logoff, "/v9_6/User/doLogoff");
        s.route(AccountApi::isNewUser, "/v9_6/User/is_new_user");
    }

    static Object personalInfo(Req r) {
        JsonObject u = r.user();
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "nickname", "headimgurl", "tel", "email", "personal_sign",
                "pendant_url", "back_img_url", "rm_status", "rm_com_id", "is_auth"}) {
            d.add(k, u.get(k));
        }
        d.add("real_name", u.get("real_name"));
        d.add("certificate", u.get("id_card"));
        d.addProperty("bind_bank", r.store.list(u, "bank_cards").size() > 0);
        d.add("bank_num", WalletApi.card(r, u) == null ? null : WalletApi.card(r, u).get("bank_num"));
        d.addProperty("bind_qq", !Store.str(u, "qq_id").isEmpty());
        d.addProperty("bind_wx", !Store.str(u, "wx_id").isEmpty());
        d.addProperty("set_pwd", !Store.str(u, "password").isEmpty());
        return d;
    }

    static Object updateUserInfo(Req r) {
        JsonObject u = r.user();
        for (String k : new String[]{"name", "nickname", "headimgurl", "personal_sign", "email"}) {
            if (!r.p(k).isEmpty()) {
                u.addProperty(k, r.p(k));
            }
        }
        if (!r.p("back_url").isEmpty()) {
            u.addProperty("back_img_url", r.p("back_url"));
        }
        return "修改成功";
    }

    /**
     * Real-name check: an 18-character ID number with its name (and both ID-card photos when the screen
     * sends them); is_auth then becomes 1. The screens read the message under data.data.
     */
    static Object realName(Req r) {
        JsonObject u = r.user();
        String name = r.need("请填写姓名", "real_name", "name", "truename", "insured_name");
        String id = r.need("请填写身份证号", "id_card", "idcard", "certificate", "id_number", "card_num", "cardid");
        if (!id.matches("\\d{17}[\\dXx]")) {
            throw new StubServer.ApiError(1001, "身份证号格式不正确");
        }
        if (r.params.containsKey("b64_card_id_front_img")) {
            u.addProperty("id_card_front", r.need("请上传身份证照片", "b64_card_id_front_img"));
            u.addProperty("id_card_back", r.need("请上传身份证照片", "b64_card_id_back_img"));
        }
        // The contact details a screen sends beside the card, kept when filled in (the login phone stays).
        String[][] contact = {{"email", "email"}, {"tel", "contact_tel"}, {"urgentPerson", "urgent_name"},
                {"urgentTel", "urgent_tel"}, {"securityType", "social_security"}};
        for (String[] k : contact) {
            if (!r.p(k[0]).isEmpty()) {
                u.addProperty(k[1], r.p(k[0]));
            }
        }
        u.addProperty("real_name", name);
        u.addProperty("id_card", id.toUpperCase());
        u.addProperty("is_auth", 1);
        JsonObject d = new JsonObject();
        d.addProperty("data", "认证成功");
        return d;
    }

    /**
     * -2: not real-name verified; -3: no bank card; 1000: both done. Asked for the trade password
     * (veri_item busspwd): 1 when it is set, -4 when not.
     */
    static Object verification(Req r) {
        JsonObject u = r.user();
        if (r.p("veri_item").contains("busspwd")) {
            if (Store.str(u, "pay_password").isEmpty()) {
                throw new StubServer.ApiError(-4, "请先设置交易密码");
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("data", "请输入交易密码");
            return new StubServer.Raw(o);
        }
        if (u.get("is_auth").getAsInt() != 1) {
            throw new StubServer.ApiError(-2, "请先进行实名认证");
        }
        if (r.store.list(u, "bank_cards").size() == 0) {
            throw new StubServer.ApiError(-3, "请先绑定银行卡");
        }
        return "已认证";
    }

    static Object pwdManage(Req r) {
        JsonObject u = r.user();
        JsonObject d = new JsonObject();
        d.addProperty("is_set_pwd", Store.str(u, "password").isEmpty() ? 0 : 1);
        d.addProperty("is_set_buss_pwd", Store.str(u, "pay_password").isEmpty() ? 0 : 1);
        d.addProperty("login_pwd", !Store.str(u, "password").isEmpty());
        d.addProperty("buss_pwd", !Store.str(u, "pay_password").isEmpty());
        d.add("tel", u.get("tel"));
        return d;
    }

    /**
     * Sets the six-digit pay password. A first one needs nothing more; a change needs the old one,
     * an SMS code, or a phone verified by code just before.
     */
    static Object setPayPassword(Req r) {
        JsonObject u = r.user();
        String tel = Store.str(u, "tel");
        if (!r.p("idcard_num").isEmpty() && !r.p("idcard_num").equalsIgnoreCase(Store.str(u, "id_card"))) {
            throw new StubServer.ApiError(1001, "身份证号码与实名信息不符");
        }
        if ("changeBussPwd".equals(r.lastSegment()) && !r.p("idcard_num").isEmpty()
                && r.p("buss_pwd", "pay_pwd", "new_pwd", "password", "pwd").isEmpty()) {
            // the reset's first step: the code (kept for the step that sets the password) and the ID number
            if (!r.store.checkSms(tel, r.smsCode(), false)) {
                throw new StubServer.ApiError(1001, "验证码错误");
            }
            return "验证成功";
        }
        String pwd = r.need("请输入交易密码", "buss_pwd", "pay_pwd", "new_pwd", "password", "pwd");
        if (!pwd.matches("\\d{6}")) {
            throw new StubServer.ApiError(1001, "交易密码为6位数字");
        }
        String old = r.p("old_buss_pwd", "old_pay_pwd", "old_pwd");
        if (!Store.str(u, "pay_password").isEmpty()) {
            boolean ok = !old.isEmpty() ? old.equals(Store.str(u, "pay_password"))
                    : !r.smsCode().isEmpty() ? r.store.checkSms(tel, r.smsCode(), true) : r.store.verified.remove(tel);
            if (!ok) {
                throw new StubServer.ApiError(1001, old.isEmpty() ? "验证码错误" : "原交易密码错误");
            }
        }
        u.addProperty("pay_password", pwd);
        return "交易密码设置成功";
    }

    static Object checkPayPassword(Req r) {
        JsonObject u = r.user();
        if (Store.str(u, "pay_password").isEmpty()) {
            throw new StubServer.ApiError(1001, "请先设置交易密码");
        }
        if (!Store.str(u, "pay_password").equals(r.p("buss_pwd", "pay_pwd", "old_pwd", "password", "pwd"))) {
            throw new StubServer.ApiError(1001, "交易密码错误");
        }
        return "验证成功";
    }

    static Object email(Req r) {
        String email = r.need("请填写邮箱", "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.ApiError(1001, "邮箱格式不正确");
        }
        r.user().addProperty("email", email);
        return "保存成功";
    }

    /** Moves the account to a new phone, proven by the code sent to it. */
    static Object changeTel(Req r) {
        JsonObject u = r.user();
        String tel = Req.plain(r.need("请输入新手机号", "new_tel", "tel", "mobile", ""));
        if (r.store.userByTel(tel) != null) {
            throw new StubServer.ApiError(1001, "该手机号已注册");
        }
        if (!r.store.checkSms(tel, r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        r.store.userIdByTel.remove(Store.str(u, "tel"));
        r.store.userIdByTel.put(tel, Store.str(u, "id"));
        u.addProperty("tel", tel);
        return "修改成功";
    }

    /** The old personal page's change: the account's password (pwd), then the new phone with its code. */
    static Object changeTelPwd(Req r) {
        if (!r.p("pwd").equals(Store.str(r.user(), "password"))) {
            throw new StubServer.ApiError(1001, "密码错误");
        }
        return changeTel(r);
    }

    /** What cancelling the account means (the seed's notes), for the logged-in user. */
    static Object logoffNotes(Req r) {
        r.user();
        return r.store.array("logoff_notes");
    }

    /** Cancels the account: its tokens stop working and the phone may register again. */
    static Object logoff(Req r) {
        JsonObject u = r.user();
        String id = Store.str(u, "id");
        r.store.tokens.values().removeIf(id::equals);
        r.store.userIdByTel.remove(Store.str(u, "tel"));
        r.store.users.remove(id);
        return "注销成功";
    }

    static Object isNewUser(Req r) {
        JsonObject d = new JsonObject();
        JsonObject u = r.userOrNull();
        d.addProperty("is_new_user", u == null || r.store.list(u, "policies").size() == 0 ? 1 : 0);
        return d;
    }

    /** Sends a code to tel, or to the logged-in user's phone when tel is absent. */
    static Object sendSms(Req r) {
        String tel = r.tel();
        if (tel.isEmpty() && r.userOrNull() != null) {
            tel = Store.str(r.user(), "tel");
        }
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "手机号格式不正确");
        }
        r.store.sendSms(tel);
        return "验证码已发送";
    }

    /** Checks a code; the phone then counts as verified for the next step. Asked without a code, sends one. */
    static Object verifySms(Req r) {
        if (r.smsCode().isEmpty()) {
            return sendSms(r);
        }
        String tel = r.tel();
        if (tel.isEmpty() && r.userOrNull() != null) {
            tel = Store.str(r.user(), "tel");
        }
        if (!r.store.checkSms(tel, r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        r.store.verified.add(tel);
        return "验证成功";
    }

    static Object smsLogin(Req r) {
        String tel = r.tel();
        if (!r.store.checkSms(tel, r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        JsonObject u = r.store.userByTel(tel);
        if (u == null) {
            // an unknown phone registers first (password, e-mail); its checked code counts for that step
            r.store.verified.add(tel);
            throw new StubServer.ApiError(1002, "该手机号未注册");
        }
        return loginData(r, u);
    }

    /** Password login; a request with an SMS code instead logs in by code. */
    static Object login(Req r) {
        if (r.p("password").isEmpty() && !r.smsCode().isEmpty()) {
            return smsLogin(r);
        }
        JsonObject u = r.store.userByTel(Req.plain(r.need("请输入手机号", "tel", "mobile", "phone", "")));
        if (u == null || Store.str(u, "password").isEmpty()
                || !Store.str(u, "password").equals(r.p("password"))) {
            throw new StubServer.ApiError(1001, "手机号或密码错误");
        }
        return loginData(r, u);
    }

    /** Sign-in with a WeChat / QQ account (unique_id): its user, or "1002" while no phone is bound to it. */
    static Object platformLogin(Req r, String field) {
        String id = r.need("授权失败", "unique_id");
        for (JsonObject u : r.store.users.values()) {
            if (id.equals(Store.str(u, field))) {
                return loginData(r, u);
            }
        }
        return "1002";
    }

    /** Binds a WeChat / QQ account to a phone checked by SMS code (a new phone gets a new user) and logs it in. */
    static Object bindPhone(Req r, String field) {
        String id = r.need("授权失败", "unique_id");
        String tel = r.tel();
        if (!r.store.checkSms(tel, r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        JsonObject u = r.store.userByTel(tel);
        if (u == null) {
            u = r.store.createUser(tel);
            if (!r.p("nickname").isEmpty()) {
                u.addProperty("nickname", r.p("nickname"));
            }
        }
        u.addProperty(field, id);
        return loginData(r, u);
    }

    static Object registerUser(Req r) {
        String tel = Req.plain(r.need("请输入手机号", "tel", "mobile", "phone", ""));
        String code = r.smsCode();
        if (!(code.isEmpty() ? r.store.verified.remove(tel) : r.store.checkSms(tel, code, true))) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        if (r.store.userByTel(tel) != null) {
            throw new StubServer.ApiError(1001, "该手机号已注册");
        }
        String pwd = r.need("请输入密码", "password");
        String again = r.p("comfirmpwd", "check_pwd");
        if (!again.isEmpty() && !again.equals(pwd)) {
            throw new StubServer.ApiError(1001, "两次输入的密码不一致");
        }
        JsonObject u = r.store.createUser(tel);
        u.addProperty("password", pwd);
        if (!r.p("email").isEmpty()) {
            u.addProperty("email", r.p("email"));
        }
        return loginData(r, u);
    }

    /** The register agreement (the seed's page), for the older register screen. */
    static Object pact(Req r) {
        JsonObject d = new JsonObject();
        d.add("content", r.store.data.get("register_pact"));
        return d;
    }

    /** The reply of every login: a new token and the fields the login screens store. */
    static JsonObject loginData(Req r, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("enstr", r.store.issueToken(u));
        for (String k : new String[]{"id", "name", "tel", "rm_status", "rm_com_id", "is_auth", "status"}) {
            d.add(k, u.get(k));
        }
        u.addProperty("last_login", System.currentTimeMillis() / 1000);
        return d;
    }

    static Object recordLogin(Req r) {
        JsonObject u = r.user();
        u.addProperty("last_login", System.currentTimeMillis() / 1000);
        u.addProperty("device_type", r.p("device_type"));
        return "记录成功";
    }

    /**
     * Compares the caller's version_code (or dotted version name) with the seed's latest version.
     * An update or a maintenance notice answers 1000; an up-to-date app answers 1001.
     */
    static Object checkVersion(Req r) {
        JsonObject v = r.store.object("version");
        boolean maintain = "2".equals(Store.str(v, "is_maintain"));
        boolean newer;
        if (!r.p("version_code").isEmpty()) {
            newer = r.num("version_code", 0) < v.get("version_code").getAsInt();
        } else {
            newer = compare(r.p("app_version", "version_name"), Store.str(v, "version")) < 0;
        }
        if (!newer && !maintain) {
            throw new StubServer.ApiError(1001, "已是最新版本");
        }
        JsonObject d = v.deepCopy();
        String link = newer ? Store.str(v, "download_url") : "";
        d.addProperty("link_url", link);
        d.addProperty("download_url", link);
        d.addProperty("version_name", Store.str(v, "version"));
        d.addProperty("version_title", Store.str(v, "title"));
        d.addProperty("desc", Store.str(v, "content"));
        return d;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? toInt(x[i]) : 0, n = i < y.length ? toInt(y[i]) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sets a new login password. Allowed with the old password, with an SMS code sent to the
     * phone, or after the phone was verified by code in the step before (the screen then sends
     * that spent code again); a user without a login password may set a first one.
     */
    static Object setPassword(Req r) {
        JsonObject u = r.userOrNull();
        String tel = u != null ? Store.str(u, "tel") : r.tel();
        if (u == null) {
            u = r.store.userByTel(tel);
        }
        if (u == null) {// the first-password screen sends the user id
            u = r.store.users.get(tel);
        }
        if (u == null) {
            throw new StubServer.ApiError(1001, "该手机号未注册");
        }
        String old = r.p("old_password", "oldpwd", "old_pwd", "oldpassword");
        String code = r.smsCode();
        boolean allowed;
        if (!old.isEmpty()) {
            allowed = old.equals(Store.str(u, "password"));
        } else if (!code.isEmpty()) {
            allowed = r.store.checkSms(tel, code, true) || r.store.verified.remove(tel);
        } else {
            allowed = r.store.verified.remove(tel) || Store.str(u, "password").isEmpty();
        }
        if (!allowed) {
            throw new StubServer.ApiError(1001, old.isEmpty() ? "验证码错误" : "原密码错误");
        }
        String pwd = r.need("请输入新密码", "password", "new_password", "newpwd", "pwd");
        String again = r.p("check_pwd", "comfirmpwd", "confirm_password", "repassword");
        if (!again.isEmpty() && !again.equals(pwd)) {
            throw new StubServer.ApiError(1001, "两次输入的密码不一致");
        }
        u.addProperty("password", pwd);
        return "密码设置成功";
    }

    /** data.status 0: the profile questionnaire is not done yet; 1: done. */
    static Object isPerfect(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("status", r.user().get("perfect").getAsInt());
        return d;
    }
}
