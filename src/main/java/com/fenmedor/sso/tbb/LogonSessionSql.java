/*
 * Reads and writes rows of the LOGONSESSION table through JDBC statements prepared by
 * ThreadLocalConnection, turning rows into LogonSession objects and back. The query methods run a
 * SELECT, turn the first or every row into a session with newInstance (or newInstance1 for
 * queryByUnitName) and close the result set and statement in finally blocks. The insert, update
 * and delete methods bind values, run the statement and report whether any rows changed. No method
 * here opens, commits or closes the connection, so that is left to the code that owns
 * ThreadLocalConnection.
 */
package com.fenmedor.sso.tbb;

import com.changing.util.server.web.SecureCheck;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.owasp.esapi.ESAPI;

public class LogonSessionSql {
	
    /**
     * Builds a session from the row the cursor is on now, so the caller must have called rs.next()
     * first. Integer columns go through getInt, which gives 0 for SQL NULL, so a NULL UNIT_ID
     * becomes the string "0". Text columns are HTML-encoded with ESAPI before they are stored.
     */
    public static LogonSession newInstance(ResultSet rs) throws SQLException {
            LogonSession ls = new LogonSession();
            SecureCheck cgcheck = new SecureCheck();
            ls.sessionId = String.valueOf(rs.getInt("SESSION_ID"));
            ls.accountType = String.valueOf(rs.getInt("ACCOUNT_TYPE"));
            ls.accountId = String.valueOf(rs.getInt("ACCOUNT_ID"));
            ls.account = cgcheck.getString(ESAPI.encoder().encodeForHTML(rs.getString("ACCOUNT")));
            // The pattern puts "--" between the time fields and the line after turns them back
            // into ":", so Timestamp.valueOf gets its required yyyy-mm-dd hh:mm:ss.fff form, e.g.
            // "2020-01-02 03--04--05.006" becomes "2020-01-02 03:04:05.006".
            SimpleDateFormat dtF = new SimpleDateFormat("yyyy-MM-dd HH--mm--ss.SSS");
            String str_DateTime = ESAPI.encoder().encodeForHTML(dtF.format(rs.getTimestamp("LAST_ACCESS")));
            str_DateTime = str_DateTime.replace("--",":");
            
            // Timestamp.valueOf throws IllegalArgumentException if the string is not in that form
            // after the replace.
            ls.lastAccess = Timestamp.valueOf(str_DateTime);
            ls.clientIP = cgcheck.getString(ESAPI.encoder().encodeForHTML(rs.getString("CLIENT_IP")));
            ls.unitId = String.valueOf(rs.getInt("UNIT_ID"));
            if (rs.getString("UNIT_NAME") != null){
                    ls.unitName = ESAPI.encoder().encodeForHTML(rs.getString("UNIT_NAME"));
            }
            // Stays empty when the column is NULL, and then the n910Data map and strN910Data are
            // left unset.
            String strN910Data = "";            
            if (rs.getString("N910DATA") != null){
                    strN910Data = ESAPI.encoder().encodeForHTML(rs.getString("N910DATA"));                               
            }
            // Cuts fixed-width fields out of the encoded text: 0-6 BRTHDY (7 chars), 7 MMACOD, 8
            // XMLCOD, 9-15 LOGINDT, 16-21 LOGINTM, 22 STAFF, 23 MBSTAT, 24-30 MBOPNDT, 31-36
            // MBOPNTM, 37 HKCODE, 38 DIGCODE, 39 TWFSTS. The value must have at least 40
            // characters or substring throws StringIndexOutOfBoundsException, and characters past
            // 40 are ignored.
            if (strN910Data.length()>0){
            	ls.strN910Data = strN910Data;
            	ls.n910Data.put("BRTHDY",strN910Data.substring(0,7));
            	ls.n910Data.put("MMACOD",strN910Data.substring(7,8));
            	ls.n910Data.put("XMLCOD",strN910Data.substring(8,9));
            	ls.n910Data.put("LOGINDT",strN910Data.substring(9,16));
            	ls.n910Data.put("LOGINTM",strN910Data.substring(16,22));
            	ls.n910Data.put("STAFF",strN910Data.substring(22,23));
            	ls.n910Data.put("MBSTAT",strN910Data.substring(23,24));
            	ls.n910Data.put("MBOPNDT",strN910Data.substring(24,31));
            	ls.n910Data.put("MBOPNTM",strN910Data.substring(31,37));
            	ls.n910Data.put("HKCODE",strN910Data.substring(37,38));
            	ls.n910Data.put("DIGCODE",strN910Data.substring(38,39));
            	ls.n910Data.put("TWFSTS",strN910Data.substring(39,40));
            }
            // Only the exact value "Y" sets the flag, so "y", "N" or a NULL column all leave
            // needCallN912 false. The raw text is kept in strNeedCallN912 only when the column is
            // not NULL.
            if (rs.getString("NEEDCALLN912") != null){
                ls.strNeedCallN912 = ESAPI.encoder().encodeForHTML(rs.getString("NEEDCALLN912"));
                if (ls.strNeedCallN912.equals("Y")) {
                    ls.needCallN912 = true;
                } else {
                    ls.needCallN912 = false;
                }
            } else {
                ls.needCallN912 = false;
            }
            ls.CheckPic = ESAPI.encoder().encodeForHTML(rs.getString("CheckPic"));
            
            
            return ls;
    }
    
