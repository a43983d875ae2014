/*
 * Runnable that keeps a QuickAlphabeticBarNoTip reference; its run method does nothing.
 */
package idd.voip.widget;

class QuickAlphabeticBarNoTipTask implements java.lang.Runnable {
	final QuickAlphabeticBarNoTip bar;

	QuickAlphabeticBarNoTipTask(final QuickAlphabeticBarNoTip bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
	}
}
