/*
 * Round-trips each bean through a Parcel and checks that every field set beforehand comes back
 * equal; one more test checks Java serialization of a Creator. All the Parcel tests go through
 * roundTrip, which also asserts that the reader consumed exactly the bytes the writer wrote. That
 * catches a writeToParcel and createFromParcel whose field lists differ. The cases built with
 * nothing set check that absent lists and regions read back as null.
 */
package com.zalvara.app.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalvara.app.resume.MobileResume;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The beans that screens hand to each other in intents come back whole from a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelableBeansTest {

    /**
     * Writes with flags 0, rewinds, and lets the creator build the copy. After the read,
     * dataPosition must equal dataSize: a creator that skips the last field written stops short of
     * dataSize and fails the assertion.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without the rewind the creator would start reading at the end of the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("every byte written is read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    /**
     * A Region with only id and name set, which is all the nested-region checks look at.
     */
    private static Region region(int id, String name) {
        Region region = new Region();
        region.id = id;
        region.name = name;
        return region;
    }

    @Test
    public void jobKeepsEveryFieldAndItsFlags() {
        // Every field gets its own value, and the two flags are opposite, so two fields read back
        // in swapped order show up as a mismatch.
        Job job = new Job();
        job.job_alt_id = "1001";
        job.salary_start = "8000";
        job.job_title = "Android 工程师";
        job.description = "写代码";
        job.region = region(2, "上海");
        job.created_at = 1400000000L;
        job.updated_at = 1500000000L;
        job.company_staff = 3;
        job.company_fin_stage = 4;
        job.company_name = "星河科技";
        job.company_avatar_url = "/a.png";
        job.company_tag = Arrays.asList("五险一金", "弹性");
        job.company_id = "c1";
        job.on_shelf = false;
        job.available = true;

        Job copy = roundTrip(job, Job.CREATOR);
        assertEquals("1001", copy.job_alt_id);
        assertEquals("8000", copy.salary_start);
        assertEquals("Android 工程师", copy.job_title);
        assertEquals("写代码", copy.description);
        assertEquals(2, copy.region.id);
        assertEquals("上海", copy.region.name);
        assertEquals(1400000000L, copy.created_at);
        assertEquals(1500000000L, copy.updated_at);
        assertEquals(3, copy.company_staff);
        assertEquals(4, copy.company_fin_stage);
        assertEquals("星河科技", copy.company_name);
        assertEquals("/a.png", copy.company_avatar_url);
        // Compared with List.equals, so both the order and the count of tags must survive.
        assertEquals(job.company_tag, copy.company_tag);
        assertEquals("c1", copy.company_id);
        assertEquals(false, copy.on_shelf);
        assertEquals(true, copy.available);
    }

    @Test
    public void companyWithAndWithoutRegionAndTags() {
        Company company = new Company();
        company.tags = Arrays.asList("A轮");
        company.id = "c1";
        company.name = "星河";
        company.full_name = "星河科技有限公司";
        company.intro = "简介";
        company.avatar = "/c.png";
        company.staff = "20人";
        company.fin_stage = 2;
        company.job_count = 7;
        company.region = region(1, "北京");

        Company copy = roundTrip(company, Company.CREATOR);
        assertEquals(company.tags, copy.tags);
        assertEquals("c1", copy.id);
        assertEquals("星河", copy.name);
        assertEquals("星河科技有限公司", copy.full_name);
        assertEquals("简介", copy.intro);
        assertEquals("/c.png", copy.avatar);
        assertEquals("20人", copy.staff);
        assertEquals(2, copy.fin_stage);
        assertEquals(7, copy.job_count);
        // Only the region's name is checked here; a region's id is checked in the Job test.
        assertEquals("北京", copy.region.name);

        // A Company with nothing set checks that null tags and a null region are written so they
        // read back as null, not as empty values.
        Company empty = roundTrip(new Company(), Company.CREATOR);
        assertNull(empty.tags);
        assertNull(empty.region);
    }

    @Test
    public void aCreatorWithItsCompanySerializes() throws Exception {
        Creator creator = new Creator();
        creator.company = new Company();
        creator.company.region = region(1, "北京");
        // The test passes when writeObject throws nothing, which needs Creator, the Company it
        // holds and that Company's Region all to be serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(creator);
    }

    @Test
    public void resumeKeepsSizeAndCreationTimeApart() {
        // size and created_at are both longs with different values, so reading them in swapped
        // order shows up.
        Resume resume = new Resume();
        resume.id = "501";
        resume.name = "简历.pdf";
        resume.file_type = "pdf";
        resume.size = 2048L;
        resume.created_at = 1500000000L;

        Resume copy = roundTrip(resume, Resume.CREATOR);
        assertEquals("501", copy.id);
        assertEquals("简历.pdf", copy.name);
        assertEquals("pdf", copy.file_type);
        assertEquals(2048L, copy.size);
        assertEquals(1500000000L, copy.created_at);
    }

    @Test
    public void jobFeedKeepsTheThreeStatesOfPush() {
        // isPush is a Boolean object, so TRUE, FALSE and null are each tried; the null pass fails
        // if the parcel form cannot tell null from false.
        for (Boolean push : new Boolean[] {Boolean.TRUE, Boolean.FALSE, null}) {
            JobFeed feed = new JobFeed();
            feed.name = "安卓";
            feed.id = "f1";
            feed.isPush = push;
            feed.unread_count = 5;

            JobFeed copy = roundTrip(feed, JobFeed.CREATOR);
            assertEquals("安卓", copy.name);
            assertEquals("f1", copy.id);
            assertEquals(push, copy.isPush);
            assertEquals(5, copy.unread_count);
        }
    }

    @Test
    public void jobFeedDetailKeepsItsRegions() {
        JobFeedDetail detail = new JobFeedDetail();
        detail.setId("f1");
        detail.setName("安卓");
        detail.setKeyWords("Android||iOS");
        detail.setCities("1,2");
        detail.setFinancing_type("1,2");
        detail.setSalaryRange("5000,8000");
        detail.setIsPush(true);
        detail.setRegion_entity(Arrays.asList(region(1, "北京"), region(2, "上海")));

        JobFeedDetail copy = roundTrip(detail, JobFeedDetail.CREATOR);
        assertEquals("f1", copy.getId());
        assertEquals("安卓", copy.getName());
        assertEquals("Android||iOS", copy.getKeyWords());
        assertEquals("1,2", copy.getCities());
        assertEquals("1,2", copy.getFinancing_type());
        assertEquals("5000,8000", copy.getSalaryRange());
        assertTrue(copy.getIsPush());
        assertEquals(2, copy.getRegion_entity().size());
        // Checking the second region by id and name proves that the list's order and length
        // survive, not just its first element.
        assertEquals(2, copy.getRegion_entity().get(1).id);
        assertEquals("上海", copy.getRegion_entity().get(1).name);

        // A detail with no regions must give back null, not an empty list.
        assertNull(roundTrip(new JobFeedDetail(), JobFeedDetail.CREATOR).getRegion_entity());
    }

    @Test
    public void mobileResumeKeepsEveryField() {
        // Each int field gets a different value (1, 1990, 3, 2, 9000), and so does each string, so
        // a swap between two reads of the same type shows up.
        MobileResume resume = new MobileResume();
        resume.setName("张三");
        resume.setPhone("13800138000");
        resume.setEmail("a@b.c");
        resume.setGander(1);
        resume.setBirthday(1990);
        resume.setExp(3);
        resume.setIntroduce("自我介绍");
        resume.setJobhunting_status(2);
        resume.setIntention("Android");
        resume.setJob_city("上海");
        resume.setDesired_salary(9000);
        resume.setLastest_company("星河");
        resume.setLastest_job("工程师");
        resume.setLastest_des("写代码");
        resume.setSkills("Java,Kotlin");
        resume.setUniversity("复旦");
        resume.setMajor("计算机");
        resume.setEducation("本科");

        MobileResume copy = roundTrip(resume, MobileResume.CREATOR);
        assertEquals("张三", copy.getName());
        assertEquals("13800138000", copy.getPhone());
        assertEquals("a@b.c", copy.getEmail());
        assertEquals(1, copy.getGander());
        assertEquals(1990, copy.getBirthday());
        assertEquals(3, copy.getExp());
        assertEquals("自我介绍", copy.getIntroduce());
        assertEquals(2, copy.getJobhunting_status());
        assertEquals("Android", copy.getIntention());
        assertEquals("上海", copy.getJob_city());
        assertEquals(9000, copy.getDesired_salary());
        assertEquals("星河", copy.getLastest_company());
        assertEquals("工程师", copy.getLastest_job());
        assertEquals("写代码", copy.getLastest_des());
        assertEquals("Java,Kotlin", copy.getSkills());
        assertEquals("复旦", copy.getUniversity());
        assertEquals("计算机", copy.getMajor());
        assertEquals("本科", copy.getEducation());
    }
}
