package com.zalvara.app.event;

public class RefreshFeedsEvent {
}
