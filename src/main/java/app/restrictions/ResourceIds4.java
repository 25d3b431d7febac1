package app.restrictions;

public final class ResourceIds4 {

    public static final int res7f060070 = 2131099760;

    public static final int res7f060016 = 2131099670;

    public static final int res7f06006e = 2131099758;

    public static final int res7f060017 = 2131099671;

    public static final int res7f06002a = 2131099690;

    public static final int res7f06006d = 2131099757;

    public static final int res7f060009 = 2131099657;

    public static final int res7f060034 = 2131099700;

    public static final int res7f060071 = 2131099761;

    public static final int res7f06000a = 2131099658;

    public static final int res7f060029 = 2131099689;

    public static final int res7f060033 = 2131099699;
}