    //  for queryByUnitName(String unitName)
    public static LogonSession newInstance1(ResultSet rs) throws SQLException {
        // Reads only SESSION_ID, ACCOUNT, UNIT_ID, UNIT_NAME and CHANNEL, and all other fields
        // stay unset. Any SQLException reaches the caller.
        LogonSession ls = new LogonSession();
        ls.sessionId = String.valueOf(rs.getInt("SESSION_ID"));
        ls.account = String.valueOf(ESAPI.encoder().encodeForHTML(rs.getString("ACCOUNT")));
        ls.unitId = String.valueOf(rs.getInt("UNIT_ID"));
        if (rs.getString("UNIT_NAME") != null){
                ls.unitName = ESAPI.encoder().encodeForHTML(rs.getString("UNIT_NAME"));
         }
        if (rs.getString("CHANNEL") != null){
            ls.Channel = ESAPI.encoder().encodeForHTML(rs.getString("CHANNEL"));
         }
        return ls;
    }

    /**
     * Allocates a new id with getNextId, writes it back into ls and inserts all twelve columns. It
     * returns that id, and the caller sees the same id in ls. Account type, account id and unit id
     * must be numeric strings, because Integer.parseInt throws NumberFormatException on null or on
     * text like "abc".
     */
    public static int insert(LogonSession ls) throws SQLException {
            PreparedStatement prestmt = null;
            int sessionId = -1;
            try {
                    String insertSql = "INSERT INTO LOGONSESSION" +
                            " (SESSION_ID, ACCOUNT_TYPE, ACCOUNT_ID, ACCOUNT, UNIT_ID, UNIT_NAME, LAST_ACCESS, CLIENT_IP, N910DATA, NEEDCALLN912, Channel, CheckPic)" +
                            " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    prestmt = ThreadLocalConnection.prepareStatement(insertSql);
                    // The id is taken and stored in ls before the fields are bound, so if a later
                    // parse or the insert fails, ls already holds an id that was never written.
                    sessionId = ThreadLocalConnection.getNextId("LOGONSESSION");
                    ls.setSessionId(String.valueOf(sessionId));
                    prestmt.setInt(1, Integer.parseInt(ls.getSessionId()));
                    prestmt.setInt(2, Integer.parseInt(ls.getAccountType()));
                    prestmt.setInt(3, Integer.parseInt(ls.getAccountId()));
                    prestmt.setString(4, ls.getAccount());
                    prestmt.setInt(5, Integer.parseInt(ls.getUnitId()));
                    prestmt.setString(6, ls.getUnitName());
                    // LAST_ACCESS is stamped with the current time, not ls.lastAccess, and ls
                    // itself is not updated with this value.
                    prestmt.setTimestamp(7, new Timestamp(System.currentTimeMillis()));
                    prestmt.setString(8, ls.getClientIP());
                    prestmt.setString(9, ls.getStrN910Data());
                    prestmt.setString(10, ls.getStrNeedCallN912());
                    prestmt.setString(11, ls.getChannel());
                    prestmt.setString(12, ls.getCheckPic());
                    prestmt.executeUpdate();
            } finally {
                    if (prestmt != null)
                            prestmt.close();
            }
            // A failure throws before this line, so the -1 default is never returned.
            return sessionId;
    }

