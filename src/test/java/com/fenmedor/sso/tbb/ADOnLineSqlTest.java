/*
 * Runs ADOnLineSql against the ADMAD table through ThreadLocalConnection and empties the table
 * before each test. The helper ad builds a fully filled record whose start and end dates decide
 * whether it is in force now. insert stores that record, and ids and list turn results into lists
 * of keys in iteration order so they can be compared. The tests cover insert and lookup, the
 * filtered queries, the positions in the in-force query, updates and delete, export to a text file
 * and to row maps, and FTP upload to an in-process fake server bound to loopback.
 */
package com.fenmedor.sso.tbb;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.core.socket.ServerSocketFactory;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class ADOnLineSqlTest {

	/**
	 * A window from PAST to FUTURE holds now, one from PAST to PAST has ended, and one from FUTURE
	 * to FUTURE has not begun.
	 */
	static final String PAST = "20000101", FUTURE = "29991231";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void emptyTable() throws Exception {
		// Only ADMAD is cleared and IDCOUNTER keeps counting across tests, so the tests compare
		// ids only with the values insert returned and never with fixed numbers.
		ThreadLocalConnection.prepareStatement("DELETE FROM ADMAD").executeUpdate();
	}

	/** A record with every column set; sdate/edate choose whether its window holds now. */
	static ADOnLine ad(String type, String stat, String chres, String sdate, String edate) {
		ADOnLine a = new ADOnLine();
		a.setAduserid("U1");
		a.setAdusername("User One");
		a.setAdtxdate("20260101");
		a.setAdtxtime("120000");
		a.setAdsdate(sdate);
		a.setAdstime("000000");
		a.setAdedate(edate);
		a.setAdetime("235959");
		a.setAdadtype(type);
		a.setAdadhlk("http://link");
		a.setAdadfrom("bank");
		a.setAdadcon1("c1");
		a.setAdadcon2("con2.txt");
		a.setAdadcon3("c3");
		a.setAdpicadd("pic.png");
		a.setAdadstat(stat);
		a.setAdchres(chres);
		a.setTmpadadcon2("tmpcon2.txt");
		a.setTmpadpicadd("");
		return a;
	}

	static int insert(ADOnLine a) throws Exception {
		// Every insert passes the same first argument; the key that is used comes back both as the
		// return value and in the record's id.
		return ADOnLineSql.insertAdmAD(7, a);
	}

	static List ids(ADOnLineCollection c) {
		List ids = new ArrayList();
		// Iteration follows the order of first put, so comparing against list(...) checks the
		// order of the query as well as its members.
		for (Iterator it = c.iterator(); it.hasNext();)
			ids.add(new Integer(((ADOnLine) it.next()).getId()));
		return ids;
	}

	static List list(int... ids) {
		List l = new ArrayList();
		for (int id : ids)
			l.add(new Integer(id));
		return l;
	}

	@Test
	public void insertAndQueryById() throws Exception {
		ADOnLine a = ad("B1", "C", "1", PAST, FUTURE);
		int id = insert(a);
		assertEquals(id, a.getId());
		int id2 = insert(ad("B1", "C", "1", PAST, FUTURE));
		// Keys taken from IDCOUNTER grow with each insert.
		assertTrue(id2 > id);

		ADOnLine back = (ADOnLine) ADOnLineSql.queryAdmADByADID(String.valueOf(id)).iterator().next();
		assertEquals("User One", back.getAdusername());
		assertEquals("con2.txt", back.getAdadcon2());
		assertNull(back.getAdsupno());
		assertEquals(1, ADOnLineSql.queryAdmADByADID(String.valueOf(id)).size());
		// A null ADID applies no filter and returns both rows.
		assertEquals(2, ADOnLineSql.queryAdmADByADID(null).size());
		try {
			// A non-numeric ADID is parsed as a number and throws, rather than giving an empty
			// result.
			ADOnLineSql.queryAdmADByADID("x");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void queryByTypeStateAndDate() throws Exception {
		int now = insert(ad("B1", "C", "1", PAST, FUTURE));
		int later = insert(ad("B2", "R", "1", FUTURE, FUTURE));
		int ended = insert(ad("B1", "X", "1", PAST, PAST));
		insert(ad("B1", "T", "1", PAST, FUTURE));

		// Trace: B1 matches now and ended but not the status T row, all1 gives only the record in
		// force, and ALL2 gives later and ended, the two outside their windows.
		assertEquals(list(now, ended), ids(ADOnLineSql.queryAdmADByADADType("B1")));
		assertEquals(list(now), ids(ADOnLineSql.queryAdmADByADADType("all1")));
		assertEquals(list(later, ended), ids(ADOnLineSql.queryAdmADByADADType("ALL2")));
		// An empty type gives all three rows that are not status T.
		assertEquals(3, ADOnLineSql.queryAdmADByADADType("").size());

		assertEquals(list(now), ids(ADOnLineSql.queryAdmADByADStat("C")));
		int running = insert(ad("B1", "R", "1", PAST, FUTURE));
		// A comma-separated status list matches either status.
		assertEquals(list(now, running), ids(ADOnLineSql.queryAdmADByADStat("C,R")));

		// Both rows share the tx date set by ad, and the later insert comes first.
		assertEquals(list(running, now), ids(ADOnLineSql.queryAdmADByADTxDate("20260101", "20261231")));
	}

	@Test
	public void queryOnLineCountsPositions() throws Exception {
		int first = insert(ad("B1", "C", "1", PAST, FUTURE));
		insert(ad("B1", "C", "0", PAST, FUTURE));
		insert(ad("B1", "R", "1", PAST, FUTURE));
		insert(ad("B1", "C", "1", FUTURE, FUTURE));
		int second = insert(ad("B1", "C", "1", PAST, FUTURE));

		ADOnLineCollection c = ADOnLineSql.queryAdmADOnLine();
		// Trace: chres 0, status R and a future start each drop a row, which leaves only first and
		// second.
		assertEquals(list(first, second), ids(c));
		Iterator it = c.iterator();
		assertEquals(0, ((ADOnLine) it.next()).count);
		assertEquals(1, ((ADOnLine) it.next()).count);
	}

	@Test
	public void updatesAndDelete() throws Exception {
		int id = insert(ad("B1", "R", "0", PAST, FUTURE));
		String adId = String.valueOf(id);

		ADOnLine changed = ad("B9", "R", "0", PAST, FUTURE);
		changed.setAdadcon1("new");
		assertEquals(1, ADOnLineSql.updateAdmAD(changed, adId));
		// An empty ADID matches no row, so the update reports 0 rows changed.
		assertEquals(0, ADOnLineSql.updateAdmAD(changed, ""));
		assertEquals("new", get(id).getAdadcon1());
		assertEquals("B9", get(id).getAdadtype());

		assertEquals(1, ADOnLineSql.updateAdmAD_ADADStat("X", adId));
		assertEquals("X", get(id).getAdadstat());

		ADOnLine approve = new ADOnLine();
		approve.setAdadstat("C");
		approve.setAdadserno("S1");
		approve.setAdchres("1");
		approve.setAduserid("SUP9");
		approve.setAdusername("Supervisor");
		assertEquals(1, ADOnLineSql.updateAdmAD_Approve(approve, adId));
		ADOnLine back = get(id);
		assertEquals("C", back.getAdadstat());
		assertEquals("S1", back.getAdadserno());
		assertEquals("SUP9", back.getAdsupno());
		assertEquals("Supervisor", back.getAdsupname());
		// Approval copies the approver's id and name into the ADSUP columns and leaves the
		// original ADUSERNAME untouched.
		assertEquals("User One", back.getAdusername());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), back.getAdsupdate());
		assertEquals(6, back.getAdsuptime().length());

		assertEquals(1, ADOnLineSql.deleteAdmAD(adId));
		// The row count is 0 on the second delete, so callers can tell an absent row from a
		// removed one.
		assertEquals(0, ADOnLineSql.deleteAdmAD(adId));
		assertEquals(0, ADOnLineSql.queryAdmADByADID(adId).size());
	}

	static ADOnLine get(int id) throws Exception {
		return (ADOnLine) ADOnLineSql.queryAdmADByADID(String.valueOf(id)).iterator().next();
	}

	@Test
	public void exportWritesRecordsInForce() throws Exception {
		int older = insert(ad("B1", "C", "1", PAST, FUTURE));
		ADOnLine withPic = ad("B1", "C", "1", PAST, FUTURE);
		withPic.setTmpadpicadd("tmppic.png");
		int newer = insert(withPic);
		insert(ad("B1", "R", "1", PAST, FUTURE));

		List<Hashtable> rows = ADOnLineSql.getAdmADOnLine();
		assertEquals(2, rows.size());
		// The row maps hold only in-force rows, newest first; a null column such as ADSUPNO comes
		// back as an empty string.
		assertEquals(String.valueOf(newer), rows.get(0).get("ADID"));
		assertEquals("", rows.get(0).get("ADSUPNO"));

		File out = tmp.newFile("online.txt");
		FileWriter w = new FileWriter(out);
		w.write("old\n");
		w.close();
		// The file already holds a line, so the assertions below show that writeADOnLine appends
		// rather than overwrites.
		List<Hashtable> files = ADOnLineSql.writeADOnLine(out.getPath());
		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals(3, lines.size());
		assertEquals("old", lines.get(0));
		// A split limit of -1 keeps trailing empty columns, so the count of 23 includes an empty
		// last column.
		String[] cols = lines.get(2).split(",", -1);
		assertEquals(23, cols.length);
		// Records are written newest first, so the older record is on the last line.
		assertEquals(String.valueOf(older), cols[0]);
		assertEquals("con2.txt", cols[13]);
		assertEquals("", cols[22]);

		// The third entry carries tmpcon2.txt as its TMPFILE; which record it belongs to is not
		// checked here.
		assertEquals(3, files.size());
		assertEquals("pic.png", files.get(1).get("FILE"));
		assertEquals("tmppic.png", files.get(1).get("TMPFILE"));
		assertEquals("tmpcon2.txt", files.get(2).get("TMPFILE"));

		File copy = new File(tmp.getRoot(), "copy.txt");
		// The copy must hold the same lines as the exported file.
		ADOnLineSql.copytTmpFile(out.getPath(), copy.getPath());
		assertEquals(lines, Files.readAllLines(copy.toPath()));
	}

	@Test
	public void exportListsRowsWithEmptyColumns() throws Exception {
		ADOnLine a = ad("B1", "C", "1", PAST, FUTURE);
		a.setAdusername(null);
		insert(a);

		List<Hashtable> rows = ADOnLineSql.getAdmADOnLine();
		assertEquals(1, rows.size());
		assertEquals("", rows.get(0).get("ADUSERNAME"));
	}

	/**
	 * Binds every server socket to the loopback address on the requested port, so the fake server
	 * is not reachable from other hosts.
	 */
	static final ServerSocketFactory LOOPBACK = new ServerSocketFactory() {
		public ServerSocket createServerSocket(int port) throws java.io.IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}
	};

	@Test
	public void uploadFileStoresOnFtpServer() throws Exception {
		FakeFtpServer server = new FakeFtpServer() {
			{
				// The instance initializer sets the factory that the control connection uses.
				serverSocketFactory = LOOPBACK;
			}

			protected Session createSession(Socket socket) {
				// Each session has its own private factory field, set here through reflection, so
				// the sockets a session opens for data also bind to loopback.
				Session session = super.createSession(socket);
				try {
					Field f = session.getClass().getDeclaredField("serverSocketFactory");
					f.setAccessible(true);
					f.set(session, LOOPBACK);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return session;
			}
		};
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/home"));
		server.setFileSystem(fs);
		server.addUserAccount(new UserAccount("ad", "secret", "/home"));
		// Port 0 lets the system choose a free port, which is read back before the calls.
		server.setServerControlPort(0);
		server.start();
		try {
			File local = tmp.newFile("ad.txt");
			FileWriter w = new FileWriter(local);
			w.write("payload");
			w.close();
			String port = String.valueOf(server.getServerControlPort());

			// Only /home exists beforehand, so a successful store under /home/ads shows that the
			// upload created the directory.
			assertTrue(ADOnLineSql.uploadFile("127.0.0.1", port, "ad", "secret", "/home/ads", "AD.TXT", local.getPath()));
			FileEntry stored = (FileEntry) fs.getEntry("/home/ads/AD.TXT");
			assertEquals("payload", new java.util.Scanner(stored.createInputStream()).next());

			// A missing local file, a wrong password and a target name that is already a directory
			// each make uploadFile return false.
			assertFalse(ADOnLineSql.uploadFile("127.0.0.1", port, "ad", "secret", "/home/ads", "X.TXT", local.getPath() + ".missing"));
			assertNull(fs.getEntry("/home/ads/X.TXT"));

			assertFalse(ADOnLineSql.uploadFile("127.0.0.1", port, "ad", "wrong", "/home/ads", "Y.TXT", local.getPath()));
			fs.add(new DirectoryEntry("/home/ads/DIR.TXT"));
			assertFalse(ADOnLineSql.uploadFile("127.0.0.1", port, "ad", "secret", "/home/ads", "DIR.TXT", local.getPath()));
		} finally {
			// Stopping in finally releases the port even when an assertion fails.
			server.stop();
		}
	}
}
