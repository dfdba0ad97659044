package com.fenmedor.sso.tbb;

import com.fenmedor.jce.provider.FenmedorProvider;
import com.fenmedor.sso.portal.PortalFacade;
import com.fenmedor.sso.portal.command.CommandResponse;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.Security;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * SSOClient helps developers to access SSO server APs and get corresponding results.
 * A basic procedure is here.
 * 	<ol>
 * 		<li>Developer sets a SSOClient as a session attribute, so it receives bind and
 * unbind event notices.
 * 		<li>Developer calls init on the SSOClient and then calls checkLogon with the
 * auth code.
 * 		<li>After a successful logon and a bind event notice, the SSOClient starts a thread
 *		that refreshes the portal session periodically. When the session attribute is
 *		removed, the SSOClient gets a valueUnbound notice and stops the thread.
 * 	</ol>
 */
public class SSOClient implements HttpSessionBindingListener{

	/**
	 * The thread to keep a client session alive.
	 * A SessionChecker corresponds to a HTTP session. It periodically refreshes the
	 * session at the portal until the session expires or the SSOClient is freed.
	 */
	protected class SessionChecker extends Thread {
		private long checkPeriod;
		private SSOClient client;
		private int sessionPeriod;
		private String deptunit;
		private String account;
		
		/**
		 * Create a session checker bound to the SSOClient.
		 * The check period is 8/10 of the session period, to allow for transmission time.
		 * 	@param client  the invoker of SSOClient
		 *  @param sessionperiod  session period got from server, in seconds
		 */
		public SessionChecker(SSOClient client, int sessionperiod) {
			this.client = client;
			this.sessionPeriod = sessionperiod;
			this.checkPeriod = sessionperiod*8/10*1000;
			Principal p = client.getPrincipal();		
			ExtPrincipal extP = client.getExtPrincipal();
			if(p != null) {
				//get unit name or department code
				account=p.account;
				
				if(p.type == Constant.TYPE_EMPLOYEE) {
					if(p.dept != null)
					deptunit=p.dept.code;
				}
				else if(p.type == Constant.TYPE_MEMBER) {
					if(p.dept != null)
					deptunit=p.dept.code;
				}
				else if(p.type == Constant.TYPE_SUPERVISOR) {
					if(p.unit != null)
					deptunit=p.unit.name;
				}
			}
			if(extP != null) {
				//get unit name or department code
				account=extP.account;
				
				if(extP.type == Constant.TYPE_EMPLOYEE) {
					if(extP.dept != null)
					deptunit=extP.dept.code;
				}
				else if(extP.type == Constant.TYPE_MEMBER) {
					if(extP.dept != null)
					deptunit=extP.dept.code;
				}
				else if(extP.type == Constant.TYPE_SUPERVISOR) {
					if(extP.unit != null)
					deptunit=extP.unit.name;
				}
			}
			System.out.println(""+new Date()+" Create SessionChecker: "
					+"mainthread:"+Thread.currentThread()
					+", threadid="+this
					+", "+deptunit+", "+account);
		}
		
		public void run() {
			while(true) {
				try {
					sleep(checkPeriod);
					if (refreshSession()) {
						// success					
						System.out.println(""+new Date()+" Check sesssion: "
								+"threadid="+Thread.currentThread()
								+", "+deptunit+", "+account);
					}
					else {
						
						// fail
						if (client.getLastError() == Constant.ERROR_SessionExpired) {
							// session is expired, stop thread automatically
							client.isAlive = false;	
							System.out.println(""+new Date()+" Session expired. "
									+"threadid="+Thread.currentThread()
									+", Destroy SessionChecker.");
							break;
						}
						System.out.println(""+new Date()+" Check session error. "
								+"threadid="+Thread.currentThread()
								+", Error code: "+client.getLastError());						
					}					
				} catch (InterruptedException ie) {					
					if (!client.isAlive) {
						// free() method is called, stop thread.
						System.out.println(""+new Date()+" Destroy SessionChecker: "
								+"threadid="+Thread.currentThread()
								+", "+deptunit+", "+account);
						break;
					}					
				}					
			}
		}
	}
	
	protected String id = null;
	protected boolean isAlive = true;
	protected boolean hasSetBound = false;
	protected boolean hasLogin = false;
	protected KeyStore keystore = null;
	protected int lastErrorCode = 0;
	protected String lastCNErrorCode = "";
	protected PortalFacade portal = null;
	protected String apiUser;
	protected String apiUserPass;
	protected String apName;
	protected int PortalSessionTimeout = 0;
	protected Principal principal = null;
	protected ExtPrincipal extPrincipal = null;
	protected SessionChecker sessionChecker = null;	
	protected String url = null;
	
