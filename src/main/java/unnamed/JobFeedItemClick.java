/*
 * Forwards a row tap to the adapter's listener. The position comes from getAdapterPosition at tap
 * time, so it follows rows shifted by removals. When no listener is set, nothing happens.
 */
package unnamed;

import android.view.View;

import com.zalvara.app.ui.view.SwipeLayout;

final class JobFeedItemClick implements SwipeLayout.OnItemClickListener
{
	final JobFeedViewHolder holder;
	final JobFeedManageAdapter adapter;
	final View view;

	JobFeedItemClick(JobFeedViewHolder holder, JobFeedManageAdapter adapter,
			View view)
	{
		this.holder = holder;
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public final void itemClick()
	{
		if (holder.adapter.listener != null)
		{
			holder.adapter.listener.onItemClick(view, holder
					.getAdapterPosition());
		}
	}
}
