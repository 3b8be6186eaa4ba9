// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with a write and a read position.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(256);
    private int readerIndex;

    public int readableBytes() { return buffer.position() - readerIndex; }

    public FriendlyByteBuf writeInt(int value) {
        ensure(4).putInt(value);
        return this;
    }

    public int readInt() {
        // Reading past the written bytes gives zeros here until capacity runs out, where Netty's
        // buffer throws.
        int value = buffer.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        ensure(1).put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() { return buffer.get(readerIndex++) != 0; }

    /** The UTF-8 length as an int, then the bytes; at most 32767 characters, as in the game. */
    public FriendlyByteBuf writeUtf(String value) { return writeUtf(value, 32767); }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a four-byte int; Minecraft writes a VarInt, so these bytes differ
        // from the game's.
        writeInt(bytes.length);
        ensure(bytes.length).put(bytes);
        return this;
    }

    public String readUtf() { return readUtf(32767); }

    public String readUtf(int maxLength) {
        int length = readInt();
        String value = new String(buffer.array(), readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (value.length() > maxLength) throw new IllegalArgumentException("The received string is longer than " + maxLength + " characters");
        return value;
    }

    private ByteBuffer ensure(int bytes) {
        if (buffer.remaining() < bytes) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes));
            bigger.put(buffer.array(), 0, buffer.position());
            buffer = bigger;
        }
        return buffer;
    }
}
