package com.bradavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalvaRel.util.myUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void sendSavesTheLoginAndOpensTheList() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((EditText) activity.findViewById(R.id.editText_uid)).setText("amy");
		((EditText) activity.findViewById(R.id.editText_upwd)).setText("amy123");
		activity.findViewById(R.id.button_send).performClick();

		HashMap<String, String> saved = myUtil.TreadFile("");
		assertEquals("amy", saved.get("0"));
		assertEquals("amy123", saved.get("1"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		MainActivity reopened = Robolectric.setupActivity(MainActivity.class);
		assertEquals("amy", ((EditText) reopened.findViewById(R.id.editText_uid)).getText().toString());
		assertEquals("amy123", ((EditText) reopened.findViewById(R.id.editText_upwd)).getText().toString());
	}
}
