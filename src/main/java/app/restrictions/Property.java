package app.restrictions;

import android.os.Build;
import android.view.View;

public abstract class Property<T> {
	public final int tagKey;
	public final Class<T> viewType;
	public final int minSdk;

	public Property(int tagKey, Class<T> viewType, int minSdk) {
		this(tagKey, viewType, 0, minSdk);
	}

	public Property(int tagKey, Class<T> viewType, int ignored, int minSdk) {
		this.tagKey = tagKey;
		this.viewType = viewType;
		this.minSdk = minSdk;
	}

	private boolean isKeyedTagSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	private boolean isMinSdkSatisfied() {
		return Build.VERSION.SDK_INT >= this.minSdk;
	}

	public T getTag(View view) {
		T value = null;
		if (this.isMinSdkSatisfied()) {
			value = this.readTag(view);
		} else if (this.isKeyedTagSupported()) {
			Object tag = view.getTag(this.tagKey);
			if (this.viewType.isInstance(tag)) {
				value = (T) tag;
			}
		}

		return value;
	}

	public abstract T readTag(View view);
}
