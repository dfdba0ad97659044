/*
 * Static helpers that read and change rows of the ADMAD table through statements prepared by
 * ThreadLocalConnection. They map each row either to an ADOnLine (newInstance) or, in
 * getAdmADOnLine, to a Hashtable of strings. Several queries compare the concatenated start and
 * end date/time columns with the current time formatted as yyyyMMddHHmmss. writeADOnLine calls
 * getAdmADOnLine, appends one comma-separated line per row to a local file and returns the
 * file-name pairs found on those rows. uploadFile sends one local file to an FTP server, and
 * copytTmpFile copies a file on the local disk.
 */
package com.fenmedor.sso.tbb;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.log4j.Logger;

public class ADOnLineSql
{
	static Logger log = Logger.getLogger(ADOnLineSql.class);
	/**
	 * Logger taken by a fixed category name rather than by class, so logging configuration can set
	 * it apart from the class logger above.
	 */
	static Logger HKlog = Logger.getLogger("com.fenmedor.sso.tbb.HK");

	/**
	 * Re-exports the commons-net transfer type codes; uploadFile sets BINARY_FILE_TYPE before
	 * storing.
	 */
	public final static int BINARY_FILE_TYPE = FTP.BINARY_FILE_TYPE;
	public final static int ASCII_FILE_TYPE = FTP.ASCII_FILE_TYPE;	
	
	/**
	 * Reads the row the cursor is on, so the caller must already have called rs.next(). Columns
	 * are read by label, so every SELECT that feeds this method must list all 27 ADMAD columns, or
	 * getInt/getString throws SQLException. A NULL ADID becomes 0 through getInt, while NULL text
	 * columns stay null on the object, unlike in getAdmADOnLine.
	 */
	public static ADOnLine newInstance(ResultSet rs)
			throws SQLException
	{
		ADOnLine adOnLine = new ADOnLine();

		System.out.println("-- ADOnLine newInstance="+rs.getInt("ADID"));

		adOnLine.id = rs.getInt("ADID");
		adOnLine.aduserid = rs.getString("ADUSERID");
		adOnLine.adusername = rs.getString("ADUSERNAME");		
		adOnLine.adtxdate = rs.getString("ADTXDATE");
		adOnLine.adtxtime = rs.getString("ADTXTIME");
		adOnLine.adsdate = rs.getString("ADSDATE"); 
		adOnLine.adstime = rs.getString("ADSTIME");
		adOnLine.adedate = rs.getString("ADEDATE");
		adOnLine.adetime = rs.getString("ADETIME");
		adOnLine.adadtype = rs.getString("ADADTYPE");		
		adOnLine.adadhlk = rs.getString("ADADHLK");		

		adOnLine.adadfrom = rs.getString("ADADFROM");
		adOnLine.adadcon1 = rs.getString("ADADCON1");
		adOnLine.adadcon2 = rs.getString("ADADCON2");
		adOnLine.adadcon3 = rs.getString("ADADCON3");
		adOnLine.adpicadd = rs.getString("ADPICADD");
		adOnLine.adadstat = rs.getString("ADADSTAT");
		adOnLine.adchres = rs.getString("ADCHRES");

		adOnLine.adsupno = rs.getString("ADSUPNO");
		adOnLine.adsupname = rs.getString("ADSUPNAME");
		adOnLine.adsupdate = rs.getString("ADSUPDATE");
		adOnLine.adsuptime = rs.getString("ADSUPTIME");
		
		adOnLine.adadserno = rs.getString("ADADSERNO");
		adOnLine.tmpadadcon2 = rs.getString("TMPADADCON2");
		adOnLine.tmpadpicadd = rs.getString("TMPADPICADD");
		adOnLine.adsystem = rs.getString("ADSYSTEM");
		adOnLine.adattention = rs.getString("ADATTENTION");
		
		return adOnLine;
	}

