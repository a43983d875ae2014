/*
 * Reads and writes comma separated text in GBK. parseFile leaves its rows in the singleton's
 * public listStrings, createCsvFile writes rows back one per line with CRLF endings, and download
 * saves a rate table under a fixed name through FileUtil.download.
 */
package idd.app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Comma separated files in GBK, one row a line. listStrings holds the rows of the last parsed file.
 */
public class CSVUtil {
	private static CSVUtil instance;
	public ArrayList<String[]> listStrings = new ArrayList<String[]>();

	public static CSVUtil getInstance() {
		if (instance == null)
			instance = new CSVUtil();
		return instance;
	}

	/**
	 * Fills a new listStrings with the file's non-empty lines; a missing file leaves it empty.
	 */
	public void parseFile(String path) {
		// A fresh list on each call, so a list a caller took earlier keeps the old rows.
		listStrings = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(path), "GBK"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The -1 limit keeps trailing empty fields: "a,,b," gives four cells, not three.
				if (line.length() > 0)
					listStrings.add(line.split(",", -1));
			}
			reader.close();
		} catch (Exception e) {
			// A read failure is only printed; rows added before it stay in listStrings.
			e.printStackTrace();
		}
	}

	/**
	 * Writes the rows over the file; null rows leave an empty file.
	 */
	public static void createCsvFile(String path, ArrayList<String[]> rows) {
		try {
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(path), "GBK");
			if (rows != null) {
				for (String[] row : rows) {
					// Commas go between cells only, so {"a","b"} writes "a,b"; cells are written
					// unquoted.
					for (int i = 0; i < row.length; i++)
						writer.write(i == 0 ? row[i] : "," + row[i]);
					writer.write("\r\n");
				}
			}
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the file, or the folder with everything in it.
	 */
	public void deleteFolder(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		if (children != null) {
			for (File child : children)
				deleteFolder(child.getPath());
		}
		// Runs after the children are gone, since a folder that still holds files isn't deleted.
		file.delete();
	}

	/**
	 * Saves the file at url as dir/rate.csv.
	 */
	public void download(String url, String dir) {
		FileUtil.download(url, new File(dir, "rate.csv"));
	}
}
