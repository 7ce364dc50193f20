/** Stand-in for the Flutter embedding (io.flutter, served only from Flutter's own repository): a host program; only the members the login plug-in and its Pigeon API use. */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
