/*
 * Hosts a titled WebView for pages chosen by the act extra, with extra setup for the kefu page.
 * onLoadContentView reads the url, act, isOutUrl, recttype and isreturn extras, maps act to a
 * title, then calls initWebView and loads the URL. For kefu, JavaScript, DOM storage and an image
 * file chooser are enabled; its results come back through onActivityResult with request code
 * 10000. Other pages use the base setup. A handlerJs bridge lets page script finish the screen or
 * ask for a refresh, which onResume passes to RefreshHandler.
 */
package com.zenretro.tayuedu.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.db.ConfigsDBHelper;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class WebDetailActivity extends BaseActivity {

	WebView webView;
	ValueCallback<Uri> uploadMessage;
	ValueCallback<Uri[]> uploadMessageLollipop;
	// Request code 10000 ties this chooser to the branch in onActivityResult and
	// handleFileChooserResult.
	final void openFileChooser() {

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("image/*");  
        startActivityForResult(Intent.createChooser(i,  
                "Image Chooser"), 10000);  
        
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)  
	private void handleFileChooserResult(int requestCode, int resultCode,  
            Intent data) {  
	
        // results stays null on cancel or missing data, and a null is still delivered so the
        // WebView's pending chooser is released.
        Uri[] results = null;  
        if (requestCode == 10000) {  
	        	if (null == uploadMessageLollipop)  
	        	return;  
	        	if (resultCode == RESULT_OK) {  
		            if (data != null) {  
		            	
		            	String dataString = data.getDataString();  
			            ClipData clipData = data.getClipData();  
			            // When clip data is present, each item's URI fills the array; for example,
			            // two picked images give a two-element array.
			            if (clipData != null) {  
			            results = new Uri[clipData.getItemCount()];  
				            for (int i = 0; i < clipData.getItemCount(); i++) {  
					            ClipData.Item item = clipData.getItemAt(i);  
					            results[i] = item.getUri();  
				            }  
			            }  
			            // A non-null data string replaces any clip-data array with a single URI,
			            // so when both are present only the single URI reaches the page.
			            if (dataString != null)  
			            results = new Uri[] { Uri.parse(dataString) };  
		            }  
	        	} 
	        	uploadMessageLollipop.onReceiveValue(results);  
	        	// The callback is cleared after one delivery, because a ValueCallback from
	        	// onShowFileChooser is meant to receive only one value.
	        	uploadMessageLollipop = null;
        } 
	}

	// rectType, isOutUrl and needConfirm are read or set here but not otherwise used in this
	// class.
	int rectType = 1;
	boolean isOutUrl = false;
	boolean needConfirm = false;
	boolean returnOnBack = false;
	boolean refreshOnResume = false;
	boolean reloadFlag = false;
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new RefreshHandler(this);
	
	@Override
	protected void onLoadContentView(){
		setContentView(R.layout.web_detail);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// A missing act becomes "help", which falls through to the default title branch.
		action = intent.hasExtra("act")?intent.getStringExtra("act"):"help";
		isOutUrl = intent.hasExtra("isOutUrl")?intent.getBooleanExtra("isOutUrl", false):false;
		rectType = intent.hasExtra("recttype")?intent.getIntExtra("recttype", 1):1;
		
		if(action.equals("wdmp")){
			title = "我的名片";
		} else if(action.equals("tggl")) {
			title = "推广攻略";
		}else if(action.equals("szkb")){
			// Opening the szkb page stores jdb_show=0 in the config table before the page loads.
			ConfigsDBHelper.getInstance(mContext).setConfig("jdb_show", "0");
			title = intent.hasExtra("title")?intent.getStringExtra("title"):"他阅读";
		}else if(action.equals("jinrong")){
			title = intent.hasExtra("title")?intent.getStringExtra("title"):"他阅读";
		}else if(action.equals("phb")){
			title = "规则说明";
		}else if(action.equals("gonggao")){
			title = "公告";
		}else if(action.equals("kefu")){
			title = "在线客服";
		}else{
			title = "常见问题";
		}
		
		if(intent.hasExtra("isreturn")){
			returnOnBack = true;
		}
		TextView titlet = (TextView) findViewById(R.id.web_title_t1);
		titlet.setText(title);
		
		webView = (WebView) findViewById(R.id.web_detail_content);
		initWebView(webView,true);
		webView.loadUrl(url);
	}
	
	@Override
	protected void initWebView(WebView webView,boolean second){
		// Only kefu gets the custom WebChromeClient with onShowFileChooser; every other action
		// uses the base class's initWebView, so it has no file chooser from here.
		if(action.equals("kefu")){
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			WebChromeClient client = new WebChromeClient() {  
		
	            //For Android 5.0+  
	            public boolean onShowFileChooser(  
	                    WebView webView, ValueCallback<Uri[]> filePathCallback,  
	                    FileChooserParams fileChooserParams) {  
	            	uploadMessageLollipop = filePathCallback;  
	            	WebDetailActivity.this.openFileChooser();  
	            	return true;  
	            }  
		
	         }; 
	         webView.setWebChromeClient(client);
		}else{
			super.initWebView(webView,second);
		}
		
		webView.setWebViewClient(new WebViewClient() {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
	        	if(url.indexOf("jsHandler://finish") != -1){
	        		return true;
	        	}else{
		            webView.loadUrl(url);
		            return true;
	        	}
	        }
	        
	        @Override
	        public void onPageFinished(WebView view, String url){
	        	super.onPageFinished(view, url);
	        	// The close button is hidden once a page finishes when isreturn was passed or the
	        	// page is kefu, leaving back as the way out.
	        	if(returnOnBack || action.equals("kefu")){
	        		findViewById(R.id.web_title_b1).setVisibility(View.INVISIBLE);
	        	}
	        }
	    });
		// Page script reaches these methods as window.handlerJs. They run on a WebView binder
		// thread, not the UI thread. refresh only sets a flag, which onResume reads later.
		webView.addJavascriptInterface(new Object() {
		    @JavascriptInterface
		    public void refresh(String str) {
		    	refreshOnResume = true;
		    }
		    @JavascriptInterface
		    public void finishhb(String str) {
		    	// finishhb finishes with result code 2, which the calling activity can tell apart
		    	// from RESULT_OK.
		    	setResultFinish(2);
		    }
		    @JavascriptInterface
		    public void finishpage(String str){
		    	finish();
		    }
		    
        }, "handlerJs");
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusable(true);
	}

	String title;
	String url;
	String action;
	@Override
	protected void onLoad(Bundle savedInstanceState) {
		
		findViewById(R.id.web_title_b1).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		findViewById(R.id.web_title_b2).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				webView.reload();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
	        // When a chooser result arrives with no pending callback, it is ignored. The
	        // Lollipop-style array callback is checked before the single-URI one.
	        if (null == uploadMessage && null == uploadMessageLollipop) return;  
	        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();  
		    if(uploadMessageLollipop != null) {
		    	handleFileChooserResult(requestCode, resultCode, data);  
		    }else if (uploadMessage != null) {  
				uploadMessage.onReceiveValue(result);  
				uploadMessage = null;  
		    }  
	    }
    }  
	
	@Override
	public void onDestroy(){
		// AppState.webState is set to 1 whenever this screen is destroyed, before the superclass
		// teardown.
		AppState.webState = 1;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With isreturn, back first sets RESULT_OK and finishes, then still passes the key to
			// the superclass.
			if(returnOnBack)setResultFinish(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// refreshOnResume is never cleared here, so once a page calls refresh, every later resume
		// sends -11 to RefreshHandler.
		if(refreshOnResume){
			refreshHandler.sendEmptyMessage(-11);
		}
		
	}
	
}
