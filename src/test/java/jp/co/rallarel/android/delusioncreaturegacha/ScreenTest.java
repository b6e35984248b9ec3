package jp.co.rallarel.android.delusioncreaturegacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.nend.android.NendAdInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import glstub.StubGL10.Draw;

/** Sizing the surface, loading the textures, and turning touches into GL coordinates. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	@Test
	public void surfaceFitsTwoByThreeAboveTheAdStripAndReloadsTextures() {
		Game game = new Game();
		MyGLSurfaceView view = game.activity.glSurfaceView;
		assertEquals(720f, view.mWidth, 0);
		assertEquals(1080f, view.mHeight, 0);
		assertEquals(0f, view.mOffsetWidth, 0);
		assertEquals(200f, view.mOffsetHeight, 0);
		assertEquals(1080, (int) ReflectionHelpers.getField(game.renderer, "mHeight"));
		assertEquals(200, (int) ReflectionHelpers.getField(game.renderer, "mOffsetHeight"));

		Set<Integer> first = new HashSet<>(game.gpu.generated);
		assertEquals(115, first.size());
		game.gpu.deleted.clear();
		game.renderer.onSurfaceChanged(game.gpu.gl, 720, 1280);
		assertEquals(first, new HashSet<>(game.gpu.deleted));
		Set<Integer> second = new HashSet<>(game.gpu.generated.subList(115, 230));
		for (Draw draw : game.frame()) {
			assertTrue(draw.texture == 0 || second.contains(draw.texture));
		}
	}

	@Test
	public void touchesBecomeGLCoordinatesFollowingThePointerIndex() {
		Game game = new Game();
		MainActivity activity = game.activity;
		// 800x1280 leaves a 740x1110 area with 30 px margins at the sides
		activity.glSurfaceView.surfaceChanged(activity.glSurfaceView.getHolder(), PixelFormat.RGBA_8888, 800, 1280);
		assertEquals(-1f, activity.convertGLX(10), 0);
		assertEquals(0f, activity.convertGLX(400), 1e-6);
		assertEquals(1f, activity.convertGLX(790), 0);
		assertEquals(1.5f, activity.convertGLY(0), 0);
		assertEquals(0f, activity.convertGLY(555), 1e-6);
		assertEquals(-1.5f, activity.convertGLY(1300), 0);

		// a second finger going down on the collection button is read at its own index
		int ads = NendAdInterstitial.showCount;
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = 100;
		at[0].y = 100;
		at[1].x = 400;
		at[1].y = 1036;
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(ads + 1, NendAdInterstitial.showCount);
		assertEquals(1, game.played(R.raw.se_enter));
	}
}
