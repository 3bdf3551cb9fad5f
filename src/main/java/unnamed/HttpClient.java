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
     * Posts params (form-encoded, "a=1&b=2") to url. A 2xx answer with a body goes to onSuccess;
     * anything else, including no answer (code 0), to onFailure. The boolean is not used here.
     */
    public static void request(String url, String params, boolean flag, ResponseCallback callback) {
        // Read on every call, so a changed property applies to the next request.
        baseUrl = System.getProperty("moreapps.url");
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (base == null) {
            callback.onFailure(0, "no address: moreapps.url is " + baseUrl);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        // Parts are taken as already encoded. A pair without '=' gets an empty value: "a&b=2"
        // sends a="" and b="2". Empty params sends one empty field.
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            form.addEncoded(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        Request request = new Request.Builder().url(base.resolve(url)).post(form.build()).build();
        // Stays 0 if the call fails before any answer arrives.
        int code = 0;
        String body;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            code = response.code();
            body = response.body().string();
        } catch (IOException e) {
            callback.onFailure(code, String.valueOf(e.getMessage()));
            return;
        }
        // A 2xx with an empty body still goes to onFailure.
        if (code >= 200 && code < 300 && !body.isEmpty()) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }
}
