package player;

/** Holds the listener type for player events. */
public final class PlayerEventsHolder {

    public interface PlayerEventListener {
        void onPlayerEvent(PlayerEvent event);
    }
}
