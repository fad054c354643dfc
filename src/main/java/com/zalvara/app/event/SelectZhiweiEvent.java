package com.zalvara.app.event;

public class SelectZhiweiEvent {
    private final String zhiwei;

    public SelectZhiweiEvent(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getZhiwei() {
        return zhiwei;
    }
}
