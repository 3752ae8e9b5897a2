package workers;

/**
 * Base of the deprecated legacy worker alias.
 */
public class LegacyWorkerBase {
}
