package com.bradavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dalvaRel.util.httpUtil;
import dalvaRel.util.myUtil;
import stubs.BradavelServer;

/** The customer list, its detail, the call, the logout and the menus, through the real activities against the stand-in web server. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = BradavelServer.start(0, Paths.get("stubs/customers.txt"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private ListActivity open(String uid, String upwd) throws InterruptedException {
		httpUtil.sWebUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		HashMap<String, String> login = new LinkedHashMap<String, String>();
		login.put("uid", uid);
		login.put("upwd", upwd);
		myUtil.TsaveFile("", login);
		ListActivity activity = Robolectric.setupActivity(ListActivity.class);
		awaitLoad();
		return activity;
	}

	/** The reply comes in on a background thread; waits until the loading dialog goes. */
	static void awaitLoad() throws InterruptedException {
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		for (int i = 0; i < 1000 && loading.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTheUsersCustomersInOrder() throws Exception {
		ListView listView = open("amy", "amy123").findViewById(R.id.myListView);
		ListAdapter adapter = listView.getAdapter();
		assertEquals(3, adapter.getCount());
		String[][] rows = {{"王大明", "2026-11-02"}, {"陳美玲", "2026-11-20"}, {"林志強", "2026-12-01"}};
		for (int i = 0; i < rows.length; i++) {
			View row = adapter.getView(i, null, listView);
			assertEquals(rows[i][0], text(row, R.id.itemTitle));
			assertEquals(rows[i][1], text(row, R.id.ItemDate));
		}
	}

	@Test
	public void wrongPasswordShowsTheErrorAlertAndNoRows() throws Exception {
		ListView listView = open("amy", "nope").findViewById(R.id.myListView);
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(alert.getMessage().toString().startsWith("回傳的資料錯誤:"));
		assertNull(listView.getAdapter());
	}

	@Test
	public void passwordWithQueryCharactersStillLogsIn() throws Exception {
		ListView listView = open("carl", "c&l 7+8").findViewById(R.id.myListView);
		assertEquals(1, listView.getAdapter().getCount());
	}

	@Test
	public void rowTapShowsTheDetailAndCloseDismissesIt() throws Exception {
		ListView listView = open("amy", "amy123").findViewById(R.id.myListView);
		shadowOf(listView).performItemClick(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View detail = dialog.getWindow().getDecorView();
		assertEquals("姓名:陳美玲", text(detail, R.id.dNme));
		assertEquals("日期:2026-11-20", text(detail, R.id.dDate));
		assertEquals("電話:0287654321", text(detail, R.id.dTel));
		dialog.findViewById(R.id.dCloseBtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void callButtonDialsTheCustomer() throws Exception {
		ListActivity activity = open("ben", "ben456");
		shadowOf((ListView) activity.findViewById(R.id.myListView)).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dCallBtn).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0922333444", call.getDataString());
	}

	@Test
	public void logOutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
		ListActivity activity = open("amy", "amy123");
		activity.findViewById(R.id.logOutBtn).performClick();
		assertEquals("", myUtil.TreadFile("").get("0"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bothScreensMenusHoldSettings() throws Exception {
		Activity[] screens = {open("amy", "amy123"), Robolectric.setupActivity(MainActivity.class)};
		for (Activity screen : screens) {
			RoboMenu menu = new RoboMenu(screen);
			assertTrue(screen.onCreateOptionsMenu(menu));
			assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
		}
	}
}
