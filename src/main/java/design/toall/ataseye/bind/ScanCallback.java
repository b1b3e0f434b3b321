/*
 * Abstract base that stores the scan screen for subclasses and passes 12 to the ApiCallback
 * constructor.
 */
package design.toall.ataseye.bind;

/**
 * Observer of the server check of a scanned device; it keeps the scan screen for the BLE connect
 * callback.
 */
public abstract class ScanCallback extends androidx.fragment.app.ApiCallback {
    public final ScanActivity activity;

    public ScanCallback(ScanActivity activity) {
        super(12);
        this.activity = activity;
    }
}
