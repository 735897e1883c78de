/*
 * Callback reporting completion, or an error with two integer codes and a title.
 */
package unnamed;

public interface StatusCallback {
    void onComplete();

    void onError(int code, int extra, String title);
}
