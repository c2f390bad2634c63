// Stand-in of the app's server: the oldest screens' own calls (the city list of the start screen,
// the address of the registration terms, moving the account to a new phone, the identity check, the
// points summary and ledger, the service fees, the user's QR code, a product's terms page, the bill-to addresses, the favourites, the campaigns). Their login, register, SMS code, password reset and
// update check go to AccountApi's /api/* routes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class OldestApi {

    static void register(StubServer s) {
        s.route(OldestApi::fetchCities, "/api/fetchCities");
        s.route(OldestApi::provisionUrl, "/api/requestProvisionUrl");
        s.route(OldestApi::bindNewPhone, "/api/bindNewPhone");
        s.route(OldestApi::authenticate, "/api/authenticate");
        s.route(OldestApi::integration, "/api/requestIntegration");
        s.route(OldestApi::integrationList, "/api/requestIntegrationList");
        s.route(OldestApi::feeInfo, "/api/fetchFreeInfo");
        s.route(OldestApi::feeList, "/api/getFeeList");
        s.route(OldestApi::qrCode, "/api/fetchQrCode");
        s.route(OldestApi::serviceItem, "/api/queryServiceItem");
        s.route(OldestApi::updateBillAddress, "/api/updateBillAddress");
        s.route(OldestApi::deleteBillAddress, "/api/deleteBillAddress");
        s.route(OldestApi::setDefaultBillAddress, "/api/setDefaultBillAddress");
        s.route(OldestApi::loadCollects, "/api/loadCollects");
        s.route(OldestApi::deleteCollect, "/api/deleteCollect");
        s.route(OldestApi::campaignDetail, "/api/requestCampaignDetail");
        s.route(OldestApi::campaignList, "/api/requestCampaignList");
    }

    /** The cities: the regions one level below a province, each with its province's name, its index letter and whether it is hot. */
    static Object fetchCities(Req r) {
        JsonArray regions = r.store.array("regions");
        JsonArray cities = new JsonArray();
        for (JsonElement e : regions) {
            JsonObject region = e.getAsJsonObject();
            JsonObject parent = Store.find(regions, "id", Store.str(region, "parent_id"));
            if (parent != null && "0".equals(Store.str(parent, "parent_id"))) {
                JsonObject c = new JsonObject();
                c.add("id", region.get("id"));
                c.add("name", region.get("name"));
                c.add("province", parent.get("name"));
                c.add("letter", region.get("letter"));
                c.add("hot", region.get("hot"));
                cities.add(c);
            }
        }
        return cities;
    }

    static Object provisionUrl(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("url", r.store.data.get("provision_url").getAsString());
        return d;
    }

    /** The account's password, then the new phone with the code sent to it (AccountApi.changeTel). */
    static Object bindNewPhone(Req r) {
        JsonObject u = r.user();
        if (!r.p("password").equals(Store.str(u, "password"))) {
            throw new StubServer.ApiError(1001, "密码错误");
        }
        return AccountApi.changeTel(r);
    }

    /** The code sent to the phone, then the name and ID number (AccountApi.realName). */
    static Object authenticate(Req r) {
        r.user();
        if (!r.store.checkSms(r.tel(), r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        return AccountApi.realName(r);
    }

    /**
     * The points: the total, those the user earned (the ledger's income) and those from invited
     * friends (the invite reward each), with the service QQ number.
     */
    static Object integration(Req r) {
        JsonObject u = r.user();
        int earned = 0;
        for (JsonElement e : r.store.list(u, "integral_log")) {
            if ("1".equals(Store.str(e.getAsJsonObject(), "pay_type"))) {
                earned += Integer.parseInt(Store.str(e.getAsJsonObject(), "amount"));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("integral", u.get("integral").getAsString());
        d.addProperty("self_integral", String.valueOf(earned));
        d.addProperty("share_integral", String.valueOf(r.store.list(u, "invited").size()
                * r.store.data.get("invite_reward").getAsInt()));
        d.add("qq", r.store.data.get("service_qq"));
        return d;
    }

    /** One page (10 rows, newest first) of the points ledger: is_pd "1" income, "2" spending. */
    static Object integrationList(Req r) {
        JsonArray log = r.store.list(r.user(), "integral_log");
        String type = r.p("is_pd");
        JsonArray rows = new JsonArray();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (type.equals(Store.str(log.get(i).getAsJsonObject(), "pay_type"))) {
                rows.add(log.get(i));
            }
        }
        return page(r, rows);
    }

    /** The service fees: the sum of each kind (gr own business, first and second layer) and the total. */
    static Object feeInfo(Req r) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        JsonObject d = new JsonObject();
        for (String bill : new String[]{"gr", "first", "second"}) {
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (JsonElement e : r.store.list(r.user(), "service_fees")) {
                if (bill.equals(Store.str(e.getAsJsonObject(), "bill"))) {
                    sum = sum.add(new java.math.BigDecimal(Store.str(e.getAsJsonObject(), "money")));
                }
            }
            d.addProperty(bill, sum.setScale(2).toPlainString());
            total = total.add(sum);
        }
        d.addProperty("service_money", total.setScale(2).toPlainString());
        d.add("qq", r.store.data.get("service_qq"));
        return d;
    }

    /** One page (10 rows, newest first) of one kind of service fee. */
    static Object feeList(Req r) {
        JsonArray fees = r.store.list(r.user(), "service_fees");
        JsonArray rows = new JsonArray();
        for (int i = fees.size() - 1; i >= 0; i--) {
            if (r.p("bill").equals(Store.str(fees.get(i).getAsJsonObject(), "bill"))) {
                rows.add(fees.get(i));
            }
        }
        return page(r, rows);
    }

    /** The request's page of rows, 10 a page. */
    static JsonArray page(Req r, JsonArray rows) {
        JsonArray page = new JsonArray();
        for (int i = (r.page() - 1) * 10; i < Math.min(rows.size(), r.page() * 10); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The user's QR code: a PNG of their invitation link, served from the upload host. */
    static Object qrCode(Req r) {
        JsonObject u = r.user();
        String link = "http://www.insure-app.example/m/user/invite?uid=" + Store.str(u, "id");
        String path = "/upload/qr_" + Store.str(u, "id") + ".png";
        try {
            BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            r.store.uploads.put(path, png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", UploadApi.CDN + path);
        d.addProperty("link", link);
        return d;
    }

    /** The terms page of a product (by its id or number); an unknown product fails. */
    static Object serviceItem(Req r) {
        String id = r.need("产品不存在", "id");
        JsonObject p = Store.find(r.store.array("products"), "num_id", id);
        if (p == null) {
            p = Store.find(r.store.array("products"), "pro_num", id);
        }
        if (p == null) {
            throw new StubServer.ApiError(1001, "产品不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", "http://www.insure-app.example/m/product/clause?pro_num=" + Store.str(p, "pro_num"));
        return d;
    }

    /** The user's bill-to address of the request's id; an unknown one fails. */
    static JsonObject billAddress(Req r) {
        JsonObject a = Store.find(r.store.list(r.user(), "bill_addresses"), "id", r.need("地址不存在", "id"));
        if (a == null) {
            throw new StubServer.ApiError(1001, "地址不存在");
        }
        return a;
    }

    static Object updateBillAddress(Req r) {
        JsonObject a = billAddress(r);
        a.addProperty("name", r.need("收单人不为空", "name"));
        a.addProperty("mobile", r.need("手机号码不为空", "mobile"));
        a.addProperty("postal_code", r.need("邮政编码不为空", "postal_code"));
        a.addProperty("location", r.need("省,市,区不为空", "location"));
        a.addProperty("detailed_address", r.need("详细地址不为空", "detailed_address"));
        return "保存成功";
    }

    static Object deleteBillAddress(Req r) {
        r.store.list(r.user(), "bill_addresses").remove(billAddress(r));
        return "删除成功";
    }

    /** The address becomes the only default one. */
    static Object setDefaultBillAddress(Req r) {
        JsonObject chosen = billAddress(r);
        for (JsonElement e : r.store.list(r.user(), "bill_addresses")) {
            e.getAsJsonObject().addProperty("is_default", e == chosen ? "1" : "0");
        }
        return "设置成功";
    }

    /** The user's favourites: each kept product code with the product's name, price and logo. */
    static Object loadCollects(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.store.list(r.user(), "collects")) {
            JsonObject p = Store.find(r.store.array("products"), "pro_num", Store.str(e.getAsJsonObject(), "pro_num"));
            if (p != null) {
                JsonObject row = new JsonObject();
                row.add("pro_num", p.get("pro_num"));
                row.add("name", p.get("name"));
                row.add("price", p.get("price"));
                row.add("img", p.get("img"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Drops the favourite of product orderNo; one the user doesn't have fails. */
    static Object deleteCollect(Req r) {
        JsonArray collects = r.store.list(r.user(), "collects");
        JsonObject c = Store.find(collects, "pro_num", r.need("收藏不存在", "orderNo"));
        if (c == null) {
            throw new StubServer.ApiError(1001, "收藏不存在");
        }
        collects.remove(c);
        return "删除成功";
    }

    /** A campaign's title, summary and text; an unknown one fails. */
    static Object campaignDetail(Req r) {
        JsonObject c = Store.find(r.store.array("old_campaigns"), "id", r.need("活动不存在", "id"));
        if (c == null) {
            throw new StubServer.ApiError(1001, "活动不存在");
        }
        JsonObject d = new JsonObject();
        d.add("title", c.get("title"));
        d.add("detail", c.get("detail"));
        d.add("content", c.get("content"));
        return d;
    }

    /** One page of the campaigns of a kind (type "0" new, "1" hot): id, title and picture. */
    static Object campaignList(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.store.array("old_campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (r.p("type").equals(Store.str(c, "type"))) {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("title", c.get("title"));
                row.add("img", c.get("img"));
                rows.add(row);
            }
        }
        return page(r, rows);
    }
}
