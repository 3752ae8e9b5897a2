package transport;

/**
 * Names the log tag of the class that holds it.
 */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
