/*
 * Registers every custom payload on one registrar created with the version string "13", which
 * NeoForge compares between client and server when they connect. Ten payloads go client to server
 * and two go server to client; each registration ties a payload type to its stream codec and its
 * static handle method.
 */
package com.nortatix.integratedui.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    private ModNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("13");

        // Requests from the client: each handler is given the payload decoded by its codec,
        // together with the context that holds the sending player.
        registrar.playToServer(OpenInventoryPayload.TYPE, OpenInventoryPayload.STREAM_CODEC, OpenInventoryPayload::handle);
        registrar.playToServer(RenamePayload.TYPE, RenamePayload.STREAM_CODEC, RenamePayload::handle);
        registrar.playToServer(OpenShulkerBoxPayload.TYPE, OpenShulkerBoxPayload.STREAM_CODEC, OpenShulkerBoxPayload::handle);
        registrar.playToServer(OpenSpellBookPayload.TYPE, OpenSpellBookPayload.STREAM_CODEC, OpenSpellBookPayload::handle);
        registrar.playToServer(ReturnToMenuPayload.TYPE, ReturnToMenuPayload.STREAM_CODEC, ReturnToMenuPayload::handle);
        registrar.playToServer(OpenFilterPayload.TYPE, OpenFilterPayload.STREAM_CODEC, OpenFilterPayload::handle);
        registrar.playToServer(OpenContainerItemPayload.TYPE, OpenContainerItemPayload.STREAM_CODEC, OpenContainerItemPayload::handle);
        registrar.playToServer(OpenMountScreenPayload.TYPE, OpenMountScreenPayload.STREAM_CODEC, OpenMountScreenPayload::handle);
        registrar.playToServer(SelectBundleItemPayload.TYPE, SelectBundleItemPayload.STREAM_CODEC, SelectBundleItemPayload::handle);
        registrar.playToServer(CloseSpellBookPayload.TYPE, CloseSpellBookPayload.STREAM_CODEC, CloseSpellBookPayload::handle);

        // These two travel the other way and are decoded and handled on the client.
        registrar.playToClient(SpellBookOpenedPayload.TYPE, SpellBookOpenedPayload.STREAM_CODEC, SpellBookOpenedPayload::handle);
        registrar.playToClient(ContainerItemsPayload.TYPE, ContainerItemsPayload.STREAM_CODEC, ContainerItemsPayload::handle);
    }
}
