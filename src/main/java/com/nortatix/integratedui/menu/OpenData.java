package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.compat.EquipmentLayout;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.world.item.ItemStack;

/**
 * What the server tells the client about the band and the equipment slots of an opened screen.
 *
 * @param band          which kind of band the screen shows, or {@link Band#NONE}
 * @param columns       columns of the band grid
 * @param rows          rows of the band grid
 * @param title         title shown for the band
 * @param icon          icon shown for the band, or {@link ItemStack#EMPTY}
 * @param equipment     layout of the equipment slots
 */
public record OpenData(Band band, int backpackIndex, int columns, int rows, int tint, Component title,
        ItemStack icon, EquipmentLayout equipment) {

    /**
     * Fields are written in this order and read back in the same order. A new field needs both
     * sides changed.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                Band.STREAM_CODEC.encode(buf, data.band);
                buf.writeVarInt(data.backpackIndex);
                buf.writeVarInt(data.columns);
                buf.writeVarInt(data.rows);
                // A fixed int, since tint may be negative, such as the -1 of withoutBand.
                buf.writeInt(data.tint);
                ComponentSerialization.STREAM_CODEC.encode(buf, data.title);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, data.icon);
                EquipmentLayout.STREAM_CODEC.encode(buf, data.equipment);
            },
            buf -> new OpenData(
                    Band.STREAM_CODEC.decode(buf),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readInt(),
                    ComponentSerialization.STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    EquipmentLayout.STREAM_CODEC.decode(buf)));

    /** No band, only the equipment slots. */
    public static OpenData withoutBand(EquipmentLayout equipment) {
        // An index and tint of -1 mean none. Zero columns and rows make bandSize 0.
        return new OpenData(Band.NONE, -1, 0, 0, -1, Component.translatable("container.inventory"), ItemStack.EMPTY, equipment);
    }

    public boolean hasBand() {
        return this.band != Band.NONE;
    }

    public boolean hasBackpack() {
        return this.band == Band.BACKPACK;
    }

    public boolean hasContainerItem() {
        return this.band == Band.CONTAINER_ITEM;
    }

    public boolean hasQuarkBackpack() {
        return this.band == Band.QUARK_BACKPACK;
    }

    public boolean hasBundles() {
        return this.band == Band.BUNDLES;
    }

    public boolean hasMount() {
        return this.band == Band.MOUNT;
    }

    /**
     * For example, 9 columns by 3 rows gives 27.
     */
    public int bandSize() {
        return this.columns * this.rows;
    }

    public int equipmentSize() {
        return this.equipment.size();
    }

    /** Which kind of band the screen shows, sent by ordinal. */
    public enum Band {
        NONE,
        BACKPACK,
        CONTAINER_ITEM,
        QUARK_BACKPACK,
        BUNDLES,
        /**
         * The inventory of the player's mount; see {@link Mounts}.
         */
        MOUNT;

        /**
         * Sent by ordinal, so reordering the constants changes the ids on the wire. Add new ones
         * at the end. An out-of-range id decodes to NONE, the first constant.
         */
        public static final StreamCodec<ByteBuf, Band> STREAM_CODEC = ByteBufCodecs.idMapper(
                ByIdMap.continuous(Band::ordinal, Band.values(), ByIdMap.OutOfBoundsStrategy.ZERO),
                Band::ordinal);
    }
}
