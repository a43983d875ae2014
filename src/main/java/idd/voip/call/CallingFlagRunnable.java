package idd.voip.call;

class CallingFlagRunnable implements Runnable {
	final CallingActivity activity;
	
	CallingFlagRunnable(CallingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only turns auto-answer on. Nothing here turns it back off.
	 */
	public void run() {
		this.activity.autoAnswerEnabled = true;
	}
}
