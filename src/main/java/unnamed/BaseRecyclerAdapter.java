package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list the caller owns; subclasses create and bind the rows.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    public final List items;

    public BaseRecyclerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
