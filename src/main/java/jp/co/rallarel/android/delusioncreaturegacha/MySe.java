/*
 * Loads six sound effects into one SoundPool when constructed, and plays each one on demand at a
 * fixed volume. Each play method passes the sample ID returned by load, with equal left and right
 * volume, priority 1, no loop and normal rate.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class MySe {
	// サウンドプール
	private SoundPool mSoundPool;
	// サウンドID
	private int mEnterSound;
	private int mCancellSound;
	private int mLeverSound;
	private int mFallSound;
	private int mOpenSound;
	private int mTakeSound;
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public MySe(Context context) {
		// Up to 20 streams may sound at once on the music stream; the last argument is the
		// sample-rate converter quality.
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		// load returns the sample ID that play needs; loading is asynchronous, so a play call
		// before a sample has loaded may be silent.
		mEnterSound = mSoundPool.load(context, R.raw.se_enter, 0);
		mCancellSound = mSoundPool.load(context, R.raw.se_cancell, 0);
		mLeverSound = mSoundPool.load(context, R.raw.se_lever, 0);
		mFallSound = mSoundPool.load(context, R.raw.se_fall, 0);
		mOpenSound = mSoundPool.load(context, R.raw.se_open, 0);
		mTakeSound = mSoundPool.load(context, R.raw.se_take, 0);
	}
	
	/**
	 * 決定
	 */
	public void playEnterSound() {
		mSoundPool.play(mEnterSound, 0.6f, 0.6f, 1, 0, 1.0f);
	}
	
	/**
	 * キャンセル
	 */
	public void playCancellSound() {
		mSoundPool.play(mCancellSound, 0.6f, 0.6f, 1, 0, 1.0f);
	}
	
	/**
	 * レバー
	 */
	public void playLeverSound() {
		mSoundPool.play(mLeverSound, 0.7f, 0.7f, 1, 0, 1.0f);
	}
	
	/**
	 * 落下
	 */
	public void playFallSound() {
		// Fall, open and take play at full volume 1.0, louder than the 0.6 or 0.7 used by the
		// other three.
		mSoundPool.play(mFallSound, 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	/**
	 * アイテムを開く
	 */
	public void playOpenSound() {
		mSoundPool.play(mOpenSound, 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	/**
	 * アイテムをもらう
	 */
	public void playTakeSound() {
		mSoundPool.play(mTakeSound, 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
