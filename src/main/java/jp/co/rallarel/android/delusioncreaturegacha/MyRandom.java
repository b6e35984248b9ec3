/*
 * Serves a fixed table of pre-drawn values from Global.rand.nextFloat() in a cycle. getNumber
 * reads the next slot and wraps to the start, so values repeat until setNumber redraws every slot
 * and resets the index.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

public class MyRandom {
	private float[] mRandomNumber;
	private int mRandomNumberIndex;
	private int mLength;
	
	/**
	 * コンストラクタ
	 * @param length
	 */
	public MyRandom(int length) {
		mLength = length;
		mRandomNumber = new float[mLength];
		
		setNumber();
	}
	
	/**
	 * 乱数を取得する
	 * @return 乱数
	 */
	public float getNumber() {
		float returnNumber;
		
		returnNumber = mRandomNumber[mRandomNumberIndex];
		mRandomNumberIndex++;
		
		// With length 3, calls return slots 0, 1, 2, then slot 0 again.
		if (mRandomNumberIndex >= mLength) {
			mRandomNumberIndex = 0; // リセット
		}
		
		return returnNumber;
	}
	
	/**
	 * 乱数を設定する
	 */
	public void setNumber() {
		// 乱数を取得
		for (int t = 0; t < mLength; t++) {
			mRandomNumber[t] = Global.rand.nextFloat();
		}
		
		mRandomNumberIndex = 0; // 添字リセット
	}
}
