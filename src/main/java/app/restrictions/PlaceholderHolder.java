package app.restrictions;

public class PlaceholderHolder {
    // Class with no members.
}
