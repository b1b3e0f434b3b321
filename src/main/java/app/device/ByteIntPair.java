/*
 * Immutable holder that pairs a byte code with an int size.
 */
package app.device;

public final class ByteIntPair {

    public final byte code;

    public final int size;

    public ByteIntPair(byte code, int size) {
        this.code = code;
        this.size = size;
    }
}
