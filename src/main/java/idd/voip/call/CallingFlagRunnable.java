package idd.voip.call;

class CallingFlagRunnable implements Runnable {
	final CallingActivity activity;
	
	CallingFlagRunnable(CallingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only turns auto-answer off. Nothing here turns it back on.
	 */
	public void run() {
		this.activity.autoAnswerOff = true;
	}
}
