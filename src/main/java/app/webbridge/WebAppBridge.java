/*
 * Connects a WebView page with native code. @JavascriptInterface methods are called from the page
 * and either forward to the optional Listener or gather data and answer back. The other public
 * methods push native results to the page. Every answer is posted to the WebView as a task whose
 * kind selects the page function. Token requests finish asynchronously through AppTokenCallback.
 */
package app.webbridge;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Base64;

import kotlin.text.Charsets;

import logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import v.n_2;

public final class WebAppBridge {

    /**
     * 멤버 변수
     */
    public final WebView webView;
    public final Context context;
    /**
     * Null until assigned from outside. Each forwarding method checks it first, so page calls made
     * before then are dropped.
     */
    public Listener listener;

    /**
     * 생성자
     */
    public WebAppBridge(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public final void getAppToken() throws JSONException {

        new AppLogger().logCall("getAppToken");
        JSONObject data = new JSONObject();
        data.put("osVersion", Build.VERSION.RELEASE);

            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            // e() yields a task. The callback, built with kind 0, holds the data and this bridge
            // so it can add the token and post it when the task completes.
            messaging.e().b(new AppTokenCallback(data, this,0));
    }

    @JavascriptInterface
    public final void getPushPermission() throws JSONException {
        new AppLogger().logCall("getPushPermission");
        JSONObject data = new JSONObject();
        // The value is authorized when areNotificationsEnabled returns true and denied otherwise.
        // The result goes back through ReceiveTask kind 0.
        data.put("pushPermission", new n_2(this.context).a.areNotificationsEnabled() ? "authorized" : "denied");
        this.webView.post(new ReceiveTask(this, data,0));
    }

    /**
     * 메소드
     */
    @JavascriptInterface
    public final void stopAndroidWalk(){
        new AppLogger().logCall("stopAndroidWalk");
        if (listener != null) {
            listener.stopAndroidWalk2();
        }

    }

    @JavascriptInterface
    public final void setUserIdx(long userIdx) {
        if (listener != null) {
            listener.setUserIdx2(userIdx);
        }

    }

    @JavascriptInterface
    public final void releaseUserIdx() {
        if (listener != null) {
            listener.releaseUserIdx2();
        }

    }

    @JavascriptInterface
    public final void startAndroidWalk() {
        new AppLogger().logCall("startAndroidWalk");
        if (listener != null) {
            listener.startAndroidWalk2();
        }

    }


    public final void sendUserIdx(long userIdx) {
        try {
            JSONObject data = new JSONObject();
            // getPackageInfo can throw a checked NameNotFoundException. The catch passes it to
            // sneakyThrow so it propagates unchanged.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Log.e("SET_USER_IDX", "versionName : " + versionName);
            data.put("userIdx", userIdx);
            data.put("version", versionName);
            webView.post(new DispatchTask(this, data, 1));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 위치 정보를 JSON으로 만든 뒤 Base64로 인코딩해 웹으로 전달
    public final void sendCurrentLocation(Bundle bundle) {
        try {
            JSONObject coords = new JSONObject();
            // Bundle getters return 0 for a missing key, so absent values are sent as zero.
            coords.put("latitude", bundle.getDouble("latitude"));
            coords.put("longitude", bundle.getDouble("longitude"));
            coords.put("speed", Float.valueOf(bundle.getFloat("speed")));
            coords.put("accuracy", Float.valueOf(bundle.getFloat("accuracy")));
            // Base64 output uses only letters, digits, plus, slash and equals, so it can sit
            // inside the single-quoted argument that WebCallTask kind 1 builds.
            String encoded = Base64.getEncoder().encodeToString(coords.toString().getBytes(Charsets.UTF_8));
            webView.post(new WebCallTask(this, encoded, 1));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void sendGpsPermission(String flag) {
        // The flag is posted unchanged to DispatchTask kind 0.
        webView.post(new DispatchTask(this, flag, 0));
    }

    @JavascriptInterface
    public final void callAddrBook(){
        new AppLogger().logCall("callAddrBook");
        if (listener != null) { listener.callAddrBook2(); }
    }

    @JavascriptInterface
    public final void requestGoogleSignIn() {

          new AppLogger().logCall("requestGoogleSignIn");
          if (listener != null) { listener.requestGoogleSignIn2(); }
        
    }

    @JavascriptInterface
    public final void getGpsPermission() {

        new AppLogger().logCall("getGpsPermission");
        if (listener != null) { listener.requestGpsPermission(); }
    }

    @JavascriptInterface
    public final void getModalState(boolean state) {

        new AppLogger().logCall("getModalState");
        if (listener != null) { listener.setModalState(state); }

    }

    // 검사 예외를 선언 없이 그대로 다시 던짐
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as is. The
        // return type only lets callers write throw sneakyThrow(...) so the compiler treats the
        // branch as ended.
        throw (T) thrown;
    }

    public interface Listener {


    /// 로그인 관련

        public abstract void setUserIdx2(long userIdx);
        public abstract void releaseUserIdx2();
        public abstract void requestGoogleSignIn2();          // Google 로그인을 요청합니다.


    /// 기능 관련

        public abstract void startAndroidWalk2();             // 산책 시작
        public abstract void stopAndroidWalk2();              // 산책 종료
        public abstract void callAddrBook2();                 // 연락처 가져오기

        public abstract void requestGpsPermission();        // GPS 위치정보 권한 가져오기
        public abstract void setModalState(boolean state);  // 모달 상태 전달
    }

}
