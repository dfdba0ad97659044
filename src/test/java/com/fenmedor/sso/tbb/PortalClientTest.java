package com.fenmedor.sso.tbb;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;

/**
 * The client SDK as an AP runs it: new SSOGen or SSOMgr, init, then its calls, answered by the
 * portal stand-in.
 */
public class PortalClientTest {

	static final String URL = "http://localhost/portal";

	List clients = new ArrayList();
	/**
	 * System.out is captured before any test so freeClients can restore it even if an assertion
	 * fails while output is redirected.
	 */
	PrintStream console = System.out;

	@After
	public void freeClients() {
		for (int i = 0; i < clients.size(); i++)
			((SSOClient) clients.get(i)).free();
		System.clearProperty("portal.sessionTimeout");
		System.setOut(console);
	}

	SSOGen gen() {
		SSOGen gen = new SSOGen(URL);
		assertEquals(0, gen.init("apuser", "appass", "AP1"));
		clients.add(gen);
		return gen;
	}

	SSOMgr mgr() {
		SSOMgr mgr = new SSOMgr(URL);
		// The manager is set up with init2 while gen uses init; both return 0 on success.
		assertEquals(0, mgr.init2("apuser", "appass", "AP1"));
		clients.add(mgr);
		return mgr;
	}

	@Test
	public void callsBeforeInitFail() {
		SSOGen gen = new SSOGen(URL);
		// Without init each call fails: booleans come back false, objects null, and the int
		// results and getLastError give the same error code.
		assertFalse(gen.CusLogin("U", "u", "p", "127.0.0.1", "W"));
		assertEquals(99003, gen.getLastError());
		assertNull(gen.getAuthCode(new AP()));
		assertEquals(99003, gen.CusLogout());
		SSOMgr mgr = new SSOMgr(URL);
		assertEquals(99003, mgr.addAP(new AP()));
		assertNull(mgr.queryAdmADOnLine());
		assertFalse(mgr.refreshSession());
	}

	@Test
	public void loginAndLogoutKeepSessionRows() throws Exception {
		SSOMgr mgr = mgr();
		assertTrue(mgr.EmpLogin("D01", "emp1", "pw", "127.0.0.1"));
		Principal emp = mgr.getPrincipal();
		assertEquals(3, emp.getType());
		assertEquals("D01", emp.getDept().getCode());
		// This is the timeout the test expects while portal.sessionTimeout is unset, which
		// freeClients makes sure of.
		assertEquals(1800, mgr.PortalSessionTimeout);
		// EmpLogin leaves a LOGONSESSION row keyed by the client's id, and EmpLogout removes it.
		assertEquals("emp1", LogonSessionSql.query(mgr.id).getAccount());

		String empSession = mgr.id;
		assertEquals(0, mgr.EmpLogout());
		assertNull(LogonSessionSql.query(empSession));

		assertTrue(mgr.EmpLogin("D01", "emp1", "pw", "127.0.0.1"));
		Principal member = new Principal();
		member.setType(2);
		member.setAccount("mem1");
		Unit unit = new Unit();
		unit.setName("ADDUNIT");
		member.setUnit(unit);
		assertTrue(mgr.addSession(member));
		// After addSession, the row under the manager's id names the member's unit and still keeps
		// the IP the employee logged in from.
		LogonSession added = LogonSessionSql.query(mgr.id);
		assertEquals("ADDUNIT", added.getUnitName());
		assertEquals("127.0.0.1", added.getClientIP());
		assertEquals(0, mgr.EmpLogout());

		SSOGen gen = gen();
		assertTrue(gen.CusLogin("CUS1", "cus1", "pw", "10.1.1.1", "W"));
		assertEquals("CUS1", gen.getPrincipal().getUnit().getName());
		assertEquals("W", ((LogonSession) LogonSessionSql.queryByUnitName("CUS1").iterator().next()).getChannel());
		String cusSession = gen.id;
		assertEquals(0, gen.CusLogout());
		assertNull(LogonSessionSql.query(cusSession));

		SSOGen ext = gen();
		assertTrue(ext.ExtCusLogin("EXT1", "ext1", "pw", "e", "a", "10.1.1.2", "M", "2"));
		assertEquals("ext1", ext.getExtPrincipal().getAccount());
		// The last argument of ExtCusLogin is stored as the session's check-pic flag.
		assertEquals("2", LogonSessionSql.query(ext.id).getCheckPic());
		assertEquals(0, ext.CusLogout());
	}

