/*
 * Shows the index_page layout full-window without a title bar; it has no logic of its own.
 */
package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class IndexPage extends Activity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.index_page);
	
	}

}
