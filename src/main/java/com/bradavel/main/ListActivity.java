/*
 * Fetches the customer list from the server and shows it, with a detail dialog for each entry.
 * onCreate reads the saved credentials and builds a signed query. It fetches the query on a
 * background thread, then parses the reply on the UI thread into list, which backs both the
 * ListView and showDetail. The modal progress dialog also marks the screen as alive, because
 * onDestroy dismisses it.
 */
package com.bradavel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import dalvaRel.util.httpUtil;
import dalvaRel.util.myUtil;

import org.json.JSONObject;

public class ListActivity extends Activity {

	public int myDebug = httpUtil.myDebug;
	private String sWebUrl = httpUtil.sWebUrl;
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;
	/**
	 * One map per customer, in the order the JSON keys were iterated; row positions in the
	 * ListView index straight into this list.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Reused in turn for the query path, the raw server reply and the error message, and cleared
	 * before the rows are built.
	 */
	private String sTmp ="";
		  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setTitle("Bradavel 客戶列表");
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("載入中....");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		HashMap<String, String> userInfo =myUtil.TreadFile("");
		String uid = userInfo.get("0");
		String upwd = userInfo.get("1");
		
		// The auth parameters are signed over the id and password joined together, then both are
		// appended URL-encoded.
		sTmp = "main.php?sub=func&moj=list" + httpUtil.getAuthCode(uid+upwd);
		sTmp += "&uid="+Uri.encode(uid)+"&upwd="+Uri.encode(upwd);
		new Thread(new Runnable() { // the request runs off the UI thread
		 public void run() {
		// On a network failure send_url returns stack trace text, which then fails JSON parsing
		// below and ends up in the error alert.
		sTmp = httpUtil.send_url(sWebUrl+sTmp, "");
		runOnUiThread(new Runnable() { // the reply is shown on the UI thread
		 public void run() {
		if (!progressDialog.isShowing())
			return; // the screen was destroyed while loading
		JSONObject jObject  ;
		try
		{
		   jObject = new JSONObject(sTmp);
		}catch (Exception e) { 
			progressDialog.dismiss();			
			sTmp = "回傳的資料錯誤:"+sTmp;
			alertDialog= myUtil.myAlert("錯誤.......",sTmp ,"", ListActivity.this);
			alertDialog.show();
			return;
		}
		
		// Each top-level key is a customer name; its value is expected to be an object holding
		// date and tel strings.
		Iterator<?> it= jObject.keys();
		sTmp= "";
		
		while(it.hasNext())
		{
           String sKey = it.next().toString();		 
           HashMap<String, String> map = new HashMap<String, String>();
		   map.put("ItemTitle",sKey);
		   try {
			   JSONObject oj=jObject.getJSONObject(sKey);
               map.put("ItemDate",oj.getString("date") ); 
               map.put("ItemTel",oj.getString("tel") );
		   }catch (Exception e) { 
			    // A value that is not an object, or lacks either field, still yields a row, marked
			    // "err" with an empty phone number.
			    map.put("ItemDate","err" );
			    map.put("ItemTel","" );
		   }
		   list.add(map);
		}//end  while(it.hasNext())
		
	    ListView listView = (ListView) findViewById(R.id.myListView);
	    // Only title and date are bound to the row views; ItemTel is kept for the detail dialog.
	    SimpleAdapter listAdapter = new SimpleAdapter(ListActivity.this,
				list,
			    R.layout.mylistview,   // 連果前面的ItemView 這個XML
                new String[]{"ItemTitle","ItemDate"}, // itemView的兩個物件名稱
                new int[]{R.id.itemTitle ,R.id.ItemDate} // itemView的兩個物件
                );
	    listView.setAdapter(listAdapter);
	    
	    listView.setOnItemClickListener(
	              new AdapterView.OnItemClickListener(){ 
	                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	                { 
	                	showDetail(position);
	                }//end public void onItemClick
	               }
	              ); // end setOnItemClickListener
	    
	    
	       ImageButton logOutBtn =(ImageButton) findViewById(R.id.logOutBtn);
		   logOutBtn.setOnClickListener( new View.OnClickListener() {
			 public void onClick(View v) {
				  // Shown again to block input while the stored data is overwritten; finish()
				  // leads to onDestroy, which dismisses it.
				  progressDialog.show();
				  HashMap<String, String> hDat = new HashMap<String, String>();
				  hDat.put("id", "");
				  // The saved file is replaced by a single empty line, so the next read gives an
				  // empty id and a null password.
				  myUtil.TsaveFile("", hDat);
				  
				  Intent intent = new Intent();
				  intent.setClass(ListActivity.this, MainActivity.class);
				  startActivity(intent);
				  ListActivity.this.finish();
			 } // end onClick
		   }); // end Button.setOnClickListener	
		   progressDialog.dismiss();
		 }}); // end runOnUiThread
		 }}).start(); // end new Thread
	}//end onCreate()

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.list, menu);
		return true;
	}
	
	/**
	 * Builds a dialog for the row at rank, appending that customer's name, phone and date to the
	 * label text already in the show_detail layout.
	 */
	private void showDetail(int rank)
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.show_detail);
		dialog.setTitle("客戶資料");
		Button dCallBtn = (Button) dialog.findViewById(R.id.dCallBtn);
		Button dCloseBtn = (Button) dialog.findViewById(R.id.dCloseBtn);
		TextView dNme = (TextView) dialog.findViewById(R.id.dNme);
		TextView dDate = (TextView) dialog.findViewById(R.id.dDate);
		TextView dTel = (TextView) dialog.findViewById(R.id.dTel);
		final String dTelNum;
		
		dNme.setText(dNme.getText().toString()+list.get(rank).get("ItemTitle"));
		dTelNum= list.get(rank).get("ItemTel");
		dTel.setText(dTel.getText().toString()+dTelNum);
		dDate.setText(dDate.getText().toString()+list.get(rank).get("ItemDate"));
		
		dCallBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// ACTION_CALL places the call directly instead of opening the dialer, and needs
				// the CALL_PHONE permission.
				Uri callUri = Uri.parse("tel:" + dTelNum);
				Intent callIntent = new Intent(Intent.ACTION_CALL, callUri);
				startActivity(callIntent);
				}
			});
		
		dCloseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.cancel();
			 }
			});	
		
		dialog.show();
	}

}
