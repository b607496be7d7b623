// Stand-in for Minecraft's villager: a merchant whose offers are picked from its profession's pool.
package net.minecraft.world.entity.npc.villager;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;

public class Villager extends Entity implements Merchant {
    private final VillagerData villagerData;
    private MerchantOffers offers;
    private int villagerXp;
    private Player tradingPlayer;

    public Villager(Level level, String profession, double x) {
        super(level, "Villager", x, 1.95F);
        villagerData = new VillagerData(new Holder<>(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", profession))));
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public int getVillagerXp() {
        return villagerXp;
    }

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades((ServerLevel) level());
        }
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    /** The player trades with this villager from now on and is sent its offers. */
    public void startTrading(Player player) {
        tradingPlayer = player;
        resendOffersToTradingPlayer();
    }

    /** A trade with the offer gives the villager its XP. */
    public void notifyTrade(MerchantOffer offer) {
        villagerXp += offer.getXp();
        resendOffersToTradingPlayer();
    }

    /** Adds two offers picked at random from the profession's pool; none and nitwit have no pool. */
    private void updateTrades(ServerLevel level) {
        List<String> pool = new ArrayList<>(switch (villagerData.profession().key().identifier().path()) {
            case "librarian" -> List.of("paper", "book", "ink_sac", "glass");
            case "farmer" -> List.of("wheat", "potato", "carrot", "beetroot");
            default -> List.<String>of();
        });
        Collections.shuffle(pool);
        for (String item : pool.subList(0, Math.min(2, pool.size()))) {
            getOffers().add(new MerchantOffer(new ItemStack(item, 20), ItemStack.EMPTY, new ItemStack("emerald", 1), 12, 2));
        }
    }

    /** No reputation or hero effect is kept here, so no offer gets a special price. */
    private void updateSpecialPrices(Player player) {
    }

    private void resendOffersToTradingPlayer() {
        if (tradingPlayer instanceof ServerPlayer player) {
            player.sendMerchantOffers(getOffers(), villagerXp);
        }
    }
}
