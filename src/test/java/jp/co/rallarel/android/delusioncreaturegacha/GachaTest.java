package jp.co.rallarel.android.delusioncreaturegacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import glstub.StubGL10.Draw;

/** The gacha screen: the machine, the lever, taking and opening the capsule, the daily bonus. */
@RunWith(RobolectricTestRunner.class)
public class GachaTest {

	/** A gacha table where only the given item can be drawn. */
	private static int[] only(int index, int count) {
		int[] counts = new int[102];
		counts[index] = count;
		return counts;
	}

	private static boolean[] firstOwned(int count) {
		boolean[] owned = new boolean[count];
		java.util.Arrays.fill(owned, true);
		return owned;
	}

	private static float centreY(Draw draw) {
		return (draw.vertices[1] + draw.vertices[5]) / 2;
	}

	private static Draw find(List<Draw> draws, int texture) {
		for (Draw draw : draws) {
			if (draw.texture == texture) {
				return draw;
			}
		}
		throw new AssertionError("texture " + texture + " not drawn");
	}

	@Test
	public void drawsTheMachineWithItsCounters() throws IOException {
		Game.save(25, only(0, 1), Game.today(), firstOwned(3));
		Game game = new Game();
		List<Draw> draws = game.frame();

		// the orange base, the overlay, 3 of 102 owned as 2 %, 25 plays, the lever, the fade on top
		assertEquals(0, draws.get(0).texture);
		assertEquals(game.texture("mGachaBackTexture"), draws.get(1).texture);
		assertEquals("0020025", Game.digits(draws, game.texture("mNumberTexture")));
		assertEquals(-0.62f, (draws.get(2).vertices[0] + draws.get(2).vertices[2]) / 2, 1e-5);
		assertEquals(0.68f, (draws.get(8).vertices[0] + draws.get(8).vertices[2]) / 2, 1e-5);
		assertEquals(1.39f, centreY(draws.get(2)), 1e-5);
		assertTrue(Game.drew(draws, game.texture("mLeverTexture")));
		assertEquals(List.of(360f), game.gpu.rotations);
		assertFalse(Game.drew(draws, game.texture("mNewsTexture")));
		assertEquals(0, draws.get(draws.size() - 1).texture);
	}

	@Test
	public void leverTurnsFiveDegreesAMoveAndDropsTheCapsulePast360() {
		Game game = new Game();
		game.touch(MotionEvent.ACTION_MOVE, 0.5f, 0.5f);
		for (int i = 0; i < 17; i++) {
			game.touch(MotionEvent.ACTION_MOVE, -0.4f, -0.6f);
		}
		game.frame();
		assertEquals(275f, game.gpu.rotations.get(0), 0);
		assertEquals(0, game.played(R.raw.se_lever));

		for (int i = 17; i < 72; i++) {
			game.touch(MotionEvent.ACTION_MOVE, -0.4f, -0.6f);
		}
		assertEquals(4, game.played(R.raw.se_lever));
		assertEquals(0, game.played(R.raw.se_fall));
		assertFalse(Game.drew(game.frame(), game.texture("mCapsuleUpperTexture")));

		game.touch(MotionEvent.ACTION_MOVE, -0.4f, -0.6f);
		assertEquals(1, game.played(R.raw.se_fall));
		float start = centreY(find(game.frame(), game.texture("mCapsuleUpperTexture")));
		List<Draw> landed = game.frames(11);
		assertEquals(355f, game.gpu.rotations.get(0), 0);
		assertTrue(start > -0.1f);
		assertEquals(-0.6f, centreY(find(landed, game.texture("mCapsuleUpperTexture"))), 0.07f);
	}

