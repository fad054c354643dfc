package unnamed;

import android.view.View;

public interface ItemEventListener {

	void onItemClick(View view, int position);

	/**
	 * Also receives delete-button taps from JobFeedDeleteClick.
	 */
	void onLongClick(View view, int position);
}
