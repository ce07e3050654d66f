// Backend stand-in (replaces the app's server): the cart and orders.
// Cart records: id (the shoppingCartId), userId, commodityId, count, createTime, updateTime.
// Order records: id, orderNum, userId (buyer), shopId, shopUserId (seller), receivingAddressId, receivingAddress (a copy),
// orderReceivingAddress, deliveryAddress, distributionMode, supplement, postage, orderPrice, orderCount, orderTotalPrice,
// orderStatus (0 to pay, 1 paid, 2 shipped, 3 received), payType, flag (1 refund asked), buyerDeleted, sellerDeleted,
// createTime, updateTime, items ({commodityId, commodityName, description, price, count, imgUrl}).
// An order is marked paid (1) only by the payment services' notify calls; their stand-ins answer unpaid unless a test
// sets them paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public class OrderRoutes {
    static final String O = "/Server/order/";
    public static final List<JSONObject> carts = new ArrayList<>(), orders = new ArrayList<>();

    public static void register(Map<String, Route> routes) {
        Db.onReset(() -> {
            carts.clear();
            orders.clear();
        });

        // ---- cart ----
        routes.put("/Server/shopping/IJoinShoppingCart.ac", r -> {
            JSONObject u = r.user();
            if (ShopRoutes.empty(r.p("commodityId"))) throw new Fail(1, "商品号为空");
            JSONObject g = ShopRoutes.good(r.p("commodityId"));
            JSONObject c = ShopRoutes.collect(carts, u, "commodityId", g.getString("id"));
            if (c == null) {
                c = new JSONObject().fluentPut("id", Db.newId()).fluentPut("userId", u.getString("id"))
                        .fluentPut("commodityId", g.getString("id")).fluentPut("count", 0).fluentPut("createTime", Db.now());
                carts.add(c);
            }
            c.put("count", c.getIntValue("count") + r.i("count", 1));
            c.put("updateTime", Db.now());
            return null;
        });
        // Goods.response: the caller's cart as a list per shop (shops by their latest entry), paged by shop.
        routes.put("/Server/shopping/IListShoppingCarts.ac", r -> {
            JSONObject u = r.user();
            Map<String, List<JSONObject>> byShop = new LinkedHashMap<>();
            for (JSONObject c : CommunityRoutes.newest(AccountRoutes.where(carts, "userId", u.getString("id")))) {
                JSONObject g = Db.byId(ShopRoutes.goods, c.getString("commodityId"));
                JSONObject e = (JSONObject) c.clone();
                e.put("shoppingCartId", c.getString("id"));
                e.put("shopId", g.getString("shopId"));
                e.put("shopName", Db.byId(ShopRoutes.shops, g.getString("shopId")).getString("name"));
                e.put("commodity", ShopRoutes.view(g));
                byShop.computeIfAbsent(g.getString("shopId"), k -> new ArrayList<>()).add(e);
            }
            return Db.page(new ArrayList<>(byShop.values()), r.i("pageNum", 0), r.i("pageSize", 10));
        });
        routes.put("/Server/shopping/IEditShoppingCart.ac", r -> {
            cart(r.user(), r.p("shoppingCartId")).fluentPut("count", r.i("count", 1)).put("updateTime", Db.now());
            return null;
        });
        routes.put("/Server/shopping/IDelShoppingCart.ac", r -> {
            carts.remove(cart(r.user(), r.p("shoppingCartId")));
            return null;
        });

        // ---- orders ----
        // From cart entries (one shop's, as SubmitOrderActivity sends them, comma-joined); the reply is Version.orderId.
        routes.put(O + "ISaveOrder.ac", r -> {
            JSONObject u = r.user();
            if (ShopRoutes.empty(r.p("distributionMode"))) throw new Fail(4, "配送方式为空");
            List<JSONObject> cs = new ArrayList<>();
            for (String id : CommunityRoutes.urls(r.p("shoppingCartId"))) cs.add(cart(u, id));
            if (cs.isEmpty()) throw new Fail(2, "购物车为空");
            List<Object[]> lines = new ArrayList<>();
            for (JSONObject c : cs) lines.add(new Object[]{Db.byId(ShopRoutes.goods, c.getString("commodityId")), c.getIntValue("count")});
            JSONObject o = order(u, lines, r);
            carts.removeAll(cs);
            return new JSONObject().fluentPut("orderId", o.getString("id"));
        });
        // Buy now: one commodity and a count.
        routes.put(O + "buyItNow.ac", r -> {
            JSONObject u = r.user();
            if (r.i("count", 0) <= 0) throw new Fail(1, "商品数量为空");
            if (ShopRoutes.empty(r.p("distributionMode"))) throw new Fail(4, "配送方式为空");
            List<Object[]> lines = new ArrayList<>();
            lines.add(new Object[]{ShopRoutes.good(r.p("commodityId")), r.i("count", 0)});
            return new JSONObject().fluentPut("orderId", order(u, lines, r).getString("id"));
        });
        // Buyer: type 0 to pay, 1 to receive (paid or shipped), 2 received.
        routes.put(O + "IListOrders.ac", r -> {
            JSONObject u = r.user();
            int type = r.i("type", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : CommunityRoutes.newest(orders)) {
                int s = o.getIntValue("orderStatus");
                if (CommunityRoutes.eq(o, "userId", u.getString("id")) && !o.getBooleanValue("buyerDeleted")
                        && (type == 0 ? s == 0 : type == 1 ? s == 1 || s == 2 : s == 3)) {
                    out.add(listed(o));
                }
            }
            return Db.page(out, r.i("pageNum", 0), r.i("pageSize", 10));
        });
        // Seller: type 7 to ship (paid), 8 shipped.
        routes.put(O + "listSaleOrder.ac", r -> {
            JSONObject u = r.user();
            int type = r.i("type", 7);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : CommunityRoutes.newest(orders)) {
                int s = o.getIntValue("orderStatus");
                if (CommunityRoutes.eq(o, "shopUserId", u.getString("id")) && !o.getBooleanValue("sellerDeleted")
                        && (type == 7 ? s == 1 : s >= 2)) {
                    out.add(listed(o));
                }
            }
            return Db.page(out, r.i("pageNum", 0), r.i("pageSize", 10));
        });
        routes.put(O + "IFindOrderDetail.ac", r -> {
            JSONObject u = r.user();
            JSONObject o = Db.byId(orders, r.p("orderId"));
            if (o == null || !CommunityRoutes.eq(o, "userId", u.getString("id")) && !CommunityRoutes.eq(o, "shopUserId", u.getString("id"))) {
                throw new Fail(2, "订单不存在");
            }
            JSONObject order = (JSONObject) o.clone();
            order.remove("items");
            List<JSONObject> cs = new ArrayList<>();
            for (JSONObject i : items(o)) {
                cs.add(new JSONObject().fluentPut("commodityId", i.get("commodityId")).fluentPut("commodityName", i.get("commodityName"))
                        .fluentPut("commodityDescription", i.get("description")).fluentPut("price", i.get("price"))
                        .fluentPut("count", i.get("count")).fluentPut("imgUrl", i.get("imgUrl"))
                        .fluentPut("totalPrice", i.getBigDecimal("price").multiply(BigDecimal.valueOf(i.getIntValue("count")))));
            }
            return new JSONObject().fluentPut("order", order).fluentPut("commodity", cs);
        });
        // An unpaid order is dropped (stock and sales go back); a later one only leaves the buyer's lists.
        routes.put(O + "IDelOrder.ac", r -> {
            JSONObject o = mine(r, "userId");
            if (o.getIntValue("orderStatus") == 0) {
                for (JSONObject i : items(o)) {
                    JSONObject g = Db.byId(ShopRoutes.goods, i.getString("commodityId"));
                    if (g != null) {
                        g.put("stock", g.getIntValue("stock") + i.getIntValue("count"));
                        g.put("sales", g.getIntValue("sales") - i.getIntValue("count"));
                    }
                }
                orders.remove(o);
            } else {
                o.put("buyerDeleted", true);
            }
            return null;
        });
        routes.put(O + "refund.ac", r -> {
            mine(r, "userId").fluentPut("flag", 1).put("updateTime", Db.now());
            r.message = "申请退款";
            return null;
        });
        routes.put(O + "delSalesOrder.ac", r -> {
            mine(r, "shopUserId").put("sellerDeleted", true);
            return null;
        });
        routes.put(O + "shipments.ac", r -> {
            status(mine(r, "shopUserId"), 2, 1);
            return null;
        });
        // The payment services' notify calls: the order named by out_trade_no is paid.
        Route paid = r -> {
            JSONObject o = Db.byId(orders, r.p("out_trade_no"));
            if (o == null) throw new Fail(2, "订单不存在");
            status(o, 1, 0);
            return null;
        };
        routes.put("/Server/pay/IRecordPayOfWeixin.ac", paid);
        routes.put("/Server/pay/IAlipayCallback.ac", paid);
        routes.put(O + "confirmGetCommodity.ac", r -> {
            status(mine(r, "userId"), 3, 1, 2);
            return null;
        });
    }

    /** A new unpaid order of u for lines {goods record, count} (all of one shop); stock and sales follow. */
    static JSONObject order(JSONObject u, List<Object[]> lines, Req r) throws Fail {
        JSONArray items = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            int n = (Integer) l[1];
            if (g.getIntValue("stock") < n) throw new Fail(3, "库存不足");
            sum = sum.add(g.getBigDecimal("price").multiply(BigDecimal.valueOf(n)));
            count += n;
            items.add(new JSONObject().fluentPut("commodityId", g.getString("id")).fluentPut("commodityName", g.get("commodityName"))
                    .fluentPut("description", g.get("description")).fluentPut("price", g.get("price")).fluentPut("count", n)
                    .fluentPut("imgUrl", g.get("imgUrl")));
        }
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            g.put("stock", g.getIntValue("stock") - (Integer) l[1]);
            g.put("sales", g.getIntValue("sales") + (Integer) l[1]);
        }
        JSONObject g = (JSONObject) lines.get(0)[0];
        JSONObject shop = Db.byId(ShopRoutes.shops, g.getString("shopId"));
        JSONObject a = Db.byId(AccountRoutes.addresses, r.p("receivingAddressId"));
        JSONObject o = new JSONObject();
        o.put("id", Db.newId());
        o.put("createTime", Db.now());
        o.put("updateTime", o.get("createTime"));
        o.put("orderNum", String.valueOf(o.getLongValue("createTime")));
        o.put("userId", u.getString("id"));
        o.put("shopId", shop.getString("id"));
        o.put("shopUserId", shop.getString("shopUserId"));
        o.put("receivingAddressId", r.p("receivingAddressId"));
        o.put("receivingAddress", a == null ? null : a.clone());
        o.put("orderReceivingAddress", a == null ? null : a.getString("detailedAddress"));
        o.put("deliveryAddress", shop.getString("address"));
        o.put("distributionMode", r.p("distributionMode"));
        o.put("supplement", r.p("supplement"));
        BigDecimal postage = ShopRoutes.number(r.p("postage"));
        o.put("postage", postage);
        o.put("orderPrice", sum.toPlainString());
        o.put("orderCount", String.valueOf(count));
        o.put("orderTotalPrice", sum.add(postage));
        o.put("orderStatus", 0);
        o.put("flag", 0);
        o.put("items", items);
        orders.add(o);
        return o;
    }

    /** An order as OrderList: orderInfo and its commodity rows. */
    static JSONObject listed(JSONObject o) {
        JSONObject info = (JSONObject) o.clone();
        info.remove("items");
        info.remove("receivingAddress");
        List<JSONObject> cs = new ArrayList<>();
        for (JSONObject i : items(o)) {
            cs.add(new JSONObject().fluentPut("commodityName", i.get("commodityName")).fluentPut("description", i.get("description"))
                    .fluentPut("orderCount", i.get("count")).fluentPut("orderPrice", i.get("price"))
                    .fluentPut("commodityImgUrl", ShopRoutes.first(i.getJSONArray("imgUrl"))));
        }
        return new JSONObject().fluentPut("orderInfo", info).fluentPut("commodity", cs);
    }

    static List<JSONObject> items(JSONObject o) {
        return o.getJSONArray("items").toJavaList(JSONObject.class);
    }

    static JSONObject cart(JSONObject u, String id) throws Fail {
        JSONObject c = Db.byId(carts, id);
        if (c == null || !CommunityRoutes.eq(c, "userId", u.getString("id"))) throw new Fail(2, "购物车记录不存在");
        return c;
    }

    /** The order named by orderId whose buyer (userId) or seller (shopUserId) is the caller; code 2 otherwise. */
    static JSONObject mine(Req r, String who) throws Fail {
        JSONObject u = r.user();
        JSONObject o = Db.byId(orders, r.p("orderId"));
        if (o == null || !CommunityRoutes.eq(o, who, u.getString("id"))) throw new Fail(2, "订单不存在");
        return o;
    }

    /** Moves o to status to, from one of the statuses from. */
    static void status(JSONObject o, int to, int... from) throws Fail {
        if (IntStream.of(from).noneMatch(f -> f == o.getIntValue("orderStatus"))) throw new Fail(3, "订单状态不符");
        o.put("orderStatus", to);
        o.put("updateTime", Db.now());
    }
}
