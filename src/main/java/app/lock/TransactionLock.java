package app.lock;

import androidx.annotation.WorkerThread;

/**
 * Runs units of work while a lock is held.
 */
@WorkerThread
public interface TransactionLock {
	/**
	 * Executes the given work while the lock is held and returns its result.
	 */
	<T> T runLocked(LockedWork<T> lockedWork);

	/**
	 * A unit of work to run under the lock.
	 */
	interface LockedWork<T> {
		/**
		 * Called while the lock is held, and its return value becomes the result of runLocked.
		 */
		T execute();
	}
}
