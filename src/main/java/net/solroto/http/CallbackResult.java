package net.solroto.http;

/**
 * Single-method callback with an untyped result; the receiver must cast obj itself.
 */
public interface CallbackResult {
    /**
     * 回调
     * @param obj
     */
    public void OnBackResult(Object obj);
}
