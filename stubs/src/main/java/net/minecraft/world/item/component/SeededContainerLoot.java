// Stand-in for Minecraft's net.minecraft.world.item.component.SeededContainerLoot: only what the stand-in host needs.
package net.minecraft.world.item.component;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** A loot table not yet rolled into a container item's contents. */
public record SeededContainerLoot(ResourceLocation lootTable, long seed) {
    public static final StreamCodec<ByteBuf, SeededContainerLoot> STREAM_CODEC = StreamCodec.of(
            (buf, loot) -> {
                FriendlyByteBuf.writeUtf(buf, loot.lootTable.toString(), Short.MAX_VALUE);
                buf.writeLong(loot.seed);
            },
            buf -> new SeededContainerLoot(ResourceLocation.parse(FriendlyByteBuf.readUtf(buf, Short.MAX_VALUE)), buf.readLong()));
}
