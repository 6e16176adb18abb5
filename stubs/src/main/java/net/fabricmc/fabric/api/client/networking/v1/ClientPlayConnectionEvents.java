// Stand-in for Fabric API's ClientPlayConnectionEvents: the client joined a world.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) ->
            listeners.forEach(l -> l.onPlayReady(handler, sender, client)));

    private ClientPlayConnectionEvents() {}

    @FunctionalInterface
    public interface Join {
        /**
         * The connection stands in as the sender in this stub, unlike Fabric API, which passes a
         * PacketSender.
         */
        void onPlayReady(ClientPacketListener handler, ClientPacketListener sender, Minecraft client);
    }
}
