package app.restrictions;

public class EmptyMarker2 {
    // Class with no members.
}
