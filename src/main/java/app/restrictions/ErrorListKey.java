/*
 * A TypeKey for an ArrayList of Error; the constructor ignores its worker argument.
 */
package app.restrictions;

import java.util.ArrayList;

public class ErrorListKey extends TypeKey<ArrayList<Error>> {
    public ErrorListKey(PayloadWorker worker) {
    }
}
