// Stand-in of the app's server: the oldest screens' cart and orders (the cart's pages, paying the chosen
// items, which become one order, or paying an order; the order list, an order's detail and state).
// Payment is a billing service here: a payment leaves the order unpaid ("00"); only the provider's
// notice, which only a test sends, makes it paid ("01").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        return OldestApi.page(r, owned(r.store.array("old_cart"), r.user()));
    }

    /**
     * Pays the order numbered group_id, or else the user's cart items item_ids of group group_id,
     * which leave the cart as one new unpaid order. The billing service leaves it unpaid.
     */
    static Object pay(Req r) {
        JsonObject u = r.user();
        JsonObject order = Store.find(owned(r.store.array("old_orders"), u), "order_no", r.p("group_id"));
        if (order == null) {
            List<String> ids = Arrays.asList(r.need("请选择商品", "item_ids").split(","));
            JsonArray cart = r.store.array("old_cart");
            StringBuilder product = new StringBuilder();
            double amount = 0;
            for (JsonElement e : owned(cart, u)) {
                JsonObject item = e.getAsJsonObject();
                if (ids.contains(Store.str(item, "item_id")) && r.p("group_id").equals(Store.str(item, "group_id"))) {
                    product.append(product.length() == 0 ? "" : "、").append(Store.str(item, "name"));
                    amount += item.get("price").getAsDouble() * item.get("count").getAsInt();
                    cart.remove(item);
                }
            }
            if (product.length() == 0) {
                throw new StubServer.ApiError(1001, "商品不存在");
            }
            int id = r.store.nextId("old_order");
            order = new JsonObject();
            order.addProperty("order_id", String.valueOf(id));
            order.addProperty("order_no", "OD" + id);
            order.add("user_id", u.get("id"));
            order.addProperty("product", product.toString());
            order.addProperty("insured", Store.str(u, "real_name").isEmpty() ? Store.str(u, "name") : Store.str(u, "real_name"));
            order.addProperty("start_time", "");
            order.addProperty("end_time", "");
            order.addProperty("amount", String.format("%.2f", amount));
            order.addProperty("create_time", WalletApi.now());
            order.addProperty("state", "00");
            r.store.array("old_orders").add(order);
        }
        return state(order);
    }

    /** The payment provider's notice (only a test sends it): the order is paid. */
    static Object payNotify(Req r) {
        if (!"TRADE_SUCCESS".equals(r.p("trade_status"))) {
            throw new StubServer.ApiError(1001, "交易未成功");
        }
        JsonObject order = Store.find(r.store.array("old_orders"), "order_no", r.p("out_trade_no"));
        if (order == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        order.addProperty("state", "01");
        return "success";
    }

    /** The orders of user_id (the logged-in user), newest first. */
    static Object orderList(Req r) {
        JsonObject u = r.user();
        if (!r.p("user_id").equals(Store.str(u, "id"))) {
            throw new StubServer.ApiError(1001, "用户不存在");
        }
        JsonArray orders = owned(r.store.array("old_orders"), u);
        JsonArray newest = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            newest.add(orders.get(i));
        }
        int size = Math.max(1, r.num("page_size", 10));
        JsonArray page = new JsonArray();
        for (int i = (r.page() - 1) * size; i < Math.min(newest.size(), r.page() * size); i++) {
            page.add(newest.get(i));
        }
        return page;
    }

    static Object orderStatus(Req r) {
        return state(order(r, "order_no"));
    }

    static Object orderDetail(Req r) {
        return order(r, "order_id");
    }

    private static JsonObject order(Req r, String key) {
        JsonObject order = Store.find(owned(r.store.array("old_orders"), r.user()), key, r.p(key));
        if (order == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        return order;
    }

    private static JsonObject state(JsonObject order) {
        JsonObject d = new JsonObject();
        d.add("order_no", order.get("order_no"));
        d.add("state", order.get("state"));
        return d;
    }

    /** The rows of array that belong to the user. */
    private static JsonArray owned(JsonArray array, JsonObject u) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array) {
            if (Store.str(e.getAsJsonObject(), "user_id").equals(Store.str(u, "id"))) {
                rows.add(e);
            }
        }
        return rows;
    }
}
