package net.solroto.listener;

/**
 * Result of a ZfbManager payment, called on the main thread.
 */
public interface OnPayListener {
    void onSuccess();

    void onConfirmedIn();

    void onFail(String msg);
}
