/*
 * Loads the comic archive from an XML feed and shows it as a list whose rows open a comic's
 * picture or movie. onCreate builds the list and adapter, starts getComics on a background thread
 * and shows a progress dialog. getComics downloads the feed, parses every Comic element into
 * m_comics and posts returnRes to the UI thread. returnRes copies the comics into the adapter and
 * dismisses the dialog. The click listener reads the tapped Comic and either asks, through a
 * shared dialog builder, which link to open or opens one of the links directly.
 */
package com.obvarix.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ObvaRix comics are loaded from a well defined xml file.
 * This class takes in that data and parses it based on a template
 * for each comic defined in the comics xml file. This class is
 * responsible for getting the data and displaying it on the screen.
 * 
 *
 */
public class ComicList extends Activity {
	/**
	 * getComics replaces this with a new list before parsing. After loading it is therefore not
	 * the list object that onCreate passed to the ComicAdapter constructor, which is why returnRes
	 * adds the items to the adapter one by one.
	 */
	private ArrayList<Comic> m_comics = null;
	private ComicAdapter c_adapter;
	private ProgressDialog progressDialog = null;
	private Runnable viewComics;
	String state="On";
	/**
	 * One builder is reused for every row click. Each click replaces both button listeners, and
	 * the dialog branch also replaces the message before create(), so a shown dialog acts on the
	 * row just tapped.
	 */
	private AlertDialog.Builder builder;
	private AlertDialog alert;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);               
        setContentView(R.layout.archive);  
	       // The title bar is only painted black when the window has a title view and that view's
	       // parent is a View.
	       View TitleView = this.getWindow().findViewById(android.R.id.title);
	       
	       if (TitleView != null) {
	           ViewParent Parent = TitleView.getParent(); 
	           if (Parent != null && (Parent instanceof View)) { 
	               View parentView = (View)Parent;
	               parentView.setBackgroundColor(Color.BLACK);
	               parentView.setSoundEffectsEnabled(true);
	          } 
	      }
        	
        m_comics = new ArrayList<Comic>();
        // The adapter starts out empty and uses the row layout for each comic.
        this.c_adapter = new ComicAdapter(this, R.layout.row, m_comics);
		builder = new AlertDialog.Builder(this);
		builder.setMessage("Testing Version?");
		builder.setCancelable(true);		
		        ListView lv = (ListView)this.findViewById(R.id.ListView01);
		        lv.setAdapter(this.c_adapter);

		        viewComics = new Runnable(){
		        @Override
		        public void run() {
		          getComics();
		        }};	                                				        
		    // getComics blocks on the network, so it runs on its own thread. It ends by posting
		    // returnRes with runOnUiThread, which queues it behind this onCreate call. The
		    // progressDialog assigned below is therefore set before returnRes dismisses it.
		    Thread thread =  new Thread(null, viewComics, "MagentoBackground");		    
		    thread.start();
		    progressDialog = ProgressDialog.show(this, "Please wait...", "Loading Comics...", true);
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			     // Each adapter item is a Comic. Its three fields are copied into finals so that
			     // the dialog listeners below can capture them.
			     Comic obj = (Comic) parent.getItemAtPosition(position);
			      final String movie = obj.movieuri; 
			      final String picture = obj.pictureuri;
			      final String title = obj.title;
				  // Picture passes the picture link to MovieBrowser under the extra key link, just
				  // as the picture-only branch below does.
				  builder.setPositiveButton("Picture", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
				        	Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
							i.putExtra("link",picture);
							startActivity(i);                
						}
					});
		        	// Movie hands the movie link to whichever activity handles ACTION_VIEW for
		        	// that URI.
		        	builder.setNegativeButton("Movie",  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {							
							Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(movie));
					        startActivity(intent);		
						}
					});	
				    // Only this branch shows the choice dialog. The two branches after it start
				    // the matching activity at once, with a toast of the title.
				    if (picture!= "" && movie!= "") {
						builder.setMessage(title);
						alert = builder.create();
						alert.show();  		
				     }
				    else if (picture=="" && movie!="") {
					    Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
					    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(movie));
				        startActivity(intent);			    	
				    }
				    else if (movie=="" && picture!="") {
				    	Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
						Intent i =new Intent(getApplicationContext(), MovieBrowser.class); 
						i.putExtra("link",picture);
						startActivity(i);              
				    }				   			     
		        }
			});    
        }    
   
    /**
     * Adds the loaded comics to the adapter and dismisses the progress dialog.
     * Runs on the UI thread.
     */
    private final Runnable returnRes = new Runnable() {

        @Override
        public void run() {
                // If loading failed before any comic was parsed, nothing is added, but the dialog
                // is still dismissed and the list stays empty.
                if(m_comics != null && m_comics.size() > 0){
                    c_adapter.notifyDataSetChanged();
                    for(int i=0;i<m_comics.size();i++)
                    c_adapter.add(m_comics.get(i));
                }
                progressDialog.dismiss();
                c_adapter.notifyDataSetChanged();
            }
        }; 
        
        
    	    /**
    	     * Downloads and parses the comics xml feed, then posts the result to the UI thread.
    	     * Blocks, so it is run on a background thread.
    	     */
    	    private void getComics(){    		
    		 // The stream is declared outside the try so that the finally block can close whatever
    		 // was opened, even when parsing throws.
    		 InputStream in = null;
			try {
		     m_comics = new ArrayList<Comic>();	

			 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			 DocumentBuilder db = dbf.newDocumentBuilder();
			 in = InternetHelper.getInputStreamForGetRequest("http://www.strips-feed.example/feed/strips.xml");   
			 Document doc = db.parse(in);
		     doc.getDocumentElement().normalize();
			 // getElementsByTagName searches the whole document, so Comic elements at any depth
			 // are collected in document order.
			 NodeList itemNodes = doc.getElementsByTagName("Comic");
		     for (int i = 0; i < itemNodes.getLength(); i++) {
				  // Each field defaults to the empty string. The default stays when the element is
				  // missing or has no child nodes; otherwise only the first child's node value is
				  // taken.
				  String title="", movie="", picture=""; 	        
			      Node node = itemNodes.item(i);
			      Element e = (Element) node;
			      NodeList titleNode =  e.getElementsByTagName("title");
			      NodeList pictureNode = e.getElementsByTagName("picture");
			      NodeList movieNode = e.getElementsByTagName("movie"); 
			      Comic comic = new Comic();
			      if (titleNode.item(0)!=null) {
			      Element titleElement = (Element) titleNode.item(0);
			      NodeList textNodes = titleElement.getChildNodes(); 
			      if (textNodes.item(0)!=null)
			    	 title = textNodes.item(0).getNodeValue();        
			      }
			      if (pictureNode.item(0)!=null) {
			    	 Element pictureElement = (Element) pictureNode.item(0); 
			    	 NodeList picUriNodes = pictureElement.getChildNodes(); 			    	
			    	 if (picUriNodes.item(0)!=null)
				     picture  = picUriNodes.item(0).getNodeValue();			    				    			
			      }		
			      if (movieNode.item(0)!=null) {
				     Element movieElement = (Element) movieNode.item(0);
				     NodeList movieUriNodes = movieElement.getChildNodes(); 			    	
			    	 if (movieUriNodes.item(0)!=null)
				      movie  = movieUriNodes.item(0).getNodeValue();				    	 
			      }	 
			      comic.title = title;
			      comic.movieuri = movie;
			      comic.pictureuri = picture;	
			      m_comics.add(comic);			    
			      // Pauses 20 ms per comic, so a feed of 50 comics adds about one second to
			      // loading.
			      Thread.sleep(20);
	    		}
	    		Log.i("ARRAY", ""+ m_comics.size());
	    		} catch (Exception e) {
	    	    		Log.e("BACKGROUND_PROC", e.toString());
	    		} finally {
	    			try { if (in != null) in.close(); } catch (IOException e) { }
	    		}    
	    		// Posted after the try block, so it runs on success and on failure alike.
	    		runOnUiThread(returnRes);	    
    	}
    	
    
    	/**
    	 * Performs a blocking GET that carries a deviceId header and returns the body from the
    	 * first occurrence of Root onward. For example, a body of xx<Root>a</Root> yields
    	 * Root>a</Root>. A failed request leaves rs empty, so the result is the empty string, as
    	 * it is when Root does not occur.
    	 */
    	protected String callService(String query) {
    		String rs = "";
    		
    		HttpClient httpClient = new DefaultHttpClient();
    		HttpGet httpGet = new HttpGet(query);
    		httpGet.addHeader("deviceId", "XXXX");
    		ResponseHandler<String> responseHandler = new BasicResponseHandler();
    		try {
    			rs = httpClient.execute(httpGet, responseHandler);		
    		} catch (ClientProtocolException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		// Both exception types are caught above, so the client is shut down whether or not the
    		// request succeeded.
    		httpClient.getConnectionManager().shutdown();
    		Log.i("logging info is ",  rs);	
    		
    		int root = rs.indexOf("Root");
    		return root < 0 ? "" : rs.substring(root);
    		
    	}         
}
