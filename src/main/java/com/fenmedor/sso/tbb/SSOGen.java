/*
 * Wraps single sign-on operations as portal commands: each public method checks that portal
 * exists, sends an SsoCommand action with positional arguments through portal.execCommand or the
 * callWith…Parameter helpers, and reads the reply. A reply is read by casting it to
 * SsoCommandResponse, or to SsoCommandResponseNew and FailCommandResponseNew, and taking its
 * result, second and third values. CusLogin and ExtCusLogin store the returned principal, session
 * id and timeout, set hasLogin and call checkStartThread; CusLogout clears hasLogin and calls
 * checkStopThread. updateMember reads this.principal and updateExtMember and keepPassword read
 * this.extPrincipal, so the matching login must come before them. Failures are passed to error()
 * or returned as codes, and each method has its own failure value.
 */
package com.fenmedor.sso.tbb;

import com.fenmedor.sso.portal.command.CommandResponse;
import com.fenmedor.sso.portal.command.FailCommandResponseNew;

/**
 * Every operation has the same shape: fail with Constant.ERROR_NotInitial when portal is null,
 * send one action, then unpack the success reply or hand the failure code to error(). Failure
 * values differ from method to method: null, false, 0, the raw error code, or error()'s return
 * value. Callers must check each method's own convention.
 */
public class SSOGen extends SSOClient {

    private RoleCollection roleCache = null;

    /**
     * Only forwards url to SSOClient. Every method below checks portal before it sends anything.
     */
    public SSOGen(String url) {
        super(url);
    }

