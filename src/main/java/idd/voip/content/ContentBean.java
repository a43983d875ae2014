/*
 * Serializable record for one call-log entry. ContentHelper's query handler fills it, and
 * ContactInfoActivity receives it under "CONTENT_INFO".
 */
package idd.voip.content;

import java.io.Serializable;

public class ContentBean implements Serializable {
	/**
	 * The call log row's _id as text, the value that cleanLogById expects.
	 */
	private String contentId;
	private String displayName;
	private String phoneNum;
	/**
	 * The call log TYPE column as read, without mapping.
	 */
	private int contentType;
	/**
	 * The call date, formatted as yyyy-MM-dd HH:mm.
	 */
	private String contentData;
	/**
	 * The DURATION column as text.
	 */
	private String contentTime;
	
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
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
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getContentData() {
		return contentData;
	}
	public void setContentData(String contentData) {
		this.contentData = contentData;
	}
	public String getContentTime() {
		return contentTime;
	}
	public void setContentTime(String contentTime) {
		this.contentTime = contentTime;
	}
}
