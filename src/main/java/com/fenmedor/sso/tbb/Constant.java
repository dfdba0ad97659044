/*
 * Holds the shared integer codes for errors, account types and statuses, roles, log classes and
 * regions, plus two helpers that sort a returned error code. isCnError treats every code from
 * 99300 through 99399 as one group. canLoginErrorcode names the codes under which a login still
 * passes, some of them with a pending step such as changing a password. Callers compare results
 * against these constants, so a new error code must sit in the right hundred-block to be sorted as
 * intended.
 */
package com.fenmedor.sso.tbb;

/**
 * Error codes are laid out in blocks of one hundred: 990xx for system, user and account errors,
 * 991xx for password and misc errors, 992xx for client errors and 993xx for the CN group, which
 * isCnError detects by block alone.
 */
public class Constant {
	/**
	 * SUCCESS and ERROR_SUCCESS share the value 0, so either one compares equal to a success
	 * result.
	 */
	public static final int SUCCESS = 0;		//通用成功代碼
	public static final int ERROR_SUCCESS = 0;	//通用成功代碼
	public static final int ERROR_ERROR = 1;		//通用失敗代碼
	
	/* System error */
	public static final int ERROR_DbError = 99002;
	public static final int ERROR_NotInitial = 99003;
	public static final int ERROR_InitialError = 99004;
	public static final int ERROR_SecurityError = 99005;
	public static final int ERROR_InitialKeyError = 99006;
	public static final int ERROR_NetworkError = 99007;
	
	/* User */
	public static final int ERROR_NotLogin = 99008;
	public static final int ERROR_SessionExpired = 99009;
	public static final int ERROR_CNOperationError = 99010;
	public static final int ERROR_NoPermission = 99011;
	public static final int ERROR_UnKnownActionCode = 99012;
	
	/* Account */
	public static final int ERROR_AccountNotFound = 99080;
	public static final int ERROR_AccountLocked = 99090;
	public static final int ERROR_NeedRePin = 99096;
	public static final int ERROR_AccountExpire = 99097;		//帳號已到期
	public static final int ERROR_PasswordExpire = 99098;	//密碼已到期
	public static final int ERROR_FirstTimeLogin = 99099;	//初次登入，要求更改密碼
	
	/* Password */
	public static final int ERROR_OperationFail = 99100;
	public static final int ERROR_WrongPassword = 99101;
	public static final int ERROR_SameOldPassword = 99102;
	
	/* Misc */
	public static final int ERROR_SomeOneHadLogin = 99103;
	public static final int ERROR_SupervisorRevoke = 99104;
	public static final int ERROR_PasswordFormat = 99105;
	public static final int ERROR_TransPasswordFormat = 99106;
	public static final int ERROR_PasswordFormatTransOK = 99107;
	public static final int ERROR_TransPasswordFormatPassOK = 99108;
	
	/* Client */
	public static final int ERROR_InvalidClientIP = 99201;
	public static final int ERROR_InvalidAuthCode = 99202;
	public static final int ERROR_NoSuchSession = 99203;
	public static final int ERROR_NotEmployee = 99204;
	
	/* CN error */
	public static final int ERROR_SendCnError = 99300;
	
	public static final int ERROR_CN_PasswordError = 99301;
	public static final int ERROR_CN_AccountRevoked = 99302;
	public static final int ERROR_CN_ServiceRevoked = 99303;
	
	public static final int ERROR_CN_Busy = 99304;
	public static final int ERROR_CN_FirstTimeLogin = 99305;
	public static final int ERROR_CN_ChangeUserName = 99306;
	public static final int ERROR_CN_PasswordExpired = 99307;
	public static final int ERROR_CN_TooManyWrongUserName = 99308;
	public static final int ERROR_CN_TooManyWrongPassword = 99309;
	
	public static final int ERROR_CN_ChangeSupervisorLoginPasswordFail = 99310;
	public static final int ERROR_CN_ChangePasswordExpired = 99311;
	public static final int ERROR_CN_NeedSixToSixteenNumber = 99312;
	public static final int ERROR_CN_CanNotHaveSpaceBetweenWord = 99313;
	public static final int ERROR_CN_AccountNotFound = 99314;
	public static final int ERROR_CN_NeedChangeLoginPass=99315;
	public static final int ERROR_CN_NeedChangeTransPass = 99316;
	public static final int ERROR_CN_ChangeSupervisorTransPasswordFail = 99317;
	public static final int ERROR_CN_NotChangeHashPassword = 99318;
	public static final int ERROR_CN_NotStartXCNB = 99319;
	/**
	 * These two lie outside the 993xx block, so isCnError returns false for them: 10/100 and
	 * 20/100 both give 0.
	 */
	public static final int ERROR_CN_LoginPasswordCorrect = 10;
	public static final int ERROR_CN_TransPasswordCorrect = 20;
	public static final int ERROR_CN_ChangSupervisorAllPasswordFail = 99320;
	public static final int ERROR_CN_ChangSupervisorOnlyTransPasswordFail = 99321;
	public static final int ERROR_CN_ChangSupervisorOnlyLoginPasswordFail = 99322;
	public static final int ERROR_CN_ExpireUnChange = 99323;
	public static final int ERROR_CN_MustChangePassword = 99324;

