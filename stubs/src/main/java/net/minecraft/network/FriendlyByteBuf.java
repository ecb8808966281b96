// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: only what the stand-in host needs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ByteProcessor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

/** A ByteBuf over another one (all reads and writes go to the source), with the host's extra encodings. */
public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf s;

    public FriendlyByteBuf(ByteBuf source) {
        this.s = source;
    }

    public ByteBuf source() {
        return s;
    }

    /**
     * Calls that return the source itself give back this wrapper, typed as ByteBuf. Minecraft's
     * FriendlyByteBuf overrides declare FriendlyByteBuf as the return type, so its callers can
     * chain its own write methods.
     */
    private ByteBuf w(ByteBuf r) {
        return r == s ? this : r;
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return buf.writeByte(value);
    }

    /**
     * The length limits follow Minecraft's, but failures throw a plain RuntimeException. Minecraft
     * throws Netty's DecoderException when reading and EncoderException when writing.
     */
    public static String readUtf(ByteBuf buf, int maxLength) {
        int bytes = readVarInt(buf);
        if (bytes < 0 || bytes > maxLength * 3) throw new RuntimeException("String too long: " + bytes + " bytes");
        String text = buf.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) throw new RuntimeException("String too long: " + text.length() + " > " + maxLength);
        return text;
    }

    public static void writeUtf(ByteBuf buf, String text, int maxLength) {
        if (text.length() > maxLength) throw new RuntimeException("String too long: " + text.length() + " > " + maxLength);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public int readVarInt() {
        return readVarInt(s);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        writeVarInt(s, value);
        return this;
    }

    public String readUtf() {
        return readUtf(s, Short.MAX_VALUE);
    }

    public FriendlyByteBuf writeUtf(String text) {
        writeUtf(s, text, Short.MAX_VALUE);
        return this;
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf());
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    /**
     * Nothing bounds the length read here. A large length allocates an array of that size, and a
     * negative one throws NegativeArraySizeException. Minecraft's readByteArray rejects any length
     * above the readable bytes with a DecoderException.
     */
    public byte[] readByteArray() {
        byte[] bytes = new byte[readVarInt()];
        s.readBytes(bytes);
        return bytes;
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        s.writeBytes(bytes);
        return this;
    }

    @Override public boolean equals(Object o) { return o == this || s.equals(o); }
    @Override public int hashCode() { return s.hashCode(); }
    @Override public String toString() { return "FriendlyByteBuf(" + s + ")"; }
    @Override public int refCnt() { return s.refCnt(); }
    @Override public boolean release() { return s.release(); }
    @Override public boolean release(int a) { return s.release(a); }

    // Plain delegation to the source.
    @Override public int capacity() { return s.capacity(); }
    @Override public ByteBuf capacity(int a) { return w(s.capacity(a)); }
    @Override public int maxCapacity() { return s.maxCapacity(); }
    @Override public ByteBufAllocator alloc() { return s.alloc(); }
    @Override public ByteOrder order() { return s.order(); }
    @Override public ByteBuf order(ByteOrder a) { return w(s.order(a)); }
    @Override public ByteBuf unwrap() { return w(s.unwrap()); }
    @Override public boolean isDirect() { return s.isDirect(); }
    @Override public boolean isReadOnly() { return s.isReadOnly(); }
    @Override public ByteBuf asReadOnly() { return w(s.asReadOnly()); }
    @Override public int readerIndex() { return s.readerIndex(); }
    @Override public ByteBuf readerIndex(int a) { return w(s.readerIndex(a)); }
    @Override public int writerIndex() { return s.writerIndex(); }
    @Override public ByteBuf writerIndex(int a) { return w(s.writerIndex(a)); }
    @Override public ByteBuf setIndex(int a, int b) { return w(s.setIndex(a, b)); }
    @Override public int readableBytes() { return s.readableBytes(); }
    @Override public int writableBytes() { return s.writableBytes(); }
    @Override public int maxWritableBytes() { return s.maxWritableBytes(); }
    @Override public boolean isReadable() { return s.isReadable(); }
    @Override public boolean isReadable(int a) { return s.isReadable(a); }
    @Override public boolean isWritable() { return s.isWritable(); }
    @Override public boolean isWritable(int a) { return s.isWritable(a); }
    @Override public ByteBuf clear() { return w(s.clear()); }
    @Override public ByteBuf markReaderIndex() { return w(s.markReaderIndex()); }
    @Override public ByteBuf resetReaderIndex() { return w(s.resetReaderIndex()); }
    @Override public ByteBuf markWriterIndex() { return w(s.markWriterIndex()); }
    @Override public ByteBuf resetWriterIndex() { return w(s.resetWriterIndex()); }
    @Override public ByteBuf discardReadBytes() { return w(s.discardReadBytes()); }
    @Override public ByteBuf discardSomeReadBytes() { return w(s.discardSomeReadBytes()); }
    @Override public ByteBuf ensureWritable(int a) { return w(s.ensureWritable(a)); }
    @Override public int ensureWritable(int a, boolean b) { return s.ensureWritable(a, b); }
    @Override public boolean getBoolean(int a) { return s.getBoolean(a); }
    @Override public byte getByte(int a) { return s.getByte(a); }
    @Override public short getUnsignedByte(int a) { return s.getUnsignedByte(a); }
    @Override public short getShort(int a) { return s.getShort(a); }
    @Override public short getShortLE(int a) { return s.getShortLE(a); }
    @Override public int getUnsignedShort(int a) { return s.getUnsignedShort(a); }
    @Override public int getUnsignedShortLE(int a) { return s.getUnsignedShortLE(a); }
    @Override public int getMedium(int a) { return s.getMedium(a); }
    @Override public int getMediumLE(int a) { return s.getMediumLE(a); }
    @Override public int getUnsignedMedium(int a) { return s.getUnsignedMedium(a); }
    @Override public int getUnsignedMediumLE(int a) { return s.getUnsignedMediumLE(a); }
    @Override public int getInt(int a) { return s.getInt(a); }
    @Override public int getIntLE(int a) { return s.getIntLE(a); }
    @Override public long getUnsignedInt(int a) { return s.getUnsignedInt(a); }
    @Override public long getUnsignedIntLE(int a) { return s.getUnsignedIntLE(a); }
    @Override public long getLong(int a) { return s.getLong(a); }
    @Override public long getLongLE(int a) { return s.getLongLE(a); }
    @Override public char getChar(int a) { return s.getChar(a); }
    @Override public float getFloat(int a) { return s.getFloat(a); }
    @Override public double getDouble(int a) { return s.getDouble(a); }
    @Override public ByteBuf getBytes(int a, ByteBuf b) { return w(s.getBytes(a, b)); }
    @Override public ByteBuf getBytes(int a, ByteBuf b, int c) { return w(s.getBytes(a, b, c)); }
    @Override public ByteBuf getBytes(int a, ByteBuf b, int c, int d) { return w(s.getBytes(a, b, c, d)); }
    @Override public ByteBuf getBytes(int a, byte[] b) { return w(s.getBytes(a, b)); }
    @Override public ByteBuf getBytes(int a, byte[] b, int c, int d) { return w(s.getBytes(a, b, c, d)); }
    @Override public ByteBuf getBytes(int a, ByteBuffer b) { return w(s.getBytes(a, b)); }
    @Override public ByteBuf getBytes(int a, OutputStream b, int c) throws IOException { return w(s.getBytes(a, b, c)); }
    @Override public int getBytes(int a, GatheringByteChannel b, int c) throws IOException { return s.getBytes(a, b, c); }
    @Override public int getBytes(int a, FileChannel b, long c, int d) throws IOException { return s.getBytes(a, b, c, d); }
    @Override public CharSequence getCharSequence(int a, int b, Charset c) { return s.getCharSequence(a, b, c); }
    @Override public ByteBuf setBoolean(int a, boolean b) { return w(s.setBoolean(a, b)); }
    @Override public ByteBuf setByte(int a, int b) { return w(s.setByte(a, b)); }
    @Override public ByteBuf setShort(int a, int b) { return w(s.setShort(a, b)); }
    @Override public ByteBuf setShortLE(int a, int b) { return w(s.setShortLE(a, b)); }
    @Override public ByteBuf setMedium(int a, int b) { return w(s.setMedium(a, b)); }
    @Override public ByteBuf setMediumLE(int a, int b) { return w(s.setMediumLE(a, b)); }
    @Override public ByteBuf setInt(int a, int b) { return w(s.setInt(a, b)); }
    @Override public ByteBuf setIntLE(int a, int b) { return w(s.setIntLE(a, b)); }
    @Override public ByteBuf setLong(int a, long b) { return w(s.setLong(a, b)); }
    @Override public ByteBuf setLongLE(int a, long b) { return w(s.setLongLE(a, b)); }
    @Override public ByteBuf setChar(int a, int b) { return w(s.setChar(a, b)); }
    @Override public ByteBuf setFloat(int a, float b) { return w(s.setFloat(a, b)); }
    @Override public ByteBuf setDouble(int a, double b) { return w(s.setDouble(a, b)); }
    @Override public ByteBuf setBytes(int a, ByteBuf b) { return w(s.setBytes(a, b)); }
    @Override public ByteBuf setBytes(int a, ByteBuf b, int c) { return w(s.setBytes(a, b, c)); }
    @Override public ByteBuf setBytes(int a, ByteBuf b, int c, int d) { return w(s.setBytes(a, b, c, d)); }
    @Override public ByteBuf setBytes(int a, byte[] b) { return w(s.setBytes(a, b)); }
    @Override public ByteBuf setBytes(int a, byte[] b, int c, int d) { return w(s.setBytes(a, b, c, d)); }
    @Override public ByteBuf setBytes(int a, ByteBuffer b) { return w(s.setBytes(a, b)); }
    @Override public int setBytes(int a, InputStream b, int c) throws IOException { return s.setBytes(a, b, c); }
    @Override public int setBytes(int a, ScatteringByteChannel b, int c) throws IOException { return s.setBytes(a, b, c); }
    @Override public int setBytes(int a, FileChannel b, long c, int d) throws IOException { return s.setBytes(a, b, c, d); }
    @Override public ByteBuf setZero(int a, int b) { return w(s.setZero(a, b)); }
    @Override public int setCharSequence(int a, CharSequence b, Charset c) { return s.setCharSequence(a, b, c); }
    @Override public boolean readBoolean() { return s.readBoolean(); }
    @Override public byte readByte() { return s.readByte(); }
    @Override public short readUnsignedByte() { return s.readUnsignedByte(); }
    @Override public short readShort() { return s.readShort(); }
    @Override public short readShortLE() { return s.readShortLE(); }
    @Override public int readUnsignedShort() { return s.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return s.readUnsignedShortLE(); }
    @Override public int readMedium() { return s.readMedium(); }
    @Override public int readMediumLE() { return s.readMediumLE(); }
    @Override public int readUnsignedMedium() { return s.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return s.readUnsignedMediumLE(); }
    @Override public int readInt() { return s.readInt(); }
    @Override public int readIntLE() { return s.readIntLE(); }
    @Override public long readUnsignedInt() { return s.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return s.readUnsignedIntLE(); }
    @Override public long readLong() { return s.readLong(); }
    @Override public long readLongLE() { return s.readLongLE(); }
    @Override public char readChar() { return s.readChar(); }
    @Override public float readFloat() { return s.readFloat(); }
    @Override public double readDouble() { return s.readDouble(); }
    @Override public ByteBuf readBytes(int a) { return w(s.readBytes(a)); }
    @Override public ByteBuf readSlice(int a) { return w(s.readSlice(a)); }
    @Override public ByteBuf readRetainedSlice(int a) { return w(s.readRetainedSlice(a)); }
    @Override public ByteBuf readBytes(ByteBuf a) { return w(s.readBytes(a)); }
    @Override public ByteBuf readBytes(ByteBuf a, int b) { return w(s.readBytes(a, b)); }
    @Override public ByteBuf readBytes(ByteBuf a, int b, int c) { return w(s.readBytes(a, b, c)); }
    @Override public ByteBuf readBytes(byte[] a) { return w(s.readBytes(a)); }
    @Override public ByteBuf readBytes(byte[] a, int b, int c) { return w(s.readBytes(a, b, c)); }
    @Override public ByteBuf readBytes(ByteBuffer a) { return w(s.readBytes(a)); }
    @Override public ByteBuf readBytes(OutputStream a, int b) throws IOException { return w(s.readBytes(a, b)); }
    @Override public int readBytes(GatheringByteChannel a, int b) throws IOException { return s.readBytes(a, b); }
    @Override public CharSequence readCharSequence(int a, Charset b) { return s.readCharSequence(a, b); }
    @Override public int readBytes(FileChannel a, long b, int c) throws IOException { return s.readBytes(a, b, c); }
    @Override public ByteBuf skipBytes(int a) { return w(s.skipBytes(a)); }
    @Override public ByteBuf writeBoolean(boolean a) { return w(s.writeBoolean(a)); }
    @Override public ByteBuf writeByte(int a) { return w(s.writeByte(a)); }
    @Override public ByteBuf writeShort(int a) { return w(s.writeShort(a)); }
    @Override public ByteBuf writeShortLE(int a) { return w(s.writeShortLE(a)); }
    @Override public ByteBuf writeMedium(int a) { return w(s.writeMedium(a)); }
    @Override public ByteBuf writeMediumLE(int a) { return w(s.writeMediumLE(a)); }
    @Override public ByteBuf writeInt(int a) { return w(s.writeInt(a)); }
    @Override public ByteBuf writeIntLE(int a) { return w(s.writeIntLE(a)); }
    @Override public ByteBuf writeLong(long a) { return w(s.writeLong(a)); }
    @Override public ByteBuf writeLongLE(long a) { return w(s.writeLongLE(a)); }
    @Override public ByteBuf writeChar(int a) { return w(s.writeChar(a)); }
    @Override public ByteBuf writeFloat(float a) { return w(s.writeFloat(a)); }
    @Override public ByteBuf writeDouble(double a) { return w(s.writeDouble(a)); }
    @Override public ByteBuf writeBytes(ByteBuf a) { return w(s.writeBytes(a)); }
    @Override public ByteBuf writeBytes(ByteBuf a, int b) { return w(s.writeBytes(a, b)); }
    @Override public ByteBuf writeBytes(ByteBuf a, int b, int c) { return w(s.writeBytes(a, b, c)); }
    @Override public ByteBuf writeBytes(byte[] a) { return w(s.writeBytes(a)); }
    @Override public ByteBuf writeBytes(byte[] a, int b, int c) { return w(s.writeBytes(a, b, c)); }
    @Override public ByteBuf writeBytes(ByteBuffer a) { return w(s.writeBytes(a)); }
    @Override public int writeBytes(InputStream a, int b) throws IOException { return s.writeBytes(a, b); }
    @Override public int writeBytes(ScatteringByteChannel a, int b) throws IOException { return s.writeBytes(a, b); }
    @Override public int writeBytes(FileChannel a, long b, int c) throws IOException { return s.writeBytes(a, b, c); }
    @Override public ByteBuf writeZero(int a) { return w(s.writeZero(a)); }
    @Override public int writeCharSequence(CharSequence a, Charset b) { return s.writeCharSequence(a, b); }
    @Override public int indexOf(int a, int b, byte c) { return s.indexOf(a, b, c); }
    @Override public int bytesBefore(byte a) { return s.bytesBefore(a); }
    @Override public int bytesBefore(int a, byte b) { return s.bytesBefore(a, b); }
    @Override public int bytesBefore(int a, int b, byte c) { return s.bytesBefore(a, b, c); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a) { return s.forEachByte(a); }
    @Override public int forEachByte(int a, int b, io.netty.util.ByteProcessor c) { return s.forEachByte(a, b, c); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a) { return s.forEachByteDesc(a); }
    @Override public int forEachByteDesc(int a, int b, io.netty.util.ByteProcessor c) { return s.forEachByteDesc(a, b, c); }
    @Override public ByteBuf copy() { return w(s.copy()); }
    @Override public ByteBuf copy(int a, int b) { return w(s.copy(a, b)); }
    @Override public ByteBuf slice() { return w(s.slice()); }
    @Override public ByteBuf retainedSlice() { return w(s.retainedSlice()); }
    @Override public ByteBuf slice(int a, int b) { return w(s.slice(a, b)); }
    @Override public ByteBuf retainedSlice(int a, int b) { return w(s.retainedSlice(a, b)); }
    @Override public ByteBuf duplicate() { return w(s.duplicate()); }
    @Override public ByteBuf retainedDuplicate() { return w(s.retainedDuplicate()); }
    @Override public int nioBufferCount() { return s.nioBufferCount(); }
    @Override public ByteBuffer nioBuffer() { return s.nioBuffer(); }
    @Override public ByteBuffer nioBuffer(int a, int b) { return s.nioBuffer(a, b); }
    @Override public ByteBuffer internalNioBuffer(int a, int b) { return s.internalNioBuffer(a, b); }
    @Override public ByteBuffer[] nioBuffers() { return s.nioBuffers(); }
    @Override public ByteBuffer[] nioBuffers(int a, int b) { return s.nioBuffers(a, b); }
    @Override public boolean hasArray() { return s.hasArray(); }
    @Override public byte[] array() { return s.array(); }
    @Override public int arrayOffset() { return s.arrayOffset(); }
    @Override public boolean hasMemoryAddress() { return s.hasMemoryAddress(); }
    @Override public long memoryAddress() { return s.memoryAddress(); }
    @Override public String toString(Charset a) { return s.toString(a); }
    @Override public String toString(int a, int b, Charset c) { return s.toString(a, b, c); }
    @Override public int compareTo(ByteBuf a) { return s.compareTo(a); }
    @Override public ByteBuf retain(int a) { return w(s.retain(a)); }
    @Override public ByteBuf retain() { return w(s.retain()); }
    @Override public ByteBuf touch() { return w(s.touch()); }
    @Override public ByteBuf touch(Object a) { return w(s.touch(a)); }
}
