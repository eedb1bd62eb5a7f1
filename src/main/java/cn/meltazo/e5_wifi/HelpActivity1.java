/*
 * Shows the bundled help as a local HTML page in a WebView, picking the Chinese or English asset
 * from the device's default locale language. The back image in the title bar closes the screen.
 */
package cn.meltazo.e5_wifi;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * 帮助信息框
 */
public class HelpActivity1 extends BaseActivity {

	private ImageView titleImageBack;
	private WebView help1WebView;
	private TextView titleTextTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help1_e5wifi);
		
		help1WebView = (WebView) findViewById(R.id.help1WebView);
		titleImageBack = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitle.setText(R.string.bangzhu);

		// NARROW_COLUMNS asks the WebView to keep text columns no wider than the screen where it
		// can, so the page needs less sideways scrolling.
		help1WebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);

		// getLanguage gives a lowercase code such as zh or en. Only zh selects zh.html, read with
		// gb2312 as the default encoding. Every other language, en included, gets en.html with
		// utf-8, so the en branch and the final else behave the same.
		String _language = Locale.getDefault().getLanguage();
		if (_language.equals("zh")) {
			help1WebView.getSettings().setDefaultTextEncodingName("gb2312");
			help1WebView.getSettings().setRenderPriority(RenderPriority.HIGH);
			help1WebView.loadUrl("file:///android_asset/zh.html");
		} else if (_language.equals("en")) {
			help1WebView.getSettings().setDefaultTextEncodingName("utf-8");
			help1WebView.getSettings().setRenderPriority(RenderPriority.HIGH);
			help1WebView.loadUrl("file:///android_asset/en.html");
		} else {
			help1WebView.getSettings().setDefaultTextEncodingName("utf-8");
			help1WebView.getSettings().setRenderPriority(RenderPriority.HIGH);
			help1WebView.loadUrl("file:///android_asset/en.html");
		}

		titleImageBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

}