	@Test
	public void authCodeIsCheckedByAnotherClient() {
		SSOGen gen = gen();
		assertTrue(gen.CusLogin("AUTH1", "cus2", "pw", "10.2.2.2", "W"));
		String code = gen.getAuthCode(new AP());

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so the test can show that no check prints the auth code.
		System.setOut(new PrintStream(printed, true));
		SSOGen ap = gen();
		assertTrue(ap.checkLogon(code, "10.2.2.2"));
		assertEquals("cus2", ap.getPrincipal().getAccount());
		// The second client adopts the issuing client's session id and principal.
		assertEquals(gen.id, ap.id);
		SSOGen extAp = gen();
		assertTrue(extAp.ExtCheckLogon(code, "10.2.2.2"));
		assertEquals("AUTH1", extAp.getExtPrincipal().getUnit().getName());

		assertFalse(ap.checkLogon("not base64 %%", "10.2.2.2"));
		assertEquals(99202, ap.getLastError());
		SSOGen other = new SSOGen(URL);
		assertEquals(0, other.init("otheruser", "otherpass", "AP2"));
		assertFalse(other.checkLogon(code, "10.2.2.2"));
		// A malformed code and a client of a different API user both fail with the same error.
		assertEquals(99202, other.getLastError());
		System.setOut(console);
		assertFalse(printed.toString().contains(code));

		assertEquals(0, gen.CusLogout());
		SSOGen late = gen();
		assertFalse(late.checkLogon(code, "10.2.2.2"));
		// Once the issuing session has logged out, its code fails with a different error.
		assertEquals(99203, late.getLastError());
	}

	@Test
	public void sessionCheckerRefreshesUntilUnboundOrExpired() throws Exception {
		// Shortens the portal session timeout so the checker's refresh shows up within the polling
		// loop, which waits at most 50 × 100 ms.
		System.setProperty("portal.sessionTimeout", "2");
		SSOGen gen = gen();
		assertTrue(gen.CusLogin("CHK1", "cus3", "pw", "127.0.0.1", "W"));
		assertNull(gen.sessionChecker);
		// The checker starts only on valueBound; the null event is accepted.
		gen.valueBound(null);
		Thread checker = gen.sessionChecker;
		assertTrue(checker.isAlive());
		long before = LogonSessionSql.query(gen.id).getLastAccess().getTime();
		for (int i = 0; i < 50 && LogonSessionSql.query(gen.id).getLastAccess().getTime() == before; i++)
			Thread.sleep(100);
		assertTrue(LogonSessionSql.query(gen.id).getLastAccess().getTime() > before);
		gen.valueUnbound(null);
		checker.join(2000);
		assertFalse(checker.isAlive());
		// valueUnbound stops the thread and clears the field.
		assertNull(gen.sessionChecker);

		SSOGen expiring = gen();
		assertTrue(expiring.CusLogin("CHK2", "cus4", "pw", "127.0.0.1", "W"));
		expiring.valueBound(null);
		checker = expiring.sessionChecker;
		// Deleting the row behind the client makes the checker end on its own, mark the client
		// dead and record an error, after which refreshSession fails.
		LogonSessionSql.delete(expiring.id);
		checker.join(3000);
		assertFalse(checker.isAlive());
		assertEquals(99009, expiring.getLastError());
		assertFalse(expiring.isAlive);
		assertFalse(expiring.refreshSession());
	}

