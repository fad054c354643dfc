/*
 * Adapts a JobFeedDetail to RoboBinding's presentation-model interface, so layouts can bind to its
 * fields and call its methods by name. The binder first asks propertyNames and eventMethods which
 * names exist. It then calls tryToCreateProperty or tryToCreateFunction for each name. Each of
 * those returns a small accessor or function object that keeps this wrapper and reaches the
 * JobFeedDetail through its model field. No data-set properties and no property dependencies are
 * declared, and any unmatched name yields null.
 */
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

public class JobFeedDetail$$PM extends AbstractPresentationModelObject {

    /**
     * The bean shared by every accessor and function built below; they read and write it directly
     * through this wrapper.
     */
    final JobFeedDetail model;

    /**
     * The bean goes both to the superclass and into a typed field that the nested classes use.
     */
    public JobFeedDetail$$PM(JobFeedDetail model) {
        super(model);
        this.model = model;
    }

    @Override
    public Set<String> propertyNames() {
        // The nine names the binder may request; each has a matching branch in
        // tryToCreateProperty, so adding a name here needs a branch there too, or the lookup
        // returns null.
        return Sets.newHashSet("cities", "financing_type", "id", "isPush", "jobFeedEditView", "keyWords", "name", "region_entity","salaryRange");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty: region_entity holds a list but is exposed as a simple property, so no list-item
        // binding is offered for it.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Six no-argument methods available for event binding; every name here is matched again in
        // tryToCreateFunction.
        return Sets.newHashSet(createMethodDescriptor("addKeyword"), createMethodDescriptor("addCity"), createMethodDescriptor("clickOk"), createMethodDescriptor("toString"), createMethodDescriptor("initChangeSupport"), createMethodDescriptor("update"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No dependencies, so a change to one property never refreshes another; changes must be
        // fired explicitly, as JobFeedDetail.update does for salaryRange.
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Flags (false, true) make jobFeedEditView writable but not readable, which is why its
        // accessor overrides only setValue.
        if (propertyName.equals("jobFeedEditView")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(JobFeedEditView.class, propertyName, false, true);
            return new SimpleProperty(this, descriptor, new JobFeedEditViewGetSet(this, descriptor));
        }
        if (propertyName.equals("region_entity")) {
            // Raw List type: element types are not checked when a bound value is written back into
            // the bean.
            PropertyDescriptor descriptor = createPropertyDescriptor(List.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new RegionEntityGetSet(this, descriptor));
        }
        if (propertyName.equals("financing_type")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new FinancingTypeGetSet(this, descriptor));
        }
        if (propertyName.equals("id")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new IdGetSet(this, descriptor));
        }
        if (propertyName.equals("keyWords")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new KeyWordsGetSet(this, descriptor));
        }
        if (propertyName.equals("isPush")) {
            // Boxed Boolean, so the bound value can be null as well as true or false.
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new IsPushGetSet(this, descriptor));
        }
        if (propertyName.equals("salaryRange")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new SalaryRangeGetSet(this, descriptor));
        }
        if (propertyName.equals("cities")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new CitiesGetSet(this, descriptor));
        }
        if (propertyName.equals("name")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            return new SimpleProperty(this, descriptor, new NameGetSet(this, descriptor));
        }
        // Matching uses case-sensitive equals; any other name, such as "Name", falls through to
        // null instead of throwing.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Descriptors are compared by value, so a freshly built descriptor for the same name
        // matches; each call creates a new function object.
        if (methodDescriptor.equals(createMethodDescriptor("addKeyword"))) {
            return new AddKeywordFunction(this);
        }
        if (methodDescriptor.equals(createMethodDescriptor("addCity"))) {
            return new AddCityFunction(this);
        }
        if (methodDescriptor.equals(createMethodDescriptor("clickOk"))) {
            return new ClickOkFunction(this);
        }
        if (methodDescriptor.equals(createMethodDescriptor("toString"))) {
            return new ToStringFunction(this);
        }
        if (methodDescriptor.equals(createMethodDescriptor("initChangeSupport"))) {
            return new InitChangeSupportFunction(this);
        }
        if (methodDescriptor.equals(createMethodDescriptor("update"))) {
            return new UpdateFunction(this);
        }
        // Unknown or overloaded methods, for example ones with parameters, get no function.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Always null, in line with the empty set from dataSetPropertyNames.
        return null;
    }

    /**
     * Write-only accessor for the view reference; it leaves getValue unoverridden, matching the
     * non-readable descriptor.
     */
    static final class JobFeedEditViewGetSet extends AbstractGetSet {

        JobFeedEditViewGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final void setValue(Object newValue) {
            // The bean keeps only the first non-null view, so later writes through this binding
            // are ignored.
            presentationModel.model.setJobFeedEditView((JobFeedEditView) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class RegionEntityGetSet extends AbstractGetSet {

        RegionEntityGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getRegion_entity();
        }

        @Override
        public final void setValue(Object newValue) {
            // Unchecked cast; a value that is not a List fails here with ClassCastException.
            presentationModel.model.setRegion_entity((List) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class FinancingTypeGetSet extends AbstractGetSet {

        FinancingTypeGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getFinancing_type();
        }

        @Override
        public final void setValue(Object newValue) {
            // A bound value of any type other than String fails this cast with ClassCastException;
            // null passes through.
            presentationModel.model.setFinancing_type((String) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class IdGetSet extends AbstractGetSet {

        IdGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getId();
        }

        @Override
        public final void setValue(Object newValue) {
            presentationModel.model.setId((String) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class KeyWordsGetSet extends AbstractGetSet {

        KeyWordsGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getKeyWords();
        }

        @Override
        public final void setValue(Object newValue) {
            presentationModel.model.setKeyWords((String) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class IsPushGetSet extends AbstractGetSet {

        IsPushGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getIsPush();
        }

        @Override
        public final void setValue(Object newValue) {
            // A null Boolean passes through unchanged, so the bean may hold null.
            presentationModel.model.setIsPush((Boolean) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class SalaryRangeGetSet extends AbstractGetSet {

        SalaryRangeGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getSalaryRange();
        }

        @Override
        public final void setValue(Object newValue) {
            presentationModel.model.setSalaryRange((String) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class CitiesGetSet extends AbstractGetSet {

        CitiesGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getCities();
        }

        @Override
        public final void setValue(Object newValue) {
            presentationModel.model.setCities((String) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class NameGetSet extends AbstractGetSet {

        NameGetSet(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
            super(descriptor);
            this.presentationModel = presentationModel;
        }

        @Override
        public final Object getValue() {
            return presentationModel.model.getName();
        }

        @Override
        public final void setValue(Object newValue) {
            presentationModel.model.setName((String) newValue);
        }

        final JobFeedDetail$$PM presentationModel;
    }

    /**
     * Arguments supplied by the binder are ignored; the bean method takes none and returns
     * nothing, so call yields null.
     */
    static final class AddKeywordFunction implements Function {

        @Override
        public final Object call(Object... arguments) {
            presentationModel.model.addKeyword();
            return null;
        }

        AddKeywordFunction(JobFeedDetail$$PM presentationModel) {
            this.presentationModel = presentationModel;
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class AddCityFunction implements Function {

        @Override
        public final Object call(Object... arguments) {
            presentationModel.model.addCity();
            return null;
        }

        AddCityFunction(JobFeedDetail$$PM presentationModel) {
            this.presentationModel = presentationModel;
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class ClickOkFunction implements Function {

        @Override
        public final Object call(Object... arguments) {
            presentationModel.model.clickOk();
            return null;
        }

        ClickOkFunction(JobFeedDetail$$PM presentationModel) {
            this.presentationModel = presentationModel;
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class ToStringFunction implements Function {

        @Override
        public final Object call(Object... arguments) {
            // The only function that returns a value: the bean's summary string.
            return presentationModel.model.toString();
        }

        ToStringFunction(JobFeedDetail$$PM presentationModel) {
            this.presentationModel = presentationModel;
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class InitChangeSupportFunction implements Function {

        @Override
        public final Object call(Object... arguments) {
            // Creates the bean's change support only when it is currently null; otherwise this has
            // no effect.
            presentationModel.model.initChangeSupport();
            return null;
        }

        InitChangeSupportFunction(JobFeedDetail$$PM presentationModel) {
            this.presentationModel = presentationModel;
        }

        final JobFeedDetail$$PM presentationModel;
    }

    static final class UpdateFunction implements Function {

        @Override
        public final Object call(Object... arguments) {
            // Fires a change for salaryRange alone; views bound to other properties are not
            // refreshed by this.
            presentationModel.model.update();
            return null;
        }

        UpdateFunction(JobFeedDetail$$PM presentationModel) {
            this.presentationModel = presentationModel;
        }

        final JobFeedDetail$$PM presentationModel;
    }
}
