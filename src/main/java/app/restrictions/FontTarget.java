package app.restrictions;

import android.graphics.Typeface;

/** Receives the outcome of a font request. */
public interface FontTarget {
	/**
	 * Called with the retrieved typeface when the request succeeds.
	 */
	void setTypeface(Typeface typeface);

	/** Called with the failure reason when the font could not be retrieved. */
	void setStyle(int reason);
}
