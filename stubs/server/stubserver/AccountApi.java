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
        s.route(AccountApi::registerUser, "/api/register", "/v9_6/user/register");
        s.route(AccountApi::recordLogin, "/api/recordLogin");
        s.route(AccountApi::checkVersion, "/api/checkVersion");
        s.route(AccountApi::setPassword, "/api/resetPassword", "/api/updatePassword", "/api/updatePwd",
                "/api/changePassword", "/api/postChangePwd");
        s.route(AccountApi::isPerfect, "/v9_6/User/isPerfect");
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

    /** Checks a code; the phone then counts as verified for the next step. */
    static Object verifySms(Req r) {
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
            u = r.store.createUser(tel);
        }
        return loginData(r, u);
    }

    /** Password login; a request with an SMS code instead logs in by code. */
    static Object login(Req r) {
        if (r.p("password").isEmpty() && !r.smsCode().isEmpty()) {
            return smsLogin(r);
        }
        JsonObject u = r.store.userByTel(r.need("请输入手机号", "tel", "mobile", "phone", ""));
        if (u == null || Store.str(u, "password").isEmpty()
                || !Store.str(u, "password").equals(r.p("password"))) {
            throw new StubServer.ApiError(1001, "手机号或密码错误");
        }
        return loginData(r, u);
    }

    static Object registerUser(Req r) {
        String tel = r.need("请输入手机号", "tel", "mobile", "phone", "");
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
     * phone, or after the phone was verified by code in the step before.
     */
    static Object setPassword(Req r) {
        JsonObject u = r.userOrNull();
        String tel = u != null ? Store.str(u, "tel") : r.tel();
        if (u == null) {
            u = r.store.userByTel(tel);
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
            allowed = r.store.checkSms(tel, code, true);
        } else {
            allowed = r.store.verified.remove(tel);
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
