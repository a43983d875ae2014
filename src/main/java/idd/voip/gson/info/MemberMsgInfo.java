/*
 * Serializable record of one member message: an int id plus name, ctime, title, summary, viewurl
 * and picture strings, each with a plain getter and setter.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class MemberMsgInfo implements Serializable {

	private static final long serialVersionUID = 2098640955254788644L;
	private int id;
	private String name;
	/**
	 * ctime is stored as text and never parsed here. Unset strings stay null and id stays 0.
	 */
	private String ctime;
	private String title;
	private String summary;
	private String viewurl;
	private String picture;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getViewurl() {
		return viewurl;
	}

	public void setViewurl(String viewurl) {
		this.viewurl = viewurl;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
