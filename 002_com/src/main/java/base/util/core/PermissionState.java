/*
 * The two-valued result of PermissionHelper.checkPermission; there is no separate state for a
 * permission not yet asked.
 */
package base.util.core;

public enum PermissionState {
    GRANTED,
    DENIED
}
