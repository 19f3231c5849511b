/*
 * Base for server requests; subclasses add public fields that form the JSON body.
 */
package unnamed;

/**
 * A request to the trip server: its fields are sent as JSON to the path, the answer is read into
 * resultClass and handed to the callback.
 */
public class ApiRequest<T> {
    /**
     * Transient keeps the path, result class and callback out of the Gson body.
     */
    private final transient String path;
    private final transient Class<T> resultClass;
    /**
     * Must be set before sending, since the client calls it with the answer.
     */
    private transient ApiCallback<T> callback;

    protected ApiRequest(String path, Class<T> resultClass) {
        this.path = path;
        this.resultClass = resultClass;
    }

    public String getPath() {
        return path;
    }

    public Class<T> getResultClass() {
        return resultClass;
    }

    public ApiCallback<T> getCallback() {
        return callback;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }
}
