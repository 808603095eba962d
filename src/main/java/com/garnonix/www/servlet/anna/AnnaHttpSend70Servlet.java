/*
 * Handles send requests. It normalises p and c, looks up the account named by u, AES-decrypts m
 * with its stored password, binds the JSON to AnnaHttpSendReqObject and URL-decodes the message
 * text. The fields and the caller's IP then go to WNSmsServiceImpl.Masssend. The result string, or
 * an error string for a missing account or a thrown exception, is always wrapped in
 * AnnaHttpSendResponseObject and written as GBK JSON.
 */
package com.garnonix.www.servlet.anna;

import cn.net.wnd.commons.JimAES;
import cn.net.wnd.commons.JimUitl;

import com.hit.www.rmi.user.SmsUserBeanV3;
import com.hit.www.sms.SmsHelper;
import com.garnonix.www.servlet.MoProxyDB;
import com.garnonix.www.webservice.impl.WNSmsServiceImpl;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class AnnaHttpSend70Servlet extends HttpServlet
{
	private static final Logger logger = Logger.getLogger(AnnaHttpSend70Servlet.class);

	private static final long serialVersionUID = -2328224548146389695L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		response.setContentType("text/html");

		String sessionId = JimUitl.getSessionId() + " ";
		String ip = new SmsHelper().getIpAddrByRequest(request);
		logger.info("String sessionId=" + sessionId + "," + ip + ", headr=" + JimUitl.printRequestHeads(request)
			+ ",parameters=u=" + request.getParameter("u") + ",c=" + request.getParameter("c") + ",p="
			+ request.getParameter("p"));

		String user = request.getParameter("u");
		String codec = request.getParameter("c");
		String msg = request.getParameter("m");
		String protocal = request.getParameter("p");
		String responseString = "num=0&success=&faile=&err=protocal error&errid=6080";
		try {
			// The check compares constant names, so any value other than "http" or "json" becomes
			// the code "1"; the lookup result is discarded.
			if (!EnumsProtocal.valid(protocal)) {
				protocal = "1";
			}
			EnumsProtocal.fromValue(protocal);
			if (!EnumsCodec.valid(codec)) {
				codec = "3";
			}
			EnumsCodec.fromValue(codec);
			SmsUserBeanV3 iUser = MoProxyDB.getInstance().getUser(user, null);
			logger.info("SmsUserBeanV3 iUser=" + iUser);
			if (iUser != null) {
				JimAES jimAES = new JimAES(iUser.getUSER_PASS());
				msg = jimAES.decodeDataAes(msg);
				AnnaHttpSendReqObject annaReq = (AnnaHttpSendReqObject) JSONObject.toBean(
					JSONObject.fromObject(msg), AnnaHttpSendReqObject.class);
				logger.info("reqformat=" + request.getCharacterEncoding());
				// SDKProxy URL-encodes the message in UTF-8 before encrypting it, so the text is
				// decoded here with the same charset, whatever the request encoding logged above.
				annaReq.setMsg(URLDecoder.decode(annaReq.getMsg(), "utf-8"));

				WNSmsServiceImpl smsService = new WNSmsServiceImpl();

				responseString = smsService.Masssend(annaReq.getName(), annaReq.getPsw(), annaReq.getDst(),
					annaReq.getMsg(), annaReq.getTime(), annaReq.getSender(), null, annaReq.getSequeid(), null, ip,
					false);
				logger.info(sessionId + " send result " + responseString);
			} else {
				responseString = "num=0&success=&faile=&err=Sms account does not exist &errid=6002";
			}
		} catch (Exception e) {
			// responseString keeps its last value, which is the 6080 default unless Masssend had
			// already returned.
			logger.error(sessionId + e.getMessage());
		}
		AnnaHttpSendResponseObject annaResp = new AnnaHttpSendResponseObject(responseString);
		JSONObject jsonObject = JSONObject.fromObject(annaResp);

		logger.info(sessionId + " response jsonObject=" + jsonObject.toString());
		// This must precede getWriter so the writer encodes the JSON in GBK.
		response.setCharacterEncoding("GBK");
		PrintWriter pw = response.getWriter();
		response.setContentType("text/html; charset=GBK");
		pw.print(jsonObject.toString());
		pw.flush();
		pw.close();
	}
}
