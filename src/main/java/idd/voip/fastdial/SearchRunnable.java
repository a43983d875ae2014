package idd.voip.fastdial;

import android.text.TextUtils;

import idd.app.util.PinyinUtil;
import idd.voip.contact.ContactBean;

import java.util.List;

/**
 * Filters contacts on a background thread. Results are applied only if no newer search has started
 * since.
 */
class SearchRunnable implements Runnable {

    private final String keyword;
    private final int sequence;
    final SelectContactsActivityForFastDial activity;

    SearchRunnable(SelectContactsActivityForFastDial activity, String keyword, int sequence) {
        this.activity = activity;
        this.keyword = keyword;
        this.sequence = sequence;
    }

    public void run() {
        // An empty keyword shows every contact. found then refers to contacts itself, not a copy.
        // It is this search's own, so an older thread cannot change it before the UI reads it.
        final List<ContactBean> found;
        if (TextUtils.isEmpty(keyword)) {
            found = activity.contacts;
        } else {
            found = PinyinUtil.search(keyword, activity.contacts);
        }

        // only the latest search updates the list
        if (sequence == SelectContactsActivityForFastDial.searchSeq) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The adapter's list is changed on the UI thread. Because displayContacts is a
                    // separate list, clearing it leaves contacts intact.
                    activity.displayContacts.clear();
                    activity.displayContacts.addAll(found);
                    activity.refreshList();
                }
            });
        }
    }

}
