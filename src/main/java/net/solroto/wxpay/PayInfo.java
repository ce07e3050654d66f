/*
 * Plain holder for the order fields, filled through setters before payment. Every field starts
 * null, no setter checks its argument, and all values are kept as the strings given, the price
 * included.
 */
package net.solroto.wxpay;

/**
 * The order PayAgent hands to the payment service.
 */
public class PayInfo {
    private String body;
    private String notifyUrl;
    private String subject;
    /**
     * Price is kept as text and nothing here parses or checks its format, so the caller decides
     * its form.
     */
    private String price;
    private String notifyIp;
    private String orderNo;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNotifyIp(String notifyIp) {
        this.notifyIp = notifyIp;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
