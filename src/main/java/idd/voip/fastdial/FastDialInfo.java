/*
 * Holds one fast-dial entry (its tag, contact name and number) as FastDialConstant builds it from
 * a three-column CSV row.
 */
package idd.voip.fastdial;

public class FastDialInfo {
    private String tag;
    private String name;
    private String number;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
