/*
 * Integration tests that start an embedded Jetty server on the webapp folder. They drive the send
 * and manage endpoints through SDKProxy, while reading and writing the same database directly
 * through MoProxyDB. The account helper upserts a user row and returns a client set up for it, and
 * queued counts queue rows per name. The tests expect demo_user to exist already with password
 * APP_PASSWORD. They expect 6002 for unknown names and 6080 for a known name with a wrong
 * password.
 */
package com.garnonix.www.servlet.anna;

import static org.junit.Assert.assertEquals;

import com.garnonix.www.servlet.MoProxyDB;

import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AnnaHttpServletTest
{
	private static Server server;
	private static String sendUrl;
	private static String manageUrl;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(new InetSocketAddress("localhost", 0));
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		// Port 0 lets the system choose a free port, and the actual port is read back from the
		// first connector once the server has started.
		String base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		sendUrl = base + "/send/sendAnna.do?";
		manageUrl = base + "/send/manageAnna.do?";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static SDKProxy account(String name, String pwd, int balance) throws Exception {
		try (Connection conn = MoProxyDB.getInstance().getConnection();
			PreparedStatement ps = conn.prepareStatement("MERGE INTO sms_user KEY (name) VALUES (?, ?, ?)")) {
			ps.setString(1, name);
			ps.setString(2, pwd);
			ps.setInt(3, balance);
			ps.executeUpdate();
		}
		SDKProxy sdk = new SDKProxy();
		sdk.init(sendUrl, name, pwd);
		return sdk;
	}

	private static int queued(String name) throws Exception {
		try (Connection conn = MoProxyDB.getInstance().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM sms_queue WHERE name = ?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void sendQueuesEachNumberAndLowersBalance() throws Exception {
		SDKProxy sdk = new SDKProxy();
		sdk.init(sendUrl, "demo_user", "APP_PASSWORD");
		// The current balance and queue count of demo_user are read first, so the assertions check
		// changes rather than absolute values.
		int before = Integer.parseInt(sdk.getFee(manageUrl, "demo_user", "APP_PASSWORD").getFee());
		int rows = queued("demo_user");

		AnnaHttpSendResponseObject resp = sdk.send(Arrays.asList("13800000001", "13800000002"), "午饭 ok");
		assertEquals("0", resp.getErrid());
		assertEquals("2", resp.getNum());
		assertEquals("13800000001,13800000002", resp.getSuccess());
		assertEquals(rows + 2, queued("demo_user"));
		assertEquals(String.valueOf(before - 2), sdk.getFee(manageUrl, "demo_user", "APP_PASSWORD").getFee());
	}

	@Test
	public void getFeeReadsBalance() throws Exception {
		SDKProxy sdk = account("fee_user", "fee_pwd", 7);
		AnnaHttpManagerRespGetFee resp = sdk.getFee(manageUrl, "fee_user", "fee_pwd");
		assertEquals("0", resp.getErrid());
		assertEquals("7", resp.getFee());
	}

	@Test
	public void chgPwdReplacesPassword() throws Exception {
		SDKProxy sdk = account("pwd_user", "old_pwd", 5);
		assertEquals("0", sdk.chgPwd(manageUrl, "pwd_user", "old_pwd", "new_pwd").getErrid());
		// The old password now gets 6080, the code for a known name with a wrong password, rather
		// than 6002.
		assertEquals("6080", sdk.getFee(manageUrl, "pwd_user", "old_pwd").getErrid());
		assertEquals("5", sdk.getFee(manageUrl, "pwd_user", "new_pwd").getFee());
	}

	@Test
	public void unknownAccountAndUndecryptableRequestAreRefused() throws Exception {
		SDKProxy sdk = new SDKProxy();
		sdk.init(sendUrl, "nobody", "x");
		assertEquals("6002", sdk.send("13800000000", "hi").getErrid());
		assertEquals("6002", sdk.getFee(manageUrl, "nobody", "x").getErrid());
		// Calling init again on the same client switches it to demo_user with a wrong password.
		sdk.init(sendUrl, "demo_user", "wrong");
		assertEquals("6080", sdk.send("13800000000", "hi").getErrid());
		assertEquals("6080", sdk.chgPwd(manageUrl, "demo_user", "wrong", "y").getErrid());
	}

	@Test
	public void sendChecksBalanceAndNumbers() throws Exception {
		// Balance 1 against two numbers is refused with 6004 and queues nothing. Then one valid
		// number plus 12ab sends one message, reports 12ab as failed and leaves the balance at 0.
		SDKProxy sdk = account("poor_user", "poor_pwd", 1);
		AnnaHttpSendResponseObject resp = sdk.send("13800000001,13800000002", "hi");
		assertEquals("6004", resp.getErrid());
		assertEquals(0, queued("poor_user"));

		resp = sdk.send("13800000001,12ab", "hi");
		assertEquals("0", resp.getErrid());
		assertEquals("1", resp.getNum());
		assertEquals("12ab", resp.getFaile());
		assertEquals(1, queued("poor_user"));
		assertEquals("0", sdk.getFee(manageUrl, "poor_user", "poor_pwd").getFee());
	}
}
