/*
 * Builds a billing order directly as the form of the pay request. Each setter stores one value
 * under the field name the server reads. request then adds user_id and posts the map as it is.
 */
package cn.draritro.commonsdk.entry;

import java.util.HashMap;

/**
 * An order, held as the parameters of the billing request.
 */
public class CommonSdkChargeInfo extends HashMap<String, Object> {

	/**
	 * Numbers are stored as Integer and become text through String.valueOf in post. Setting a
	 * field twice keeps the last value. Fields never set are absent, and null values are dropped
	 * by post.
	 */
	public void setAmount(int amount) { put("amount", amount); }

	public void setProductId(String productId) { put("product_id", productId); }

	public void setProductName(String productName) { put("product_name", productName); }

	public void setRate(int rate) { put("rate", rate); }

	public void setCallBackInfo(String callBackInfo) { put("callback_info", callBackInfo); }

	public void setCallbackURL(String callbackURL) { put("callback_url", callbackURL); }

	public void setServerId(String serverId) { put("server_id", serverId); }

	public void setServerName(String serverName) { put("server_name", serverName); }

	public void setRoleId(String roleId) { put("role_id", roleId); }

	public void setRoleName(String roleName) { put("role_name", roleName); }

	public void setRoleLevel(String roleLevel) { put("role_level", roleLevel); }

	public void setSociaty(String sociaty) { put("sociaty", sociaty); }

	public void setLastMoney(String lastMoney) { put("last_money", lastMoney); }

	public void setVipLevel(String vipLevel) { put("vip_level", vipLevel); }
}
