/*
 * Lazily created singleton that parses a GBK-encoded help text resource into a list of HelpInfo.
 * The same list object is reused across loads.
 */
package idd.voip.setting;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class HelpUtil {
	private static HelpUtil instance;
	private List<HelpInfo> listHelp = new ArrayList<HelpInfo>();
	
	public static HelpUtil getInstance(){
		if(instance == null){
			instance = new HelpUtil();
		}
		
		return instance;
	}

	public List<HelpInfo> getListHelp() {
		return listHelp;
	}

	public void setListHelp(List<HelpInfo> listHelp) {
		this.listHelp = listHelp;
	}
	
	public void loadHelpCsv(Context context,int fileId){
		try {
			// Clearing comes first. If opening or reading throws, the exception is caught and
			// dropped, and the list keeps only the entries parsed before the failure.
			getListHelp().clear();
			InputStream is = context.getResources().openRawResource(fileId);  
			InputStreamReader isr = new InputStreamReader(is, "GBK"); 
			BufferedReader br = new BufferedReader(isr);
			
			String line = br.readLine();
			int flag = 1;
			HelpInfo helpInfo = new HelpInfo();
			// lines alternate: question, then answer
			while (line != null) {
				
				// Odd lines start an entry and even lines complete it and add it. For the lines
				// "Q1", "A1", "Q2", one entry is added and Q2 is discarded at the end of input.
				if (flag == 1) {
					helpInfo = new HelpInfo();
					helpInfo.setQuestion(line);
					flag++;
					line = br.readLine();
					
				} else if (flag == 2) {
					helpInfo.setAnswer(line);
					getListHelp().add(helpInfo);
					line = br.readLine();
					helpInfo = null;
					flag = 1;
				}
			}
			br.close();
			
		} catch (Exception e) {
		}
		
	}
	
	
}
