/*
 * Shows a frame animation of four ball images in an ImageView while a RelativeLayout stays hidden,
 * then reveals the layout when it ends. The constructor hides the layout and builds the frames.
 * startAnimation shows the view, starts looping and posts a Finish callback on the given Handler.
 * After 3360 ms that callback stops the animation, hides the view, shows the layout and calls back
 * into MainActivity.
 */
package com.torletro.lottoplus.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torletro.lottoplus.MainActivity;
import com.torletro.lottoplus.R;

public class LottoAnimation {
	private AnimationDrawable mm_Animation;
    private ImageView mm_AniView;
    private Handler mm_Handler;
	private Context mm_Context;
    private RelativeLayout mm_RelativeLayout;

	/**
	 * Milliseconds per frame; the 12 frames take 12 * 280 = 3360 ms, the same delay startAnimation
	 * waits before stopping.
	 */
	private static final int ANIMATION_SECOND = 280;

	public LottoAnimation(Context context, ImageView imageview, Handler handler, RelativeLayout relativeLayout) {
		this.mm_RelativeLayout = relativeLayout;
		this.mm_Context = context;
        this.mm_AniView = imageview;
        this.mm_Handler = handler;
		animationInit();
	}
	
	private void animationInit() {
        mm_RelativeLayout.setVisibility(View.GONE);
		mm_Animation = new AnimationDrawable();

		Drawable temp1 = ResourcesCompat.getDrawable(mm_Context.getResources(), R.drawable.ani_ball_1, null);
		Drawable temp2 = ResourcesCompat.getDrawable(mm_Context.getResources(), R.drawable.ani_ball_2, null);
		Drawable temp3 = ResourcesCompat.getDrawable(mm_Context.getResources(), R.drawable.ani_ball_3, null);
		Drawable temp4 = ResourcesCompat.getDrawable(mm_Context.getResources(), R.drawable.ani_ball_4, null);
		
		// The same four drawables are added three times in order, giving 12 frames.
		mm_Animation.addFrame(temp1, ANIMATION_SECOND);
		mm_Animation.addFrame(temp2, ANIMATION_SECOND);
		mm_Animation.addFrame(temp3, ANIMATION_SECOND);
		mm_Animation.addFrame(temp4, ANIMATION_SECOND);
		mm_Animation.addFrame(temp1, ANIMATION_SECOND);
		mm_Animation.addFrame(temp2, ANIMATION_SECOND);
		mm_Animation.addFrame(temp3, ANIMATION_SECOND);
		mm_Animation.addFrame(temp4, ANIMATION_SECOND);
		mm_Animation.addFrame(temp1, ANIMATION_SECOND);
		mm_Animation.addFrame(temp2, ANIMATION_SECOND);
		mm_Animation.addFrame(temp3, ANIMATION_SECOND);
		mm_Animation.addFrame(temp4, ANIMATION_SECOND);
	}
	
	public void startAnimation() {
		mm_AniView.setVisibility(View.VISIBLE);
        mm_AniView.setBackgroundDrawable(mm_Animation);

        // Looping is enabled, but the posted Finish stops it after one pass through all 12 frames.
        mm_Animation.setOneShot(false);
		mm_Animation.start();
		// Each call posts its own Finish, so every start is followed by one stop.
		mm_Handler.postDelayed(new Finish(), ANIMATION_SECOND * 12);
	}
	
	private void stopAnimation() {
		mm_Animation.stop();
        mm_AniView.setBackgroundResource(R.drawable.ani_ball_1);
        mm_AniView.setVisibility(View.GONE);
		mm_RelativeLayout.setVisibility(View.VISIBLE);

		((MainActivity) mm_Context).stopAnimation();
	}


	private class Finish implements Runnable {
		@Override
		public void run() {
			stopAnimation();
		}
	}
}
