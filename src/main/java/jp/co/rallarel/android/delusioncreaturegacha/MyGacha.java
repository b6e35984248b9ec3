/*
 * Animates a two-half capsule. From waiting it rises toward a target Y and rests. After an outside
 * switch to the open step, it shakes for 30 updates and then spreads its halves apart to reveal an
 * item. update moves the state on each frame. draw renders the item and both halves offset by the
 * current rise, gap and shake. isPointInside follows the risen position. The change from
 * ACTION_STEP_ON to ACTION_STEP_OPEN comes only through setActionStep.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

public class MyGacha {
	
	static public final int ACTION_STEP_WAIT = 0;
	static public final int ACTION_STEP_RISE = 1;
	static public final int ACTION_STEP_ON = 2;
	static public final int ACTION_STEP_OPEN = 3;
	static public final int ACTION_STEP_END = 4;
	
	/** 乱数を作成するクラス（揺れを再現するのに利用する） */
	private MyRandom mRandomNumber = new MyRandom(50);
	
	/** 行動の段階を決定する（0は行動しないを表す） */
	private int mActionStep;
	/** 目標位置のX座標 */
	private float mTargetX;
	/** 目標位置のY座標 */
	private float mTargetY;
	/** 描画するX座標 */
	private float mDrawX;
	/** 描画するY座標 */
	private float mDrawY;
	/** 描画するX方向のサイズ */
	private float mWidth;
	/** 描画するY方向のサイズ */
	private float mHeight;
	/** 描画されたものが立ち上がる速度 */
	private float mRiseAdd;
	/** 描画されたものが開く速度 */
	private float mOpenAdd;
	/** 描画されたものの立ち上がりにかかる時間 */
	private int mRiseCount;
	/** 描画されたものが開くまでの揺れる時間 */
	private int mOpenCount;
	/** 立ち上がりによるY座標の移動量 */
	private float mMoveY;
	/** 描画されたものを開いた状態を再現するための変数 */
	private float mOpenGap;
	/** 揺れの段階 */
	private int mVibStep;
	
	public MyGacha(float inX, float inTY, float inDY, float inWidth, float inHeight){
		mTargetX = inX;
		mTargetY = inTY;
		mWidth = inWidth;
		mHeight = inHeight;
		mDrawX = mTargetX;
		mDrawY = inDY;
		refreshStatus();
	}
	
	/**
	 * ステータスの更新
	 */
	public void refreshStatus(){
		mActionStep = ACTION_STEP_WAIT;
		mOpenGap = 0;
		mMoveY = 0;
		mVibStep = 0;
		return;
	}
	
	/**
	 * タッチがこの範囲にあるかどうか判定する
	 */
	public boolean isPointInside(float inX, float inY){
		
		float localDrawY = mDrawY - mMoveY;
		
		// タッチ座標との誤差を計算
		float distX = inX - mDrawX;
		float distY = inY - localDrawY;
		
		// 誤差を絶対値にする
		distX = Math.abs(distX);
		distY = Math.abs(distY);
		
		if((distX < mWidth / 2) && (distY < mHeight / 2)){
			return true;
		}else{
			return false;
		}
	}
	
	/** 待機状態かどうかを取得する */
	public boolean isWaiting(){
		if(mActionStep == ACTION_STEP_WAIT){
			return true;
		}else{
			return false;
		}
	}
	
	/** 開始動作のスタート */
	public void actionStart(int inTargetCount){
		if(mActionStep == ACTION_STEP_WAIT){
			mMoveY = 0;
			mRiseCount = inTargetCount;
			// The speed covers the distance in inTargetCount updates: start 2.0, target 0.5 and
			// count 30 give 0.05 per update. Opening reuses the same speed.
			mRiseAdd = Math.abs(mTargetY - mDrawY) / mRiseCount;
			mOpenAdd = mRiseAdd;
			mActionStep = ACTION_STEP_RISE;
			mOpenCount = 30;
		}
	}
	
	/** 強制的に状態を変更させる */
	public void setActionStep(int inActionStep){
		mActionStep = inActionStep;
	}
	/** 自分のステータスを返す */
	public int getActionStep(){
		return mActionStep;
	}
	
	/** 開いた絵を表示するべきかどうか */
	public boolean isOpen(){
		boolean isOpen = false;
		if(mOpenGap > 0){
			isOpen = true;
		}
		return isOpen;
	}
	
	/** ぬるぬると動きをアップデートする */
	public void update(){
		if(mActionStep == ACTION_STEP_RISE){
			mMoveY += mRiseAdd;
			float localDrawY = mDrawY - mMoveY;
			// Ends one update after reaching the target exactly, or on the first update that
			// passes below it.
			if(localDrawY < mTargetY){
				mRiseAdd = 0;
				mActionStep = ACTION_STEP_ON;
			}
		}
		if(mActionStep == ACTION_STEP_ON){
			// 何も処理しない
		}

		if(mActionStep == ACTION_STEP_OPEN){
			// Shakes for mOpenCount updates, 30 from actionStart, then widens the gap by mOpenAdd
			// per update until it reaches 3 GL units, and then ends.
			if(mOpenCount > 0){
				mOpenCount--;
			}else {
				if(mOpenGap < 3){
					mOpenGap += mOpenAdd;
				}else{
					mActionStep = ACTION_STEP_END;
				}
			}
		}
	}
	
	/**
	 * アップデートした情報を反映する
	 */
	public void draw(GL10 gl, int upTexture, int downTexture, int itemTexture){
		float vibX = 0;	// 揺れのX方向の移動量
		float vibY = 0;	// 揺れのY方向の移動量
		float localDrawY = mDrawY - mMoveY;
		
		
		// 開く前の揺れている間は、揺れの移動量を計算する
		if(mActionStep == ACTION_STEP_OPEN){
			if(mOpenCount > 0){
				vibX = mRandomNumber.getNumber() * 0.05f;
				vibY = mRandomNumber.getNumber() * 0.05f;
			}
		}
		
		// The item is drawn first at the origin so the halves drawn after it cover it. The lower
		// half moves down by the gap and the upper half moves up.
		if(mActionStep != ACTION_STEP_WAIT){
			if(mOpenGap > 0){
				GraphicUtil.drawTexture(gl, 0, 0, mWidth * 0.7f, mHeight * 0.7f, itemTexture, 1f, 1f, 1f, 1f);
			}
			GraphicUtil.drawTexture(gl, mDrawX + vibX, localDrawY - mOpenGap + vibY, mWidth, mHeight, downTexture, 1f, 1f, 1f, 1f);
			GraphicUtil.drawTexture(gl, mDrawX + vibX, localDrawY + mOpenGap + vibY, mWidth, mHeight, upTexture, 1f, 1f, 1f, 1f);
		}
		return;
	}
}
