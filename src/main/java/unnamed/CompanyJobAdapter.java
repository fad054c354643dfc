/*
 * List adapter that shows each company job's title and a salary line whose amount, after a fixed
 * prefix, is drawn in blue.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.bean.CompanyJob;

import java.util.List;

public final class CompanyJobAdapter extends JobListAdapter<CompanyJob> {
	public int salaryColor;

	public CompanyJobAdapter(Context context, List<CompanyJob> jobs) {
		super(context, jobs);
		salaryColor = context.getResources().getColor(R.color.app2_blue1);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_company_job, parent, false);
		} else
			view = convertView;

		TextView tvJobTitle = (TextView) ViewFinder.find(view, R.id.tv_job_title);
		TextView salaryView = (TextView) ViewFinder.find(view, R.id.tv_salary);

		// Views are looked up outside the try; errors while binding are printed and the row is
		// returned partly filled.
		try {
			CompanyJob job = items.get(position);
			tvJobTitle.setText(job.title);
			String salaryText = SalaryFormatter.format(job.salary_start);
			SpannableString ss = new SpannableString("起薪： " + salaryText);
			// The span starts after the four-character prefix and runs to the end. A
			// five-character salary gives length 9 and colors indices 4 to 9. INCLUSIVE_EXCLUSIVE
			// lets text inserted at the span's start take the color.
			ss.setSpan(new ForegroundColorSpan(salaryColor), "起薪： ".length(),
					ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			salaryView.setText(ss);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

}