	@Test
	public void takingTheCapsuleCountsAPlayOwnsTheItemAndSaves() throws IOException {
		Game.fixRandom();
		Game.save(41, only(7, 3), Game.today(), new boolean[0]);
		Game game = new Game();
		game.pullLever();
		game.tap(0.4f, -0.6f);

		assertEquals(1, game.played(R.raw.se_take));
		ByteBuffer saved = Game.saved();
		assertEquals(42, saved.getInt(0));
		assertEquals(2, saved.getInt(4 + 7 * 4));
		assertEquals(1, saved.get(600 + 7));
		List<Draw> centred = game.frames(17);
		assertEquals("0000042", Game.digits(centred, game.texture("mNumberTexture")));
		assertEquals(0f, centreY(find(centred, game.texture("mCapsuleUpperTexture"))), 0.14f);
	}

	@Test
	public void openingShowsTheNewCreatureThenATapReturnsToTheMachine() throws IOException {
		Game.fixRandom();
		Game.save(0, only(60, 1), Game.today(), firstOwned(50));
		Game game = new Game();
		game.pullLever();
		game.takeCapsule();
		game.tap(0f, 0f);
		assertEquals(1, game.played(R.raw.se_open));
		// it shakes: with every random number 0.5 both halves sit 0.025 off their place
		float[] shaking = find(game.frame(), game.texture("mCapsuleUpperTexture")).vertices;
		assertEquals(0.025f, (shaking[0] + shaking[2]) / 2, 1e-6);

		boolean light = false, creature = false, newPopUp = false, particles = false;
		for (int i = 0; i < 60; i++) {
			List<Draw> draws = game.frame();
			light |= Game.drew(draws, game.texture("mLightTexture"));
			creature |= Game.drew(draws, game.texture("mItemTexture", 60));
			newPopUp |= Game.drew(draws, game.texture("mNewTexture"));
			for (Draw draw : draws) {
				particles |= draw.texture == game.texture("mParticleRadiantTexture") && draw.vertices.length > 0;
			}
		}
		assertTrue(light && creature && newPopUp && particles);
		// 51 of 102 owned
		assertEquals("050", Game.digits(game.frame(), game.texture("mNumberTexture")).substring(0, 3));

		game.tap(0f, 0f);
		assertEquals(1, game.played(R.raw.se_cancell));
		List<Draw> machine = game.frame();
		assertFalse(Game.drew(machine, game.texture("mCapsuleUpperTexture")));
		assertFalse(Game.drew(machine, game.texture("mLightTexture")));
	}

	@Test
	public void firstDrawOfTheDayWeighsMultiplesOfThreeTenTimes() throws IOException {
		// items 1, 6 and 9 weigh 20, 1 and 1: the random 0.5 picks item 1; with the bonus they
		// weigh 20, 10 and 10 and it picks item 6, whose count stays at 1
		int[] counts = only(0, 20);
		counts[5] = 1;
		counts[8] = 1;
		Game.fixRandom();
		Game.save(0, counts, Game.today(), new boolean[0]);
		Game game = new Game();
		assertFalse(Game.drew(game.frame(), game.texture("mNewsTexture")));
		game.pullLever();
		game.tap(0.4f, -0.6f);
		assertEquals(1, Game.saved().get(600));
		assertEquals(19, Game.saved().getInt(4));

		Game.save(0, counts, Game.today() - 1, new boolean[0]);
		game = new Game();
		assertTrue(Game.drew(game.frame(), game.texture("mNewsTexture")));
		game.pullLever();
		game.tap(0.4f, -0.6f);
		ByteBuffer saved = Game.saved();
		assertEquals(0, saved.get(600));
		assertEquals(1, saved.get(605));
		assertEquals(1, saved.getInt(4 + 5 * 4));
		assertEquals(Game.today(), saved.getInt(412));
		assertFalse(Game.drew(game.frame(), game.texture("mNewsTexture")));
	}

	@Test
	public void playCountStopsAt9999() throws IOException {
		Game.save(9999, only(5, 1), Game.today(), new boolean[0]);
		Game game = new Game();
		game.pullLever();
		game.tap(0.4f, -0.6f);
		assertEquals(9999, Game.saved().getInt(0));
	}
}
