/*
 * Handles the back button of IddLineCadeActivity. It finishes the activity with result code 2 and
 * its launch intent, as onBackPressed does.
 */
package idd.voip.charge;

import android.view.View;

class ReturnResultListener implements View.OnClickListener {
    final IddLineCadeActivity activity;

    ReturnResultListener(IddLineCadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(2, activity.getIntent());
        activity.finish();
    }
}
