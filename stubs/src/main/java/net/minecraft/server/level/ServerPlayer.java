// Stand-in for Minecraft's server player: what the server sends it reaches this world's one client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Shows the message on the action bar when overlay is true, else in the chat, without its formatting codes. */
    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString().replaceAll("§.", ""));
    }

    /** The client's open merchant menu gets a copy of the offers and the trader's XP, as over the network. */
    public void sendMerchantOffers(MerchantOffers offers, int villagerXp) {
        if (Minecraft.getInstance().player.containerMenu instanceof MerchantMenu menu) {
            menu.setOffers(offers.copy());
            menu.setXp(villagerXp);
        }
    }
}
