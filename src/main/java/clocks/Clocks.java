package clocks;

import clock.Clock;

/** The shared clocks. */
public final class Clocks {
    public static final Clock defaultClock = new Clock();
}
