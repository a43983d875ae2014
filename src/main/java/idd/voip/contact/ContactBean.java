/*
 * Serializable holder for one contact, passed between activities as an intent extra;
 * ContactInfoActivity reads it under "CONTACT_INFO". It keeps a primary number in phoneNum and,
 * optionally, more numbers in a list created on demand. The other fields are plain values set and
 * read through getters and setters, with no checks or derived values.
 */
package idd.voip.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean implements Serializable {
	private int contactId;
	private String displayName;
	private String phoneNum;
	private String formattedNumber;
	private String formattedAllNum;
	private String sortKey;
	/**
	 * This is a boxed Long, so it stays null until a photo id is set.
	 */
	private Long photoId;
	private String lookUpKey;
	/**
	 * Defaults to 0; no code here interprets its values.
	 */
	private int selected = 0;
	private String pinyin;
	private String group;
	private String address;
	/**
	 * Starts at 1, and addPhone does not change it, so it can differ from the size of phoneNumList
	 * unless it is set explicitly.
	 */
	private int phoneCount = 1;
	/**
	 * Stays null until the first addPhone call.
	 */
	private List<String> phoneNumList;
	private List<String> formattedPinYinList;
	private boolean matchPinYin = false;
	private boolean checked = false;
	
	/**
	 * Appends the number as given, creating the list on first use; duplicates and null are stored
	 * too.
	 */
	public void addPhone(String p)
	{
		if (phoneNumList == null)
			phoneNumList = new ArrayList<String>();
		phoneNumList.add(p);
	}
	
	/**
	 * Returns the stored list itself, or null if addPhone was never called.
	 */
	public List<String> getPhoneNumList()
	{
		return phoneNumList;
	}
	
	public int getContactId() {
		return contactId;
	}
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public Long getPhotoId() {
		return photoId;
	}
	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}
	public String getLookUpKey() {
		return lookUpKey;
	}
	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public String getFormattedNumber() {
		return formattedNumber;
	}
	public void setFormattedNumber(String formattedNumber) {
		this.formattedNumber = formattedNumber;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public int getPhoneCount() {
		return phoneCount;
	}
	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
	}
	public boolean getChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getFormattedAllNum() {
		return formattedAllNum;
	}
	public void setFormattedAllNum(String formattedAllNum) {
		this.formattedAllNum = formattedAllNum;
	}
	public List<String> getFormattedPinYinList() {
		return formattedPinYinList;
	}
	public void setFormattedPinYinList(List<String> formattedPinYinList) {
		this.formattedPinYinList = formattedPinYinList;
	}
	public boolean isMatchPinYin() {
		return matchPinYin;
	}
	public void setMatchPinYin(boolean matchPinYin) {
		this.matchPinYin = matchPinYin;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	
}
