/*
 * Finishes a delete request for one applied-job row. On success it removes the item at the
 * captured position and refreshes the list, on failure it toasts the message, and in both cases it
 * dismisses the loading dialog.
 */
package unnamed;

import com.google.gson.JsonElement;

final class AppliedJobDeleteCallback extends ApiCallback
{
	final AppliedJobAdapter owner;

	final int position;

	AppliedJobDeleteCallback(AppliedJobAdapter adapter, int position)
	{
		owner = adapter;
		this.position = position;
	}

	@Override
	public final void onFailure(String message)
	{
		ToastUtils.show(message);
		LoadingDialogUtils.dismiss();
	}

	@Override
	public final void onSuccess(JsonElement result)
	{
		owner.items.remove(position);
		owner.notifyDataSetChanged();

		LoadingDialogUtils.dismiss();
	}
}
