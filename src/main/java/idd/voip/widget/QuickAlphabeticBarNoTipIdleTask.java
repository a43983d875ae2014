/*
 * Runnable that keeps a QuickAlphabeticBarNoTip reference; its run method does nothing.
 */
package idd.voip.widget;

class QuickAlphabeticBarNoTipIdleTask implements java.lang.Runnable {
	final QuickAlphabeticBarNoTip bar;

	QuickAlphabeticBarNoTipIdleTask(final QuickAlphabeticBarNoTip bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
	}
}
