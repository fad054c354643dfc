/*
 * Callbacks for a tap on a row and on its delete control, each given the row's position.
 */
package unnamed;

import android.view.View;

public interface ItemEventListener {

	void onItemClick(View view, int position);

	void onDeleteClick(View view, int position);
}
