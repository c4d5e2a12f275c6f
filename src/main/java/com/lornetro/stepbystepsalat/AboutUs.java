/*
 * Shows a title-less about screen whose version_id text view displays the app_code string resource
 * rendered as HTML.
 */
package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class AboutUs extends Activity  {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutus_small);
        
        TextView m = (TextView) findViewById(R.id.version_id);
        
        // Html.fromHtml turns markup in the resource into styled text.
        m.setText(Html.fromHtml(getResources().getString(R.string.app_code)));
	}
}
