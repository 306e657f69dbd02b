// Stand-in for Minecraft's FriendlyByteBuf: vanilla's varint and string encodings over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte read;
        do {
            if (shift >= 35) {
                throw new RuntimeException("VarInt too big");
            }
            read = source.readByte();
            value |= (read & 127) << shift;
            shift += 7;
        } while ((read & 128) != 0);
        return value;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public ResourceLocation m_130281_() {
        // No length limit is checked, whereas vanilla's string reader rejects strings over its
        // maximum length.
        int length = m_130242_();
        return new ResourceLocation(source.readCharSequence(length, StandardCharsets.UTF_8).toString());
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Three ints take 12 bytes; vanilla packs the position into one long of 8 bytes.
        source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
        return this;
    }

    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    public ByteBuf writeBoolean(boolean value) {
        return source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
