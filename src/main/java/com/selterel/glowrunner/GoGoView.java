/*
 * A side-scrolling runner game drawn on a full-screen view. onMeasure scales its bitmaps to the
 * view height, builds three BitmapAnimator sprites and, on the first measure, the sound players,
 * then calls onstart to reset a run and start the update thread. That thread advances the world
 * about every 10 ms: it moves nine obstacle slots held in iGo and iRun, derives the score from
 * tang, scrolls the background and cloud, and steps the jump and slide, then runs checkDie; on a
 * hit it starts the die thread to play the crash frames. onTouchEvent moves between the title,
 * play, pause and game-over states through the shared flags bFirstStart, bPausing, bEnding and
 * bDie, and onDraw renders whichever state they select. saveData and loadData persist the high
 * score, the sound setting and, for an unfinished run, its score and obstacle slots.
 */
package com.selterel.glowrunner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.animation.BitmapAnimator;

import java.util.Random;

/**
 * Implements the animator callback so each sprite frame change queues a redraw.
 */
public class GoGoView extends View implements BitmapAnimator.OnAnimatingFrameChanged {
	
	public GoGoView(Context context) {
		super(context);
	}
	
	public GoGoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GoGoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Pauses the looping audio and folds the current score into the high score before storing it,
	 * so a best reached mid-run is not lost. Keys for the slots are built like "goGo.iRun[3]";
	 * loadData reads the same format.
	 */
	public void saveData(SharedPreferences.Editor saver){	
		if (footsteps.isPlaying()){
	    	footsteps.pause();
	    }
		if (mGamebg.isPlaying()){
	    	mGamebg.pause();
	    }
		if (iScore>iHighScore) iHighScore=iScore;
		saver.putInt("iHighScore", iHighScore);
		saver.putBoolean("bSound", bSound);
		
		saver.putBoolean("bOut",bOut);
		// bOut is false only while a run is in progress, so run state is written only then; after
		// a crash or from the title nothing but the high score and sound flag is stored.
		if(!bOut) {
			saver.putInt("iScore", iScore);
			saver.putInt("iSpeed", iSpeed);
			saver.putInt("tang", tang);
			saver.putInt("iBonus", iBonus);
			for(int i =0;i<9;i++) {
				saver.putInt(String.format("goGo.iGo[%d]",i), iGo[i]);
				saver.putInt(String.format("goGo.iRun[%d]",i), iRun[i]);				
			}
		}	
		// commit writes synchronously, so the values are on disk before the host goes away.
		saver.commit();
	}
	/**
	 * bOut defaults to true when nothing was saved, which leaves every run field alone and shows
	 * the title screen.
	 */
	public void loadData(SharedPreferences saved){
		this.bSound = saved.getBoolean("bSound", true);
		iHighScore = saved.getInt("iHighScore", 0);		
		bOut = saved.getBoolean("bOut",true);
		// A restored run opens paused and skips the title: bStartOnTitle false makes onMeasure
		// leave bFirstStart false after its own call to onstart.
		if(!bOut) {
			bPausing=true;
			bStartOnTitle = false;
			bFirstStart=false;
			// iScore and iSpeed fall back to their current values; tang falls back to 100, the
			// same start onstart gives a fresh run.
			iScore = saved.getInt("iScore", iScore);
			iSpeed = saved.getInt("iSpeed", iSpeed);
			tang = saved.getInt("tang", 100);
			iBonus = saved.getInt("iBonus", 0);
			for(int i =0;i<9;i++) {
				iGo[i] = saved.getInt(String.format("goGo.iGo[%d]",i), 0);
				iRun[i] = saved.getInt(String.format("goGo.iRun[%d]",i), 0);				
			}
		}
		// postInvalidate queues the redraw whichever thread calls this.
		postInvalidate();
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The full size offered by each spec is taken whatever its mode, and every layout unit
		// below is derived from the height. For a 480-pixel height: iEm 48, iWhuman 60, iHhuman 68
		// (480/7 truncated).
		final int iMaxWidth=MeasureSpec.getSize(widthMeasureSpec);
		final int iMaxHeight=MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(iMaxWidth, iMaxHeight);
		
		iWidth=iMaxWidth;
		iHeight=iMaxHeight;
		iEm=iHeight/10;
		iWhuman=iHeight/8;
		iHhuman=iHeight/7;
		fNumber=Typeface.createFromAsset(getContext().getAssets(),"font/fNumber.ttf");							
		fText = Typeface.createFromAsset(getContext().getAssets(),"font/fText.ttf");		
		fhs = Typeface.createFromAsset(getContext().getAssets(),"font/fhs.otf");
				
		// bg is static, so it is decoded once and shared by later instances. It is twice the view
		// width, so the offset iBackGround, kept between -iWidth and 0, always leaves a full
		// screen covered.
		if (bg==null) {
			bg=BitmapFactory.decodeResource(getResources(), R.drawable.bg);
			bg=Bitmap.createScaledBitmap(bg, iWidth*2, iHeight,true);
		}
		
		j01=BitmapFactory.decodeResource(getResources(), R.drawable.j01);
		j01=Bitmap.createScaledBitmap(j01,iWhuman, iHhuman,true);
		
		pause = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
		pause = Bitmap.createScaledBitmap(pause,iWidth/3, iHeight, true);
		
		end 	= BitmapFactory.decodeResource(getResources(), R.drawable.end);
		end		= Bitmap.createScaledBitmap(end, iHeight, iHeight/2, true);
		
		bUpBlack = BitmapFactory.decodeResource(getResources(), R.drawable.bupblack);
		bUpBlack = Bitmap.createScaledBitmap(bUpBlack, iHeight/6, iHeight/6, true);
		
		bUpRed = BitmapFactory.decodeResource(getResources(), R.drawable.bupred);
		bUpRed = Bitmap.createScaledBitmap(bUpRed, iHeight/6, iHeight/6, true);
		
		bSlideBlack = BitmapFactory.decodeResource(getResources(), R.drawable.bslideblack);
		bSlideBlack = Bitmap.createScaledBitmap(bSlideBlack, iHeight/6, iHeight/6, true);
		
		bSlideRed = BitmapFactory.decodeResource(getResources(), R.drawable.bslidered);
		bSlideRed = Bitmap.createScaledBitmap(bSlideRed, iHeight/6, iHeight/6, true);
		
		bMoreApps = BitmapFactory.decodeResource(getResources(), R.drawable.btn_more_apps);
		bMoreApps = Bitmap.createScaledBitmap(bMoreApps, iWidth/3, iHeight/5, true);
		
		bPlay = BitmapFactory.decodeResource(getResources(), R.drawable.btn_play);
		bPlay = Bitmap.createScaledBitmap(bPlay, iWidth/2, iHeight/4, true);
		
		bLine = BitmapFactory.decodeResource(getResources(), R.drawable.line_big);
		bLine = Bitmap.createScaledBitmap(bLine, iWidth, iHeight/10, true);
		
		bObstacle = BitmapFactory.decodeResource(getResources(), R.drawable.obstacle);
		bObstacle = Bitmap.createScaledBitmap(bObstacle, iHeight/10, iHeight/10, true);
		
		grave = BitmapFactory.decodeResource(getResources(), R.drawable.grave);
		grave = Bitmap.createScaledBitmap(grave, iHhuman*2/3, iHhuman*2/3, true);
		
		bSoundOff = BitmapFactory.decodeResource(getResources(), R.drawable.bsoundoff);
		bSoundOff = Bitmap.createScaledBitmap(bSoundOff, iHeight/5, iHeight/5, true);
		
		bSoundOn = BitmapFactory.decodeResource(getResources(), R.drawable.bsoundon);
		bSoundOn = Bitmap.createScaledBitmap(bSoundOn, iHeight/5, iHeight/5, true);
				
		bpause = BitmapFactory.decodeResource(getResources(), R.drawable.bpause);
		bpause = Bitmap.createScaledBitmap(bpause, iHeight/7, iHeight/7, true);
		
		resum = BitmapFactory.decodeResource(getResources(), R.drawable.resum);
		resum = Bitmap.createScaledBitmap(resum, iHeight/5, iHeight/5, true);
		
		bPreSoundOn = BitmapFactory.decodeResource(getResources(), R.drawable.bpresoundon);
		bPreSoundOn = Bitmap.createScaledBitmap(bPreSoundOn, iHeight/6, iHeight/6, true);
		
		bPreSoundOff = BitmapFactory.decodeResource(getResources(), R.drawable.bpresoundoff);
		bPreSoundOff = Bitmap.createScaledBitmap(bPreSoundOff, iHeight/6, iHeight/6, true);
		
		bExit = BitmapFactory.decodeResource(getResources(), R.drawable.bexit);
		bExit = Bitmap.createScaledBitmap(bExit, iHeight/6, iHeight/6, true);
					
		tr01=BitmapFactory.decodeResource(getResources(),R.drawable.tr01);
		tr01=Bitmap.createScaledBitmap(tr01,iHhuman, iHhuman,true);
		tr02=BitmapFactory.decodeResource(getResources(),R.drawable.tr02);
		tr02=Bitmap.createScaledBitmap(tr02,iHhuman, iHhuman,true);
		tr03=BitmapFactory.decodeResource(getResources(),R.drawable.tr03);
		tr03=Bitmap.createScaledBitmap(tr03,iHhuman, iHhuman,true);
		tr04=BitmapFactory.decodeResource(getResources(),R.drawable.tr04);
		tr04=Bitmap.createScaledBitmap(tr04,iHhuman, iHhuman,true);
		tr05=BitmapFactory.decodeResource(getResources(),R.drawable.tr05);
		tr05=Bitmap.createScaledBitmap(tr05,iHhuman, iHhuman,true);
		tr06=BitmapFactory.decodeResource(getResources(),R.drawable.tr06);
		tr06=Bitmap.createScaledBitmap(tr06,iHhuman, iHhuman,true);

		bCloud1	= BitmapFactory.decodeResource(getResources(),R.drawable.cloud1);		
		bCloud1 = Bitmap.createScaledBitmap(bCloud1, (iHeight*2)/5, (iHeight)/5, true);
		
		bCloud2 = BitmapFactory.decodeResource(getResources(),R.drawable.cloud2);		
		bCloud2 = Bitmap.createScaledBitmap(bCloud2, (iHeight*2)/5, (iHeight)/5, true);
		
		bSun = BitmapFactory.decodeResource(getResources(),R.drawable.sun);
		bSun = Bitmap.createScaledBitmap(bSun, (iHeight/5), (iHeight)/5, true);
		
		// Frames for the three animators; runner and slide share the runner width, the slide
		// frames being half as tall.
		Bitmap[] bmpRunner = new Bitmap[5];
		Bitmap[] bmpSlide = new Bitmap[4];
		Bitmap[] bmpBoard = new Bitmap[2];
		int[] runnerIds = new int[] {R.drawable.r01,R.drawable.r02,R.drawable.r03,R.drawable.r04,R.drawable.r05};
		for(int i=0;i<bmpRunner.length;i++){
			bmpRunner[i] = BitmapFactory.decodeResource(getResources(), runnerIds[i]);		
			bmpRunner[i] = Bitmap.createScaledBitmap(bmpRunner[i], iWhuman, iHhuman, true);			
		}
		// A later measure replaces the animators, so the old ones' threads are stopped first.
		if (runner != null) {
			runner.stopAnimation();
			slide.stopAnimation();
			board.stopAnimation();
		}
		runner=new BitmapAnimator(bmpRunner,this,40);
	
		int[] slideIds = new int[] {R.drawable.s01,R.drawable.s02,R.drawable.s03,R.drawable.s04};
		for(int i=0;i<bmpSlide.length;i++){
			bmpSlide[i] = BitmapFactory.decodeResource(getResources(), slideIds[i]);	
			bmpSlide[i] = Bitmap.createScaledBitmap(bmpSlide[i], iWhuman, iHhuman/2, true);			
		}
		slide=new BitmapAnimator(bmpSlide,this,42);
		
		int[] boardIds = new int[] {R.drawable.board01,R.drawable.board02};
		for(int i=0;i<bmpBoard.length;i++){
			bmpBoard[i] = BitmapFactory.decodeResource(getResources(), boardIds[i]);	
			bmpBoard[i] = Bitmap.createScaledBitmap(bmpBoard[i], iHeight/3, iHeight/6, true);			
		}
		board=new BitmapAnimator(bmpBoard,this,250);
		
		// The players don't depend on the size, so only the first measure makes them.
		if (mDie == null) {
			mDie= MediaPlayer.create(getContext(), R.raw.die);
			mClick= MediaPlayer.create(getContext(), R.raw.click);
			mGamebg= MediaPlayer.create(getContext(), R.raw.musicbg);
			footsteps = MediaPlayer.create(getContext(), R.raw.footsteps);
		    footsteps.setLooping(true);
		    mGamebg.setLooping(true);
		    mGamebg.start();
		    if (bSound==false) {
		    	mGamebg.pause();
		    }
		    jump_1= MediaPlayer.create(getContext(), R.raw.jump_1);
		    jump_2= MediaPlayer.create(getContext(), R.raw.jump_2);
		    jump_3= MediaPlayer.create(getContext(), R.raw.jump_3);
		    jump_4= MediaPlayer.create(getContext(), R.raw.jump_4);
		    jump_5= MediaPlayer.create(getContext(), R.raw.jump_5);
		    jump_6= MediaPlayer.create(getContext(), R.raw.jump_6);
		    jump_7= MediaPlayer.create(getContext(), R.raw.jump_7);
		    jump_8= MediaPlayer.create(getContext(), R.raw.jump_8);
		    jump_9= MediaPlayer.create(getContext(), R.raw.jump_9);
		    jump_10= MediaPlayer.create(getContext(), R.raw.jump_10);
		    mNewHighScore= MediaPlayer.create(getContext(), R.raw.newhs);
		    mRoundScore= MediaPlayer.create(getContext(), R.raw.roundscore);
		}
	    onstart();
	    // onstart clears bFirstStart, so this decides whether the title screen shows: bStartOnTitle
	    // stays true unless loadData restored a run.
	    bFirstStart=bStartOnTitle;
	}
	
