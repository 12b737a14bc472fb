/*
 * A Flutter plugin that only records its engine binding: set on attach, back to null after detach,
 * so readers must handle null.
 */
package plugins;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** The app's utilities Flutter plugin: keeps the engine binding it is attached with. */
public final class UtilsPlugin implements FlutterPlugin {
    public FlutterPluginBinding binding;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        this.binding = null;
    }
}
