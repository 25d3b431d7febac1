package app.restrictions;

import android.os.Bundle;

public interface SpanListener {
    void performAction(int action, Bundle arguments);
}
