/*
 * Builds request URLs and performs HTTP GETs for the app. The base address is picked once from
 * myDebug when the class loads. getAuthCode produces the r, AC and BC query parameters that
 * callers append to a path. send_url fetches the full URL and returns the body as text, or a stack
 * trace on failure. getCookie and the private readers are other ways to fetch a URL.
 */
package dalvaRel.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class httpUtil {
		
	public static int myDebug = 1;
	/**
	 * Static fields initialize in order, so myDebug is already 1 here; moving this line above
	 * myDebug would make getBasicUrl see 0 and pick the second address.
	 */
	public static String sWebUrl = getBasicUrl();
	/**
	 * Holds the parameters from the latest getAuthCode call, shared by all callers.
	 */
	private static String codePar="";
	
	public static String getBasicUrl()
	{
		String ret;
		   if(myDebug==1)
			  ret = "http://dev.example/app/m/";
		   else
			  ret = "http://www.prod.example/m/";
		   return ret;
	}

	public static String getAuthCode(String authSeed)
	{
		Date date = new Date ();
	    SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
	    // Math.random()*9001 truncates to 0..9000, so r ranges from 1000 to 10000 inclusive.
	    int r = (int)(Math.random()*9001)+1000;
	    
	    String sTime = sdf.format(date);
	    // The date as an eight-digit number is offset by a fixed constant; AC hashes that value
	    // and BC hashes authSeed followed by it, so both change with the calendar day.
	    String sAc =  String.valueOf(Integer.parseInt(sTime) + 580812);
	    
	    codePar = "&r="+r;    
        codePar += "&AC="+myUtil.myMd5(sAc);
        codePar += "&BC="+myUtil.myMd5(authSeed+sAc);
        
        return codePar;
	}
	
	public static String getCookie(String param, String key)
    {
		 String ret = "";
	     try{
	              DefaultHttpClient client = new DefaultHttpClient();
	              HttpGet request = new HttpGet(param);
	              HttpResponse response = client.execute(request);
	              HttpEntity entity = response.getEntity();
	              if (entity != null) {
	                  // Consuming the body finishes the response before the client's cookie store
	                  // is read.
	                  entity.consumeContent();
	              }
	              
	              List<Cookie> cookies = client.getCookieStore().getCookies();
	              if (cookies.isEmpty()) {  	            	  
	                 Log.d("MyDebug", "no cookie");
	              }else{	              
		              for (int i = 0; i < cookies.size(); i++) {	            	  
				          Log.d("MyDebug","- " + cookies.get(i).getName());
				          // With key "" every cookie is listed, one per line; otherwise the value
				          // of the first cookie with that name is returned, or "" if none matches.
				          if(key == "")
				        	   ret += cookies.get(i).toString()+"\r\n" ;
				          else if(cookies.get(i).getName().equals(key))
				          {
				        	   ret = cookies.get(i).getValue();
				        	   break;
				          }
		              }	    
	              } 
	             
	     }catch(Exception ex){
	                 Writer writer= new StringWriter();
	                 PrintWriter pw= new PrintWriter(writer);
	                 ex.printStackTrace(pw);	                
	                 // The stack trace is appended to whatever was already collected, so the
	                 // caller always gets text back.
	                 ret += writer.toString();
	                 Log.d("MyDebug","cookies ret:"+ret);
	      }
	      return ret;
    }
	
  
	public static String send_url(String param, String mode)
	{
		String ret = "";
		// the password in the query is masked before logging
		Log.d("MyDebug", "send_url :" + (param == null ? null : param.replaceAll("upwd=[^&]*", "upwd=***")));
		
		try{
				DefaultHttpClient client = new DefaultHttpClient();
	            HttpGet request = new HttpGet(param);
	            HttpResponse response = client.execute(request);
	            HttpEntity entity = response.getEntity();	            
	            
	            // Takes the charset from the response's Content-Type, falling back to UTF-8 when
	            // none is declared.
	            String code = EntityUtils.getContentCharSet(entity);
	            if (code == null) {
	            	code = "UTF-8";
	            }
	            
	            ret = EntityUtils.toString(entity,  code );            
		}catch(Exception ex){
			              Writer writer= new StringWriter();
		                  PrintWriter pw= new PrintWriter(writer);
		                  ex.printStackTrace(pw);		                 
		                  // Failures come back as stack trace text rather than an exception, so
		                  // callers can only tell them from a real body by the content.
		                  ret += writer.toString();
		}
		
		return ret;
	}
	
	
	private static String readStream (InputStream in) {
        BufferedReader reader = null;
        String ret="";
        
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ( (line = reader.readLine()) !=null ) {
                ret += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "error: readStream";
    }
	
	private static String getUrlContents (String theUrl)
	{
	 StringBuilder content = new StringBuilder();
	
	
	 try
	 {
	  URL url = new URL(theUrl);
	  URLConnection urlConnection = url.openConnection();
	  BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	
	
	  String line;
	  while ((line = bufferedReader.readLine()) != null)
	  {
	   // Each line keeps a trailing newline; on an error the lines read so far are returned.
	   content.append(line + "\n");
	  }
	  bufferedReader.close();
	 }
	 catch (Exception e)
	 {
	  e.printStackTrace();
	 }
	
		 return content.toString();
	}

	
}