    /**
     * Writes only LAST_ACCESS for the session's id. It returns true when at least one row changed
     * and false when no row has that SESSION_ID.
     */
    public static boolean update(LogonSession ls) throws SQLException {
            PreparedStatement prestmt = null;
            try {
                    String updateSql = "UPDATE LOGONSESSION" +
                            " SET LAST_ACCESS = ?" +
                            " WHERE SESSION_ID = ?";
                    prestmt = ThreadLocalConnection.prepareStatement(updateSql);
                    prestmt.setTimestamp(1, ls.getLastAccess());
                    prestmt.setInt(2, Integer.parseInt(ls.getSessionId()));
                    int res = prestmt.executeUpdate();
                    if (res != 0)
                            return true;
                    else
                            return false;
            } finally {
                    if (prestmt != null)
                            prestmt.close();
            }
    }

    /**
     * Looks up one session by id and returns null when no row matches. The id must be numeric:
     * "42" works, while "abc" throws NumberFormatException before the query runs.
     */
    public static LogonSession query(String sessionId) throws SQLException {
            PreparedStatement prestmt = null;
            ResultSet rs = null;
            LogonSession result = null;
            SecureCheck cgcheck = new SecureCheck();
            try {
                    String querySql = "SELECT * FROM LOGONSESSION" +
                            " WHERE SESSION_ID = ? ";
                    prestmt = ThreadLocalConnection.prepareStatement(cgcheck.getString(querySql));
                    prestmt.setInt(1, Integer.parseInt(sessionId));

                    rs = prestmt.executeQuery();
                    if (rs.next())
                            result = newInstance(rs);
            } finally {
                    // The result set is closed before the statement that produced it.
                    if (rs != null)
                            rs.close();
                    if (prestmt != null)
                            prestmt.close();
            }
            return result;
    }

    /**
     * A SQLException from the query is printed and passed on, like errors from close.
     */
    public static LogonSessionCollection enumerate() throws SQLException {
            PreparedStatement prestmt = null;
            ResultSet rs = null;
            LogonSessionCollection lsc = null;
            try {
                    String enumSql = "SELECT * FROM LOGONSESSION";
                    prestmt = ThreadLocalConnection.prepareStatement(enumSql);
                    rs = prestmt.executeQuery();
                    // The collection is created only after the query runs, so an empty table gives
                    // an empty collection, and any SQL failure throws instead of returning a
                    // value.
                    lsc = new LogonSessionCollection();
                    while (rs.next())
                            lsc.put(newInstance(rs));
            }catch (SQLException se) {
            	se.printStackTrace();
            	throw se;
            } finally {
                    if (rs != null)
                            rs.close();
                    if (prestmt != null)
                            prestmt.close();
            }
            return lsc;
    }

    /**
     * Returns true if the id matched a row and false if nothing was deleted. A non-numeric id
     * throws NumberFormatException.
     */
    public static boolean delete(String sessionId) throws SQLException {
            PreparedStatement prestmt = null;
            try {
                    String deleteSql = "DELETE FROM LOGONSESSION" +
                            " WHERE SESSION_ID = ?";
                    prestmt = ThreadLocalConnection.prepareStatement(deleteSql);
                    prestmt.setInt(1, Integer.parseInt(sessionId));
                    int res = prestmt.executeUpdate();
                    if (res != 0)
                            return true;
                    else
                            return false;
            } finally {
                    if (prestmt != null)
                            prestmt.close();
            }
    }

