/*
 * Forwards a row tap with its bound position to FavoriteJobActivity.goJobDetail; the adapter's
 * context must be that activity or the cast fails.
 */
package unnamed;

import com.zalvara.app.ui.activity.FavoriteJobActivity;
import com.zalvara.app.ui.view.SwipeLayout;

final class FavedJobItemClick implements SwipeLayout.OnItemClickListener
{
	final FavedJobAdapter owner;

	final int position;

	FavedJobItemClick(FavedJobAdapter adapter, int position)
	{
		owner = adapter;
		this.position = position;
	}

	@Override
	public final void itemClick()
	{
		((FavoriteJobActivity) owner.context).goJobDetail(position);
	}
}
