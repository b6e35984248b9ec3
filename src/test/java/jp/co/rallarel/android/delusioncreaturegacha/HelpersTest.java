package jp.co.rallarel.android.delusioncreaturegacha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import glstub.StubGL10;

/** The helpers the game offers its callers, each with its own rules. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	private final StubGL10 gpu = new StubGL10();

	private float lastWidth() {
		float[] v = gpu.draws.get(gpu.draws.size() - 1).vertices;
		return v[2] - v[0];
	}

	/** u and v of the top-left corner of the last draw's texture. */
	private float[] lastCorner() {
		float[] t = gpu.draws.get(gpu.draws.size() - 1).texCoords;
		return new float[] {t[4], t[5]};
	}

	@Test
	public void buttonHitsStrictlyInsideAndShowsItsOnOffHalves() {
		ButtonUtil button = new ButtonUtil(0f, 0f, 0.4f, 0.2f, ButtonUtil.TYPE_DYNAMIC);
		assertTrue(button.isPointInside(0.19f, -0.09f));
		assertFalse(button.isPointInside(0.2f, 0f));
		assertFalse(button.isPointInside(0f, 0.11f));

		button.draw(gpu.gl, 3);
		assertArrayEquals(new float[] {0f, 0f}, lastCorner(), 0);
		assertEquals(0.5f, gpu.draws.get(0).texCoords[1], 0);
		button.switching();
		button.draw(gpu.gl, 3);
		assertArrayEquals(new float[] {0f, 0.5f}, lastCorner(), 0);

		// a static button keeps its picture; a moved touch area leaves the drawing in place
		ButtonUtil still = new ButtonUtil(0f, 0f, 0.4f, 0.2f, ButtonUtil.TYPE_STATIC);
		still.on();
		still.setTouchCriterion(1f, 1f, 0.2f, 0.2f);
		assertTrue(still.isPointInside(1f, 1f));
		assertFalse(still.isPointInside(0f, 0f));
		still.draw(gpu.gl, 3);
		assertArrayEquals(new float[] {0f, 0f}, lastCorner(), 0);
		assertEquals(-0.2f, gpu.draws.get(2).vertices[0], 0);
	}

	@Test
	public void popUpHoldsFadesOrZoomsBack() {
		MyPopUp hold = new MyPopUp(0f, 0f, 1f, 1f);
		hold.actionStart(2);
		for (int i = 0; i < 5; i++) {
			hold.update();
		}
		hold.draw(gpu.gl, 1);
		assertTrue(hold.mIsActive);
		assertEquals(1f, lastWidth(), 0);

		MyPopUp fade = new MyPopUp(0f, 0f, 1f, 1f);
		fade.actionStart(1, 1, 2);
		for (int i = 0; i < 4; i++) {
			fade.update();
		}
		assertTrue(fade.mIsActive);
		fade.update();
		fade.draw(gpu.gl, 1);
		assertFalse(fade.mIsActive);
		assertEquals(0f, lastWidth(), 0);

		MyPopUp zoom = new MyPopUp(0f, 0f, 1f, 1f);
		zoom.actionStart(1, 1, 1, 0.5f);
		zoom.update();
		zoom.draw(gpu.gl, 1);
		assertEquals(1f, lastWidth(), 0);
		zoom.update();
		zoom.update();
		zoom.update();
		zoom.draw(gpu.gl, 1);
		assertFalse(zoom.mIsActive);
		assertEquals(0.5f, lastWidth(), 0);
	}

	@Test
	public void numbersPulseUpAndBackToTheirSize() {
		MyNumbers numbers = new MyNumbers(0f, 0f, 1f, 1f);
		numbers.startAnimation(1f, 1.5f, 0.25f, 7);
		float[] widths = new float[5];
		for (int i = 0; i < 5; i++) {
			numbers.update();
			numbers.draw(gpu.gl, 1, 1);
			widths[i] = lastWidth();
		}
		assertArrayEquals(new float[] {1.25f, 1.5f, 1.25f, 1f, 1f}, widths, 1e-6f);
		numbers.draw(gpu.gl, 1, 2);
		// 07: the 0 then the 7, read from the 4x4 grid of number.png
		assertArrayEquals(new float[] {0.75f, 0.25f}, lastCorner(), 0);
	}

	@Test
	public void explosionStepsThroughTheTwoByTwoSheetForItsLife() {
		MyExplosion explosion = new MyExplosion(1f, 1f);
		explosion.start(0f, 0f, 2, 1f);
		float[][] corners = {{0f, 0f}, {0.5f, 0f}, {0f, 0.5f}, {0.5f, 0.5f}};
		for (int i = 0; i < 8; i++) {
			explosion.draw(gpu.gl, 1);
			assertArrayEquals(corners[i % 4], lastCorner(), 0);
			explosion.start(5f, 5f, 9, 1f);
			explosion.update();
		}
		assertFalse(explosion.mIsActive);
		assertEquals(0.5f, gpu.draws.get(7).vertices[2], 0);
	}

	@Test
	public void counterLoopsOrStopsWithAnOverflowFlag() {
		MyCounter loop = new MyCounter(MyCounter.MODE_ID_LOOP, 3);
		int[] counts = new int[4];
		for (int i = 0; i < 4; i++) {
			loop.countUp();
			counts[i] = loop.getCount();
		}
		assertArrayEquals(new int[] {1, 2, 0, 1}, counts);
		assertFalse(loop.getOverFlawFlag());

		MyCounter single = new MyCounter(MyCounter.MODE_ID_SINGLE, 2);
		for (int i = 0; i < 4; i++) {
			single.countUp();
		}
		assertEquals(2, single.getCount());
		assertTrue(single.getOverFlawFlag());
		assertEquals(0, single.getCount());
		assertFalse(single.getOverFlawFlag());
	}

	@Test
	public void particlesMoveByModeAndDieAtTheEndOfTheirLife() {
		ParticleSystem system = new ParticleSystem(3, 10);
		system.add(0, 0f, 0f, 1f, 0.1f, 0f, 0f, 0f);	// point: moves and grows
		system.add(1, 0f, 0f, 1f, 0f, 0.1f, 0f, 0f);	// burning: moves, grows slowly
		system.add(2, 0f, 0f, 1f, -0.1f, -0.1f, 0f, 0f);	// explosion: moves
		system.add(2, 0f, 0f, 1f, 0f, 0f, 0f, 0f);	// no room: dropped
		system.update();
		system.draw(gpu.gl, 1);
		float[] v = gpu.draws.get(0).vertices;
		assertEquals(3 * 12, v.length);
		assertEquals(0.1f - 1.07f / 2, v[0], 1e-6);
		assertEquals(0.1f + 1.005f / 2, v[12 + 1], 1e-6);
		assertEquals(-0.1f - 0.5f, v[24], 1e-6);

		for (int i = 1; i < 10; i++) {
			system.update();
		}
		system.draw(gpu.gl, 1);
		assertEquals(12, gpu.draws.get(1).vertices.length);
		system.update();
		system.draw(gpu.gl, 1);
		assertEquals(0, gpu.draws.get(2).vertices.length);
	}

	@Test
	public void whirlFliesOutThenCirclesItsOrigin() {
		Particle particle = new Particle();
		particle.mIsActive = true;
		particle.mMode = 3;
		particle.mLifeSpan = 20;
		particle.mMoveX = 0.01f;
		particle.update();
		particle.update();
		assertEquals(0.18f, particle.mX, 1e-6);
		// from a tenth of its life on: the radius is the distance to the target, 0.2 rad a step
		particle.update();
		assertEquals(0.18f - 0.01f, particle.mX, 1e-6);
		particle.update();
		assertEquals(0.17f * Math.cos(0.2f) - 0.01f, particle.mX, 1e-6);
		for (int i = 4; i < 19; i++) {
			particle.update();
		}
		assertTrue(particle.mIsActive);
		particle.update();
		assertFalse(particle.mIsActive);
	}
}
