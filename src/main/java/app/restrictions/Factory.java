package app.restrictions;

/** Creates the instances an adapter reads into. */
public interface Factory<T> {
    /**
     * Called once per value read; MapAdapter fills each returned map in place.
     */
    T create();
}
