// Stand-in for the Flutter engine's BinaryMessenger (engine not served): routes channel messages by channel name;
// no Dart runs, so only native handlers are registered and a caller (a test) delivers the Dart side's calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's messenger has setMessageHandler instead.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