    /**
     * 企業用戶驗證登入
     *
     * @param dept     分行別
     * @param userName 統一編號統編
     * @param pass     營業單位密碼（非登入密碼）*
     * @param clientIP 前端IP
     * @param Channel  版別
     * @return boolean true:成功 False :失敗
     */
    public boolean CusLogin(String dept, String userName, String pass, String clientIP, String Channel) {
        // No request can be sent without a portal, so the method passes Constant.ERROR_NotInitial
        // to error() and returns false.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            // The request carries the current this.id. On success that id is replaced by the one
            // in the reply, so a later login sends the id from the previous session.
            SsoCommandRequest req = new SsoCommandRequest(this.id, SsoCommand.ACTION_CUSLOGIN);
            // The arguments are positional and must stay in the order dept, userName, pass,
            // clientIP, Channel. The command takes an Object array, so a swapped pair would still
            // compile.
            Object[] param = {dept, userName, pass, clientIP, Channel};
            req.setParam(param);
            CommandResponse res = this.portal.execCommand(req);
            if (res.isSuccess()) {
                // error() is called with the reply's code on success as well as on failure, so the
                // last code passed to error() always comes from this login.
                error(res.getErrorCode());
                // A successful reply is cast to SsoCommandResponse and read as a triple: result is
                // the Principal, second is the new session id, third is the portal session
                // timeout. A reply of any other class throws ClassCastException here.
                this.principal = (Principal) ((SsoCommandResponse) res).getResult();
                this.id = (String) ((SsoCommandResponse) res).getSecond();
                this.PortalSessionTimeout = (Integer) ((SsoCommandResponse) res).getThird();
                // hasLogin is set before checkStartThread is called. CusLogout undoes both in the
                // same order: it clears hasLogin, then calls checkStopThread.
                this.hasLogin = true;
                this.checkStartThread();
                return true;
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }

    /**
     * 企業用戶驗證登入
     *
     * @param dept              分行別
     * @param userName          統一編號統編
     * @param pass              網路單位密碼（非登入密碼）
     * @param EBCDICHashPass    EBCDIC Hash value of password 長度為128
     * @param ASCIIHashPass     ASCII Hash value of password  長度為128
     * @param clientIP          前端IP
     * @param Channel           版別
     * @param CheckPIC          圖形辨識碼檢核註記 1:檢核，2:不檢核(注意:Cando不用，其他使用時需要帶2)
     * @return                  boolean true:成功 False :失敗
     */
    public boolean ExtCusLogin(String dept, String userName, String pass, String EBCDICHashPass, String ASCIIHashPass, String clientIP, String Channel, String CheckPIC ) {
        // Same flow as CusLogin, but it sends eight positional parameters under ACTION_EXTCUSLOGIN
        // and stores the result in extPrincipal, leaving principal untouched.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            SsoCommandRequest req = new SsoCommandRequest(this.id, SsoCommand.ACTION_EXTCUSLOGIN);
            // The order must match the command: the two hash strings sit between pass and
            // clientIP, and CheckPIC comes last.
            Object[] param = {dept, userName, pass,EBCDICHashPass,ASCIIHashPass, clientIP, Channel, CheckPIC};
            req.setParam(param);
            CommandResponse res = this.portal.execCommand(req);
            if (res.isSuccess()) {
                error(res.getErrorCode());
                // Only extPrincipal is replaced. Code that reads this.principal, such as
                // updateMember, still sees whatever CusLogin stored.
                this.extPrincipal = (ExtPrincipal) ((SsoCommandResponse) res).getResult();
                this.id = (String) ((SsoCommandResponse) res).getSecond();
                this.PortalSessionTimeout = (Integer) ((SsoCommandResponse) res).getThird();
                this.hasLogin = true;
                this.checkStartThread();
                return true;
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }
    public int CusLogout() {
        // Returns error()'s value when there is no portal and 0 on success. On failure it returns
        // the raw error code without calling error().
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithoutParameter(SsoCommand.ACTION_CUSLOGOUT);
            if (res.isSuccess()) {
                // The session flag and thread are changed only when the portal reports success. A
                // failed logout leaves hasLogin true and never calls checkStopThread.
                this.hasLogin = false;
                this.checkStopThread();
                return 0;
            } else {
                return res.getErrorCode();
            }
        }
    }

    /**
     * Returns the reply's result as a String. Null comes back both when there is no portal and
     * when the command fails, so the return value alone cannot tell them apart.
     */
    public String getN910Data(String item) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETN910DATA, item);
            if (res.isSuccess()) {
                return (String) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    public boolean checkInHouse() {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            // ACTION_CHECKINHOUSE is sent with an empty string in its one parameter slot. The
            // answer is the success flag alone; no result is read.
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_CHECKINHOUSE, "");
            if (res.isSuccess()) {
                return true;
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }

    /**
     * Same string-lookup shape as getN910Data with a different action. Null means either no portal
     * or a failed command.
     */
    public String getSupervisorData(String item) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETSUPERVISORDATA, item);
            if (res.isSuccess()) {
                return (String) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * Sends IDNO under ACTION_GETCHGYON and casts the reply's result to String. Null covers both
     * failure cases.
     */
    public String getCHGYON(String IDNO) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETCHGYON, IDNO);
            if (res.isSuccess()) {
                return (String) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * Success unboxes the reply's result from Integer, so a null result would throw
     * NullPointerException. A failure passes its code to error() and returns 0. With no portal it
     * returns error()'s own value instead.
     */
    public int ChangeSTATUS(String IDNO, String STATUS) {
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithTwoParameter(SsoCommand.ACTION_CHANGESTATUS, IDNO, STATUS);
            if (res.isSuccess()) {
                return (Integer) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return 0;
            }
        }
    }

