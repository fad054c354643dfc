/*
 * Plain field holder for one open position of a company, with its region and owning Company.
 */
package com.zalvara.app.bean;

/**
 * 
 * 公司在招职位
 *
 */
public class CompanyJob {
    public String id;
    public String title;
    public String salary_start;
    public boolean available;
    public boolean on_shelf;
    public Region region;
    public String staff;
    public long created_at;
    public long updated_at;
    public Company company;
}
