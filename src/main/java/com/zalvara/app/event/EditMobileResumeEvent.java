package com.zalvara.app.event;

import com.zalvara.app.resume.MobileResume;

/**
 * Hands the mobile resume to the editor.
 */
public class EditMobileResumeEvent {
    private final MobileResume resume;

    public EditMobileResumeEvent(MobileResume resume) {
        this.resume = resume;
    }

    public MobileResume getResume() {
        return resume;
    }
}
