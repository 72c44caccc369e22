package cn.draritro.commonsdk.entry;

/**
 * The platform server's reply: code 0 is success, msg says why not, data is the payload.
 */
public class ResultInfo {

	public int code;
	public String msg;
	public String data;
}
