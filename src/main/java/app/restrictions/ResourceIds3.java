package app.restrictions;

public final class ResourceIds3 {
	public static final int resourceId7f0300ff = 2130903295;
	public static final int resourceId7f0300ea = 2130903274;
	public static final int resourceId7f030050 = 2130903120;
	public static final int resourceId7f03004f = 2130903119;
	public static final int resourceId7f0300c4 = 2130903236;
	public static final int resourceId7f03009c = 2130903196;
	public static final int resourceId7f03004b = 2130903115;
	public static final int resourceId7f03006b = 2130903147;
	public static final int resourceId7f03001d = 2130903069;
	public static final int resourceId7f03004d = 2130903117;
	public static final int resourceId7f030003 = 2130903043;
	public static final int resourceId7f030008 = 2130903048;
	public static final int resourceId7f03001b = 2130903067;
	public static final int resourceId7f03004e = 2130903118;
	public static final int resourceId7f030005 = 2130903045;
	public static final int resourceId7f030007 = 2130903047;
	public static final int resourceId7f03000c = 2130903052;
	public static final int resourceId7f030100 = 2130903296;
	public static final int resourceId7f030054 = 2130903124;
	public static final int resourceId7f030002 = 2130903042;
	public static final int resourceId7f03001e = 2130903070;
	public static final int resourceId7f03002b = 2130903083;
}
