/*
 * A single shared Flutter plugin, created when the class loads and reached through INSTANCE.get().
 * It only records the engine binding it is attached with and drops it on detach.
 */
package plugins;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** The app's device-info Flutter plugin (one per app): keeps the engine binding it is attached with. */
public final class DeviceInfoPlugin implements FlutterPlugin {
    public static final Holder INSTANCE = new Holder();
    private static final DeviceInfoPlugin PLUGIN = new DeviceInfoPlugin();
    public FlutterPluginBinding binding;

    /**
     * get always returns the same PLUGIN object, so every caller sees the binding stored by
     * attach.
     */
    public static final class Holder {
        public DeviceInfoPlugin get() {
            return PLUGIN;
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        this.binding = null;
    }
}