    /**
     * Deletes every session whose ACCOUNT equals the given value, whatever its IP, unit or
     * channel, and returns true if any row went.
     */
    public static boolean deleteByAccount(String account) throws SQLException {
        PreparedStatement prestmt = null;
        try {
            String deleteSql = "DELETE FROM LOGONSESSION" +
                    " WHERE ACCOUNT = ? ";
                prestmt = ThreadLocalConnection.prepareStatement(deleteSql);
                prestmt.setString(1, account);
                int res = prestmt.executeUpdate();
                if (res != 0)
                    return true;
                else
                    return false;
        } finally {
            if (prestmt != null)
                    prestmt.close();
        }
    }
    
    /**
     * Deletes only the sessions that match both the account and the client IP, so the account's
     * sessions from other IPs remain.
     */
    public static boolean deleteByAccountIP(String account, String IP) throws SQLException {
        PreparedStatement prestmt = null;
        try {
            String deleteSql = "DELETE FROM LOGONSESSION" +
                    " WHERE ACCOUNT = ? AND CLIENT_IP = ? ";
                prestmt = ThreadLocalConnection.prepareStatement(deleteSql);
                prestmt.setString(1, account);
                prestmt.setString(2, IP);
                int res = prestmt.executeUpdate();
                if (res != 0)
                    return true;
                else
                    return false;
        } finally {
            if (prestmt != null)
                    prestmt.close();
        }
    }

    /**
     * All three of account, IP and channel must match. Only the first row read is returned, and
     * with no ORDER BY the row chosen when several match depends on the database.
     */
    public static LogonSession queryByAccountIP(String account, String IP, String Channel) throws SQLException {
        PreparedStatement prestmt = null;
        ResultSet rs = null;
        LogonSession result = null;
        try {
            String querySql = "SELECT * FROM LOGONSESSION" +
                    " WHERE ACCOUNT = ? AND CLIENT_IP = ?  AND Channel = ?";
                prestmt = ThreadLocalConnection.prepareStatement(querySql);
                prestmt.setString(1, account);
                prestmt.setString(2, IP);
                prestmt.setString(3, Channel);
                rs = prestmt.executeQuery();
                if (rs.next())
                    result = newInstance(rs);
        } finally {
                if (rs != null)
                        rs.close();
                if (prestmt != null)
                        prestmt.close();
        }
        return result;
    }
    
    /**
     * Returns the first session found for the numeric account id, or null when there is none.
     */
    public static LogonSession queryByAccountId(int accountid) throws SQLException {
        PreparedStatement prestmt = null;
        ResultSet rs = null;
        LogonSession result = null;                          
        try {                		
        	String querySql = "SELECT * FROM LOGONSESSION" +
                    " WHERE ACCOUNT_ID = ? ";
                prestmt = ThreadLocalConnection.prepareStatement(querySql);
                prestmt.setInt(1, accountid);                
                rs = prestmt.executeQuery();
                if (rs.next())
                    result = newInstance(rs);
        } finally {
                if (rs != null)
                        rs.close();
                if (prestmt != null)
                        prestmt.close();
        }
        return result;
}
    /**
     * An existence check: it returns 1 when any row matches the unit name and account and 0
     * otherwise, without reading any column.
     */
    public static int checkByUnitNameAccount(String unitName, String account) throws SQLException {
        PreparedStatement prestmt = null;
        ResultSet rs = null;
        int rtn = 0;
        try {
            String querySql = "SELECT * FROM LOGONSESSION" +
                    " WHERE UNIT_NAME = ? AND ACCOUNT = ? ";
                prestmt = ThreadLocalConnection.prepareStatement(querySql);
                prestmt.setString(1, unitName);
                prestmt.setString(2, account);               
                rs = prestmt.executeQuery();
                if (rs.next())
                    rtn = 1; // user exist 
        } finally {
                if (rs != null)
                        rs.close();
                if (prestmt != null)
                        prestmt.close();
        }
        return rtn;
}
    /**
     * Uses the same filter as checkByUnitNameAccount, with unitDept matched against UNIT_NAME, but
     * returns the first full session or null.
     */
    public static LogonSession queryByUnitDeptAccount(String unitDept, String account) throws SQLException {
        PreparedStatement prestmt = null;
        ResultSet rs = null;
        LogonSession result = null;
        try {
            String querySql = "SELECT * FROM LOGONSESSION" +
                    " WHERE  UNIT_NAME = ? AND ACCOUNT = ?";
                prestmt = ThreadLocalConnection.prepareStatement(querySql);
                prestmt.setString(1, unitDept);
                prestmt.setString(2, account);
                rs = prestmt.executeQuery();
                if (rs.next())
                    result = newInstance(rs);
        } finally {
                if (rs != null)
                        rs.close();
                if (prestmt != null)
                        prestmt.close();
        }
        return result;
}

