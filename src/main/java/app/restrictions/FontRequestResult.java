package app.restrictions;

import android.graphics.Typeface;

public class FontRequestResult {
	public final Typeface typeface;
	public final int resultCode;

	public FontRequestResult(Typeface typeface, int resultCode) {
		this.typeface = typeface;
		this.resultCode = resultCode;
	}

	/**
	 * Result code 0 is the only success; any other value is a failure reason.
	 */
	public boolean isSuccess() {
		return this.resultCode == 0;
	}
}
