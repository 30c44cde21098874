/*
 * Runnable where kind picks the work. With 0 and 1 it calls page functions through a
 * WebAppBridge's WebView; with any other value it hands a w4.a_2 to a t_2.
 */
package app.webbridge;

import m4.t_2;

import org.json.JSONObject;

/**
 * kind 값에 따라 실행할 작업을 고르는 Runnable
 */
public final class ReceiveTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public ReceiveTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {

        switch (kind){
            case 0:{
                WebAppBridge bridge = (WebAppBridge)first;
                JSONObject permissionJson = (JSONObject)second;

                // getPushPermission builds the data, for example {"pushPermission":"denied"}, and
                // the page receives it as an object literal.
                bridge.webView.loadUrl("javascript:setting.receivePermission(" + permissionJson+ ")");
                return;
            }
            
            case 1:{

                WebAppBridge bridge = (WebAppBridge)first;
                JSONObject data = (JSONObject)second;

                bridge.webView.loadUrl("javascript:login.receiveToken(" + data + ")");
                return;
            }


            default:{

                t_2 provider = (t_2)first;
                w4.a_2 task = (w4.a_2)second;

                // b equals t_2.d only before the first provide; after that b holds the task, so a
                // second call throws.
                if (provider.b != t_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                } else {
                    h1.b_2 previousHandler;
                    // a is read and cleared in the same locked step that sets b.
                    synchronized (provider){
                        previousHandler = provider.a;
                        provider.a = null;
                        provider.b = task;
                    }

                    // 이전 핸들러가 없으면 NullPointerException
                    previousHandler.getClass();
                }
                return;
            }

        }


    }

}