    /**
     * Removes every session for that unit name and account pair, and returns true when at least
     * one row was deleted.
     */
    public static boolean deleteByUnitDeptAccount(String unitDept, String account) throws SQLException {
        PreparedStatement prestmt = null;
        try {
            String deleteSql = "DELETE FROM LOGONSESSION" +
                    " WHERE UNIT_NAME = ? AND ACCOUNT = ? ";
                prestmt = ThreadLocalConnection.prepareStatement(deleteSql);
                prestmt.setString(1, unitDept);
                prestmt.setString(2, account);
                int res = prestmt.executeUpdate();
                if (res != 0)
                    return true;
                else
                    return false;
        } finally {
            if (prestmt != null)
                    prestmt.close();
        }
   }
    
     /**
      * Sets CheckPic on every session of the unit and returns the number of rows changed, 0 when
      * none matched. Any Exception from preparing, binding or executing is printed and thrown, as
      * is a failure in close.
      */
     public static int updateCheckPic(String UNIT_NAME,String CheckPic) throws SQLException {
            PreparedStatement prestmt = null;
            int res = 0;
            String updateSql = "UPDATE LOGONSESSION" + " SET CheckPic = ?" + " where UNIT_NAME = ?";
            try {
                prestmt = ThreadLocalConnection.prepareStatement(updateSql);
                prestmt.setString(1, CheckPic);
                prestmt.setString(2, UNIT_NAME);
                
                res = prestmt.executeUpdate();
            } catch (Exception e) {	        	
            	e.printStackTrace();
            	throw e;
            } finally {
                if (prestmt != null) {
                	prestmt.close();
                }
            }
            return res;
    }     
    /**
     * Returns every session of the unit, built with newInstance1, so only id, account, unit and
     * channel are filled. The collection is created before the query, so a unit with no sessions
     * gives an empty collection.
     */
    public static LogonSessionCollection queryByUnitName(String unitName) throws SQLException {    	
        PreparedStatement prestmt = null;
        ResultSet rs = null;
        LogonSessionCollection result = null;
        try {
            String querySql = "SELECT * FROM LOGONSESSION" +
                    " WHERE  UNIT_NAME = ?";
                prestmt = ThreadLocalConnection.prepareStatement(querySql);
                prestmt.setString(1, unitName);
                result = new LogonSessionCollection();
                rs = prestmt.executeQuery();
                while (rs.next())
                    result.put(newInstance1(rs));
        } finally {
                if (rs != null)
                        rs.close();
                if (prestmt != null)
                        prestmt.close();
        }
        return result;
}    
    //  CHANNEL, UNIT_NAME, ACCOUNT
    public static boolean deleteByNameAccount(String unitName, String account, String sysid) throws SQLException {
        PreparedStatement prestmt = null;
        String deleteSql = ""; 
        try {    	
            deleteSql = "DELETE FROM LOGONSESSION" +
                " WHERE UNIT_NAME = ? AND ACCOUNT = ? AND CHANNEL = ? ";
            prestmt = ThreadLocalConnection.prepareStatement(deleteSql);
            prestmt.setString(1, unitName);
            prestmt.setString(2, account);
            // The sysid argument is matched against the CHANNEL column.
            prestmt.setString(3, sysid);
            int res = prestmt.executeUpdate();
            // Prints the number of deleted rows to standard output on each call.
            System.out.println("--- deleteByNameAccount res ="+res);
            if (res != 0)
                return true;
            else
                return false;
        } finally {
                if (prestmt != null)
                        prestmt.close();
        }
    }
}
