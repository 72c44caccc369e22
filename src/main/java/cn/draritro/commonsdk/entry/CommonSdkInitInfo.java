/*
 * Holds the settings the game passes to initCommonSdk. Only location and debug have getters: the
 * manager uses location to pick the float button's corner and debug to switch Logger.
 */
package cn.draritro.commonsdk.entry;

public class CommonSdkInitInfo {

	/** Corner of the float view: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
	private int location;
	private boolean landScape;
	private int rate;
	private String productName;
	private boolean debug;

	public int getLocation() { return location; }

	public void setLocation(int location) { this.location = location; }

	public void setLandScape(boolean landScape) { this.landScape = landScape; }

	public void setRate(int rate) { this.rate = rate; }

	public void setProductName(String productName) { this.productName = productName; }

	public boolean isDebug() { return debug; }

	public void setDebug(boolean debug) { this.debug = debug; }
}
