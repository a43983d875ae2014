package idd.voip.widget;

/**
 * Runnable tied to one QuickAlphabeticBar; its run method performs no action.
 */
class QuickAlphabeticBarIdleTask implements java.lang.Runnable {
	final QuickAlphabeticBar bar;

	QuickAlphabeticBarIdleTask(final QuickAlphabeticBar obj) {
		this.bar = obj;
	}

	@Override
	public void run() {
	}
}
