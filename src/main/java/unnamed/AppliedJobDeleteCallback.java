package unnamed;

import com.google.gson.JsonElement;

final class AppliedJobDeleteCallback extends ApiCallback
{
	final AppliedJobAdapter owner;

	final int position;

	AppliedJobDeleteCallback(AppliedJobAdapter appliedjobadapter, int i)
	{
		owner = appliedjobadapter;
		position = i;
	}

	@Override
	public final void onFailure(String s)
	{
		// The server message is shown and the row stays in the list.
		ToastUtils.show(s);
		LoadingDialogUtils.dismiss();
	}

	@Override
	public final void onSuccess(JsonElement result)
	{
		// Removes the row at the position captured when the delete was tapped.
		owner.items.remove(position);
		owner.notifyDataSetChanged();

		LoadingDialogUtils.dismiss();
	}
}
