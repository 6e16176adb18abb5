package io.github.telterix.forkraft.network;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Client → server request to replace the sender's pickup filter. Items are encoded by their
 * registry ids via the {@link ByteBufCodecs#registry} codec.
 */
public record PickupFilterPayload(List<Item> items) implements CustomPacketPayload {

    /** Maximum number of filter entries accepted from a client (defensive cap). */
    public static final int MAX_ENTRIES = 64;

    /**
     * Both sides must use this id, forkraft:pickup_filter, to match packets to this codec.
     */
    public static final Type<PickupFilterPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("forkraft", "pickup_filter"));

    /**
     * ByteBufCodecs.list(MAX_ENTRIES) fails decoding when the sent count exceeds 64, so oversized
     * filters never reach the handler. Each item travels as its registry id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PickupFilterPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.registry(Registries.ITEM).apply(ByteBufCodecs.list(MAX_ENTRIES)),
                    PickupFilterPayload::items,
                    PickupFilterPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
