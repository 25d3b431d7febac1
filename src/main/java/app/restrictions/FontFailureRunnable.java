package app.restrictions;

public class FontFailureRunnable implements Runnable {
	public final FontTarget callback;
	public final int errorCode;

	public FontFailureRunnable(FontResultDispatcher dispatcher, FontTarget target, int errorCode) {
		this.callback = target;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		this.callback.setStyle(this.errorCode);
	}
}
