/*
 * Base class for the job list adapters. It keeps the context, the caller's item list and shared
 * image-loading settings, and answers count, item and id from that list.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class JobListAdapter<E> extends BaseAdapter
{
    protected Context context;
    protected DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader;
    protected List<E> items;
    
    public JobListAdapter(Context context, List<E> list)
    {
        super();
        this.context = context;
        // The caller's list is kept, not copied, so its changes show after notifyDataSetChanged.
        items = list;
        imageLoader = ImageLoader.getInstance();
        displayOptions = DisplayOptions.createPhotoOptions();
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The ids are the positions themselves.
        return position;
    }
}
