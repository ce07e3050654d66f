// Backend stand-in: the parameters of one request (form or multipart fields, file parts).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Req {
    /** Success message sent as errorMessage. */
    public String message = "成功";
    final Map<String, String> params;
    final Map<String, byte[]> files;

    Req(Map<String, String> params, Map<String, byte[]> files) {
        this.params = params;
        this.files = files;
    }

    public String p(String name) {
        return params.get(name);
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public JSONObject user() throws Fail {
        JSONObject u = userOrNull();
        if (u == null) {
            throw new Fail(51, "登录已过期，请重新登录");
        }
        return u;
    }

    public JSONObject userOrNull() {
        String t = p("userToken");
        return t == null ? null : Db.tokens.get(t);
    }
}
