/*
 * App-wide constants for the app name, share and payment details, and a delay value.
 */
package net.solroto.config;

/**
 * @Title: Config.java
 * @Package net.solroto.config
 * @Description: 常量
 */

public class Config {
	
    public static final int TIME_DELAY_GUIDE = 1200;

    public static final String APP_FILE_NAME = "zhaijubao.apk";

    public static final String APP_NAME = "zhaijubao";

    public static final String Share_Url = "http://203.0.113.10:8080/zhaijubao/down.jsp";

    public static final String WXPAY_IP = "203.0.113.10";

	/**
	 * Built from APPURL.BASE_URL, so it follows the system property. The share URL and the pay IP
	 * above are fixed literals and do not.
	 */
	public static final String WXPAY_Url = APPURL.BASE_URL+"/Server/pay/IRecordPayOfWeixin.ac";
	
	public static final String ALIPAY_URL = APPURL.BASE_URL+"/Server/pay/IAlipayCallback.ac";

}