	protected SSOClient(String url) {
		this.url=url;
	}
	
	// helper methods for calling portal commands
	
	protected CommandResponse callWithOneParameter(int action, Object p) {
		SsoCommandRequest req = new SsoCommandRequest(id, action);
		Object param[] = { p };
		req.setParam(param);
		return portal.execCommand(req);
	}
	
	protected CommandResponse callWithoutParameter(int action) {
		SsoCommandRequest req = new SsoCommandRequest(id, action);
		Object param[] = { };
		req.setParam(param);
		return portal.execCommand(req);
	}
	
	protected CommandResponse callWithThreeParameter(int action, Object p1, Object p2, Object p3) {
		SsoCommandRequest req = new SsoCommandRequest(id, action);
		Object param[] = { p1, p2, p3 };
		req.setParam(param);
		return portal.execCommand(req);
	}
	
	protected CommandResponse callWithTwoParameter(int action, Object p1, Object p2) {
		SsoCommandRequest req = new SsoCommandRequest(id, action);
		Object param[] = { p1, p2 };
		req.setParam(param);
		return portal.execCommand(req);
	}
	
	protected CommandResponse callWithFourParameter(int action, Object p1, Object p2, Object p3, Object p4) {
		SsoCommandRequest req = new SsoCommandRequest(id, action);
		Object param[] = { p1, p2, p3 ,p4 };
		req.setParam(param);
		return portal.execCommand(req);
	}

	
	/**
	 * check whether auth code is valid or not
	 * @param authCode authentication code, encrypted with the APIUser's key
	 * @param ip client address, only logged
	 * @return true when login is successfull.	
	 */
	public boolean checkLogon(String authCode, String ip) {
		System.out.println("---- Strat SSOClient.java checkLogon ip="+ip);
		
		//检查portal
		if(portal==null){
			error(Constant.ERROR_NotInitial);
			return false;
		}//portal
		
		//检查authCode
		try{
			//解密authCode
			Key key = keystore.getKey(apiUser,null);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);		
			ByteArrayOutputStream bout = new ByteArrayOutputStream();	
			bout.write(cipher.doFinal(Base64.decodeBase64(authCode.getBytes())));	
			// parsing validates the decrypted auth data
			new AuthDataJSON(bout.toByteArray());
		}catch(Exception e){
			System.out.println("apiUser is "+apiUser);

			System.out.println("---- Strat SSOClient.java error(Constant.ERROR_InvalidAuthCode); ");
			error(Constant.ERROR_InvalidAuthCode);
  		return false;
    }//try
    
