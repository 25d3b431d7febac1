package app.restrictions;

public class EmptyMarker {
    // Class with no members.
}
