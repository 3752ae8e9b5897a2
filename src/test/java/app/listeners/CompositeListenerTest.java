/*
 * Robolectric tests of CompositeListener, whose kind and targets decide which interface call it
 * answers. They check three things: billing results reach a BillingCallback once main-looper work
 * has run; a player event goes to two listeners in order; and execute either reports each invalid
 * payload or passes a report batch on unchanged.
 */
package app.listeners;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.wallpaper.support.BillingManager;
import messaging.MessageDispatcher;
import player.PlayerEvent;
import player.PlayerEventsHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompositeListenerTest {

    /**
     * Every callback appends here, so one list records the order of all calls; each test starts
     * with it empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void purchaseResultsReachTheCallback() {
        BillingManager.BillingCallback callback = new BillingManager.BillingCallback() {
            public void onSuccess() { calls.add("success"); }
            public void onFailure() { calls.add("failure"); }
        };
        BillingManager manager = new BillingManager(Robolectric.buildActivity(Activity.class).get(), "remove_ads", callback);
        CompositeListener listener = new CompositeListener(manager, callback, 3);
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), List.of());
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), null);
        // These three results together must yield two failures and no success; which result gives
        // which failure is not checked.
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), List.of(new Purchase(2, "pending")));
        // Idling runs any work posted to the main looper, so the list is checked only after queued
        // callbacks have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure", "failure"), calls);
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                List.of(new Purchase(Purchase.PurchaseState.PURCHASED, "paid")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure", "failure", "success"), calls);
    }

    @Test
    public void playerEventGoesToBothListenersInOrder() {
        PlayerEvent event = new PlayerEvent();
        // A different event object would log "?" and fail the check, so the same instance must
        // reach both listeners.
        PlayerEventsHolder.PlayerEventListener first = e -> calls.add(e == event ? "first" : "?");
        PlayerEventsHolder.PlayerEventListener second = e -> calls.add(e == event ? "second" : "?");
        new CompositeListener(first, second, 0).onPlayerEvent(event);
        assertEquals(List.of("first", "second"), calls);
    }

    @Test
    public void errorReportsAreDispatched() {
        List<Iterable> dispatched = new ArrayList<>();
        MessageDispatcher dispatcher = new MessageDispatcher(
                (xid, code, payload) -> calls.add(xid + " " + code + " " + payload), dispatched::add);
        // LinkedHashMap keeps insertion order, so reports must come out p1 then p2. Each entry
        // becomes one reportError with the value as id and the key as payload.
        Map<String, Integer> invalid = new LinkedHashMap<>();
        invalid.put("p1", 7);
        invalid.put("p2", 9);
        new CompositeListener(dispatcher, invalid, 0).execute();
        assertEquals(List.of("7 INVALID_PAYLOD p1", "9 INVALID_PAYLOD p2"), calls);

        List<String> reports = List.of("r");
        // Kind 4 must hand the very same list object to dispatch, not a copy.
        new CompositeListener(dispatcher, reports, 4).execute();
        assertSame(reports, dispatched.get(0));
    }
}
