package com.zalvara.app.ui.activity;

import android.view.View;

import unnamed.DialogUtils;
import unnamed.ItemEventListener;

/**
 * A tap opens the feed for editing. The delete button asks before deleting it.
 */
class ItemListener implements ItemEventListener {
    final JobFeedManageActivity activity;

    ItemListener(JobFeedManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.getJobDetail(position);
    }

    //点击后，跳出确认取消删除订阅对话框
    @Override
    public void onDeleteClick(View view, int position) {
        // The id is read now, so the dialog deletes the feed that was pressed.
        String id = activity.list.get(position).id;
        DialogUtils.showConfirm(activity.context, "删除订阅", "确定删除订阅?", new DeleteConfirmListener(this, id, position));
    }
}
