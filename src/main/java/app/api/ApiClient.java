/*
 * Builds API calls; checkVersion appends "version" to baseUrl, so a baseUrl set through api.url
 * must end with a slash.
 */
package app.api;

import app.network.ApiCall;

/** The app's API server client; its address is a setting pointing at this machine. */
public final class ApiClient {
    public static String baseUrl = System.getProperty("api.url", "http://127.0.0.1:8080/");
    public static final ApiClient service = new ApiClient();

    public final ApiCall checkVersion() {
        return new ApiCall(baseUrl + "version");
    }
}
