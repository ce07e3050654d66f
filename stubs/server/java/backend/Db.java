// Backend stand-in: the in-memory state of the server (records are fastjson JSONObjects), seeds and reset.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {
    public static final List<JSONObject> users = new ArrayList<>();
    /** userToken -> user */
    public static final Map<String, JSONObject> tokens = new HashMap<>();
    /** The object store: name -> bytes. */
    public static final Map<String, byte[]> files = new HashMap<>();
    /** Reset hooks, one per registering class (keyed by the hook's class, so registering again replaces it). */
    private static final Map<Class<?>, Runnable> hooks = new LinkedHashMap<>();
    static int port = 18080;
    private static long last;

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Milliseconds, strictly increasing, so "newest first" orders are stable. */
    public static synchronized long now() {
        last = Math.max(last + 1, System.currentTimeMillis());
        return last;
    }

    public static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (id != null && id.equals(o.getString("id"))) {
                return o;
            }
        }
        return null;
    }

    /** pageNum counts from 0. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(pageNum, 0) * pageSize;
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Bytes of class path resource server/<name> (stubs/server/data/<name>), or null. */
    public static byte[] resource(String name) {
        try (InputStream in = Db.class.getClassLoader().getResourceAsStream("server/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONArray seed(String name) {
        byte[] b = resource(name);
        if (b == null) {
            throw new IllegalStateException("seed file missing on the class path: server/" + name);
        }
        return JSON.parseArray(new String(b, java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port + "/zhaijubao-api";
    }

    public static synchronized void onReset(Runnable hook) {
        hooks.put(hook.getClass(), hook);
        hook.run();
    }

    /** Clears all state and reloads the seeds (tests call it between tests). */
    public static synchronized void reset() {
        users.clear();
        tokens.clear();
        files.clear();
        for (Runnable r : hooks.values()) {
            r.run();
        }
    }
}
