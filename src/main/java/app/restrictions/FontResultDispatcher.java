package app.restrictions;

import android.graphics.Typeface;
import android.os.Handler;

public class FontResultDispatcher {
	public final FontTarget callback;
	public final Handler handler;

	public FontResultDispatcher(FontTarget target, Handler handler) {
		this.callback = target;
		this.handler = handler;
	}

	private void dispatchFailure(final int errorCode) {
		handler.post(new FontFailureRunnable(this, this.callback, errorCode));
	}

	private void dispatchSuccess(final Typeface typeface) {
		handler.post(new TypefaceRunnable(this, this.callback, typeface));
	}

	public void dispatch(FontRequestResult result) {
		if (result.isSuccess()) {
			this.dispatchSuccess(result.typeface);
		} else {
			this.dispatchFailure(result.resultCode);
		}
	}
}
