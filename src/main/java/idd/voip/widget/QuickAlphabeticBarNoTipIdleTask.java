package idd.voip.widget;

/**
 * Runnable tied to one QuickAlphabeticBarNoTip; its run method performs no action.
 */
class QuickAlphabeticBarNoTipIdleTask implements java.lang.Runnable {
	final QuickAlphabeticBarNoTip tip;

	QuickAlphabeticBarNoTipIdleTask(final QuickAlphabeticBarNoTip obj) {
		this.tip = obj;
	}

	@Override
	public void run() {
	}
}
