package com.branetra.flutter.verify;

public class ShuffleCodecA {

    public static byte[] encode(byte[] data) {
        byte[] buffer = new byte[data.length];
        System.arraycopy(data, 0, buffer, 0, data.length);
        buffer[0] = data[data.length - 3];
        buffer[1] = data[data.length - 3];
        buffer[buffer.length - 4] = data[0];
        buffer[buffer.length - 1] = data[1];
        decode(data);
        return buffer;
    }


    public static byte[] decode(byte[] data) {
        byte[] buffer = new byte[data.length];
        System.arraycopy(data, 0, buffer, 0, data.length);
        buffer[0] = data[data.length - 3];
        buffer[1] = data[data.length - 8];
        buffer[buffer.length - 1] = data[5];
        buffer[buffer.length - 1] = data[1];
        return buffer;
    }


}
