package jp.co.rallarel.android.delusioncreaturegacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;

import net.nend.android.NendAdInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** The start: MainActivity as the launcher opens it, then its first frame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.GLThreadShadow.class)
public class StartTest {

	/** Counts the GL thread's pauses and resumes, which Robolectric's own shadow drops. */
	@Implements(GLSurfaceView.class)
	public static class GLThreadShadow extends ShadowGLSurfaceView {
		static int paused;
		static int resumed;

		@Implementation
		@Override
		protected void onPause() {
			paused++;
		}

		@Implementation
		@Override
		protected void onResume() {
			resumed++;
		}
	}

	@Test
	public void opensFullScreenWithTheGLViewAndDrawsTheGachaScreen() {
		int loads = NendAdInterstitial.loadCount;
		int paused = GLThreadShadow.paused;
		int resumed = GLThreadShadow.resumed;
		Game game = new Game();
		MainActivity activity = game.activity;

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertSame(activity.findViewById(R.id.linearLayout2), activity.glSurfaceView.getParent());
		assertSame(game.renderer, ReflectionHelpers.getField(activity.glSurfaceView, "mMyRenderer"));
		assertEquals(loads + 1, NendAdInterstitial.loadCount);
		assertSame(activity, EasyTracker.getInstance(activity).activeActivity);
		assertEquals(resumed + 1, GLThreadShadow.resumed);

		game.controller.pause().stop();
		assertEquals(paused + 1, GLThreadShadow.paused);
		assertNull(EasyTracker.getInstance(activity).activeActivity);
		game.controller.start().resume();
		assertEquals(resumed + 2, GLThreadShadow.resumed);

		assertTrue(Game.drew(game.frame(), game.texture("mGachaBackTexture")));
	}

	@Test
	public void backKeyKeepsTheGameAndAppFinishSendsItBack() {
		MainActivity activity = new Game().activity;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		activity.appFinish();
		assertTrue(activity.isFinishing());
		assertTrue(Shadows.shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void eachSoundPlaysItsOwnResource() {
		Game game = new Game();
		MySe se = ReflectionHelpers.getField(game.renderer, "mSe");
		Runnable[] plays = {se::playEnterSound, se::playCancellSound, se::playLeverSound, se::playFallSound, se::playOpenSound, se::playTakeSound};
		int[] sounds = {R.raw.se_enter, R.raw.se_cancell, R.raw.se_lever, R.raw.se_fall, R.raw.se_open, R.raw.se_take};
		for (int i = 0; i < plays.length; i++) {
			plays[i].run();
			for (int j = 0; j < sounds.length; j++) {
				assertEquals(j <= i ? 1 : 0, game.played(sounds[j]));
			}
		}
	}
}
