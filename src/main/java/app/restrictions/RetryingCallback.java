package app.restrictions;

public class RetryingCallback implements CompletionCallback {
	public final int maxCount;
	public final CompletionCallback delegate;

	public boolean done = false;
	public int count;

	public RetryingCallback(int maxRetries, CompletionCallback callback) {
		this.maxCount = maxRetries;
		this.delegate = callback;
		if (maxRetries == 0) {
			this.done = true;
			this.delegate.onComplete(0, null);
		}
	}

	@Override
	public void onComplete(int status, Throwable e) {
		if (!this.done) {
			// a non-zero status completes at once, otherwise wait for maxCount successes
			if (status != 0 || ++this.count >= this.maxCount) {
				this.done = true;
				this.delegate.onComplete(status, e);
			}
		}

	}
}
