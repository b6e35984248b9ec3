/*
 * Animates a popup by zoom and alpha in one of three modes, chosen by which actionStart overload
 * is called. The modes are zoom up and hold; zoom up, hold, then fade out; and zoom from a start
 * size up to 1, hold, then shrink back. update performs one step per call while active. draw
 * always renders at the current zoom and alpha, so a zero zoom draws it with no size.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

/**
 * ズームで現れるポップアップを描くクラス。
 * ズームアップの後、ホールド、フェードアウト、ズームダウンの動きを選べる。
 */
public class MyPopUp {

	static private final int ACTION_ID_ZOOM_TO_HOLD = 0;
	static private final int ACTION_ID_ZOOM_TO_FADE = 1;
	static private final int ACTION_ID_ZOOM_TO_ZOOM = 2;
	
	/** 活動フラグ */
	public boolean mIsActive;
	/** 描画するX座標 */
	private float mX;
	/** 描画するY座標 */
	private float mY;
	/** 描画するX方向のサイズ */
	private float mWidth;
	/** 描画するY方向のサイズ */
	private float mHeight;
	
	/** ズーム */
	private float mZoom;
	/** アルファ値 */
	private float mAlpha;
	
	/** ズームアップの動きの大きさ */
	private float mRiseAdd;
	/** フェードダウンの動きの大きさ */
	private float mFallAdd;
	/** この数だけズームアップの動作になる */
	private int mRiseCount;
	/** この数だけホールドの動作になる */
	private int mOnCount;
	/** この数だけフェードアウトの動作になる */
	private int mFallCount;
	/** このモードで動きを選択する */
	private int mActionMode;
	
	
	/**
	 * コンストラクタ
	 */
	public MyPopUp(float inX, float inY, float inWidth, float inHeight){
		mX = inX;
		mY = inY;
		mWidth = inWidth;
		mHeight = inHeight;
		refreshStatus();
	}
	
	/**
	 * ステータスの更新
	 */
	public void refreshStatus(){
		mActionMode = 0;
		mRiseCount = 0;
		mOnCount = 0;
		mFallCount = 0;
		mRiseAdd = 0;
		mFallAdd = 0;
		mZoom = 0;
		mAlpha = 0;
		mIsActive = false;
	}
	
	/**
	 * 描画するポップアップの位置を直接指定する
	 * @param inX
	 * @param inY
	 */
	public void setXY(float inX, float inY){
		mX = inX;
		mY = inY;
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
	 * このポップアップ画面のアクションを開始させる
	 */
	public void actionStart(int inRiseCount){
		mActionMode = ACTION_ID_ZOOM_TO_HOLD;
		mRiseCount = inRiseCount;
		// Hold mode never reads these counts, and mIsActive stays true after the rise, so the
		// popup holds until refreshStatus or another actionStart.
		mOnCount = -1;
		mFallCount = -1;
		// Example: inRiseCount 10 adds 0.1 zoom per update and reaches full size 1 after ten
		// updates.
		mRiseAdd = 1 / (float)mRiseCount;
		mFallAdd = 0;
		mZoom = 0;
		mAlpha = 1;
		mIsActive = true;
	}
	
	/**
	 * このポップアップ画面のアクションを開始させる
	 */
	public void actionStart(int inRiseCount, int inHoldOn, int inHoldAlpha){
		mActionMode = ACTION_ID_ZOOM_TO_FADE;
		mRiseCount = inRiseCount;
		mOnCount = inHoldOn;
		mFallCount = inHoldAlpha;
		mRiseAdd = 1 / (float)mRiseCount;
		// Alpha falls from 1 by 1/inHoldAlpha per fade update and reaches about 0 on the last one.
		mFallAdd = 1 / (float)mFallCount;
		mZoom = 0;
		mAlpha = 1;
		mIsActive = true;
	}
	/**
	 * このポップアップ画面のアクションを開始させる
	 */
	public void actionStart(int inRiseCount, int inHoldOn, int inHoldAlpha, float inStartZoom){
		mActionMode = ACTION_ID_ZOOM_TO_ZOOM;
		mRiseCount = inRiseCount;
		mOnCount = inHoldOn;
		mFallCount = inHoldAlpha;
		// Rise and fall both cover the span from the start zoom to 1: start 0.5, rise 5 and fall
		// 10 give +0.1 and then -0.05 per update, ending back at 0.5.
		mRiseAdd = (1 - inStartZoom) / mRiseCount;
		mFallAdd = (1 - inStartZoom) / mFallCount;
		mZoom = inStartZoom;
		mAlpha = 1;
		mIsActive = true;
	}
	
	/**
	 * テクスチャの動きをアップデートする
	 */
	public void update(){
		if(mIsActive == true){
			
			if(mActionMode == ACTION_ID_ZOOM_TO_HOLD){
				if(mRiseCount > 0){
					mRiseCount--;
					mZoom += mRiseAdd;
				}
			}
			// The else-if chain runs the phases strictly in order: rise, hold, fade, then
			// deactivate with zoom reset to 0.
			if(mActionMode == ACTION_ID_ZOOM_TO_FADE){
				if(mRiseCount > 0){
					mRiseCount--;
					mZoom += mRiseAdd;
				}else if(mOnCount > 0){
					mOnCount--;
				}else if(mFallCount > 0){
					mFallCount--;
					mAlpha  -= mFallAdd;
				}else{
					mIsActive = false;
					mZoom = 0;
				}
			}
			if(mActionMode == ACTION_ID_ZOOM_TO_ZOOM){
				if(mRiseCount > 0){
					mRiseCount--;
					mZoom += mRiseAdd;
				}else if(mOnCount > 0){
					mOnCount--;
				}else if(mFallCount > 0){
					mFallCount--;
					mZoom -= mFallAdd;
				}else{
					// Unlike fade mode, this mode leaves zoom at its start value when it
					// deactivates.
					mIsActive = false;
				}
			}
		}
		return;
	}
	
	/**
	 * 描画する
	 */
	public void draw(GL10 gl, int texureID){
		
		GraphicUtil.drawTexture(gl, mX , mY , mWidth * mZoom, mHeight * mZoom, texureID, 1f, 1f, 1f, mAlpha);
		
		return;
	}
	
}
