/*
 * Sets full screen and portrait orientation, inflates the video detail layout and finishes at once
 * in onCreate. onClick does nothing for close ids or unknown ids, and throws for the
 * call-to-action, cover image and icon. onKeyDown and onResume only pass through to Activity.
 */
package com.us.imp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import unnamed.ResLayouts;
import unnamed.ViewIds;

public class VideoAdDetailActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		int id = view.getId();

		// Close ids are tested first, so they never throw even if they share a value with a
		// content id.
		if (id != ViewIds.iv_close && id != ViewIds.close_layout
				&& (id == ViewIds.btn_calltoaction || id == ViewIds.iv_cover_image || id == ViewIds.iv_icon)) {
			// no ad is attached to this screen, so a click on the ad content fails
			throw new NullPointerException();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		                   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(ResLayouts.cm_activity_video_detail);
		
		// Ends the activity right after the layout is set, so clicks can arrive only before
		// teardown.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
