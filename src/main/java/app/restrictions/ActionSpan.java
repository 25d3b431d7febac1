package app.restrictions;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A {@link ClickableSpan} that passes its id in a bundle to a listener when clicked.
 */
public final class ActionSpan extends ClickableSpan {

    public final SpanListener listener;
    public final int action;
    public final int spanId;

    /**
     * @param id            The id put into the click bundle.
     * @param spanListener  The listener to notify when clicked.
     * @param clickAction   The action to pass to listener.
     */
    public ActionSpan(int id, SpanListener spanListener, int clickAction) {
        spanId = id;
        listener = spanListener;
        action = clickAction;
    }

    @Override
    public void onClick(View view) {
        Bundle argumentBundle = new Bundle();
        argumentBundle.putInt(LiteralDecoder.decodeLiteral("", (short) (ConstantSourceK.get() ^ 0x7f2a)), spanId);
        listener.performAction(action, argumentBundle);
    }
}
