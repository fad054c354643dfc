/*
 * Fills one company search-result row, reusing a recycled view when one is given and loading the
 * logo through the inherited image loader.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.bean.Company;

import java.util.List;

/** Companies found by a search: logo, name, city, stage and open jobs. */
public final class CompanyAdapter extends JobListAdapter<Company> {
    public CompanyAdapter(Context context, List<Company> companies) {
        super(context, companies);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null keeps scrolling from creating a new view for
        // every row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_list_company, parent, false);
        Company company = items.get(position);
        imageLoader.displayImage(ImageUrlBuilder.build(company.avatar), (ImageView) ViewFinder.find(view, R.id.iv_avatar), displayOptions);
        ((TextView) ViewFinder.find(view, R.id.company_name)).setText(company.name);
        // A code missing from stageLabels, such as 0 or anything above 12, gives null, and the
        // stage part is left out. Example: region 北京, stage code 6 and 3 jobs give "北京 / A轮 /
        // 3个在招职位".
        String stage = LabelTables.stageLabels.get(company.fin_stage);
        ((TextView) ViewFinder.find(view, R.id.company_info)).setText((company.region == null ? "" : company.region.name + " / ")
                + (stage == null ? "" : stage + " / ") + company.job_count + "个在招职位");
        return view;
    }
}
