/*
 * Two mutable public static fields, a double and a String, shared by any code that reads or
 * assigns them.
 */
package app.restrictions;

public class Values {

    public static double number = 0.0;

    public static String text = "";

}
