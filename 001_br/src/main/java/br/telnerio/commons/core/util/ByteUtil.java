/*
 * Converts an int to and from a 4-byte array, in big-endian order, and encodes it in little-endian
 * order.
 */
package br.telnerio.commons.core.util;

public class ByteUtil {

    /**
     * Most significant byte first. For example, 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] intBytes(final int num) {
        final byte[] bytes = new byte[4];
        bytes[0] = (byte) ((num >> 24) & 0xFF);
        bytes[1] = (byte) ((num >> 16) & 0xFF);
        bytes[2] = (byte) ((num >> 8) & 0xFF);
        bytes[3] = (byte) ((num) & 0xFF);
        return bytes;
    }

    /**
     * Inverse of intBytes, reading only the first four bytes, so the array must have at least
     * four. The & 0xFF masks stop a negative byte from sign-extending into the higher bits.
     */
    public static int bytesToInt(final byte[] bytes) {
        return 0 | (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16
                | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF) << 0;
    }

    /**
     * Least significant byte first. For example, 0x01020304 gives {4, 3, 2, 1}.
     */
    public static byte[] intBytesLE(final int num) {
        final byte[] bytes = new byte[4];
        bytes[3] = (byte) ((num >> 24) & 0xFF);
        bytes[2] = (byte) ((num >> 16) & 0xFF);
        bytes[1] = (byte) ((num >> 8) & 0xFF);
        bytes[0] = (byte) ((num) & 0xFF);
        return bytes;
    }
}
