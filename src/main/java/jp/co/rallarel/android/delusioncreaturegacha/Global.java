/*
 * Static slots shared app-wide: a GL handle, the main activity, and a time-seeded Random.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Global {
	static public GL10 gl;
	static public MainActivity mainActivity;
	static public Random rand = new Random(System.currentTimeMillis());
}
