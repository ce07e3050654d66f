/*
 * Produces fixed lists of strings after a set delay and hands them to a caller-supplied
 * OnResultHandler. Each public method starts its own thread, sleeps three seconds, builds twenty
 * numbered entries and reports through the handler on that background thread rather than the
 * caller's.
 */
package net.solroto.http;

import java.util.ArrayList;

public class TypeRequest {
    public static void getNewsData(final OnResultHandler resultHandler) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // --------模拟加载数据-----------
                    try {
                        // An interrupt is caught here, so the list is still built and delivered
                        // instead of being reported as a failure.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // --------生成模拟数据------------
                    ArrayList<String> datas = new ArrayList<String>();
                    // Suffixes run from 0 through 19, giving twenty entries.
                    for (int i=0;i<20;i++){
                        datas.add("我是新数据"+i);
                    }
                    resultHandler.onSuccess(datas);
                } catch (Exception e) {
                    // --------通知数据加载失败-------------
                    e.printStackTrace();
                    // Also reached if onSuccess itself throws, so a handler may see onSuccess
                    // start and then onFailure.
                    resultHandler.onFailure();
                }
            }

        }.start();

    }
    /**
     * Same flow as getNewsData, with the same delay and data.
     */
    public static void getBlogData(final OnResultHandler resultHandler) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // --------模拟加载数据-----------
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // --------生成模拟数据------------
                    ArrayList<String> datas = new ArrayList<String>();
                    for (int i=0;i<20;i++){
                        datas.add("我是新数据"+i);
                    }
                    resultHandler.onSuccess(datas);
                } catch (Exception e) {
                    // --------通知数据加载失败-------------
                    e.printStackTrace();
                    resultHandler.onFailure();
                }
            }

        }.start();

    }
    /**
     * 此类主要用于写子线程中处理之后返回的数据逻辑
     * 1.OnSuccess成功返回
     * 2.OnFailure失败返回
     * <p/>
     */
    public static interface OnResultHandler {
        /**
         * Called from the worker thread.
         */
        void onFailure();

        void onSuccess(ArrayList<String> datas);
    }
}
