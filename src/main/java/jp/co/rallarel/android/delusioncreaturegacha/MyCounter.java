package jp.co.rallarel.android.delusioncreaturegacha;

/**
 * 0以上の数をカウントアップするクラス
 * 上限値も設定することができる
 */
public class MyCounter {

	static public final int MODE_ID_LOOP = 0;
	static public final int MODE_ID_SINGLE = 1;

	/** モード */
	private int mMode;
	/** 上限値以上になったことを示すフラグ */
	private boolean mOverFlawFlag;
	/** カウンタの値 */
	private int mCountNumber;
	/** 上限値 */
	private int mUpperLimit;
	
	/**
	 * コンストラクタ
	 * @param inMode モードの設定
	 * @param inLimit カウントの上限値
	 */
	public MyCounter(int inMode, int inLimit){
		mMode = inMode;
		mUpperLimit = inLimit;
		refreshStatus();
	}
	
	/**
	 * ステータスの更新
	 */
	public void refreshStatus(){
		// フラグを初期化
		mOverFlawFlag = false;
		// カウンタの数値を初期化
		mCountNumber = 0;
	}
	
	/**
	 * カウンタの数値を取得
	 * @return カウンタの数値
	 */
	public int getCount(){
		return mCountNumber;
	}
	
	/**
	 * カウンタをカウントアップ
	 */
	public void countUp(){
		if(mOverFlawFlag == false){
			mCountNumber++;
			// With limit 3, LOOP counts 1, 2, 0. SINGLE stops at 3 and sets the flag, after which
			// countUp does nothing until the flag is read or refreshStatus runs.
			if(mCountNumber >= mUpperLimit){
				if(mMode == MODE_ID_SINGLE){
					mOverFlawFlag = true;
				}else{
					mCountNumber = 0;
				}
			}
		}
		return;
	}
	
	/**
	 * オーバーフローフラグを取得<br>
	 * フラグをtrueと判断出来た場合は、フラグをfalseに戻す
	 * @return オーバーフローフラグ
	 */
	public boolean getOverFlawFlag(){
		boolean flag = false;
		if(mOverFlawFlag == true){
			mOverFlawFlag = false;
			flag = true;
			// Reading the flag clears it and restarts the count at 0, so a second call returns
			// false.
			mCountNumber = 0;
		}
		return flag;
	}
}
