/*
 * Handles three account operations, balance query, password change and bulk send, and each returns
 * a &-joined key=value reply. Each one first checks name and password through MoProxyDB.getUser
 * and returns the fixed 6002 reply on failure. It then opens its own connection for the work.
 * Masssend debits the balance and queues one row per valid number on a connection with auto-commit
 * off.
 */
package com.garnonix.www.webservice.impl;

import com.garnonix.www.servlet.MoProxyDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WNSmsServiceImpl
{
	private static final String ACCOUNT_ERROR = "num=0&success=&faile=&err=Sms account or password error&errid=6002";

	/**
	 * Suffix that closes a success reply with err=success and errid=0. It goes after the faile
	 * part.
	 */
	private static final String SUCCESS = "&err=success&errid=0";

	public String Getfee(String name, String pwd) throws SQLException {
		if (MoProxyDB.getInstance().getUser(name, pwd) == null) {
			return ACCOUNT_ERROR;
		}
		try (Connection conn = MoProxyDB.getInstance().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT balance FROM sms_user WHERE name = ?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// Relies on the row that getUser just found. The balance is read as an int and
			// appended as fee.
			rs.next();
			return "num=0&success=&faile=" + SUCCESS + "&fee=" + rs.getInt(1);
		}
	}

	public String Changepass(String name, String pwd, String newpwd) throws SQLException {
		if (MoProxyDB.getInstance().getUser(name, pwd) == null) {
			return ACCOUNT_ERROR;
		}
		try (Connection conn = MoProxyDB.getInstance().getConnection();
			PreparedStatement ps = conn.prepareStatement("UPDATE sms_user SET password = ? WHERE name = ?")) {
			ps.setString(1, newpwd);
			ps.setString(2, name);
			ps.executeUpdate();
		}
		return "num=0&success=&faile=" + SUCCESS;
	}

	public String Masssend(String name, String psw, String dst, String msg, String time, String sender,
		String subcode, String sequeid, String linkid, String ip, boolean report) throws SQLException {
		if (MoProxyDB.getInstance().getUser(name, psw) == null) {
			return ACCOUNT_ERROR;
		}
		List<String> success = new ArrayList<String>();
		List<String> faile = new ArrayList<String>();
		// Numbers are comma separated. All-digit entries are sent, empty entries (as in "a,,b")
		// are dropped, and anything else is reported as failed. For example, "138,12ab" gives
		// success 138 and faile 12ab.
		for (String number : dst.split(",")) {
			if (number.matches("\\d+")) {
				success.add(number);
			} else if (!number.isEmpty()) {
				faile.add(number);
			}
		}
		String failed = "&faile=" + String.join(",", faile);
		try (Connection conn = MoProxyDB.getInstance().getConnection()) {
			// The debit and the queue inserts only take effect together at commit().
			conn.setAutoCommit(false);
			PreparedStatement ps = conn.prepareStatement(
				"UPDATE sms_user SET balance = balance - ? WHERE name = ? AND balance >= ?");
			ps.setInt(1, success.size());
			ps.setString(2, name);
			ps.setInt(3, success.size());
			// The debit matches only when the balance covers one unit per valid number, so zero
			// updated rows means too little balance. For example, balance 1 with two numbers
			// returns 6004 before anything is queued.
			if (ps.executeUpdate() == 0) {
				return "num=0&success=" + failed + "&err=balance not enough&errid=6004";
			}
			ps = conn.prepareStatement(
				"INSERT INTO sms_queue (name, dst, msg, send_time, sender, sequeid, ip) VALUES (?, ?, ?, ?, ?, ?, ?)");
			for (String number : success) {
				ps.setString(1, name);
				ps.setString(2, number);
				ps.setString(3, msg);
				ps.setString(4, time);
				ps.setString(5, sender);
				ps.setString(6, sequeid);
				ps.setString(7, ip);
				ps.addBatch();
			}
			ps.executeBatch();
			conn.commit();
		}
		return "num=" + success.size() + "&success=" + String.join(",", success) + failed + SUCCESS;
	}
}
