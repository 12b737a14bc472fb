// Stand-in for the cloud-config SDK's sync mode (SDK not served).
package CoroutineIntrinsics;

public enum StatusBarHelper {
    MANUAL_SYNC, TRY_TICK
}
