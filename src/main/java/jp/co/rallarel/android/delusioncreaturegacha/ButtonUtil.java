package jp.co.rallarel.android.delusioncreaturegacha;

import javax.microedition.khronos.opengles.GL10;

/**
 * ボタンの状態管理を行う
 * 描画位置と判定位置を切り分けて管理する
 * OpenGLでの描画も行う
 */
public class ButtonUtil {
	
	/** ステータスをダイナミックにして、上部がOFFを、下部がONを表す */
	static final public int TYPE_DYNAMIC = 0;
	/** ステータスを無視して、常に一定の絵を表示する */
	static final public int TYPE_STATIC = 1;
	
	/* ステータス */
	/** 描画するX座標 */
	private float mDrawX;
	/** 描画するY座標 */
	private float mDrawY;
	/** タッチする中心をX座標 */
	private float mTouchX;
	/** タッチする中心をY座標 */
	private float mTouchY;
	/** 描画するX方向のサイズ */
	private float mDrawWidth;
	/** 描画するY方向のサイズ */
	private float mDrawHeight;
	/** タッチする範囲をX方向 */
	private float mTouchWidth;
	/** タッチする範囲をY方向 */
	private float mTouchHeight;
	/** ボタンのタイプ */
	private int mType;
	/** ONかOFFか */
	private boolean mOnOffFlag;
	
	
	/**
	 * コンストラクタ（リソースは別に読み込む前提）
	 * @param inX 描画するX座標
	 * @param inY 描画するY座標
	 * @param inWidth 描画する幅
	 * @param inHeight 描画する高さ
	 * @param inType ボタンのタイプ
	 */
	public ButtonUtil(float inX, float inY, float inWidth, float inHeight, int inType){
		// Draw and touch areas start identical; setTouchCriterion can later move or resize the
		// touch area without changing what is drawn.
		mDrawX = inX;
		mDrawY = inY;
		mTouchX = inX;
		mTouchY = inY;
		mDrawWidth = inWidth;
		mDrawHeight = inHeight;
		mTouchWidth = inWidth;
		mTouchHeight = inHeight;
		mType = inType;
		
		// A new button always starts OFF.
		refreshStatus();
	}
	
	
	
	/**
	 * ステータスの更新
	 */
	public void refreshStatus(){
		
		// ONOFFフラグを初期化
		mOnOffFlag = false;
		return;
	}
	
	/**
	 * タッチがこのボタンの範囲にあるかどうか判定する
	 * @param inX GL10で使う座標系でのX座標
	 * @param inY GL10で使う座標系でのY座標
	 * @return ボタンの領域内ならtrue、領域外ならfalseを返す
	 */
	public boolean isPointInside(float inX, float inY){
		
		// タッチ座標との誤差を計算
		float distX = inX - mTouchX;
		float distY = inY - mTouchY;
		
		// 誤差を絶対値にする
		distX = Math.abs(distX);
		distY = Math.abs(distY);
		
		// Strict comparison against half the size, so a point exactly on the edge is outside, and
		// a size of 0 or less never matches. With centre 0 and width 0.4, x must lie strictly
		// between -0.2 and 0.2.
		if((distX < mTouchWidth / 2) && (distY < mTouchHeight / 2)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * ONにする
	 */
	public void on(){
		mOnOffFlag = true;
		return;
	}
	
	/**
	 * OFFにする
	 */
	public void off(){
		mOnOffFlag = false;
		return;
	}
	
	/**
	 * 外部からONOFFの状態を指定する
	 * @param inFlag ONOFF
	 */
	public void setSwitch(boolean inFlag){
		
		mOnOffFlag = inFlag;
		return;
	}
	
	/**
	 * ボタンのステータスを取り出す
	 * @return ボタンのステータス
	 */
	public boolean getSwitch(){
		
		return mOnOffFlag;
	}
	
	/**
	 * ボタンのステータスが反転する
	 */
	public void switching(){
		
		if(mOnOffFlag == true){
			mOnOffFlag = false;
		}else {
			mOnOffFlag = true;
		}
		return;
	}
	
	/**
	 * 描画するXY座標を直接指定する
	 * @param x
	 * @param y
	 */
	public void setDrawXY(float x, float y){
		mDrawX = x;
		mDrawY = y;
	}
	
	/**
	 * タッチ判定するXY座標を直接指定する
	 * @param x
	 * @param y
	 */
	public void setTouchXY(float x, float y){
		mTouchX = x;
		mTouchY = y;
	}
	
	/**
	 * 描画するX座標を直接指定する
	 * @param x
	 */
	public void setDrawX(float x){
		mDrawX = x;
	}
	
	/**
	 * 描画するY座標を直接指定する
	 * @param y
	 */
	public void setDrawY(float y){
		mDrawY = y;
	}
	
	/**
	 * 描画するX座標を取得する
	 * @return
	 */
	public float getDrawX() {
		return mDrawX;
	}
	
	/**
	 * 描画するY座標を取得する
	 * @return
	 */
	public float getDrawY() {		
		return mDrawY;
	}
	/**
	 * タッチ判定する範囲を変更する<br>
	 * タッチ判定の中心は現在のタッチ判定の中心のまま
	 * @param inWidth 範囲のX方向の広さ
	 * @param inHeight 範囲のY方向の広さ
	 */
	public void setTouchCriterion(float inWidth, float inHeight){
		
		// Keeps the current touch centre, so only the size changes.
		setTouchCriterion(mTouchX, mTouchY, inWidth, inHeight);
	}
	
	/**
	 * タッチ判定する範囲を変更する<br>
	 * @param inX タッチ判定する中心のX座標
	 * @param inY タッチ判定する中心のY座標
	 * @param inWidth 範囲のX方向の広さ
	 * @param inHeight 範囲のY方向の広さ
	 */
	public void setTouchCriterion(float inX, float inY, float inWidth, float inHeight){
		
		mTouchX = inX;
		mTouchY = inY;
		mTouchWidth = inWidth;
		mTouchHeight = inHeight;
	}
	
	/**
	 * 描画
	 */
	public void draw(GL10 gl, int texureID) {
		
		// A type other than TYPE_STATIC or TYPE_DYNAMIC draws nothing.
		if(mType == TYPE_STATIC){
			// ステータスを無視して常に一定の絵を表示
			GraphicUtil.drawTexture(gl, mDrawX , mDrawY , mDrawWidth, mDrawHeight, texureID, 1f, 1f, 1f, 1f);
		}
		if(mType == TYPE_DYNAMIC){
			float texX = 0;		// 描画するテクスチャの左端
			float texY = 0;		// 描画するテクスチャの上端
			float texWidth = 1;	// 描画するテクスチャの幅
			// The texture is split into two halves: v from 0 to 0.5 is the OFF picture, v from 0.5
			// to 1 is the ON picture.
			float texHeight = 0.5f;	// 描画するテクスチャの高さ
			// ボタンを押す判定がされている場合は、表示するテクスチャをONの位置に変更
			if(mOnOffFlag == true){
				// Move to the lower half, which holds the ON picture.
				texY = 0.5f;
			}
			GraphicUtil.drawTexture(gl, mDrawX , mDrawY , mDrawWidth, mDrawHeight, texureID, texX, texY, texWidth, texHeight, 1f, 1f, 1f, 1f);
		}
		return;
	}
	
	
	
}
