/*
 * Forwards every click to the reload method of the Reloadable it was built with.
 */
package unnamed;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener
{
	final Reloadable owner;
	ReloadClickListener(Reloadable reloadable)
	{
		owner = reloadable;
	}
	
	public void onClick(View view)
	{
		owner.reload();
	}
}
