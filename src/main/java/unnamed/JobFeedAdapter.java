/*
 * List adapter for job feed results. Each row shows company, title, salary, region with update
 * time, and the company avatar; no listeners are attached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.bean.Job;

import java.util.List;

public final class JobFeedAdapter extends JobListAdapter<Job> {
    public JobFeedAdapter(Context context, List<Job> list) {
        super(context, list);
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; new rows are inflated without a parent.
        if (view == null)
            view = View.inflate(context, R.layout.item_list_jobfeed, null);
        ImageView ivAvatar = (ImageView) ViewFinder.find(view, R.id.iv_avatar);
        
        TextView tvTitle = (TextView) ViewFinder.find(view, R.id.job_title);
        TextView tvCompanyName = (TextView) ViewFinder.find(view, R.id.company_name);
        TextView tvTime = (TextView) ViewFinder.find(view, R.id.time);
        TextView tvSalaryRange = (TextView) ViewFinder.find(view, R.id.job_salary_range);
        
        // Exceptions while binding are printed, and the row is returned with only the views set
        // before the failure.
        try {
            Job job = items.get(position);
            tvCompanyName.setText(job.company_name);
            tvTitle.setText(job.job_title);
            String salary = SalaryFormatter.format(job.salary_start);
            tvSalaryRange.setText(salary);
            // updated_at is in seconds; multiplying by 1000L gives milliseconds as a long, so 1500
            // becomes 1,500,000.
            tvTime.setText(job.region.name + " / " + TimeFormatter.format(job.updated_at * 1000L));
            
            String avatarUrl = ImageUrlBuilder.build(job.company_avatar_url);
            imageLoader.displayImage(avatarUrl, ivAvatar, displayOptions);
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
