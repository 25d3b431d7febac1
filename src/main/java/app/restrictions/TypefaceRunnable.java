package app.restrictions;

import android.graphics.Typeface;

/**
 * Hands one typeface to the target on whichever thread runs it.
 */
public class TypefaceRunnable implements Runnable {
	public final FontTarget callback;
	public final Typeface typeface;

	public TypefaceRunnable(FontResultDispatcher dispatcher, FontTarget target, Typeface typeface) {
		this.callback = target;
		this.typeface = typeface;
	}

	@Override
	public void run() {
		this.callback.setTypeface(this.typeface);
	}
}
