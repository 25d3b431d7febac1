package app.restrictions;

/** The owner of the constructors an adapter creates instances with. */
public interface TypeHolder {
}
