/*
 * Puts the game view from the main layout on screen, restores its stored state from the activity's
 * private preferences on creation, and on each pause marks the view to exit or pause before saving
 * it back.
 */
package com.selterel.glowrunner;

import android.app.Activity;
import android.os.Bundle;

/**
 * Starts the game: shows the GoGoView full screen and keeps its state across launches.
 */
public class GoGoActivity extends Activity {

	GoGoView goGoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		goGoView = findViewById(R.id.goGoView1);
		// Before the first measure, so a stored run comes back paused past the title.
		goGoView.loadData(getPreferences(MODE_PRIVATE));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the title stores no run, as its Exit does; a live run waits paused instead of
		// going on unseen.
		if (goGoView.bFirstStart) goGoView.bOut = true;
		else if (!goGoView.bEnding) goGoView.bPausing = true;
		// Saving comes after the flags are set, so the stored state holds the exited or paused
		// view.
		goGoView.saveData(getPreferences(MODE_PRIVATE).edit());
	}
}
