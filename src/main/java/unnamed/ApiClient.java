/*
 * Runs every request on one background thread, so requests go out one at a time in call order, and
 * posts each result to the main thread. The URL is the configured base plus the request's path.
 * The body is the request serialized to JSON, and the answer is parsed into the request's result
 * class.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the trip server named by the setting server_url as JSON over HTTP POST.
 */
public class ApiClient {
    private final String serverUrl;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        // A server_url preference overrides the built-in default resource.
        serverUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
    }

    public <T> void send(ApiRequest<T> request) {
        worker.execute(() -> {
            T result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + request.getPath()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(BaseTable.toJson(request).getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    result = BaseTable.fromJson(request.getResultClass(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // The server's Date header, or 0 when it is missing, updates the shared server
                // time after a successful read.
                ServerTime.update(connection.getHeaderFieldDate("Date", 0));
            } catch (Exception e) {
                ErrorLogger.logError("send " + request.getPath(), e);
            }
            // Copied into a final local because the lambda below cannot capture the reassigned
            // result.
            T answer = result;
            mainHandler.post(() -> request.getCallback().onResult(answer));
        });
    }
}
