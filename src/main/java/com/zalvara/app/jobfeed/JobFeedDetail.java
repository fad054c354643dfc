/*
 * Holds one job-feed record that Gson fills from JSON keys such as feed_name, keyword and
 * salary_range, and acts as the bound model behind JobFeedDetail$$PM. The methods addCity, clickOk
 * and addKeyword forward to a JobFeedEditView, which must be set before any of them is called. A
 * change-support object lets update tell bound views that salaryRange has changed.
 */
package com.zalvara.app.jobfeed;

import com.google.gson.annotations.SerializedName;
import com.zalvara.app.bean.Region;

import java.io.Serializable;
import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

import unnamed.JobFeedEditView;

@PresentationModel
public class JobFeedDetail implements Serializable, HasPresentationModelChangeSupport {

    /**
     * update dereferences this without a check, so initChangeSupport recreates it whenever it is
     * null.
     */
    private PresentationModelChangeSupport changeSupport;

    @SerializedName("region_entity")
    private List<Region> region_entity;
    @SerializedName("financing_type")
    private String financing_type;
    /**
     * No SerializedName, so the JSON key is the field name itself, id.
     */
    private String id;
    @SerializedName("keyword")
    private String keyWords;
    @SerializedName("is_push")
    private Boolean isPush;
    @SerializedName("salary_range")
    private String salaryRange;
    @SerializedName("feed_cities")
    private String cities;
    @SerializedName("feed_name")
    private String name;

    /**
     * Receiver of addCity, clickOk and addKeyword; each of them throws NullPointerException while
     * this is null.
     */
    private JobFeedEditView jobFeedEditView;

    /**
     * The view may be null here; setJobFeedEditView can then supply it once.
     */
    public JobFeedDetail(JobFeedEditView jobFeedEditView) {
        this.jobFeedEditView = jobFeedEditView;
        changeSupport = new PresentationModelChangeSupport(this);
    }

    public List<Region> getRegion_entity() {
        return region_entity;
    }

    public String getFinancing_type() {
        return financing_type;
    }

    public String getId() {
        return id;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public Boolean getIsPush() {
        return isPush;
    }

    public String getSalaryRange() {
        return salaryRange;
    }

    public String getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public void addCity() {
        jobFeedEditView.addRegionClick();
    }

    public void clickOk() {
        jobFeedEditView.okClick();
    }

    public void addKeyword() {
        jobFeedEditView.addZhiweiClick();
    }

    public void setJobFeedEditView(JobFeedEditView jobFeedEditView) {
        // Only the first non-null assignment takes effect; later calls, even with a different
        // view, are ignored.
        if (this.jobFeedEditView == null)
            this.jobFeedEditView = jobFeedEditView;
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public void update() {
        // Setters fire no events, so after setSalaryRange this call is what makes bound views
        // refresh that value.
        changeSupport.firePropertyChange("salaryRange");
    }

    public void initChangeSupport() {
        if (changeSupport == null)
            changeSupport = new PresentationModelChangeSupport(this);
    }

    public void setRegion_entity(List<Region> region_entity) {
        this.region_entity = region_entity;
    }

    public void setFinancing_type(String financing_type) {
        this.financing_type = financing_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setIsPush(Boolean isPush) {
        this.isPush = isPush;
    }

    public void setSalaryRange(String salaryRange) {
        this.salaryRange = salaryRange;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // region_entity and jobFeedEditView are left out of the summary.
        return "JobFeedDetail{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", keyWords='" + keyWords + '\'' +
                ", cities='" + cities + '\'' +
                ", financing_type='" + financing_type + '\'' +
                ", salaryRange='" + salaryRange + '\'' +
                ", isPush=" + isPush +
                '}';
    }


}
