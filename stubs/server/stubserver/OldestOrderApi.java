// Stand-in of the app's server: the oldest screens' cart and orders (the cart's pages, paying the chosen
// items, which become one order, or paying an order; the order list, an order's detail and state).
// Orders are the user's "old_orders", as the buying part makes them (status "0" unpaid, "1" paid,
// "2" cancelled); these screens read the state as "00", "01", "02". Payment is a billing service
// here: it leaves an order unpaid; only the provider's notice, which only a test sends, makes it paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

class OldestOrderApi {

    static void register(StubServer s) {
        s.route(OldestOrderApi::fetchCart, "/api/fetchCart");
        s.route(OldestOrderApi::pay, "/api/pay");
        s.route(OldestOrderApi::payNotify, "/api/oldPayNotify");
        s.route(OldestOrderApi::orderList, "/api/requestOrderList");
        s.route(OldestOrderApi::orderStatus, "/api/queryOrderStatus");
        s.route(OldestOrderApi::orderDetail, "/api/loadOrderDetail");
    }

    /** The user's cart items, 10 a page. */
    static Object fetchCart(Req r) {
        return OldestApi.page(r, r.store.list(r.user(), "old_cart"));
    }

    /**
     * Pays the order numbered group_id, or else the user's cart items item_ids of group group_id,
     * which leave the cart as one new unpaid order. The billing service leaves it unpaid.
     */
    static Object pay(Req r) {
        JsonObject u = r.user();
        JsonArray orders = r.store.list(u, "old_orders");
        JsonObject order = Store.find(orders, "order_sn", r.p("group_id"));
        if (order != null && "2".equals(Store.str(order, "status"))) {
            throw new StubServer.ApiError(1001, "订单已取消");
        }
        if (order == null) {
            List<String> ids = Arrays.asList(r.need("请选择商品", "item_ids").split(","));
            JsonArray cart = r.store.list(u, "old_cart");
            JsonArray items = new JsonArray();
            BigDecimal money = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : cart.deepCopy()) {
                JsonObject item = e.getAsJsonObject();
                if (ids.contains(Store.str(item, "item_id")) && r.p("group_id").equals(Store.str(item, "group_id"))) {
                    items.add(item);
                    money = money.add(new BigDecimal(Store.str(item, "price")).multiply(new BigDecimal(item.get("count").getAsInt())));
                    count += item.get("count").getAsInt();
                    cart.remove(item);
                }
            }
            if (items.size() == 0) {
                throw new StubServer.ApiError(1001, "商品不存在");
            }
            int id = r.store.nextId("old_order");
            order = new JsonObject();
            order.addProperty("id", String.valueOf(id));
            order.addProperty("order_sn", "BX" + id);
            order.addProperty("name", Store.str(u, "real_name").isEmpty() ? Store.str(u, "name") : Store.str(u, "real_name"));
            order.add("tel", u.get("tel"));
            order.add("products", items);
            order.addProperty("count", count);
            order.addProperty("total_money", money.setScale(2).toPlainString());
            order.addProperty("pay_money", money.setScale(2).toPlainString());
            order.addProperty("status", "0");
            order.addProperty("c_time", System.currentTimeMillis() / 1000);
            orders.add(order);
        }
        return state(order);
    }

    /** The payment provider's notice (only a test sends it): the order is paid. */
    static Object payNotify(Req r) {
        if (!"TRADE_SUCCESS".equals(r.p("trade_status"))) {
            throw new StubServer.ApiError(1001, "交易未成功");
        }
        for (JsonObject u : r.store.users.values()) {
            JsonObject order = Store.find(r.store.list(u, "old_orders"), "order_sn", r.p("out_trade_no"));
            if (order != null) {
                order.addProperty("status", "1");
                return "success";
            }
        }
        throw new StubServer.ApiError(1001, "订单不存在");
    }

    /** The orders of user_id (the logged-in user), newest first. */
    static Object orderList(Req r) {
        JsonObject u = r.user();
        if (!r.p("user_id").equals(Store.str(u, "id"))) {
            throw new StubServer.ApiError(1001, "用户不存在");
        }
        JsonArray orders = r.store.list(u, "old_orders");
        int size = Math.max(1, r.num("page_size", 10));
        JsonArray page = new JsonArray();
        for (int i = (r.page() - 1) * size; i < Math.min(orders.size(), r.page() * size); i++) {
            page.add(row(r, orders.get(orders.size() - 1 - i).getAsJsonObject()));
        }
        return page;
    }

    static Object orderStatus(Req r) {
        return state(order(r, "order_sn", r.p("order_no")));
    }

    static Object orderDetail(Req r) {
        return row(r, order(r, "id", r.p("order_id")));
    }

    private static JsonObject order(Req r, String key, String value) {
        JsonObject order = Store.find(r.store.list(r.user(), "old_orders"), key, value);
        if (order == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        return order;
    }

    private static JsonObject state(JsonObject order) {
        JsonObject d = new JsonObject();
        d.add("order_no", order.get("order_sn"));
        d.addProperty("state", "0" + Store.str(order, "status"));
        return d;
    }

    /**
     * An order as these screens read it: its product (the insured product, or the cart items' names),
     * the insured and the period (from the start date, for the product's days), the sum and the time.
     */
    private static JsonObject row(Req r, JsonObject order) {
        JsonObject product = Store.find(r.store.array("products"), "pro_num", Store.str(order, "bx_id"));
        StringBuilder names = new StringBuilder();
        if (product != null) {
            names.append(Store.str(product, "name"));
        } else if (order.has("products")) {
            for (JsonElement e : order.getAsJsonArray("products")) {
                names.append(names.length() == 0 ? "" : "、").append(Store.str(e.getAsJsonObject(), "name"));
            }
        }
        String start = order.has("insured") ? Store.str(order.getAsJsonObject("insured"), "start_date") : "";
        String end = "";
        if (product != null && product.has("days") && start.matches("\\d{4}-\\d{2}-\\d{2}")) {
            end = LocalDate.parse(start).plusDays(product.get("days").getAsInt() - 1).toString();
        }
        JsonObject d = state(order);
        d.add("order_id", order.get("id"));
        d.addProperty("product", names.toString());
        d.add("insured", order.get("name"));
        d.addProperty("start_time", start);
        d.addProperty("end_time", end);
        d.add("amount", order.get("pay_money"));
        d.addProperty("create_time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(Instant.ofEpochSecond(order.get("c_time").getAsLong()).atZone(ZoneId.of("Asia/Shanghai"))));
        return d;
    }
}
