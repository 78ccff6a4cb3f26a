/*
 * Starts the app on a 46003 SIM and checks three things: the first KooUiActivity log line, that
 * every paid_name id has a charging item in the loaded config, and the fields of the login record
 * sent to the data server.
 */
package cn.quarovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.quarovo.Operate.paid_name;

import com.quarovo.pay.logic.OpCfg;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppSetup {

	@Test
	public void startReadsThePhoneLoadsTheConfigAndSendsTheLogin() throws JSONException {
		start("46003");
		assertTrue(ShadowLog.getLogsForTag("KooUiActivity").get(0).msg.contains("IMEI=" + IMEI + " MNO=Other"));
		for (String id : paid_name.pay_name.keySet()) {
			assertTrue(id, OpCfg.Instance().mChargingCfg.findChargingItemByID(id) != null);
		}
		waitFor(() -> record("sdkInfo", "koopay1.1") != null);
		JSONObject login = record("sdkInfo", "koopay1.1");
		assertEquals("koopay1.1", login.getString("sdkInfo"));
		// Each SMS channel appears as code*number followed by "-", including after the last one.
		assertEquals("KZ01*3-KZ02*5-", login.getString("channelList"));
		assertEquals(IMEI, login.getString("imei"));
		assertEquals("2001", login.getString("gameId"));
		assertEquals("0", login.getString("isDelay"));
	}
}
