/*
 * Callback for payment outcomes, with integer codes telling why a payment failed.
 */
package net.solroto.wxpay;

public  interface PayListener {
	int ERROR_SIGN = 0;
	int ERROR_PARM = 1;
	int ERROR_CONFIM = 2;
	int ERROR_CANCEL = 3;
	int ERROR_OTHER = 4;
	void onPaySuccess(PayAgent.PayType payType);
	void onPayFail(PayAgent.PayType payType, int errorType, String errorMessage);
}
