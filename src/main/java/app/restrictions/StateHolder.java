package app.restrictions;

public class StateHolder {

    public static double scale = 0.0;

    public static String label = "";

}
