/*
 * Stand-in for the SSO portal, a sign-in service that no machine here has. It answers the client's
 * commands in-process and contacts nothing: sessions are LOGONSESSION rows kept through
 * LogonSessionSql, AdmAD records go through ADOnLineSql, auth codes are AuthDataJSON encrypted
 * with the API user's key, and every other command gets a plain reply of the kind its caller
 * reads. The session timeout it hands out is the system property portal.sessionTimeout, in
 * seconds (1800 when unset).
 */
package com.fenmedor.sso.portal;

import com.fenmedor.sso.portal.command.CommandRequest;
import com.fenmedor.sso.portal.command.CommandResponse;
import com.fenmedor.sso.portal.command.FailCommandResponseNew;
import com.fenmedor.sso.tbb.*;

import java.lang.reflect.Field;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class PortalFacade {

	private static KeyPair rsaKeys = null;
	private static Map settings = new HashMap();
	private static int lastId = 0;

	private String apiUser;
	private String apName;
	private String url;
	private Key key;

	public PortalFacade(String apiUser, String apName, String url, Key key) {
		this.apiUser = apiUser;
		this.apName = apName;
		this.url = url;
		this.key = key;
	}

	public CommandResponse APIUserLogin(CommandRequest req) {
		if (key == null)
			return fail(99006);
		return new SsoCommandResponse(null);
	}

	public CommandResponse execCommand(CommandRequest req) {
		int action = req.getAction();
		Object[] p = param(req);
		try {
			LogonSession s = null;
			if (action != 1002 && action != 1062 && action != 1074 && action != 1003 && action != 1075) {
				if (req.getId() == null)
					return fail(99008);
				s = LogonSessionSql.query(req.getId());
				if (s == null)
					return fail(99009);
			}
			switch (action) {
			// sessions
			case 1002:
				return login(3, p[0], p[1], p[3], null, null, new Principal());
			case 1062:
				return login(2, p[0], p[1], p[3], p[4], null, new Principal());
			case 1074:
				return login(2, p[0], p[1], p[5], p[6], p[7], new ExtPrincipal());
			case 1087: {
				Principal prin = (Principal) p[0];
				LogonSession ls = new LogonSession();
				ls.setAccountType(String.valueOf(prin.getType()));
				ls.setAccountId(String.valueOf(prin.getId()));
				ls.setAccount(prin.getAccount());
				ls.setUnitId("0");
				ls.setUnitName(prin.getUnit() != null ? prin.getUnit().getName() : prin.getDept().getCode());
				ls.setClientIP(s.getClientIP());
				return session(null, String.valueOf(LogonSessionSql.insert(ls)));
			}
			case 1027: {
				Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key);
				byte[] code = new AuthDataJSON(s.getClientIP(), null, (SsoCommandRequest) req).getCode(true);
				return new SsoCommandResponse(Base64.getEncoder().encodeToString(cipher.doFinal(code)));
			}
			case 1003:
			case 1075:
				return checkLogon((String) p[0], action == 1075 ? new ExtPrincipal() : new Principal());
			case 1069:
				s.setLastAccess(new Timestamp(System.currentTimeMillis()));
				LogonSessionSql.update(s);
				return new SsoCommandResponse(null);
			case 1004:
			case 1063:
				LogonSessionSql.delete(req.getId());
				return new SsoCommandResponse(null);
			case 1070:
				LogonSessionSql.deleteByUnitDeptAccount((String) p[1], (String) p[2]);
				return new SsoCommandResponse(null);
			case 1098:
				return new SsoCommandResponse(new Integer(LogonSessionSql.checkByUnitNameAccount((String) p[0], (String) p[1])));
			case 1123:
				return new SsoCommandResponse(new Integer(LogonSessionSql.updateCheckPic((String) p[0], (String) p[1])));
			case 1124:
				for (Iterator it = LogonSessionSql.enumerate().iterator(); it.hasNext();) {
					LogonSession ls = (LogonSession) it.next();
					if (p[0].equals(ls.getUnitName()))
						return new SsoCommandResponse(ls.getCheckPic());
				}
				return new SsoCommandResponse(null);
			case 1125:
				return new SsoCommandResponse(LogonSessionSql.queryByUnitName((String) p[0]));
			case 1126:
				return new SsoCommandResponse(Boolean.valueOf(LogonSessionSql.deleteByNameAccount((String) p[0], (String) p[1], (String) p[2])));
			case 1068:
				return new SsoCommandResponse(s.getN910Data().get(p[0]));
			// AdmAD records
			case 1101:
				return new SsoCommandResponse(new Integer(ADOnLineSql.insertAdmAD(Integer.parseInt(s.getAccountId()), (ADOnLine) p[0])));
			case 1102:
				return new SsoCommandResponse(new Integer(ADOnLineSql.deleteAdmAD((String) p[0])));
			case 1103:
				return new SsoCommandResponse(ADOnLineSql.queryAdmADByADID((String) p[0]));
			case 1104:
				return new SsoCommandResponse(ADOnLineSql.queryAdmADByADADType((String) p[0]));
			case 1105:
				return new SsoCommandResponse(ADOnLineSql.queryAdmADByADStat((String) p[0]));
			case 1106:
				return new SsoCommandResponse(ADOnLineSql.queryAdmADByADTxDate((String) p[0], (String) p[1]));
			case 1107:
				return new SsoCommandResponse(ADOnLineSql.queryAdmADOnLine());
			case 1108:
				return new SsoCommandResponse(new Integer(ADOnLineSql.updateAdmAD((ADOnLine) p[0], (String) p[1])));
			case 1109:
				return new SsoCommandResponse(new Integer(ADOnLineSql.updateAdmAD_ADADStat((String) p[0], (String) p[1])));
			case 1110:
				return new SsoCommandResponse(new Integer(ADOnLineSql.updateAdmAD_Approve((ADOnLine) p[0], (String) p[1])));
			// keys and settings
			case 1114:
				return new SsoCommandResponse(Base64.getEncoder().encodeToString(rsaKeys().getPublic().getEncoded()));
			case 1115:
				try {
					Cipher rsa = Cipher.getInstance("RSA");
					rsa.init(Cipher.DECRYPT_MODE, rsaKeys().getPrivate());
					return new SsoCommandResponse(new String(rsa.doFinal(Base64.getDecoder().decode((String) p[0])), "UTF-8"));
				} catch (Exception e) {
					return fail(99347);
				}
			case 1067:
				synchronized (settings) {
					for (Iterator it = ((List) p[0]).iterator(); it.hasNext();) {
						SettingItem item = (SettingItem) it.next();
						settings.put(item.getName(), item);
					}
				}
				return new SsoCommandResponse(null);
			case 1066:
			case 1084: {
				Map result = new HashMap();
				synchronized (settings) {
					for (Iterator it = settings.values().iterator(); it.hasNext();) {
						SettingItem item = (SettingItem) it.next();
						result.put(item.getName(), item.getValue());
					}
				}
				return new SsoCommandResponse(result);
			}
			// plain answers
			case 1005: case 1006: case 1007: case 1008: case 1009: case 1010:
				return new SsoCommandResponse(nextId());
			case 1011:
			case 1072: {
				Principal prin = (Principal) p[0];
				SsoCommandResponse res = new SsoCommandResponse(nextId());
				res.setSecond(prin.getUnit());
				res.setThird(prin.getRoles() != null ? prin.getRoles() : new RoleCollection());
				return res;
			}
			case 1012: case 1029: case 1030: case 1036:
				return new SsoCommandResponse(new APCollection());
			case 1013:
				return new SsoCommandResponse(new DeptCollection());
			case 1014: case 1034: case 1086:
				return new SsoCommandResponse(new FunctionCollection());
			case 1015: case 1031: case 1042:
				return new SsoCommandResponse(new GroupCollection());
			case 1016: case 1043:
				return new SsoCommandResponse(new RightCollection());
			case 1017: case 1032: case 1041:
				return new SsoCommandResponse(new RoleCollection());
			case 1018: case 1021: case 1022: case 1023: case 1024: case 1025: case 1040: case 1044:
				return new SsoCommandResponse(new PrincipalInfoCollection());
			case 1019: case 1037:
				return new SsoCommandResponse(new APIUserCollection());
			case 1038: case 1039:
				return new SsoCommandResponse(new LogItemCollection());
			case 1076: case 1079:
				return new SsoCommandResponse(new ExtPrincipalCollection());
			case 1111:
				return new SsoCommandResponse(new ParenttrustCollection());
			case 1112:
				return new SsoCommandResponse(new TrustsupplyCollection());
			case 1119:
				return new SsoCommandResponse(new CRMDataCollection());
			case 1055: case 1058:
				return new SsoCommandResponse(p[0]);
			case 1060: case 1061:
				return new SsoCommandResponse(new Principal((PrincipalInfo) p[0]));
			case 1078:
				return new SsoCommandResponse(new ExtPrincipal((ExtPrincipal) p[0]));
			case 1026:
				return new SsoCommandResponse(new APIUser());
			case 1073: case 1118:
				return new SsoCommandResponseNew(p[0]);
			case 1064:
				if (p.length == 3)
					return new SsoCommandResponse(null);
				return new SsoCommandResponseNew(null);
			case 1085:
				return new SsoCommandResponseNew(null);
			case 1091: case 1092: case 1094: case 1095: case 1113: case 1120: case 1121: case 1122:
				return new SsoCommandResponse(new Integer(0));
			case 1099: case 1100:
				return new SsoCommandResponse(Boolean.FALSE);
			case 1089: case 1090: case 1096:
				return new SsoCommandResponse("");
			case 1028: case 1033: case 1035: case 1045: case 1046: case 1047: case 1048: case 1049:
			case 1050: case 1051: case 1052: case 1053: case 1054: case 1056: case 1057: case 1059:
			case 1065: case 1071: case 1077: case 1088: case 1093: case 1116: case 1117:
				return new SsoCommandResponse(null);
			default:
				return fail(99012);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return fail(99002);
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens a session row for a login and answers with the principal, the new session id and the
	 * timeout.
	 */
	private CommandResponse login(int type, Object dept, Object user, Object ip, Object channel,
			Object checkPic, Principal prin) throws SQLException {
		LogonSession ls = new LogonSession();
		ls.setAccountType(String.valueOf(type));
		ls.setAccountId("0");
		ls.setAccount((String) user);
		ls.setUnitId("0");
		ls.setUnitName((String) dept);
		ls.setClientIP((String) ip);
		ls.setChannel((String) channel);
		ls.setCheckPic((String) checkPic);
		String id = String.valueOf(LogonSessionSql.insert(ls));
		return session(fill(prin, type, (String) user, (String) dept), id);
	}

	private CommandResponse checkLogon(String authCode, Principal prin) throws SQLException {
		AuthDataJSON auth;
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			auth = new AuthDataJSON(cipher.doFinal(Base64.getDecoder().decode(authCode)));
		} catch (Exception e) {
			return fail(99202);
		}
		LogonSession ls = LogonSessionSql.query(auth.getSessionId());
		if (ls == null)
			return fail(99203);
		fill(prin, Integer.parseInt(ls.getAccountType()), ls.getAccount(), ls.getUnitName());
		return session(prin, auth.getSessionId());
	}

	private static Principal fill(Principal prin, int type, String account, String unitName) {
		Dept dept = new Dept();
		dept.setCode(unitName);
		Unit unit = new Unit();
		unit.setName(unitName);
		prin.setType(type);
		prin.setAccount(account);
		prin.setDept(dept);
		prin.setUnit(unit);
		return prin;
	}

	private static CommandResponse session(Object result, String id) {
		SsoCommandResponse res = new SsoCommandResponse(result);
		res.setSecond(id);
		res.setThird(new Integer(timeout()));
		return res;
	}

	private static int timeout() {
		return Integer.getInteger("portal.sessionTimeout", 1800).intValue();
	}

	private static synchronized Integer nextId() {
		return new Integer(++lastId);
	}

	private static synchronized KeyPair rsaKeys() throws java.security.NoSuchAlgorithmException {
		if (rsaKeys == null) {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(2048);
			rsaKeys = gen.generateKeyPair();
		}
		return rsaKeys;
	}

	private static CommandResponse fail(int code) {
		return new FailCommandResponseNew(code, "");
	}

	/**
	 * SsoCommandRequest has no getter for its parameters, so they are read by reflection.
	 */
	private static Object[] param(CommandRequest req) {
		try {
			Field f = req.getClass().getDeclaredField("param");
			f.setAccessible(true);
			return (Object[]) f.get(req);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