	@Test
	public void commandsNeedLiveSession() {
		SSOGen gen = gen();
		assertNull(gen.getN910Data("BRTHDY"));
		assertEquals(99008, gen.getLastError());
		assertTrue(gen.CusLogin("LIVE1", "cus5", "pw", "127.0.0.1", "W"));
		assertEquals(0, gen.CusLogout());
		assertNull(gen.getCheckPic("LIVE1"));
		// A command fails with one code before login and with another after logout.
		assertEquals(99009, gen.getLastError());
	}

	@Test
	public void managerIdsAndCaches() {
		SSOMgr mgr = mgr();
		assertTrue(mgr.EmpLogin("D02", "emp2", "pw", "127.0.0.1"));
		AP ap = new AP();
		assertEquals(0, mgr.addAP(ap));
		APIUser user = new APIUser();
		assertEquals(0, mgr.addAPIUser(user));
		// Ids are written into the objects that are passed in, and the one taken later is larger.
		assertTrue(ap.id > 0 && user.id > ap.id);

		GroupCollection groups = mgr.enumGroups();
		// enumGroups returns the same cached collection until addGroup or removeGroup, and then a
		// new one; the roles below behave the same way.
		assertSame(groups, mgr.enumGroups());
		Group group = new Group();
		assertEquals(0, mgr.addGroup(group));
		assertTrue(group.getId() > 0);
		GroupCollection fresh = mgr.enumGroups();
		assertNotSame(groups, fresh);
		assertEquals(0, mgr.removeGroup(group));
		assertNotSame(fresh, mgr.enumGroups());

		RoleCollection roles = mgr.enumRoles();
		assertSame(roles, mgr.enumRoles());
		Role role = new Role();
		assertEquals(0, mgr.addRole(role));
		RoleCollection afterAdd = mgr.enumRoles();
		assertNotSame(roles, afterAdd);
		assertEquals(0, mgr.updateRole(role));
		assertNotSame(afterAdd, mgr.enumRoles());

		assertNotNull(mgr.queryAP("n", "d", "g", "m", "a"));
		assertEquals(0, mgr.QuerySTATUS("A123"));
		// Listing every principal returns an error code instead of a result.
		assertEquals(99012, mgr.callWithoutParameter(SsoCommand.ACTION_ENUMALLPRINCIPAL).getErrorCode());
	}

	@Test
	public void managerSessionsAndAdmAD() throws Exception {
		SSOGen gen = gen();
		assertTrue(gen.CusLogin("MUNIT", "cus6", "pw", "127.0.0.1", "W"));
		SSOMgr mgr = mgr();
		assertTrue(mgr.EmpLogin("D03", "emp3", "pw", "127.0.0.1"));

		LogonSessionCollection sessions = mgr.queryByUnitName("MUNIT");
		assertEquals(1, sessions.size());
		assertEquals(gen.id, ((LogonSession) sessions.iterator().next()).getSessionId());
		assertTrue(mgr.delLogonSession("MUNIT", "cus6", "W"));
		assertFalse(mgr.delLogonSession("MUNIT", "cus6", "W"));
		assertTrue(gen.CusLogin("MUNIT", "cus6", "pw", "127.0.0.1", "W"));
		assertEquals(0, mgr.removeSession(2, "MUNIT", "cus6"));
		assertEquals(0, mgr.queryByUnitName("MUNIT").size());

		ADOnLine ad = ADOnLineSqlTest.ad("M1", "R", "1", ADOnLineSqlTest.PAST, ADOnLineSqlTest.FUTURE);
		assertEquals(0, mgr.addAdmAD(ad));
		String adId = String.valueOf(ad.getId());
		assertEquals(1, mgr.queryAdmADByADID(adId).size());
		assertEquals(1, mgr.queryAdmADByADADType("M1").size());
		ad.setAdadtype("M2");
		assertTrue(mgr.updateAdmAD(ad, adId));
		assertEquals(1, mgr.queryAdmADByADADType("M2").size());
		assertTrue(mgr.updateAdmADADADStat("X", adId));
		// ADMAD is not cleared in this class, so the checks here allow rows from earlier tests and
		// look up this record's id.
		assertTrue(mgr.queryAdmADByADStat("X").size() >= 1);
		ad.setAdadstat("C");
		assertTrue(mgr.updateAdmADApprove(ad, adId));
		assertTrue(mgr.queryAdmADByADTxDate("20260101", "20261231").map.containsKey(new Integer(ad.getId())));
		assertTrue(mgr.queryAdmADOnLine().map.containsKey(new Integer(ad.getId())));
		assertTrue(mgr.removeAdmAD(adId));
		assertFalse(mgr.removeAdmAD(adId));
		// After removal an update finds no row and returns false.
		assertFalse(mgr.updateAdmAD(ad, adId));

		List settings = new ArrayList();
		SettingItem item = new SettingItem();
		item.setName("timeout");
		item.setValue("30");
		settings.add(item);
		assertEquals(0, mgr.setSysSetting(settings));
		assertEquals("30", mgr.getSysSetting().get("timeout"));
		// Both settings getters return a map keyed by the item name.
		assertEquals("30", mgr.getSysSetting2().get("timeout"));
	}

