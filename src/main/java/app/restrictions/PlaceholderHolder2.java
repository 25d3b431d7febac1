package app.restrictions;

public class PlaceholderHolder2 {
}
