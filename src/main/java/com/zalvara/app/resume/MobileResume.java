/*
 * Holds a user's profile as read from JSON by Gson and passes it between Android components as a
 * Parcelable. Each field maps to a JSON key through @SerializedName, so a Java name can differ
 * from its key, for example exp from work_years. writeToParcel and the Parcel constructor write
 * and read all 18 fields in one fixed order: 13 strings and 5 ints. CREATOR rebuilds an instance
 * through that constructor. Getters and setters expose each field under its Java name.
 */
package com.zalvara.app.resume;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户资料
 */
public class MobileResume implements Parcelable {

    // 姓名
    @SerializedName("truename")
    private String name;
    // 电话
    @SerializedName("phone")
    private String phone;
    // 邮箱
    @SerializedName("email")
    private String email;
    // 性别
    @SerializedName("gender")
    private int gander;
    // 出生年份
    @SerializedName("birth_year")
    private int birthday;
    // 工作时间
    @SerializedName("work_years")
    private int exp;
    // 自我介绍
    @SerializedName("intro")
    private String introduce;
    // 工作状态
    @SerializedName("work_status")
    private int jobhunting_status;
    // 求职意向
    @SerializedName("wish_job_title")
    private String intention;
    // 求职城市
    @SerializedName("wish_job_locations")
    private String job_city;
    // 期望薪水
    @SerializedName("wish_job_salary")
    private int desired_salary;
    // 最近工作的公司
    @SerializedName("recent_emp_company")
    private String lastest_company;
    // 最近工作的职位
    @SerializedName("recent_emp_title")
    private String lastest_job;
    // 最近工作的技能描述
    @SerializedName("recent_emp_desc")
    private String lastest_des;
    // 技能清单
    @SerializedName("skills")
    private String skills;
    // 本科学校
    @SerializedName("tmp_edu_school")
    private String university;
    // 专业
    @SerializedName("tmp_edu_major")
    private String major;
    // 学历
    @SerializedName("tmp_edu_degree")
    private String education;

    /**
     * Required by the Parcelable contract. Android finds it by the name CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<MobileResume> CREATOR = new Parcelable.Creator<MobileResume>() {

        @Override
        public final MobileResume createFromParcel(Parcel source) {
            return new MobileResume(source);
        }

        @Override
        public final MobileResume[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new MobileResume[size];
        }
    };

    /**
     * Gson can build instances through this constructor. A key missing from the JSON leaves its
     * string field null and its int field 0, so 0 also stands for an absent value.
     */
    public MobileResume() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: name, phone, email, then three ints, then
     * introduce, then an int, then two strings, an int, and seven strings. Any change to one
     * method must be made to the other, or later fields read the wrong bytes.
     */
    protected MobileResume(Parcel in) {
        // A null string written by writeString comes back as null here.
        this.name             = in.readString();
        this.phone            = in.readString();
        this.email            = in.readString();
        // Each int holds whatever code or count the JSON carried. No range is checked here.
        this.gander           = in.readInt();
        this.birthday         = in.readInt();
        this.exp             = in.readInt();
        this.introduce        = in.readString();
        this.jobhunting_status= in.readInt();
        this.intention        = in.readString();
        this.job_city         = in.readString();
        this.desired_salary   = in.readInt();
        this.lastest_company  = in.readString();
        this.lastest_job      = in.readString();
        this.lastest_des      = in.readString();
        this.skills           = in.readString();
        this.university       = in.readString();
        this.major            = in.readString();
        this.education        = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, since only strings and ints are
        // written.
        return 0;
    }

    /**
     * Each getter returns the field as stored. The strings may be null when the JSON left them
     * out.
     */
    public int getBirthday() {
        return birthday;
    }

    public int getDesired_salary() {
        return desired_salary;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public int getExp() {
        return exp;
    }

    public int getGander() {
        return gander;
    }

    public String getIntention() {
        return intention;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getJob_city() {
        return job_city;
    }

    public int getJobhunting_status() {
        return jobhunting_status;
    }

    public String getLastest_company() {
        return lastest_company;
    }

    public String getLastest_des() {
        return lastest_des;
    }

    public String getLastest_job() {
        return lastest_job;
    }

    public String getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSkills() {
        return skills;
    }

    public String getUniversity() {
        return university;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setDesired_salary(int desired_salary) {
        this.desired_salary = desired_salary;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGander(int gander) {
        this.gander = gander;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setJob_city(String job_city) {
        this.job_city = job_city;
    }

    public void setJobhunting_status(int jobhunting_status) {
        this.jobhunting_status = jobhunting_status;
    }

    public void setLastest_company(String lastest_company) {
        this.lastest_company = lastest_company;
    }

    public void setLastest_des(String lastest_des) {
        this.lastest_des = lastest_des;
    }

    public void setLastest_job(String lastest_job) {
        this.lastest_job = lastest_job;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    /**
     * flags is not used. The order of the writes is the format that the Parcel constructor depends
     * on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        // The five ints are gender, birth year, work years, work status and salary. They are
        // written at their fixed places between the strings.
        dest.writeInt(this.gander);
        dest.writeInt(this.birthday);
        dest.writeInt(this.exp);
        dest.writeString(this.introduce);
        dest.writeInt(this.jobhunting_status);
        dest.writeString(this.intention);
        dest.writeString(this.job_city);
        dest.writeInt(this.desired_salary);
        dest.writeString(this.lastest_company);
        dest.writeString(this.lastest_job);
        dest.writeString(this.lastest_des);
        dest.writeString(this.skills);
        dest.writeString(this.university);
        dest.writeString(this.major);
        dest.writeString(this.education);
    }
}
