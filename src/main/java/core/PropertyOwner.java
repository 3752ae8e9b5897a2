package core;

/**
 * The owner type that read-only delegates and setters are tied to.
 */
public interface PropertyOwner {
}
