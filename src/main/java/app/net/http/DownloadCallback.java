/*
 * Marks a ResponseCallback as one for file downloads, adding no methods.
 */
package app.net.http;

public interface DownloadCallback<T> extends ResponseCallback<T> {
}
