/*
 * Response type holding isUpdate, popup, fileurl and description.
 */
package idd.voip.gson.info;

public class GetVersionResponse extends BasicResponse {

	private static final long serialVersionUID = -2920066021649349521L;
	/**
	 * isUpdate and popup are ints, not booleans, and read 0 until they are set.
	 */
	private int isUpdate;
	private int popup;
	private String fileurl;
	private String description;

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public int getPopup() {
		return popup;
	}

	public void setPopup(int popup) {
		this.popup = popup;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
