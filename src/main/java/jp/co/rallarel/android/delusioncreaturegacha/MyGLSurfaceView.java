/*
 * On each size change, picks the largest 2:3 drawing area that fits the view above a reserved 85dp
 * band. It then publishes that area's size and margins for MainActivity's touch conversion.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public class MyGLSurfaceView extends GLSurfaceView {
	
	private MyRenderer mMyRenderer;		// セットされたレンダラーを保持する
	public float mWidth;
	public float mHeight;
	public float mOffsetWidth;
	public float mOffsetHeight;
	private Context mContext;
	
	public MyGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		mContext = context;
	}
	
	@Override
	public void setRenderer(Renderer renderer){
		super.setRenderer(renderer);
		mMyRenderer = (MyRenderer) renderer;
	}
	
	/**
	 * サーフェイスのサイズを調整する
	 * 描画領域のアスペクト比を2:3に合わせる
	 * mWidth, mHeight には送られてきたサイズに合わせた描画領域の幅と高さを入れる
	 * mOffsetWidth, mOffsetHeight は描画領域の余白
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
		super.surfaceChanged(holder, format, width, height);
		
		// dp単位からpx単位の変換
		float mag = mContext.getResources().getDisplayMetrics().density;
		// 広告の高さ(85dp)
		int adHeight = (int)(85 * mag + 0.5f);
		
		
		int w = 0, h = 0, index = 0;
		// Grows the area in 2x3 px steps until it reaches the width or the height minus the band.
		// Example: 1080x1920 at density 3 gives a 255px band and stops at index 540, which is
		// 1080x1620.
		while(w < width && h < height - adHeight){
			index += 1;
			w = 2 * index;
			h = 3 * index;
		}
		mWidth = w;
		mHeight = h;
		// The horizontal margin is split evenly on both sides; all remaining height, band
		// included, counts as vertical margin.
		mOffsetWidth = (width - mWidth) / 2;
		mOffsetHeight = height - mHeight; 
	}
	
}
