package com.zalvara.app.jobfeed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

import unnamed.JobFeedEditView;

/**
 * Exposes JobFeedDetail to binding by name. Each property name maps to one accessor class and each
 * event name to one function class.
 */
public class JobFeedDetail$$PM extends AbstractPresentationModelObject {

    final JobFeedDetail model;

    public JobFeedDetail$$PM(JobFeedDetail model) {
        super(model);
        this.model = model;
    }

    /**
     * Must match the names handled in tryToCreateProperty. A listed name with no branch there
     * comes back null.
     */
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("cities", "financing_type", "id", "isPush", "jobFeedEditView", "keyWords", "name", "region_entity","salaryRange");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // toString, initChangeSupport and update are also bindable as events. Each is matched as a
        // no-argument method.
        return Sets.newHashSet(createMethodDescriptor("addKeyword"), createMethodDescriptor("addCity"), createMethodDescriptor("clickOk"), createMethodDescriptor("toString"), createMethodDescriptor("initChangeSupport"), createMethodDescriptor("update"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No property depends on another, so a change to one never refreshes another.
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("jobFeedEditView")) {
            // The two flags are readable and writable. This property is write-only, so binding can
            // set the view but never read it.
            PropertyDescriptor descriptor = createPropertyDescriptor(JobFeedEditView.class, propertyName, false, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$1(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("region_entity")) {
            // Raw List type. Elements are not checked against Region when a value is set.
            PropertyDescriptor descriptor = createPropertyDescriptor(List.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$8(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("financing_type")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$9(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("id")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$10(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("keyWords")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$11(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("isPush")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$12(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("salaryRange")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$13(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("cities")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$14(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        if (propertyName.equals("name")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new JobFeedDetail$$PM$15(this, descriptor);
            SimpleProperty property = new SimpleProperty(this, descriptor, getSet);
            return property;
        }
        // An unknown name returns null instead of throwing.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Descriptors are built from the name alone, so only no-argument methods match.
        if (methodDescriptor.equals(createMethodDescriptor("addKeyword"))) {
            final Function function = new JobFeedDetail$$PM$2(this);
            return function;
        }
        if (methodDescriptor.equals(createMethodDescriptor("addCity"))) {
            final Function function = new JobFeedDetail$$PM$3(this);
            return function;
        }
        if (methodDescriptor.equals(createMethodDescriptor("clickOk"))) {
            final Function function = new JobFeedDetail$$PM$4(this);
            return function;
        }
        if (methodDescriptor.equals(createMethodDescriptor("toString"))) {
            final Function function = new JobFeedDetail$$PM$5(this);
            return function;
        }
        if (methodDescriptor.equals(createMethodDescriptor("initChangeSupport"))) {
            final Function function = new JobFeedDetail$$PM$6(this);
            return function;
        }
        if (methodDescriptor.equals(createMethodDescriptor("update"))) {
            final Function function = new JobFeedDetail$$PM$7(this);
            return function;
        }
        return null;
    }

    /**
     * There are no data-set properties. region_entity is bound as a simple property.
     */
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }
}
