package net.solroto.alipay;

import android.app.Activity;
import android.os.Handler;

import net.solroto.config.Config;
import net.solroto.listener.OnPayListener;

import payservice.AlipayService;

/**
 * Alipay client: hands the order to the Alipay service and reports its answer through the
 * given handler, so the listener runs on the main thread.
 */
public class ZfbManager {

    public void pay(Activity activity, String subject, String orderId, String amount, int type,
                    Handler handler, final OnPayListener listener) {
        final String failMsg = new AlipayService().pay(subject, orderId, amount, Config.ALIPAY_URL);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failMsg == null)
                    listener.onSuccess();
                else
                    listener.onFail(failMsg);
            }
        });
    }
}
