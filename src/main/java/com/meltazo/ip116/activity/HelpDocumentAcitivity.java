/*
 * Shows a help page in a WebView, choosing a bundled HTML asset by the device's default language
 * code. Chinese uses a gb2312 text encoding and every other page uses ISO-8859-1; any language not
 * listed falls back to the English page. The back button only finishes the activity.
 */
package com.meltazo.ip116.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;

import java.util.Locale;

public class HelpDocumentAcitivity extends BaseActivity {

	private Button btn_back_help;
	private WebView wv_webview;
	public String ENCODING = "UTF-8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_document_xml);
		btn_back_help = (Button) findViewById(R.id.btn_back_help);
		wv_webview = (WebView) findViewById(R.id.wv_webview);
		btn_back_help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Locale.getLanguage gives a lowercase ISO 639 code, e.g. "de" for German, compared as is;
		// a region such as Austria in "de_AT" has no effect because only the language part is
		// read.
		String showLanguage = Locale.getDefault().getLanguage();
		wv_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The encoding is set before loadUrl so it applies to the page being loaded, as the
		// default for text that declares no encoding of its own.
		if (showLanguage.equals("zh")) {
			wv_webview.getSettings().setDefaultTextEncodingName("gb2312");
			wv_webview.loadUrl("file:///android_asset/IP116zh.htm");
		} else if (showLanguage.equals("en")) {
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116En.htm");
		} else if (showLanguage.equals("de")) {
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116DE.htm");
		} 
		else if(showLanguage.equals("da")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116DK.htm");
		}
		else if(showLanguage.equals("es")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116ES.htm");
		}
		else if(showLanguage.equals("fi")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116FI.htm");
		}
		else if(showLanguage.equals("fr")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116FR.htm");
		}
		else if(showLanguage.equals("it")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116IT.htm");
		}
		else if(showLanguage.equals("nl")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116NL.htm");
		}
		else if(showLanguage.equals("nb")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116NO.htm");
		}
		else if(showLanguage.equals("pl")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116PL.htm");
		}
		else if(showLanguage.equals("pt")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116PT.htm");
		}
		else if(showLanguage.equals("ru")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116RU.htm");
		}
		else if(showLanguage.equals("sv")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116SV.htm");
		}
		else if(showLanguage.equals("cs")){
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116CS.htm");
		}
		
		
		else {
			wv_webview.getSettings().setDefaultTextEncodingName("ISO-8859-1");
			wv_webview.loadUrl("file:///android_asset/IP116En.htm");
		}

	}
}
