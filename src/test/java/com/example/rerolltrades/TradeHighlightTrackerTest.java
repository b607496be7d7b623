/*
 * Unit test of TradeHighlightTracker against hand-built offer lists, covering snapshots, change
 * checks and per-row highlight alpha without a game session.
 */
package com.example.rerolltrades;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.*;

class TradeHighlightTrackerTest {
    @Test
    void oneCaptureHighlightsTheFirstChangeOnly() {
        TradeHighlightTracker tracker = new TradeHighlightTracker();
        tracker.captureSnapshot(null);
        tracker.checkForChanges(offers("paper"));
        tracker.captureSnapshot(new MerchantOffers());
        tracker.checkForChanges(offers("paper"));
        tracker.captureSnapshot(offers("paper", "book"));
        tracker.checkForChanges(offers("paper", "book"));
        // By here neither the null capture, the empty capture nor the unchanged list has left a
        // highlight active.
        assertFalse(tracker.hasActiveHighlights());
        tracker.checkForChanges(offers("paper", "glass", "wheat"));
        assertEquals(0f, tracker.getHighlightAlpha(0));
        assertTrue(tracker.getHighlightAlpha(1) > 0.39f && tracker.getHighlightAlpha(2) > 0.39f);
        // A second change after one capture lights nothing, not even row 0, whose item changed.
        tracker.checkForChanges(offers("potato"));
        assertEquals(0f, tracker.getHighlightAlpha(0));
    }

    private static MerchantOffers offers(String... items) {
        MerchantOffers offers = new MerchantOffers();
        for (String item : items) {
            // Offers differ only in their first item, 20 of it for one emerald.
            offers.add(new MerchantOffer(new ItemStack(item, 20), ItemStack.EMPTY, new ItemStack("emerald", 1), 12, 2));
        }
        return offers;
    }
}
