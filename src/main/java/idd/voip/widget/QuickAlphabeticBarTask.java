package idd.voip.widget;

/**
 * Runnable tied to one QuickAlphabeticBar; its run method performs no action.
 */
class QuickAlphabeticBarTask implements java.lang.Runnable {
	final QuickAlphabeticBar bar;

	QuickAlphabeticBarTask(final QuickAlphabeticBar obj) {
		this.bar = obj;
	}

	@Override
	public void run() {
	}
}
