package jp.co.rallarel.android.delusioncreaturegacha;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 読み込んだテクスチャを管理する
 */
public class TextureManager {
	
	/** リソースIDとテクスチャの名前 */
	private static Map<Integer, Integer> mTextures = new HashMap<Integer, Integer>();
	
	/**
	 * テクスチャを登録する
	 */
	public static final void addTexture(int resId, int texId) {
		mTextures.put(resId, texId);
	}
	
	/**
	 * 登録したテクスチャをすべて削除する
	 */
	public static final void deleteAll(GL10 gl) {
		int[] textures = new int[mTextures.size()];
		int i = 0;
		for (int texId : mTextures.values()) {
			textures[i++] = texId;
		}
		gl.glDeleteTextures(textures.length, textures, 0);
		mTextures.clear();
	}
}
