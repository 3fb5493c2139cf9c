package com.bradavel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalvaRel.util.httpUtil;

/**
 * The app's start in its host, Robolectric (asserts nothing):
 * mvn -q test -Dtest=StartApp [-Dbradavel.url=http://127.0.0.1:8080/] [-Duid=… -Dupwd=…]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		if (System.getProperty("bradavel.url") != null)
			httpUtil.sWebUrl = System.getProperty("bradavel.url");
		Activity screen = Robolectric.setupActivity(MainActivity.class);
		if (System.getProperty("uid") != null && System.getProperty("upwd") != null) {
			((EditText) screen.findViewById(R.id.editText_uid)).setText(System.getProperty("uid"));
			((EditText) screen.findViewById(R.id.editText_upwd)).setText(System.getProperty("upwd"));
			screen.findViewById(R.id.button_send).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			ListActivityTest.awaitLoad();
		}
		print(screen.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				print(list.getAdapter().getView(i, null, list));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
