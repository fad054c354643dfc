/*
 * Opens JobDetailActivity for a tapped applied-job row, passing its job_alt_id as "job_id". The
 * item is read at tap time from the position captured when the row was bound.
 */
package unnamed;

import android.content.Intent;

import com.zalvara.app.ui.activity.JobDetailActivity;
import com.zalvara.app.ui.view.SwipeLayout;

final class AppliedJobItemClick implements SwipeLayout.OnItemClickListener
{
	final AppliedJobAdapter owner;
	final int position;

	AppliedJobItemClick(AppliedJobAdapter adapter, int position)
	{
		owner = adapter;
		this.position = position;
	}
	
	@Override
	public final void itemClick()
	{
		Intent intent = new Intent(owner.context, JobDetailActivity.class);
		intent.putExtra("job_id",
				owner.items.get(position).job_alt_id);
		ActivityNavigator.start(owner.context, intent);
	}
}
