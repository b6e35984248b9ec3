/*
 * Drives a full-screen black fade by stepping an alpha value. startFade turns frame counts into
 * per-call increments. fadeOut has to finish first, because fadeIn does nothing until fadeOut has
 * zeroed its increment. draw covers the 2x3 GL area in black at the current alpha.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

/**
 * ゲームでシンプルに使えるフェードイン、フェードアウトの演出を提供する
 * 黒い矩形のアルファ値を変化させて描画する
 */
public class MyFade {
	
	/** FadeInで減算される値 */
	private float mAddFadeIn = 0;
	/** FadeOutで加算される値 */
	private float mAddFadeOut = 0;
	/** アルファ値で状態を保持する */
	private float mAlpha = 0;
	
	/**
	 * アルファ値のアップデート
	 * フェードアウトが終わっている場合、アルファ値を減らし、
	 * フェードインの時間を終えた場合、trueを返す
	 */
	public boolean fadeIn(){
		if(mAddFadeOut == 0){
			if(mAlpha > 0){
				mAlpha -= mAddFadeIn;
				if(mAlpha <= 0){
					mAddFadeIn = 0;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * アルファ値のアップデート
	 * フェードアウトの時間を終えた場合、trueを返す
	 */
	public boolean fadeOut(){
		if(mAlpha < 1){
			mAlpha += mAddFadeOut;
			if(mAlpha >= 1){
				mAddFadeOut = 0;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * フェードを開始する
	 * @return 常にfalseを返す
	 */
	public boolean startFade(int inFadeIn, int inFadeOut){
		// Example: startFade(20, 10) gives 0.05 per fadeIn call and 0.1 per fadeOut call, so each
		// reports true after that many calls.
		mAddFadeIn = 1 / (float)inFadeIn;
		mAddFadeOut = 1 / (float)inFadeOut;
		return false;
	}
	
	/**
	 * フェードの状態を取得する
	 * @return フェードイン、フェードアウトの加算値が共に0ならtrueを返す
	 */
	public boolean isIdle(){
		return (mAddFadeIn + mAddFadeOut == 0);
	}
	
	/**
	 * 描画を行う
	 * @param gl
	 */
	public void draw(GL10 gl){
		// ブレンド有効
		gl.glEnable(GL10.GL_BLEND);
		// アルファブレンディングの式を指定
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 全体を黒で描画
		// 描画先x,y,画像描画サイズwidth:2,height:3
		GraphicUtil.drawRectangle(gl,0f,0f,2f,3f,0f,0f,0f,mAlpha);
		
		// ブレンド無効
		gl.glDisable(GL10.GL_BLEND);
		return;
	}
	
}
