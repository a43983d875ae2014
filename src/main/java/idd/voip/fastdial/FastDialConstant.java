/*
 * Keeps fast-dial assignments as rows in a CSV file under the app path, through one lazily created
 * shared instance. parseFastDialFile reads the file through CSVUtil into listStrings, the raw
 * rows, and builds listInfo only from three-column rows. The lookups read listInfo, while
 * delConstant and addConstant edit listStrings and rewrite the whole file. Parsing must run before
 * any other call, since both lists start null. Edits leave listInfo as it was, so lookups see a
 * change only after the next parse.
 */
package idd.voip.fastdial;

import idd.app.util.CSVUtil;
import idd.voip.main.PublicData;

import java.util.ArrayList;

public class FastDialConstant {

    public static String fastDialPath = PublicData.getAppPath() + "FastDial/";
    public static String fastDialImgPath = fastDialPath + "img/";
    public static String fastDialCSVPath = fastDialPath + "data.csv";
    private static FastDialConstant instance;
    public ArrayList<FastDialInfo> listInfo;
    public ArrayList<String[]> listStrings;

    public static FastDialConstant getInstance() {
        if (instance == null) {
            instance = new FastDialConstant();
        }
        return instance;
    }

    public void parseFastDialFile() {
        CSVUtil.getInstance().parseFile(fastDialCSVPath);
        // listStrings is the very list object CSVUtil holds, so later edits here also change
        // CSVUtil's field.
        listStrings = CSVUtil.getInstance().listStrings;
        listInfo = new ArrayList<FastDialInfo>();
        if (listStrings != null && listStrings.size() >= 1) {
            for (String[] row : getInstance().listStrings) {
                // Rows with any other column count stay in listStrings but are left out of
                // listInfo. The six-column rows written by the longer addConstant are such rows.
                if (row.length == 3) {
                    FastDialInfo info = new FastDialInfo();
                    info.setTag(row[0]);
                    info.setName(row[1]);
                    info.setNumber(row[2]);
                    listInfo.add(info);
                }
            }
        }
    }

    public FastDialInfo getFastDialInfoByNum(String num) {
        for (FastDialInfo entry : listInfo) {
            // num is on the left, so an entry with a null number simply does not match. The first
            // match in list order is returned.
            if (num.equals(entry.getNumber())) {
                return entry;
            }
        }
        return null;
    }

    public FastDialInfo getFastDialInfoByTar(String lable) {
        for (FastDialInfo entry : listInfo) {
            // This is a contains test, not equality, so label "key12" matches a stored tag "key1"
            // if that row comes first.
            if (lable.contains(entry.getTag())) {
                return entry;
            }
        }
        return null;
    }

    public void delConstant(String lable) {
        for (String[] result : listStrings) {
            // Only the first row with this label is removed, and the file is rewritten only when
            // such a row exists. Removing inside the for-each works because the loop breaks at
            // once and never calls next() again.
            if (result[0].equals(lable)) {
                listStrings.remove(result);
                CSVUtil.createCsvFile(fastDialCSVPath, listStrings);
                break;
            }
        }
    }

    public void addConstant(String lable, String name, String number) {
        // Deleting first keeps one row per label, so reassigning a key replaces its old contact
        // and the new row goes to the end. The file can be written twice: once by the delete and
        // once here.
        delConstant(lable);
        String[] result = {lable, name, number};
        listStrings.add(result);
        CSVUtil.createCsvFile(fastDialCSVPath, listStrings);
    }

    public void addConstant(String lable, String name, String number, String type, String sex, String thumb) {
        this.delConstant(lable);
        String[] result = {lable, name, number, type, sex, thumb};
        listStrings.add(result);
        CSVUtil.createCsvFile(fastDialCSVPath, listStrings);
    }
}
