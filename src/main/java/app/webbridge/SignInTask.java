/*
 * Runnable that casts owner, first and second per kind. Kind 0 sends a Google sign-in result to
 * the page, and 1 hands an Intent to a service and then completes a task source. Any other value
 * forwards a throwable to a z6.d_2.
 */
package app.webbridge;

import android.content.Intent;

import c5.i_2;

import d3.j_2;

import org.json.JSONObject;

import z6.i_2$a_2$a;

/**
 * kind 값에 따라 실행할 작업을 고르는 Runnable
 */
public final class SignInTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public SignInTask(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {

        switch (kind){
            case 0:{
                WebAppBridge bridge = (WebAppBridge)owner;
                String name = (String)first;

                // 따옴표 등이 JS 코드를 깨지 않도록 문자열 리터럴로 인용
                bridge.webView.loadUrl("javascript:loginSNS.sendGoogleSignInfo(" + JSONObject.quote(String.valueOf(name)) + ", " + JSONObject.quote(String.valueOf(second)) + ")");
                return;
            }

            case 1:{
                i_2 service = (i_2)owner;
                Intent intent = (Intent)first;
                j_2 taskCompletionSource = (j_2)second;

                try {
                    service.c(intent);
                } finally {
                    // The finally block completes the task with null even when c throws, and the
                    // exception still propagates afterwards.
                    taskCompletionSource.b(null);
                }
                return;
            }

            default:{

                i_2$a_2$a schedule = (i_2$a_2$a)this.owner;
                z6.d_2 delayedRunnable = (z6.d_2)this.first;
                Throwable throwable = (Throwable)second;

                delayedRunnable.a(schedule.this$0, throwable);
                return;
            }

        }

    }

}
