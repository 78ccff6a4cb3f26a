/*
 * Stand-in for the mo9 pay plug-in's activity: no payment page is opened. It finishes with
 * result 10 (paid) only after a test has called setPaid(true), else unpaid.
 */
package com.mokredit.payment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MktPayment extends Activity {
	private static boolean sPaid = false;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MktPluginSetting setting = (MktPluginSetting) getIntent().getSerializableExtra("mokredit_android");
		Log.i("MktPayment", "pay " + setting.getUrl());
		setResult(sPaid ? 10 : RESULT_CANCELED);
		finish();
	}
}
