/*
 * Handles the delete control of an applied-job row: it shows a loading dialog and sends a DELETE
 * for the job's job_alt_id, and AppliedJobDeleteCallback updates the list when the reply arrives.
 */
package unnamed;

import android.view.View;

import com.zalvara.app.bean.AppliedJob;
import com.zalvara.app.net.NetService2;

final class AppliedJobDeleteClick implements android.view.View.OnClickListener
{
    final AppliedJobAdapter owner;
    final int position;
    
    AppliedJobDeleteClick(AppliedJobAdapter appliedJobAdapter, final int position)
    {
        owner = appliedJobAdapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view)
    {
    	AppliedJob appliedJob = owner.items.get(position);
    	
        String jobId = appliedJob.job_alt_id;
        
        // Without an id nothing is sent and no dialog appears, so the tap does nothing.
        if(jobId != null)
        {
        	LoadingDialogUtils.show(owner.context);
            NetService2 instance = NetService2.getInstance();
            AppliedJobDeleteCallback appliedJobDeleteCallback = new AppliedJobDeleteCallback(owner, position);
            instance.prepareRequest("DELETE", "/me/applied_jobs");
            instance.client.api.deleteAppliedJob(jobId, appliedJobDeleteCallback);
        }
    }
}
