package com.zalvara.app.event;

import com.zalvara.app.bean.Region;

public class SelectCityEvent {
    private final Region selectedRegion;

    public SelectCityEvent(Region selectedRegion) {
        this.selectedRegion = selectedRegion;
    }

    public Region getSelectedRegion() {
        return selectedRegion;
    }
}
