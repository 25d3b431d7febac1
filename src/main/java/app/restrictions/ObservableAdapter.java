package app.restrictions;

import android.widget.BaseAdapter;

/** An adapter that records whether its data is valid. */
public abstract class ObservableAdapter extends BaseAdapter {
	/**
	 * False until a subclass sets it; nothing here updates it.
	 */
	public boolean dataValid;
}
