/*
 * Deprecated alias that only extends LegacyWorkerBase and adds nothing.
 */
package legacy;

import workers.LegacyWorkerBase;

@Deprecated
public final class LegacyWorkerAlias extends LegacyWorkerBase {}
