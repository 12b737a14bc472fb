// Stand-in for the cloud-config SDK's state callback type (SDK not served).
package app.cloud.sync;

public interface ItemSwipeCallback {
    void onState(int state);
}
