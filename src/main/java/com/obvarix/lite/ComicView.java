/*
 * Shows one image from a web link passed in the intent extra link. onCreate reads the link and
 * downloads the image on a new thread with LoadImageFromWebOperations. It then posts the drawable
 * back to the UI thread for the ImageView.
 */
package com.obvarix.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * this class is responsible for actually displaying the comic on the screen.
 * it takes in a uri from the bundle and attempts to load it.
 *
 */
public class ComicView extends Activity  {
	
	
	private String uri = "http://www.androidpeople.com/wp-content/uploads/2010/03/android.png";
	 @Override
     protected void onCreate(Bundle icicle) {
	     super.onCreate(icicle);    	
	     setContentView(R.layout.comicview);
	     final ImageView image = (ImageView) findViewById(R.id.ImageView);  
	     // Replaces the default link. getExtras() must be non-null here, so the activity has to be
	     // started with the link extra.
	     uri = this.getIntent().getExtras().getString("link");
	     new Thread(new Runnable() {
	    	 public void run() {
	    		 final Drawable drawable=LoadImageFromWebOperations(uri);	            
	    		 runOnUiThread(new Runnable() {
	    			 public void run() {
	    				 image.setImageDrawable(drawable);
	    			 }
	    		 });
	    	 }
	     }).start();
	     		
	 }	    
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         switch(resultCode){
             case RESULT_OK:
                     uri = data.getExtras().getString("link");
             break;
             }
  	    	     
	 }
		
	 /**
	  * Any failure returns null, which leaves the ImageView without a drawable.
	  */
	 private Drawable LoadImageFromWebOperations(String url) {
	     try {
	      InputStream is = (InputStream) new URL(url).getContent();
	      Drawable d = Drawable.createFromStream(is, "src name");
	      is.close();
	      return d;
	     } catch (Exception e) {
	      System.out.println("Exc="+e);
	     return null;
	     }
	    } 
}
