/*
 * Fullscreen screen with rate, more-apps and exit buttons above a list of other store listings,
 * with every section sized as a fraction of the display. onCreate measures the display, sets each
 * section's height as a percentage of the screen height, builds the list and wires the handlers.
 * List taps, rateApp and moreApp each try a market: URI first and fall back to the store web page
 * when no app handles it, while exit sends the user to the home screen.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class Rate_More extends Activity
{
    Custom_ArrayList_Rate_More carm; ArrayList<Custom_ArrayList_Rate_More> complete_list = new ArrayList<Custom_ArrayList_Rate_More>(); ListView list;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_more);
        complete_list.clear();
        Button rate = (Button) findViewById(R.id.rate);
        Button more = (Button) findViewById(R.id.more);
        Button exit = (Button) findViewById(R.id.exit);
        getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Heights are computed as (percent*height)/100 so the integer division happens last;
        // 30/100*height would be 0. For a 1920-pixel-tall display the sections get 576, 192, 480
        // and 1344 pixels, each spanning the full width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        LinearLayout layouttop = (LinearLayout) findViewById(R.id.first_top);
        int top = (30*height)/100;
        LinearLayout.LayoutParams parmstop = new LinearLayout.LayoutParams(width,top);
        parmstop.setMargins(0, 0, 0, 0);
        layouttop.setLayoutParams(parmstop);
        
        LinearLayout layouttop1 = (LinearLayout) findViewById(R.id.first_top1);
		int top1 = (10*height)/100;
		LinearLayout.LayoutParams parmstop1 = new LinearLayout.LayoutParams(width,top1);
		parmstop1.setMargins(0, 0, 0, 0);
		layouttop1.setLayoutParams(parmstop1);
		
		LinearLayout layouttop2 = (LinearLayout) findViewById(R.id.first_top2);
		int top2 = (25*height)/100;
		LinearLayout.LayoutParams parmstop2 = new LinearLayout.LayoutParams(width,top2);
		parmstop2.setMargins(0, 0, 0, 0);
		layouttop2.setLayoutParams(parmstop2);
        
		// One LayoutParams object sizes all three buttons: 20% of width by 6% of height, with a
		// left margin of 10% of width and a top margin of 8% of height, e.g. 216 by 115 with
		// margins 108 and 153 on a 1080 by 1920 display.
		int w = (20*width)/100;
        int h = (6*height)/100;
        LinearLayout.LayoutParams parmstop3 = new LinearLayout.LayoutParams(w,h);
        parmstop3.setMargins((10*width)/100,(8*height)/100,0,0);
         more.setLayoutParams(parmstop3);
         rate.setLayoutParams(parmstop3);
        exit.setLayoutParams(parmstop3);
        
        LinearLayout layoutbottom = (LinearLayout) findViewById(R.id.bottom);
		int bottom = (70*height)/100;
		LinearLayout.LayoutParams parmsbottom = new LinearLayout.LayoutParams(width,bottom);
		parmsbottom.setMargins(0, 0, 0, 0);
		layoutbottom.setLayoutParams(parmsbottom);
        
         
         // Each entry pairs a display title, a drawable id and a package id.
         complete_list.add (new Custom_ArrayList_Rate_More("Video Editor with Movie Maker", R.drawable.ic_1, "v.streets.app.editor"));
         complete_list.add (new Custom_ArrayList_Rate_More("Mobile GPS Location Tracker", R.drawable.ic_3, "locator.phone.ibm.databasetest"));
         complete_list.add (new Custom_ArrayList_Rate_More("Snap Flower Crown Stickers", R.drawable.ic_2, "v.streets.appss.flowercrown"));

         complete_list.add (new Custom_ArrayList_Rate_More("Ringtone Mp3 Audio Editor", R.drawable.ic_4, "appstreets.ringdroid"));
         complete_list.add (new Custom_ArrayList_Rate_More("PhotoBlending with Stickers", R.drawable.ic_5, "v.streets.app.image_blender_Editor"));
         complete_list.add (new Custom_ArrayList_Rate_More("Crazy Funny Face Changer", R.drawable.ic_6, "v.apps.streets.face_change"));
         complete_list.add (new Custom_ArrayList_Rate_More("Foto Best Picture Frame", R.drawable.ic_7, "v.streets.app.wooden"));
         complete_list.add (new Custom_ArrayList_Rate_More("Flash Alert Call/Sms Lite", R.drawable.ic_8, "alert.flash.appstreets.flashtest"));
           
         // Rows and the ids opened on tap come from carm's web, imageId and link members, indexed
         // by list position.
         Rate_More_Custom_List adapter = new Rate_More_Custom_List(Rate_More.this, carm.web, carm.imageId);
        list = (ListView) findViewById(R.id.listView);
        
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	        {
	        	// The flags keep the store screen out of the history stack and let it open as its
	        	// own task; if no app handles the market: URI, the same id is opened as a store
	        	// web page instead.
	        	Uri uri = Uri.parse("market://details?id=" + carm.link.get(position));
    	        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    	        try 
    	        {
    	            startActivity(goToMarket);
    	        } 
    	        catch (ActivityNotFoundException e) 
    	        {
    	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + carm.link.get(position))));
    	        }
	        	  
	        }
        });
        // Launches the home screen rather than finishing, so this activity stays in its task in
        // the background.
        exit.setOnClickListener(new Button.OnClickListener()
    	{
    		@Override
        	public void onClick(View v) 
        	{
    			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
 	            homeIntent.addCategory( Intent.CATEGORY_HOME );
 	            homeIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
 	                startActivity(homeIntent);
    		}
    	});
        rate.setOnClickListener(new Button.OnClickListener()
    	{
    		@Override
        	public void onClick(View v) 
        	{
    			rateApp();
    		}
    	});
        more.setOnClickListener(new Button.OnClickListener()
    	{
    		@Override
        	public void onClick(View v) 
        	{
    			moreApp();
    		}
    	});
        
    }
    /**
     * Opens the store listing for this app's own package, using the same market-then-web fallback
     * as list taps.
     */
    public void rateApp()
	{
		Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    try 
	    {
	        startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) 
	    {
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
	    }
	}
	public void moreApp()
	{
		// more_link supplies the publisher name for the quoted pub: search. Like rateApp, this
		// falls back to the web when no store app is installed.
		final String developer_id =getString(R.string.more_link);
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:\"" +developer_id + "\""));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:\"" + developer_id + "\"")));
        }
	}
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	finish();
    }
    /**
     * Overrides back without calling super, so pressing back just finishes this activity.
     */
    public void onBackPressed()
    {
       finish();
    }
}
