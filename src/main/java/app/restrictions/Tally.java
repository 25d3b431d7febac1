package app.restrictions;

public class Tally {

    public static double amount = 0.0;

}
