package com.bradavel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.LinkedHashMap;

import dalvaRel.util.myUtil;

public class MainActivity extends Activity {

	private EditText editText_uid;
	private EditText editText_upwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		editText_uid = (EditText) findViewById(R.id.editText_uid);
		editText_upwd = (EditText) findViewById(R.id.editText_upwd);
		HashMap<String, String> userInfo = myUtil.TreadFile("");
		editText_uid.setText(userInfo.get("0"));
		editText_upwd.setText(userInfo.get("1"));

		Button button_send = (Button) findViewById(R.id.button_send);
		button_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// TsaveFile writes the values in the map's order; TreadFile reads them back as "0" and "1"
				HashMap<String, String> hDat = new LinkedHashMap<String, String>();
				hDat.put("uid", editText_uid.getText().toString());
				hDat.put("upwd", editText_upwd.getText().toString());
				myUtil.TsaveFile("", hDat);

				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ListActivity.class);
				startActivity(intent);
				MainActivity.this.finish();
			} // end onClick
		}); // end Button.setOnClickListener
	}//end onCreate()

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