    /**
     * Same shape as ChangeSTATUS with one argument. A failed query and a status of 0 both return
     * 0; the failure's code goes only to error().
     */
    public int QuerySTATUS(String IDNO) {
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_QUERYSTATUS, IDNO);
            if (res.isSuccess()) {
                return (Integer) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return 0;
            }
        }
    }

    /**
     * Sends the IP string under ACTION_QUERYPASSIP and returns the String result, or null on
     * either failure.
     */
    public String QueryPASSIP(String IP) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_QUERYPASSIP, IP);
            if (res.isSuccess()) {
                return (String) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * Unlike ChangeSTATUS, a failure returns the error code itself, after also passing it to
     * error(). The caller gets either the portal's integer result or that code, in the same int.
     */
    public int TransMember(String APID, String IDNO) {
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithTwoParameter(SsoCommand.ACTION_TRANSMEMBER, APID, IDNO);
            if (res.isSuccess()) {
                return (Integer) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return res.getErrorCode();
            }
        }
    }

    /**
     * Same return rule as TransMember: the count on success, the portal's error code on failure.
     */
    public int countsupplys(String IDNO) {
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_COUNTSUPPLYS, IDNO);
            if (res.isSuccess()) {
                return (Integer) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return res.getErrorCode();
            }
        }
    }
    /**
     * 列舉出隸屬於某個使用者（supervisor）底下的員工（已簽署授權聲明書且密碼未過期）。
     *
     * @param supervisor 使用者（supervisor）
     * @return PrincipalInfoCollection 隸屬於某個使用者（supervisor）底下的員工）
     */
    public PrincipalInfoCollection enumMembers(PrincipalInfo supervisor) {
        // The supervisor object is sent whole as the single parameter. The reply's result is cast
        // to PrincipalInfoCollection; null means no portal or a failed command.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_ENUMMEMBERS, supervisor);
            if (res.isSuccess()) {
                return (PrincipalInfoCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }
    /**
     * 列舉出隸屬於某個使用者（supervisor）底下的員工（已簽署授權聲明書且密碼未過期）。
     *
     * @param  extPrnSupervisor 使用者管理物件（supervisor)
     * @return ExtPrincipalCollection 隸屬於某個使用者（supervisor）底下的員工）
     */
    
    public ExtPrincipalCollection enumExtMembers(ExtPrincipal extPrnSupervisor) {
        // The ExtPrincipal counterpart of enumMembers: it sends under ACTION_ENUMEXTMEMBERS and
        // expects an ExtPrincipalCollection back.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_ENUMEXTMEMBERS, extPrnSupervisor);
            if (res.isSuccess()) {
                return (ExtPrincipalCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * 以名稱（或者帳號、統編、身符證或其他）查詢是否存在這些員工。
     *
     * @param name 名稱（或者帳號、統編、身符證或其他）
     * @return PrincipalInfoCollection 查詢結果，傳回與所遞送之查詢條件相同的員工清單
     */
    public PrincipalInfoCollection queryMember(String name) {
        // Sends the search text under ACTION_QUERYMEMBER and casts the result to
        // PrincipalInfoCollection. Null on either failure.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_QUERYMEMBER, name);
            if (res.isSuccess()) {
                return (PrincipalInfoCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * 以名稱（或者帳號、統編、身符證或其他）查詢是否存在這些員工。
     *
     * @param name 名稱（或者帳號、統編、身符證或其他）
     * @return ExtPrincipalCollection 查詢結果，傳回與所遞送之查詢條件相同的員工清單
     */
    public ExtPrincipalCollection queryExtMember(String name) {
        // The ExtPrincipal counterpart of queryMember. The result is cast to
        // ExtPrincipalCollection.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_QUERYEXTMEMBER, name);
            if (res.isSuccess()) {
                return (ExtPrincipalCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }
    
    /**
     * Looks up a ParenttrustCollection by unit name. Same null-on-failure rule as the query
     * methods above.
     */
    public ParenttrustCollection getParenttrusts(String unitname) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETPARENTTRUSTS, unitname);
            if (res.isSuccess()) {
                return (ParenttrustCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * Takes an int uid rather than a string key. The result is cast to TrustsupplyCollection, and
     * null comes back on either failure.
     */
    public TrustsupplyCollection getTrustsupplys(int uid) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETTRUSTSUPPLYS, uid);
            if (res.isSuccess()) {
                return (TrustsupplyCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }
    
    
    /**
     * 取得某個員工的詳細書面資料。
     *
     * @param pinfo 員工的基本資料
     * @return Principal 與该员工有关的所有信息，包括联系方式、角色、权限等
     */
    public Principal retrieveMember(PrincipalInfo pinfo) {
        // Sends the PrincipalInfo and returns the full Principal from the reply's result, or null.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_RETRIEVEMEMBER, pinfo);
            if (res.isSuccess()) {
                return (Principal) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }

    /**
     * 取得某個員工的詳細書面資料。
     *
     * @param  extPrn 員工管理物件
     * @return ExtPrincipal 與该员工有关的所有信息，包括联系方式、角色、权限等
     */
    public ExtPrincipal retrieveExtMember(ExtPrincipal extPrn) {
        // Sends the ExtPrincipal and returns the ExtPrincipal built from the reply. The argument
        // itself is not updated here.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_RETRIEVEEXTMEMBER, extPrn);
            if (res.isSuccess()) {
                return (ExtPrincipal) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }
    /**
     * 新增一個使用者。
     *
     * @param prin 要新增的使用者（後續尚可利用增修使用者者。）
     * @return int 結果
     */
    public int addMember(Principal prin) {
        // Success writes three values back into the caller's prin: result becomes the new id,
        // second its Unit, third its RoleCollection. The caller keeps the same object, now filled
        // in, and gets 0. A failure returns the raw code and leaves prin as it was.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_ADDMEMBER, prin);
            if (res.isSuccess()) {
                SsoCommandResponse ssores = (SsoCommandResponse) res;
                prin.setId((Integer) ssores.getResult());
                prin.setUnit((Unit) ssores.getSecond());
                prin.setRoles((RoleCollection) ssores.getThird());
                return 0;
            } else {
                return res.getErrorCode();
            }
        }
    }

    /**
     * 新增一個使用者。
     *
     * @param  extPrn 要新增的使用者（後續尚可利用增修使用者者。）
     * @return int 結果
     */
    public int addExtMember(ExtPrincipal extPrn) {
        // Same write-back as addMember, into the ExtPrincipal passed in. The casts to Integer,
        // Unit and RoleCollection must match what the reply carries.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_ADDEXTMEMBER, extPrn);
            if (res.isSuccess()) {
                SsoCommandResponse ssores = (SsoCommandResponse) res;
                extPrn.setId((Integer) ssores.getResult());
                extPrn.setUnit((Unit) ssores.getSecond());
                extPrn.setRoles((RoleCollection) ssores.getThird());
                return 0;
            } else {
                return res.getErrorCode();
            }
        }
    }
    
    /**
     * 刪除使用者。
     *
     * @param pinfo 要刪除的使用者：如果被遞送的使用者為某些人的監督，這則不可以刪除此使用者。
     * @return int 結果
     */
    public int removeMember(PrincipalInfo pinfo) {
        // Returns 0 on success or the raw error code on failure. error() is not called on this
        // path.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_REMOVEMEMBER, pinfo);
            if (res.isSuccess()) {
                return 0;
            } else {
                return res.getErrorCode();
            }
        }
    }

    /**
     * 刪除使用者。
     *
     * @param  extPrn 要刪除的使用者：如果被遞送的使用者為某些人的監督，這則不可以刪除此使用者。
     * @return int 結果
     */
    public int removeExtMember(ExtPrincipal extPrn) {
        // The ExtPrincipal counterpart of removeMember, with the same 0-or-raw-code result.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_REMOVEEXTMEMBER, extPrn);
            if (res.isSuccess()) {
                return 0;
            } else {
                return res.getErrorCode();
            }
        }
    }

    /**
     * 根據指定使用者（其值為Principal.getId()）的內容。動作後該指定使用者應該不存在重複帳號。該使用者的訪問權限等於指定動作後的登陸使用者的權限。 登陸使用者的權限應該大於指定的使用者的權限。
     *
     * @param prin 更新較使用者資訊。
     * @return int 結果
     */
    public int updateMember(Principal prin) {
        // On success this reads this.principal.id, so this.principal must be non-null by then.
        // CusLogin is the method here that sets it.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_UPDATEMEMBER, prin);
            if (res.isSuccess()) {
                // The cached principal is refreshed only when the updated member is the logged-in
                // one. Example: with principal.id 5, a prin.id of 5 swaps in the returned
                // Principal, while a prin.id of 7 leaves the cache alone and still returns 0.
                if (prin.id == this.principal.id) {
                    this.principal = (Principal) ((SsoCommandResponse) res).getResult();
                }
                return 0;
            } else {
                return res.getErrorCode();
            }
        }
    }

    /**
     * 根據指定使用者（其值為Principal.getId()）的內容。動作後該指定使用者應該不存在重複帳號。該使用者的訪問權限等於指定動作後的登陸使用者的權限。 登陸使用者的權限應該大於指定的使用者的權限。
     *
     * @param  extPrn 更新較使用者資訊。
     * @return int 結果
     */
    public int updateExtMember(ExtPrincipal extPrn) {
        // On success this reads extPrincipal.id, so extPrincipal must already be set, as
        // ExtCusLogin does. Unlike updateMember, it casts success replies to SsoCommandResponseNew
        // and failures to FailCommandResponseNew so it can read a CN error code.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_UPDATEEXTMEMBER, extPrn);
            if (res.isSuccess()) {
                // Same rule as updateMember: the cached extPrincipal is replaced only when the ids
                // of the sent member and the logged-in member match.
                if (extPrn.id == this.extPrincipal.id) {
                    this.extPrincipal = (ExtPrincipal) ((SsoCommandResponseNew) res).getResult();
                }
                // lastCNErrorCode is assigned in both branches. After any call that reaches the
                // portal, it holds this reply's CN code and replaces any earlier value.
                this.lastCNErrorCode=((SsoCommandResponseNew) res).getErrorCNCode(); 
                // System.out.print adds no newline, so successive traces run together on one line.
                // The success branch prints the error code too.
                System.out.print("------SSOGen.java updateExtMember:"+res.getErrorCode());
                return 0;
            } else {
                this.lastCNErrorCode=((FailCommandResponseNew) res).getErrorCNCode(); 
                System.out.print("------SSOGen.java updateExtMember:"+res.getErrorCode());
                return res.getErrorCode();
            }
        }
    }
    //保留現有密碼
    public int keepPassword(ExtPrincipal extPrn) {
        // Follows updateExtMember step for step under ACTION_KEEPPASSWORD, without console output.
        // It refreshes extPrincipal when the ids match and records the CN error code on both
        // outcomes.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_KEEPPASSWORD, extPrn);
            if (res.isSuccess()) {
                if (extPrn.id == this.extPrincipal.id) {
                    this.extPrincipal = (ExtPrincipal) ((SsoCommandResponseNew) res).getResult();
                }
                this.lastCNErrorCode=((SsoCommandResponseNew) res).getErrorCNCode(); 
                return 0;
            } else {
                this.lastCNErrorCode=((FailCommandResponseNew) res).getErrorCNCode(); 
                return res.getErrorCode();
            }
        }
    }
    /**
     * 登陸使用者檢視其指定使用者是否被允許變更交易密碼
     *
     * @param unitName 員工的單位名稱（或分公司名稱）
     * @param userName 員工帳號
     * @param transPass 員工密碼
     * @return boolean 結果
     */
    public boolean checkTransPassword(String unitName, String userName, String transPass) {
        // Success is the only signal. Unlike the four-parameter overload, this one leaves
        // lastCNErrorCode unchanged, so a value read afterwards comes from an earlier call.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithThreeParameter(SsoCommand.ACTION_CHECKTRANSPASSWORD, unitName, userName, transPass);
            if (res.isSuccess()) {
                return true;
            } else {
                this.error(res.getErrorCode());
                return false;
            }
        }
    }
    /**
     * 登陸使用者檢視其指定使用者是否被允許變更交易密碼
     *
     * @param unitName 員工的單位名稱（或分公司名稱）
     * @param userName 員工帳號
     * @param transPass 員工密碼
     * @param hashTransPass ECBIC Hash{密碼 轉小寫+員工帳號 
     * @return boolean 結果
     */
    public boolean checkTransPassword(String unitName, String userName, String transPass,String hashTransPass) {
        // Sends the hash as a fourth positional parameter under the same action as the
        // three-parameter form. It expects the New and Fail-New reply classes so that the CN code
        // can be read.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithFourParameter(SsoCommand.ACTION_CHECKTRANSPASSWORD, unitName, userName, transPass,hashTransPass);
            if (res.isSuccess()) {
                this.lastCNErrorCode=((SsoCommandResponseNew) res).getErrorCNCode(); 
                return true;
            } else {
                // error() runs before the cast. If the failure reply is not a
                // FailCommandResponseNew, the cast throws after error() has already been called.
                this.error(res.getErrorCode());
                this.lastCNErrorCode=((FailCommandResponseNew) res).getErrorCNCode(); 
                return false;
            }
        }
    }
     /**
     * 登陸使用者檢視其指定使用者是否被允許變更交易密碼
     *新版以SSO密碼為主/因原密碼可能有A000問題，不能搭配交易密碼區分大小寫(密碼要統編加使用者帳號)
     * @param unitName 員工的單位名稱（或分公司名稱）
     * @param userName 員工帳號
     * @param transPass 員工交易密碼密碼
     * @param hashTransPass ECBIC Hash{密碼 轉大寫+員工帳號 
     * @return boolean 結果
     */
    public boolean checkTransPassword2(String unitName, String userName, String transPass,String hashTransPass) {
        // Matches the four-parameter checkTransPassword except for the action constant,
        // ACTION_CHECKTRANSPASSWORD2. It sets lastCNErrorCode and calls error() the same way.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithFourParameter(SsoCommand.ACTION_CHECKTRANSPASSWORD2, unitName, userName, transPass,hashTransPass);
            if (res.isSuccess()) {
                this.lastCNErrorCode=((SsoCommandResponseNew) res).getErrorCNCode(); 
                return true;
            } else {
                this.error(res.getErrorCode());
                this.lastCNErrorCode=((FailCommandResponseNew) res).getErrorCNCode(); 
                return false;
            }
        }
    }
        /**
     * 負責人簽署授權書
     *
     * @param unitName 單位名稱
     * @return boolean true為已簽署false為未簽署
     */
    public boolean existSupervisor(String unitName) {
        // Returns true only when the command succeeds; no result value is read. Every failure
        // returns false after error().
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_EXISTSUPERVISOR, unitName);
            if (res.isSuccess()) {
                return true;
            } else {
                this.error(res.getErrorCode());
                return false;
            }
        }
    }

    /**
     * 變更登入帳號。
     *
     * @param unitName 其監督的單位名稱。
     * @param oldUserName 傳入員工帳號應該不存在
     * @param newUserName 員工新帳號應該屬於該監督的廟域
     * @return int 結果
     */
    public int changeUsername(String unitName, String oldUserName, String newUserName) {
        // A failure returns whatever error() returns for the code, so the int the caller sees
        // comes from error() rather than directly from the reply.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithThreeParameter(SsoCommand.ACTION_CHANGEUSERNAME, unitName, oldUserName, newUserName);
            if (res.isSuccess()) {
                return 0;
            } else {
                return this.error(res.getErrorCode());
            }
        }
    }
    /**
     * 檢查登入狀態。
     * 
     * @param unitName 其監督的單位名稱。
     * @param account  員工帳號
     * @return Int 狀態碼
     */
    public int CheckUserLoginStatus(String unitName, String account) {
        // Sent under ACTION_QUERYLOGONSESSION. The status is unboxed from the result, and a
        // failure returns 0 after error().
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithTwoParameter(SsoCommand.ACTION_QUERYLOGONSESSION, unitName, account);
            if (res.isSuccess()) {
                return (Integer) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return 0;
            }
        }
    }

    /**
     * 檢查AP權限
     * 
     * @param unitname 員工的單位名稱（或分公司名稱）
     * @param account  員工帳號
     * @param apCode   Ap代號
     * @return boolean 是否有權限
     */
    public boolean queryUserAp(String unitname, String account, String apCode) {
        // The result is unboxed from Boolean, so a null result would throw NullPointerException. A
        // failure returns false, the same value as a denied permission.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithThreeParameter(SsoCommand.ACTION_QUERYUSERAPCODE, unitname, account, apCode);
            if (res.isSuccess()) {
                return (Boolean) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }
    /**
     * 檢查AP狀態
     * 
     * @param apCode Ap代號
     * @return boolean 是否關閉
     */
    public boolean queryApClose(String apCode) {
        // false is returned for an open AP and also for no portal or a failed call. The result is
        // unboxed from Boolean.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_QUERYAPCLOSE, apCode);
            if (res.isSuccess()) {
                return (Boolean) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }
    /**
     * 取得加密金鑰
     * 
     * @return String 
     */
    public String getPublicKey() {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            // The command takes no input, so an empty string fills its one parameter slot.
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETPUBLICKEY, "");
            if (res.isSuccess()) {
                String strPubKey = (String) ((SsoCommandResponse) res).getResult();
                // The key string is printed to standard output before it is returned.
                System.out.print("------SSOGen.java getPublicKey flag ="+strPubKey);
                return strPubKey;
            } else {
                System.out.print("------getPublicKey SSOGen.java error ");
                error(res.getErrorCode());
                return null;
            }
        }
    }
        /**
     * 解密
     * 
     * @param data  加密資料
     * @return String 
     */
    public String getDecryptedData(String data) {
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            // Success prints only a fixed marker, not the decrypted value, and the decrypted
            // string is returned unchanged.
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETDECRYPTEDDATA, data);
            if (res.isSuccess()) {
                String decrypteddata = (String) ((SsoCommandResponse) res).getResult();
                System.out.print("------SSOGen.java getDecryptedData success");
                return decrypteddata;
            } else {
                System.out.print("------getDecryptedData SSOGen.java error ");
                error(res.getErrorCode());
                return null;
            }
        }
    }
    
    /**
     * 刪除帳號
     * 
     * @param userid
     * @return int 結果
     */
    public int delAccount(String userid) {
        // Uses ACTION_DELACCOUNT1. Returns 0 on success, or error()'s value for the failure code.
        if (this.portal == null) {
            return this.error(Constant.ERROR_NotInitial);
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_DELACCOUNT1, userid);
            if (res.isSuccess()) {
                return 0;
            } else {
                return this.error(res.getErrorCode());
            }
        }
    }

    /**
     * 查詢CRM資料
     * 
     * @param CUSID
     * @return CRMDataCollection
     */
    public CRMDataCollection queryCRMData(String CUSID) {
        // Sends CUSID under ACTION_QUERYCRMDATA and casts the result to CRMDataCollection,
        // returning null on either failure.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_QUERYCRMDATA, CUSID);
            if (res.isSuccess()) {
                return (CRMDataCollection) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }
    
    /**
     * 更新未登入紀錄
     * 
     * @param CRMID
     * @return boolean
     */
    public boolean updateReadCount(int CRMID) {
        // The portal result is an int, and any value above 0 maps to true. Example: 1 gives true,
        // while 0 or -1 give false, as does a failed call.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_UPDATEREADCOUNT, CRMID);
            if (res.isSuccess()) {
                int rtn=(Integer) ((SsoCommandResponse) res).getResult();
                if(rtn>0)
                    return true;
                else 
                    return false;
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }
    
    /**
     * 更新是否參加線上簽署
     * 
     * @param CRMID
     * @return boolean
     */
    public boolean updateJoinFlag(int CRMID) {
        // Same count-to-boolean rule as updateReadCount, sent under ACTION_UPDATEJOINFLAG.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_UPDATEJOINFLAG, CRMID);
            if (res.isSuccess()) {
                int rtn=(Integer) ((SsoCommandResponse) res).getResult();
                if(rtn>0)
                    return true;
                else 
                    return false;
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }
    
    /**
     * 更新不再提醒
     * 
     * @param CRMID
     * @return boolean
     */
    public boolean updateNoRemind(int CRMID) {
        // Same count-to-boolean rule as updateReadCount, sent under ACTION_UPDATENOREMIND.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_UPDATENOREMIND, CRMID);
            if (res.isSuccess()) {
                int rtn=(Integer) ((SsoCommandResponse) res).getResult();
                if(rtn>0)
                    return true;
                else 
                    return false;
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }

    /**
     * 更新圖形辨識碼狀態
     * 
     * @param UNIT_NAME
     * @param PICSTATUS
     * @return boolean
     */
    public boolean updateCheckPic(String UNIT_NAME, String PICSTATUS) {
        // Sends two parameters, unit name then status, in that order. The count-to-boolean rule
        // matches updateReadCount, and each success-branch outcome is also printed.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return false;
        } else {
            CommandResponse res = this.callWithTwoParameter(SsoCommand.ACTION_UPDATECHECKPIC, UNIT_NAME, PICSTATUS);
            if (res.isSuccess()) {
                int rtn=(Integer) ((SsoCommandResponse) res).getResult();
                if(rtn>0){
                    System.out.print("------SSOGen.java updateCheckPic =true");
                    return true;
                }
                else{
                    System.out.print("------SSOGen.java updateCheckPic =false");
                    return false;
                }    
            } else {
                error(res.getErrorCode());
                return false;
            }
        }
    }
    
    /**
     * 查詢圖形辨識碼狀態
     * 
     * @param IDNO 統編
     * @return String
     */
    public String getCheckPic(String IDNO) {
        // Sends IDNO under ACTION_GETCHECKPIC and returns the String result, or null on either
        // failure.
        if (this.portal == null) {
            this.error(Constant.ERROR_NotInitial);
            return null;
        } else {
            CommandResponse res = this.callWithOneParameter(SsoCommand.ACTION_GETCHECKPIC, IDNO);
            if (res.isSuccess()) {
                return (String) ((SsoCommandResponse) res).getResult();
            } else {
                error(res.getErrorCode());
                return null;
            }
        }
    }
    
    /**
     * Runs only if the garbage collector finalizes this object, at an unspecified time or not at
     * all. CusLogout is the path that reaches checkStopThread at a known time. super.finalize runs
     * first; if it throws, checkStopThread is skipped.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.checkStopThread();
    }
}
