/*
 * Runnable that keeps a QuickAlphabeticBar reference; its run method does nothing.
 */
package idd.voip.widget;

class QuickAlphabeticBarTask implements java.lang.Runnable {
	final QuickAlphabeticBar bar;

	QuickAlphabeticBarTask(final QuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
	}
}
