/*
 * Passes ApiCall answers on to SplashCallback: a JSON body hands its version string to onVersion,
 * and any failure, whether network or parse, ends in SplashCallback.onFailure.
 */
package app.api;

import app.download.SplashCallback;
import app.network.ApiCall;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads {"version":"x"} from the answer for SplashCallback; a bad answer counts as a failure. */
public final class CallbackAdapter implements ApiCall.Callback {
    public final SplashCallback callback;

    public CallbackAdapter(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String body) {
        try {
            this.callback.onVersion(new JSONObject(body).getString("version"));
        } catch (JSONException e) {
            // A body that isn't JSON or has no version field goes through onFailure, so the splash
            // still moves on.
            onFailure(e);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        this.callback.onFailure();
    }
}
