/*
 * Receives the outcome of a request: either the success data or a failure message.
 */
package app.net.http;

public interface ResponseCallback<T> {
    void onSuccess(T object);
    void onFailure(String msg);
}
