/*
 * Runnable where kind picks the work. With 0 and 1 it calls page functions through a
 * WebAppBridge's WebView; with any other value it passes an event to the key of a map entry.
 */
package app.webbridge;

import java.util.Map;

import org.json.JSONObject;

/**
 * kind 값에 따라 실행할 작업을 고르는 Runnable
 */
public final class WebCallTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public WebCallTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {

        switch (kind){

            case 0:{
                WebAppBridge bridge = (WebAppBridge)first;
                JSONObject object = (JSONObject)second;

                bridge.webView.loadUrl("javascript:sendShake(" + object + ")");
                return;
            }

            case 1:{

                WebAppBridge bridge = (WebAppBridge)first;
                String encodedData = (String)second;

                // The Base64 text from sendCurrentLocation is wrapped in single quotes, so the
                // page function receives it as a string.
                bridge.webView.loadUrl("javascript:sendCurrentLocation('" + encodedData + "')");
                return;
            }


            default:{
                Map.Entry entry = (Map.Entry)first;
                t4.a_2 event = (t4.a_2)second;

                ((t4.b_2)entry.getKey()).a(event);
                return;
            }

        }

    }

}
