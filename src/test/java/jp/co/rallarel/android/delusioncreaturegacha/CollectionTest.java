package jp.co.rallarel.android.delusioncreaturegacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.nend.android.NendAdInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import glstub.StubGL10.Draw;

/** Switching between the screens, and the paged collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Test
	public void modeButtonsFadeBetweenTheScreensAndAskForTheAd() {
		Game game = new Game();
		int ads = NendAdInterstitial.showCount;
		game.tap(0.5f, 0.5f);
		assertEquals(ads, NendAdInterstitial.showCount);

		game.tap(0f, -1.3f);
		assertEquals(ads + 1, NendAdInterstitial.showCount);
		assertEquals(1, game.played(R.raw.se_enter));
		// touches are ignored while the screen fades out and in
		game.touch(MotionEvent.ACTION_MOVE, -0.4f, -0.6f);
		game.frame();
		assertEquals(360f, game.gpu.rotations.get(0), 0);
		List<Draw> faded = game.frames(10);
		assertEquals(game.texture("mCollectionBackTexture"), faded.get(0).texture);
		game.tap(0.7f, -0.93f);
		assertEquals("0117", Game.digits(game.frames(12), game.texture("mNumberTexture")));
		game.tap(0.7f, -0.93f);
		assertEquals("0217", Game.digits(game.frame(), game.texture("mNumberTexture")));

		game.tap(0f, -1.3f);
		assertEquals(ads + 2, NendAdInterstitial.showCount);
		assertEquals(game.texture("mGachaBackTexture"), game.frames(23).get(1).texture);
	}

	@Test
	public void pagesShowOwnedCreaturesOnStandsWithinOneToSeventeen() throws IOException {
		boolean[] owned = new boolean[102];
		owned[0] = true;
		owned[101] = true;
		Game.save(0, new int[102], Game.today(), owned);
		Game game = new Game();
		game.tap(0f, -1.3f);
		List<Draw> page = game.frames(25);
		int black = game.texture("mStandTexture", 0), silver = game.texture("mStandTexture", 1), gold = game.texture("mStandTexture", 2);
		assertEquals(List.of(game.texture("mItemTexture", 0), black, silver, black, black, gold), standTextures(page));
		assertEquals("0117", Game.digits(page, game.texture("mNumberTexture")));

		game.tap(-0.7f, -0.93f);
		assertEquals("0117", Game.digits(game.frame(), game.texture("mNumberTexture")));
		for (int i = 0; i < 20; i++) {
			game.tap(0.7f, -0.93f);
		}
		page = game.frame();
		assertEquals("1717", Game.digits(page, game.texture("mNumberTexture")));
		assertEquals(List.of(black, black, silver, black, black, game.texture("mItemTexture", 101)), standTextures(page));

		// the owned creature zooms up; the mode button asks for no ad while it shows
		game.tap(-0.5f, 1.0f);
		assertEquals(22, game.played(R.raw.se_enter));
		game.tap(0.5f, -0.4f);
		assertEquals(23, game.played(R.raw.se_enter));
		assertEquals(2.0f, widest(game.frames(11), game.texture("mItemTexture", 101)), 1e-5);
		int ads = NendAdInterstitial.showCount;
		game.tap(0f, -1.3f);
		assertEquals(ads, NendAdInterstitial.showCount);

		game.tap(0f, 0.2f);
		assertEquals(1, game.played(R.raw.se_cancell));
		assertEquals(0.6f, widest(game.frame(), game.texture("mItemTexture", 101)), 1e-5);
	}

	private static float widest(List<Draw> draws, int texture) {
		float widest = 0;
		for (Draw draw : draws) {
			if (draw.texture == texture) {
				widest = Math.max(widest, draw.vertices[2] - draw.vertices[0]);
			}
		}
		return widest;
	}

	private static List<Integer> standTextures(List<Draw> page) {
		List<Integer> textures = new ArrayList<>();
		for (Draw draw : page.subList(1, 7)) {
			textures.add(draw.texture);
		}
		return textures;
	}
}
