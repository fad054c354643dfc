/*
 * List adapter for the jobs the user applied to. getView reuses or inflates a swipeable row, fills
 * in title, company, time, city and salary, and maps the application progress to a label and a
 * color. It then loads the avatar and attaches tap and delete listeners built with the row's
 * position. AppliedJobDeleteClick and AppliedJobDeleteCallback later remove the item and refresh
 * the list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.bean.AppliedJob;
import com.zalvara.app.ui.view.SwipeLayout;

import java.util.List;

public final class AppliedJobAdapter extends JobListAdapter<AppliedJob> {
    /**
     * Both colors are resolved once in the constructor: blue marks the neutral progress labels and
     * red the negative ones.
     */
    private final int blueColor;
    private final int redColor;
    
    public AppliedJobAdapter(Context context, List<AppliedJob> list)
    {
        super(context, list);
        Resources resources = context.getResources();
        blueColor = resources.getColor(R.color.app2_blue1);
        redColor = resources.getColor(R.color.app2_red1);
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
    	View row;
        if(view == null)
        {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_layout, parent, false);
        } else
        {
            row = view;
        }
        
        // Any exception while binding is printed and skipped, and the row is still closed and
        // returned, so views set after the failure keep what they last showed.
        try
        {
        	ImageView ivAvatar = (ImageView) ViewFinder.find(row, R.id.iv_avatar);
        	TextView tvTitle = (TextView) ViewFinder.find(row, R.id.job_title);
        	TextView tvCompany = (TextView) ViewFinder.find(row, R.id.company_name);
        	TextView tvTime = (TextView) ViewFinder.find(row, R.id.time);
        	TextView tvProgress = (TextView) ViewFinder.find(row, R.id.progress);
        	TextView tvSalary = (TextView) ViewFinder.find(row, R.id.job_salary_range);
        	View deleteButton = ViewFinder.find(row, R.id.delete);
            
            AppliedJob apliedJob = items.get(position);
            tvTitle.setText(apliedJob.job_title);
            // update_at is in seconds; the long literal makes the product a long, so large
            // timestamps don't overflow int.
            tvTime.setText(TimeFormatter.format(apliedJob.update_at * 1000L));
            
            tvCompany.setText(apliedJob.job_company_name);
            // A job without its city shows the salary alone, and the row binds to the end.
            tvSalary.setText((apliedJob.job_company_city == null ? "" : apliedJob.job_company_city.name + " / ") + "起薪:" + SalaryFormatter.format(apliedJob.job_salary_start));
            
            // Starts at the received label, which stays when job_apply_progress is null.
            String progressText = "已投递";
            String applyProgress = apliedJob.job_apply_progress;
            if (applyProgress != null)
            {
            	// Only "auto-reject" and "rejected" give negative labels. "received" keeps the
            	// default, and "downloaded", "interviewed", "invited" and any unknown value all
            	// show the read label.
            	switch (applyProgress)
            	{
            	case "received":
            		progressText = "已投递";
            		break;
            	case "downloaded":
            		progressText = "简历已读";
            		break;
            	case "auto-reject":
            		progressText = "超时拒绝";
            		break;
            	case "rejected":
            		progressText = "不合适";
            		break;
            	case "interviewed":
            		progressText = "简历已读";
            		break;
            	case "invited":
            		progressText = "简历已读";
            		break;
            	default:
            		progressText = "简历已读";
            		break;
            	}
            }
            tvProgress.setText(progressText);
            // The color follows the chosen label, not the raw progress, so unknown progress values
            // come out blue.
            tvProgress.setTextColor(("已投递".equals(progressText) || "简历已读".equals(progressText)) ? blueColor:redColor);
            
            String avatarUrl = ImageUrlBuilder.build(apliedJob.job_avatar_url);
            imageLoader.displayImage(avatarUrl, ivAvatar,
            		displayOptions);
            
            ((SwipeLayout) row).setOnItemClickListener(new AppliedJobItemClick(this, position));
            
            // Both listeners hold the position from this bind, so a tap acts on whatever item sits
            // at that index when it happens.
            deleteButton.setOnClickListener(new AppliedJobDeleteClick(this, position));
            
        } catch(Exception exception)
        {
            exception.printStackTrace();
        }
        
        ((SwipeLayout)row).close();
        
        return row;
    }
    
}
