package jp.co.rallarel.android.delusioncreaturegacha;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.text.format.Time;
import android.view.MotionEvent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import glstub.StubGL10;

/**
 * MainActivity started under Robolectric and driven as the host would: the surface sized to
 * 720x1280 at density 2, frames drawn on the renderer that MainActivity made with the stand-in
 * GL, and touches sent to MainActivity at screen pixels.
 */
class Game {
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();
	final MyRenderer renderer = ReflectionHelpers.getField(activity, "mRenderer");
	final StubGL10 gpu = new StubGL10();

	Game() {
		activity.glSurfaceView.surfaceChanged(activity.glSurfaceView.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
		renderer.onSurfaceChanged(gpu.gl, 720, 1280);
	}

	/** Waits out the renderer's 35 ms animation step, then draws one frame. */
	List<StubGL10.Draw> frame() {
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		gpu.draws.clear();
		gpu.rotations.clear();
		renderer.onDrawFrame(gpu.gl);
		return gpu.draws;
	}

	List<StubGL10.Draw> frames(int count) {
		for (int i = 1; i < count; i++) {
			frame();
		}
		return frame();
	}

	/** A touch at GL coordinates, sent as the screen pixel that maps to them. */
	void touch(int action, float x, float y) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, (x + 1) / 2 * 720, (1.5f - y) / 3 * 1080, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Turns the lever the 73 steps past 360 degrees and lets the capsule land. */
	void pullLever() {
		for (int i = 0; i < 73; i++) {
			touch(MotionEvent.ACTION_MOVE, -0.4f, -0.6f);
		}
		frames(12);
	}

	/** Takes the fallen capsule and lets it settle in the centre. */
	void takeCapsule() {
		tap(0.4f, -0.6f);
		frames(17);
	}

	int texture(String field) {
		return ReflectionHelpers.getField(renderer, field);
	}

	int texture(String field, int index) {
		return ((int[]) ReflectionHelpers.getField(renderer, field))[index];
	}

	/** How many times the sound of a raw resource played. */
	int played(int rawId) {
		MySe se = ReflectionHelpers.getField(renderer, "mSe");
		SoundPool pool = ReflectionHelpers.getField(se, "mSoundPool");
		return shadowOf(pool).getResourcePlaybacks(rawId).size();
	}

	/** Makes every random number the game takes from now on 0.5. */
	static void fixRandom() {
		Global.rand = new Random() {
			@Override
			public float nextFloat() {
				return 0.5f;
			}
		};
	}

	static boolean drew(List<StubGL10.Draw> draws, int texture) {
		for (StubGL10.Draw draw : draws) {
			if (draw.texture == texture) {
				return true;
			}
		}
		return false;
	}

	/** The digits drawn from number.png, read from their texture coordinates. */
	static String digits(List<StubGL10.Draw> draws, int numberTexture) {
		StringBuilder digits = new StringBuilder();
		for (StubGL10.Draw draw : draws) {
			if (draw.texture == numberTexture) {
				digits.append(Math.round(draw.texCoords[4] * 4) + 4 * Math.round(draw.texCoords[5] * 4));
			}
		}
		return digits.toString();
	}

	/** Today as the game computes it: the Tokyo date of the framework's clock as yyyymmdd. */
	static int today() {
		Time time = new Time("Asia/Tokyo");
		time.setToNow();
		return time.year * 10000 + (time.month + 1) * 100 + time.monthDay;
	}

	/** save_data.txt as the game left it. */
	static ByteBuffer saved() throws IOException {
		return ByteBuffer.wrap(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "save_data.txt").toPath()));
	}

	/** Writes save_data.txt in the game's layout before the game starts. */
	static void save(int plays, int[] counts, int lastPlayDate, boolean[] owned) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput("save_data.txt", Context.MODE_PRIVATE))) {
			out.writeInt(plays);
			for (int count : counts) {
				out.writeInt(count);
			}
			out.writeInt(lastPlayDate);
			out.write(new byte[46 * 4]);
			for (int i = 0; i < 300; i++) {
				out.writeBoolean(i < owned.length && owned[i]);
			}
		}
	}
}
