/*
 * Plain data holder for resume details, all kept as public strings except skills, which is a list;
 * no field has @SerializedName, so a name-based mapper such as Gson matches JSON keys spelled
 * exactly as these fields.
 */
package com.zalvara.app.rest.model;

import java.util.List;

public class MobileResume {
    public String id;
	public String name;
	public String gender;
	public String birthday;
	public String intention;
	public String job_city;
	public String desired_salary;
	public List<String> skills;
	public String lastest_job;
	public String lastest_position;
	public String exp;
	public String university;
	public String major;
	public String education;
	public String jobhunting_status;
	public String phone;
	public String email;
}
