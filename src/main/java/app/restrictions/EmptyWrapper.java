package app.restrictions;

/** The empty {@link ParcelableWrapper}: it wraps nothing. */
public final class EmptyWrapper extends ParcelableWrapper {
}
