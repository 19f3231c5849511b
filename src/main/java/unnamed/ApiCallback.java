/*
 * Callback for one server request, typed by its answer.
 */
package unnamed;

public interface ApiCallback<T> {
    /**
     * Called on the main thread with the server's answer, or null when the server can't be reached.
     */
    void onResult(T result);
}
