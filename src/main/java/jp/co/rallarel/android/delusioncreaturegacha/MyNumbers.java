/*
 * Draws a number through GraphicUtil.drawNumbers with a pulsing zoom. startAnimation sets a zoom
 * step that update pushes up to a peak and then back down to the start value, where it stops. draw
 * scales width and height by the current zoom, while isPointInside uses the unscaled size.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

/**
 * 数字の描画を行う
 * ズームのアニメーションも管理する
 * OpenGLでの描画も行う
 */
public class MyNumbers {
	
	/* ステータス */
	/** 描画するX座標 */
	public float mX;
	/** 描画するY座標 */
	public float mY;
	/** 描画する横幅 */
	public float mWidth;
	/** 描画する高さ */
	public float mHeight;
	/** ズーム率 */
	private float mZoom;
	/** ズームの動きの速度 */
	private float mZoomAdd;
	/** ズームの最小値 */
	private float mZoomSrc;
	/** ズームの最大値の目標 */
	private float mZoomDst;
	/** 描画する数字 */
	private int mNumber;
	
	/**
	 * コンストラクタ（リソースは別に読み込む前提）
	 */
	public MyNumbers(float inX, float inY, float inWidth, float inHeight){
		mX = inX;
		mY = inY;
		mWidth = inWidth;
		mHeight = inHeight;
		mZoom = 1;
		mZoomAdd = 0;
		mZoomSrc = 1;
		mZoomDst = 1.1f;
		mNumber = 0;
	}
	
	public void move(float inX, float inY) {
		mX = inX;
		mY = inY;		
	}
	
	/**
	 * Starts a pulse over the current range, which is 1 to 1.1 from the constructor unless the
	 * four-argument form has replaced it.
	 */
	public void startAnimation(){
		mZoomAdd = 0.1f;
	}
	
	public void startAnimation(float inSrc, float inDst, float inAdd, int inNumber){
		mZoom = inSrc;
		mZoomSrc = inSrc;
		mZoomDst = inDst;
		mZoomAdd = inAdd;
		mNumber = inNumber;
	}
	
	public void update(){
		if(mZoomAdd != 0){
			mZoom += mZoomAdd;
			// Example with src 1, dst 1.1 and step 0.1: zoom reaches about 1.1 and reverses, then
			// back at 1 it is clamped and the step cleared, so one pulse takes about two updates.
			if(mZoom >= mZoomDst && mZoomAdd > 0){
				mZoomAdd *= -1;
			}
			if(mZoom <= mZoomSrc){
				mZoomAdd = 0;
				mZoom = mZoomSrc;
			}
		}
	}
	
	
	/**
	 * タッチがこの範囲にあるかどうか判定する
	 * @param inX GL10で使う座標系でのX座標
	 * @param inY GL10で使う座標系でのY座標
	 * @return 領域内ならtrue、領域外ならfalseを返す
	 */
	public boolean isPointInside(float inX, float inY){
		
		// タッチ座標との誤差を計算
		float distX = inX - mX;
		float distY = inY - mY;
		
		// 誤差を絶対値にする
		distX = Math.abs(distX);
		distY = Math.abs(distY);
		
		if((distX < mWidth / 2) && (distY < mHeight / 2)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 描画
	 */
	public void draw(GL10 gl, int texureID, int figures) {
		
		draw(gl, texureID, mNumber, figures);
		
		return;
	}
	
	/**
	 * 描画
	 */
	public void draw(GL10 gl, int texureID, int inNumber, int figures) {
		
		GraphicUtil.drawNumbers(gl, mX , mY , mWidth * mZoom , mHeight * mZoom , texureID, inNumber, figures, 1, 1, 1, 1);
		
		return;
	}
	
}
