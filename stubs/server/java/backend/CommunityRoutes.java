// Backend stand-in (replaces the app's server): articles, activities, announcements, system messages, carousel,
// app update, OSS sign (the object store itself is in BackendServer: /files/<name>).
// Seeds (stubs/server/data): announcements.json, systemMessages.json (Version records), carousel.json (CarouselImg records),
// version.json (one Version); a relative imgUrl/downloadUrl there names a file in data/files/, which is put in the object
// store and the URL is made absolute.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommunityRoutes {
    /** Article records: id, promulgatorId, title, content, contentType, articleType, imgUrl (list), community,
     *  createTime, updateTime, likes (user ids), comments ({userId, content, time}). */
    public static final List<JSONObject> articles = new ArrayList<>();
    /** Activity records: id, creatorId, title, address, content, imgUrl (list), startTime, endTime, createTime, community,
     *  joined (user ids). */
    public static final List<JSONObject> activities = new ArrayList<>();
    public static final List<JSONObject> announcements = new ArrayList<>(), systemMessages = new ArrayList<>(),
            carousel = new ArrayList<>();
    /** The current app version (APP_UPDATE). */
    public static JSONObject version;

    public static void register(Map<String, Route> routes) {
        Db.onReset(() -> {
            articles.clear();
            activities.clear();
            seed(announcements, "announcements.json", "updateTime");
            seed(systemMessages, "systemMessages.json", "updateTime");
            seed(carousel, "carousel.json", null);
            List<JSONObject> v = new ArrayList<>();
            seed(v, "version.json", null);
            version = v.get(0);
        });

        // ---- articles (Info / InfoDetail) ----
        routes.put("/Server/article/publishArticle.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = new JSONObject();
            a.put("id", Db.newId());
            a.put("promulgatorId", u.getString("id"));
            for (String k : new String[]{"title", "content", "contentType", "articleType"}) a.put(k, r.p(k));
            a.put("imgUrl", urls(r.p("imgUrl")));
            a.put("community", u.getString("uptown"));
            a.put("createTime", Db.now());
            a.put("updateTime", a.get("createTime"));
            a.put("likes", new JSONArray());
            a.put("comments", new JSONArray());
            articles.add(a);
            return null;
        });
        routes.put("/Server/article/listArticle.ac", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newest(articles)) {
                if (inCommunity(a, r) && eq(a, "articleType", r.p("articleType")) && eq(a, "contentType", r.p("contentType"))) {
                    out.add(info(a, r.userOrNull()));
                }
            }
            return Db.page(out, r.i("pageNum", 0), r.i("pageSize", 10));
        });
        routes.put("/Server/article/listMyArticle.ac", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newest(articles)) {
                if (eq(a, "promulgatorId", u.getString("id")) && eq(a, "articleType", r.p("articleType"))) out.add(info(a, u));
            }
            return nonEmpty(out, r);
        });
        routes.put("/Server/article/articleDetail.ac", r -> {
            JSONObject a = article(r.p("articleId"), 2);
            JSONObject viewer = r.userOrNull();
            JSONObject o = info(a, viewer);
            o.put("imgUrl", String.join(",", a.getJSONArray("imgUrl").toJavaList(String.class))); // InfoDetail.imgUrl is a String
            o.put("delete", viewer != null && eq(a, "promulgatorId", viewer.getString("id")));
            o.put("isComment", viewer != null && commented(a, viewer));
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject c : newest(a.getJSONArray("comments").toJavaList(JSONObject.class))) {
                JSONObject cu = Db.byId(Db.users, c.getString("userId"));
                JSONObject e = new JSONObject();
                e.put("commentTime", c.get("time"));
                e.put("commentContent", c.get("content"));
                e.put("commentPhone", cu.get("phone"));
                e.put("commentSignature", cu.get("signature"));
                e.put("commentUserName", AccountRoutes.name(cu));
                e.put("commentUserImg", cu.get("headImgUrl"));
                e.put("hasShop", cu.getBooleanValue("hasShop"));
                e.put("shopId", cu.get("shopId"));
                comments.add(e);
            }
            o.put("articleComment", Db.page(comments, r.i("pageNum", 0), r.i("pageSize", 10)));
            return o;
        });
        routes.put("/Server/article/commentArticle.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = article(r.p("articleId"), 3);
            if (commented(a, u)) throw new Fail(2, "您已经评论过了");
            a.getJSONArray("comments").add(new JSONObject().fluentPut("userId", u.getString("id"))
                    .fluentPut("content", r.p("comment")).fluentPut("time", Db.now()));
            return null;
        });
        // A toggle; the reply's Version.message says which way (DetailsActivity compares it with "点赞成功").
        routes.put("/Server/article/likeArticle.ac", r -> {
            JSONObject u = r.user();
            JSONArray likes = article(r.p("articleId"), 3).getJSONArray("likes");
            r.message = likes.remove(u.getString("id")) ? "取消点赞" : "点赞成功";
            if (r.message.equals("点赞成功")) likes.add(u.getString("id"));
            return new JSONObject().fluentPut("message", r.message);
        });
        routes.put("/Server/article/delArticle.ac", r -> {
            JSONObject u = r.user();
            String id = r.p("articleId");
            if (id == null || id.isEmpty()) throw new Fail(1, "文章ID为空");
            JSONObject a = article(id, 2);
            if (!eq(a, "promulgatorId", u.getString("id"))) throw new Fail(3, "只能删除自己发布的文章");
            articles.remove(a);
            return null;
        });

        // ---- activities (ActBean / ActDetailBean / MyActBean) ----
        routes.put("/Server/active/createActive.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = new JSONObject();
            a.put("id", Db.newId());
            a.put("creatorId", u.getString("id"));
            for (String k : new String[]{"title", "address", "content"}) a.put(k, r.p(k));
            a.put("imgUrl", urls(r.p("imgUrl")));
            a.put("startTime", Long.parseLong(r.p("startTime")));
            a.put("endTime", Long.parseLong(r.p("endTime")));
            a.put("createTime", Db.now());
            a.put("community", u.getString("uptown"));
            a.put("joined", new JSONArray());
            activities.add(a);
            return null;
        });
        routes.put("/Server/active/listActive.ac", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newest(activities)) {
                if (inCommunity(a, r)) out.add(act(a, r.userOrNull()));
            }
            return nonEmpty(out, r);
        });
        routes.put("/Server/active/activeDetail.ac", r -> act(activity(r.p("activeId")), r.userOrNull()));
        routes.put("/Server/active/participateActivities.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = activity(r.p("activeId"));
            if (a.getLongValue("endTime") < System.currentTimeMillis()) throw new Fail(2, "活动已过时");
            if (a.getJSONArray("joined").contains(u.getString("id"))) throw new Fail(3, "您已经报名了");
            a.getJSONArray("joined").add(u.getString("id"));
            return null;
        });
        routes.put("/Server/active/listActiveUser.ac", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (String id : activity(r.p("activeId")).getJSONArray("joined").toJavaList(String.class)) {
                out.add(AccountRoutes.pub(Db.byId(Db.users, id)));
            }
            return Db.page(out, r.i("pageNum", 0), r.i("pageSize", 10));
        });
        routes.put("/Server/active/listICreateActive.ac", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newest(activities)) {
                if (eq(a, "creatorId", u.getString("id"))) out.add(act(a, u));
            }
            return nonEmpty(out, r);
        });
        routes.put("/Server/active/listITakePartActive.ac", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newest(activities)) {
                if (a.getJSONArray("joined").contains(u.getString("id"))) out.add(act(a, u));
            }
            return nonEmpty(out, r);
        });
        routes.put("/Server/active/delActive.ac", r -> {
            JSONObject u = r.user();
            JSONObject a = activity(r.p("activeId"));
            if (!eq(a, "creatorId", u.getString("id"))) throw new Fail(3, "只能删除自己发起的活动");
            activities.remove(a);
            return null;
        });

        // ---- announcements, system messages (Version records), carousel, update, OSS ----
        routes.put("/Server/announcement/listAnnouncement.ac", r -> Db.page(announcements, r.i("pageNum", 0), r.i("pageSize", 10)));
        routes.put("/Server/announcement/announcementDetail.ac", r -> {
            JSONObject a = Db.byId(announcements, r.p("announcementId"));
            if (a == null) throw new Fail(2, "公告不存在");
            return a;
        });
        routes.put("/Server/JSend/listSystemMessage.ac", r -> Db.page(systemMessages, r.i("pageNum", 0), r.i("pageSize", 10)));
        routes.put("/Server/home/listCarouselImg.ac", r -> AccountRoutes.where(carousel, "position", r.p("position")));
        routes.put("/Server/user/versionUpdate.ac", r -> version);
        // What AliyunUploadUtils needs to upload a picture: {"rootPath": "<baseUrl>/files/", "bucket": "zhaijubao",
        // "uploadUrl": "<baseUrl>/files/"}. The client PUTs (or POSTs) the raw bytes to uploadUrl + fileName; the picture
        // is then served (GET) at rootPath + fileName.
        routes.put("/Server/oss/IGetOSSsign.ac", r -> new JSONObject(true).fluentPut("rootPath", Db.baseUrl() + "/files/")
                .fluentPut("bucket", "zhaijubao").fluentPut("uploadUrl", Db.baseUrl() + "/files/"));
    }

    /** An article as Info (list rows and the detail's base), seen by viewer (may be null). */
    public static JSONObject info(JSONObject a, JSONObject viewer) {
        JSONObject u = Db.byId(Db.users, a.getString("promulgatorId"));
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "title", "content", "contentType", "articleType", "imgUrl", "createTime", "updateTime",
                "promulgatorId"}) {
            o.put(k, a.get(k));
        }
        o.put("likeCount", a.getJSONArray("likes").size());
        o.put("commentCount", a.getJSONArray("comments").size());
        o.put("isLike", viewer != null && a.getJSONArray("likes").contains(viewer.getString("id")));
        o.put("isCollect", false);
        o.put("promulgatorName", AccountRoutes.name(u));
        o.put("promulgatorImg", u.get("headImgUrl"));
        o.put("phone", u.get("phone"));
        o.put("signature", u.get("signature"));
        o.put("hasShop", u.getBooleanValue("hasShop"));
        o.put("shopId", u.get("shopId"));
        return o;
    }

    /** An activity as ActBean, ActDetailBean and MyActBean at once, seen by viewer (may be null). */
    public static JSONObject act(JSONObject a, JSONObject viewer) {
        JSONObject u = Db.byId(Db.users, a.getString("creatorId"));
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "title", "address", "content", "imgUrl", "startTime", "endTime", "createTime", "creatorId"}) {
            o.put(k, a.get(k));
        }
        o.put("creatorNickName", AccountRoutes.name(u));
        o.put("creatorHeadImg", u.get("headImgUrl"));
        o.put("nickName", AccountRoutes.name(u));
        o.put("headImgUrl", u.get("headImgUrl"));
        o.put("creator", new JSONObject().fluentPut("headImgUrl", u.get("headImgUrl")).fluentPut("phone", u.get("phone"))
                .fluentPut("nickName", AccountRoutes.name(u)).fluentPut("signature", u.get("signature")));
        o.put("hasShop", u.getBooleanValue("hasShop"));
        o.put("shopId", u.get("shopId"));
        o.put("joinCount", a.getJSONArray("joined").size());
        o.put("isJoin", viewer != null && a.getJSONArray("joined").contains(viewer.getString("id")));
        o.put("delete", viewer != null && eq(a, "creatorId", viewer.getString("id")));
        return o;
    }

    static JSONObject article(String id, int code) throws Fail {
        JSONObject a = Db.byId(articles, id);
        if (a == null) throw new Fail(code, "文章不存在");
        return a;
    }

    static JSONObject activity(String id) throws Fail {
        JSONObject a = Db.byId(activities, id);
        if (a == null) throw new Fail(2, "活动不存在");
        return a;
    }

    static boolean commented(JSONObject a, JSONObject u) {
        for (JSONObject c : a.getJSONArray("comments").toJavaList(JSONObject.class)) {
            if (eq(c, "userId", u.getString("id"))) return true;
        }
        return false;
    }

    /** The community filter: the app sends the community name (MyApplication.address); none given -> all. */
    static boolean inCommunity(JSONObject a, Req r) {
        String c = r.p("community");
        return c == null || c.isEmpty() || c.equals(a.getString("community"));
    }

    static boolean eq(JSONObject o, String key, String value) {
        return value != null && value.equals(o.getString(key));
    }

    /** Records are added in time order (Db.now() increases), so newest first is the reverse. */
    static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** A page of a "my ..." or activity list; code 4 when there is nothing at all (those screens show their empty view). */
    static List<JSONObject> nonEmpty(List<JSONObject> all, Req r) throws Fail {
        if (all.isEmpty()) throw new Fail(4, "暂无数据");
        return Db.page(all, r.i("pageNum", 0), r.i("pageSize", 10));
    }

    /** Comma-joined picture URLs as the app sends them -> list. */
    static List<String> urls(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String x : Arrays.asList(s.split(","))) {
                if (!x.trim().isEmpty() && !"null".equals(x.trim())) out.add(x.trim());
            }
        }
        return out;
    }

    /** Loads a seed file, newest first by timeKey (if given); relative imgUrl/downloadUrl -> object store. */
    static void seed(List<JSONObject> list, String name, String timeKey) {
        list.clear();
        for (Object o : Db.seed(name)) {
            JSONObject j = (JSONObject) o;
            for (String k : new String[]{"imgUrl", "downloadUrl"}) {
                String f = j.getString(k);
                if (f != null && !f.startsWith("http")) {
                    Db.files.put(f, Db.resource("files/" + f));
                    j.put(k, Db.baseUrl() + "/files/" + f);
                }
            }
            list.add(j);
        }
        if (timeKey != null) list.sort(Comparator.comparingLong((JSONObject j) -> j.getLongValue(timeKey)).reversed());
    }
}
