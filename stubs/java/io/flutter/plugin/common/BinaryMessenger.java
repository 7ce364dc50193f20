/** Stand-in for the Flutter embedding (io.flutter, served only from Flutter's own repository): a host program; only the members the login plug-in and its Pigeon API use. */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries encoded messages between Dart and the platform side, one handler a channel name. */
public interface BinaryMessenger {

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** null removes the channel's handler */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
