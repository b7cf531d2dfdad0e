/*
 * Contract for objects that can rebuild their state on request through a single refresh call.
 */
package unnamed;

public abstract interface Refreshable
{
	public abstract void refresh();
}
