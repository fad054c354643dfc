package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.Region;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.SelectCityEvent;
import com.zalvara.app.net.NetService2;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.JsonUtils;

/**
 * Picks a city: typing lists the backend's suggestions, and a tap hands the city to the screen
 * that asked (SelectCityEvent) and closes.
 */
public class AddRegionActivity extends BaseActivity {
    protected final List<String> names = new ArrayList<>();
    private final List<Region> regions = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suggestion);
        ((TextView) findViewById(R.id.tv_main_title)).setText(getTitleText());
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(context, R.layout.simple_list_item, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
                ActivityNavigator.finish(context);
            }
        });
        ((EditText) findViewById(R.id.et_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    suggest(input);
                }
            }
        });
    }

    protected String getTitleText() {
        return "选择城市";
    }

    protected void suggest(String input) {
        NetService2.getInstance().prepareRequest("GET", "/suggestion/cities");
        NetService2.getInstance().client.api.getSuggestCities(input, new SuggestCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                regions.clear();
                names.clear();
                for (JsonElement e : data.getAsJsonArray()) {
                    Region region = JsonUtils.fromJson(e.toString(), Region.class);
                    regions.add(region);
                    names.add(region.name);
                }
                showNames();
            }
        });
    }

    protected void onPick(int position) {
        BusProvider.getInstance().post(new SelectCityEvent(regions.get(position)));
    }

    protected void showNames() {
        adapter.notifyDataSetChanged();
    }

    /** A failed lookup leaves the list as it was. */
    abstract static class SuggestCallback extends ApiCallback {
        @Override
        public void onFailure(String message) {
        }
    }
}
