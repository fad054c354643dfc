package unnamed;

/**
 * Hears how a download goes, on the main thread. Each step does nothing unless overridden.
 */
public abstract class ResponseCallback<T> {
    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T response) {
    }

    public void onFailure(Throwable error, int errorNo, String strMsg) {
    }
}