	public static final int ERROR_CN_UserNameError = 99331;
	public static final int ERROR_CN_UserNameShouldStartWithTwoAlphabet = 99332;
	public static final int ERROR_CN_NumberCanNotSameWithPublicData = 99333;
	public static final int ERROR_CN_NumberCanNotDuplicate = 99334;
	public static final int ERROR_CN_CanNotUseThisTransation = 99335;
	public static final int ERROR_CN_PasswordOrTransPasswordUnlock = 99336;
	public static final int ERROR_CN_UserNameUnlock = 99337;
	
	/* Mis error code*/
	public static final int ERROR_LoignSysError = 99338;
	public static final int ERROR_ApClose = 99339;
	
	/*CN問題(補拋)要求*/
	public static final int ERROR_CN_REJECTMB = 99340;//MB與Field於空的不一致
	/**
	 * Its name lacks the CN_ prefix, but 99341 lies in the 993xx block, so isCnError returns true
	 * for it.
	 */
	public static final int ERROR_REJECTSUPPLY = 99341;// SUPPLY無回或N909傳大於1
	
	/*解密子系統Error*/
	public static final int ERROR_Decrypt_NSCSError = 99342;
	public static final int ERROR_Decrypt_NSCSNoKeyError = 99343;
	public static final int ERROR_Decrypt_NSCSKeyStatError = 99344;
	public static final int ERROR_Decrypt_NSCSPwdError = 99345;
	public static final int ERROR_Decrypt_NSCSConnectError = 99346;
	public static final int ERROR_Decrypt_DecryptError = 99347;
	/**
	 * The Mis, decryption and picture-check codes from 99338 to 99348 also fall in the 993xx
	 * block, so isCnError groups them with the CN errors.
	 */
	public static final int ERROR_PIC_CheckError = 99348;
	
	public static final int XCNB_AREA_NOEXIST = -1;
	public static final int XCNB_AREA_TW = 1;
	public static final int XCNB_AREA_HK = 2;
	public static final int XCNB_AREA_TWHK = 3;
	/**
	 * Both update flags equal 1, but they are separate names, so each can be compared or changed
	 * on its own.
	 */
	public static final int PASS_UPDATE_HASH = 1;
	public static final int TRANSPASS_UPDATE_HASH = 1;

	/* XCNB */
	public static final String XCNB_BEGIN_STR = "TBB";
	
	/* Account type */
	public static final int TYPE_SUPERVISOR = 1;
	public static final int TYPE_MEMBER = 2;
	public static final int TYPE_EMPLOYEE = 3;
	public static final int TYPE_APIUSER = 4;
	
	/* Account status */
	public static final int STATUS_NEVERLOGIN = -1;
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETED = 1;
	public static final int STATUS_LOCKED = 2;
	public static final int STATUS_NEEDREPIN = 3;
	
	/* Group */
	public static final int ROLE_MEMBER = 1;
	public static final int ROLE_SUPERVISOR = 2;
	
	/* LOG class */
	public static final int LOGCLASS_ERROR = 0;
	public static final int LOGCLASS_LOGIN = 10;
	public static final int LOGCLASS_LOGOUT = 20;
	public static final int LOGCLASS_ESERV = 30;
	public static final int LOGCLASS_ACC = 40;
	public static final int LOGCLASS_GROUP = 50;
	public static final int LOGCLASS_ROLE = 60;
	public static final int LOGCLASS_AP = 70;
	public static final int LOGCLASS_SYSTEM = 80;	//扮演SYSTEM時
	public static final int LOGCLASS_ADMAD = 90;	//管理AD的動作

	/*Function ID*/
	public static final int FUNCID_MEMCUSLOGIN = 1;
	
	/**
	 * Integer division drops the last two digits: 99305/100 is 993, giving true, while 99201/100
	 * is 992, giving false. Negative codes never match, because -99300/100 is -993.
	 */
	public static boolean isCnError(int errorcode) {
		if ((errorcode/100)==993)	
			return true;
		else 
			return false;
	}
	
	/**
	 * Returns true for success and for the account and CN codes that still let the user in with a
	 * pending step, such as ERROR_FirstTimeLogin or ERROR_CN_NeedChangeTransPass. Every other code
	 * returns false, including ERROR_WrongPassword and ERROR_AccountLocked.
	 */
	public static boolean canLoginErrorcode(int errorcode) {
		if (errorcode == ERROR_SUCCESS || 
			errorcode == ERROR_FirstTimeLogin ||
			errorcode == ERROR_PasswordExpire ||
			errorcode == ERROR_NeedRePin || 
			errorcode == ERROR_CN_FirstTimeLogin ||
			errorcode == ERROR_CN_NeedChangeLoginPass ||
			errorcode == ERROR_CN_NeedChangeTransPass ||
			errorcode == ERROR_CN_PasswordExpired ||
			errorcode == ERROR_CN_ChangeUserName ||
			errorcode == ERROR_CN_MustChangePassword ||
			errorcode == ERROR_CN_NotChangeHashPassword) {
			return true;
		}
		else {
			return false;
		}

	}
	
	/**
	 * The final modifier fixes only the array reference, so any caller can still overwrite its
	 * three elements.
	 */
	public final static String[] message = new String[] {"","",""};
	
	public static final String FUNC_RemoveSession = "FS_SessionDelete";

}