    CommandResponse res = callWithOneParameter(SsoCommand.ACTION_CHECKLOGIN,authCode);
    boolean isSuccessFlag=res.isSuccess();
    int reserr=res.getErrorCode();
  	System.out.println("---- Strat SSOClient.java res.isSuccess() isSuccessFlag = "+isSuccessFlag+", reserr="+reserr);
    if(reserr==0){
    	System.out.println("---- Strat SSOClient.java res.isSuccess() ");
    	principal = (Principal)((SsoCommandResponse)res).getResult();
    	System.out.println("---- Strat SSOClient.java res.isSuccess() id ="+id);
    	id = (String)((SsoCommandResponse)res).getSecond();
	  	PortalSessionTimeout = ((Integer)((SsoCommandResponse)res).getThird()).intValue();
	    hasLogin = true;
	    checkStartThread();  	  
    	System.out.println("---- Strat SSOClient.java End");
	    return true;
    }
    else{
    	error(res.getErrorCode());	
    	System.out.println("---- Strat SSOClient.java error(res.getErrorCode()); ");
    	return false;
    }
  }
	
	/**
	 * External user check logon
	 * @param authCode authentication code, encrypted with the APIUser's key
	 * @param ip client address, unused
	 * @return true when login is successfull.
	 */
	public boolean ExtCheckLogon(String authCode, String ip){
		System.out.println("---SSOClient.java ExtCheckLogon ");
		//检查portal
		if(portal==null){
			error(Constant.ERROR_NotInitial);
			return false;
		}//portal
		//检查authCode
		try{
			//解密authCode
			Key key = keystore.getKey(apiUser,null);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			bout.write(cipher.doFinal(Base64.decodeBase64(authCode.getBytes())));
			// parsing validates the decrypted auth data
			new AuthDataJSON(bout.toByteArray());
		}catch(Exception e){
			error(Constant.ERROR_InvalidAuthCode);
  		return false;
		}//try
		System.out.println("---SSOClient.java callWithOneParameter ");
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_EXTCHECKLOGIN,authCode);
    if (res.isSuccess()) {
    	extPrincipal = (ExtPrincipal)((SsoCommandResponse)res).getResult();
    	id = (String)((SsoCommandResponse)res).getSecond();
	  	PortalSessionTimeout = ((Integer)((SsoCommandResponse)res).getThird()).intValue();
	    hasLogin = true;
	    checkStartThread();
  		return true;
    }
    else{
    	error(res.getErrorCode());
    	return false;
    }
	}//ExtCheckLogon
	
	
	/**
	 * set last error code and return.
	 * @param errorcode
	 * @return same as errorcode
	 */
	protected int error(int errorcode) {
		lastErrorCode = errorcode;
		return lastErrorCode;
	}
	
	/**
	 * release SSOClient and stop its session checker thread.
	 */
	public void free() {
		this.isAlive = false;
		if (sessionChecker != null) {
			this.sessionChecker.interrupt();
			sessionChecker= null;
		}
	} 
	
	/**
	 * check thread start command.
	 */
	protected void checkStartThread() {
		if (isAlive && hasLogin && hasSetBound) {
			if (sessionChecker == null) {
				sessionChecker = new SessionChecker(this, PortalSessionTimeout);
				sessionChecker.start();
			}
		}
	}
	
	/**
	 * check thread stop command
	 */
	protected void checkStopThread() {
		if(portal!=null){
			this.free();
		}
 	}
	
	/**
	 * Get AP's auth code
	 * @param ap The AP object
	 * @return Encypted auth code
	 */
	public String getAuthCode(AP ap) {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_GETAUTHCODE, ap);
		if (res.isSuccess()) {
			return (String)((SsoCommandResponse)res).getResult();
		}
		error(res.getErrorCode());
		return null;
	}
	
	
	/**
	 * get last error code
	 * @return last error code
	 */
	public int getLastError() {
		return lastErrorCode;
	}
	
	
	/**
	 * get last error CN code
	 * @return last error CN code
	 */
	public String getLastCNError() {
		return lastCNErrorCode;
	}
	
	
	/**
	 * get principal of the logged on user.
	 * @return the principal, or will return null when failed.
	 */
	public Principal getPrincipal() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		return principal;
	}
	
	/**
	 * 返回当前的扩展登入信息
	 * @return the external principal, or null when failed.
	 */
	public ExtPrincipal getExtPrincipal() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		return extPrincipal;
	}
	
	/**
	 * 返回服务器端的设置
	 * @return settings map, or null when failed.
	 */
	public Map getSysSetting2() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_GETSYSSETTING2);
		if (res.isSuccess()) {
			return (Map)((SsoCommandResponse)res).getResult();
		}
		error(res.getErrorCode());
		return null;
	}
	
	/**
	 * get server side settings
	 * @return settings map, or null when failed.
	 */
	public Map getSysSetting() {
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return null;
		}
		CommandResponse res = callWithoutParameter(SsoCommand.ACTION_GETSYSSETTING);
		if (res.isSuccess()) {
			return (Map)((SsoCommandResponse)res).getResult();
		}
		error(res.getErrorCode());
		return null;
	}
	
	/**
	 * same as init.
	 * @param apiuser APIUser account
	 * @param pass APIUser's password
	 * @param apname application name
	 * @return status code, 0 for success, otherwise failed
	 */
	public int init2(String apiuser, String pass, String apname) {
		return init(apiuser, pass, apname);
	}
	
	/**
	 * initialize object
	 * @param apiuser APIUser account
	 * @param pass APIUser's password
	 * @param apname application name
	 * @return status code, 0 for success, otherwise for failed
	 */
	public int init(String apiuser, String pass, String apname) {
		System.out.println("---- Strat SSOClient.java init ");
		try	{
			if (Security.getProvider("FS") == null) {
				Security.addProvider(new FenmedorProvider());			
			}			
			// init keystore with fenmedor algorithm
			keystore = KeyStore.getInstance("Fenmedor", "FS");
			keystore.load(null, null);	
			
			//new a PortalFacade with the APIUser's key
			portal = new PortalFacade(apiuser,apname,url,keystore.
					getKey(apiuser, DigestUtils.shaHex(pass).toUpperCase().toCharArray()));				
		}catch(GeneralSecurityException e)	{
			e.printStackTrace();
			System.out.println("init apiuser is "+apiuser);
			System.out.println("init apname is "+apname);
			return error(Constant.ERROR_SecurityError);
		}catch(Exception e){
			e.printStackTrace();
			return error(Constant.ERROR_InitialError);
    }//try

		//调用PortalFacade的APIUserLogin()
		SsoCommandRequest req = new SsoCommandRequest(id,SsoCommand.ACTION_APIUSERINIT);
		Object param[] = { apiuser, pass ,apname};
		req.setParam(param);
		CommandResponse res = portal.APIUserLogin(req);		
		if (res.isSuccess()) {
			apiUser = apiuser;
			apiUserPass = DigestUtils.shaHex(pass).toUpperCase();
			apName = apname;
			return 0;
		}
		else {
			portal = null;
			return error(res.getErrorCode());
		}
	}
	
	/**
	 * force refresh the session.
	 * this method will auto called by session checker thread.
 	 * @return true for success and false for failed.
	 */
	public boolean refreshSession() { 
		if (portal == null) {
			error(Constant.ERROR_NotInitial);
			return false;
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_REFRESHSESSION, new Object[] {apiUser, apName});
    if (res.isSuccess()) {
    	return true;
    }
    error(res.getErrorCode());
    return false;
	}
	
	/**
	 * set log message to portal
	 * @param logMsg log message
	 * @return status code, 0 - succeeded
	 */
	public int setLogMessage(String logMsg) {
		if (portal == null) {
			return error(Constant.ERROR_NotInitial);
		}
		CommandResponse res = callWithOneParameter(SsoCommand.ACTION_SETLOGMESSAGE, logMsg);
    if (res.isSuccess()) {
      return 0;
    }
    return error(res.getErrorCode());
	}
	
	
	/**
	 * bind event process. When the instance of SSOClient is set to a session
	 * attribute, the session checker is started if the auth code was already checked.
	 * @param event HttpSessionBindingEvent
	 */
	public void valueBound(HttpSessionBindingEvent event) {
		StringBuffer msg = new StringBuffer(new Date().toString());

		msg.append("listener got valueBound event notice, threadid=");
		msg.append(Thread.currentThread());
		msg.append(", ");
		if(portal!=null&&principal!=null){
			if(principal.getType()==Constant.TYPE_EMPLOYEE){
				msg.append("Employee, ");
				msg.append(principal.getDept().getCode());
			}
			else if(principal.getType()==Constant.TYPE_MEMBER){
				msg.append("Member, ");
				msg.append(principal.getUnit().getName());
			}
			else if(principal.getType()==Constant.TYPE_SUPERVISOR){
				msg.append("Supervisor, ");
				msg.append(principal.getUnit().getName());
			}
			msg.append(", ");
			msg.append(principal.getName());
		}
		if(portal!=null&&extPrincipal!=null){
			if(extPrincipal.getType()==Constant.TYPE_EMPLOYEE){
				msg.append("Employee, ");
				msg.append(extPrincipal.getDept().getCode());
			}
			else if(extPrincipal.getType()==Constant.TYPE_MEMBER){
				msg.append("Member, ");
				msg.append(extPrincipal.getUnit().getName());
			}
			else if(extPrincipal.getType()==Constant.TYPE_SUPERVISOR){
				msg.append("Supervisor, ");
				msg.append(extPrincipal.getUnit().getName());
			}
			msg.append(", ");
			msg.append(extPrincipal.getName());
		}
		System.out.println(msg);		
		hasSetBound = true;
 		checkStartThread();
	}

	
	/**
	 * unbind event process
	 * @param event HttpSessionBindingEvent
	 */
	public void valueUnbound(HttpSessionBindingEvent event) {
		StringBuffer msg = new StringBuffer(new Date().toString());
		msg.append("listener got valueUnbound event notice, threadid=");
		msg.append(Thread.currentThread());
		msg.append(", ");
		if(portal!=null&&principal!=null){
			if(principal.getType()==Constant.TYPE_EMPLOYEE){
				msg.append("Employee, ");
				msg.append(principal.getDept().getCode());
			}
			else if(principal.getType()==Constant.TYPE_MEMBER){
				msg.append("Member, ");
				msg.append(principal.getUnit().getName());
			}
			else if(principal.getType()==Constant.TYPE_SUPERVISOR){
				msg.append("Supervisor, ");
				msg.append(principal.getUnit().getName());
			}
			msg.append(", ");
			msg.append(principal.getName());
		}
		if(portal!=null&&extPrincipal!=null){
			if(extPrincipal.getType()==Constant.TYPE_EMPLOYEE){
				msg.append("Employee, ");
				msg.append(extPrincipal.getDept().getCode());
			}
			else if(extPrincipal.getType()==Constant.TYPE_MEMBER){
				msg.append("Member, ");
				msg.append(extPrincipal.getUnit().getName());
			}
			else if(extPrincipal.getType()==Constant.TYPE_SUPERVISOR){
				msg.append("Supervisor, ");
				msg.append(extPrincipal.getUnit().getName());
			}
			msg.append(", ");
			msg.append(extPrincipal.getName());
		}
		System.out.println(msg);
		checkStopThread();
		hasSetBound = false;
	}

	
}
