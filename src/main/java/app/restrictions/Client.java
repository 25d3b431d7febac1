package app.restrictions;

import android.content.Context;

/** What {@link ClientBuilder} builds: the settings for opening a database. */
public class Client {
    public final Context context;
    public final String name;
    public final DatabaseHelper handler;
    public final boolean requireName;

    /**
     * Only holds the values; nothing is checked or opened here.
     */
    public Client(Context context, String name, DatabaseHelper handler, boolean requireName) {
        this.context = context;
        this.name = name;
        this.handler = handler;
        this.requireName = requireName;
    }
}
