/*
 * Handles messages like the content handler, but a what 17 list under "done" replaces the
 * application's contact list, with a line printed before and after.
 */
package idd.voip.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import idd.voip.main.MyApplication;

import java.util.ArrayList;

class T9Handler extends Handler {
	final T9Service service;

	T9Handler(T9Service service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			System.out.println("begin to sort out t9");
			break;
		case 17:
			// If "done" is missing, the list is null and is stored as such.
			Bundle data = msg.getData();
			ArrayList list = (ArrayList) data.get("done");
			((MyApplication) service.getApplication()).setContactBeanList(list);
			System.out.println("end to sort out t9");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
