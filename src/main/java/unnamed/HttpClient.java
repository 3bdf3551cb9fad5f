package unnamed;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking requests to the more-apps service; the callback runs on the calling thread. */
public class HttpClient {

    /** Address that empty or relative urls resolve against, from the system property moreapps.url. */
    public static String baseUrl;

    public interface ResponseCallback {
        void onSuccess(int code, String response);

        void onFailure(int code, String content);
    }

    /**
     * Sends params (form-encoded, "a=1&b=2") to url: in the query of a GET when get is true,
     * else as the body of a POST. A 2xx answer with a body goes to onSuccess; anything else,
     * including no answer (code 0), to onFailure.
     */
    public static void request(String url, String params, boolean get, ResponseCallback callback) {
        baseUrl = System.getProperty("moreapps.url");
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        HttpUrl target = HttpUrl.parse(url);
        if (target == null && base != null) {
            target = base.resolve(url);
        }
        if (target == null) {
            callback.onFailure(0, "no address for \"" + url + "\" (moreapps.url is " + baseUrl + ")");
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (get) {
            builder.url(target.newBuilder().encodedQuery(params).build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (String pair : params.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    form.addEncoded(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
            }
            builder.url(target).post(form.build());
        }
        int code = 0;
        String body;
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            code = response.code();
            body = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            callback.onFailure(code, String.valueOf(e.getMessage()));
            return;
        }
        if (code >= 200 && code < 300 && !body.isEmpty()) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }
}
