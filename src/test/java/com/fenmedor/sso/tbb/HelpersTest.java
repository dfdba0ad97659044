/*
 * Checks the small helpers one at a time: AuthDataJSON codes round trip in both encodings and
 * reject other serialized classes, Constant's predicates sort error codes, ConfigUtil reads the
 * test properties, LogAppender takes events without needing a layout, and BatchRecord records a
 * step result.
 */
package com.fenmedor.sso.tbb;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;
import org.junit.Test;

public class HelpersTest {

	@Test
	public void authDataReadsBackBothForms() throws Exception {
		SsoCommandRequest req = new SsoCommandRequest("42", 1027);
		AuthDataJSON auth = new AuthDataJSON("10.0.0.9", null, req);
		// Both encodings from getCode must decode back to the same IP and session id.
		for (boolean json : new boolean[] {true, false}) {
			AuthDataJSON back = new AuthDataJSON(auth.getCode(json));
			assertEquals("10.0.0.9", back.getIP());
			assertEquals("42", back.getSessionId());
		}
		// Only the true form carries the JSON; prefix.
		assertTrue(new String(auth.getCode(true), "UTF-8").startsWith("JSON;"));
	}

	@Test(expected = InvalidClassException.class)
	public void authDataRefusesOtherClasses() throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bout);
		out.writeObject(new Dept());
		out.flush();
		// The bytes hold a serialized Dept, which the constructor refuses with
		// InvalidClassException.
		new AuthDataJSON(bout.toByteArray());
	}

	@Test
	public void constantCodes() {
		assertTrue(Constant.isCnError(Constant.ERROR_SendCnError));
		assertTrue(Constant.isCnError(Constant.ERROR_PIC_CheckError));
		assertFalse(Constant.isCnError(Constant.ERROR_InvalidAuthCode));
		assertFalse(Constant.isCnError(Constant.ERROR_CN_LoginPasswordCorrect));
		assertFalse(Constant.isCnError(-99300));

		assertTrue(Constant.canLoginErrorcode(Constant.SUCCESS));
		assertTrue(Constant.canLoginErrorcode(Constant.ERROR_CN_NotChangeHashPassword));
		assertTrue(Constant.canLoginErrorcode(Constant.ERROR_NeedRePin));
		assertFalse(Constant.canLoginErrorcode(Constant.ERROR_AccountExpire));
		assertFalse(Constant.canLoginErrorcode(Constant.ERROR_CN_ExpireUnChange));
	}

	@Test
	public void configReadsPortalServletProperties() {
		// The in-memory H2 URL means the tables live only as long as the JVM.
		assertTrue(ConfigUtil.getString("db.url").startsWith("jdbc:h2:mem:"));
		try {
			ConfigUtil.getString("no.such.key");
			fail();
		} catch (MissingResourceException expected) {
		}
	}

	@Test
	public void logAppenderDropsEvents() {
		Logger log = Logger.getLogger("HelpersTest");
		LogAppender appender = new LogAppender();
		log.addAppender(appender);
		log.error("dropped");
		assertFalse(appender.requiresLayout());
		log.removeAppender(appender);
	}

	@Test
	public void batchRecordRecordsStatus() {
		assertEquals("OK", runBatch(1));
		assertEquals("Fail", runBatch(0));
	}

	private static Object runBatch(int status) {
		// The anonymous subclass reads the protected stepResult map through toString, so the test
		// sees what standFlow recorded: OK for status 1 and Fail for status 0.
		BatchRecord batch = new BatchRecord() {
			public String toString() {
				return (String) stepResult.get("executeBatch");
			}
		};
		batch.setTransStatus(status);
		batch.standFlow("job");
		return batch.toString();
	}
}
