/*
 * Shows each SearchRecord of the list as one row of simple_list_item, whose root view is cast to
 * the TextView holding the keyword, and reports a tap to the public onItemClickListener. The list
 * and the context come from BaseRecyclerAdapter, read here as items and context.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nashangban.main.R;

import java.util.List;

/** The search history, newest first; a tap goes to onItemClickListener. */
public class SearchHistoryAdapter extends BaseRecyclerAdapter {
    public ItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context, List<SearchRecord> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous body is there only because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((SearchRecord) items.get(position)).content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, not the bound position, so a row
                    // that moved since binding reports where it is now.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
