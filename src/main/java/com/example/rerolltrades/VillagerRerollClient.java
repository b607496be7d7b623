/*
 * Registers the reroll key mapping once, when the client initialises, bound to R by default in the
 * miscellaneous category, and keeps it in a static field for other client code to read.
 */
package com.example.rerolltrades;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VillagerRerollClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("rerolltrades");
    private static KeyMapping rerollKey;

    @Override
    public void onInitializeClient() {
        rerollKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.rerolltrades.reroll",
            InputConstants.KEY_R,
            KeyMapping.Category.MISC
        ));

        LOGGER.info("[RerollTrades] Client initialised — reroll keybind registered.");
    }

    /**
     * Returns null until onInitializeClient has run.
     */
    public static KeyMapping getRerollKey() {
        return rerollKey;
    }
}
