/*
 * Forwards the cancel-saved tap for its bound position to FavoriteJobActivity.cancelFaved; any
 * other context type makes the cast throw ClassCastException.
 */
package unnamed;

import android.view.View;

import com.zalvara.app.ui.activity.FavoriteJobActivity;

final class FavedJobCancelClick implements android.view.View.OnClickListener
{
	final FavedJobAdapter owner;
	final int position;

	FavedJobCancelClick(FavedJobAdapter adapter, int position)
	{
		owner = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		((FavoriteJobActivity) owner.context).cancelFaved(position);
	}
}
