package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes keyWords. A non-String value throws ClassCastException, while null passes
 * through and is stored.
 */
final class JobFeedDetail$$PM$11 extends AbstractGetSet {

    JobFeedDetail$$PM$11(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getKeyWords();
    }

    @Override
    public final void setValue(Object newValue) {
        String keyWords__arg0 = ((String) (newValue));
        presentationModel.model.setKeyWords(keyWords__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
