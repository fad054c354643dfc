/*
 * Binds each JobFeed row to its name and a push switch. Flipping the switch sends an update for
 * that feed. On success the new state is stored on the feed; on failure the message is shown and
 * all rows are rebound, so the switch returns to the feed's stored value.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeed;
import com.zalvara.app.net.NetService2;

import java.util.List;

/**
 * The user's feeds, each with a switch for its push notifications; a flip is saved on the
 * backend, and turned back when that fails.
 */
public class PushSettingAdapter extends BaseRecyclerAdapter {
    public PushSettingAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_push_setting, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is raw, so every item must be a JobFeed.
        final JobFeed feed = (JobFeed) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(feed.name);
        CompoundButton push = (CompoundButton) holder.itemView.findViewById(R.id.push);
        // The listener is cleared before setChecked, so binding a recycled row doesn't fire the
        // previous row's listener and send a request.
        push.setOnCheckedChangeListener(null);
        // A null isPush shows as off.
        push.setChecked(Boolean.TRUE.equals(feed.isPush));
        push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                NetService2 service = NetService2.getInstance();
                // prepareRequest is given the same method and path that this update uses, before
                // the call is made.
                service.prepareRequest("PUT", "/job_feeds/" + feed.id);
                service.client.api.updatePush(feed.id, isChecked, new ApiCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Only the feed object changes here, because the switch already shows the
                        // new state.
                        feed.isPush = isChecked;
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(message);
                        // Rebinding shows feed.isPush again, which was left unchanged on failure,
                        // so the switch flips back. The listener is detached while that happens,
                        // so no new request goes out.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
