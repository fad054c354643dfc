package unnamed;

import android.view.View;

final class JobFeedDeleteClick implements android.view.View.OnClickListener
{
	final JobFeedViewHolder holder;
	final JobFeedManageAdapter adapter;
	
	JobFeedDeleteClick(JobFeedViewHolder holder, JobFeedManageAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View view)
    {
        // The delete tap is reported with the position read at click time.
        if(holder.adapter.listener != null)
		{
			holder.adapter.listener.onDeleteClick(view, holder
					.getAdapterPosition());
        }
    }
}