	//for ADOnLineCollection queryAdmADOnLine()
	public static ADOnLine newInstance(ResultSet rs,int Count)
			throws SQLException
	{
		// Same mapping as the one-argument overload, plus count; queryAdmADOnLine passes the row's
		// zero-based position in the result.
		ADOnLine adOnLine = new ADOnLine();
		adOnLine.count = Count;
		adOnLine.id = rs.getInt("ADID");
		System.out.println("-- ADOnLine newInstance a.id ="+adOnLine.id+", a.count="+adOnLine.count);

		adOnLine.aduserid = rs.getString("ADUSERID");
		adOnLine.adusername = rs.getString("ADUSERNAME");		
		adOnLine.adtxdate = rs.getString("ADTXDATE");
		adOnLine.adtxtime = rs.getString("ADTXTIME");
		adOnLine.adsdate = rs.getString("ADSDATE"); 
		adOnLine.adstime = rs.getString("ADSTIME");
		adOnLine.adedate = rs.getString("ADEDATE");
		adOnLine.adetime = rs.getString("ADETIME");
		adOnLine.adadtype = rs.getString("ADADTYPE");		
		adOnLine.adadhlk = rs.getString("ADADHLK");		

		adOnLine.adadfrom = rs.getString("ADADFROM");
		adOnLine.adadcon1 = rs.getString("ADADCON1");
		adOnLine.adadcon2 = rs.getString("ADADCON2");
		adOnLine.adadcon3 = rs.getString("ADADCON3");
		adOnLine.adpicadd = rs.getString("ADPICADD");
		adOnLine.adadstat = rs.getString("ADADSTAT");
		adOnLine.adchres = rs.getString("ADCHRES");

		adOnLine.adsupno = rs.getString("ADSUPNO");
		adOnLine.adsupname = rs.getString("ADSUPNAME");
		adOnLine.adsupdate = rs.getString("ADSUPDATE");
		adOnLine.adsuptime = rs.getString("ADSUPTIME");
		
		adOnLine.adadserno = rs.getString("ADADSERNO");
		adOnLine.tmpadadcon2 = rs.getString("TMPADADCON2");
		adOnLine.tmpadpicadd = rs.getString("TMPADPICADD");
		adOnLine.adsystem = rs.getString("ADSYSTEM");
		adOnLine.adattention = rs.getString("ADATTENTION");
		System.out.println("-- ADOnLine newInstance return a.id ="+adOnLine.id+", a.count="+adOnLine.count);

		return adOnLine;
	}


	/**
	 * Returns the ads whose start-to-end window contains the current time, with an optional status
	 * filter. A comma-separated adstat such as "A,B" builds "ADADSTAT IN ( ?,? )" and binds A at 3
	 * and B at 4. A single value "A" builds "ADADSTAT = ?". A null or empty adstat adds no status
	 * filter. "A," splits to one element, so it takes the single-value branch and binds the whole
	 * string "A,".
	 */
	public static ADOnLineCollection queryAdmADByADStat(String adstat)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		ADOnLineCollection aps = new ADOnLineCollection();

		Date date = new Date();

		// A 14-digit, fixed-width timestamp; comparing it as a string with CONCAT(date, time)
		// follows time order only when the columns hold digits in the same yyyyMMdd plus HHmmss
		// layout.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strNow = sdf.format(date);
		// Records which SQL shape was built, so the binding step below fills the same
		// placeholders.
		boolean queryinflag = false;

		String Sql;
		Sql = " SELECT ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO, TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION FROM ADMAD WHERE CONCAT(ADSDATE, ADSTIME) <= ?  AND CONCAT(ADEDATE, ADETIME) >= ? ";

		String inSql = "";
		String strQueryADStat = "";
		if (adstat != null && adstat.length() > 0)
		{
			String[] stat = adstat.split(",");

			if(stat.length > 1)
			{
				// one placeholder per status value
				for(int i = 0 ; i < stat.length ; i++)
				{
					// The first pass adds no comma, so three values give "?,?,?".
					inSql = inSql + (inSql.length() > 0 ? "," : "") + "?";
				}

				queryinflag = true;
				Sql = Sql + " AND ADADSTAT IN ( " + inSql + " ) ";
			}
			else
			{
				strQueryADStat = adstat;
				Sql = Sql + " AND ADADSTAT = ?  ";
			}
		}

		Sql = Sql + " ORDER BY ADID";

		try
		{
			// The two window placeholders are always 1 and 2, which is why status values start at
			// index 3.
			prestmt = ThreadLocalConnection.prepareStatement(Sql);
			prestmt.setString(1,strNow);
			prestmt.setString(2,strNow);

			// This must repeat the tests used to build the SQL; the counts of placeholders and
			// bound values have to match, or executeQuery fails.
			if (adstat != null && adstat.length() > 0)
			{
				if(!queryinflag)
				{
					prestmt.setString(3,strQueryADStat);
				}
				else
				{
					// Splitting the same string again yields the same array as at build time, so
					// index 3 + i lines up with the i-th "?".
					String[] stat = adstat.split(",");
					for(int i = 0 ; i < stat.length ; i++)
					{
						prestmt.setString(3 + i,stat[i]);
					}
				}
			}
			
			rs = prestmt.executeQuery();
	
			while (rs.next())
			{
				aps.put(newInstance(rs));
			}
		}
		finally
		{
	
			// The result set is closed before its statement. These closes also run when preparing
			// or executing fails.
			if (rs != null) rs.close();
			if (prestmt != null) prestmt.close();
		}
	
