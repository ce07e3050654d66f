/*
 * Declares a helper whose only member is a public setter that takes a boolean flag and has an
 * empty body.
 */
package net.solroto.wxpay.uppay;

public class UpPayHelper {

    public void setOnlieMode(boolean isOnlieMode){
    }
}
