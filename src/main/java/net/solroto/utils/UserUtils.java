/*
 * Persists five values under fixed preference keys through SharedPreferencesUtil: user, token,
 * cart goods, home info and default address. Each is written as a string with saveByDes and read
 * back with getByDes. Everything except the token goes to and from JSON with fastjson. Passing
 * null to a save method deletes the key, and every getter returns null for a missing or empty
 * string, so a save and a get on the same key must agree on type and encoding.
 */
package net.solroto.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.solroto.zhaijubao.entity.Address;
import net.solroto.zhaijubao.entity.Goods;
import net.solroto.zhaijubao.entity.HomeInfo;
import net.solroto.zhaijubao.entity.User;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.CommonCipher;
import org.haitao.common.utils.SharedPreferencesUtil;

public class UserUtils {

	/**
	 * Stored data is found by these key strings, so renaming one leaves values saved under the old
	 * key unread.
	 */
	private static final String KEY_USER = "user";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_GOODCAR="goodcar";
	private static final String KEY_DEFURT_ADRESS="defurt_adress";

	public static void saveUser(Context context,User user) {
		if (user == null) {
			SharedPreferencesUtil.delete(context, KEY_USER);
			return;
		}

		String userStr = JSON.toJSONString(user);
		// User and token also pass through CommonCipher with the key "solroto" before saveByDes.
		// Their getters must decrypt with the same key; the other three entries skip this step.
		SharedPreferencesUtil.saveByDes(context, KEY_USER, CommonCipher.encrypt("solroto", userStr));
	}
	
	public static User getUser(Context context) {
		String userStr = SharedPreferencesUtil.getByDes(context, KEY_USER);
		// An empty string is treated like an absent one, so it never reaches decrypt or the JSON
		// parser.
		if (userStr == null || "".equals(userStr)) {
			return null;
		}

		return JSON.parseObject(CommonCipher.decrypt("solroto", userStr), User.class);
	}

	public static void saveToken(Context context,String token) {
		if (token == null) {
			SharedPreferencesUtil.delete(context, KEY_TOKEN);
			return;
		}
		SharedPreferencesUtil.saveByDes(context, KEY_TOKEN, CommonCipher.encrypt("solroto", token));
	}
	
	public static String getToken(Context context) {
		String tokenStr = SharedPreferencesUtil.getByDes(context, KEY_TOKEN);
		if (tokenStr == null || "".equals(tokenStr)) {
			return null;
		}
		return CommonCipher.decrypt("solroto", tokenStr);
	}


	public static void saveGoodCar(Context context, Goods goods) {
		if (goods == null) {
			SharedPreferencesUtil.delete(context,KEY_GOODCAR);
			return;
		}
		String goodsStr = JSON.toJSONString(goods);
		// The cart JSON is also written to AppLog.e before it is stored.
		AppLog.e(goodsStr);
		SharedPreferencesUtil.saveByDes(context, KEY_GOODCAR,goodsStr);
	}

	public static Goods getGoodCar(Context context) {
		String goodsStr = SharedPreferencesUtil.getByDes(context, KEY_GOODCAR);
		if (goodsStr == null || "".equals(goodsStr)) {
			return null;
		}
		// Parses the stored text straight to Goods, with no decrypt step, matching how saveGoodCar
		// wrote it.
		return JSON.parseObject(goodsStr, Goods.class);
	}
	private static final String KEY_HOMEINFO ="homeinfo";

	public static void saveHomeinfo(Context context, HomeInfo homeInfo) {
		if (homeInfo == null) {
			SharedPreferencesUtil.delete(context, KEY_HOMEINFO);
			return;
		}
		String homeInfoStr = JSON.toJSONString(homeInfo);
		SharedPreferencesUtil.saveByDes(context, KEY_HOMEINFO, homeInfoStr);
	}

	public static HomeInfo getHomeinfo(Context context) {
		String homeInfoStr = SharedPreferencesUtil.getByDes(context, KEY_HOMEINFO);
		if (homeInfoStr == null || "".equals(homeInfoStr)) {

			return null;
		}
		 return JSON.parseObject(homeInfoStr, HomeInfo.class);

	}

	public static void saveDefurtAdress(Context context, Address address) {
		if (address == null) {
			SharedPreferencesUtil.delete(context, KEY_DEFURT_ADRESS);
			return;
		}
		String addressStr = JSON.toJSONString(address);
		SharedPreferencesUtil.saveByDes(context, KEY_DEFURT_ADRESS, addressStr);
	}

	public static Address getDefurtAdress(Context context) {
		String addressStr = SharedPreferencesUtil.getByDes(context, KEY_DEFURT_ADRESS);
		if (addressStr == null || "".equals(addressStr)) {

			return null;
		}
		return JSON.parseObject(addressStr, Address.class);

	}


}
