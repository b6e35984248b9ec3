/*
 * Hosts the game: onCreate builds a renderer and a custom GL surface view, puts the view into a
 * layout container, and registers the activity in Global so other code can reach it. Touch events
 * are converted from screen pixels into the surface's GL coordinates and passed to the renderer as
 * down, up or move calls. On a down touch, an interstitial ad is shown first when the touch hits
 * the renderer's mode-change area. The surface view is paused and resumed along with the activity,
 * and the back key is swallowed on key-down.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import net.nend.android.NendAdInterstitial;

public class MainActivity extends Activity {
	
	/** アイコンフラグ */
	static private final boolean ICON_FLAG = true;
	
	/** 内部イベントのintent値 */
	static final public String INTENT_ACTION = "internal_thread_broadcast";
	/** 内部イベントのデータの値 */
	static final public String INTENT_VAL = "internal_thread_val";
	
	/** レビューのステータスID：未実施 */
	static private final int REVIEW_ID_NOTDOING = 0;
	/** レビューのステータスID：実施 */
	static private final int REVIEW_ID_DOING = 1;
	/** レビューのステータスID：実施しない */
	static private final int REVIEW_ID_DONOT = 2;

	private LinearLayout mSurfaceLinearLayout;
    MyGLSurfaceView glSurfaceView;
    private MyRenderer mRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タイトルバーを消す
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 音量ボタンでのシステム音量変更の設定
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // 全局となるメンバの設定
        Global.mainActivity = this;
    	
        // Viewを動的に生成
        mRenderer = new MyRenderer(this);
        // surfaceViewの設定
        glSurfaceView = new MyGLSurfaceView(this);
        // The renderer is set before the view goes into the layout; MyGLSurfaceView also keeps its
        // own typed reference to the renderer.
        glSurfaceView.setRenderer(mRenderer);
        
        // レイアウト設定
        setContentView(R.layout.activity_main);
        
        // ここで、インタースティシャル広告を読み込ませる。
        
        NendAdInterstitial.loadAd(getApplicationContext(), "YOUR_NEND_API_KEY", 0);
        
        // The GL view goes inside this container from activity_main rather than becoming the whole
        // content view.
        mSurfaceLinearLayout = findViewById(R.id.linearLayout2);
        mSurfaceLinearLayout.addView(glSurfaceView);
    }
    
	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	/** 解析処理 start */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	/** 解析処理 stop */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();
        
        // ゲームスレッドの開始
		glSurfaceView.onResume();
	}
    
	@Override
	public void onPause(){
		super.onPause();
		glSurfaceView.onPause();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * 状態保存
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * 戻ボタンを無効化
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is swallowed by returning false; every other key and
		// action goes to the default dispatch.
		switch(event.getAction()){
		case KeyEvent.ACTION_DOWN:
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * アプリ終了用
	 */
	public void appFinish(){
		finish();
		moveTaskToBack(true);
	}
	
	/**
	 * 画面のX座標をGLの座標系に変換する。<br>
	 * 変換先は「画面中央を0とし、左端を-1、右端を1とした座標系」
	 * 歪んだりはしない
	 * @param inScreenX X座標に変換したい画面のX座標
	 * @return GLの座標系に変換したX座標
	 */
	public float convertGLX(float inScreenX){
		// Example: with mWidth 600 and margin 60, a touch at x=360 gives ((360-60)/600)*2-1 = 0,
		// and touches in the left or right margin clamp to -1 or 1.
		float screenWidth	= glSurfaceView.mWidth;
		float marginWidth	= glSurfaceView.mOffsetWidth;
		float positiveWidth = marginWidth + screenWidth;
		
		if(inScreenX < marginWidth){
			return -1;
		}else{
			if(inScreenX > positiveWidth){
				return 1;
			}else{
				return ((inScreenX - marginWidth) / screenWidth) * 2 - 1;
			}
		}
	}
	
	/**
	 * 画面のY座標をGLの座標系に変換する。<br>
	 * 変換先は「画面中央を0とし、下端を-1.5、上端を1.5とした座標系」
	 * 歪んだりはしない
	 * @param inScreenY Y座標に変換したい画面のY座標
	 * @return GLの座標系に変換したY座標
	 */
	public float convertGLY(float inScreenY){
		// Maps the drawn height onto 3 GL units, flipped because screen Y grows downward. With
		// mHeight 900, y=0 gives 1.5 and y=450 gives 0; anything below margin plus height clamps
		// to -1.5.
		float screenHeight	= glSurfaceView.mHeight;
		float marginHeight	= glSurfaceView.mOffsetHeight;
		float positiveHeight = marginHeight + screenHeight;
		
		// 画面とGLの座標は上下逆の値なので合わせる
		if(inScreenY > positiveHeight){
			return -1.5f;
		}else{
			return -(((inScreenY / glSurfaceView.mHeight) * 3) - 1.5f);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// イベントの情報を生成
		float x;
		float y;
		int upDown = me.getAction();
		
		// Pulls the pointer index out of the action bits so that POINTER_DOWN and POINTER_UP read
		// the finger that changed; for ACTION_DOWN, ACTION_UP and ACTION_MOVE the index is 0.
		int number = ((upDown & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);	// マルチタッチの番号
		
		switch(upDown & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			
			// 座標系の変換
			x = convertGLX(me.getX(number));
			y = convertGLY(me.getY(number));
			
			// モード変更の場合表示広告を呼び出す
			if(MainActivity.ICON_FLAG){
				// isModeChange is asked before touchedDown, so the check sees the renderer as it
				// was before this touch is handled.
				if(mRenderer.isModeChange(x, y)){
					ShowInterstitial();
				}
			}
			
			// 描画系スレッドに通知
			mRenderer.touchedDown(x, y);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			
			// 座標系の変換
			x = convertGLX(me.getX(number));
			y = convertGLY(me.getY(number));
			
			// 描画系スレッドに通知
			mRenderer.touchedUp(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			
			// 座標系の変換
			x = convertGLX(me.getX(number));
			y = convertGLY(me.getY(number));
			
			// 描画系スレッドに通知
			mRenderer.touchedMove(x, y);
			break;
		}
		// Returns false for every action; the renderer has already been told in the switch.
		return false;
	}
	
	/**
	 * インタースティシャル広告の表示を行う。
	 */
	private void ShowInterstitial() {
		NendAdInterstitial.showAd(this);
	}
}
