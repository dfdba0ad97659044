package com.fenmedor.sso.tbb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Gives each thread its own JDBC connection, opened on first use from the db.url, db.user and
 * db.password entries of portalservlet.properties. The connection stays open for the life of the
 * thread.
 */
public class ThreadLocalConnection {

	private static ThreadLocal connection = new ThreadLocal();

	private static Connection getConnection() throws SQLException {
		Connection conn = (Connection) connection.get();
		if (conn == null || conn.isClosed()) {
			conn = open();
			connection.set(conn);
		}
		return conn;
	}

	/**
	 * Opens are taken one at a time, so a database that builds itself on open does so once.
	 */
	private static synchronized Connection open() throws SQLException {
		return DriverManager.getConnection(ConfigUtil.getString("db.url"),
				ConfigUtil.getString("db.user"), ConfigUtil.getString("db.password"));
	}

	public static PreparedStatement prepareStatement(String sql) throws SQLException {
		return getConnection().prepareStatement(sql);
	}

	/**
	 * Takes the next key of tableName from the IDCOUNTER table, in one transaction so that no two
	 * threads get the same key.
	 */
	public static int getNextId(String tableName) throws SQLException {
		Connection conn = getConnection();
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		conn.setAutoCommit(false);
		try {
			prestmt = conn.prepareStatement("UPDATE IDCOUNTER SET NEXT_ID = NEXT_ID + 1 WHERE TABLE_NAME = ?");
			prestmt.setString(1, tableName);
			prestmt.executeUpdate();
			prestmt.close();
			prestmt = conn.prepareStatement("SELECT NEXT_ID FROM IDCOUNTER WHERE TABLE_NAME = ?");
			prestmt.setString(1, tableName);
			rs = prestmt.executeQuery();
			if (!rs.next())
				throw new SQLException("No IDCOUNTER row for " + tableName);
			int id = rs.getInt(1);
			conn.commit();
			return id;
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			if (prestmt != null)
				prestmt.close();
			conn.setAutoCommit(true);
		}
	}
}
