/*
 * Detects which trade rows changed and drives a fading highlight for them. captureSnapshot stores
 * copies of each offer's two cost stacks and result stack and arms the tracker. checkForChanges,
 * called afterwards, compares the live offers with that snapshot by index. On the first call that
 * finds a difference it records the changed indices, starts the shared fade clock and disarms
 * itself. getHighlightAlpha and hasActiveHighlights read that clock and drop indices once the fade
 * has run out.
 */
package com.example.rerolltrades;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Tracks trade offer changes and manages visual highlighting with fade-out animation.
 */
public class TradeHighlightTracker {

    private static final long HIGHLIGHT_DURATION_NS = 2_000_000_000L;
    private static final float START_ALPHA = 0.4f;

    private final List<OfferSnapshot> previousOffers = new ArrayList<>();
    private final Set<Integer> changedIndices = new HashSet<>();
    private long highlightStartNanos;
    private boolean waitingForChanges;

    /** Capture the current offers as a snapshot for later change detection. */
    public void captureSnapshot(MerchantOffers offers) {
        previousOffers.clear();
        if (offers != null) {
            for (MerchantOffer offer : offers) {
                previousOffers.add(OfferSnapshot.from(offer));
            }
        }
        waitingForChanges = true;
    }

    /** Compare current offers with the snapshot and flag any changed indices. */
    public void checkForChanges(MerchantOffers offers) {
        // A tracker that was never armed, or whose snapshot is empty, does nothing; with an empty
        // snapshot no change is found until captureSnapshot runs again with offers.
        if (!waitingForChanges || offers == null || previousOffers.isEmpty()) {
            return;
        }

        Set<Integer> detectedChanges = new HashSet<>();
        // Rows past the end of either list count as changed, so 5 old offers against 7 new flags
        // indices 5 and 6 as well as any differing rows.
        int maxLen = Math.max(offers.size(), previousOffers.size());

        for (int i = 0; i < maxLen; i++) {
            if (i >= offers.size() || i >= previousOffers.size()) {
                detectedChanges.add(i);
                continue;
            }
            OfferSnapshot current = OfferSnapshot.from(offers.get(i));
            if (!current.matches(previousOffers.get(i))) {
                detectedChanges.add(i);
            }
        }

        // When nothing differs the tracker stays armed, and later calls keep comparing against the
        // same snapshot.
        if (!detectedChanges.isEmpty()) {
            changedIndices.clear();
            changedIndices.addAll(detectedChanges);
            highlightStartNanos = System.nanoTime();
            waitingForChanges = false;
            previousOffers.clear();
        }
    }

    /**
     * Returns the current alpha for a changed offer row (linear fade),
     * or 0 if not highlighted / expired.
     */
    public float getHighlightAlpha(int index) {
        if (!changedIndices.contains(index)) {
            return 0f;
        }
        long elapsed = System.nanoTime() - highlightStartNanos;
        if (elapsed >= HIGHLIGHT_DURATION_NS) {
            changedIndices.remove(index);
            return 0f;
        }
        // Example: 500 ms into the fade gives progress 0.25 and alpha 0.4 times 0.75 = 0.3.
        float progress = (float) elapsed / HIGHLIGHT_DURATION_NS;
        return START_ALPHA * (1f - progress);
    }

    public boolean hasActiveHighlights() {
        long elapsed = System.nanoTime() - highlightStartNanos;
        // Expiry clears every flagged index at once, since all rows share one start time.
        if (elapsed >= HIGHLIGHT_DURATION_NS) {
            changedIndices.clear();
            return false;
        }
        return !changedIndices.isEmpty();
    }

    /** Snapshot of a single offer's buy/sell items for comparison. */
    private record OfferSnapshot(ItemStack firstBuyItem, ItemStack secondBuyItem, ItemStack sellItem) {

        /**
         * Stacks are copied so that later changes to the live offers cannot alter the snapshot.
         */
        static OfferSnapshot from(MerchantOffer offer) {
            return new OfferSnapshot(
                offer.getCostA().copy(),
                offer.getCostB().copy(),
                offer.getResult().copy()
            );
        }

        boolean matches(OfferSnapshot other) {
            return ItemStack.matches(firstBuyItem, other.firstBuyItem)
                && ItemStack.matches(secondBuyItem, other.secondBuyItem)
                && ItemStack.matches(sellItem, other.sellItem);
        }
    }
}
