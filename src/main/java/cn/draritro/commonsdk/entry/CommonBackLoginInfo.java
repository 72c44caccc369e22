package cn.draritro.commonsdk.entry;

/**
 * The account that is logged in. userId is null while nobody is.
 */
public class CommonBackLoginInfo {

	private static CommonBackLoginInfo instance = new CommonBackLoginInfo();

	public String userId;
	public String userName;
	public String guid;
	public String cp_ext;
	public String new_sign;
	public String timestamp;

	public static CommonBackLoginInfo getInstance() {
		return instance;
	}

	/** Drops the login. */
	public static void reset() {
		instance = new CommonBackLoginInfo();
	}
}
