/*
 * Helpers shared by the screens: MD5 hex hashing used for request signing, a simple alert builder,
 * and saving and loading a few lines on external storage. TsaveFile writes each map value as one
 * line, and TreadFile reads them back keyed by line index, so callers rely on line order. Both
 * always use the file name held in svFile.
 */
package dalvaRel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.HashMap;

public class myUtil {
	public static String pipo="+_?";
	/**
	 * The file sits directly in the external storage root.
	 */
	private static String svFile = "bradavel.dat";
	
	/**
	 * Returns the full stack trace of e as text.
	 */
	public static String get_err(Exception e,String mode)
	{
		  Writer writer= new StringWriter();
          PrintWriter pw= new PrintWriter(writer);
          e.printStackTrace(pw);
          
          return writer.toString();
	}
	
	public  static String myMd5(String strSrc)
	{
		byte[] returnByte = null;
		try{
		
			MessageDigest md5 =MessageDigest.getInstance("MD5"); 
			md5.update(strSrc.getBytes("UTF-8"));  //md5计算  
			returnByte=md5.digest(); 
		} catch (Exception e) {
		      e.printStackTrace();
	    }               
		
		StringBuffer buf = new StringBuffer(); 
		// Each byte is masked to 0..255 and printed as two lowercase hex digits, for example -1
		// becomes "ff", so a 16-byte digest gives 32 characters.
		for(byte b : returnByte) {     // 字节数组转换为 十六进制 数 
			buf.append(String.format("%02x", b&0xff)); 
		} 
		return buf.toString();
	}
 
	
	
	public static AlertDialog myAlert(String title, String message, String mode, Activity v) // Activity v = this;
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(v);  
	    builder.setTitle(title);  
	    builder.setMessage(message);  
	    
	    builder.setPositiveButton("OK",  
	            new DialogInterface.OnClickListener() {  
	  
	                // The OK listener does nothing, so clicking OK just closes the dialog.
	                public void onClick(DialogInterface dialog, int which) {  
	            }  
	    });  
	    
	    // This compares references, so the Cancel button appears when mode is the literal "Cancel"
	    // or an interned copy of it.
	    if(mode == "Cancel")
		{	    
			    builder.setNegativeButton("Cancel",  
			        new DialogInterface.OnClickListener() {  
			        	public void onClick(DialogInterface dialog, int which) {  
			        }  
			    });  
		}
	    
	    return builder.create();
	}

	
	
	
    public static String TsaveFile(String sFile, HashMap<String, String> hDat)
    {
    	
    	String ret = ""; 
        FileOutputStream fOut;
        OutputStreamWriter myOutWriter;
    	
    	if(svFile =="")
     		 return "NO sFile";
     	 else
     	 {
            File myFile = new File(Environment.getExternalStorageDirectory(), svFile);
     		 
     		 try {     			
     			  myFile.createNewFile();
     			  // createNewFile leaves an existing file alone, and opening the stream without
     			  // append truncates it, so each save replaces the whole content.
     			  fOut = new FileOutputStream(myFile);
                  myOutWriter = new OutputStreamWriter(fOut);
                  
           		// HashMap iteration order is unspecified, so with more than one key the map does
           		// not fix the line order, nor the keys TreadFile later assigns.
           		for (String key : hDat.keySet()) {
           	           myOutWriter.append(hDat.get(key)+"\n");
           	    }
           		
          
                  myOutWriter.close();
                  fOut.close();  

     			} catch (Exception e) 
     			{
     				 Writer writer= new StringWriter();
                      PrintWriter pw= new PrintWriter(writer);
                      e.printStackTrace(pw);
                      ret += writer.toString();
                      Log.d("MyDebug","TsaveFile:"+ret);
     			}	
     	 }	
     	
        // Returns "" on success, or the stack trace text on failure.
        return ret; 
     }
    
    public static HashMap<String, String> TreadFile(String sFile) {
    	
    	 int i =0;
    	 HashMap<String, String> ret = new HashMap<String, String>();
    	 String sTmp ="";
    	 String aBuffer ="";
    	 File myFile;
    	 String aDataRow; 
    	 
         myFile = new File(Environment.getExternalStorageDirectory(), svFile);
  
        // A missing file, or a directory with that name, yields an empty map.
        if(myFile.exists() && myFile.isFile())
        {
             try {
               FileInputStream fIn = new FileInputStream(myFile);
               BufferedReader myReader = new BufferedReader(
               new InputStreamReader(fIn)); 
      	   
      	       while ((aDataRow = myReader.readLine()) != null) {
                  aBuffer += aDataRow + "\n";
                  // Keys are line indexes as strings, "0", "1" and so on; aBuffer and sTmp only
                  // feed the error log.
                  ret.put(String.valueOf(i),aDataRow);
                  i++;
               }
               sTmp=aBuffer;
               myReader.close();
             } catch (Exception ex) {
            	 Writer writer= new StringWriter();
                 PrintWriter pw= new PrintWriter(writer);
                 ex.printStackTrace(pw);
                 sTmp += writer.toString();
                 Log.d("MyDebug","TreadFile:"+sTmp);
             }
          }
        
        return ret;
     }
  
}
