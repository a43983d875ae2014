/*
 * Handles a tap on a row of the fast-dial contact picker. It marks fast-dial as set up and needing
 * a refresh, copies the tapped contact's name and number into PublicData, closes the picker, and
 * saves the entry under the key held in PublicData.FastDialTar.
 */
package idd.voip.fastdial;

import android.view.View;
import android.widget.AdapterView;

import idd.voip.contact.ContactBean;
import idd.voip.main.PublicData;

class ContactClickListener implements AdapterView.OnItemClickListener {

    final SelectContactsActivityForFastDial activity;

    ContactClickListener(SelectContactsActivityForFastDial activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> adapter, final View view,
                            final int position, final long id) {
        // This only moves the flag from 0 to 1, so any other value is kept as it is.
        if (PublicData.isFristTimeSetFastDial == 0) {
            PublicData.isFristTimeSetFastDial = 1;
        }
        PublicData.FastDialNeedRefresh = true;

        // position indexes displayContacts, the list the adapter shows, so a tap on a filtered row
        // picks that row's contact and not one from the full list.
        ContactBean contactBean = activity.displayContacts.get(position);
        PublicData.FastDialName = contactBean.getDisplayName();
        PublicData.FastDialNum = contactBean.getPhoneNum();
        activity.finish();
        // This still runs after finish(), since finish only schedules the close. addConstant
        // replaces any row with the same key.
        FastDialConstant.getInstance().addConstant(PublicData.FastDialTar,
                PublicData.FastDialName, PublicData.FastDialNum);
    }
}
