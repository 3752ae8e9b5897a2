package player;

/** One event of the player, handed from listener to listener. */
public class PlayerEvent {
}
