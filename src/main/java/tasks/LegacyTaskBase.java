package tasks;

/**
 * Base of the deprecated legacy task alias.
 */
public class LegacyTaskBase {
}
