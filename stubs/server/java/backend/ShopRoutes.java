// Backend stand-in (replaces the app's server): shops, goods, favourites, search and the home page.
// Shop records: id, shopUserId, name, icon (list), img (background), phone, address, introduce, bank, bankCard, realName,
// createTime. Goods records: id, shopId, shopUserId, commodityName, description, price, stock, shipping, imgUrl (list),
// sales, createTime, updateTime. Seeds (stubs/server/data): shop-users.json (the seeded shops' owners, added to Db.users),
// shop-shops.json, shop-goods.json; a relative picture name there is a file in data/files/, put in the object store.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ShopRoutes {
    public static final List<JSONObject> shops = new ArrayList<>(), goods = new ArrayList<>();
    /** Favourites: {userId, shopId, createTime} and {userId, commodityId, createTime}, oldest first. */
    static final List<JSONObject> shopCollects = new ArrayList<>(), goodCollects = new ArrayList<>();

    public static void register(Map<String, Route> routes) {
        Db.onReset(() -> {
            shopCollects.clear();
            goodCollects.clear();
            for (Object o : Db.seed("shop-users.json")) {
                Db.users.remove(Db.byId(Db.users, ((JSONObject) o).getString("id"))); // register runs the hook without a reset
                Db.users.add((JSONObject) o);
            }
            shops.clear();
            for (Object o : Db.seed("shop-shops.json")) {
                JSONObject s = (JSONObject) o;
                s.put("img", file(s.getString("img")));
                s.put("icon", urls(s.getJSONArray("icon").toJavaList(String.class)));
                shops.add(s);
            }
            goods.clear();
            for (Object o : Db.seed("shop-goods.json")) {
                JSONObject g = (JSONObject) o;
                g.put("imgUrl", urls(g.getJSONArray("imgUrl").toJavaList(String.class)));
                goods.add(g);
            }
        });

        // ---- shops ----
        routes.put("/Server/store/activationStore.ac", r -> {
            JSONObject u = r.user();
            if (Db.byId(shops, u.getString("shopId")) == null) {
                JSONObject s = new JSONObject();
                s.put("id", Db.newId());
                s.put("shopUserId", u.getString("id"));
                s.put("name", AccountRoutes.name(u));
                s.put("phone", u.getString("phone"));
                s.put("createTime", Db.now());
                shops.add(s);
                u.put("shopId", s.getString("id"));
                u.put("hasShop", true);
            }
            return null;
        });
        routes.put("/Server/store/saveStoreInfo.ac", r -> {
            JSONObject s = myShop(r.user(), r.p("shopId"));
            s.put("name", r.p("shopName"));
            for (String k : new String[]{"address", "phone", "introduce", "bank", "bankCard", "realName"}) s.put(k, r.p(k));
            if (r.p("headImgUrl") != null) s.put("icon", CommunityRoutes.urls(r.p("headImgUrl")));
            return null;
        });
        routes.put("/Server/store/addShopImg.ac", r -> {
            myShop(r.user(), null).put("img", r.p("imgUrl"));
            return null;
        });
        // Without a shopId (MyShopActivity before its user is refreshed, NetUtils.getShopInfo): the caller's own shop.
        routes.put("/Server/store/shopDetail.ac", r -> {
            String id = r.p("shopId");
            JSONObject s = id == null || id.isEmpty() ? myShop(r.user(), null) : Db.byId(shops, id);
            if (s == null) throw new Fail(2, "店铺不存在");
            JSONObject o = shop(s, r.userOrNull());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : goods) {
                if (s.getString("id").equals(g.getString("shopId"))) list.add(view(g));
            }
            list.sort(sort(r.i("sort", 1)));
            o.put("commodities", Db.page(list, r.i("pageNum", 0), r.i("pageSize", 10)));
            return o;
        });
        // A toggle: collecting again takes the shop out of the favourites.
        routes.put("/Server/store/collectStore.ac", r -> {
            JSONObject u = r.user();
            JSONObject s = Db.byId(shops, r.p("shopId"));
            if (s == null) throw new Fail(2, "店铺不存在");
            JSONObject c = collect(shopCollects, u, "shopId", s.getString("id"));
            if (c != null) {
                shopCollects.remove(c);
            } else {
                shopCollects.add(new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("shopId", s.getString("id"))
                        .fluentPut("createTime", Db.now()));
            }
            return null;
        });
        routes.put("/Server/store/listMyCollectStore.ac", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : CommunityRoutes.newest(AccountRoutes.where(shopCollects, "userId", u.getString("id")))) {
                out.add(shop(Db.byId(shops, c.getString("shopId")), u));
            }
            return CommunityRoutes.nonEmpty(out, r);
        });

        // ---- goods ----
        routes.put("/Server/commodity/publishCommodity.ac", r -> {
            JSONObject u = r.user();
            JSONObject s = myShop(u, r.p("shopId"));
            JSONObject g = new JSONObject();
            g.put("id", Db.newId());
            g.put("shopId", s.getString("id"));
            g.put("shopUserId", u.getString("id"));
            g.put("sales", 0);
            g.put("createTime", Db.now());
            fill(g, r);
            goods.add(g);
            return null;
        });
        routes.put("/Server/commodity/editCommodity.ac", r -> {
            JSONObject u = r.user();
            if (empty(r.p("commodityId"))) throw new Fail(7, "商品ID为空");
            if (CommunityRoutes.urls(r.p("imgUrl")).isEmpty()) throw new Fail(6, "图片地址为空");
            fill(myGood(u, r.p("commodityId")), r);
            return null;
        });
        routes.put("/Server/commodity/delCommodityById.ac", r -> {
            JSONObject g = myGood(r.user(), r.p("commodityId"));
            goods.remove(g);
            goodCollects.removeIf(c -> g.getString("id").equals(c.getString("commodityId")));
            OrderRoutes.carts.removeIf(c -> g.getString("id").equals(c.getString("commodityId")));
            return null;
        });
        routes.put("/Server/commodity/commodityDetail.ac", r -> {
            if (empty(r.p("commodityId"))) throw new Fail(1, "商品号为空");
            JSONObject g = good(r.p("commodityId"));
            JSONObject u = r.userOrNull();
            return view(g).fluentPut("isCollect", u != null && collect(goodCollects, u, "commodityId", g.getString("id")) != null);
        });
        routes.put("/Server/commodity/collectCommodity.ac", r -> {
            JSONObject u = r.user();
            JSONObject g = good(r.p("commodityId"));
            if (collect(goodCollects, u, "commodityId", g.getString("id")) == null) {
                goodCollects.add(new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("commodityId", g.getString("id"))
                        .fluentPut("createTime", Db.now()));
            }
            return null;
        });
        routes.put("/Server/commodity/listMyCollectCommodity.ac", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : CommunityRoutes.newest(AccountRoutes.where(goodCollects, "userId", u.getString("id")))) {
                out.add(view(Db.byId(goods, c.getString("commodityId"))));
            }
            return CommunityRoutes.nonEmpty(out, r);
        });
        routes.put("/Server/commodity/listShopCommodity.ac", r -> {
            JSONObject s = myShop(r.user(), null);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : CommunityRoutes.newest(goods)) {
                if (s.getString("id").equals(g.getString("shopId"))) out.add(view(g));
            }
            return Db.page(out, r.i("pageNum", 0), r.i("pageSize", 10));
        });

        // ---- search and home ----
        // SearchResurtActivity's codes: 1 comprehensive, 3 sales, 5 newest, 7 price up, 8 price down.
        routes.put("/Server/home/fuzzySearchByKeyword.ac", r -> {
            String key = r.p("content") == null ? "" : r.p("content").trim().toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : goods) {
                if (g.getString("commodityName").toLowerCase().contains(key)) {
                    out.add(view(g).fluentPut("icon", Db.byId(shops, g.getString("shopId")).get("icon")));
                }
            }
            int s = r.i("sort", 1);
            out.sort(sort(s == 3 ? 2 : s == 5 ? 3 : s == 7 ? 5 : s == 8 ? 4 : 1));
            return Db.page(out, r.i("pageNum", 0), r.i("pageSize", 10));
        });
        // HomeInfo for a community (the name, MyApplication.address; none: every community): the newest goods of its
        // shops, every carousel picture, the latest activity, news article (articleType 3) and announcement.
        routes.put("/Server/home/homeInfo.ac", r -> {
            String c = r.p("community");
            JSONObject o = new JSONObject();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : CommunityRoutes.newest(goods)) {
                JSONObject owner = Db.byId(Db.users, g.getString("shopUserId"));
                if (empty(c) || owner != null && c.equals(owner.getString("uptown"))) list.add(view(g));
            }
            o.put("commodities", Db.page(list, r.i("pageNum", 0), r.i("pageSize", 10)));
            List<String> carousel = new ArrayList<>();
            for (JSONObject p : CommunityRoutes.carousel) carousel.add(p.getString("imgUrl"));
            o.put("carouselImgs", carousel);
            for (JSONObject a : CommunityRoutes.newest(CommunityRoutes.activities)) {
                if (CommunityRoutes.inCommunity(a, r)) {
                    o.put("active", CommunityRoutes.act(a, r.userOrNull()));
                    o.put("activeImg", first(a.getJSONArray("imgUrl")));
                    break;
                }
            }
            // No news item or announcement -> an empty record.
            o.put("infomation", new JSONObject());
            for (JSONObject a : CommunityRoutes.newest(CommunityRoutes.articles)) {
                if (CommunityRoutes.inCommunity(a, r) && "3".equals(a.getString("articleType"))) {
                    o.put("infomation", CommunityRoutes.info(a, r.userOrNull()));
                    o.put("infomationImg", first(a.getJSONArray("imgUrl")));
                    break;
                }
            }
            List<JSONObject> ann = CommunityRoutes.announcements;
            o.put("announcement", ann.isEmpty() ? new JSONObject() : ann.get(0));
            o.put("announcementImg", ann.isEmpty() ? null : ann.get(0).getString("imgUrl"));
            return o;
        });
    }

    /** A shop as the app's Shop (without commodities), seen by viewer (may be null). */
    static JSONObject shop(JSONObject s, JSONObject viewer) {
        JSONObject o = (JSONObject) s.clone();
        o.put("collectCount", AccountRoutes.where(shopCollects, "shopId", s.getString("id")).size());
        o.put("isCollect", viewer != null && collect(shopCollects, viewer, "shopId", s.getString("id")) != null);
        return o;
    }

    /** A goods record as GoodCar, CollectGood, GoodsDetail, SearchResurt and HomeInfo.CommoditiesEntity at once. */
    static JSONObject view(JSONObject g) {
        JSONObject o = (JSONObject) g.clone();
        JSONObject s = Db.byId(shops, g.getString("shopId"));
        JSONObject owner = Db.byId(Db.users, g.getString("shopUserId"));
        o.put("commodityId", g.getString("id"));
        o.put("commodityPrice", g.getString("price"));
        o.put("commodityImgUrl", first(g.getJSONArray("imgUrl")));
        o.put("shopName", s.getString("name"));
        o.put("phone", owner == null ? null : owner.getString("userAccount")); // the seller's chat id
        return o;
    }

    /** The order of a shop's goods, by OtherShopActivity's codes: 1 comprehensive (sales and favourites), 2 sales,
     *  3 newest, 4 price down, 5 price up; newest first among equals. */
    static Comparator<JSONObject> sort(int code) {
        Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject g) -> g.getLongValue("createTime")).reversed();
        Comparator<JSONObject> price = Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("price"));
        switch (code) {
            case 2: return Comparator.comparingInt((JSONObject g) -> -g.getIntValue("sales")).thenComparing(newest);
            case 3: return newest;
            case 4: return price.reversed().thenComparing(newest);
            case 5: return price.thenComparing(newest);
            default: return Comparator.comparingInt((JSONObject g) -> -g.getIntValue("sales")
                    - AccountRoutes.where(goodCollects, "commodityId", g.getString("id")).size()).thenComparing(newest);
        }
    }

    static JSONObject collect(List<JSONObject> list, JSONObject u, String key, String id) {
        for (JSONObject c : list) {
            if (u.getString("id").equals(c.getString("userId")) && id.equals(c.getString(key))) return c;
        }
        return null;
    }

    /** The caller's shop (shopId, if given, must name it). */
    static JSONObject myShop(JSONObject u, String shopId) throws Fail {
        JSONObject s = Db.byId(shops, empty(shopId) ? u.getString("shopId") : shopId);
        if (s == null || !u.getString("id").equals(s.getString("shopUserId"))) throw new Fail(2, "店铺不存在");
        return s;
    }

    static JSONObject good(String id) throws Fail {
        JSONObject g = Db.byId(goods, id);
        if (g == null) throw new Fail(2, "商品不存在");
        return g;
    }

    static JSONObject myGood(JSONObject u, String id) throws Fail {
        JSONObject g = good(id);
        if (!u.getString("id").equals(g.getString("shopUserId"))) throw new Fail(2, "商品不存在");
        return g;
    }

    /** The fields that publishGood and modifyMygood send. */
    static void fill(JSONObject g, Req r) {
        g.put("commodityName", r.p("commodityName"));
        g.put("description", r.p("description"));
        g.put("price", number(r.p("price")));
        g.put("stock", r.i("stock", 0));
        g.put("shipping", number(r.p("shipping")));
        g.put("imgUrl", CommunityRoutes.urls(r.p("imgUrl")));
        g.put("updateTime", Db.now());
    }

    static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String first(List<Object> list) {
        return list == null || list.isEmpty() ? null : String.valueOf(list.get(0));
    }

    /** Seed picture names -> object store URLs. */
    static List<String> urls(List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) out.add(file(n));
        return out;
    }

    static String file(String name) {
        if (name == null || name.startsWith("http")) return name;
        Db.files.put(name, Db.resource("files/" + name));
        return Db.baseUrl() + "/files/" + name;
    }
}
