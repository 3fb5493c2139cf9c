package com.bradavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalvaRel.util.httpUtil;
import dalvaRel.util.myUtil;

/** The util calls that no screen uses: getCookie, myAlert and get_err. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void getCookieReturnsTheNamedCookieOrEveryCookie() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/");
			exchange.getResponseHeaders().add("Set-Cookie", "lang=zh; Path=/");
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			assertEquals("zh", httpUtil.getCookie(url, "lang"));
			String all = httpUtil.getCookie(url, "");
			assertEquals(all, 2, all.split("\r\n").length);
			assertTrue(all, all.contains("[name: sid][value: abc123]") && all.contains("[name: lang][value: zh]"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void myAlertHasCancelOnlyInCancelMode() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AlertDialog withCancel = myUtil.myAlert("title", "message", "Cancel", activity);
		withCancel.show();
		assertEquals("OK", withCancel.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", withCancel.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		AlertDialog okOnly = myUtil.myAlert("title", "message", "", activity);
		okOnly.show();
		assertEquals("OK", okOnly.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(android.view.View.GONE, okOnly.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void getErrReturnsTheStackTrace() {
		String trace = myUtil.get_err(new IllegalStateException("broken step"), "");
		assertTrue(trace.startsWith("java.lang.IllegalStateException: broken step"));
		assertTrue(trace.contains("at com.bradavel.main.UtilTest.getErrReturnsTheStackTrace"));
	}
}
