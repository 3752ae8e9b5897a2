package clock;

/** A source of time; callers only pass it around. */
public class Clock {
}
