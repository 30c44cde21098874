/*
 * Runnable where kind decides what target is. With 0 it is a WebAppBridge and the page's
 * sendMainBackPrevent is called; with any other value it is a FirebaseMessaging instance.
 */
package app.webbridge;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * kind 값에 따라 실행할 작업을 고르는 Runnable
 */
public final class BackPreventTask implements Runnable {

    public final int kind;
    public final Object target;

    public BackPreventTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind){
            case 0:{

                WebAppBridge bridge = (WebAppBridge)target;

                bridge.webView.loadUrl("javascript:sendMainBackPrevent()");
                return;
            }

            default:{

                FirebaseMessaging firebaseMessaging = (FirebaseMessaging)target;

                // h() is called only when g.b() returns true; otherwise the run does nothing.
                if (firebaseMessaging.g.b()) {
                    firebaseMessaging.h();
                }
                return;
            }
        }


    }

}
