/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** A growing byte buffer with separate write and read positions. */
public class FriendlyByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(64);
    private int readIndex;

    private void ensure(int more) {
        if (buffer.remaining() < more) buffer = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more)).put(buffer.flip());
    }

    private ByteBuffer reader(int length) {
        if (readIndex + length > buffer.position()) throw new IndexOutOfBoundsException("read past the written bytes");
        ByteBuffer view = ByteBuffer.wrap(Arrays.copyOfRange(buffer.array(), readIndex, readIndex + length));
        readIndex += length;
        return view;
    }

    public FriendlyByteBuf writeDouble(double value) { ensure(8); buffer.putDouble(value); return this; }
    public double readDouble() { return reader(8).getDouble(); }

    /**
     * Length goes out as a fixed four-byte int; Minecraft writes a VarInt.
     */
    public FriendlyByteBuf m_130087_(byte[] bytes) { ensure(4 + bytes.length); buffer.putInt(bytes.length).put(bytes); return this; }
    public byte[] m_130101_(int maxLength) {
        int length = reader(4).getInt();
        if (length > maxLength) throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        return reader(length).array();
    }

    /**
     * Ordinal goes out as a four-byte int, not a VarInt as in Minecraft.
     */
    public FriendlyByteBuf m_130068_(Enum<?> value) { ensure(4); buffer.putInt(value.ordinal()); return this; }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[reader(4).getInt()]; }

    public int readableBytes() { return buffer.position() - readIndex; }
}
