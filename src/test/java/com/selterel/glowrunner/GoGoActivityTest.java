/*
 * Drives GoGoActivity through Robolectric on a 1280x720 landscape screen with native graphics,
 * setting GoGoView's fields directly and reading pixels from full-view renders. Taps and touches
 * reach the view through dispatchTouchEvent on the test thread. The game loop, the die thread and
 * three BitmapAnimators run on their own threads, so checks on their effects poll with waitFor.
 * Every launched view is kept in views, so tearDown stops the threads of relaunched views too. The
 * helpers play, clearCourse and crash set up a live run, an empty course and an ended run for the
 * tests that follow.
 */
package com.selterel.glowrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selterel.animation.BitmapAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Each job of the game once, from GoGoActivity at 1280x720, then the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GoGoActivityTest {

	// Colours of the placeholder art in src/main/res/drawable.
	static final int PLAY_GREEN = 0xff2e7d32, SOUND_OFF_GREY = 0xff757575, PAUSE_PANEL = 0xff1a237e;
	/**
	 * Pixel checks match these exactly, so a change to the drawables' colours needs the same
	 * change here.
	 */
	static final int PRESSED_RED = 0xffd50000, END_PANEL = 0xff263238, BOARD1 = 0xff3e2723, BOARD2 = 0xff1b3a4b;

	/**
	 * Every view from every launch, including relaunches in the restore tests, so none is left
	 * with running threads.
	 */
	final List<GoGoView> views = new ArrayList<>();
	ActivityController<GoGoActivity> controller;
	GoGoView view;

	@Before
	public void setUp() {
		// The device's part: Robolectric's media player plays any source.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// The field is static and outlives a test in the same JVM, so clearing it stops one test's
		// value reaching the next.
		GoGoView.bg = null;
		launch();
	}

	@After
	public void tearDown() throws InterruptedException {
		for (GoGoView v : views) stopThreads(v);
	}

	void launch() {
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// view is already measured when a test reads iWidth.
		controller = Robolectric.buildActivity(GoGoActivity.class).setup();
		view = controller.get().findViewById(R.id.goGoView1);
		views.add(view);
	}

	static void stopThreads(GoGoView v) throws InterruptedException {
		// The pause button sets the same flag and the loop thread then ends, as
		// pauseStopsTheRunAndResumeGoesOn shows; the interrupt wakes a sleeping thread, and the
		// two-second join keeps a stuck one from hanging the suite.
		v.bPausing = true;
		for (Thread t : new Thread[] {v.thread, v.thDie}) {
			if (t != null) {
				t.interrupt();
				t.join(2000);
			}
		}
		// The null checks cover animators that were never created; a view can pass through here
		// twice, once inside a test and again in tearDown.
		for (BitmapAnimator a : new BitmapAnimator[] {v.runner, v.slide, v.board}) {
			if (a != null) a.stopAnimation();
		}
	}

	void touch(int action, int x, int y) {
		// The view fills the screen, so x and y are screen pixels on the 1280x720 layout.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		// Polls every 5 ms and fails after 20 seconds, because the game threads change these
		// fields on their own schedule.
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
	}

	Bitmap draw() {
		Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		// Renders the whole view as the screen would show it, while the game threads may still be
		// running.
		view.draw(new Canvas(b));
		return b;
	}

	/** Empties the course, so the run meets nothing for a few seconds. */
	void clearCourse() {
		for (int i = 0; i < 9; i++) view.iGo[i] = 0;
	}

	void play() throws InterruptedException {
		// The screen centre falls on the title's Play button.
		tap(640, 360);
		assertFalse(view.bFirstStart);
		clearCourse();
		// Clearing the course first stops an early obstacle from ending the run before the loop
		// has ticked.
		waitFor("the run's first tick", () -> view.tang > 100);
	}

	void crash() throws InterruptedException {
		// Pattern 1 at x 150 comes toward a runner on the ground; the HITS table shows it hitting
		// at x 120 in every pose except a high one, so the loop soon finds the collision.
		view.iGo[0] = 1;
		view.iRun[0] = 150;
		waitFor("the end panel", () -> view.iPositionDie == 7);
		// The render comes before bDie is checked, as it does in
		// aCollisionEndsTheRunAndRaisesTheHighScore.
		draw();
		assertTrue(view.bDie);
	}

	@Test
	public void launchShowsTheTitle() {
		assertEquals(1280, view.iWidth);
		assertEquals(720, view.iHeight);
		assertTrue(view.bFirstStart);
		Bitmap b = draw();
		assertEquals(PLAY_GREEN, b.getPixel(340, 270));
		assertEquals(0xffc62828, b.getPixel(130, 548)); // Exit
		assertEquals(0xff6a1b9a, b.getPixel(1066, 585)); // More apps
	}

	@Test
	public void playStartsARunWhoseScoreRises() throws InterruptedException {
		play();
		int position = view.iRun[0];
		waitFor("the score to rise", () -> view.iScore > 3);
		// The lead group's x falls as the course moves toward the runner.
		assertTrue(view.iRun[0] < position);
		Bitmap frame = view.runner.getBitmap();
		// Compares references, so any frame swap by the runner animator counts.
		waitFor("the runner to animate", () -> view.runner.getBitmap() != frame);
	}

	@Test
	public void titleSoundToggle() {
		// Measured again by a later layout pass, the view still has one music to silence.
		MediaPlayer music = view.mGamebg;
		// Forces a second measure before the tap, so the toggle must silence the first player as
		// well as the current one.
		view.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		// The sound button, whose art at 628,546 turns grey while sound is off.
		tap(640, 600);
		assertFalse(view.bSound);
		assertFalse(view.mGamebg.isPlaying());
		assertFalse(music.isPlaying());
		assertEquals(SOUND_OFF_GREY, draw().getPixel(628, 546));
		tap(640, 600);
		assertTrue(view.bSound);
		assertTrue(view.mGamebg.isPlaying());
		assertEquals(PLAY_GREEN, draw().getPixel(628, 546));
	}

	@Test
	public void titleExitFinishes() {
		tap(120, 600);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void moreAppsOpensTheStore() {
		// The More apps button at the bottom right; its VIEW intent is read back from the shadow's
		// queue of started activities.
		tap(1000, 690);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Example+Games", intent.getDataString());
	}

	@Test
	public void aTapBesideEveryTitleButtonStaysOnTheTitle() {
		// A point outside all three title buttons changes no flag, finishes nothing and starts no
		// intent.
		tap(30, 30);
		assertTrue(view.bFirstStart);
		assertTrue(view.bSound);
		assertFalse(controller.get().isFinishing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void slideLowersTheRunnerThenEnds() throws InterruptedException {
		play();
		// A press at the lower left starts a slide (iAction 1) and draws that button red while it
		// is held.
		touch(MotionEvent.ACTION_DOWN, 100, 650);
		assertEquals(1, view.iAction);
		assertEquals(PRESSED_RED, draw().getPixel(140, 566));
		touch(MotionEvent.ACTION_UP, 100, 650);
		waitFor("the slide to end", () -> view.iAction == 0);
		assertTrue(view.iSlide >= 52);
	}

	@Test
	public void jumpRisesHoversOnAHeldMoveAndLands() throws InterruptedException {
		play();
		// A press at the lower right starts a jump (iAction 2); the MOVE keeps the finger down,
		// and the test expects a hover bonus of 30 from it.
		touch(MotionEvent.ACTION_DOWN, 1200, 650);
		assertEquals(2, view.iAction);
		assertEquals(PRESSED_RED, draw().getPixel(1140, 566));
		touch(MotionEvent.ACTION_MOVE, 1200, 640);
		waitFor("the hover bonus", () -> view.iBonus == 30);
		// The top of a jump is one and a half runner heights, for example 150 when iHhuman is 100;
		// at the top the bonus counts down from 30 without reaching 0.
		int top = view.iHhuman * 3 / 2;
		waitFor("the hover at the top", () -> view.iJump == top && view.iBonus > 0 && view.iBonus < 30);
		touch(MotionEvent.ACTION_UP, 1200, 640);
		waitFor("the landing", () -> view.iAction == 0);
		assertEquals(0, view.iJump);
	}

	@Test
	public void pauseStopsTheRunAndResumeGoesOn() throws InterruptedException {
		play();
		// The pause button during a run; the loop thread ends, so the score stays fixed while the
		// panel is checked.
		tap(640, 650);
		assertTrue(view.bPausing);
		Thread loop = view.thread;
		loop.join(2000);
		assertFalse(loop.isAlive());
		int score = view.iScore;
		assertEquals(PAUSE_PANEL, draw().getPixel(1000, 100));
		// On the pause panel this point toggles sound, and 400,360 resumes the run.
		tap(1170, 570);
		assertFalse(view.bSound);
		tap(400, 360);
		assertFalse(view.bPausing);
		waitFor("the score to go on", () -> view.iScore > score);
	}

	@Test
	public void aCollisionEndsTheRunAndRaisesTheHighScore() throws InterruptedException {
		// No clearCourse here: the course's own obstacles end the run, which covers the loop's own
		// collision check.
		tap(640, 360);
		waitFor("a collision", () -> view.bEnding);
		waitFor("the crash frames", () -> view.iPositionDie == 7);
		// The final score becomes the high score, and it must be above 2 to show that the run
		// lasted past its start.
		assertEquals(view.iScore, view.iHighScore);
		assertTrue(view.iHighScore > 2);
		assertEquals(END_PANEL, draw().getPixel(300, 230));
		assertTrue(view.bDie);
	}

	@Test
	public void endPanelReplaysAndExits() throws InterruptedException {
		play();
		crash();
		// On the end panel 460,400 replays, restarting music and footsteps with the score back at
		// 2 or less; 820,400 exits.
		tap(460, 400);
		assertFalse(view.bEnding);
		assertTrue(view.mGamebg.isPlaying() && view.footsteps.isPlaying());
		assertTrue(view.iScore <= 2);
		clearCourse();
		waitFor("the new run's score", () -> view.iScore > 2);
		crash();
		tap(820, 400);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void courseBoardsAndNewGroups() throws InterruptedException {
		play();
		tap(640, 650);
		// With the loop stopped, only draw reads the score fields set by hand below.
		view.thread.join(2000);
		assertNotBoard(draw().getPixel(560, 540));
		// The board at 560,540 is absent at the start, present at score 101, present at 41 just
		// past a high score of 40, and absent again at 44.
		view.iScore = 101;
		assertBoard(draw().getPixel(560, 540));
		view.iHighScore = 40;
		view.iScore = 41;
		assertBoard(draw().getPixel(560, 540));
		view.iScore = 44;
		assertNotBoard(draw().getPixel(560, 540));
		// Slot 0 passed: the groups shift and a new one comes in behind, by the score's gates.
		int next = view.iRun[1];
		// Setting slot 0's x to 0 marks it as passed; resuming lets the loop shift the groups
		// down, so the old slot 1 leads, already a little closer.
		view.iRun[0] = 0;
		tap(400, 360);
		waitFor("the shift", () -> view.iRun[0] > 0);
		tap(640, 650);
		view.thread.join(2000);
		assertTrue(view.iRun[0] < next);
		// The new slot 8 group gets a pattern from 1 to 4 and a gap of 5 to 43/6 runner heights
		// after slot 7, for example 500 to 716 when iHhuman is 100.
		int gap = view.iRun[8] - view.iRun[7];
		assertTrue(view.iGo[8] >= 1 && view.iGo[8] <= 4);
		assertTrue(gap >= view.iHhuman * 5 && gap <= view.iHhuman * 43 / 6);
	}

	static void assertBoard(int pixel) {
		// The pixel's hex value goes into the failure message.
		assertTrue(Integer.toHexString(pixel), pixel == BOARD1 || pixel == BOARD2);
	}

	static void assertNotBoard(int pixel) {
		assertFalse(Integer.toHexString(pixel), pixel == BOARD1 || pixel == BOARD2);
	}

	@Test
	public void leavingMidRunSavesAndTheNextStartRestores() throws InterruptedException {
		// Sound is turned off on the title first, so the restore also shows in bSound.
		tap(640, 600);
		play();
		waitFor("a score", () -> view.iScore > 3);
		// Pausing the activity both pauses the run and saves it.
		controller.pause();
		assertTrue(view.bPausing);
		controller.stop().destroy();
		int score = view.iScore;
		launch();
		assertFalse(view.bSound);
		assertEquals(score, view.iHighScore);
		assertEquals(score, view.iScore);
		assertTrue(view.bPausing);
		assertFalse(view.bFirstStart);
		tap(400, 360);
		waitFor("the restored run to go on", () -> view.iScore > score);
	}

	@Test
	public void leavingTheTitleOrAnEndedRunRestoresNoRun() throws InterruptedException {
		// Leaving from the title sets bOut, so the next launch shows the title again.
		controller.pause().stop().destroy();
		launch();
		assertTrue(view.bFirstStart);
		play();
		crash();
		// An ended run is not restored, but its score stays on as the high score.
		controller.pause().stop().destroy();
		int score = view.iScore;
		launch();
		assertTrue(view.bFirstStart);
		assertEquals(score, view.iHighScore);
	}

	/** Pattern, obstacle x, then whether it hits a running, a sliding and a high runner. */
	static final int[][] HITS = {
		{1, 120, 1, 1, 0}, {2, 120, 1, 0, 0}, {3, 50, 1, 1, 0}, {4, 120, 1, 1, 0},
		{5, 50, 1, 0, 0}, {6, 50, 1, 1, 0}, {7, 50, 1, 0, 0}, {8, -10, 1, 1, 0},
	};

	@Test
	public void checkDieByPatternAndPose() throws InterruptedException {
		// The game threads are stopped so checkDie runs alone on the fields set by hand.
		stopThreads(view);
		view.bJumping = true;
		for (int[] c : HITS) {
			view.iGo[0] = c[0];
			view.iRun[0] = c[1];
			for (int pose = 0; pose < 3; pose++) {
				view.iAction = pose;
				// Pose 2 puts the runner at the top of a jump, 1.5 runner heights up, which no
				// pattern reaches; pose 1 slides under patterns 2, 5 and 7.
				view.iJump = pose == 2 ? view.iHhuman * 3 / 2 : 0;
				assertEquals("pattern " + c[0] + " pose " + pose, c[2 + pose] == 1, view.checkDie());
			}
			view.iAction = 0;
			view.iJump = 0;
			// At x 300 every pattern is still ahead of a runner on the ground.
			view.iRun[0] = 300;
			assertFalse("pattern " + c[0] + " ahead", view.checkDie());
		}
	}

	@Test
	public void bitmapAnimatorCyclesAndStops() throws InterruptedException {
		Bitmap[] frames = {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
		};
		List<Bitmap> seen = new ArrayList<>();
		// The listener is called from the animator's thread, so seen is guarded by its own lock.
		BitmapAnimator animator = new BitmapAnimator(frames, a -> {
			synchronized (seen) {
				seen.add(a.getBitmap());
			}
		}, 5);
		animator.startAnimation();
		waitFor("a full cycle", () -> {
			synchronized (seen) {
				return seen.size() >= 4;
			}
		});
		animator.stopAnimation();
		// No frame is heard in the 30 ms after stopAnimation.
		int heard = seen.size();
		Thread.sleep(30);
		assertEquals(heard, seen.size());
		// Frames are heard from index 1 and wrap from the last back to 0, giving 1, 2, 0, 1.
		assertEquals(frames[1], seen.get(0));
		assertEquals(frames[2], seen.get(1));
		assertEquals(frames[0], seen.get(2));
		assertEquals(frames[1], seen.get(3));
		// Read from another thread, the frame index never stands one past the last frame.
		stopThreads(view);
		// A one-frame animator advancing on its own thread is read in a tight loop for 500 ms;
		// finally stops it even if a read throws.
		BitmapAnimator fast = new BitmapAnimator(new Bitmap[1], a -> {}, 0);
		fast.startAnimation();
		try {
			for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end;) {
				fast.getBitmap();
				Thread.yield();
			}
		} finally {
			fast.stopAnimation();
		}
	}
}
