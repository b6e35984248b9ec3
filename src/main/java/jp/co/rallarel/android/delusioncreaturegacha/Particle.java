package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

public class Particle {
	/** パーティクルモードID：点モード */
	private static final int MODE_ID_POINT     = 0;
	/** パーティクルモードID：炎モード */
	private static final int MODE_ID_BURNING   = 1;
	/** パーティクルモードID：ボンモード */
	private static final int MODE_ID_EXPLOSION = 2;
	/** パーティクルモードID：渦モード */
	private static final int MODE_ID_WHIRL     = 3;
	public float mX = 0.0f;
	public float mY = 0.0f;
	public float mSize = 1;
	/** 生存状態フラグ */
	public boolean mIsActive = false;
	public float mMoveX = 0.0f;
	public float mMoveY = 0.0f;
	public int mFrameNumber = 0;
	/** 生存期間 */
	public int mLifeSpan = 60;
	public int mMode = MODE_ID_POINT;
	public float mOriginX;
	public float mOriginY;
	public float mTargetX;
	public float mTargetY;
	public float mAngle;
	
	/**
	 * コンストラクタ
	 */
	public Particle() {
	}
	
	/**
	 * 描画処理
	 * @param gl
	 * @param texture
	 */
	public void draw(GL10 gl, int texture) {
		// Alpha rises at twice the age fraction (full from half its life on), then fades from
		// 1.0 at 0.7 to 0 at the end: frame 30 of 60 gives 1.0, frame 48 gives 0.67.
		float alphaPercentage = (float)mFrameNumber / mLifeSpan;
		float alphaValue;
		
	    if (alphaPercentage <= 0.7f) {
	    	alphaValue = 2.0f * alphaPercentage;
	    } else {
	    	alphaValue = (1.0f - alphaPercentage) / 0.3f;
	    }
		
	    GraphicUtil.drawTexture(gl, mX, mY, mSize, mSize, texture, 1.0f, 1.0f, 1.0f, alphaValue);
	}
	
	/**
	 * 更新処理
	 */
	public void update() {
		// The ratio uses the count before the increment, so point mode ends one call later than
		// the others: with a life span of 60 it stops on call 61, the rest on call 60 after a last
		// move.
		float percentage = (float)mFrameNumber / mLifeSpan;
		
		mFrameNumber++;
		
		// 状態ごとの更新
		switch (mMode) {
		case MODE_ID_POINT: // 点
			if (percentage >= 1.0f) {
				mIsActive = false; // フラグを無効化
				break;
			}
			
			mX += mMoveX;
			mY += mMoveY;
			mSize += 0.07f;
			break;
			
		case MODE_ID_BURNING: // 炎
			if (mFrameNumber >= mLifeSpan) {
				mIsActive = false; // フラグを無効化
			}
			
			mX += mMoveX;
			mY += mMoveY;
			mSize += 0.005f;
			break;
			
		case MODE_ID_EXPLOSION: // 爆発
			if (mFrameNumber >= mLifeSpan) {
				mIsActive = false; // フラグを無効化
			}
			
			mX += mMoveX;
			mY += mMoveY;
			break;
			
		case MODE_ID_WHIRL: // 渦
			if (mFrameNumber >= mLifeSpan) {
				mIsActive = false; // フラグを無効化
			}
			
			// 進む
			if (percentage >= 0.1f) {
				// From 10% of life on, the particle orbits mOrigin at a radius equal to its
				// distance from the target, 0.2 rad per frame.
				double l = Math.sqrt(Math.pow(mTargetX - mX, 2) + Math.pow(mTargetY - mY, 2));
				mX = mOriginX + (float)(l * Math.cos(mAngle));
				mY = mOriginY + (float)(l * Math.sin(mAngle));
				mX -= mMoveX;
				mY -= mMoveY;
				
				// 角度
				mAngle += 0.2f;
				if (mAngle > 6.28f) {
					mAngle = 0.0f; // リセット
				}
			} else {
				// Before 10% of life it flies out at nine times its speed.
				mX += mMoveX * 9;
				mY += mMoveY * 9;
			}
			
			break;
		}
	}
}