	/**
	 * Resets per-run state, then either starts a fresh run or resumes a restored one depending on
	 * bOut. Called from onMeasure, from the title screen's play area and from the game-over replay
	 * button.
	 */
	public void onstart(){
		bFirstStart=false;
		iPressAction=0;
		iPosition=iWidth;
		iPositionDie=0;
		bEnding=false;
		bDie=false;
		bShowGrave=false;
		iCloud=iWidth;
		// Only the two cloud kinds here; the update loop later also picks the sun.
		iShowCloud=random.nextInt(2);
		iRh=0;
		iAction=0;
		iSlide=0;
		iJump=0;
		bIncre= true;
		bUp=false;
		bFirst=true;
		bJumping=false;
		// Fresh run: score, speed and bonus cleared, and a fixed opening pattern of obstacle
		// codes. Slots are spaced 6 iHhuman apart starting two widths right of the screen; with
		// width 800 and iHhuman 68, slot 0 is at 1600 and slot 8 at 1600 + 8*408 = 4864.
		if (bOut) {
			iScore=0;
			tang=100; 
			iSpeed=0;
			iBonus=0;
			iGo[7]=1;
			iGo[4]=1;
			iGo[3]=1;
			iGo[1]=1;
			iGo[0]=1;
			iGo[8]=2;
			iGo[6]=2;
			iGo[5]=2;
			iGo[2]=2;
			for(int i=0;i<9;i++) iRun[i]=iWidth*2+i*6*iHhuman;
			// Inside this branch bOut is true, so this sets it false, marking a run as in progress
			// for saveData and loadData.
			bOut = !bOut;
		} else {
			// Resumed run: every slot is pushed 1.5 iHhuman right (102 px for iHhuman 68) so the
			// runner does not restart inside an obstacle.
			for(int i=0;i<9;i++) iRun[i]+=(iHhuman*3)/2;
		}
		
		// A new update thread is made only when none is running, so repeated measures do not start
		// a second loop.
		if (thread==null || !(thread.isAlive()) ) {
			thread = new update();
			thread.start();
		}
		// While paused the runner animation stays stopped; the resume touch starts it.
		if (runner != null && !bPausing) runner.startAnimation();
		if (slide != null) slide.startAnimation();
		if (board != null) board.startAnimation();
	}
	@Override 
	public void onDraw(Canvas c) { 
		// Layers are drawn back to front: yellow fill and a 15-pixel grid, the scrolling
		// background, the cloud or sun, the ground line, the obstacles, then either the title
		// overlay or the game HUD.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.YELLOW);
		c.drawRect(c.getClipBounds(), paint);
		int i = 0;
		paint.setColor(0xf0d6ebeb);
		paint.setStrokeWidth(1);
		for (i=0;i<=iWidth;i+=15){
			c.drawLine(i,0, i,iHeight, paint);			
		}
		for (i=0;i<=iHeight;i+=15){
			c.drawLine(0,i, iWidth,i, paint);			
		}

		// iBackGround moves left one pixel every other update pass and wraps at -iWidth.
		c.drawBitmap(bg, iBackGround, 0,null);
		 					
		switch (iShowCloud) {
		case 0:
			c.drawBitmap(bCloud1, iCloud, iRh,null);
			break;
		case 1:
			c.drawBitmap(bCloud2, iCloud, iRh,null);
			break;
		case 2:
			c.drawBitmap(bSun, iCloud, iRh,null);
			break;
		default:
			break;
		}		
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(iHhuman/3);
		// The ground line's top sits iHhuman/6 above two thirds of the height, behind the runner's
		// feet.
		c.drawBitmap(bLine, 0,(iHeight*2)/3+iHhuman/6-iHhuman/3,null);
				
		// Each slot's iGo code selects a block pattern at x iRun[i]: 1 one low block, 2 one raised
		// block, 3 two low, 4 low and raised stacked, 5 two raised, 6 raised then low, 7 low then
		// raised, 8 three low. Extra blocks sit 2/3 and 4/3 iHhuman further right. Low blocks have
		// their top at 2h/3 - iHhuman/2, raised ones at 2h/3 - 7/6 iHhuman. Code 0 draws nothing.
		for(i=0;i<9;i++) {
			switch(iGo[i]) {
			case 1:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				break;
			case 2:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman-iHhuman/6,null);
				break;
			case 3:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]+(iHhuman*2)/3-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				break;
			case 4:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman-iHhuman/6,null);
				break;
			case 5:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]+(iHhuman*2)/3-iHhuman/6,(iHeight*2)/3-iHhuman-iHhuman/6,null);
				break;
			case 6:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]+(iHhuman*2)/3-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				break;
			case 7:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]+(iHhuman*2)/3-iHhuman/6,(iHeight*2)/3-iHhuman-iHhuman/6,null);
				break;
			case 8:
				c.drawBitmap(bObstacle, iRun[i]-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]+(iHhuman*2)/3-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				c.drawBitmap(bObstacle, iRun[i]+(iHhuman*4)/3-iHhuman/6,(iHeight*2)/3-iHhuman/3-iHhuman/6,null);
				break;
			}
		}
		
		// Title screen; the music is started or paused on each frame to match bSound, so toggling
		// the sound button takes effect on the next draw.
		if (bFirstStart) {
			if (bSound){
				mGamebg.start();
				c.drawBitmap(bPreSoundOn,iWidth/2-iEm,iHeight-iHeight/4,null);
			}
			else {
				mGamebg.pause();
				c.drawBitmap(bPreSoundOff,iWidth/2-iEm,iHeight-iHeight/4,null);				
			}
			c.drawBitmap(bExit,iEm,iHeight-iHeight/4,null);
			paint.setTextSize(iEm/2-1-tang%2);
			paint.setColor(Color.YELLOW);
			paint.setTypeface(fText);
			c.drawBitmap(bPlay, iWidth/2-iWidth/4,iHeight/2-iHeight/4,null);
			
			c.drawBitmap(bMoreApps, iWidth-iWidth/3,iHeight - iHeight/5,null);
						
			paint.setTextSize(iEm/2-2);
			c.drawText(String.format("High score: %d", iHighScore), iEm,iEm, paint);			
		} else {		
			// Game HUD: score, player sprite, control buttons, milestone and high-score banners,
			// crash sequence and pause panel.
			paint.setTextSize((iEm*2)/3);
			paint.setTypeface(fNumber);
			if (!bEnding) c.drawText(String.valueOf(iScore),iEm,iEm, paint);
			
			/**
			 * Hien thi nhan vat bat dong
			 * 
			 **/
			if (!bEnding) {
				// iAction 1 draws the current slide frame lower down, 2 the jump sprite raised by
				// iJump, anything else the running animation.
				switch (iAction) {
				case 1:
					c.drawBitmap(slide.getBitmap(), iHhuman,(iHeight*2)/3-iHhuman/2+iEm/6,null);
					break;
				case 2:
					c.drawBitmap(j01, iHhuman,(iHeight*2)/3-iHhuman-iJump,null);
					break;
				default:
					c.drawBitmap(runner.getBitmap(), iWhuman,(iHeight*2)/3-iHhuman+iEm/6,null);
					break;
				}
			}
			if (bPausing == false && !bEnding){
				c.drawBitmap(bpause,iWidth/2-iEm/2,iHeight-iHeight/8,null);
				// iPressAction, set on touch-down and cleared on touch-up, draws the pressed
				// control in red.
				if (iPressAction == 1) {
					c.drawBitmap(bSlideRed, iHeight/9,(iHeight*2)/3 +iHeight/9,null);
					c.drawBitmap(bUpBlack, iWidth - iHeight/9 -iHeight/6,(iHeight*2)/3 +iHeight/9,null);
				} else if (iPressAction == 2) {
					c.drawBitmap(bSlideBlack, iHeight/9,(iHeight*2)/3 +iHeight/9,null);
					c.drawBitmap(bUpRed, iWidth - iHeight/9 -iHeight/6,(iHeight*2)/3 +iHeight/9,null);
				} else {
					c.drawBitmap(bSlideBlack, iHeight/9,(iHeight*2)/3 +iHeight/9,null);
					c.drawBitmap(bUpBlack, iWidth - iHeight/9 -iHeight/6,(iHeight*2)/3 +iHeight/9,null);
				}
			}	
			/**
			 * Cham mo
			 * 
			 **/
			if (!bEnding && iOldScore >0 && iOldScore== iScore + (iWidth-iWhuman)/100)
				c.drawBitmap(grave, iPosition,(iHeight*2)/3+iHhuman/3,null);
								
			// The milestone board shows for three score values after each multiple of 100, e.g.
			// 200, 201 and 202; the label rounds down, so 201/100*100 prints "200 m". The sound
			// starts only on the exact multiple, since 201 and 202 fail the %50 test.
			if ((iScore%100==0 || iScore%100==1 || iScore%100==2 )&& iScore>=100 && !bEnding && board!= null) {
				if (iScore%50 == 0 && bSound )
					mRoundScore.start();
				c.drawBitmap(board.getBitmap(), (iWidth-iHeight/3)/2,(iHeight*2)/3+iEm/3,null);
				paint.setTextSize((iEm*2)/3);
				paint.setColor(Color.YELLOW);
				int iSize = (int) paint.measureText(String.format("%d m",iScore/100*100));
				c.drawText(String.format("%d m",iScore/100*100), iWidth/2-iSize/2,(iHeight*2)/3+iEm, paint);			
			}
			// iHighScore changes only on a crash or a save, so during a run it still holds the
			// previous best; the banner shows for the three scores just past it, and only once
			// some best exists.
			if ((iScore == iHighScore+1 || iScore == iHighScore+2 || iScore==iHighScore+3) && iHighScore >0 && !bEnding && board!= null ) {
				if (iScore == iHighScore +1 && bSound )
					mNewHighScore.start();	
				c.drawBitmap(board.getBitmap(), (iWidth-iHeight/3)/2,(iHeight*2)/3+iHhuman/3,null);
				paint.setTextSize((iEm)/3);
				paint.setColor(Color.YELLOW);
				paint.setTypeface(fText);
				int iSize = (int) paint.measureText("high score");
				c.drawText("High Score", iWidth/2-iSize/2,(iHeight*2)/3+iEm, paint);						
			}
			/**
			 * Ve khi bi tai nan
			 * 
			 * 
			 */
			if (bEnding) {
					// iPositionDie is stepped 1 to 7 by the die thread; values 1 to 6 draw the
					// crash frames tr01 to tr06, and 0 draws no player.
					if (iPositionDie< 7) {
						switch(iPositionDie) {
						case 1:
							c.drawBitmap(tr01, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
							break;
						case 2:
							c.drawBitmap(tr02, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
							break;
						case 3:
							c.drawBitmap(tr03, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
							break;
						case 4:
							c.drawBitmap(tr04, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
							break;
						case 5:
							c.drawBitmap(tr05, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
							break;
						case 6:
							c.drawBitmap(tr06, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
							break;
						}
					} else {
						c.drawBitmap(grave, iHhuman,(iHeight*2)/3+iHhuman/3,null);
						thDie.interrupt();
						c.drawBitmap(tr06, iHhuman,(iHeight*2)/3-iHhuman+iEm/3,null);
						bDie=true;
						c.drawBitmap(end, (iWidth-iHeight)/2, iHeight/4, null);
						paint.setTextSize((iEm*2)/3);
						paint.setColor(Color.YELLOW);
						int iSize = (int) paint.measureText(String.format("Your score: %d",iScore));						
						paint.setTypeface(fText);
						
						c.drawText(String.format("Your score: %d",iScore), iWidth/2-iSize/2-iHeight/16-iEm, iHeight/4+iEm, paint);
												
						iSize = (int) paint.measureText(String.format("High Score: %d", iHighScore));												
						paint.setTextSize(iEm/3);
						c.drawText(String.format("High Score: %d", iHighScore), iWidth/2-iSize/2-iHeight/16, iHeight/4+(iEm*3)/2, paint);
					}
			}
			// Pause panel on the right third with the sound toggle, the resume button and the best
			// score in red.
			if (bPausing) {
				c.drawBitmap(pause,iWidth-iWidth/3,0,null);
				if (!bSound)
					c.drawBitmap(bSoundOff,iWidth-iHeight/5-iHeight/20,iHeight-iHeight/5-iEm,null);
				else c.drawBitmap(bSoundOn,iWidth-iHeight/5-iHeight/20,iHeight-iHeight/5-iEm,null);
				c.drawBitmap(resum,iWidth/2-iHeight/5-iEm,iHeight/2-iEm,null);
				int iSize = (int) paint.measureText(String.valueOf(iHighScore));
				paint.setTypeface(fhs);
				paint.setColor(Color.RED);
				paint.setTextSize((iEm*4)/5);
				c.drawText(String.valueOf(iHighScore), iWidth-iHeight/5-iSize/2,iEm*3, paint);		
			}
			

		}		
	}
		/**
		 * Kiem tra xem co bi cham nguoi hay khong? 
		 */
	public boolean checkDie() {
		if (! bJumping) iJump=0;
		int xleft  = iHhuman + iHhuman/8; // vi sprite duoc tao ra tu cac anh khong sat nhau
		int xright = iHhuman + iWhuman -1;
		int xtop  = iHeight*2 / 3 - iJump  - (iAction==1?iHhuman/2:iHhuman);
		// Example with height 480, iHhuman 68, iWhuman 60: x span 76 to 127; standing, y span 252
		// to 319. A low block's top at 298 falls inside, so it hits; sliding raises the top to
		// 286, so a raised block's edges 252 and 275 miss; a jump of more than 21 lifts the bottom
		// above 298 and clears a low block.
		int xbot   = iHeight*2 / 3 - iJump -1;
		// Only the nearest obstacle group is tested; the update loop keeps slot 0 the leftmost by
		// shifting the arrays once it is 2/3 iHhuman past x 0, where even a three-wide group's last
		// block has left the runner.
		switch(iGo[0]) {

		// Code 1: a single low block.
		case 1: 
			if (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight * 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))))
				return true;
			break;
		// Code 2: a single raised block, cleared by sliding.
		case 2: 
			if (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright))) 
					&& ( ((iHeight* 2 / 3-iHhuman>xtop && iHeight*2/3-iHhuman<xbot)||(iHeight*2/3-iHhuman*2/3>xtop && iHeight*2/3-iHhuman*2/3<xbot)))) return true;
			break;
		// Codes 3 and up add the same test for a second block 2/3 iHhuman to the right, at its own
		// height.
		case 3: 
			if (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))) 
					||    (((iRun[0]+iHhuman*2/3 > xleft && iRun[0]+iHhuman*2/3 < xright)||((iRun[0]+iHhuman > xleft && iRun[0]+iHhuman < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot)))))
				return true;
			break;
		case 4: 
			if (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))) 
					||    (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight* 2 / 3-iHhuman>xtop && iHeight*2/3-iHhuman<xbot)||(iHeight*2/3-iHhuman*2/3>xtop && iHeight*2/3-iHhuman*2/3<xbot)))))
				return true;
			break;
		case 5: 
			if ((((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight* 2 / 3-iHhuman>xtop && iHeight*2/3-iHhuman<xbot)||(iHeight*2/3-iHhuman*2/3>xtop && iHeight*2/3-iHhuman*2/3<xbot)))) 
					||    ((((iRun[0]+iHhuman*2/3 > xleft && iRun[0]+iHhuman*2/3 < xright)||((iRun[0]+iHhuman > xleft && iRun[0]+iHhuman < xright)))
					&&( ((iHeight* 2 / 3-iHhuman>xtop && iHeight*2/3-iHhuman<xbot)||(iHeight*2/3-iHhuman*2/3>xtop && iHeight*2/3-iHhuman*2/3<xbot))))))
				return true;
			break;
		case 6: 
			if ((((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight* 2 / 3-iHhuman>xtop && iHeight*2/3-iHhuman<xbot)||(iHeight*2/3-iHhuman*2/3>xtop && iHeight*2/3-iHhuman*2/3<xbot)))) 
					||    ((((iRun[0]+iHhuman*2/3 > xleft && iRun[0]+iHhuman*2/3 < xright)||((iRun[0]+iHhuman > xleft && iRun[0]+iHhuman < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))))))
				return true;
			break;
		case 7: 
			if (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))) 
					||    ((((iRun[0]+iHhuman*2/3 > xleft && iRun[0]+iHhuman*2/3 < xright)||((iRun[0]+iHhuman > xleft && iRun[0]+iHhuman < xright)))
					&&( ((iHeight* 2 / 3-iHhuman>xtop && iHeight*2/3-iHhuman<xbot)||(iHeight*2/3-iHhuman*2/3>xtop && iHeight*2/3-iHhuman*2/3<xbot))))))
				return true;
			break;
		// Code 8 also tests a third low block 4/3 iHhuman to the right.
		case 8: 
			if (((iRun[0] > xleft && iRun[0] < xright)||((iRun[0]+iHhuman/3 > xleft && iRun[0]+iHhuman/3 < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))) 
					||    ((((iRun[0]+iHhuman*2/3 > xleft && iRun[0]+iHhuman*2/3 < xright)||((iRun[0]+iHhuman > xleft && iRun[0]+iHhuman < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot))))
					||    ((((iRun[0]+4*iHhuman/3 > xleft && iRun[0]+4*iHhuman/3 < xright)||((iRun[0]+iHhuman*5/3 > xleft && iRun[0]+iHhuman*5/3 < xright)))
					&&( ((iHeight * 2 / 3-iHhuman/3>xtop && iHeight* 2 / 3-iHhuman/3<xbot)||(iHeight*2/3>xtop && iHeight*2/3<xbot)))))))
				return true;
			break;
		}
		return false;
	}
	
	@Override
	public void onFrameChanged(BitmapAnimator sender) {
		postInvalidate();
	}
	
	/**
	 * Xu ly bat dong
	 * 
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		boolean bResult=false;
		// Every event clears iBonus, so any touch ends a held jump peak early.
		iBonus=0;
		if (! bJumping) iJump=0;
		
		if (bFirstStart) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				bResult=true;
				x=(int) event.getX();
				y=(int) event.getY();
				// Regions are tested in order, so the central play area wins first.
				if (x>iHeight/6  && x<iWidth-iHeight/6  && y>iHeight/6  && y<iHeight-iHeight/4) {
					/**
					 * Sound playing					 */
					if (bSound){
						mClick.start();
				    	footsteps.start();
					}
					bFirstStart=false;
					bOut=true;
				    onstart();
				} else if (x>iWidth/2-iEm && x<iWidth/2+iEm && y>iHeight-iHeight/4  && y<iHeight-iWhuman) {
					bSound=!bSound;
					if (bSound) {
						mClick.start();
						mGamebg.start();
					} else mGamebg.pause();
				} else if (x>iEm && x<iHeight/4 && y>iHeight-iHeight/4  && y<iHeight-iEm ) {
				    if (bSound) {
				    	footsteps.stop();
				    	mGamebg.stop();
				    }
				    bOut=true;
				    ((GoGoActivity)getContext()).finish();
				    System.gc();
				} else if (x>iWidth-iWidth/3 && x<iWidth && y>iHeight-iHeight/5 && y<iHeight){
					Intent intent = new Intent (Intent.ACTION_VIEW , Uri.parse("market://search?q=pub:Example+Games"));
					getContext().startActivity(intent);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return bResult;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bResult=true;
			bUp=false;
			iSlide=0;
			bFirst=true;
			x=(int) event.getX();
			y=(int) event.getY();
			if (bPausing) {
				// Paused: anything left of the panel resumes. A new update thread is needed
				// because the old loop ended when bPausing became true.
				if (x>0 && x <= iWidth-iHeight*3/5 && y>0 && y<iHeight) {
					if (bSound) {
						mClick.start();
						mGamebg.start();
						footsteps.start();
					} else {
						mGamebg.pause();
						footsteps.pause();
					}
					slide.startAnimation();
					runner.startAnimation();
					bPausing=false;
					thread = new update();
					thread.start();
				} else if (x>=iWidth-iHeight/5-iHeight/20 && y >=iHeight-iHeight/5-iEm && x<=iWidth-iHeight/20 && y<=iHeight-iEm) {
					bSound=!bSound;
					if (bSound) {
						mClick.start();
						mGamebg.start();
						footsteps.start();
					} else {
						mGamebg.pause();
						footsteps.pause();
					}
					postInvalidate();
				}
			} else if (!bEnding) {
				// Slide: iAction 1 for 52 update passes, dropping any jump height at once.
				if (x>=0 && x<iWidth*3/8 && y>=iHeight*2/3 && y<=iHeight) {
					iAction=1;
					iPressAction=1;
					iJump=0;
					if (bSound) {
						footsteps.pause();
						int iSound = random.nextInt(10);
						switch (iSound) {
							case 0:jump_1.start();
									break;
							case 1:jump_2.start();
									break;
							case 2:jump_3.start();
									break;
							case 3:jump_4.start();
									break;
							case 4:jump_5.start();
									break;
							case 5:jump_6.start();
									break;
							case 6:jump_7.start();
									break;
							case 7:jump_8.start();
									break;
							case 8:jump_9.start();
									break;
							case 9:jump_10.start();
									break;
						}
					}					
				} else if (x>iWidth*5/8 && x<=iWidth && y>=iHeight*2/3 && y<=iHeight) {
					// Jump: iBonus 5 keeps the jump held at its peak for five passes before
					// falling.
					iAction=2;
					iBonus=5;
					iPressAction=2;
					if (bSound) {
						footsteps.pause();
						int iSound = random.nextInt(10);
						switch (iSound) {
							case 0:jump_1.start();
									break;
							case 1:jump_2.start();
									break;
							case 2:jump_3.start();
									break;
							case 3:jump_4.start();
									break;
							case 4:jump_5.start();
									break;
							case 5:jump_6.start();
									break;
							case 6:jump_7.start();
									break;
							case 7:jump_8.start();
									break;
							case 8:jump_9.start();
									break;
							case 9:jump_10.start();
									break;
						}
					}					
				} else if (x>iWidth*3/8  && x<iWidth*5/8 && y>=iHeight*2/3 && y<=iHeight) {
					
					if (bSound){
						mClick.start();
						mGamebg.pause();
						footsteps.pause();
					}
					slide.stopAnimation();
					runner.stopAnimation();
					thread.interrupt();
					bPausing=true;
				}
			} else if (bDie) {
				// Game over: the end panel is iHeight wide, centred, from iHeight/4; its left half
				// replays, its right half exits, both in the band 3/16 to 7/16 of the height below
				// the panel's top.
				if (x> (iWidth-iHeight)/2 && x<iWidth/2 && y>iHeight/4+iHeight*3/16 && y< iHeight/4+iHeight*7/16) {
					if (bSound) {
						mClick.start();
						mGamebg.start();
						footsteps.start();
					}
					// bOut true makes onstart build a fresh run rather than resume.
					bOut=true;
					thDie.interrupt();
					onstart();
					break;
				} else if (x>iWidth/2 && x<iWidth/2+iHeight/2 && y>iHeight/4+iHeight*3/16 && y< iHeight/4+iHeight*7/16){
					 if (bSound)
							mClick.start();
					    if (footsteps.isPlaying()){
					    	footsteps.stop();
					    }
					    if (mGamebg.isPlaying()){
					    	mGamebg.stop();
					    }
					    bOut=true;
					    ((GoGoActivity)getContext()).finish();
					    System.gc();
				}
			}
			postInvalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_MOVE:
			bResult=true;
			// actionMoving with bFirst still true lets the update loop count passes toward the
			// swipe bonus.
			actionMoving=true;
			postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			bResult=true;
			// Release clears the highlight, the swipe count and bFirst, so one press earns the
			// swipe bonus at most once.
			actionMoving=false;
			countMove=0;
			iPressAction=0;
			bUp=true;
			bFirst=false;
			postInvalidate();
			break;
		} 
		return bResult;
	}
	
	/**
	 * Steps the crash sequence: iPositionDie goes up once every 50 ms until it passes 6, about 350
	 * ms in all, with a redraw each step. Any exception, an interrupt included, ends it early.
	 */
	class die extends Thread {
		@Override
		public void run() {
			try {
				while (iPositionDie <= 6) {
					Thread.sleep(50);
					iPositionDie++;
					postInvalidate();
				}	
			} catch(Exception e) {}
		}
	}
	
	/**
	 * The game loop; it runs while neither paused nor ending, so pausing or a crash ends the
	 * thread and a fresh one is made to continue.
	 */
	class update extends Thread {
		@Override
		public final void interrupt() {
			super.interrupt();
		}
		@Override
		public void run() {
			while (bPausing == false && !bEnding) {
				/**
				 * Xu ly toc do				 */
				if (!bFirstStart) {
					// tang grows by 2 per pass and the score is tang/50, so the score rises by 1
					// every 25 passes; a fresh run starts at 100, score 2.
					tang+=2;
				}
				if (bShowGrave) 
				{
					iPosition-=2;
					if (iPosition<=0) bShowGrave=false;
				}
				for (int i=0; i<9; i++) {
					// Obstacles move iHeight/90 pixels per pass, 5 px for a 480-pixel height.
					iRun[i] -= iHeight/90;
					
				}
				iScore=tang/50;
				// tang/2 goes up by one each pass, so its parity alternates: tang 100 gives 50,
				// even, step 0; 102 gives 51, odd, step 1. The background thus moves one pixel
				// every other pass.
				int iGiam=tang/2%2==0?0:1;
				
				/**
				 * Background moving
				 */
					iBackGround-=iGiam;
					if (iBackGround<=-iWidth) iBackGround=0;
				
				iCloud--;
				// The cloud wraps once its 2h/5 width has left the screen, coming back as cloud,
				// second cloud or sun at a height of 0 or iEm.
				if (iCloud<=iHeight*-2/5){
					iCloud=iWidth;
					iShowCloud=random.nextInt(3);
					iRh=random.nextInt(2);
					iRh*=iEm;
				}
				
				
			    /**
			     * Move Obstacle				     */
				if (iRun[0] <= -iHhuman*2/3) {
					for (int i=0; i<8; i++) {
						iRun[i]=iRun[i+1];
						iGo[i]=iGo[i+1];
					}
					/**
					 * Tao moi Obstacle					 */
					int j = random.nextInt(100);
					if (j<28) iGo[8]=1;
					else if (j<48) iGo[8]=2;
					else if (j <63) iGo[8]=3;
					else if(j <73) iGo[8]=4;
					else if(j <82) {if (iScore>50) iGo[8]=5; else iGo[8]=1; }
					else if(j <89) {if (iScore>70) iGo[8]=6; else iGo[8]=2; }
					else if(j <96) {if (iScore>100) iGo[8]=8; else iGo[8]=3; }
					else if(iScore>150) iGo[8]=8; else iGo[8]=4; 
					// The new group starts 6.5 iHhuman after slot 7 less a random 0 to 1.5
					// iHhuman; for iHhuman 68 that is 442 minus 0..102. Codes 3, 5 and 6 add 2/3
					// iHhuman and code 8 adds 4/3.
					j=random.nextInt(iHhuman*3/2 + 1);
					iRun[8]=iRun[7]+(iHhuman*13)/2-j;
					if (iGo[8]>2 && iGo[8]<7 && iGo[8]!=4) iRun[8]+= iHhuman*2/3;
					else if(iGo[8]==8) iRun[8]+= iHhuman*4/3;
				}
				/**
				 * Xu ly bonus khi nhanh
				 * 
				 */
				if (actionMoving && bFirst) countMove++;
				// After five passes of moving with the finger down, iBonus becomes 30, holding a
				// jump's peak for 30 passes.
				if (countMove >4) {
					countMove=0;
					bFirst=false;
					iBonus=30;
				}
				// The slide lasts 52 passes, then the runner returns to running.
				if (iAction==1) {
					iSlide++;
					if (iSlide>=52) {iAction=0;
					}
				} else if (iAction==2){
					// The jump rises by iHhuman/15 per pass, at least 3, until 1.5 iHhuman, stays
					// there while iBonus lasts, then falls by iHhuman/12, at least 4. For iHhuman
					// 68: +4 per pass reaches the cap of 102 on pass 26, and -5 per pass goes
					// below 0 on pass 21, which resets the jump.
					bJumping=true;
					if (bIncre || iBonus > 0 ){
						if (iHhuman/15<3){
							iJump+=3;
						} else iJump+=iHhuman/15;
						if (bIncre) {
							if (iJump >= iHhuman*3/2 )
								bIncre=false;
						} else iBonus--;
						if (iJump >= iHhuman*3/2 ) iJump=iHhuman*3/2;						
					} else {
						if (iHhuman/12 <4) {
							iJump-=4;
						} else iJump-= iHhuman/12;
						if (iJump <0) {
							iJump=0;
							iAction=0;
							bIncre=true;
						}
					}
				}
				// An interrupt only ends the sleep early; the loop stops through its flag test.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {					
				}
				/**
				 * Kiem tra xem nguoi va vat can va cham
				 */
				if (!bFirstStart) {
					if (!bEnding) {
						// On a hit: bEnding stops this loop, bOut true makes the next onstart
						// fresh and keeps saveData from storing the run, the score is kept in
						// iOldScore, the best is updated and the die thread plays the crash.
						if (checkDie()) {
							bEnding=true;
							if (bSound) {
								footsteps.pause();
								mGamebg.pause();
								mDie.start();
							}
							bOut=true;
							thread.interrupt();
							iOldScore = iScore;
							if (iScore>iHighScore) iHighScore=iScore;
							slide.stopAnimation();
							runner.stopAnimation();
							bPausing = false;
							thDie = new die();
							thDie.start();
						}
					}
				}
				
				// A redraw every pass, so the HUD and obstacles move even between animator frames.
				postInvalidate();
			}
		}
	}

	Bitmap j01;	
	int iRh;	
	Bitmap tr01,tr02,tr03,tr04,tr05,tr06;
	Bitmap bLine;
	BitmapAnimator runner,slide,board;
	Bitmap end;
	Bitmap bUpBlack;
	Bitmap bUpRed;
	int iWhuman, iHhuman;
	Bitmap bMoreApps;
	Bitmap bPlay;
	Bitmap bSlideBlack;
	Bitmap bSlideRed;
	Bitmap bFacebook, bHelp, bShare,bExit;
	Bitmap bSoundOff, bPreSoundOn, bCloud2;
	Bitmap bSoundOn, bPreSoundOff, bSun;
	Bitmap bObstacle, bCloud1;
	Bitmap grave;
	Paint  paint = new Paint();
	/**
	 * Static, so the scaled background survives into later instances and is not decoded again.
	 */
	static Bitmap bg;
	int iWidth,iHeight,iEm;
	int iCloud;
	int iShowCloud;
	Bitmap pause;
	static Bitmap bpause;
	Bitmap resum;
	int x,y;
	int iPressAction=0;
	boolean bIncre=true,bUp=false;
	int iAction=0, iSlide=0, iJump=0, iBonus=0;
	Random random =  new Random(System.currentTimeMillis());
	update thread = null;
	die      thDie = null;
	boolean  bJumping=false; // dang o trang thai nhay len
	/**
	 * Volatile because it is set by the update thread and read by the UI thread and both loops.
	 */
	volatile boolean  bEnding=false; // Ket thuc game
	/**
	 * True when no run is in progress; onstart then starts fresh and sets it false.
	 */
	boolean  bOut=true;
	Typeface fText, fNumber,fhs;
	public boolean  bSound=true;
	/**
	 * Obstacle pattern codes 0 to 8 per slot, slot 0 being the nearest; onDraw and checkDie read
	 * the same codes.
	 */
	int[] iGo = new int[9];
	int iScore=0; // So phut ma nguoi do da chay
	/**
	 * Grows by 2 per update pass; the score is tang/50.
	 */
	int tang=100; // so phut co the tang sau moi frame
	int iHighScore ; // Score cao nhat ma nguoi do dat duoc
	int iOldScore=0; // Lan chet gan nhat
	int[] iRun = new int[9]; // Toa do trai phai cua Obstacle i
	boolean actionMoving=false, bFirst=false;
	int iPosition=iWidth;
	int iPositionDie=0;
	int countMove=0;
	int iBackGround=0;
	int iSpeed=0;
	/**
	 * Volatile because touches set it on the UI thread while the update loop polls it.
	 */
	public volatile boolean bPausing=false;
	MediaPlayer jump_1,jump_2,jump_3,jump_4,jump_5;
	MediaPlayer jump_6,jump_7,jump_8,jump_9,jump_10;
	MediaPlayer footsteps,mDie,mClick,mGamebg,mNewHighScore, mRoundScore;
	/**
	 * True while the title screen is shown; it routes touches and drawing to the title.
	 */
	boolean bFirstStart=true;
	boolean bDie=false,bShowGrave=false;
	/**
	 * Cleared by loadData when a run is restored, so onMeasure skips the title.
	 */
	boolean bStartOnTitle = true;
}
