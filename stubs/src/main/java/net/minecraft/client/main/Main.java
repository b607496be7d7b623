// Stand-in for the game session: one single-player world, played by one command a line.
package net.minecraft.client.main;

import java.io.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public final class Main {
    public static void run(BufferedReader commands) throws IOException {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer player = new ServerPlayer(new ServerLevel(), "Player");
        minecraft.player = new LocalPlayer(new Level(), "Player");
        minecraft.connection = new ClientPacketListener(player);
        MerchantScreen screen = null;
        Villager villager = null;
        for (String line; (line = commands.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String arg = words.length > 1 ? words[1] : "";
            System.out.println("> " + line);
            try {
                switch (words[0]) {
                    case "villager" -> {
                        villager = new Villager(player.level(), arg, Double.parseDouble(words[2]));
                        player.containerMenu = new MerchantMenu(villager);
                        minecraft.player.containerMenu = new MerchantMenu(new ClientSideMerchant());
                        villager.startTrading(player);
                        screen = new MerchantScreen((MerchantMenu) minecraft.player.containerMenu, new Inventory(), Component.literal(arg));
                        screen.init(minecraft, 427, 240);
                    }
                    case "key" -> screen.keyPressed(new KeyEvent(Character.toUpperCase(arg.charAt(0))));
                    // Presses every active button without any mouse position; in Minecraft a click
                    // reaches only the widget under the cursor.
                    case "click" -> screen.renderables.stream().filter(button -> button.active).forEach(Button::onPress);
                    case "trade" -> {
                        MerchantOffer offer = villager.getOffers().get(Integer.parseInt(arg));
                        offer.setToOutOfStock();
                        villager.notifyTrade(offer);
                    }
                    case "tick" -> {
                        for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                            screen.containerTick();
                        }
                    }
                    case "render" -> screen.render(new GuiGraphics(), 0, 0, 0);
                    case "bind" -> KeyMapping.ALL.get(0).setKey(Character.toUpperCase(arg.charAt(0)));
                    case "keys" -> KeyMapping.ALL.forEach(key -> System.out.println("[controls] "
                            + Component.translatable(key.getName()).getString() + ": " + key.getTranslatedKeyMessage().getString()));
                    // Only sleeps, so no ticks run meanwhile, unlike the real client, which keeps
                    // ticking the open screen.
                    case "wait" -> Thread.sleep(Long.parseLong(arg));
                    case "close" -> {
                        screen = null;
                        player.containerMenu = null;
                        minecraft.player.containerMenu = null;
                    }
                    default -> System.out.println("Unknown command: " + words[0]);
                }
            } catch (RuntimeException | InterruptedException e) {
                System.out.println("Can't " + line + ": " + e);
            }
        }
    }
}
