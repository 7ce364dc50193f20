/** Stand-in for the Flutter embedding (io.flutter, served only from Flutter's own repository): a host program; only the members the login plug-in and its Pigeon API use. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {

    Activity getActivity();
}
