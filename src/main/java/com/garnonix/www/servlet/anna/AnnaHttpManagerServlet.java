/*
 * Handles account-management requests. It normalises the p, c and a parameters, looks up the
 * account named by u, AES-decrypts m with that account's stored password and binds the JSON to
 * AnnaHttpManagerReqObject. The a code then picks a balance query or a password change on
 * WNSmsServiceImpl, and the result string is wrapped in a response bean and written as GBK JSON.
 * When the account is missing, an exception occurs or no bean was built, the current
 * responseString is wrapped in AnnaHttpSendResponseObject instead.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class AnnaHttpManagerServlet extends HttpServlet
{
	private static final Logger logger = Logger.getLogger(AnnaHttpManagerServlet.class);

	private static final long serialVersionUID = -2328224548146389695L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		response.setContentType("text/html");

		// The trailing space lets the id be used directly as a prefix in later log lines.
		String sessionId = JimUitl.getSessionId() + " ";
		String ip = new SmsHelper().getIpAddrByRequest(request);
		logger.info("String sessionId=" + sessionId + "," + ip + ", headr=[" + JimUitl.printRequestHeads(request)
			+ "],parameters=[u=" + request.getParameter("u") + ",c=" + request.getParameter("c") + ",p="
			+ request.getParameter("p") + ",a=" + request.getParameter("a") + "]");

		String user = request.getParameter("u");
		String codec = request.getParameter("c");
		String msg = request.getParameter("m");
		String protocal = request.getParameter("p");
		String action = request.getParameter("a");

		// This default answer stays in place if an exception is thrown before a service call sets
		// another string.
		String responseString = "num=0&success=&faile=&err=protocal error&errid=6080";
		JSONObject jsonObject = null;
		try {

			// valid matches constant names such as "json", not codes, so any other value,
			// including "1", is replaced by the code "1"; the result of fromValue is not kept.
			if (!EnumsProtocal.valid(protocal)) {
				protocal = "1";
			}
			EnumsProtocal.fromValue(protocal);

			if (!EnumsCodec.valid(codec)) {
				codec = "3";
			}
			EnumsCodec.fromValue(codec);

			// validCode matches codes, so anything but "0" or "1" (for example "2" or null) falls
			// back to "0", the balance query; ea is therefore never null below.
			if (!EnumsAction.validCode(action)) {
				action = "0";
			}
			EnumsAction ea = EnumsAction.fromValue(action);
			logger.info(ea);
			SmsUserBeanV3 iUser = MoProxyDB.getInstance().getUser(user, null);
			logger.info("SmsUserBeanV3 iUser=" + iUser);
			if (iUser != null) {
				// The stored password is the AES key, so m must have been encrypted with that same
				// password, as SDKProxy does.
				JimAES jimAES = new JimAES(iUser.getUSER_PASS());
				msg = jimAES.decodeDataAes(msg);
				AnnaHttpManagerReqObject annaReq = (AnnaHttpManagerReqObject) JSONObject.toBean(
					JSONObject.fromObject(msg), AnnaHttpManagerReqObject.class);
				WNSmsServiceImpl smsService = new WNSmsServiceImpl();
				switch (ea) {
				case getfee:
					responseString = smsService.Getfee(annaReq.getName(), annaReq.getPwd());

					AnnaHttpManagerRespGetFee annafee = new AnnaHttpManagerRespGetFee(responseString);
					jsonObject = JSONObject.fromObject(annafee);
					break;
				case changepwd:
					responseString = smsService.Changepass(annaReq.getName(), annaReq.getPwd(),
						annaReq.getNewpwd());
					AnnaHttpManagerRespChgPwd annaPwd = new AnnaHttpManagerRespChgPwd(responseString);
					jsonObject = JSONObject.fromObject(annaPwd);
					break;
				default:
					break;
				}
				logger.info(sessionId + " send result " + responseString);
			} else {
				responseString = "num=0&success=&faile=&err=Sms account does not exist &errid=6002";
				AnnaHttpSendResponseObject annaResp = new AnnaHttpSendResponseObject(responseString);
				jsonObject = JSONObject.fromObject(annaResp);
			}
		} catch (Exception e) {
			// Only the message is logged; the fallback below then answers with whatever
			// responseString held at the throw.
			logger.error(e.getMessage());
		}

		// fall back to the error response when no action result was built
		if (jsonObject == null) {
			jsonObject = JSONObject.fromObject(new AnnaHttpSendResponseObject(responseString));
		}

		logger.info(sessionId + " response jsonObject=" + jsonObject.toString());
		// setCharacterEncoding has to come before getWriter for the writer to encode in GBK.
		response.setCharacterEncoding("GBK");
		PrintWriter pw = response.getWriter();
		response.setContentType("text/html; charset=GBK");
		pw.print(jsonObject.toString());
		pw.flush();
		pw.close();
	}
}
