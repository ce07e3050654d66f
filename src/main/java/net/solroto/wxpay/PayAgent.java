package net.solroto.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import payservice.WechatPayService;

/**
 * WeChat Pay client: hands the PayInfo to the WeChat Pay service and reports its answer to the
 * PayListener on the main thread.
 */
public class PayAgent {
    public enum PayType {
        WECHATPAY
    }

    private static PayAgent instance;

    public static synchronized PayAgent getInstance() {
        if (instance == null)
            instance = new PayAgent();
        return instance;
    }

    public void pay(Activity activity, final PayType payType, PayInfo info, final PayListener listener) {
        final String failMsg = new WechatPayService().pay(info.getBody(), info.getOrderNo(), info.getPrice(), info.getNotifyUrl());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failMsg == null)
                    listener.onPaySuccess(payType);
                else
                    listener.onPayFail(payType, PayListener.ERROR_OTHER, failMsg);
            }
        });
    }
}
