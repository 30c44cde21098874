/*
 * Implements three callback interfaces in one object, casting owner and payload differently for
 * each method. WebAppBridge.getAppToken builds it with a JSON object as owner and the bridge as
 * payload, so d can send the token to the page.
 */
package app.webbridge;

import c5.y_2;

import d3.i_2;

import j1.q_2;

import logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import q1.l_2;

/**
 * kind 값과 호출되는 인터페이스 메소드에 따라 다른 작업을 하는 콜백
 */
public final class AppTokenCallback implements d3.d_2, s1.b_2.a_2, d3.a_2 {

    /**
     * Only e reads kind. c and d ignore it, so their casts depend on the caller pairing owner and
     * payload correctly.
     */
    public final int kind;

    public final Object owner;
    public final Object payload;

    public AppTokenCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object e() {
        switch (kind) {
            case 1: {
                l_2 uploader = (l_2) owner;
                q_2 transportContext = (q_2) payload;
                // Only kind 1 returns a value. Every other kind, including 0, calls m with the
                // iterable and returns null.
                return uploader.c.O(transportContext);
            }

            default: {
                l_2 uploader = (l_2) owner;
                Iterable events = (Iterable) payload;
                uploader.c.m(events);
                return null;
            }
        }
    }

    @Override
    public final Object c(i_2 task) {
        y_2 deduplicator = (y_2) owner;
        String key = (String) payload;
        // The removal happens under the owner's lock, and the same task is returned so whatever
        // follows receives it unchanged.
        synchronized (deduplicator) {
            deduplicator.b.remove(key);
            return task;
        }
    }

    // 토큰 요청이 끝나면 결과를 웹으로 전달
    @Override
    public final void d(i_2 task) {
        JSONObject data = (JSONObject) owner;
        WebAppBridge bridge = (WebAppBridge) payload;
        // A failed task only logs its g() value. The code still reads h() into data and posts it.
        if (!task.l()) {
            new AppLogger().log(2, "sendAppToken", String.valueOf(task.g()));
        }
        try {
            data.put("token", task.h());
            // ReceiveTask kind 1 calls login.receiveToken with the data. Posting to the WebView
            // runs loadUrl on the view's thread.
            bridge.webView.post(new ReceiveTask(bridge, data, 1));
            new AppLogger().log(1, "sendAppToken", data.toString());
        } catch (JSONException e) {
            new AppLogger().log(2, "sendAppToken", e.toString());
        }
    }

}
