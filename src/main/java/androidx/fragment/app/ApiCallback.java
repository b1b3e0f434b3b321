package androidx.fragment.app;

/**
 * The app's own base for the answer of a server call (not an AndroidX class; it only sits in this
 * package). A call started with net.renladex.ApiCall.enqueue hands the answer of a request that went through
 * to onSuccess, and any failure (no connection, an HTTP error, or a server code other than success)
 * to onError. Both run on the main thread.
 */
public abstract class ApiCallback {

    /**
     * Callers always pass 12; the number picks nothing here.
     */
    public ApiCallback(int id) {
    }

    /**
     * The request failed; the Throwable's message says why (the server's msg when it answered).
     */
    public abstract void onError(Throwable t);

    /**
     * The request went through; result is the parsed answer, a design.example.http.bean.BaseResult.
     */
    public abstract void onSuccess(Object result);
}
