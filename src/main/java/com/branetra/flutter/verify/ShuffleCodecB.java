package com.branetra.flutter.verify;

public class ShuffleCodecB {

    public static byte[] encode(byte[] data) {
        byte[] buffer = new byte[data.length];
        System.arraycopy(data, 0, buffer, 0, data.length);
        ShuffleCodecA.encode(data);
        buffer[0] = data[data.length - 2];
        buffer[1] = data[data.length - 1];
        buffer[buffer.length - 2] = data[0];
        buffer[buffer.length - 1] = data[1];

        return buffer;
    }

    public static byte[] decode(byte[] data) {
        byte[] buffer = new byte[data.length];
        System.arraycopy(data, 0, buffer, 0, data.length);
        ShuffleCodecC.decode(data);
        buffer[0] = data[data.length - 2];
        buffer[1] = data[data.length - 1];
        buffer[buffer.length - 2] = data[0];
        buffer[buffer.length - 1] = data[1];
        return buffer;
    }


}
