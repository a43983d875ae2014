/*
 * Serializable holder for one advertisement record: push type, info version, description, image
 * URL, probability, location, show count, show time, priority and title. Each field has a getter
 * and setter. toString writes a "name:   value" line for each field.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class AdInfo implements Serializable {
    /**
     * This fixed serial version keeps serialized instances readable while the field set stays the
     * same.
     */
    private static final long serialVersionUID = 7030143307163651088L;
    private int pushtype;
    private int infoversion;
    private String description;
    private String imgurl;
    private int probability;
    private int location;
    private int shownum;
    private String title;

    private int showtime;
    private int priority;

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    public int getShowtime() {
        return showtime;
    }

    public void setShowtime(int showtime) {
        this.showtime = showtime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public int getInfoversion() {
        return infoversion;
    }

    public void setInfoversion(int infoversion) {
        this.infoversion = infoversion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    /**
     * This builds one line per field in declaration order, with three spaces after each colon and
     * a CRLF ending. Unset strings print as "null" and unset ints as 0. title is not among the
     * fields printed.
     */
    public String toString() {
        String spushtype = "pushtype:   " + pushtype + "\r\n";
        String sinfoversion = "infoversion:   " + infoversion + "\r\n";
        String sdescription = "description:   " + description + "\r\n";
        String simgurl = "imgurl:   " + imgurl + "\r\n";
        String sprobability = "probability:   " + probability + "\r\n";
        String slocation = "location:   " + location + "\r\n";
        String sshownum = "shownum:   " + shownum + "\r\n";
        String sshowtime = "showtime:   " + showtime + "\r\n";
        String spriority = "priority:   " + priority + "\r\n";
        // For a fresh instance the result starts "pushtype:   0\r\ninfoversion:
        // 0\r\ndescription:   null\r\n" and ends "priority:   0\r\n".
        return spushtype + sinfoversion + sdescription + simgurl + sprobability + slocation + sshownum + sshowtime + spriority;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
