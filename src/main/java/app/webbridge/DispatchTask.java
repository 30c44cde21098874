/*
 * Runnable where kind decides how first and second are cast and what runs. Kinds 0 and 1 call page
 * functions through a WebAppBridge's WebView, 2 finishes a scheduled job, and 3 adds to a set held
 * by an r_2. Kind 4 passes an Intent on, and 5 or higher completes a task source with a computed
 * value or the thrown exception.
 */
package app.webbridge;

import android.app.job.JobParameters;
import android.content.Intent;

import c5.m_2;
import c5.p_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import d3.j_2;

import java.util.Set;

import m4.r_2;

import org.json.JSONObject;

/**
 * kind 값에 따라 실행할 작업을 고르는 Runnable
 */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {

        switch (kind){

            case 0:{

                WebAppBridge bridge = (WebAppBridge)first;
                String flag = (String)second;

                // The flag is placed between single quotes as given, so sendGpsPermission receives
                // it as a JavaScript string.
                bridge.webView.loadUrl("javascript:sendGpsPermission('" + flag + "')");
                return;
            }

            case 1:{

                WebAppBridge bridge = (WebAppBridge)first;
                JSONObject data = (JSONObject)second;

                // The JSONObject's text is spliced in as an object literal, such as
                // setAppVersion({"userIdx":5,"version":"1.0"}).
                bridge.webView.loadUrl("javascript:setAppVersion(" + data + ")");
                return;
            }


            case 2:{

                JobInfoSchedulerService jobScheduler = (JobInfoSchedulerService)first;
                JobParameters params = (JobParameters)second;

                // Passing false tells the system the job does not need rescheduling.
                jobScheduler.jobFinished(params, false);
                return;
            }


            case 3:{

                r_2 lazySet = (r_2) first;
                w4.a_2 provider = (w4.a_2) second;
                Object value = provider;
                // This runs under the lock on lazySet. While b is null, the provider itself goes into a,
                // the unresolved set. Once b is set, provider.get() is added to b instead.
                synchronized (lazySet){
                    Set targetSet;
                    if (lazySet.b == null) {
                        targetSet = lazySet.a;
                    } else {
                        targetSet = lazySet.b;
                        value = provider.get();
                    }
                    targetSet.add(value);
                }
                return;
            }


            case 4:{
                ((m_2)first).a((Intent)second);
                return;
            }

            case 5:{
                FirebaseMessaging messaging = (FirebaseMessaging)first;
                j_2 taskCompletionSource = (j_2)second;

                try {
                    // The value from a() completes the task through b; any exception goes to a
                    // instead, so the task is completed either way.
                    taskCompletionSource.b(messaging.a());
                } catch (Exception e) {
                    taskCompletionSource.a(e);
                }
                return;
            }
            default:{
                // Every kind other than 0 to 5 lands here. It does the same as case 5, but with a
                // p_2 supplying the value.
                p_2 callable = (p_2)first;
                j_2 taskCompletionSource = (j_2)second;

                try {
                    taskCompletionSource.b(callable.a());
                } catch (Exception e) {
                    taskCompletionSource.a(e);
                }
                return;
            }

        }

    }

}
