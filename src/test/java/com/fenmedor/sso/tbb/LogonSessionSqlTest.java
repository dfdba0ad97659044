/*
 * Runs LogonSessionSql against the LOGONSESSION table, which is cleared before each test. session
 * builds a row with a fixed account type, unit id and check-pic flag, and insert stores it and
 * returns the new session id as text. The tests cover the single-row round trip, lookups and
 * deletes by account, IP and channel, and queries and updates over a whole unit.
 */
package com.fenmedor.sso.tbb;

import static org.junit.Assert.*;

import java.sql.Timestamp;

import org.junit.Before;
import org.junit.Test;

public class LogonSessionSqlTest {

	@Before
	public void emptyTable() throws Exception {
		ThreadLocalConnection.prepareStatement("DELETE FROM LOGONSESSION").executeUpdate();
	}

	static LogonSession session(int accountId, String account, String unit, String ip, String channel) {
		LogonSession ls = new LogonSession();
		ls.setAccountType("2");
		ls.setAccountId(String.valueOf(accountId));
		ls.setAccount(account);
		ls.setUnitId("5");
		ls.setUnitName(unit);
		ls.setClientIP(ip);
		ls.setChannel(channel);
		ls.setCheckPic("1");
		return ls;
	}

	static String insert(LogonSession ls) throws Exception {
		return String.valueOf(LogonSessionSql.insert(ls));
	}

	@Test
	public void insertQueryUpdateDelete() throws Exception {
		LogonSession ls = session(11, "a<b", "U&1", "127.0.0.1", "W");
		ls.setStrN910Data("0650101AB1150101120000Y11100101093000HDT");
		ls.setStrNeedCallN912("Y");
		String id = insert(ls);
		// Insert writes the new key back into the session as well as returning it.
		assertEquals(id, ls.getSessionId());
		assertNotEquals(id, insert(session(12, "c", "U2", "127.0.0.1", "W")));

		LogonSession back = LogonSessionSql.query(id);
		// Markup characters stored in the account and the unit name come back as HTML entities.
		assertEquals("a&lt;b", back.getAccount());
		assertEquals("U&amp;1", back.getUnitName());
		assertEquals("11", back.getAccountId());
		assertEquals("1", back.getCheckPic());
		// query(id) leaves the channel null, although queryByUnitName returns it.
		assertNull(back.getChannel());
		assertTrue(back.isNeedCallN912());
		// The N910 text is split into 12 named fields, of which four are checked here.
		assertEquals("0650101", back.getN910Data().get("BRTHDY"));
		assertEquals("1150101", back.getN910Data().get("LOGINDT"));
		assertEquals("093000", back.getN910Data().get("MBOPNTM"));
		assertEquals("T", back.getN910Data().get("TWFSTS"));
		assertEquals(12, back.getN910Data().size());
		// An unknown id gives null rather than an exception.
		assertNull(LogonSessionSql.query("999999"));

		Timestamp t = Timestamp.valueOf("2030-01-02 03:04:05.678");
		back.setLastAccess(t);
		assertTrue(LogonSessionSql.update(back));
		assertEquals(t, LogonSessionSql.query(id).getLastAccess());
		assertEquals(2, LogonSessionSql.enumerate().size());

		assertTrue(LogonSessionSql.delete(id));
		assertFalse(LogonSessionSql.delete(id));
		// Once the row is gone, both delete and update report false.
		assertFalse(LogonSessionSql.update(back));
		assertEquals(1, LogonSessionSql.enumerate().size());
	}

	@Test
	public void byAccountIpAndId() throws Exception {
		String id = insert(session(21, "acc", "U1", "10.0.0.1", "W"));
		insert(session(22, "acc", "U1", "10.0.0.2", "W"));

		assertEquals(id, LogonSessionSql.queryByAccountIP("acc", "10.0.0.1", "W").getSessionId());
		// The lookup must match account, IP and channel together, so the same pair on channel M
		// finds nothing.
		assertNull(LogonSessionSql.queryByAccountIP("acc", "10.0.0.1", "M"));
		assertEquals(id, LogonSessionSql.queryByAccountId(21).getSessionId());
		assertNull(LogonSessionSql.queryByAccountId(99));

		// Only the row with that IP goes, so one of the two sessions remains.
		assertTrue(LogonSessionSql.deleteByAccountIP("acc", "10.0.0.1"));
		assertNull(LogonSessionSql.query(id));
		assertEquals(1, LogonSessionSql.enumerate().size());
		assertTrue(LogonSessionSql.deleteByAccount("acc"));
		assertFalse(LogonSessionSql.deleteByAccount("acc"));
		assertEquals(0, LogonSessionSql.enumerate().size());
	}

	@Test
	public void byUnitNameAndAccount() throws Exception {
		String id = insert(session(31, "acc", "UNIT", "10.0.0.1", "W"));
		String other = insert(session(32, "acc", "UNIT", "10.0.0.1", "M"));
		insert(session(33, "bob", "ELSE", "10.0.0.1", "W"));

		// The result is 1 although two rows match UNIT and acc, and 0 when none match.
		assertEquals(1, LogonSessionSql.checkByUnitNameAccount("UNIT", "acc"));
		assertEquals(0, LogonSessionSql.checkByUnitNameAccount("UNIT", "bob"));
		assertEquals("acc", LogonSessionSql.queryByUnitDeptAccount("UNIT", "acc").getAccount());
		assertNull(LogonSessionSql.queryByUnitDeptAccount("ELSE", "acc"));

		// The return value is the number of rows changed: both UNIT rows change and the ELSE row
		// keeps 1.
		assertEquals(2, LogonSessionSql.updateCheckPic("UNIT", "2"));
		assertEquals("2", LogonSessionSql.query(id).getCheckPic());
		assertEquals("1", LogonSessionSql.queryByUnitDeptAccount("ELSE", "bob").getCheckPic());

		LogonSessionCollection units = LogonSessionSql.queryByUnitName("UNIT");
		assertEquals(2, units.size());
		LogonSession shortRow = (LogonSession) units.iterator().next();
		assertEquals(id, shortRow.getSessionId());
		assertEquals("W", shortRow.getChannel());
		// These short rows carry the session id and channel but no client IP; the first is the
		// earliest insert.
		assertNull(shortRow.getClientIP());
		assertEquals(0, LogonSessionSql.queryByUnitName("NONE").size());

		// Only the channel M row is removed, so the following call still finds acc's W row in
		// UNIT.
		assertTrue(LogonSessionSql.deleteByNameAccount("UNIT", "acc", "M"));
		assertFalse(LogonSessionSql.deleteByNameAccount("UNIT", "acc", "M"));
		assertNull(LogonSessionSql.query(other));
		assertTrue(LogonSessionSql.deleteByUnitDeptAccount("UNIT", "acc"));
		assertFalse(LogonSessionSql.deleteByUnitDeptAccount("UNIT", "acc"));
		// Only bob's row in ELSE is left.
		assertEquals(1, LogonSessionSql.enumerate().size());
	}
}
