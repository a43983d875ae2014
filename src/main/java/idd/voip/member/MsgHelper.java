/*
 * Keeps the member message list in memory and mirrors it in msg.csv, a GBK text file with one
 * record per line and seven fields joined by "##". Every method picks the file again when called:
 * under getAppPath when hasSDCard is true, otherwise under getAppPathLocal. loadMsg clears and
 * refills the list from the file; addMsg appends one line to the file without touching the list;
 * deleteMsg removes from the list and then rewrites the whole file; reWriteInfo replaces the list
 * and writes it out, appending or overwriting. getInstance creates the shared instance on first
 * call.
 */
package idd.voip.member;

import idd.app.util.FileUtil;
import idd.voip.gson.info.MemberMsgInfo;
import idd.voip.main.PublicData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class MsgHelper {
	public static MsgHelper instance;

	/**
	 * Shared in-memory list; setMsgList and reWriteInfo replace the object, so a reference taken
	 * earlier keeps pointing at the old list.
	 */
	private List<MemberMsgInfo> msgList = new ArrayList<MemberMsgInfo>();

	public static MsgHelper getInstance() {
		if (instance == null)
			return instance = new MsgHelper();
		return instance;
	}
	
	public void loadMsg() {
		try {
			MemberMsgInfo msgInfo = null;
			getMsgList().clear();
			File file = null;
			if (FileUtil.hasSDCard())
				file = new File(PublicData.getAppPath() + "msg.csv");
			else {
				file = new File(PublicData.getAppPathLocal() + "msg.csv");
			}
			if (file.exists()) {
				FileInputStream inputStream = new FileInputStream(file);
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream, "GBK");
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String line = "";
				line = bufferedReader.readLine();
				String[] info;
				while (line != null) {
					msgInfo = new MemberMsgInfo();
					// Lines that do not split into exactly seven parts are skipped. split drops
					// trailing empty strings, so a record with an empty picture, such as
					// "1##a##t##T##s##u##", gives six parts and is dropped; a non-numeric id
					// throws and loading stops there, keeping the records read so far.
					info = line.split("##");
					if (info.length == 7) {
						msgInfo.setId(Integer.valueOf(info[0]));
						msgInfo.setName(info[1]);
						msgInfo.setCtime(info[2]);
						msgInfo.setTitle(info[3]);
						msgInfo.setSummary(info[4]);
						msgInfo.setViewurl(info[5]);
						msgInfo.setPicture(info[6]);
						getMsgList().add(msgInfo);
					}
					line = bufferedReader.readLine();
				}
				bufferedReader.close();
			} else {
				// A missing file is created empty and the list stays empty.
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addMsg(MemberMsgInfo msgInfo) {
		// The same seven-field line that loadMsg reads and reWriteInfo writes.
		String info = new StringBuffer().append(msgInfo.getId() + "##").append(msgInfo.getName() + "##")
				.append(msgInfo.getCtime() + "##").append(msgInfo.getTitle() + "##")
				.append(msgInfo.getSummary() + "##").append(msgInfo.getViewurl() + "##")
				.append(msgInfo.getPicture()).toString();
		if (info != null) {
				try {
					// The same file that loadMsg reads: on the SD card when there is one.
					File file = new File((FileUtil.hasSDCard() ? PublicData.getAppPath() : PublicData.getAppPathLocal()) + "msg.csv");
					if(!file.exists())
						file.createNewFile();
					// Append mode adds the line to the file only; getMsgList shows the new message
					// after the next loadMsg.
					FileOutputStream outputStream = new FileOutputStream(file, true);
					OutputStreamWriter writer = new OutputStreamWriter(outputStream, "GBK");
					writer.write(info + "\r\n");
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public void deleteMsg(int id) {
		if (getMsgList() != null) {
			// Removes just the first entry with that id; with no match the list is unchanged but
			// the file is still rewritten.
			for (int i = 0, length = getMsgList().size(); i < length; i++) {
				if (getMsgList().get(i).getId() == id) {
					getMsgList().remove(i);
					break;
				}
			}
			try {
				if (getMsgList() != null) {
					File file = new File((FileUtil.hasSDCard() ? PublicData.getAppPath() : PublicData.getAppPathLocal()) + "msg.csv");
					// false truncates, so the file ends up holding exactly the current list.
					FileOutputStream outputStream = new FileOutputStream(file, false);
					OutputStreamWriter writer = new OutputStreamWriter(outputStream, "GBK");
					MemberMsgInfo info = null;
					for (int i = 0, length = getMsgList().size(); i < length; i++) {
						info = getMsgList().get(i);
						writer.write(new StringBuffer()
								.append(info.getId() + "##")
								.append(info.getName() + "##")
								.append(info.getCtime() + "##")
								.append(info.getTitle() + "##")
								.append(info.getSummary() + "##")
								.append(info.getViewurl() + "##")
								.append(info.getPicture() + "\r\n").toString());
					}
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks in the same directory as msg.csv; true only when a regular file existed and its
	 * deletion succeeded.
	 */
	public Boolean deleteImage(String imagename) {
		String path = "";
		if (FileUtil.hasSDCard())
			path = PublicData.getAppPath() + imagename;
		else {
			path = PublicData.getAppPathLocal() + imagename;
		}
		File file = new File(path); 
		if (file.exists()&&file.isFile()) {
			if (file.delete()) {
				return true;
			} else
				return false;
		} else
			return false;
	}
	
	/**
	 * The list is replaced before writing, so it changes even if the write fails. With append true
	 * the existing lines stay and the list's lines follow, so the file can hold more records than
	 * the list; a null list does nothing.
	 */
	public void reWriteInfo(List<MemberMsgInfo> msgList,Boolean append){
		try {
			if (msgList != null) {
				this.setMsgList(msgList);
				File file=null;
				if(FileUtil.hasSDCard())
					 file = new File(PublicData.getAppPath() + "msg.csv");
				else
					file=new File(PublicData.getAppPathLocal()+ "msg.csv");
				FileOutputStream outputStream = new FileOutputStream(file, append);
				OutputStreamWriter writer = new OutputStreamWriter(outputStream, "GBK");
				MemberMsgInfo info = null;
				for (int i = 0, length = msgList.size(); i < length; i++) {
					info = msgList.get(i);
					writer.write(new StringBuffer().append(info.getId() + "##").append(info.getName()+ "##")
							.append(info.getCtime() + "##").append(info.getTitle()+ "##")
							.append(info.getSummary() + "##").append(info.getViewurl() + "##")
							.append(info.getPicture() + "\r\n").toString());
				}
				writer.flush();
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<MemberMsgInfo> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<MemberMsgInfo> msgList) {
		this.msgList = msgList;
	}
	
	public int getMsgListSize(){
		return this.msgList.size();
	}
}