	@Test
	public void generalUserCommands() throws Exception {
		SSOGen gen = gen();
		assertTrue(gen.ExtCusLogin("GUNIT", "cus7", "pw", "e", "a", "127.0.0.1", "W", "1"));
		assertEquals(1, gen.CheckUserLoginStatus("GUNIT", "cus7"));
		assertEquals(0, gen.CheckUserLoginStatus("GUNIT", "nobody"));
		assertTrue(gen.updateCheckPic("GUNIT", "2"));
		assertFalse(gen.updateCheckPic("NOUNIT", "2"));
		assertEquals("2", gen.getCheckPic("GUNIT"));
		assertNull(gen.getCheckPic("NOUNIT"));

		assertNull(gen.getN910Data("BRTHDY"));
		// The N910 data is written straight into the client's row, and getN910Data then reads it
		// back from storage.
		java.sql.PreparedStatement st = ThreadLocalConnection.prepareStatement(
				"UPDATE LOGONSESSION SET N910DATA = ? WHERE SESSION_ID = ?");
		st.setString(1, "0650101AB1150101120000Y11100101093000HDT");
		st.setInt(2, Integer.parseInt(gen.id));
		st.executeUpdate();
		st.close();
		assertEquals("0650101", gen.getN910Data("BRTHDY"));

		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.getDecoder().decode(gen.getPublicKey())));
		Cipher rsa = Cipher.getInstance("RSA");
		rsa.init(Cipher.ENCRYPT_MODE, key);
		String data = Base64.getEncoder().encodeToString(rsa.doFinal("secret".getBytes("UTF-8")));
		assertEquals("secret", gen.getDecryptedData(data));
		assertNull(gen.getDecryptedData("AAAA"));
		assertEquals(99347, gen.getLastError());

		ExtPrincipal self = gen.getExtPrincipal();
		assertEquals(0, gen.updateExtMember(self));
		assertEquals("", gen.getLastCNError());
		assertEquals(0, gen.keepPassword(self));
		assertTrue(gen.checkTransPassword("GUNIT", "cus7", "t", "h"));
		assertTrue(gen.checkTransPassword("GUNIT", "cus7", "t"));
		assertTrue(gen.checkTransPassword2("GUNIT", "cus7", "t", "h"));

		Principal member = new Principal();
		Unit unit = new Unit();
		member.setUnit(unit);
		assertEquals(0, gen.addMember(member));
		// addMember writes a new id into the member, keeps the same unit object and leaves the
		// roles empty.
		assertTrue(member.getId() > 0);
		assertSame(unit, member.getUnit());
		assertEquals(0, member.getRoles().size());
		assertEquals(0, gen.getTrustsupplys(1).size());
		assertFalse(gen.queryUserAp("GUNIT", "cus7", "AP1"));
		assertEquals(0, gen.CusLogout());
	}
}
