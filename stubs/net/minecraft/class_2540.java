// Stand-in for the game's PacketByteBuf, not the real thing.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Unlike the game's PacketByteBuf, this wraps a ByteBuf rather than extending it.
 */
public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public long readLong() {
        return parent.readLong();
    }

    public int readInt() {
        return parent.readInt();
    }

    public float readFloat() {
        return parent.readFloat();
    }

    public class_2540 method_53002(int value) {
        parent.writeInt(value);
        return this;
    }

    public class_2540 method_52941(float value) {
        parent.writeFloat(value);
        return this;
    }

    public class_2540 method_52974(long value) {
        parent.writeLong(value);
        return this;
    }
}
