package com.zalvara.app.event;

/**
 * Text typed in PickTextActivity, with the title that says which field it is for.
 */
public class PickTextEvent {
    private final String text;
    private final String title;

    public PickTextEvent(String text, String title) {
        this.text = text;
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
