/*
 * Base of lock-screen input handlers, holding the shared locker.
 */
package elvolia.screen;

abstract class LockerComponent {
	final Locker locker;
	
	LockerComponent(Locker locker) {
		this.locker = locker;
	}
	
	abstract void setInputEnabled(boolean enable);
}