		return aps;
	}

	/**
	 * Always excludes rows with ADADSTAT 'T'. "ALL1", in any letter case, keeps ads active now.
	 * "ALL2" keeps ads that start after now or ended before now. Any other non-empty value matches
	 * ADADTYPE exactly. Null or empty returns every non-'T' row.
	 */
	public static ADOnLineCollection queryAdmADByADADType(String ADADType)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		ADOnLineCollection aps = new ADOnLineCollection();
	
		Date date = new Date();
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strNow = sdf.format(date);
		
		String Sql;
		Sql = " SELECT ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO, TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION  FROM ADMAD WHERE ADADSTAT <> 'T' ";

		if (ADADType != null && ADADType.length() > 0)
		{
			// The ALL1 and ALL2 checks come first, so a literal ADADTYPE value of "ALL1" or "ALL2"
			// can never be matched through this method.
			if(ADADType.equalsIgnoreCase("ALL1") || ADADType.equalsIgnoreCase("ALL2"))
			{
				if(ADADType.equalsIgnoreCase("ALL1"))
					Sql = Sql + " AND CONCAT(ADSDATE, ADSTIME)  <= ? AND CONCAT(ADEDATE, ADETIME)  >= ? ";

				if(ADADType.equalsIgnoreCase("ALL2"))
					Sql = Sql + " AND (CONCAT(ADSDATE, ADSTIME)  > ? OR CONCAT(ADEDATE, ADETIME)  < ? )";
			}
			else
			{
				Sql = Sql + " AND ADADTYPE = ?  ";
			}
		}
	
		Sql = Sql + " ORDER BY ADID";

		try
		{
			prestmt = ThreadLocalConnection.prepareStatement(Sql);

			// Both ALL branches bind the current time to placeholders 1 and 2; the other branch
			// has a single placeholder for the type.
			if (ADADType != null && ADADType.length() > 0)
			{
				if(ADADType.equalsIgnoreCase("ALL1") || ADADType.equalsIgnoreCase("ALL2"))
				{
					if(ADADType.equalsIgnoreCase("ALL1"))
					{
						prestmt.setString(1,strNow);
						prestmt.setString(2,strNow);
					}

					if(ADADType.equalsIgnoreCase("ALL2"))
					{
						prestmt.setString(1,strNow);
						prestmt.setString(2,strNow);
					}
				}
				else
				{
					prestmt.setString(1,ADADType);
				}
			}
			
			rs = prestmt.executeQuery();

			while (rs.next())
			{
				aps.put(newInstance(rs));
			}
		}
		finally
		{
	
			if (rs != null) rs.close();
			if (prestmt != null) prestmt.close();
		}
	
		return aps;
	}

	/**
	 * The date filter is added only when both arguments are non-empty; if either is missing, every
	 * non-'T' row is returned. Results are ordered by ADID, highest first.
	 */
	public static ADOnLineCollection queryAdmADByADTxDate(String strTXSDATE , String strTXEDATE)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		ADOnLineCollection aps = new ADOnLineCollection();

		String Sql;
		Sql = " SELECT ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO, TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION  FROM ADMAD WHERE ADADSTAT <> 'T'   ";

		if (strTXSDATE != null && strTXSDATE.length() > 0 && strTXEDATE != null && strTXEDATE.length() > 0)
		{
				// The arguments are compared as strings against 14-character date-plus-time
				// concatenations, so callers should pass values in the same layout.
				Sql = Sql + " AND (CONCAT(ADSDATE, ADSTIME)  <= ? AND CONCAT(ADEDATE, ADETIME) >= ? ) " +
							" AND (CONCAT(ADEDATE, ADETIME)  >= ? and CONCAT(ADEDATE, ADETIME) >= ? ) ";
		}

		Sql = Sql + " ORDER BY ADID DESC";

		try
		{
			prestmt = ThreadLocalConnection.prepareStatement(Sql);
			if (strTXSDATE != null && strTXSDATE.length() > 0 && strTXEDATE != null && strTXEDATE.length() > 0)
			{
				// strTXSDATE fills placeholders 1 and 2 and strTXEDATE fills 3 and 4, in the order
				// they appear in the SQL above.
				prestmt.setString(1,strTXSDATE);
				prestmt.setString(2,strTXSDATE);
				prestmt.setString(3,strTXEDATE);
				prestmt.setString(4,strTXEDATE);
			}
			rs = prestmt.executeQuery();

			while (rs.next())
			{
				aps.put(newInstance(rs));
			}
		}
		finally
		{
	
			if (rs != null) rs.close();
			if (prestmt != null) prestmt.close();
		}
	
		return aps;
	}

	/**
	 * Selects the same rows as queryAdmADOnLine: status 'C', ADCHRES '1', and active now. It
	 * returns them ordered by ADID descending, as Hashtables keyed by column name. Columns are
	 * read by position 1 to 27, so reordering the SELECT list would store values under the wrong
	 * keys.
	 */
	public static List<Hashtable> getAdmADOnLine()
			throws SQLException
	{
		System.out.println("------ Start getAdmADOnLine() -------");

		List<Hashtable> arrayAD = new ArrayList<Hashtable>();
		Hashtable<String, String> hashAD = new Hashtable<String, String>();

		PreparedStatement prestmt = null;
		ResultSet rs = null;

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strNow = sdf.format(date);

		String Sql;
		Sql = " SELECT ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO, TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION FROM ADMAD WHERE ADADSTAT = 'C' AND ADCHRES = '1' ";
		Sql = Sql + " AND CONCAT(ADSDATE, ADSTIME)  <= ? AND CONCAT(ADEDATE, ADETIME)  >= ? ";
		Sql = Sql + " ORDER BY ADID DESC ";

		try
		{
			prestmt = ThreadLocalConnection.prepareStatement(Sql);
			prestmt.setString(1,strNow);
			prestmt.setString(2,strNow);
			rs = prestmt.executeQuery();
	
			while (rs.next())
			{
				// A new table is made for each row; reusing one would make every list entry the
				// same object holding the last row.
				hashAD = new Hashtable<String, String>();
				System.out.println("----- getAdmADOnLine() ADID =="+ String.valueOf(rs.getInt(1)));

				// Hashtable throws NullPointerException on a null value, so every column is
				// stored as "" when null.
				hashAD.put("ADID", String.valueOf(rs.getInt(1)));
				hashAD.put("ADUSERID", Objects.toString(rs.getString(2), ""));
				hashAD.put("ADUSERNAME", Objects.toString(rs.getString(3), ""));				
				hashAD.put("ADTXDATE", Objects.toString(rs.getString(4), ""));
				hashAD.put("ADTXTIME", Objects.toString(rs.getString(5), ""));
				hashAD.put("ADSDATE", Objects.toString(rs.getString(6), ""));
				hashAD.put("ADSTIME", Objects.toString(rs.getString(7), ""));
				hashAD.put("ADEDATE", Objects.toString(rs.getString(8), ""));
				hashAD.put("ADETIME", Objects.toString(rs.getString(9), ""));
				hashAD.put("ADADTYPE", Objects.toString(rs.getString(10), ""));
				hashAD.put("ADADHLK", Objects.toString(rs.getString(11), ""));
				hashAD.put("ADADFROM", Objects.toString(rs.getString(12), ""));
				hashAD.put("ADADCON1", Objects.toString(rs.getString(13), ""));
				hashAD.put("ADADCON2", Objects.toString(rs.getString(14), ""));
				hashAD.put("ADADCON3", Objects.toString(rs.getString(15), ""));
				hashAD.put("ADPICADD", Objects.toString(rs.getString(16), ""));
				hashAD.put("ADADSTAT", Objects.toString(rs.getString(17), ""));

				// The same null-to-"" rule as above, written as if/else; getString is called twice
				// for these columns.
				if(rs.getString(18) == null)
					hashAD.put("ADCHRES", "");
				else
					hashAD.put("ADCHRES", rs.getString(18));

				if(rs.getString(19) == null)
					hashAD.put("ADSUPNO", "");
				else
					hashAD.put("ADSUPNO", rs.getString(19));
				
				if(rs.getString(20) == null)
					hashAD.put("ADSUPNAME", "");
				else
					hashAD.put("ADSUPNAME", rs.getString(20));
				
				if(rs.getString(21) == null)
					hashAD.put("ADSUPDATE", "");
				else
					hashAD.put("ADSUPDATE", rs.getString(21));

				if(rs.getString(22) == null)
					hashAD.put("ADSUPTIME", "");
				else
					hashAD.put("ADSUPTIME", rs.getString(22));

				if(rs.getString(23) == null)
					hashAD.put("ADADSERNO", "");
				else
					hashAD.put("ADADSERNO", rs.getString(23));

				if(rs.getString(24) == null)
					hashAD.put("TMPADADCON2", "");
				else
					hashAD.put("TMPADADCON2", rs.getString(24));

				if(rs.getString(25) == null)
					hashAD.put("TMPADPICADD", "");
				else
					hashAD.put("TMPADPICADD", rs.getString(25));
				
				if(rs.getString(26) == null)
					hashAD.put("ADSYSTEM", "");
				else
					hashAD.put("ADSYSTEM", rs.getString(26));

				if(rs.getString(27) == null)
					hashAD.put("ADATTENTION", "");
				else
					hashAD.put("ADATTENTION", rs.getString(27));
				
				arrayAD.add(hashAD);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (rs != null) rs.close();
			if (prestmt != null) prestmt.close();
		}

		System.out.println("Count = " + arrayAD.size());

		return arrayAD;
	}

	/**
	 * Returns the same row set as getAdmADOnLine, but as ADOnLine objects in ascending ADID order.
	 * Each object's count is set to its position, so the first row gets 0 and the third gets 2.
	 */
	public static ADOnLineCollection queryAdmADOnLine()
			throws SQLException
	{
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		ADOnLineCollection aps = new ADOnLineCollection();

		int icount = 0;

		String Sql;

		Sql = " SELECT ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO, TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION FROM ADMAD WHERE ADADSTAT = 'C' AND ADCHRES = '1' ";
		Sql = Sql + " AND CONCAT(ADSDATE, ADSTIME)  <= ? AND CONCAT(ADEDATE, ADETIME)  >= ? ";
		Sql = Sql + " ORDER BY ADID";
		System.out.println("-- ADOnLineCollection queryAdmADOnLine()="+Sql);

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strNow = sdf.format(date);

		try
		{

			prestmt = ThreadLocalConnection.prepareStatement(Sql);
			prestmt.setString(1,strNow);
			prestmt.setString(2,strNow);
			rs = prestmt.executeQuery();

  		while (rs.next())
			{
				System.out.println("----  ADOnLineCollection queryAdmADOnLine() a.id="+rs.getInt("ADID")+", icount="+icount);
				// icount grows only after a row is added, so it equals the number of rows already
				// read.
				aps.put(newInstance(rs,icount));
				icount++;
			}
		}
		finally
		{
			if (rs != null) rs.close();
			if (prestmt != null) prestmt.close();
		}

		return aps;
	}


	/**
	 * A null or empty id adds no WHERE clause and returns every ADMAD row. A non-numeric id throws
	 * NumberFormatException after the statement is prepared, and the finally block still closes
	 * it.
	 */
	public static ADOnLineCollection queryAdmADByADID(String adId)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		ADOnLineCollection aps = new ADOnLineCollection();

		String Sql;

		Sql = " SELECT ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO, TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION FROM ADMAD ";

		if (adId != null && adId.length() > 0)
		{
			Sql = Sql + " WHERE ADID = ? ";
		}

		try
		{

			prestmt = ThreadLocalConnection.prepareStatement(Sql);
			if (adId != null && adId.length() > 0)
			{
				int adid = Integer.parseInt(adId);
				prestmt.setInt(1,adid);
			}

			rs = prestmt.executeQuery();

			while (rs.next())
			{
				aps.put(newInstance(rs));
			}
		}
		finally
		{

			if (rs != null) rs.close();
			if (prestmt != null) prestmt.close();
		}

		return aps;
	}

	public static int deleteAdmAD(String adId)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		int res = 0;
		String Sql = "";

		// An empty id skips the statement entirely.
		if (adId != null && adId.length() > 0)
		{

			Sql = " DELETE FROM ADMAD WHERE ADID = ? ";

			// parseInt sits outside the try, so a non-numeric id reaches the caller as
			// NumberFormatException. SQL failures inside the try are printed and thrown.
			int adid = Integer.parseInt(adId);

			try
			{
				prestmt = ThreadLocalConnection.prepareStatement(Sql);
				prestmt.setInt(1,adid);
				res = prestmt.executeUpdate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				if (prestmt != null) prestmt.close();
			}
		}

		// 0 means nothing was deleted: an empty id or no matching row.
		return res;
	}

	/**
	 * Takes the new key from ThreadLocalConnection.getNextId("ADMAD") and writes it into
	 * adOnLine.id before binding, so the caller's object carries the new id. Because the field is
	 * set before executeUpdate, it changes even when the insert then fails. Returns that id.
	 */
	public static int insertAdmAD(int uid, ADOnLine adOnLine)
			throws SQLException{

		PreparedStatement prestmt = null;
		String AddSql = "INSERT INTO ADMAD (ADID, ADUSERID, ADUSERNAME, ADTXDATE, ADTXTIME, ADSDATE, ADSTIME, ADEDATE, ADETIME, ADADTYPE, ADADHLK, ADADFROM, ADADCON1, ADADCON2, ADADCON3, ADPICADD, ADADSTAT, ADCHRES, ADSUPNO, ADSUPNAME, ADSUPDATE, ADSUPTIME, ADADSERNO , TMPADADCON2, TMPADPICADD, ADSYSTEM, ADATTENTION )  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		try
		{
			prestmt = ThreadLocalConnection.prepareStatement(AddSql);
			// Must come before setInt(1, ...), which binds the id from the object.
			adOnLine.id = ThreadLocalConnection.getNextId("ADMAD");
			prestmt.setInt(1,adOnLine.getId());
			prestmt.setString(2,adOnLine.getAduserid());
			prestmt.setString(3,adOnLine.getAdusername());
			prestmt.setString(4,adOnLine.getAdtxdate());
			prestmt.setString(5,adOnLine.getAdtxtime());
			prestmt.setString(6,adOnLine.getAdsdate());
			prestmt.setString(7,adOnLine.getAdstime());
			prestmt.setString(8,adOnLine.getAdedate());
			prestmt.setString(9,adOnLine.getAdetime());
			prestmt.setString(10,adOnLine.getAdadtype());
			prestmt.setString(11,adOnLine.getAdadhlk());
			prestmt.setString(12,adOnLine.getAdadfrom());
			prestmt.setString(13,adOnLine.getAdadcon1());
			prestmt.setString(14,adOnLine.getAdadcon2());
			prestmt.setString(15,adOnLine.getAdadcon3());
			prestmt.setString(16,adOnLine.getAdpicadd());
			prestmt.setString(17,adOnLine.getAdadstat());
			prestmt.setString(18,adOnLine.getAdchres());
			prestmt.setString(19,adOnLine.getAdsupno());
			prestmt.setString(20,adOnLine.getAdsupname());
			prestmt.setString(21,adOnLine.getAdsupdate());
			prestmt.setString(22,adOnLine.getAdsuptime());
			prestmt.setString(23,adOnLine.getAdadserno());
			prestmt.setString(24,adOnLine.getTmpadadcon2());
			prestmt.setString(25,adOnLine.getTmpadpicadd());
			prestmt.setString(26,adOnLine.getAdsystem());
			prestmt.setString(27,adOnLine.getAdattention());

			// Prints the bound values to standard output in a quoted list; the statement sent to
			// the database uses placeholders, not this text.
			System.out.println(adOnLine.getId()+","+"'" + adOnLine.getAduserid()+"','" + adOnLine.getAdusername()+"','" + adOnLine.getAdtxdate()+"','" + adOnLine.getAdtxtime()+"','" + adOnLine.getAdsdate()+"','" + adOnLine.getAdstime()+"','" + adOnLine.getAdedate()+"','" + adOnLine.getAdetime()+"','" + adOnLine.getAdadtype()+"','" + adOnLine.getAdadhlk()+"','" + adOnLine.getAdadfrom()+"','" + adOnLine.getAdadcon1()+"','" + adOnLine.getAdadcon2()+"','" + adOnLine.getAdadcon3()+"','" + adOnLine.getAdpicadd()+"','" + adOnLine.getAdadstat()+"','" + adOnLine.getAdchres()+"','" + adOnLine.getAdsupno()+"','" + adOnLine.getAdsupname()+"','" + adOnLine.getAdsupdate()+"','" + adOnLine.getAdsuptime()+"','" + adOnLine.getAdadserno()+"','" + adOnLine.getTmpadadcon2()+"','" + adOnLine.getTmpadpicadd()+"','" + adOnLine.getAdsystem()+"','" + adOnLine.getAdattention()+"'");

			prestmt.executeUpdate();

		}
		finally
		{
			if (prestmt != null) prestmt.close();
		}
		return adOnLine.id;
	}

	/**
	 * Overwrites all 26 non-key columns from adOnLine, nulls included, for the row whose ADID
	 * equals strADID, which fills placeholder 27. A non-numeric strADID throws
	 * NumberFormatException before any statement is prepared.
	 */
	public static int updateAdmAD(ADOnLine adOnLine, String strADID)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		int res = 0;

		// Only bound inside the branch below, where parseInt has replaced it, so -1 never reaches
		// the database.
		int intADId = -1;
		String UpdateSql = "UPDATE ADMAD SET  ADUSERID = ?, ADUSERNAME = ?, ADTXDATE = ?, ADTXTIME = ? , ADSDATE = ?, ADSTIME = ?, ADEDATE = ?, ADETIME = ?, ADADTYPE = ?, ADADHLK = ?, ADADFROM = ?, ADADCON1 = ?, ADADCON2 = ?, ADADCON3 = ?, ADPICADD = ?, ADADSTAT = ?, ADCHRES = ?, ADSUPNO = ?, ADSUPNAME = ?, ADSUPDATE = ?, ADSUPTIME = ?, ADADSERNO = ?, TMPADADCON2 = ?, TMPADPICADD = ?,  ADSYSTEM = ?, ADATTENTION = ? WHERE ADID = ? ";

		if (strADID != null && strADID.length() > 0)
		{
			intADId = Integer.parseInt(strADID);
			try
			{
				 prestmt = ThreadLocalConnection.prepareStatement(UpdateSql);
				 prestmt.setString(1,adOnLine.getAduserid());
				 prestmt.setString(2,adOnLine.getAdusername());
				 prestmt.setString(3,adOnLine.getAdtxdate());
				 prestmt.setString(4,adOnLine.getAdtxtime());
				 prestmt.setString(5,adOnLine.getAdsdate());
				 prestmt.setString(6,adOnLine.getAdstime());
				 prestmt.setString(7,adOnLine.getAdedate());
				 prestmt.setString(8,adOnLine.getAdetime());
				 prestmt.setString(9,adOnLine.getAdadtype());
				 prestmt.setString(10,adOnLine.getAdadhlk());
				 prestmt.setString(11,adOnLine.getAdadfrom());
				 prestmt.setString(12,adOnLine.getAdadcon1());
				 prestmt.setString(13,adOnLine.getAdadcon2());
				 prestmt.setString(14,adOnLine.getAdadcon3());
				 prestmt.setString(15,adOnLine.getAdpicadd());
				 prestmt.setString(16,adOnLine.getAdadstat());
				 prestmt.setString(17,adOnLine.getAdchres());
				 prestmt.setString(18,adOnLine.getAdsupno());
				 prestmt.setString(19,adOnLine.getAdsupname());
				 prestmt.setString(20,adOnLine.getAdsupdate());
				 prestmt.setString(21,adOnLine.getAdsuptime());
				 prestmt.setString(22,adOnLine.getAdadserno());
				 prestmt.setString(23,adOnLine.getTmpadadcon2());
				 prestmt.setString(24,adOnLine.getTmpadpicadd());
				 prestmt.setString(25,adOnLine.getAdsystem());
				 prestmt.setString(26,adOnLine.getAdattention());
				 prestmt.setInt(27,intADId);
				
				 res = prestmt.executeUpdate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				if (prestmt != null) prestmt.close();
			}
		}

		// Returns the number of rows changed: 0 for an empty id or an unknown id.
		return res;
	}

	/**
	 * Changes only ADADSTAT. As in updateAdmAD, an empty id returns 0, a non-numeric id throws
	 * NumberFormatException, and the result is the number of rows changed.
	 */
	public static int updateAdmAD_ADADStat(String strADADSTAT, String strADID)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		int res = 0;

		int intADId = -1;
		String UpdateSql = "UPDATE ADMAD SET ADADSTAT = ? WHERE ADID = ? ";

		if (strADID != null && strADID.length() > 0)
		{
			intADId = Integer.parseInt(strADID);
			try
			{
				 prestmt = ThreadLocalConnection.prepareStatement(UpdateSql);

				 prestmt.setString(1,strADADSTAT);
				 prestmt.setInt(2,intADId);
				
				 res = prestmt.executeUpdate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				if (prestmt != null) prestmt.close();
			}
		}

		return res;
	}

	/**
	 * Sets status, serial number and ADCHRES from adOnLine, and stamps the supervisor fields.
	 * ADSUPNO and ADSUPNAME take adOnLine's aduserid and adusername, not its adsupno and
	 * adsupname. ADSUPDATE and ADSUPTIME take the server clock. Returns the number of rows
	 * changed, or 0 for an empty id.
	 */
	public static int updateAdmAD_Approve(ADOnLine adOnLine, String strADID)
			throws SQLException
	{
		PreparedStatement prestmt = null;
		int res = 0;

		int intADId = -1;

		// One Date feeds both formats, so the date and time parts come from the same instant and
		// cannot straddle midnight.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String strDate = sdf.format(date);

		sdf = new SimpleDateFormat("HHmmss");
		String strTime = sdf.format(date);

		String UpdateSql = "UPDATE ADMAD SET ADADSTAT = ?, ADADSERNO = ?, ADCHRES = ?, ADSUPNO = ?, ADSUPNAME = ?, ADSUPDATE = ?, ADSUPTIME = ?  WHERE ADID = ? ";

		if (strADID != null && strADID.length() > 0)
		{
			intADId = Integer.parseInt(strADID);
			try
			{
				 prestmt = ThreadLocalConnection.prepareStatement(UpdateSql);

				 prestmt.setString(1,adOnLine.getAdadstat());
				 prestmt.setString(2,adOnLine.getAdadserno());
				 prestmt.setString(3,adOnLine.getAdchres());
				 prestmt.setString(4,adOnLine.getAduserid());
				 prestmt.setString(5,adOnLine.getAdusername());
				 prestmt.setString(6,strDate);
				 prestmt.setString(7,strTime);
				 prestmt.setInt(8,intADId);

				 res = prestmt.executeUpdate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				if (prestmt != null) prestmt.close();
			}
		}

		return res;
	}

	/**
	 * Copies one file with commons-io FileUtils.copyFile, which creates or overwrites the target.
	 * An IOException is printed and not rethrown, so a failed copy returns normally and the caller
	 * gets no signal.
	 */
	public static void copytTmpFile(String strFrom, String strTo)
			throws SQLException
	{
		File source = new File(strFrom);
		File target = new File(strTo);

		try
		{
			System.out.println("copy  " + source + " to " + target);
			FileUtils.copyFile(source, target);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Appends to strOnLineData rather than replacing it, because FileWriter is opened with append
	 * set to true. Writes one line per row from getAdmADOnLine, with the 23 columns listed in
	 * fields. It returns FILE/TMPFILE name pairs: up to two per row, one for ADADCON2 and one for
	 * ADPICADD. A pair is added only when both the name and its TMP name are non-empty.
	 */
	public static List<Hashtable> writeADOnLine(String strOnLineData)
			throws SQLException, IOException
	{
		List<Hashtable> arrResult = getAdmADOnLine();
		List<Hashtable> arrayFile = new ArrayList<Hashtable>();
		Hashtable<String, String> hashFile = new Hashtable<String, String>();

		// TMPADADCON2, TMPADPICADD, ADSYSTEM and ADATTENTION are not in this list, so they are not
		// written to the file.
		String[] fields = { "ADID", "ADUSERID", "ADUSERNAME", "ADTXDATE",
				"ADTXTIME", "ADSDATE", "ADSTIME", "ADEDATE", "ADETIME", "ADADTYPE",
				"ADADHLK", "ADADFROM", "ADADCON1", "ADADCON2", "ADADCON3",
				"ADPICADD", "ADADSTAT", "ADCHRES", "ADSUPNO","ADSUPNAME","ADSUPDATE",
				"ADSUPTIME","ADADSERNO"};

		BufferedWriter w = null;
		try
		{
			FileWriter writer = new FileWriter(strOnLineData, true);
			w = new BufferedWriter(writer);
			for (int i = 0; i < arrResult.size(); i++)
			{
				Hashtable<String, String> hashAD = (Hashtable<String, String>) arrResult.get(i);
				// print out
				for (int jj = 0; jj < fields.length; jj++)
				{
					// Values are written unquoted, so a value that contains a comma or newline
					// adds fields or lines to the output.
					if (jj > 0) w.write(",");

				   String strData = hashAD.get(fields[jj]);
					if(strData == null)
						strData = "";
					w.write(strData);
				}
				// The line ends with "\n" whatever the platform separator is.
				w.write("\n");

				String strFileNameCon2 = hashAD.get("ADADCON2");
				String strTmpFileNameCon2 = hashAD.get("TMPADADCON2");

				// length() needs non-null values; getAdmADOnLine stores "" for every null column.
				if(strFileNameCon2.length() > 0 && strTmpFileNameCon2.length() > 0)
				{
					// A new table for each pair, for the same reason as in getAdmADOnLine: each
					// list entry must be its own object.
					hashFile = new Hashtable<String, String>();
					hashFile.put("FILE", strFileNameCon2);
					hashFile.put("TMPFILE", strTmpFileNameCon2);
					arrayFile.add(hashFile);
				}

				String strFileNamePic = hashAD.get("ADPICADD");
				String strTmpFileNamePic = hashAD.get("TMPADPICADD");

				if(strFileNamePic.length() > 0 && strTmpFileNamePic.length() > 0)
				{
					hashFile = new Hashtable<String, String>();
					hashFile.put("FILE", strFileNamePic);
					hashFile.put("TMPFILE", strTmpFileNamePic);
					arrayFile.add(hashFile);
				}
			}
			// Flushed here, so a failed write reaches the caller and not the quiet close below.
			w.flush();
		}
		catch (Exception e)
		{
			// The exception is printed and rethrown, so the caller sees write and query failures;
			// the returned list is lost in that case.
			System.out.println("Exception e =" + e);
			throw e;
		}
		finally
		{
			// Errors on close are ignored; data problems have already surfaced through flush.
			if (w != null)
			{
				try
				{
					w.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return arrayFile;
	}

	/**
	 * Returns true only when the FTP login succeeded and storeFile reported success. Any
	 * IOException makes it return false. A missing local file throws FileNotFoundException from
	 * the FileInputStream constructor, which the IOException catch handles. A non-numeric port
	 * throws NumberFormatException, which is not caught and leaves before connecting.
	 */
	public static boolean uploadFile(String url, String port,
		String username, String password, String path, 
		String Tfilename, String Ffilename) throws FileNotFoundException 
	{

	    boolean returnValue = false;
	    //create the ftp client
	    FTPClient ftp = new FTPClient();
	    FileInputStream input = null;
	    try 
	    {
	        int portNO= Integer.parseInt(port);
	        //connect to the ftp server
	        ftp.connect(url,portNO);
	        
	        // The login result is kept for the return value; the steps below run even when login
	        // failed.
	        boolean loggedIn = ftp.login(username, password);
	        
	        // try to create path  
	        boolean flag = ftp.makeDirectory(path);
	        // The makeDirectory result is only printed; it is false, for example, when the
	        // directory already exists, and the upload continues either way.
	        System.out.println("makeDirectory path="+path+", flag  ="+flag);

	        //Set the upload file type to binary file
	        ftp.setFileType(BINARY_FILE_TYPE);
	        //use local passive mode
	        ftp.enterLocalPassiveMode();
	        // Transfer settings are sent after login and before storeFile; passive mode makes the
	        // client open the data connection to the server.
	        ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
	        //create the file to be uploaded
	        File file = new File(Ffilename);
	        // Opened after the FTP session is set up, so a missing local file leaves a connected
	        // client, which the finally block disconnects.
	        input = new FileInputStream(file);
	        //change directory
	        ftp.changeWorkingDirectory(path);
	        //upload the file
	        boolean stored = ftp.storeFile(Tfilename, input );
	        //logout
	        ftp.logout();
	        //the upload succeeded only when the server took the login and the file
	        returnValue = loggedIn && stored;
	    } 
	    catch (IOException e) 
	    {
	        System.out.println("FTPUPLOADUTIL UPLOD FILE ERROR :" + e );
	        e.printStackTrace();
	    } 
	    finally 
	    {
	        // Each close is wrapped on its own, so a failure closing the input still lets the FTP
	        // connection be disconnected.
	        if (input != null) 
	        {
	            try 
	            {
	                input.close();
	            } catch (IOException ioe) 
	            {
	            }//ignore
	        }
	        // disconnect is called only when connect got through, for example not after a
	        // NumberFormatException on the port.
	        if (ftp.isConnected()) 
	        {
	            try 
	            {
	                ftp.disconnect();
	            } catch (IOException ioe) 
	            {
	            }//ignore
	        }
	    }
	    return returnValue;
	}


}
