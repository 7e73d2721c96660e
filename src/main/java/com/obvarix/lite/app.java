/*
 * Runs the main screen: an ad banner, buttons that fetch today's movie or comic from the XML feed,
 * an archive button and links to social pages. Both "today" buttons follow one pattern. On the UI
 * thread they show a progress dialog and reset the shared fields. A new thread then downloads the
 * feed at uri and scans the Comic elements until a link is found. Finally, a posted Runnable
 * cancels the dialog and either reports errorMessage or opens the link. Thus pic, mov, title,
 * error and errorMessage are written by worker threads and read on the UI thread. Back presses go
 * through the leave confirmation dialog.
 */
package com.obvarix.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * This is the core application all in one class. Essentially it spawns comics
 * from the web, opens movies from the web and allows you to cycle through
 * all previous comics.
 *
 */
public class app extends Activity {

	
	    Context ctx;
		/**
		 * Link found by the most recent comic or movie search. It is reset to the empty string
		 * when each search starts.
		 */
		String pic="";
		String mov="";
		/**
		 * Feed address read by both "today" buttons.
		 */
		String uri="http://www.strips-feed.example/feed/strips.xml";
		private ProgressDialog progressDialog = null;
		/**
		 * Set by a worker thread when fetching or parsing throws. The posted UI Runnable then
		 * shows errorMessage instead of opening a link.
		 */
		boolean error = false;
		private String errorMessage="";
		/**
		 * Title of the comic whose link was found, shown as a toast before the link opens. It is
		 * reset at the start of each search.
		 */
		private String title = "";
    	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.main);    
	        ctx=this;
	    	// With false, the task is moved to the back only if this activity is the root of its
	    	// task.
	    	this.moveTaskToBack(false);
	    	// Marks the emulator as an ad test device before the banner requests its first ad.
	    	AdManager.setTestDevices( new String[] {  
	    		    "emulator",     
	    		    	    		});  	    	
	    	AdView ad = (AdView)findViewById(R.id.ad);
	    	ad.requestFreshAd();

	        // A colour value of 0 has zero alpha, so the title text is transparent over the black
	        // bar set below.
	        setTitleColor(0);
	        View TitleView = this.getWindow().findViewById(android.R.id.title);
	       
	       if (TitleView != null) {
	           ViewParent Parent = TitleView.getParent(); 
	           if (Parent != null && (Parent instanceof View)) { 
	               View parentView = (View)Parent;
	               parentView.setBackgroundColor(Color.BLACK);
	               parentView.setSoundEffectsEnabled(true);
	               parentView.setFocusable(true);
	               parentView.setVerticalFadingEdgeEnabled(true);
	          } 
	      }

	       ImageView ivMovie = (ImageView) findViewById(R.id.TodaysMovie);	  
	       ivMovie.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
				// Clears what the previous search left behind, so that the result Runnable reads
				// the values from this search.
				progressDialog = ProgressDialog.show(app.this, "Please wait...", "Today's Movie...", true);
			    error = false;
			    errorMessage="";
			    mov="";
			    setComicTitle("");
	            Thread d = new Thread(new Runnable () {
	    		 public void run () {
				 InputStream in = null;
				 try {
        		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();	    	
		       	 DocumentBuilder db = dbf.newDocumentBuilder(); 	        	
				 in = InternetHelper.getInputStreamForGetRequest(uri);   
  	             Document doc = db.parse(in);
	    		 doc.getDocumentElement().normalize();
	    		 NodeList itemNodes = doc.getElementsByTagName("Comic");
	             // Comics are scanned in document order, and the title is updated for each comic
	             // that has one. Suppose comic A has only a title and comic B has a title and a
	             // movie: the loop ends at B with B's title and movie. If B had no title, A's
	             // title would remain.
	             for (int j = 0; j < itemNodes.getLength(); j++) {
			      Node node = itemNodes.item(j);
			      Element e = (Element) node;
			      NodeList titleNode =  e.getElementsByTagName("title");
			      NodeList movieNode = e.getElementsByTagName("movie");
		    	  if (titleNode.item(0)!=null) {
		    	  Element titleElement = (Element) titleNode.item(0);
			      NodeList textNodes = titleElement.getChildNodes(); 
			      if (textNodes.item(0)!=null) {    
			       String ctitle = textNodes.item(0).getNodeValue();
			       Log.d("ctitle",ctitle);
			       setComicTitle(ctitle);
			       }
			      }
			     if (movieNode.item(0)!=null) {
				     Element movieElement = (Element) movieNode.item(0);
				     NodeList movieUriNodes = movieElement.getChildNodes(); 			    	
			    	 if (movieUriNodes.item(0)!=null)
				      mov  = movieUriNodes.item(0).getNodeValue();				    	 
			      } 	
			     if (mov!= "") {
			      break;
			     }
	             }
			 	}	 catch (Exception e) {
					error = true;
					errorMessage = e.getMessage();
				} finally {
					try { if (in != null) in.close(); } catch (IOException e) { }
				}    					 
					 // UI work must happen on the main thread, so the outcome is posted there
					 // after the stream has been closed.
					 runOnUiThread(new Runnable() {
							@Override
							public void run () {						
								if (progressDialog!=null)
									progressDialog.cancel();
								if (error) {
							      AlertMessage.showMessage(app.this, "Info", errorMessage);		
								}
								else {
							        Log.d("title is ",title);
						            Log.d("mov is ",mov);
									// A movie link is opened through ACTION_VIEW only in this
									// branch. Otherwise the dialog just closes.
									if (mov !="") {
										Toast.makeText(getApplicationContext(), getComicTitle(), Toast.LENGTH_SHORT).show();                
								        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mov));
								        startActivity(intent);
								     }					
						         }
							}											});				
	    			 }    			
	    		   });
	             d.start();
			}
	    }); 	  
	       
	       ImageView ivComic = (ImageView) findViewById(R.id.TodaysComic);	  
	       ivComic.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
				// Same flow as the movie button, but picture elements are read into pic and the
				// result is opened in MovieBrowser under the extra key link.
				progressDialog = ProgressDialog.show(app.this, "Please wait...", "Today's Comic...", true);
				error = false;
				errorMessage="";
				pic="";
	        	setComicTitle("");
	            Thread d = new Thread(new Runnable () {
	    		 public void run () {
				 InputStream in = null;
				 try {
        		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();	    	
		       	 DocumentBuilder db = dbf.newDocumentBuilder(); 	        	
				 in = InternetHelper.getInputStreamForGetRequest(uri);   
  	             Document doc = db.parse(in);
	    		 doc.getDocumentElement().normalize();
	    		 NodeList itemNodes = doc.getElementsByTagName("Comic");
	             // The scan stops at the first comic whose picture element has a child node. The
	             // toast shows that comic's title, or the last title seen before it.
	             for (int j = 0; j < itemNodes.getLength(); j++) {
				      Node node = itemNodes.item(j);
				      Element e = (Element) node;
				      NodeList titleNode =  e.getElementsByTagName("title");
				      NodeList pictureNode = e.getElementsByTagName("picture");
			    	  if (titleNode.item(0)!=null) {
			    	  Element titleElement = (Element) titleNode.item(0);
				      NodeList textNodes = titleElement.getChildNodes(); 
				      if (textNodes.item(0)!=null) {    
				       String ctitle = textNodes.item(0).getNodeValue();
				       setComicTitle(ctitle);
				       Log.d("ctitle",ctitle);
				       }
				      }
				     if (pictureNode.item(0)!=null) {
				    	 Element pictureElement = (Element) pictureNode.item(0); 
				    	 NodeList picUriNodes = pictureElement.getChildNodes(); 			    	
				    	 if (picUriNodes.item(0)!=null)
					     pic  = picUriNodes.item(0).getNodeValue();			    				    			
				      }	        
				      if (pic!= "") {
				      break;
				     }	
				    }  	
					}
					 catch (Exception e) {
						Log.d("Error for todays comic ",e.toString());
						error = true;
						errorMessage = e.getMessage();
					} finally {
						try { if (in != null) in.close(); } catch (IOException e) { }
					}    					 
					 runOnUiThread(new Runnable() {
							@Override
							public void run () {						
								if (progressDialog!=null)
									progressDialog.cancel();
								if (error) {
							      AlertMessage.showMessage(app.this, "Info", errorMessage);		
								}
								else {
							        Log.d("title is ",title);
						            Log.d("pic is ",pic);
									if (pic !="") {
										Toast.makeText(getApplicationContext(), getComicTitle(), Toast.LENGTH_SHORT).show();                
								        Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
										i.putExtra("link",pic);
										startActivity(i);        	     
								     }					
						         }
							}											});				
	    			 }    			
	    		   });
	             d.start();
			}
	    });   
	       
	       ImageView ivArchive = (ImageView) findViewById(R.id.Archives);	  
	       ivArchive.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
		        	// Opens the archive list with request code 1 and the extra kon.
		        	Intent i =new Intent(getApplicationContext(), ComicList.class); 
		        	i.putExtra("kon","Comic Archives");
		            startActivityForResult(i, 1);
		            
			}
	    }); 	
	       
	       ImageView ivDigg = (ImageView) findViewById(R.id.digg);	  
	       ivDigg.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
		        	// Each social image opens a fixed page inside MovieBrowser through the same
		        	// link extra.
		        	Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
		        	i.putExtra("link","http://www.youtube.com/ExampleStrips");
		        	startActivity(i);        	     				    	                        
			}
	    });        
	                 
	       ImageView ivTwitter = (ImageView) findViewById(R.id.SocialTwitter);	  
	       ivTwitter.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
			        	Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
			        	i.putExtra("link","http://www.facebook.com/ExampleStrips");
			        	startActivity(i);        	     				    	                         
			}
	    });   
	       ImageView ivYoutube = (ImageView) findViewById(R.id.SocialYoutube);	  
	       ivYoutube.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
			        	Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
			        	i.putExtra("link","http://digg.com/submit?url=http%3A//www.youtube.com/ExampleStrips");
			        	startActivity(i);        	     				    	 
			}
	    });  
	       ImageView ivFour = (ImageView) findViewById(R.id.SocialFour);	  
	       ivFour.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
			        	Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
			        	i.putExtra("link","http://www.twitter.com/ExampleStrips");
			        	startActivity(i);        	     	
			}
	              });   
	       TextView tv = (TextView)findViewById(R.id.comictrolltv);
	       tv.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
				// The site link opens through whichever activity handles ACTION_VIEW for it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.strips-site.example"));
				startActivity(intent);
	   	
				}
			});		       
	              
	}    
	    
	@SuppressWarnings("deprecation")
	public int getScreenOrientation(){
	   Display display = getWindowManager().getDefaultDisplay();

	   // the display's getOrientation() is its rotation, not an orientation: read the
	   // configuration and, if that is undefined, fall back to the screen dimensions
	       Configuration config = getResources().getConfiguration();
	       int orientation = config.orientation;   
	       // For example, an undefined configuration on a 480 by 800 display gives portrait, 800
	       // by 480 gives landscape, and 600 by 600 gives square.
	       if(orientation == Configuration.ORIENTATION_UNDEFINED){
	           //if height and width of screen are equal then
	           //it is square orientation 
	           if(display.getWidth()==display.getHeight()){
	               orientation = Configuration.ORIENTATION_SQUARE; 
	           }else{ //if width is less than height then it is portrait 
	               if(display.getWidth() < display.getHeight()){
	                   orientation = Configuration.ORIENTATION_PORTRAIT;    
	               }else{ // otherwise it is landscape 
	                   orientation = Configuration.ORIENTATION_LANDSCAPE;
	               }
	           }
	       }
	return orientation;
	}
		    
	    
	    /**
	     * Builds managed dialogs for showDialog. Id 1 is the leave confirmation, which is created
	     * once and reused on later back presses. Any other id falls through to the superclass.
	     */
	    @Override
	    protected Dialog onCreateDialog(int id) {
	        Dialog dialog;
	        switch(id) {
	        case 1: // confirm leaving the application
	            AlertDialog leaveDialog = new AlertDialog.Builder(this).create();
	            leaveDialog.setMessage("Are you sure you want to leave ObvaRix?");
	            // The positive slot is labelled No and does nothing beyond the dialog closing
	            // itself, so the user stays in the app.
	            leaveDialog.setButton(DialogInterface.BUTTON_POSITIVE, "No", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {}
	            });

	            // The negative slot is labelled Yes and finishes this activity. A
	            // NullPointerException from finish is only logged.
	            leaveDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Yes", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	try{
	                	  app.this.finish();
	                	}
	                	catch (NullPointerException npe){
	                		Log.w("i am ghost "," yes i am ");
	                	}
	                	
	                }
	            });                                
	            dialog = leaveDialog;
	            break;
	        default:
	            dialog = super.onCreateDialog(id);
	            break;
	        }
	        return dialog;
	    }
	    
	    
	    /**
	     * Back always opens the leave dialog and is consumed. Every other key returns false
	     * without calling the superclass, so the Activity's default key handling never runs for
	     * it.
	     */
	    public boolean onKeyDown(int keyCode, KeyEvent event) {	
		    // Check if back key was pressed
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	showDialog(1);
		        // consume the event
		        return true;
		    } else {
		        return false;
		    }
		}   
	    
	    /**
	     * Read on the UI thread by both result Runnables for the toast text. It is written by the
	     * worker threads and reset in the click handlers.
	     */
	    public String getComicTitle() {
	    	return title;
	    }
	    
	    public void setComicTitle(String title ) {
	    	this.title = title;
	    }
}
