/*
 * Stand-in for the GL10 of a GPU, which this machine has not: it draws nothing. It hands out fresh
 * texture names from glGenTextures, remembers the names deleted, and keeps what each glDrawArrays
 * drew (the bound texture, or 0 while texturing is off, with the vertices and texture
 * coordinates) and the angle of each glRotatef, so that a run can read what a frame showed.
 * Calls it has no use for do nothing.
 */
package glstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StubGL10 implements InvocationHandler {
	/** One glDrawArrays call. */
	public static class Draw {
		public final int texture;
		public final float[] vertices;
		public final float[] texCoords;

		Draw(int texture, float[] vertices, float[] texCoords) {
			this.texture = texture;
			this.vertices = vertices;
			this.texCoords = texCoords;
		}
	}

	/** The GL10 to hand to the renderer. */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	public final List<Integer> generated = new ArrayList<>();
	public final List<Integer> deleted = new ArrayList<>();
	public final List<Draw> draws = new ArrayList<>();
	public final List<Float> rotations = new ArrayList<>();

	private int mNextName = 1;
	private int mBound;
	private boolean mTexturing;
	private FloatBuffer mVertices;
	private FloatBuffer mTexCoords;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			for (int i = 0; i < (int) args[0]; i++) {
				((int[]) args[1])[(int) args[2] + i] = mNextName;
				generated.add(mNextName++);
			}
			break;
		case "glDeleteTextures":
			for (int i = 0; i < (int) args[0]; i++) {
				deleted.add(((int[]) args[1])[(int) args[2] + i]);
			}
			break;
		case "glBindTexture":
			mBound = (int) args[1];
			break;
		case "glEnable":
		case "glDisable":
			if ((int) args[0] == GL10.GL_TEXTURE_2D) {
				mTexturing = method.getName().equals("glEnable");
			}
			break;
		case "glRotatef":
			rotations.add((Float) args[0]);
			break;
		case "glVertexPointer":
			mVertices = (FloatBuffer) args[3];
			break;
		case "glTexCoordPointer":
			mTexCoords = (FloatBuffer) args[3];
			break;
		case "glDrawArrays":
			int first = (int) args[1];
			int count = (int) args[2];
			draws.add(new Draw(mTexturing ? mBound : 0, read(mVertices, first, count), mTexturing ? read(mTexCoords, first, count) : null));
			break;
		}
		return null;
	}

	/** Both arrays hold two floats a vertex. */
	private static float[] read(FloatBuffer buffer, int first, int count) {
		float[] out = new float[count * 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = buffer.get(first * 2 + i);
		}
		return out;
	}
}
