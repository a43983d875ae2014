/*
 * Handles messages from the sync work: what 17 carries an ArrayList under "done" that replaces the
 * application's content list, and what 7 only prints a line.
 */
package idd.voip.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import idd.voip.main.MyApplication;

import java.util.ArrayList;

class ContentServiceHandler extends Handler {

	final ContentService service;

	ContentServiceHandler(ContentService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			System.out.println("begin to sort out t9");
			break;
		case 17:
			// If "done" is missing, Bundle.get yields null and that null is passed on as it is.
			Bundle data = msg.getData();
			ArrayList list = (ArrayList) data.get("done");
			((MyApplication) service.getApplication()).setContentBeanList(list);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
