/*
 * Shows a launch screen while StartupTask runs on a background thread, then routes onward after a
 * fixed delay. onLoad starts the task and posts a delayed message to splashHandler, which opens
 * NoviceActivity when the user map's ttep_times is "1" and MainActivity otherwise, then finishes.
 * Back is swallowed during the splash, and a relaunch that only brings the task to front exits at
 * once.
 */
package com.zenretro.tayuedu.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenretro.tayuedu.R;

import java.io.File;

public class StartActivity extends BaseActivity {
    
    /**
     * Delay in milliseconds before splashHandler fires, so the splash shows for 3 seconds
     * regardless of how long StartupTask takes.
     */
    private final int splashDelay = 3000;
    @SuppressLint("HandlerLeak")
	Handler splashHandler = new Handler() {
        public void handleMessage(Message msg) {
        	Intent intent = new Intent(StartActivity.this,MainActivity.class);
			try{
				// A missing key gives "", and any exception reading the map leaves the
				// MainActivity intent in place, so routing never blocks startup.
				String ttepTimesStr = getUserMap().containsKey("ttep_times")?String.valueOf(getUserMap().get("ttep_times")):"";
				if(ttepTimesStr.equals("1")){
					intent = new Intent(StartActivity.this,NoviceActivity.class);
				}
			}catch(Exception e){}
			startActivity(intent);
			finish();
        }
    };
	
    
    final void createShortcut(){
    	try{
	        Intent shortcut = new Intent(
	                "com.android.launcher.action.INSTALL_SHORTCUT");
	         
	        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	                getString(R.string.app_name));
	         
	        // duplicate=false asks the launcher not to add a second icon when one with this name
	        // already exists.
	        shortcut.putExtra("duplicate", false); 
	        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), StartActivity.class));
	         
	        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	                Intent.ShortcutIconResource.fromContext(this,
	                        R.drawable.icon));
	         
	        sendBroadcast(shortcut);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Walks depth-first: files are deleted directly, and a directory is deleted after its
     * children, because a non-empty directory cannot be removed. A null listing is treated like an
     * empty directory.
     */
    public void deleteRecursive(File fileOrDirectory) {
    	try{
	       if (fileOrDirectory.isFile()){
	    	   fileOrDirectory.delete();
	       }else if(fileOrDirectory.isDirectory()){
	    	   File[] files = fileOrDirectory.listFiles();
	    	   if(files==null || files.length==0){
	    		   fileOrDirectory.delete();
	    	   }else{
		    	   for (int i = 0; i < files.length; i++)
		    		   deleteRecursive(files[i]);
		    	   fileOrDirectory.delete();
	    	   }
	       }
	       
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; every other key returns false without calling super, so this screen
        // handles no keys itself.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	return true;
        }
        return false;
    }
    
    
    @Override
	public void onLoad(Bundle savedInstanceState) {
    	try{
    		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was resumed rather than
    		// started fresh, so the splash and startup work are skipped.
    		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				exit();
				return;
			}
			
			Thread thread = new Thread(new StartupTask(this));
			thread.start();
			
			// The Handler is created on the UI thread, so the delayed Runnable and splashHandler
			// both run there after splashDelay.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					splashHandler.sendEmptyMessage(0);
				}
			}, splashDelay);
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		
	}


	@Override
	protected void onLoadContentView(){
		setContentView(R.layout.start);
		
		try{
			// If the launch2 background cannot be applied, the fallback draws the app name in
			// size-50 white text on a blue background inside the same RelativeLayout.
			findViewById(R.id.liner).setBackgroundResource(R.drawable.launch2);
		}catch(Exception e){
			try{
				TextView appnameText = new TextView(this);
				appnameText.setText(getString(R.string.app_name));
				appnameText.setTextColor(getResources().getColor(R.color.white));
				appnameText.setTextSize(50);
				appnameText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				
				RelativeLayout liner = (RelativeLayout)findViewById(R.id.liner);
				liner.addView(appnameText);
				liner.setBackgroundColor(getResources().getColor(R.color.blue));
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}
	
}
