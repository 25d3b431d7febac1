package app.restrictions;

import android.database.DataSetObserver;

public class AdapterDataObserver extends DataSetObserver {
	public final ObservableAdapter owner;

	public AdapterDataObserver(ObservableAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onChanged() {
		this.owner.dataValid = true;
		this.owner.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		this.owner.dataValid = false;
		this.owner.notifyDataSetInvalidated();
	}
}
