package net.solroto.http;

/**
 * Base for every request callback: callers override only onSuccess and onFail, the lifecycle
 * calls do nothing here.
 */
public abstract class NetCallBack implements NetCallBackInter {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
