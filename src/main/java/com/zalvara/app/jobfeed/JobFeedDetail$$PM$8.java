package com.zalvara.app.jobfeed;

import java.util.List;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes region_entity through a raw List cast. Elements that are not Region objects
 * surface only when read.
 */
final class JobFeedDetail$$PM$8 extends AbstractGetSet {

    JobFeedDetail$$PM$8(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getRegion_entity();
    }

    @Override
    public final void setValue(Object newValue) {
        List region_entity__arg0 = ((List) (newValue));
        presentationModel.model.setRegion_entity(region_entity__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
