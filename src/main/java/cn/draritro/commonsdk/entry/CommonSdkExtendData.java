/*
 * Holds a role's data as the form of the role request. The manager adds a kind of create, levelup
 * or data and the user_id, then posts it to the path role.
 */
package cn.draritro.commonsdk.entry;

import java.util.HashMap;

/**
 * A role's data, held as the parameters of the role data request.
 */
public class CommonSdkExtendData extends HashMap<String, Object> {

	/**
	 * Writes server_id, the same key the charge info uses. The role setters also share their keys
	 * with it.
	 */
	public void setServceId(String servceId) { put("server_id", servceId); }

	public void setServceName(String servceName) { put("server_name", servceName); }

	public void setRoleId(String roleId) { put("role_id", roleId); }

	public void setRoleName(String roleName) { put("role_name", roleName); }

	public void setRoleLevel(String roleLevel) { put("role_level", roleLevel); }

	public void setVipLevel(String vipLevel) { put("vip_level", vipLevel); }

	public void setUserMoney(String userMoney) { put("user_money", userMoney); }

	public void setRoleCTime(String roleCTime) { put("role_ctime", roleCTime); }

	public void setPartyid(String partyid) { put("party_id", partyid); }

	public void setPartyname(String partyname) { put("party_name", partyname); }
}
