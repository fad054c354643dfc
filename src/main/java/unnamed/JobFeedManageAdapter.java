/*
 * RecyclerView adapter for the user's job feeds. Each row shows the feed name, and taps on the row
 * or its delete control reach listener through the holder's click classes. removeItem and
 * removeFeed take rows out with item-level notifications.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeed;

import java.util.List;

public final class JobFeedManageAdapter extends BaseRecyclerAdapter {

	/**
	 * When this is left null, row and delete taps are ignored.
	 */
	public ItemEventListener listener;

    public JobFeedManageAdapter(Context context, List list) {
        super(context, list);
    }
    
    public final void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so they match their new indices. For example,
        // removing index 1 of 5 leaves 4 items and refreshes the range (1, 3).
        notifyItemRangeChanged(position, items.size() - position);
    }

    /** Removes the row of the feed with this id, wherever it stands now; none, no change. */
    public final void removeFeed(String id) {
        for (int position = 0; position < items.size(); position++) {
            if (id.equals(((JobFeed) items.get(position)).id)) {
                removeItem(position);
                return;
            }
        }
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        JobFeedViewHolder jobFeedViewHolder = (JobFeedViewHolder)holder;
        JobFeed jobFeed = (JobFeed)items.get(position);
        jobFeedViewHolder.nameView.setText(jobFeed.name);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_list_jobfeedmanage,
                null);
        return new JobFeedViewHolder(this, view);
    }
}
