/*
 * Runs the app once with ShadowLog streaming to the real terminal and waits for the login record.
 * It then prints the charging points with their prices, everything the game was told, and the IMEI
 * and operator the activity read.
 */
package cn.quarovo.ui;

import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.logic.OpCfg;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): KooUiActivity under Robolectric, with the stand-in servers,
 * printing the app's log and what the game and the data server were told. Not one of the tests.
 */
public class Launcher extends AppSetup {

	@Test
	public void run() {
		// Set before start() so that log lines written during setup also appear.
		ShadowLog.stream = console;
		start("46003");
		waitFor(() -> record("sdkInfo", "koopay1.1") != null);
		StringBuilder points = new StringBuilder();
		for (ChargingCfg.ChargingItem item : OpCfg.Instance().mChargingCfg.mChargingItems) {
			points.append(' ').append(item.mID).append('=').append(item.mMoney);
		}
		console.println("charging points:" + points);
		console.print(gameHeard());
		console.println("KooUiActivity resumed; IMEI " + KooUiActivity.mIMEI + ", operator " + KooUiActivity.mMNO);
	}
}
