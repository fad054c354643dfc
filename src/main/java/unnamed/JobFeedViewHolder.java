/*
 * Holds a job-feed row's name view and wires its listeners once per holder. The click classes ask
 * for getAdapterPosition at tap time, so taps stay correct after removals shift rows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.ui.view.SwipeLayout;

final class JobFeedViewHolder  extends RecyclerView.ViewHolder
{
	final JobFeedManageAdapter adapter;

    TextView nameView;
    
    public JobFeedViewHolder(JobFeedManageAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        
        nameView = (TextView)view.findViewById(R.id.jobFeedName);
        
        ((SwipeLayout)view).setOnItemClickListener(new JobFeedItemClick(this, adapter, view));
        
        view.findViewById(R.id.rl_delete).setOnClickListener(new JobFeedDeleteClick(this, adapter));
    }
}
