/*
 * Runnable that keeps a QuickAlphabeticBar reference; its run method does nothing.
 */
package idd.voip.widget;

class QuickAlphabeticBarIdleTask implements java.lang.Runnable {
	final QuickAlphabeticBar bar;

	QuickAlphabeticBarIdleTask(final QuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
	}
}
