/*
 * Shows a bundled HTML about page in a WebView with JavaScript off. The app language picks the
 * page and the saved theme setting picks the text zoom. The WebView is kept in a field so
 * onDestroyView can destroy it before the view is torn down.
 */
package com.selritor.ies.ui.info;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import util.AppHelpers;

import base.BaseFragment;
import com.selritor.ies.R;

public class AboutUsFragment extends BaseFragment
{
	public WebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_about_us, container, false);
        this.webView = root.findViewById(R.id.about_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        String language = AppHelpers.getLanguage(requireContext());
        String uri = "file:///android_asset/ies_";
        byte b = -1;
        // Each case label is the String hashCode of the code it then checks with equals, so a hash
        // match alone never picks a page. Only "en" and "cn" have their own files. "zh" gets 3,
        // which has no case, so it and every other language fall to aboutus.html.
        switch (language.hashCode()) {
        case 3179:
            if (language.equals("cn")) {
                b = 1;
            }
            break;
        case 3241:
            if (language.equals("en")) {
                b = 0;
            }
            break;
        case 3886:
            if (language.equals("zh")) {
                b = 3;
            }
            break;
        }
        switch (b) {
        case 0:
            uri = uri + "aboutus_en.html";
            break;
        case 1:
            uri = uri + "aboutus_cn.html";
            break;
        default:
            uri = uri + "aboutus.html";
            break;
        }
       SharedPreferences pref = requireContext().getSharedPreferences("IES_PREF", 0); 
       int themeset = pref.getInt("themeset", 1);
       int zoom = 100;  // default zoom    
       // themeset is 1 when it has never been saved. 0 gives 80 percent, 2 gives 130, and any
       // other value keeps 100.
       if(themeset == 0) zoom = 80;
       else if(themeset == 2) zoom = 130;
       this.webView.loadUrl(uri);
       settings.setTextZoom(zoom);
       settings.setJavaScriptEnabled(false);
       return root;
	}
	
	@Override
	public void onDestroyView()
	{
       this.webView.destroy();
       super.onDestroyView();

  }
}
