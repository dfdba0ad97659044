/*
 * Wraps the SSO portal's administrative commands as typed methods on top of SSOClient. Each method
 * first checks that the inherited portal is set. It then sends one SsoCommand action with its
 * arguments, either through the inherited callWith helpers or through an SsoCommandRequest it
 * builds itself with the current session id, and casts the SsoCommandResponse result to the
 * expected type. Most int methods return 0 or an error code, collection lookups return null on
 * failure, and boolean methods return false; most failures are also passed to error(). The login
 * methods store the session id, timeout and principal in inherited state that later hand-built
 * requests reuse, and the group and role lists are cached until a successful change to them.
 */
package com.fenmedor.sso.tbb;

import com.fenmedor.sso.portal.command.CommandResponse;

import java.sql.Timestamp;
import java.util.List;

/**
 * 代表一個內部使用者管理員，可利用此物件存取 SSO 內部管理功能
 */
public class SSOMgr extends SSOClient {
	/**
	 * Cached results of enumGroups and enumRoles; null means the next call fetches from the
	 * portal. Successful group add, update and remove clear groupCache; successful role add, update
	 * and remove clear roleCache.
	 */
	private GroupCollection groupCache = null;
	private RoleCollection roleCache = null;

	/**
	 * 建立一個身分管理員物件
	 */
	public SSOMgr(String url) {
		// Only hands the URL to SSOClient. Every method below checks portal and reports
		// Constant.ERROR_NotInitial while it is null, so a call made before the base class has a
		// portal returns early without building a request.
		super( url );
	}
	/**
	 * 新增 AP
	 *
	 * @return error number
	 */
	public int addAP(AP ap) {
		// A null portal short-circuits before any request is built. The return value is error()'s
		// result for Constant.ERROR_NotInitial, the pattern every int-returning method in this
		// class uses.
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDAP, ap);
		if (res.isSuccess()) {
		    // For an add, the portal's result is the new record's id as an Integer. It is written
		    // back into the caller's object so the same object can be passed to later calls
		    // carrying that id. A result of another type throws ClassCastException here.
		    ap.id = (Integer)((SsoCommandResponse)res).getResult();
			return 0;
		}
		else
	    	return error(res.getErrorCode());
	}
	/**
	 * 新增外界使用者
	 *
	 * @return error number
	 */
	public int addAPIUser(APIUser apiuser) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDAPIUSER, apiuser);
		if (res.isSuccess()) {
			// Same id write-back as addAP. A failed add returns the portal's code directly and
			// leaves apiuser.id untouched.
			apiuser.id = (Integer)((SsoCommandResponse)res).getResult();
			return 0;
		}
		else
	    	return res.getErrorCode();
	}
	/**
	 * 新增群組
	 *
	 * @return error number
	 */
	public int addGroup(Group grp) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDGROUP, grp);
		if (res.isSuccess()) {
			grp.id = (Integer)((SsoCommandResponse)res).getResult();
			// Dropping the cache makes the next enumGroups call fetch a list that includes the new
			// group instead of returning the earlier one.
			groupCache = null;
			return 0;
		}
		else
	    	return res.getErrorCode();
	}
	/**
	 * 新增員工或客戶
	 *
	 * @return error number
	 */
	public int addPrincipal(Principal prin) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDPRINCIPAL, prin);
        if (res.isSuccess()) {
			prin.id = (Integer)((SsoCommandResponse)res).getResult();
            return 0;
        }
        else
            return res.getErrorCode();
	}
	/**
	 * 新增功能
	 *
	 * @return error number
	 */
	public int addRight(Right r) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDRIGHT, r);
		if (res.isSuccess()) {
		    r.id = (Integer)((SsoCommandResponse)res).getResult();
			return 0;
		}
		else
	    	return res.getErrorCode();
	}
	/**
	 * 新增角色
	 *
	 * @return error number
	 */
	public int addRole(Role role) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDROLE, role);
		if (res.isSuccess()) {
			role.id = (Integer)((SsoCommandResponse)res).getResult();
			// Same reason as in addGroup: the next enumRoles call refetches and sees the new role.
			roleCache = null;
			return 0;
		}
		else
	    	return res.getErrorCode();
	}
	/**
	 * 員工登入
	 *
	 * @return 是否登入成功
	 */
	public boolean EmpLogin(String sDept,String sUserName,String sPass,String clientIP) {
		if(portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		// Built by hand because four values are sent. The request carries whatever id SSOClient
		// holds at this point, and the array is positional: sDept, sUserName, sPass, clientIP.
		SsoCommandRequest req = new SsoCommandRequest(id, SsoCommand.ACTION_EMPLOGIN);
		Object param[] = { sDept, sUserName, sPass, clientIP };
		req.setParam(param);

		CommandResponse res = portal.execCommand( req );
		if(res.isSuccess()) {
			// The response's code is passed to error() on success too, as addSession does, so
			// error() sees the outcome of every login attempt.
			error(res.getErrorCode());
			// The response carries three values: the logged-in Principal, the new session id that
			// later hand-built requests pass to SsoCommandRequest, and the portal session timeout
			// as an Integer. A null third value would throw NullPointerException on intValue().
			principal = (Principal)((SsoCommandResponse)res).getResult();
			id = (String)((SsoCommandResponse)res).getSecond();
			PortalSessionTimeout = ((Integer)((SsoCommandResponse)res).getThird()).intValue();
			// hasLogin is set before checkStartThread; EmpLogout undoes both on a successful
			// logout.
			hasLogin = true;
			checkStartThread();
			return true;
		} else {
			error(res.getErrorCode());
			return false;
		}
	}
	/**
	 * 登出
	 *
	 * @return error number
	 */
	public int EmpLogout() {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_EMPLOGOUT);
		// hasLogin is cleared and checkStopThread is called only on success, so a failed logout
		// leaves both as they were. id and principal are not reset here.
		if (res.isSuccess()) {
			hasLogin = false;
			checkStopThread();
			return 0;
		}
		else
		return res.getErrorCode();
	}
	/**
	 * 列出所有的外界使用者
	 *
	 * @return 列表集合
	 */
	public APIUserCollection enumAPIUsers() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Like every collection-returning method here, failure yields null rather than an empty
		// collection, and the portal's code goes to error(). Callers must null-check.
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMALLAPIUSER);
		if (res.isSuccess())
			return (APIUserCollection)((SsoCommandResponse)res).getResult();
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出所有的客戶
	 *
	 * @return 列表集合
	 */
	public PrincipalInfoCollection enumALLCustomers() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMALLCUSTOMERS);
		if (res.isSuccess())
			return (PrincipalInfoCollection)((SsoCommandResponse)res).getResult();
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出所有的員工
	 *
	 * @return 列表集合
	 */
	public PrincipalInfoCollection enumALLEmployees() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMALLEMPLOYEES);
		if (res.isSuccess())
			return (PrincipalInfoCollection)((SsoCommandResponse)res).getResult();
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出某 AP 可管理之員工
	 *
	 * @return 列表集合
	 */
	public PrincipalInfoCollection enumAPEmployees(AP aplc) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// aplc is sent as the single parameter, and the portal decides which employees belong in
		// the result.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ENUMAPEMPLOYEES, aplc);
		if (res.isSuccess())
			return (PrincipalInfoCollection)((SsoCommandResponse)res).getResult();
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出所有的 AP
	 *
	 * @return 列表集合
	 */
    public APCollection enumAPs() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMAPS);
		if (res.isSuccess()) {
			return (APCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出所有部門
	 *
	 * @return 列表集合
	 */
    public DeptCollection enumDepts() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMDEPTS);
		if (res.isSuccess()) {
			return (DeptCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出所有的功能
	 *
	 * @return 列表集合
	 */
    public FunctionCollection enumFuncs() {
		if (portal == null)
		{
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMFUNCS);
		if (res.isSuccess())
		{
			return (FunctionCollection)((SsoCommandResponse)res).getResult();
		}
		else
		{
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出功能群組列表
	 *
	 * @return 列表集合
	 */
	public GroupCollection enumGroups() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Fetches only when nothing is cached. On failure groupCache stays null, so this call
		// returns null and the next call tries again.
		if( groupCache==null ) {
			CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMGROUPS);
	        if (res.isSuccess()) {
				groupCache = (GroupCollection)((SsoCommandResponse)res).getResult();
			}
	        else {
				error(res.getErrorCode());
			}
		}
		// Callers receive the cached object itself, so any change a caller makes to the returned
		// collection is seen by every later enumGroups caller until the cache is cleared.
		return groupCache;
	}
	/**
	 * 列出所有的功能權限
	 *
	 * @return 列表集合
	 */
	public RightCollection enumRights() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMRIGHT);
		if (res.isSuccess()) {
			return (RightCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出角色列表
	 *
	 * @return 列表集合
	 */
	public RoleCollection enumRoles() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Same fetch-once rule as enumGroups: a failed fetch leaves roleCache null, this call
		// returns null, and the next call retries.
		if( roleCache==null ) {
			CommandResponse res = callWithoutParameter(SsoCommand.ACTION_ENUMROLES);
			if (res.isSuccess()) {
				roleCache = (RoleCollection)((SsoCommandResponse)res).getResult();
			}
			else {
				error(res.getErrorCode());
			}
		}
		// Every caller gets the same collection object until addRole, updateRole or removeRole clears it.
		return roleCache;
	}
	/**
	 * 列出某外界使用者可管理的 AP
	 *
	 * @return 列表集合
	 */
    public APCollection getResponsibleAPs(APIUser apiuser) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETRESPONSIBLEAPS, apiuser);
		if (res.isSuccess())
		{
			return (APCollection)((SsoCommandResponse)res).getResult();
		}
		else
		{
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出某身分或客戶可使用的 AP
	 *
	 * @return 列表集合
	 */
    public APCollection getAccessibleAPs(PrincipalInfo userPri) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// userPri is passed as a PrincipalInfo, not a full Principal; retrievePrincipal turns the
		// one into the other.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETACCESSIBLEAPS, userPri);
		if (res.isSuccess())
		{
			return (APCollection)((SsoCommandResponse)res).getResult();
		}
		else
		{
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出可用某角色的功能
	 *
	 * @return 列表集合
	 */
	public FunctionCollection getAccessibleFuncs(Role role) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Read straight from the portal on every call; no cache is involved, unlike enumRoles.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETACCESSIBLEFUNCS, role);
		if (res.isSuccess()) {
			return (FunctionCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出可使用某角色的群組
	 *
	 * @return 列表集合
	 */
    public GroupCollection getAccessibleGroups(Role role) {
		if (portal == null) {
            error(Constant.ERROR_NotInitial);
            return null;
        }
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETACCESSIBLEGROUPS, role);
		if (res.isSuccess()) {
			return (GroupCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 列出某客戶群組內可使用的角色
	 *
	 * @return 列表集合
	 */
    public RoleCollection getAccessibleRoles(Group grp) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETACCESSIBLEROLES, grp);
		if (res.isSuccess()) {
			return (RoleCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 取得某AP的外界使用者
	 *
	 * @return 外界使用者
	 */
	public APIUser getAPIUser(AP aplc) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// The result is one APIUser, not a collection, and is null on failure.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETAPIUSER, aplc);
		if (res.isSuccess()) {
			return (APIUser)((SsoCommandResponse)res).getResult();
        }
		else {
			error(res.getErrorCode());
			return null;
        }
	}
	/**
	 * 取得所屬某群組的身分或客戶
	 *
	 * @return 列表集合
	 */
    public PrincipalInfoCollection getGroupPrincipal(Group grp) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// The group is sent as the only parameter under ACTION_ENUMGROUPPRINCIPAL and the
		// PrincipalInfoCollection is returned as is.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ENUMGROUPPRINCIPAL, grp);
		if (res.isSuccess()) {
			return (PrincipalInfoCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 取得所有被指定該角色的身分或客戶
	 *
	 * @return 列表集合
	 */
    public PrincipalInfoCollection getRolePrincipal(Role role) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ENUMROLEPRINCIPAL, role);
		if (res.isSuccess()) {
			return (PrincipalInfoCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 用關鍵字查詢 AP
	 *
	 * @return AP集合
	 */
	public APCollection queryAP(String name,String desc,String genUrl,String mangUrl,String AuthMngURL) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Five search values are more than the callWith helpers used in this class take, so the
		// request is assembled here with the session id, as in EmpLogin. The array is positional,
		// so name, desc, genUrl, mangUrl and AuthMngURL must stay in this order.
		SsoCommandRequest req = new SsoCommandRequest(id, SsoCommand.ACTION_QUERYAP);
		Object param[] = { name, desc, genUrl, mangUrl, AuthMngURL };
		req.setParam(param);

		CommandResponse res = portal.execCommand( req );
		if(res.isSuccess()) {
			return (APCollection)((SsoCommandResponse)res).getResult();
		} else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 用關鍵字查詢使用者
	 *
	 * @return 列表集合
	 */
	public APIUserCollection queryAPIUser(String userName) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// userName is the single search key; no other filter is sent.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYAPIUSER, userName);
		if (res.isSuccess()) {
			return (APIUserCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 用關鍵字查詢員工操作紀錄
	 *
	 * @return 表集合
	 */
    public LogItemCollection queryEmpLog(Timestamp start,Timestamp end,String deptCode,String userName,List logType) {
		if (portal == null){
            error(Constant.ERROR_NotInitial);
            return null;
        }
		// Same hand-built request as queryAP. start, end, deptCode, userName and logType go in as
		// a positional array, and logType is a raw List sent as is.
		SsoCommandRequest req = new SsoCommandRequest(id, SsoCommand.ACTION_QUERYEMPLOG);
		Object param[] = { start, end, deptCode, userName, logType };
		req.setParam(param);

		CommandResponse res = portal.execCommand( req );
		if(res.isSuccess()){
			return (LogItemCollection)((SsoCommandResponse)res).getResult();
		}else{
			error(res.getErrorCode());
			return null;
		}
    }
	/**
	 * 用關鍵字查詢所有客戶操作紀錄
	 *
	 * @return 表集合
	 */
	public LogItemCollection queryCusLog(Timestamp start,Timestamp end,String deptCode,String userName,List logType) {
		if (portal == null){
            error(Constant.ERROR_NotInitial);
			return null;
        }
		// Identical to queryEmpLog except for the action, ACTION_QUERYCUSLOG.
		SsoCommandRequest req = new SsoCommandRequest(id, SsoCommand.ACTION_QUERYCUSLOG);
		Object param[] = { start, end, deptCode, userName, logType };
		req.setParam(param);

		CommandResponse res = portal.execCommand( req );
		if(res.isSuccess()){
			return (LogItemCollection)((SsoCommandResponse)res).getResult();
		}else{
			error(res.getErrorCode());
			return null;
		}
    }
	/**
	 * 用關鍵字查詢功能群組
	 *
	 * @return 列表集合
	 */
    public GroupCollection queryGroup(String content) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYGROUP, content);
		if (res.isSuccess()) {
			return (GroupCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 用關鍵字查詢身分或客戶
	 *
	 * @return 列表集合
	 */
	public PrincipalInfoCollection queryPrincipal(String deptcode,String name) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// deptcode first, then name, as the two positional parameters.
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_QUERYPRINCIPAL, deptcode, name);
		if (res.isSuccess()) {
			return (PrincipalInfoCollection)((SsoCommandResponse)res).getResult();
        }
		else {
			error(res.getErrorCode());
			return null;
        }
    }
	/**
	 * 用關鍵字查詢權限
	 *
	 * @return 列表集合
	 */
    public RightCollection queryRight(String content) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
        }
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYRIGHT, content);
		if (res.isSuccess()) {
			return (RightCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 用關鍵字查詢角色
	 *
	 * @return 列表集合
	 */
	public RoleCollection queryRole(String content) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
        }
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYROLE, content);
		if (res.isSuccess()) {
			return (RoleCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 刪除AP
	 *
	 * @return error number
	 */
    public int removeAP(AP ap) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// Removing an AP touches neither cache; only group and role changes clear them.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REMOVEAP, ap);
		if (res.isSuccess())
			return 0;
		else
			return error(res.getErrorCode());
    }
	/**
	 * 刪除外界使用者
	 *
	 * @return error number
	 */
	public int removeAPIUser(APIUser apiuser) {
		if (portal == null) return error(Constant.ERROR_NotInitial);
		// On failure the code goes through error() and its result is returned.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REMOVEAPIUSER, apiuser);
		if (res.isSuccess())
			return 0;
		else
			return error(res.getErrorCode());
    }
	/**
	 * 刪除群組
	 *
	 * @return error number
	 */
    public int removeGroup(Group grp) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

        CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REMOVEGROUP, grp);
        if (res.isSuccess()) {
			// The cache is cleared only on success, so a failed remove keeps the cached list.
			groupCache = null;
            return 0;
        }
		else
			return error(res.getErrorCode());
    }
	/**
	 * 刪除成員 (員工或客戶)
	 *
	 * @return error number
	 */
    public int removePrincipal(PrincipalInfo p) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// removePrincipal takes a PrincipalInfo, while updatePrincipal takes a full Principal.
		CommandResponse res =  callWithOneParameter(SsoCommand.ACTION_REMOVEPRINCIPAL, p);
		if (res.isSuccess())
			return 0;
		else
			return error(res.getErrorCode());
    }
	/**
	 * 刪除角色權限
	 *
	 * @return error number
	 */
    public int removeRight(Right r) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// Removing a right leaves both roleCache and groupCache as they are.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REMOVERIGHT, r);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 刪除角色
	 *
	 * @return error number
	 */
    public int removeRole(Role role) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REMOVEROLE, role);
        if (res.isSuccess()) {
			roleCache = null;
            return 0;
		}
        else
            return error(res.getErrorCode());
    }
	/**
	 * 刪除帳號
	 *
	 * @return error number
	 */
	public int delAccount(String userid){
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// userid is sent as a plain string, and no local state changes on success.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_DELACCOUNT, userid);
		if (res.isSuccess()) 
            return 0;
        else
            return error(res.getErrorCode());
	}
	/**
	 * 重設帳號狀態
	 *
	 * @return error number
	 */
	public int resetStatus(String userid, String STATUS){
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// userid goes first and STATUS second; the STATUS value is passed through without any
		// check here.
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_RESETSTATUS, userid, STATUS);
		if (res.isSuccess())
		    return 0;
		else
		    return error(res.getErrorCode());
	}
	/**
	 * 是否線上(0)或離線(1)
	 *
	 * @return 0(ON Line)、1(OFF Line)、3(系統故障)
	 */
	public int QuerySTATUS(String IDNO){
		if (portal == null) return error(Constant.ERROR_NotInitial);
		
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYSTATUS1, IDNO);

		if (res.isSuccess()) {
			// The portal's Integer is returned as is, so the meaning of 0 and 1 comes from the
			// portal, not from this code.
			return ((Integer)((SsoCommandResponse)res).getResult()).intValue();
		} else {
			error(res.getErrorCode());
			// Any failed call becomes 3 after its code is given to error(). The not-initialised
			// branch above returns error()'s value instead of 3.
			return 3;
		}
	}
	/**
	 * 搜尋個人
	 *
	 * @return 個人資訊
	 */
	public Principal retrievePrincipal(PrincipalInfo prininfo) {
		if( portal==null ) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Turns a PrincipalInfo into a full Principal, which is the type updatePrincipal takes.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_RETRIEVEPRINCIPAL, prininfo);
		if( res.isSuccess() ) {
			return (Principal)((SsoCommandResponse)res).getResult();
		} else {
			error(res.getErrorCode());
			return null;
		}
	}
	/**
	 * 設定角色可用功能
	 *
	 * @return error number
	 */
    public int setAccessibleFuncs(Role role, FunctionCollection fc) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// The role and the whole FunctionCollection are sent together. Neither cache is cleared,
		// so enumRoles keeps returning its cached list.
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_SETACCESSIBLEFUNCS, role, fc);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 設定角色群組可選定的角色
	 *
	 * @return error number
	 */
    public int setAccessibleRoles(Group grp, RoleCollection roleCol) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// grp goes first, then roleCol. getAccessibleRoles reads back from the portal on each call
		// rather than from a cache.
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_SETACCESSIBLEROLES, grp, roleCol);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 設定外界使用者與AP的整合
	 *
	 * @return error number
	 */
	public int setAPIUser(AP ap, APIUser apiuser) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// ap goes first, then apiuser. getAPIUser(ap) asks the portal for the APIUser of an AP.
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_SETAPIUSER, ap, apiuser);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 更新AP
	 *
	 * @return error number
	 */
    public int updateAP(AP a) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		// Unlike the add methods, an update writes nothing back into the caller's object.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_UPDATEAP, a);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 更新外界使用者
	 *
	 * @return error number
	 */
	public int updateAPIUser(APIUser apiuser) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_UPDATEAPIUSER, apiuser);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 更新群組
	 *
	 * @return error number
	 */
    public int updateGroup(Group g) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_UPDATEGROUP, g);
		if (res.isSuccess()) {
			// Clearing on success makes enumGroups refetch, so callers see the edited group.
			groupCache = null;
			return 0;
		}
        else
            return error(res.getErrorCode());
    }
	/**
	 * 更新成員(身份或客戶)
	 *
	 * @return error number
	 */
    public int updatePrincipal(Principal p) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_UPDATEPRINCIPAL, p);
		if (res.isSuccess()) {
			// principal must be non-null when this line runs; EmpLogin assigns it from its login
			// response. When the edited record has the same id, the portal's returned Principal
			// replaces the stored one so the local copy reflects the update. Edits to other
			// records leave principal unchanged.
			if( p.id==principal.id )
				principal = (Principal)((SsoCommandResponse)res).getResult();
			return 0;
		}
		else
			return error(res.getErrorCode());
    }
	/**
	 * 更新角色權限
	 *
	 * @return error number
	 */
    public int updateRight(Right r) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_UPDATERIGHT, r);
		if (res.isSuccess())
			return 0;
		else
	    	return error(res.getErrorCode());
    }
	/**
	 * 更新角色
	 *
	 * @return error number
	 */
    public int updateRole(Role r) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_UPDATEROLE, r);
		if (res.isSuccess()) {
			// Clearing on success makes the next enumRoles call refetch the edited role.
			roleCache = null;
			return 0;
		}
        else
            return error(res.getErrorCode());
    }
	/**
	 * Sends the whole raw List as one parameter under ACTION_SETSYSSETTING. Returns 0 on success,
	 * or error()'s result for the portal's code.
	 */
	public int setSysSetting(List al){
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_SETSYSSETTING, al);
		if(res.isSuccess())
			return 0;
		else
		    return error(res.getErrorCode());
	}
	/**
	 * 強制客戶或成員下線
	 * @return error number
	 */
	public int removeSession(int accountType, String unitDept, String userName){
	    if (portal == null) return error(Constant.ERROR_NotInitial);
	    
	    // accountType is boxed with new Integer because the parameters travel as objects. unitDept
	    // and userName follow, in that order.
	    CommandResponse res = callWithThreeParameter(SsoCommand.ACTION_REMOVESESSION, new Integer(accountType), unitDept, userName);
	    if(res.isSuccess()) {
	    	return 0;
	    } else {
	    	return error(res.getErrorCode());
	    }
	}
	/**
	 * 登入為成員
	 *
	 * @return 是否登入成功
	 */
	public boolean addSession(Principal p) {
		if(portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDSESSION, p);
		if(res.isSuccess()) {
			// As in EmpLogin, the code goes to error() even on success. Only the session id and
			// the timeout are taken from the response; principal keeps whatever value it had, so
			// updatePrincipal compares against that older value.
			error(res.getErrorCode());
			id = (String)((SsoCommandResponse)res).getSecond();
			PortalSessionTimeout = ((Integer)((SsoCommandResponse)res).getThird()).intValue();
			hasLogin = true;
			// Same login bookkeeping as EmpLogin: hasLogin is set, then checkStartThread is
			// called, and EmpLogout later reverses both.
			checkStartThread();
			return true;
		} else {
			error(res.getErrorCode());
			return false;
		}
	}
	/** 由群組取回該群組具有哪些功能
	 *
	 * @param g Group
	 * @return FunctionCollection
	 */
	public FunctionCollection getFunctionByGroup(Group g) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// The group is the only parameter, and the FunctionCollection comes back uncached.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETFUNCTIONBYGROUP, g);
		if (res.isSuccess()) {
			return (FunctionCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}
	/** 刪除 AdmAD 資料
	 *
	 * @param adID String
	 * @return 是否有資料被刪除
	 */
	public boolean removeAdmAD(String adID) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REMOVEADMAD, adID);
		if (res.isSuccess()) {			
			// The portal returns an Integer, and any value above 0 maps to true: for example 1
			// gives true and 0 gives false. A result of 0 returns false without calling error(),
			// so a false result alone does not tell "nothing removed" apart from a failed call.
			int rtn = ( (Integer) ( (SsoCommandResponse) res).getResult()).intValue();

			if (rtn > 0) {
				return true;
			} else {
				return false;
			}
		}
		else {
			error(res.getErrorCode());
			return false;
		}
	}

	/**
	 * 用關鍵字查詢外部單位認證狀態
	 *
	 * @return ADOnLineCollection 集合
	 */
	public ADOnLineCollection queryAdmADByADADType(String ADADType) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// ADADType is the only filter sent; the match rule is the portal's.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYADMADBYADADTYPE, ADADType);
		if (res.isSuccess()) {
			return (ADOnLineCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}

	/**
	 * 用關鍵字查詢外部單位認證狀態
	 *
	 * @return ADOnLineCollection 集合
	 */
	public ADOnLineCollection queryAdmADByADID(String adId) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Same request shape as queryAdmADByADADType, keyed by adId instead.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYADMADBYADID, adId);
		if (res.isSuccess()) {
			return (ADOnLineCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}

	/**
	 * 用關鍵字查詢外部單位認證狀態
	 *
	 * @return ADOnLineCollection 集合
	 */
	public ADOnLineCollection queryAdmADByADStat(String adStat) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Filters by adStat alone; the result is null on failure.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYADMADBYADSTAT, adStat);
		if (res.isSuccess()) {
			return (ADOnLineCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}

	/**
	 * 用關鍵字查詢外部單位認證狀態
	 *
	 * @return ADOnLineCollection 集合
	 */
	public ADOnLineCollection queryAdmADByADTxDate(String txSDate,String txeDate) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// txSDate and txeDate are sent as strings, start before end. Nothing here parses or checks
		// their format.
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_QUERYADMADBYADADTXDATE, txSDate, txeDate);
		if (res.isSuccess()) {
			return (ADOnLineCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}

	/**
	 * 用關鍵字查詢外部單位認證狀態
	 *
	 * @return ADOnLineCollection 集合
	 */
	public ADOnLineCollection queryAdmADOnLine() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// Sends no parameters; the portal chooses which records to return.
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_QUERYADMADBYADONLINE);
		if (res.isSuccess()) {
			return (ADOnLineCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}


	/**
	 * 新增 AdmAD 申請資料
	 *
	 * @param ad ADOnLine
	 * @return error number
	 */
	public int addAdmAD(ADOnLine ad) {
		if (portal == null) return error(Constant.ERROR_NotInitial);

		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_ADDADMAD, ad);
		if (res.isSuccess()) {
			// Writes the portal-assigned id into ad, like the other add methods.
			ad.id = (Integer)((SsoCommandResponse)res).getResult();
			return 0;
		}
		else
			return error(res.getErrorCode());
	}


	/**
	 * Sends the ADOnLine together with adId and maps the portal's Integer result to a boolean,
	 * where any value above 0 is true. A result of 0 returns false without calling error(), while
	 * a failed call calls error() and also returns false.
	 */
	public boolean updateAdmAD(ADOnLine a,String adId) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_UPDATEADMAD, a,adId);
		if (res.isSuccess()) {
			int rtn = ((Integer)((SsoCommandResponse)res).getResult()).intValue();
			if( rtn > 0 ) return true;
			else return false;
		}
		else {
			error(res.getErrorCode());
			return false;
		}
	}


	/**
	 * Same shape as updateAdmAD, with two strings: adAdstat first and adId second. For example, a
	 * result of 2 returns true and 0 returns false.
	 */
	public boolean updateAdmADADADStat(String adAdstat,String adId) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_UPDATEADMADADADSTAT, adAdstat,adId);
		if (res.isSuccess()) {
			int rtn = ( (Integer) ( (SsoCommandResponse) res).getResult()).intValue();
			if (rtn > 0) {
				return true;
			} else {
				return false;
			}
		}
		else {
			error(res.getErrorCode());
			return false;
		}
	}


	/**
	 * Same as updateAdmAD, sent under ACTION_UPDATEADMADAPPROVE.
	 */
	public boolean updateAdmADApprove(ADOnLine a, String adId) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		CommandResponse res = callWithTwoParameter(SsoCommand.ACTION_UPDATEADMADAPPROVE, a,adId);
		if (res.isSuccess()) {
			int rtn = ( (Integer) ( (SsoCommandResponse) res).getResult()).intValue();
			if (rtn > 0) {
				return true;
			} else {
				return false;
			}
		}
		else {
			error(res.getErrorCode());
			return false;
		}
	}

	/**
	 * 用單位名稱查詢後台使用者的登入 Session
	 *
	 * @return LogonSessionCollection 集合
	 */
	public LogonSessionCollection queryByUnitName(String UNITNAME){
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		// UNITNAME is the only parameter; the result is a LogonSessionCollection, or null on
		// failure.
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_QUERYBYUNITNAME, UNITNAME);
		if (res.isSuccess()) {
			return (LogonSessionCollection)((SsoCommandResponse)res).getResult();
		}
		else {
			error(res.getErrorCode());
			return null;
		}
	}

	/**
	 * 刪除後台 User Session ID
	 *
	 * @return Session ID 回覆訊號
	 */
  public boolean delLogonSession(String data1 , String data2 ,String data3){
    if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		// data1, data2 and data3 are passed in order as the three parameters. The portal's result
		// is cast to Boolean and unwrapped directly, so a result of another type throws
		// ClassCastException.
		CommandResponse res = callWithThreeParameter(SsoCommand.ACTION_DELLOGONSESSION, data1 ,data2, data3);
		if (res.isSuccess()) {
      return ((Boolean)((SsoCommandResponse)res).getResult()).booleanValue();
		}
		else {
			error(res.getErrorCode());
			return false;
		}
  }

  /**
   * Release resources.
   *
   * @throws Throwable
   */
  protected void finalize() throws Throwable {
    super.finalize();
    // Calls checkStopThread when the object is collected, so the checkStartThread call made by
    // EmpLogin or addSession is paired with a stop even if EmpLogout is never called.
    checkStopThread();
  }

}
