/*
 * Plays a four-frame sprite animation from a texture split into 2x2 cells. start arms it only
 * while it is idle. update moves one frame per call and counts down a life measured in loops. draw
 * picks the cell from the frame number and renders only while the animation is active.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

/**
 * 爆発のアニメーションを描くクラス。
 * テクスチャを2x2に分けたコマを順に表示する。
 */
public class MyExplosion {
	
	/** アニメーションのコマ番号 */
	private int mActionStep;
	
	/** 活動フラグ */
	public boolean mIsActive;
	/** 描画するX座標 */
	private float mX;
	/** 描画するY座標 */
	private float mY;
	/** アニメーションを繰り返す回数 */
	private int mLife;
	/** ズーム */
	private float mZoom;
	/** 描画するX方向のサイズ */
	private float mWidth;
	/** 描画するY方向のサイズ */
	private float mHeight;
	
	/**
	 * コンストラクタ
	 */
	public MyExplosion(float inWidth, float inHeight){
		mWidth = inWidth;
		mHeight = inHeight;
		refreshStatus();
	}
	
	
	
	/**
	 * ステータスの更新
	 */
	public void refreshStatus(){
		// 動きを無効化
		mIsActive = false;
		// ズームをデフォルトにセット
		mZoom = 1;
		// 残り回数を０にする
		mLife = 0;
		return;
	}
	
	/**
	 * アニメーションを開始する
	 * @param inX
	 * @param inY
	 * @param inLife
	 * @param inZoom
	 */
	public void start(float inX, float inY, int inLife, float inZoom){
		if(mIsActive == false){
			// コマ番号を初期化
			mActionStep = 0;
			// 座標をセット
			mX = inX;
			mY = inY;
			// 繰り返す回数をセット
			mLife = inLife;
			// ズーム率をセット
			mZoom = inZoom;
			// 動きを有効化
			mIsActive = true;
		}
		return;
	}
	
	/**
	 * テクスチャの動きをアップデートする
	 */
	public void update(){
		
		if(mIsActive == true){
			mActionStep++;
			// After frame 3 the loop restarts and life drops by one, so a life of 2 lasts eight
			// updates before deactivation. A life of 0 skips this branch, and the step keeps
			// counting past 3.
			if(mActionStep >= 4){
				if(mLife > 0){
					mLife--;
					mActionStep = 0;
					if(mLife == 0){
						mIsActive = false;
					}
				}
			}
		}
		return;
	}
	
	/**
	 * 描画する
	 */
	public void draw(GL10 gl, int upTexture){
		float texU = 0;
		float texV = 0;
		float texW = 0.5f;
		float texH = 0.5f;
		
		// コマ番号から表示するテクスチャの位置を決める
		texU = 0.5f * (mActionStep % 2);
		texV = 0.5f * (mActionStep / 2);
		
		
		if(mIsActive == true){
			GraphicUtil.drawTexture(gl, mX , mY , mWidth * mZoom, mHeight * mZoom, upTexture, texU, texV, texW, texH, 1f, 1f, 1f, 1f);
		}
		return;
	}
	
}
