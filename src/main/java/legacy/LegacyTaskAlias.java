/*
 * Deprecated alias that only extends LegacyTaskBase and adds nothing.
 */
package legacy;

import tasks.LegacyTaskBase;

@Deprecated
public final class LegacyTaskAlias extends LegacyTaskBase {}
