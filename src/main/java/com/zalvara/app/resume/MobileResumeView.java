/*
 * Declares ten void callbacks for changing resume fields; eight take the chosen value, while
 * addSkill and modifyJobcity take none.
 */
package com.zalvara.app.resume;

public interface MobileResumeView {

	void chooseBirthday(int year);

	void chooseGender(int gender);

	void chooseWorkYears(int exp);

	void addSkill();

	void chooseJobhutStatus(int status);

	void chooseDegree(String degree);

	void modifyIntention(String intention);

	void modifyJobcity();

	void modifyJobDes(String description);

	void modifyIntroduce(String description);
}
