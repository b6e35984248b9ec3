package jp.co.rallarel.android.delusioncreaturegacha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** save_data.txt: read at start, written back in the same 900-byte layout, or a fresh table. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	private static void assertFresh(ByteBuffer saved) {
		assertEquals(900, saved.capacity());
		assertEquals(0, saved.getInt(0));
		for (int i = 0; i < 102; i++) {
			assertEquals((i + 1) % 6 == 0 ? 1 : (i + 1) % 3 == 0 ? 5 : 20, saved.getInt(4 + i * 4));
		}
		for (int i = 412; i < 900; i++) {
			assertEquals(0, saved.get(i));
		}
	}

	@Test
	public void readsTheSaveInItsLayoutOrStartsAFreshTable() throws IOException {
		int[] counts = new int[102];
		for (int i = 0; i < 102; i++) {
			counts[i] = i * 3;
		}
		boolean[] owned = new boolean[300];
		owned[4] = true;
		owned[299] = true;
		Game.save(321, counts, 20240101, owned);
		byte[] written = Game.saved().array();
		new Game().renderer.save();
		assertArrayEquals(written, Game.saved().array());

		RuntimeEnvironment.getApplication().deleteFile("save_data.txt");
		new Game().renderer.save();
		assertFresh(Game.saved());

		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("save_data.txt", Context.MODE_PRIVATE)) {
			out.write(written, 0, 450);
		}
		new Game().renderer.save();
		assertFresh(Game.saved());
	}
}
