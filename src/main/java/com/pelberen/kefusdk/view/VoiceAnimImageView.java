/*
 * Draws a voice message bubble as a TextView whose compound drawable plays a looping three-frame
 * animation. Two AnimationDrawables are built at construction: one for received messages, drawn on
 * the left, and one for sent messages, drawn on the right. voiceFrom picks between them. voiceType
 * picks between this animation and a static background paired with an alpha animation. Callers set
 * direction and type before startPlaying.
 */
package com.pelberen.kefusdk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.pelberen.R;

public class VoiceAnimImageView extends TextView {

	private static final int TYPE_STATIC = 0, TYPE_PLAYING = 1;

	/**
	 * Starts in the animated mode; setVoiceType accepts any int, and values other than 0 and 1
	 * make startPlaying do nothing.
	 */
	private int voiceType = TYPE_PLAYING;

	/**
	 * True:receive false:send
	 */
	private boolean voiceFrom = false;

	/**
	 * Each frame shows for 300 ms, so one loop of three frames takes 900 ms.
	 */
	private int frameDuration = 300;

	private AnimationDrawable sentVoiceAnim, receivedVoiceAnim;

	private AlphaAnimation blinkAnimation;

	/**
	 * Stops a second startPlaying call from restarting an animation that is already running.
	 */
	private boolean playing = false;
	
	private Context context;

	public VoiceAnimImageView(Context context) {
		super(context);
		this.context = context;
		initAnimations();
	}

	public VoiceAnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAnimations();
	}

	public VoiceAnimImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initAnimations();
	}

	public void initAnimations() {
		// Alpha goes from 0.1 to 0.1, so the view stays at one tenth opacity for the whole
		// infinite loop.
		blinkAnimation = new AlphaAnimation(0.1f, 0.1f);
		blinkAnimation.setDuration(1000);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		
		receivedVoiceAnim = new AnimationDrawable();
		Drawable d = getResources().getDrawable(
				R.drawable.kf_chatfrom_voice_playing_f1);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		receivedVoiceAnim.addFrame(d, frameDuration);
		d = getResources().getDrawable(R.drawable.kf_chatfrom_voice_playing_f2);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		receivedVoiceAnim.addFrame(d, frameDuration);
		d = getResources().getDrawable(R.drawable.kf_chatfrom_voice_playing_f3);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		receivedVoiceAnim.addFrame(d, frameDuration);
		// Not one-shot, so the frames loop until stop() is called.
		receivedVoiceAnim.setOneShot(false);
		receivedVoiceAnim.setVisible(true, true);

		sentVoiceAnim = new AnimationDrawable();
		d = getResources().getDrawable(R.drawable.kf_chatto_voice_playing_f1);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		sentVoiceAnim.addFrame(d, frameDuration);
		d = getResources().getDrawable(R.drawable.kf_chatto_voice_playing_f2);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		sentVoiceAnim.addFrame(d, frameDuration);
		d = getResources().getDrawable(R.drawable.kf_chatto_voice_playing_f3);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		sentVoiceAnim.addFrame(d, frameDuration);
		sentVoiceAnim.setOneShot(false);
		sentVoiceAnim.setVisible(true, true);
	}

	public final void setVoiceFrom(boolean voiceFrom) {
		this.voiceFrom = voiceFrom;
	}
	
	public final void setVoiceType(int type) {
		voiceType = type;
	}

	public final void startPlaying() {
		switch (voiceType) {
		case TYPE_STATIC:
			if (voiceFrom) {
				setBackgroundDrawable(context.getResources().getDrawable(
								R.drawable.kf_chatfrom_bg_normal));
			} else {
				setBackgroundDrawable(context.getResources().getDrawable(
								R.drawable.kf_chatto_bg_normal));
			}
			this.setAnimation(blinkAnimation);
			blinkAnimation.startNow();
			break;
		case TYPE_PLAYING:
			if (!playing) {
				playing = true;
				if (voiceFrom) {
					setCompoundDrawablesWithIntrinsicBounds(receivedVoiceAnim,
							null, null, null);
					// Stopping first makes start() replay from the first frame.
					receivedVoiceAnim.stop();
					receivedVoiceAnim.start();
				} else {
					setCompoundDrawablesWithIntrinsicBounds(null, null,
							sentVoiceAnim, null);
					sentVoiceAnim.stop();
					sentVoiceAnim.start();
				}
			}
			break;

		default:
			break;
		}
	}
	
	public final void resetBackground() {
		if (voiceFrom) {
			setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kf_chatfrom_bg_normal));
		} else {
			setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kf_chatto_bg_normal));
		}
	}

	public final void stopPlaying() {
		// The animation is detached only once it has been initialized, which happens after it has
		// run.
		if (blinkAnimation != null && blinkAnimation.isInitialized()) {
			this.setAnimation(null);
		}

		// The static mode keeps its background; only the animated mode clears drawables and
		// background and stops both animations.
		if (voiceType == TYPE_PLAYING) {
			playing = false;
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			setBackgroundDrawable(null);
			receivedVoiceAnim.stop();
			sentVoiceAnim.stop();
		}
	}
}
