// Backend stand-in (replaces the app's server): users, captcha, login, profile, delivery addresses, regions.
// User records (Db.users): id, userAccount (= phone), phone, userPassword, nickName, headImgUrl, signature, city, uptown
// (the community name chosen at registration), pushToken, shopId, hasShop, sex, createTime, updateTime.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountRoutes {
    static final String U = "/Server/user/";
    /** jobName -> {phone, codeNum, doType}: the captchas sent. */
    public static final Map<String, JSONObject> captchas = new HashMap<>();
    /** Delivery addresses of all users (userId says whose). */
    public static final List<JSONObject> addresses = new ArrayList<>();
    /** Regions from data/cities.json {name, code, provinceCode}, districts.json {name, code, cityCode},
     *  communities.json {name, code, districtCode}. */
    public static final List<JSONObject> cities = new ArrayList<>(), districts = new ArrayList<>(), communities = new ArrayList<>();
    private static final Random random = new Random();

    public static void register(Map<String, Route> routes) {
        Db.onReset(() -> {
            captchas.clear();
            addresses.clear();
            load(cities, "cities.json");
            load(districts, "districts.json");
            load(communities, "communities.json");
        });
        routes.put(U + "sendCodeNumByPhone.ac", AccountRoutes::captcha);
        routes.put(U + "regist.ac", AccountRoutes::regist);
        routes.put(U + "login.ac", r -> {
            String phone = r.p("userAccount");
            if (!isPhone(phone)) throw new Fail(3, "手机号格式不正确");
            JSONObject u = byPhone(phone);
            if (u == null) throw new Fail(4, "手机号未注册");
            if (!u.getString("userPassword").equals(r.p("userPassword"))) throw new Fail(5, "密码错误");
            if (r.p("pushToken") != null) u.put("pushToken", r.p("pushToken"));
            return session(u);
        });
        routes.put(U + "updatePasswordByPhoneCode.ac", r -> {
            JSONObject u = byPhone(r.p("userAccount"));
            if (u == null) throw new Fail(6, "该用户尚未注册");
            checkCode(r, "2");
            u.put("userPassword", r.p("userPassword"));
            u.put("updateTime", Db.now());
            return session(u);
        });
        routes.put(U + "updatePasswordByOldPassword.ac", r -> {
            JSONObject u = r.user();
            if (!u.getString("userPassword").equals(r.p("oldPassword"))) throw new Fail(4, "原始密码有误");
            u.put("userPassword", r.p("newPassword"));
            u.put("updateTime", Db.now());
            return null;
        });
        routes.put(U + "userDetails.ac", r -> pub(r.user()));
        routes.put(U + "saveUserInfo.ac", r -> {
            JSONObject u = r.user();
            for (String k : new String[]{"headImgUrl", "nickName", "signature"}) {
                if (r.p(k) != null) u.put(k, r.p(k));
            }
            u.put("updateTime", Db.now());
            return null;
        });
        routes.put(U + "getUserNameAndImgByPhone.ac", r -> {
            JSONObject u = byPhone(r.p("hxId"));
            if (u == null) throw new Fail(4, "用户不存在");
            JSONObject o = new JSONObject();
            o.put("headImgUrl", u.getString("headImgUrl"));
            o.put("nickName", name(u));
            return o;
        });

        routes.put(U + "listReceivingAddress.ac", r -> {
            List<JSONObject> mine = mine(r.user());
            return mine.isEmpty() ? null : mine; // null: the list screen says "您还没有收货地址"
        });
        routes.put(U + "saveReceivingAddress.ac", r -> {
            JSONObject u = r.user();
            List<JSONObject> mine = mine(u);
            if (mine.size() >= 5) throw new Fail(9, "收货地址不能超过5个");
            JSONObject a = new JSONObject();
            a.put("id", Db.newId());
            a.put("userId", u.getString("id"));
            a.put("createTime", Db.now());
            a.put("isDefault", 0);
            fill(a, r);
            addresses.add(a);
            if (mine.isEmpty() || "1".equals(r.p("isDefault"))) makeDefault(u, a);
            return null;
        });
        routes.put(U + "changeReceivingAddress.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = address(u, r.p("receivingAddressId"));
            fill(a, r);
            if ("1".equals(r.p("isDefault"))) makeDefault(u, a);
            return null;
        });
        routes.put(U + "deleteReceivingAddress.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = address(u, r.p("receivingAddressId"));
            addresses.remove(a);
            List<JSONObject> rest = mine(u);
            if (a.getIntValue("isDefault") == 1 && !rest.isEmpty()) makeDefault(u, rest.get(0));
            return null;
        });
        routes.put(U + "changeDefaultReceivingAddress.ac", r -> {
            JSONObject u = r.user();
            makeDefault(u, address(u, r.p("addressId")));
            return null;
        });

        routes.put("/Server/home/listAllCity.ac", r -> cities);
        routes.put("/Server/home/listDistrict.ac", r -> where(districts, "cityCode", r.p("cityCode")));
        routes.put("/Server/home/listCommunity.ac", r -> where(communities, "districtCode", r.p("districtCode")));
    }

    /** doType 1 register (phone must be new), 2 find password (phone must be registered). The reply carries the code,
     *  because RegistActivity compares it on the phone. */
    static Object captcha(Req r) throws Fail {
        String phone = r.p("phone"), doType = r.p("doType");
        if (!isPhone(phone)) throw new Fail(3, "手机号格式不正确");
        if ("1".equals(doType) && byPhone(phone) != null) throw new Fail(6, "该手机号已经注册过");
        if ("2".equals(doType) && byPhone(phone) == null) throw new Fail(6, "该用户尚未注册");
        JSONObject c = new JSONObject();
        c.put("codeNum", String.format("%06d", random.nextInt(1000000)));
        c.put("jobName", Db.newId());
        captchas.put(c.getString("jobName"), ((JSONObject) c.clone()).fluentPut("phone", phone).fluentPut("doType", doType));
        return c;
    }

    static Object regist(Req r) throws Fail {
        String phone = r.p("userAccount");
        if (!isPhone(phone)) throw new Fail(9, "手机号格式不正确");
        if (byPhone(phone) != null) throw new Fail(6, "该手机号已经注册过，请直接登录");
        checkCode(r, "1");
        JSONObject u = new JSONObject();
        u.put("id", Db.newId());
        u.put("userAccount", phone);
        u.put("phone", phone);
        u.put("userPassword", r.p("userPassword"));
        u.put("pushToken", r.p("pushToken"));
        u.put("city", r.p("city"));
        u.put("uptown", r.p("uptown"));
        u.put("hasShop", false);
        u.put("sex", 0);
        u.put("createTime", Db.now());
        u.put("updateTime", u.getLongValue("createTime"));
        Db.users.add(u);
        return session(u);
    }

    static void checkCode(Req r, String doType) throws Fail {
        JSONObject c = captchas.get(r.p("jobName"));
        if (c == null || !c.getString("phone").equals(r.p("userAccount")) || !doType.equals(c.getString("doType"))
                || !c.getString("codeNum").equals(r.p("codeNum"))) {
            throw new Fail(7, "验证码错误");
        }
        captchas.remove(r.p("jobName"));
    }

    /** A new userToken for u: UserModel {user, uToken{userToken}}. */
    static JSONObject session(JSONObject u) {
        String token = Db.newId();
        Db.tokens.put(token, u);
        JSONObject m = new JSONObject();
        m.put("user", pub(u));
        m.put("uToken", new JSONObject().fluentPut("userToken", token));
        return m;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static JSONObject byPhone(String phone) {
        for (JSONObject u : Db.users) {
            if (u.getString("userAccount").equals(phone)) return u;
        }
        return null;
    }

    /** The user as the app sees it (User / ActiveUser): without password and push token. */
    public static JSONObject pub(JSONObject u) {
        JSONObject o = new JSONObject(new HashMap<>(u));
        o.remove("userPassword");
        o.remove("pushToken");
        return o;
    }

    /** The name shown for a user: the nickname, else the phone. */
    public static String name(JSONObject u) {
        String n = u.getString("nickName");
        return n == null || n.isEmpty() ? u.getString("userAccount") : n;
    }

    static List<JSONObject> mine(JSONObject u) {
        return where(addresses, "userId", u.getString("id"));
    }

    static JSONObject address(JSONObject u, String id) throws Fail {
        JSONObject a = Db.byId(addresses, id);
        if (a == null || !a.getString("userId").equals(u.getString("id"))) throw new Fail(9, "收货地址不存在");
        return a;
    }

    static void fill(JSONObject a, Req r) {
        for (String k : new String[]{"receivingName", "receivingPhone", "zipCode", "province", "city", "district", "detailedAddress"}) {
            if (r.p(k) != null) a.put(k, r.p(k));
        }
        a.put("updateTime", Db.now());
    }

    static void makeDefault(JSONObject u, JSONObject a) {
        for (JSONObject o : mine(u)) o.put("isDefault", o == a ? 1 : 0);
    }

    static List<JSONObject> where(List<JSONObject> list, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) out.add(o);
        }
        return out;
    }

    static void load(List<JSONObject> list, String seed) {
        list.clear();
        list.addAll(Db.seed(seed).toJavaList(JSONObject.class));
    }
}
