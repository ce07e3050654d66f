/*
 * Builds, once per process, lookup tables for region names and codes from the bundled JSON:
 * loadRegions parses the asset, the constructor walks provinces, their cities and districts, and
 * put files each region in its level's name-to-code map and in a single code-to-name map. The
 * three ByCode getters all read that shared map, so any known code gives its name whatever level
 * is asked.
 */
package net.solroto.utils;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Region names to codes and back, read from assets/city.json (provinces, their cities and
 * districts, each with code and name). Addresses store the codes; screens show the names.
 * An unknown name or code gives null.
 */
public class CityUtils {
    private static CityUtils instance;
    private Map<String, String> privenceCodes = new HashMap<String, String>();
    private Map<String, String> cityCodes = new HashMap<String, String>();
    private Map<String, String> districtCodes = new HashMap<String, String>();
    private Map<String, String> names = new HashMap<String, String>();

    /**
     * Synchronized so two threads on first use cannot parse the file twice.
     */
    public static synchronized CityUtils getInstance(Application application) {
        if (instance == null)
            instance = new CityUtils(application);
        return instance;
    }

    /**
     * Every province must carry a "cities" array and every city a "districts" array, even an empty
     * one.
     */
    private CityUtils(Context context) {
        JSONArray provinces = loadRegions(context);
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            put(privenceCodes, province);
            JSONArray cities = province.getJSONArray("cities");
            for (int j = 0; j < cities.size(); j++) {
                JSONObject city = cities.getJSONObject(j);
                put(cityCodes, city);
                JSONArray districts = city.getJSONArray("districts");
                for (int k = 0; k < districts.size(); k++)
                    put(districtCodes, districts.getJSONObject(k));
            }
        }
    }

    private void put(Map<String, String> codes, JSONObject region) {
        // A repeated name within one level keeps the code seen last; a repeated code keeps the
        // name seen last.
        codes.put(region.getString("name"), region.getString("code"));
        names.put(region.getString("code"), region.getString("name"));
    }

    /**
     * The provinces in assets/city.json; CityPpw reads them too.
     */
    public static JSONArray loadRegions(Context context) {
        try {
            InputStream in = context.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The whole asset is read before decoding, so a multi-byte UTF-8 character split
            // across two reads stays intact.
            while ((n = in.read(buf)) != -1)
                out.write(buf, 0, n);
            in.close();
            return JSON.parseArray(out.toString("UTF-8"));
        } catch (IOException e) {
            // Unchecked, so a missing or unreadable asset surfaces as a RuntimeException in the
            // constructor or the caller.
            throw new RuntimeException(e);
        }
    }

    public String getCodeByPrivence(String name) {
        return privenceCodes.get(name);
    }

    public String getCodeByCity(String name) {
        return cityCodes.get(name);
    }

    public String getCodeByDistrict(String name) {
        return districtCodes.get(name);
    }

    public String getPrivenceByCode(String code) {
        return names.get(code);
    }

    public String getCityByCode(String code) {
        return names.get(code);
    }

    public String getDistrictByCode(String code) {
        return names.get(code);
    }
}
