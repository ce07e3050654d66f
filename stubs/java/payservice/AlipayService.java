// Stands in for the Alipay payment service (billing, not rebuilt). It always answers unpaid;
// only a test may set paid.
package payservice;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AlipayService {
    /** Test hook: true makes the service answer paid. The app never sets it. */
    public static boolean paid;

    /**
     * Returns null when the order is paid (after notifying notifyUrl), otherwise why it was not.
     */
    public String pay(String subject, String orderId, String amount, String notifyUrl) {
        if (!paid) {
            return "支付未完成";
        }
        // A paid order is reported to the merchant's server at its notify URL, as the service does.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("out_trade_no=" + URLEncoder.encode(orderId, "UTF-8")).getBytes("UTF-8"));
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            return e.getMessage();
        }
        return null;
    }
}
