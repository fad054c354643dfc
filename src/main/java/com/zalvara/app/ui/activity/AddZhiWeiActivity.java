package com.zalvara.app.ui.activity;

import com.google.gson.JsonElement;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.SelectZhiweiEvent;
import com.zalvara.app.net.NetService2;

/**
 * Picks a position the same way as a city: the backend suggests titles for the typed text, and a
 * tap hands the title on (SelectZhiweiEvent).
 */
public class AddZhiWeiActivity extends AddRegionActivity {
    @Override
    protected String getTitleText() {
        return "选择职位";
    }

    @Override
    protected void suggest(String input) {
        NetService2.getInstance().prepareRequest("GET", "/suggestion/jobs");
        NetService2.getInstance().client.api.getSuggestJobs(input, new SuggestCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                names.clear();
                for (JsonElement e : data.getAsJsonArray()) {
                    names.add(e.getAsString());
                }
                showNames();
            }
        });
    }

    @Override
    protected void onPick(int position) {
        BusProvider.getInstance().post(new SelectZhiweiEvent(names.get(position)));
    }
}
