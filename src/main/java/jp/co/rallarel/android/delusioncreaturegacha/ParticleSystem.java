/*
 * Keeps a fixed pool of Particle objects and draws all active ones in one batch of textured
 * triangles. add claims the first inactive slot and sets its position, motion, mode and a heading
 * angle taken from the move vector. update advances only active particles, which switch themselves
 * off when their life runs out. draw rebuilds the vertex, color and texture arrays on each call.
 * When every slot is active, add drops the new particle without any signal.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem {
	public final int mCapacity;
	/**
	 * Slots are reused, never reallocated; mIsActive marks which ones are in use.
	 */
	private Particle[] mParticles;
	
	/**
	 * コンストラクタ
	 * @param capacity 容量
	 * @param particleLifeSpan 生存時間
	 */
	public ParticleSystem(int capacity, int particleLifeSpan) {
		// Every particle in the pool gets the same lifespan, and add does not change it.
		mCapacity = capacity;
		mParticles = new Particle[mCapacity];
		
		for (int i = 0; i < mCapacity; i++) {
			mParticles[i] = new Particle();
			mParticles[i].mLifeSpan = particleLifeSpan;
		}
	}
	
	/**
	 * パーティクルを追加する
	 * @param modeId
	 * @param createX
	 * @param createY
	 * @param size
	 * @param moveX
	 * @param moveY
	 * @param targetX
	 * @param targetY
	 */
	public void add(int modeId, float createX, float createY, float size, float moveX, float moveY, float targetX, float targetY) {
		Particle[] particleReference = mParticles; // 効率化のために参照を定義
		
		for (int i = 0; i < mCapacity; i++) {
			// 状態を確認
			if (particleReference[i].mIsActive == true) {
				continue;
			} else {
				// 各プロパティを設定
				particleReference[i].mIsActive = true;
				particleReference[i].mOriginX = createX;
				particleReference[i].mOriginY = createY;
				particleReference[i].mX = createX;
				particleReference[i].mY = createY;
				particleReference[i].mSize = size;
				particleReference[i].mMoveX = moveX;
				particleReference[i].mMoveY = moveY;
				// Resetting the frame restarts both the fade and the lifetime check.
				particleReference[i].mFrameNumber = 0;
				particleReference[i].mMode = modeId;
				particleReference[i].mTargetX = targetX;
				particleReference[i].mTargetY = targetY;
				
				// 移動方向から角度を求める
				if (moveX != 0.0f) {
					// atan gives an angle between -1.57 and 1.57; the steps below move it into the
					// quadrant of the move vector, in roughly 0 to 6.28.
					particleReference[i].mAngle = (float)Math.atan(moveY / moveX);
				} else {
					// With no horizontal motion, moving up gives 1.57; moving down, or not moving
					// at all, gives 4.71.
					if (moveY > 0.0f) {
						// +90度
						particleReference[i].mAngle = 1.57f;
					} else {
						// -90度
						particleReference[i].mAngle = 4.71f;
					}
				}
				
				// 180度
				if (moveX < 0.0f && moveY >= 0.0f) {
					// Moving (-1, 1): atan(-1) = -0.785, plus 3.14 gives 2.36. Moving (-1, 0)
					// gives 3.14.
					particleReference[i].mAngle += 3.14f; 
				}
				
				// Moving (-1, -1): atan(1) = 0.785, plus 3.14 gives 3.93.
				if (moveX < 0.0f && moveY < 0.0f) {
					particleReference[i].mAngle += 3.14f; 
				}
				
				// 360度
				if (moveX > 0.0f && moveY < 0.0f) {
					// Moving (1, -1): atan(-1) = -0.785, plus 6.28 gives 5.50.
					particleReference[i].mAngle += 6.28f; 
				}
				
				// 追加したら終了
				break;
			}
		}
	}
	
	/**
	 * 描画処理
	 */
	public void draw(GL10 gl, int texture) {
		Particle[] particleReference = mParticles; // 効率化のために参照を定義
		// Each particle takes two triangles, six vertices: 12 position floats, 24 RGBA floats and
		// 12 texture floats. The arrays are sized for a full pool.
		float vertices[] = new float[mCapacity * 12]; // 頂点
		float colors[] = new float[mCapacity * 24]; //  頂点カラー
		float coord[] = new float[mCapacity * 12]; // テクスチャ座標
		int vertexIndex = 0;
		int coordIndex = 0;
		int colorIndex = 0;
		// Counts the particles written, so the filled part of each array stays contiguous even
		// when active slots are scattered.
		int drawCount = 0;
		
		float baseSize = 0.5f;
		
		// 描画
		for (int i = 0; i < mCapacity; i++) {
			// 状態を確認
			if (particleReference[i].mIsActive == true) {
				float vx = particleReference[i].mX;
				float vy = particleReference[i].mY;
				float size = particleReference[i].mSize;
				// The quad is centred on the particle and is size units wide: size 2 at (0, 0)
				// spans -1 to 1.
				float vRight = +baseSize * size + vx;
				float vLeft = -baseSize * size + vx;
				float vUp = +baseSize * size + vy;
				float vDown = -baseSize * size + vy;
				
				// ポリゴンは2つ
				vertices[vertexIndex++] = vLeft;
				vertices[vertexIndex++] = vUp;
				vertices[vertexIndex++] = vRight;
				vertices[vertexIndex++] = vUp;
				vertices[vertexIndex++] = vLeft;
				vertices[vertexIndex++] = vDown;
				vertices[vertexIndex++] = vRight;
				vertices[vertexIndex++] = vUp;
				vertices[vertexIndex++] = vLeft;
				vertices[vertexIndex++] = vDown;
				vertices[vertexIndex++] = vRight;
				vertices[vertexIndex++] = vDown;
				
				// 頂点カラーを設定
				float alphaPercentage = (float)particleReference[i].mFrameNumber / particleReference[i].mLifeSpan;
				float alphaValue;
				
			    if (alphaPercentage <= 0.7f) {
			    	alphaValue = 2.0f * alphaPercentage;
			    } else {
			    	// Age fraction 0.5 gives 1.0, 0.8 gives 0.8, and 1.0 gives 0.4. Up to 0.7 the
			    	// value is twice the fraction, so 0.7 gives 1.4.
			    	alphaValue = 1.0f - (alphaPercentage - 0.7f) * 2.0f;
			    }
			    
			    // All six vertices share white and the computed alpha.
			    for (int t = 0; t < 3 * 2; t++) {
			    	colors[colorIndex++] = 1.0f;
			    	colors[colorIndex++] = 1.0f;
			    	colors[colorIndex++] = 1.0f;
			    	colors[colorIndex++] = alphaValue;
			    }
			    
			    // テクスチャ座標
				coord[coordIndex++] = 0.0f;
				coord[coordIndex++] = 0.0f;
				
				coord[coordIndex++] = 1.0f;
				coord[coordIndex++] = 0.0f;
				
				coord[coordIndex++] = 0.0f;
				coord[coordIndex++] = 1.0f;
				
				coord[coordIndex++] = 1.0f;
				coord[coordIndex++] = 0.0f;
				
				coord[coordIndex++] = 0.0f;
				coord[coordIndex++] = 1.0f;
				
				coord[coordIndex++] = 1.0f;
				coord[coordIndex++] = 1.0f;
				
				drawCount++;
			}
		}
		
		// Buffers hold the whole arrays, including zeros past the active quads; the count passed
		// to glDrawArrays leaves those unused.
		FloatBuffer vertexBuffer = GraphicUtil.makeFloatBuffer(vertices);
        FloatBuffer colorBuffer = GraphicUtil.makeFloatBuffer(colors);
		FloatBuffer coordBuffer = GraphicUtil.makeFloatBuffer(coord);
		
		// テクスチャを有効化
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// テクスチャをバインド
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		
		// Two floats per vertex, tightly packed with stride 0.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer); // 頂点をセット
		// 頂点配列を有効化
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer); // 色をセット
		// 色配列を有効化
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coordBuffer); // テクスチャ座標をセット
		// After the draw, only the texture coordinate array and texturing are switched off; the
		// vertex and color client states stay enabled.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // テクスチャ配列を有効化
		
		// 描画
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, drawCount * 6);
		
		// テクスチャ配列を無効化
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// テクスチャを無効化
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	/**
	 * 更新処理
	 */
	public void update() {
		Particle[] particleReference = mParticles;
		
		for (int i = 0; i < mCapacity; i++) {
			// Inactive slots are skipped, so a particle that has switched itself off stops moving
			// and stops being drawn, and add may reuse its slot.
			if (particleReference[i].mIsActive == true) {
				particleReference[i].update(); // 更新処理
			}
		}
	}
}
