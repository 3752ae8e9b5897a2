/*
 * Packs many unrelated callbacks into one class: each instance holds two untyped slots, receiver
 * and argument, plus a kind number, and each interface method casts the slots to the types it
 * expects. An instance therefore works only for the callback its creator meant; calling another
 * method, or passing slots of other types, throws ClassCastException. The item-click, purchase,
 * player-event and two-argument invoke paths ignore kind. The bottom-sheet, execute, one-argument
 * invoke and create paths branch on it, and the same kind value means different things in each. No
 * field changes after construction.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zalvinor.activity.FavouriteActivity;
import com.zalvinor.activity.SettingsActivity;
import com.zalvinor.activity.WallpaperDetailsActivity;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.wolverine.wallpaper.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.wallpaper.support.BillingManager;
import app.wallpaper.support.ItemClickListener;
import database.DatabaseProvider;
import model.FavouriteItem;
import messaging.MessageDispatcher;
import player.PlayerEvent;
import player.PlayerEventsHolder;

public final class CompositeListener implements ItemClickListener,
        BottomSheetItemClickListener,
        PurchasesUpdatedListener,
        SynchronizationGuard.CriticalSection,
        ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory,
        PlayerEventsHolder.PlayerEventListener {

    /**
     * Owner of the callback: an activity, billing manager, dispatcher, event time, track-selector
     * parameters or player listener, depending on the path.
     */
    public final Object receiver;
    /**
     * Second value for the callback, such as the favourites list, the open bottom sheet, the
     * billing callback or an event payload.
     */
    public final Object argument;
    /**
     * Selects the branch inside the methods that switch on it; unmatched values take that switch's
     * default branch.
     */
    public final int kind;

    @Override
    public void onItemClick(int position) {
        // Ignores kind; receiver must be a FavouriteActivity and argument its list of favourites.
        FavouriteActivity activity = (FavouriteActivity) receiver;
        ArrayList<FavouriteItem> favList = (ArrayList<FavouriteItem>) argument;
        Objects.requireNonNull(activity);
        // position must lie within the favourites list, or get throws IndexOutOfBoundsException.
        FavouriteItem fav = favList.get(position);
        // Realm runs this transaction synchronously on the clicked item, so the database refresh
        // and list reload below see its result.
        activity.realm.executeTransaction(new androidx.constraintlayout.core.state.SharedCallback(fav, 2));
        DatabaseProvider.getInstance(activity.appContext).refresh();
        activity.refreshList();
    }

    @Override
    public void onBottomSheetItemClick(MenuItem item) {
        // kind 1 serves the settings screen; any other kind serves the wallpaper details screen.
        switch (kind) {
            default:
                WallpaperDetailsActivity detailsActivity = (WallpaperDetailsActivity) receiver;
                BottomSheetMenuDialog detailsSheet = (BottomSheetMenuDialog) argument;
                Objects.requireNonNull(detailsActivity);
                // item1, item2 and item3 set selection to 11, 12 and 13; any other item leaves
                // selection unchanged but still dismisses the sheet and continues.
                if (item.getItemId() == R.id.item1) {
                    detailsActivity.selection = 11;
                } else if (item.getItemId() == R.id.item2) {
                    detailsActivity.selection = 12;
                } else if (item.getItemId() == R.id.item3) {
                    detailsActivity.selection = 13;
                }
                detailsSheet.dismiss();

                // Premium users get the wallpaper set at once; others get a DetailsRefreshTask
                // posted on the main looper 50 ms later.
                if (detailsActivity.prefs.isPremium()) {
                    detailsActivity.setWallpaper();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new DetailsRefreshTask(detailsActivity, 1), 50L);
                }
                break;
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) receiver;
                BottomSheetMenuDialog settingsSheet = (BottomSheetMenuDialog) argument;
                Objects.requireNonNull(settingsActivity);
                // Each of the three items leaves exactly one of the home, both and lock flags
                // true: item1 sets home, item2 both, item3 lock.
                if (item.getItemId() == R.id.item1) {
                    settingsActivity.selection = 11;
                    settingsActivity.prefs.setHomeScreen(true);
                    settingsActivity.prefs.setLockScreen(false);
                    settingsActivity.prefs.setBothScreen(false);
                } else if (item.getItemId() == R.id.item2) {
                    settingsActivity.selection = 12;
                    settingsActivity.prefs.setHomeScreen(false);
                    settingsActivity.prefs.setLockScreen(false);
                    settingsActivity.prefs.setBothScreen(true);
                } else if (item.getItemId() == R.id.item3) {
                    settingsActivity.selection = 13;
                    settingsActivity.prefs.setHomeScreen(false);
                    settingsActivity.prefs.setLockScreen(true);
                    settingsActivity.prefs.setBothScreen(false);
                }
                settingsSheet.dismiss();
                // Premium users start the auto-change service and have the start button swapped
                // for the stop button; others get a deferred action posted 50 ms later instead.
                if (settingsActivity.prefs.isPremium()) {
                    settingsActivity.startAutoChangeService();
                    settingsActivity.startButton.setVisibility(View.GONE);
                    settingsActivity.stopButton.setVisibility(View.VISIBLE);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.appcompat.widget.DeferredAction(settingsActivity, 3), 50L);
                }
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager manager = (BillingManager) receiver;
        BillingManager.BillingCallback callback = (BillingManager.BillingCallback) argument;
        // Throws NullPointerException when no manager was given, before the result is checked.
        Objects.requireNonNull(manager);
        // Any code but OK, or a null list, gives one onFailure and acknowledges nothing. An OK result with an empty list calls nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            callback.onFailure();
            return;
        }
        // Only PURCHASED entries are acknowledged, each with its own token; with three purchases,
        // two PURCHASED and one PENDING, acknowledgePurchase is called twice.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                        purchase.getPurchaseToken()).build();
                // Each acknowledgement gets a new wrapper around the same billing callback.
                manager.billingClient.acknowledgePurchase(params,
                        new androidx.constraintlayout.core.state.SharedCallback(callback, 6));
            }
        }
    }

    public CompositeListener(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public Object execute() {
        // kind 4 hands the argument iterable to the message center; any other kind treats argument
        // as a map from payload string to Integer id. Both branches return null.
        switch (kind) {
            default:
                MessageDispatcher dispatcher = (MessageDispatcher) receiver;
                Map errors = (Map) argument;
                Objects.requireNonNull(dispatcher);
                Iterator iterator = errors.entrySet().iterator();
                // Each map entry becomes one error report with reason INVALID_PAYLOD, its id and
                // its payload; an empty map reports nothing.
                while (iterator.hasNext()) {
                    Map.Entry error = (Map.Entry) iterator.next();
                    String payload = (String) error.getKey();
                    int xid = ((Integer) error.getValue()).intValue();
                    dispatcher.processor.reportError(xid, LogEventDropped.Reason.INVALID_PAYLOD, payload);
                }
                return null;
            case 4:
                MessageDispatcher messageDispatcher = (MessageDispatcher) receiver;
                Iterable extendedReports = (Iterable) argument;
                messageDispatcher.messageCenter.dispatch(extendedReports);
                return null;
        }

    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        PlayerEventsHolder.PlayerEventListener first = (PlayerEventsHolder.PlayerEventListener) receiver;
        PlayerEventsHolder.PlayerEventListener second = (PlayerEventsHolder.PlayerEventListener) argument;

        // Fans one event out to two listeners, receiver first; if the first throws, the second is
        // not called.
        first.onPlayerEvent(event);
        second.onPlayerEvent(event);
    }

    @Override
    public void invoke(Object object) {
        // kind picks which static DefaultAnalyticsCollector helper runs; each gets the event time
        // from receiver, argument cast to that branch's type, and the listener. Kinds 6, 7, 8 and
        // 10 to 15 have their own branches; any other kind, 9 included, takes the List branch.
        switch (kind) {
            default:
                DefaultAnalyticsCollector.q(
                        (AnalyticsListener.EventTime) receiver, (List) argument, (AnalyticsListener) object);
                break;
            case 6:
                DefaultAnalyticsCollector.B(
                        (AnalyticsListener.EventTime) receiver, (Metadata) argument, (AnalyticsListener) object);
                break;
            case 7:
                DefaultAnalyticsCollector.G(
                        (AnalyticsListener.EventTime) receiver, (DeviceInfo) argument, (AnalyticsListener) object);
                break;
            case 8:
                DefaultAnalyticsCollector.d0(
                        (AnalyticsListener.EventTime) receiver, (TrackSelectionParameters) argument,
                        (AnalyticsListener) object);
                break;
            case 10:
                DefaultAnalyticsCollector.N(
                        (AnalyticsListener.EventTime) receiver, (VideoSize) argument, (AnalyticsListener) object);
                break;
            case 11:
                DefaultAnalyticsCollector.X(
                        (AnalyticsListener.EventTime) receiver, (Tracks) argument, (AnalyticsListener) object);
                break;
            case 12:
                DefaultAnalyticsCollector.V(
                        (AnalyticsListener.EventTime) receiver, (AudioAttributes) argument, (AnalyticsListener) object);
                break;
            case 13:
                DefaultAnalyticsCollector.P(
                        (AnalyticsListener.EventTime) receiver, (Player.Commands) argument, (AnalyticsListener) object);
                break;
            case 14:
                DefaultAnalyticsCollector.J(
                        (AnalyticsListener.EventTime) receiver, (CueGroup) argument, (AnalyticsListener) object);
                break;
            case 15:
                DefaultAnalyticsCollector.r(
                        (AnalyticsListener.EventTime) receiver, (PlaybackParameters) argument,
                        (AnalyticsListener) object);
                break;
        }
    }

    @Override
    public void invoke(Object object, FlagSet flags) {
        // Ignores kind: receiver must be the collector and argument the player.
        DefaultAnalyticsCollector.h0(
                (DefaultAnalyticsCollector) receiver, (Player) argument, (AnalyticsListener) object, flags);
    }

    @Override
    public List create(int rendererIndex, TrackGroup group, int[] tracks) {
        // kind 17 expects argument to be a String; any other kind expects an int array. Both pass
        // the parameters from receiver and the three call arguments on.
        switch (kind) {
            default:
                return DefaultTrackSelector.c(
                        (DefaultTrackSelector.Parameters) receiver, (int[]) argument, rendererIndex, group, tracks);
            case 17:
                return DefaultTrackSelector.d(
                        (DefaultTrackSelector.Parameters) receiver, (String) argument, rendererIndex, group, tracks);
        }
    }
}
