package lib.h5.core.core;

/** The page asks for the camera: true when it may be used now. */
public interface PermissionCallback {
    boolean onCheck();
}
