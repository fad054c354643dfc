/*
 * List adapter for saved jobs. Each swipeable row shows company, title, salary, city with update
 * time, and the avatar. It gets a tap listener and a cancel listener built with the row's
 * position, and both forward to FavoriteJobActivity, so the adapter must be created with that
 * activity as its context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.bean.JobFaveds;
import com.zalvara.app.ui.view.SwipeLayout;

import java.util.List;

public final class FavedJobAdapter extends JobListAdapter<JobFaveds.FavedJob> {
    public FavedJobAdapter(Context context, List<JobFaveds.FavedJob> list) {
        super(context, list);
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View row;
        // A new row is inflated without a parent; a recycled row is reused as is.
        if(view == null)
            row = View.inflate(context, R.layout.item_list_jobfaved, null);
        else
            row = view;
        ImageView ivAvatar = (ImageView) ViewFinder.find(row, R.id.iv_avatar);
        TextView tvTitle = (TextView) ViewFinder.find(row, R.id.job_title);
        TextView tvCompany = (TextView) ViewFinder.find(row, R.id.company_name);
        TextView tvCity = (TextView) ViewFinder.find(row, R.id.company_city);
        TextView tvSalary = (TextView) ViewFinder.find(row, R.id.job_salary_range);
        View vCancelFaved = ViewFinder.find(row, R.id.cancelFaved);
        // Binding errors are printed, and the row is still closed and returned, with later views
        // left as they were.
        try
        {
            JobFaveds.FavedJob favedJob = items.get(position);
            tvCompany.setText(favedJob.company_name);
            tvTitle.setText(favedJob.job_title);
            String salary = SalaryFormatter.format(favedJob.salary_start);
            tvSalary.setText(salary);
            // update_at is multiplied by 1000 as seconds; the long literal avoids int overflow.
            // A job without its city shows the time alone, and the row binds to the end.
            tvCity.setText((favedJob.company_city == null ? "" : favedJob.company_city.name + " / ") + TimeFormatter.format(favedJob.update_at * 1000L));
            
            String avatarUrl = ImageUrlBuilder.build(favedJob.avatar);
            imageLoader.displayImage(avatarUrl, ivAvatar, displayOptions);
            
            ((SwipeLayout)row).setOnItemClickListener(new FavedJobItemClick(this, position));
            
            // The position is fixed at bind time and passed back to the activity when the cancel
            // control is tapped.
            vCancelFaved.setOnClickListener(new FavedJobCancelClick(this, position));
            
        }catch(Exception exception)
        {
            exception.printStackTrace();
        }
        
        ((SwipeLayout)row).close();
        return row;
    }
}
