/** Stand-in for the Flutter embedding (io.flutter, served only from Flutter's own repository): a host program; only the members the login plug-in and its Pigeon API use. */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
