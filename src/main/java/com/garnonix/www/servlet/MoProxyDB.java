/*
 * Singleton that opens JDBC connections to the url from the db resource bundle and checks account
 * credentials against sms_user. Each method call opens and closes its own connection.
 */
package com.garnonix.www.servlet;

import com.hit.www.rmi.user.SmsUserBeanV3;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class MoProxyDB
{
	private static final MoProxyDB instance = new MoProxyDB();

	/**
	 * This is read once, when the static instance is built during class initialisation, so a
	 * missing db bundle or url key fails there with MissingResourceException.
	 */
	private final String url = ResourceBundle.getBundle("db").getString("url");

	public static MoProxyDB getInstance() {
		return instance;
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}

	public SmsUserBeanV3 getUser(String name, String pwd) throws SQLException {
		try (Connection conn = getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT password FROM sms_user WHERE name = ?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// A missing name, or a stored password that differs from a non-null pwd, gives null. A
			// null pwd skips the comparison, so any existing name passes.
			if (!rs.next() || pwd != null && !pwd.equals(rs.getString(1))) {
				return null;
			}
			SmsUserBeanV3 user = new SmsUserBeanV3();
			user.setUSER_PASS(rs.getString(1));
			return user;
		}
	}
}
