/*
 * Computes the matching contacts for one query and stores them in the activity's pendingContacts.
 * If no newer search has started, it posts a RefreshListTask to the UI thread to show them. An
 * empty query yields the full list; otherwise PinyinUtil.search picks the matches from
 * allContacts.
 */
package idd.voip.charge;

import android.text.TextUtils;

import idd.app.util.PinyinUtil;

class FilterContactsTask implements Runnable {
	final SelectContactsActivityForCharge activity;
    private final String query;
    /**
     * The search number this task was created for, compared with the activity's static
     * searchSequence to detect stale results.
     */
    private final int sequence;

    FilterContactsTask(SelectContactsActivityForCharge activity, String query, int sequence) {
        this.activity = activity;
		this.query = query;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(query)) {
            // A null or empty query shares the allContacts list itself rather than building a
            // filtered one.
            activity.pendingContacts = activity.allContacts;
        } else {
        	activity.pendingContacts = PinyinUtil.search(query, activity.allContacts);
        }
        // only the most recent search publishes its results
        if (sequence == SelectContactsActivityForCharge.searchSequence) {
            activity.runOnUiThread(new RefreshListTask(this,sequence));
        }
    }
    
}
