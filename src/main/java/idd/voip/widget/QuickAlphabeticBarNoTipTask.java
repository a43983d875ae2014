package idd.voip.widget;

/**
 * Runnable tied to one QuickAlphabeticBarNoTip; its run method performs no action.
 */
class QuickAlphabeticBarNoTipTask implements java.lang.Runnable {
	final QuickAlphabeticBarNoTip tip;

	QuickAlphabeticBarNoTipTask(final QuickAlphabeticBarNoTip obj) {
		this.tip = obj;
	}

	@Override
	public void run() {
	}
}
