/*
 * Runs a two-screen capsule gacha game on a GLSurfaceView. On the draw screen the player turns a
 * lever, taps the dropped capsule and opens it to reveal one of 102 items. The collection screen
 * pages through owned items six at a time. onDrawFrame sets a fixed 2:3 orthographic view and
 * calls renderMain, which draws the current mode and then, when more than 35 ms have passed,
 * advances animations and switches mode once a fade reports it. The public touch handlers change
 * shared state that later frames draw: flags, lever angle, page and selected item. Items are
 * picked from a weighted table whose entries shrink as they are drawn, and progress is written to
 * a private file after each draw and read back at start.
 */
package jp.co.rallarel.android.delusioncreaturegacha;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.format.Time;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {
	/**
	 * Used for resources, display density, the sound helper and the private save file.
	 */
	private Context				mContext;
	@SuppressWarnings("unused")
	private Handler				mHandler	= new Handler();

	@SuppressWarnings("unused")
	private static final int	MODE_ID_POINT	= 0;

	@SuppressWarnings("unused")
	private static final int	MODE_ID_BURNING	= 1;

	/**
	 * Particle kind passed to ParticleSystem.add in createNewParticle.
	 */
	private static final int	MODE_ID_EXPLOSION	= 2;

	/**
	 * Screen modes stored in mNowMode and mNextMode; they reuse the numbers 0 and 1 but are a
	 * separate set from the particle IDs above.
	 */
	private static final int	MODE_ID_GACHA		= 0;
	private static final int	MODE_ID_COLLECTION	= 1;

	/**
	 * Pixel size and offset of the 2:3 viewport computed in onSurfaceChanged, measured from the
	 * surface's bottom-left corner.
	 */
	private int					mWidth, mHeight;
	private int					mOffsetWidth, mOffsetHeight;

	/**
	 * Time of the last animation tick, compared with PROCESSING_SPEED in renderMain.
	 */
	private long				mRefleshTime;

	/**
	 * An update runs only when more than this many milliseconds have passed since the last one, so
	 * animations advance at most about 28 steps per second whatever the frame rate.
	 */
	private static final int	PROCESSING_SPEED	= 35;							// 処理速度(ミリ秒)

	private MyFade				mFade;
	private ButtonUtil			mCollectionButton;
	private ButtonUtil			mGachaButton;
	private ButtonUtil			mLeverButton;
	private ButtonUtil			mNextButton;
	private ButtonUtil			mPreviousButton;
	private ButtonUtil[]		mItemButton;

	private MyPopUp				mItemPopUp;
	private MyPopUp				mNewPopUp;

	private MyNumbers			mNowPageNumbers;
	private MyNumbers			mTotalPageNumbers;
	private MyNumbers			mCollePercentageNumbers;
	private MyNumbers			mGachaNumbers;

	// For Particle System
	private ParticleSystem		mNewParticle;
	private MyRandom			mRandomNumber;
	private static final int	PARTICLE_LIMIT	= 80;

	@SuppressWarnings("unused")
	private static final boolean	TEST_MODE_FLAG		= false;
	/**
	 * Number of items; sizes the weight table and item textures and bounds the percentage count
	 * and the pages (102 / 6 = 17).
	 */
	private static final int	GACHA_LIMIT			= 102;

	public int					mNowMode;		// 現在のモード状態
	/**
	 * Stays -1 until a fade is started; copied into mNowMode when the fade reports fadeOut.
	 */
	private int					mNextMode;		// 遷移先のモード

	private MySe				mSe;
	private MyGacha				mGachaOutput;
	private MyGacha				mGachaOpen;

	// For Texture
	private int					mParticleRadiantTexture;
	private int					mGachaBackTexture;
	private int					mCollectionBackTexture;
	private int					mLeverTexture;
	private int					mCapsuleUpperTexture;
	private int					mCapsuleBottomTexture;
	private int					mLightTexture;
	private int					mNumberTexture;
	private int					mNewTexture;
	private int					mNewsTexture;
	private int[]				mItemTexture;
	private int[]				mStandTexture;

	private int					mGetNumber;										// 取得アイテムの番号(0-101)
	private float				mLeverAngle;									// レバー角度
	private float				mLightAngle;									// ライトの角度

	private int					mOpenNumberOfPages;								// 現在開いているコレクションのページ数
	private int					mTotalNumberOfPages;							// コレクションの総ページ数
	private boolean				mOutputFlag;									// レバーを引いたフラグ
	private boolean				mOpenFlag;										// カプセルを開けるフラグ
	private boolean				mNewFlag;										// New表示用
	/**
	 * Set by refreshStatus when the saved last play date differs from today. While it is set, the
	 * rarer items get ten times their weight and the news banner is drawn. selectItem clears it
	 * after the first draw.
	 */
	private boolean				mFirstTimeFlag;									// 点数アップ用

	/**
	 * Packed as year * 10000 + month * 100 + day, so comparing two values tells whether they fall
	 * on the same day.
	 */
	private int					mToday;											// 今日の日付
	private int					mLastPlayDate;									// 最後にプレイした日付

	private int					mTotalNumberOfPlays;							// 総プレイ数

	/**
	 * Draw weights per item index; the chance of an item is its weight divided by the sum of all
	 * weights.
	 */
	private int[]				mGachaNumber	= new int[GACHA_LIMIT];			// ガチャのアイテム数

	/**
	 * Indexed by item number. Only the first GACHA_LIMIT entries are read by the game logic, but
	 * all 300 are saved and loaded.
	 */
	private boolean[]			mHaveFlag		= new boolean[300];				// 所持しているアイテムフラグ

	private int					mSelectNumber;									// 選択したアイテムの番号

	/**
	 * Truncated integer percent, drawn with three digits.
	 */
	private int					mCollePercentage;								// コレクションフラグの達成率(%)

	/**
	 * Allocates the arrays and helpers that startNewGame and load write into, so it must run
	 * before startNewGame.
	 */
	public MyRenderer(Context context) {
		mContext = context;
		mFade = new MyFade();
		mRandomNumber = new MyRandom(500);
		mNewParticle = new ParticleSystem(200, 20);
		mItemTexture = new int[GACHA_LIMIT];
		mStandTexture = new int[3];
		mItemButton = new ButtonUtil[6];
		mSe = new MySe(context);
		startNewGame();
	}

	@SuppressWarnings("deprecation")
	public void startNewGame() {
		// Both mode buttons cover the same rectangle, and each is tested only in its own mode, so
		// one screen spot switches in both directions.
		mGachaButton = new ButtonUtil(0.0f, -1.3f, 0.9f, 0.4f, ButtonUtil.TYPE_STATIC);
		mCollectionButton = new ButtonUtil(0.0f, -1.3f, 0.9f, 0.4f, ButtonUtil.TYPE_STATIC);
		mLeverButton = new ButtonUtil(-0.4f, -0.6f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);
		mNextButton = new ButtonUtil(0.7f, -0.93f, 0.6f, 0.4f, ButtonUtil.TYPE_STATIC);
		mPreviousButton = new ButtonUtil(-0.7f, -0.93f, 0.6f, 0.4f, ButtonUtil.TYPE_STATIC);
		// Slots 0-2 form the left column from top to bottom and slots 3-5 the right column;
		// standNoToItemIndex adds the slot number to the page's first item index.
		mItemButton[0] = new ButtonUtil(-0.5f, 1.0f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);
		mItemButton[1] = new ButtonUtil(-0.5f, 0.3f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);
		mItemButton[2] = new ButtonUtil(-0.5f, -0.4f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);
		mItemButton[3] = new ButtonUtil(0.5f, 1.0f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);
		mItemButton[4] = new ButtonUtil(0.5f, 0.3f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);
		mItemButton[5] = new ButtonUtil(0.5f, -0.4f, 0.6f, 0.6f, ButtonUtil.TYPE_STATIC);

		mItemPopUp = new MyPopUp(0.0f, 0.2f, 2.0f, 2.0f);
		mNewPopUp = new MyPopUp(0.5f, 0.5f, 0.6f, 0.6f);

		mNowPageNumbers = new MyNumbers(-0.3f, -0.93f, 0.2f, 0.2f);
		mTotalPageNumbers = new MyNumbers(0.3f, -0.93f, 0.2f, 0.2f);
		mCollePercentageNumbers = new MyNumbers(-0.5f, 1.39f, 0.12f, 0.12f);
		mGachaNumbers = new MyNumbers(0.5f, 1.39f, 0.12f, 0.12f);

		mGachaOutput = new MyGacha(0.4f, -0.6f, 0.0f, 0.4f, 0.4f);
		mGachaOpen = new MyGacha(0.0f, 0.0f, 2.0f, 1.6f, 1.6f);

		// The game always opens on the gacha screen.
		mNowMode = MODE_ID_GACHA;
		mNextMode = -1;

		load();

		refreshStatus();
	}

	/**
	 * Draws the current mode back to front with painter's order. Blending is switched on only
	 * around translucent textures. The fade is drawn last so that it covers everything else. The
	 * tick runs after drawing.
	 */
	public void renderMain(GL10 gl) {
		switch (mNowMode) {
		case MODE_ID_GACHA:
			GraphicUtil.drawRectangle(gl, 0.0f, 0.0f, 2.0f, 3.0f, 1.0f, 0.8f, 0.2f, 1.0f);

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// ガチャ本体
			if (mOutputFlag) {
				// The capsule is drawn before the background, so the blended background texture
				// covers it except where that texture is transparent.
				mGachaOutput.draw(gl, mCapsuleUpperTexture, mCapsuleBottomTexture, mItemTexture[mGetNumber]);
			}
			GraphicUtil.drawTexture(gl, 0.0f, 0.0f, 3.0f, 3.0f, mGachaBackTexture, 1.0f, 1.0f, 1.0f, 1.0f);

			// 数量
			mCollePercentageNumbers.draw(gl, mNumberTexture, mCollePercentage, 3);
			// Four digits match the 9999 cap on plays in touchedDown.
			mGachaNumbers.draw(gl, mNumberTexture, mTotalNumberOfPlays, 4);

			// レバー
			gl.glPushMatrix();
			gl.glTranslatef(-0.4f, -0.6f, 0.0f);
			// Subtracting from 360 makes the lever turn clockwise as mLeverAngle grows.
			gl.glRotatef(360.0f - mLeverAngle, 0, 0, 1);
			GraphicUtil.drawTexture(gl, 0.0f, 0.0f, 0.4f, 0.4f, mLeverTexture, 1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();

			// New!表記
			if (mFirstTimeFlag) {
				gl.glPushMatrix();
				gl.glTranslatef(0.0f, 0.9f, 0.0f);
				gl.glRotatef(-8.0f, 0.0f, 0.0f, 1.0f);
				GraphicUtil.drawTexture(gl, 0.0f, 0.0f, 1.5f, 1.5f, mNewsTexture, 1.0f, 1.0f, 1.0f, 1.0f);
				gl.glPopMatrix();
			}

			gl.glDisable(GL10.GL_BLEND);

			// カプセル開封処理
			if (mOpenFlag) {
				// Lightens the scene behind the opened capsule so that it stands out.
				drawDisplayMask(gl, 0.4f);

				// 光エフェクト
				if (mGachaOpen.isOpen()) {
					drawOpenEffect(gl);
				}

				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

				// カプセル
				mGachaOpen.draw(gl, mCapsuleUpperTexture, mCapsuleBottomTexture, mItemTexture[mGetNumber]);

				// NEWポップアップ
				if (mNewFlag && mGachaOpen.isOpen()) {
					mNewPopUp.draw(gl, mNewTexture);
				}

				gl.glDisable(GL10.GL_BLEND);
			}

			mFade.draw(gl);

			// アニメーションの処理
			if ((int) (System.currentTimeMillis() - mRefleshTime) > PROCESSING_SPEED) {
				mRefleshTime = System.currentTimeMillis();
				updateGachaItem();
			}
			break;
		case MODE_ID_COLLECTION:
			GraphicUtil.drawTexture(gl, 0.0f, 0.0f, 3.0f, 3.0f, mCollectionBackTexture, 1.0f, 1.0f, 1.0f, 1.0f);

			int itemId;
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			for (int i = 0; i < 6; i++) {
				itemId = standNoToItemIndex(i);
				if (itemId != -1) {
					mItemButton[i].draw(gl, mItemTexture[itemId]);
				} else {
					int standNo;
					// A page's first index is a multiple of 6, so slot 2 always holds an item with
					// (index + 1) % 3 == 0 (default weight 5) and slot 5 one with (index + 1) % 6
					// == 0 (weight 1). The silver and gold stands therefore mark the rarer slots
					// when they are empty.
					if (i == 2) {
						standNo = 1;
					} else if (i == 5) {
						standNo = 2;
					} else {
						standNo = 0;
					}
					mItemButton[i].draw(gl, mStandTexture[standNo]);
				}
			}
			mNowPageNumbers.draw(gl, mNumberTexture, mOpenNumberOfPages, 2);
			mTotalPageNumbers.draw(gl, mNumberTexture, mTotalNumberOfPages, 2);
			gl.glDisable(GL10.GL_BLEND);

			if (mItemPopUp.mIsActive) {
				// A stronger mask than on the gacha screen dims the shelf behind the item popup.
				drawDisplayMask(gl, 0.8f);
			}

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// アイテムポップアップ
			if (mSelectNumber != -1) {
				mItemPopUp.draw(gl, mItemTexture[mSelectNumber]);
			}

			gl.glDisable(GL10.GL_BLEND);

			mFade.draw(gl);

			// アニメーションの処理
			if ((int) (System.currentTimeMillis() - mRefleshTime) > PROCESSING_SPEED) {
				mRefleshTime = System.currentTimeMillis();
				updateCollectionItem();
			}
			break;
		}

	}

	/**
	 * アニメーションの処理
	 */
	private void updateGachaItem() {
		// カプセルの処理
		mGachaOutput.update();
		mGachaOpen.update();

		// Newのポップアップ
		if (mNewFlag && mGachaOpen.isOpen()) {
			// Recomputed on every tick while the new-item popup shows, so the displayed rate
			// includes the item that selectItem just marked as owned.
			updateCollectionParcentage();
			mNewPopUp.update();
			// The particles move only while drawOpenEffect draws them, so they burst as the
			// capsule opens.
			mNewParticle.update();
		}

		// 新しく取得した時
		if (!mNewPopUp.mIsActive) {
			// Started again on any tick where mIsActive is false, so its animation repeats.
			mNewPopUp.actionStart(5, 10, 2);
		}

		// フェードイン終了時の処理
		if (mFade.fadeIn()) {
		}

		// フェードアウト開始時の処理
		if (mFade.fadeOut()) {
			// The mode switches only here, inside the tick, after touchedDown has set mNextMode
			// and started the fade.
			mNowMode = mNextMode;
		}
	}

	/**
	 * Counts owned items among the first 102. For example, 51 owned gives 51 / 102 * 100 = 50, and
	 * 101 owned gives 99.01, truncated to 99, so 100 appears only when every item is owned.
	 */
	private void updateCollectionParcentage() {
		int count = 0;
		for (int i = 0; i < GACHA_LIMIT; i++) {
			if (mHaveFlag[i]) {
				count++;
			}
		}
		mCollePercentage = (int) (((float) count / GACHA_LIMIT) * 100.0f);
	}

	/**
	 * アニメーションの処理
	 */
	private void updateCollectionItem() {
		// ポップアップ
		mItemPopUp.update();

		// フェードイン終了時の処理
		if (mFade.fadeIn()) {
		}

		// フェードアウト開始時の処理
		if (mFade.fadeOut()) {
			// Same mode switch as in updateGachaItem, reached from the collection screen.
			mNowMode = mNextMode;
		}
	}

	/**
	 * Spawns PARTICLE_LIMIT particles at (x, y). Each velocity component is (r - 0.5) * 0.1, so an
	 * r from 0 to 1 gives -0.05 to 0.05 and the burst spreads in all directions.
	 */
	private void createNewParticle(float x, float y) {
		float div = 0.1f;
		for (int i = 0; i < PARTICLE_LIMIT; i++) {
			mNewParticle.add(MODE_ID_EXPLOSION, x, y, 0.12f,
				(mRandomNumber.getNumber() - 0.5f) * div, (mRandomNumber.getNumber() - 0.5f) * div, 0.0f, 0.0f
				);
		}
	}

	private int standNoToItemIndex(int standNo) {
		// Maps a slot on the open page to an item index. For example, page 3, slot 4 gives (3 - 1)
		// * 6 + 4 = 16. The result is -1 when that item is not owned or the index reaches
		// GACHA_LIMIT.
		int index = (mOpenNumberOfPages - 1) * 6 + standNo;
		if (index < GACHA_LIMIT) {
			if (!mHaveFlag[index]) {
				index = -1;
			}
		} else {
			index = -1;
		}

		return index;
	}

	/**
	 * Draws a white rectangle over the whole 2 x 3 orthographic area at the given alpha, and
	 * switches blending on and off itself.
	 */
	private void drawDisplayMask(GL10 gl, float alpha) {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		GraphicUtil.drawRectangle(gl, 0.0f, 0.0f, 2.0f, 3.0f, 1.0f, 1.0f, 1.0f, alpha);
		gl.glDisable(GL10.GL_BLEND);
	}

	private void drawOpenEffect(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);
		// Additive blending (GL_ONE) brightens whatever lies under the light and particles instead
		// of covering it.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// 光エフェクト
		gl.glPushMatrix();
		// Advances one degree per drawn frame, not per tick, so the spin speed follows the frame
		// rate. The wrap keeps the angle within 0 to 360.
		mLightAngle += 1.0f;
		if (mLightAngle > 360.0f) {
			mLightAngle = mLightAngle - 360.0f;
		}
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		gl.glRotatef(mLightAngle, 0, 0, 1);
		GraphicUtil.drawTexture(gl, 0.0f, 0.0f, 3.5f, 3.5f, mLightTexture, 1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();

		// パーティクル
		if (mNewFlag) {
			mNewParticle.draw(gl, mParticleRadiantTexture);
		}

		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Picks the item, marks it as owned and raises mNewFlag only on the first time it is owned, so
	 * the NEW popup and particles appear only for new items.
	 */
	private void selectItem() {
		int number;
		number = selectOutputNumber();
		if (!mHaveFlag[number]) {
			mHaveFlag[number] = true;
			mNewFlag = true;
		}
		// selectOutputNumber has already read mFirstTimeFlag, so only the first draw of the day
		// gets the boost. The date stored here is what refreshStatus compares on the next start.
		if (mFirstTimeFlag) {
			mLastPlayDate = mToday;
			mFirstTimeFlag = false;
		}
		mGetNumber = number;
	}

	private int selectOutputNumber() {
		// Weighted pick. Default weights are 20, 5 and 1, and each group of six sums to 4 * 20 + 5
		// + 1 = 86, so 102 items sum to 17 * 86 = 1462.
		int item_number = 0;
		float rnd = mRandomNumber.getNumber();
		int flag_total_number = 0;
		int[] table = new int[GACHA_LIMIT];

		// 抽出テーブルの準備
		for (int i = 0; i < GACHA_LIMIT; i++) {
			table[i] = mGachaNumber[i];
			if (mFirstTimeFlag) {
				// The daily boost multiplies the weight of every third and sixth item by ten. A
				// default group becomes 80 + 50 + 10 = 140, so the rare slot's chance rises from
				// 1/86 to 10/140 within its group.
				if ((i + 1) % 6 == 0) {
					table[i] = table[i] * 10;
				} else if ((i + 1) % 3 == 0) {
					table[i] = table[i] * 10;
				}
			}
		}

		// 乱数の準備
		for (int i = 0; i < GACHA_LIMIT; i++) {
			flag_total_number += table[i];
		}
		// With rnd from 0 up to but not including 1, n runs from 1 to the total weight.
		int n = (int) (flag_total_number * rnd) + 1;

		// 抽選処理
		for (int i = 0; i < GACHA_LIMIT; i++) {
			// Subtracts the weights in turn and stops at the first index where the running sum
			// reaches n. With default weights, n = 20 gives item 0, and n = 21 leaves 1 after item
			// 0 and reaches -19 at item 1.
			n = n - table[i];
			if (n > 0) {
				continue;
			} else {
				item_number = i;
				// Each draw lowers the drawn item's weight by one, so repeated items become rarer.
				// The decrement stops at 1, which keeps every item drawable.
				if (mGachaNumber[i] > 1) {
					mGachaNumber[i]--;
				}
				break;
			}
		}

		return item_number;
	}

	// onDrawFrame() method is called for each redraw of frames
	@Override
	public void onDrawFrame(GL10 gl) {
		// Draws into the 2:3 viewport. The orthographic range of 2 by 3 units matches it, so
		// shapes keep their proportions.
		gl.glViewport(mOffsetWidth, mOffsetHeight, mWidth, mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-1.0f, 1.0f, -1.5f, 1.5f, 0.5f, -0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		renderMain(gl);
	}

	// onSurfaceChanged() method called when width/height of the
	// view are changing, for example when device is moving from portrait to landscape view
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// Finds the largest 2:3 area that fits above a strip reserved for the banner. For example,
		// w = 1080, h = 1920 and density 3 give adHeight = 255. The loop stops at width 1080,
		// height 1620, leaving a 300-pixel offset.
		int width = 0;
		int height = 0;

		// 広告バナー分の高さを除外
		float scale = mContext.getResources().getDisplayMetrics().density;
		int adHeight = (int) (85 * scale + 0.5f);

		while (width < w && height < h - adHeight) {
			width += 2;
			height += 3;
		}

		// GL viewport coordinates start at the bottom, so taking all the spare height as the y
		// offset pins the game area to the top and leaves the spare strip below it.
		mOffsetWidth = (w - width) / 2;
		mOffsetHeight = h - height;
		mWidth = width;
		mHeight = height;
		// Kept in Global so that code elsewhere can reach the current GL context.
		Global.gl = gl;
		TextureManager.deleteAll(gl);
		loadTextures(gl);// Need to reload textures that are stored in graphic card memory.
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	/**
	 * モードを切り替えるかのチェック
	 */
	public boolean isModeChange(float x, float y) {
		// True only when the tap hits the collection button while no item popup is showing.
		if (!mItemPopUp.mIsActive) {
			if (mCollectionButton.isPointInside(x, y)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Ignores taps while a fade runs. In gacha mode it handles the dropped capsule, the mode
	 * button and the opened capsule in that order. In collection mode it handles the mode button,
	 * paging and item slots, or only closing the popup while one is open.
	 */
	public void touchedDown(float x, float y) {
		// Touches are handled only while no fade is running.
		if (mFade.isIdle()) {
			switch (mNowMode) {
			case MODE_ID_GACHA:
				if (mGachaOutput.isPointInside(x, y)) {
					if (!mGachaOutput.isWaiting()) {
						// mOpenFlag blocks a second draw until the opened capsule is dismissed.
						if (!mOpenFlag) {
							mSe.playTakeSound();
							mGachaOutput.refreshStatus();
							mGachaOpen.actionStart(15);
							mOpenFlag = true;
							mTotalNumberOfPlays++;
							if (mTotalNumberOfPlays > 9999) {
								mTotalNumberOfPlays = 9999;
							}
							// The item is chosen before saving, so the new ownership flag, the
							// decremented weight and the play date are all written.
							selectItem();
							save();
						}
					}
				}

				// 切り替えボタンを押した
				if (mCollectionButton.isPointInside(x, y)) {
					mSe.playEnterSound();
					// Only starts the fade; mNowMode changes later in the tick when the fade
					// reports fadeOut.
					mFade.startFade(10, 10);
					mNextMode = MODE_ID_COLLECTION;
				}

				// カプセルを押した
				if (mGachaOpen.isPointInside(x, y)) {
					// カプセルを開封するアニメーションを始める
					if (mGachaOpen.getActionStep() == MyGacha.ACTION_STEP_ON) {
						// The first tap on a closed capsule starts the opening step and spawns the
						// burst at the screen centre.
						mSe.playOpenSound();
						mGachaOpen.setActionStep(MyGacha.ACTION_STEP_OPEN);
						createNewParticle(0.0f, 0.0f);
					}

					// カプセルを開けた後に押したとき
					if (mGachaOpen.getActionStep() == MyGacha.ACTION_STEP_END) {
						mSe.playCancellSound();
						// Clearing mOutputFlag lets touchedMove turn the lever again, and clearing
						// mOpenFlag hides the capsule layer.
						mGachaOpen.refreshStatus();
						mOutputFlag = false;
						mOpenFlag = false;
						mNewFlag = false;
					}
				}
				break;
			case MODE_ID_COLLECTION:
				if (!mItemPopUp.mIsActive) {
					// 切り替えボタンを押した
					if (mGachaButton.isPointInside(x, y)) {
						mSe.playEnterSound();
						mFade.startFade(10, 10);
						mNextMode = MODE_ID_GACHA;
					}

					// 次ページ
					if (mNextButton.isPointInside(x, y)) {
						mSe.playEnterSound();
						// Keeps the page within 1 to mTotalNumberOfPages.
						if (mOpenNumberOfPages < mTotalNumberOfPages) {
							mOpenNumberOfPages++;
						}
					}

					// 前ページ
					if (mPreviousButton.isPointInside(x, y)) {
						mSe.playEnterSound();
						if (mOpenNumberOfPages > 1) {
							mOpenNumberOfPages--;
						}
					}

					// アイテムボタンを押した
					int id;
					// Empty slots are skipped, so only owned items open the popup.
					for (int i = 0; i < 6; i++) {
						id = standNoToItemIndex(i);
						if (id != -1) {
							if (mItemButton[i].isPointInside(x, y)) {
								mSe.playEnterSound();
								mItemPopUp.actionStart(10);
								mSelectNumber = standNoToItemIndex(i);
							}
						}
					}
				} else {
					if (mItemPopUp.isPointInside(x, y)) {
						mSe.playCancellSound();
						mItemPopUp.refreshStatus();
					}
				}
				break;
			}

		}
	}

	/**
	 * Only checks the fade and the mode; it changes no state.
	 */
	public void touchedUp(float x, float y) {
		if (mFade.isIdle()) {
			switch (mNowMode) {
			case MODE_ID_GACHA:
				break;
			case MODE_ID_COLLECTION:
				break;
			}
		}
	}

	/**
	 * Turning the lever is driven by drag events inside the lever button, one step per event.
	 */
	public void touchedMove(float x, float y) {
		if (mFade.isIdle()) {
			switch (mNowMode) {
			case MODE_ID_GACHA:
				// レバーを動かした時の処理
				if (mLeverButton.isPointInside(x, y)) {
					if (!mOutputFlag) {
						// Advances five degrees per move event.
						mLeverAngle = mLeverAngle + 5.0f;

						// ロック
						if (mLeverAngle % 90.0f == 0.0f) {
							mSe.playLeverSound();
						}

						// レバー完遂
						if (mLeverAngle > 360.0f) {
							mLeverAngle = mLeverAngle - 360.0f;
							mOutputFlag = true;
							mGachaOutput.actionStart(10);
							mSe.playFallSound();
						}
					}
				}

				break;
			case MODE_ID_COLLECTION:
				break;
			}
		}
	}

	/**
	 * Called from onSurfaceChanged after TextureManager.deleteAll, so every handle is fresh for
	 * the current context. Item texture index i holds drawable no(i + 1).
	 */
	private void loadTextures(GL10 gl) {
		Resources res = mContext.getResources();
		mParticleRadiantTexture = GraphicUtil.loadTexture(gl, res, R.drawable.particle_radiant);
		mGachaBackTexture = GraphicUtil.loadTexture(gl, res, R.drawable.play_back);
		mCollectionBackTexture = GraphicUtil.loadTexture(gl, res, R.drawable.collection_back);
		mLeverTexture = GraphicUtil.loadTexture(gl, res, R.drawable.lever);
		mCapsuleUpperTexture = GraphicUtil.loadTexture(gl, res, R.drawable.capsule_upper);
		mCapsuleBottomTexture = GraphicUtil.loadTexture(gl, res, R.drawable.capsule_bottom);
		mLightTexture = GraphicUtil.loadTexture(gl, res, R.drawable.light);
		mNumberTexture = GraphicUtil.loadTexture(gl, res, R.drawable.number);
		mNewTexture = GraphicUtil.loadTexture(gl, res, R.drawable.new_pop);
		mNewsTexture = GraphicUtil.loadTexture(gl, res, R.drawable.news);

		mStandTexture[0] = GraphicUtil.loadTexture(gl, res, R.drawable.stand_black);
		mStandTexture[1] = GraphicUtil.loadTexture(gl, res, R.drawable.stand_silver);
		mStandTexture[2] = GraphicUtil.loadTexture(gl, res, R.drawable.stand_gold);

		mItemTexture[0] = GraphicUtil.loadTexture(gl, res, R.drawable.no1);
		mItemTexture[1] = GraphicUtil.loadTexture(gl, res, R.drawable.no2);
		mItemTexture[2] = GraphicUtil.loadTexture(gl, res, R.drawable.no3);
		mItemTexture[3] = GraphicUtil.loadTexture(gl, res, R.drawable.no4);
		mItemTexture[4] = GraphicUtil.loadTexture(gl, res, R.drawable.no5);
		mItemTexture[5] = GraphicUtil.loadTexture(gl, res, R.drawable.no6);

		mItemTexture[6] = GraphicUtil.loadTexture(gl, res, R.drawable.no7);
		mItemTexture[7] = GraphicUtil.loadTexture(gl, res, R.drawable.no8);
		mItemTexture[8] = GraphicUtil.loadTexture(gl, res, R.drawable.no9);
		mItemTexture[9] = GraphicUtil.loadTexture(gl, res, R.drawable.no10);
		mItemTexture[10] = GraphicUtil.loadTexture(gl, res, R.drawable.no11);
		mItemTexture[11] = GraphicUtil.loadTexture(gl, res, R.drawable.no12);

		mItemTexture[12] = GraphicUtil.loadTexture(gl, res, R.drawable.no13);
		mItemTexture[13] = GraphicUtil.loadTexture(gl, res, R.drawable.no14);
		mItemTexture[14] = GraphicUtil.loadTexture(gl, res, R.drawable.no15);
		mItemTexture[15] = GraphicUtil.loadTexture(gl, res, R.drawable.no16);
		mItemTexture[16] = GraphicUtil.loadTexture(gl, res, R.drawable.no17);
		mItemTexture[17] = GraphicUtil.loadTexture(gl, res, R.drawable.no18);

		mItemTexture[18] = GraphicUtil.loadTexture(gl, res, R.drawable.no19);
		mItemTexture[19] = GraphicUtil.loadTexture(gl, res, R.drawable.no20);
		mItemTexture[20] = GraphicUtil.loadTexture(gl, res, R.drawable.no21);
		mItemTexture[21] = GraphicUtil.loadTexture(gl, res, R.drawable.no22);
		mItemTexture[22] = GraphicUtil.loadTexture(gl, res, R.drawable.no23);
		mItemTexture[23] = GraphicUtil.loadTexture(gl, res, R.drawable.no24);

		mItemTexture[24] = GraphicUtil.loadTexture(gl, res, R.drawable.no25);
		mItemTexture[25] = GraphicUtil.loadTexture(gl, res, R.drawable.no26);
		mItemTexture[26] = GraphicUtil.loadTexture(gl, res, R.drawable.no27);
		mItemTexture[27] = GraphicUtil.loadTexture(gl, res, R.drawable.no28);
		mItemTexture[28] = GraphicUtil.loadTexture(gl, res, R.drawable.no29);
		mItemTexture[29] = GraphicUtil.loadTexture(gl, res, R.drawable.no30);

		mItemTexture[30] = GraphicUtil.loadTexture(gl, res, R.drawable.no31);
		mItemTexture[31] = GraphicUtil.loadTexture(gl, res, R.drawable.no32);
		mItemTexture[32] = GraphicUtil.loadTexture(gl, res, R.drawable.no33);
		mItemTexture[33] = GraphicUtil.loadTexture(gl, res, R.drawable.no34);
		mItemTexture[34] = GraphicUtil.loadTexture(gl, res, R.drawable.no35);
		mItemTexture[35] = GraphicUtil.loadTexture(gl, res, R.drawable.no36);

		mItemTexture[36] = GraphicUtil.loadTexture(gl, res, R.drawable.no37);
		mItemTexture[37] = GraphicUtil.loadTexture(gl, res, R.drawable.no38);
		mItemTexture[38] = GraphicUtil.loadTexture(gl, res, R.drawable.no39);
		mItemTexture[39] = GraphicUtil.loadTexture(gl, res, R.drawable.no40);
		mItemTexture[40] = GraphicUtil.loadTexture(gl, res, R.drawable.no41);
		mItemTexture[41] = GraphicUtil.loadTexture(gl, res, R.drawable.no42);

		mItemTexture[42] = GraphicUtil.loadTexture(gl, res, R.drawable.no43);
		mItemTexture[43] = GraphicUtil.loadTexture(gl, res, R.drawable.no44);
		mItemTexture[44] = GraphicUtil.loadTexture(gl, res, R.drawable.no45);
		mItemTexture[45] = GraphicUtil.loadTexture(gl, res, R.drawable.no46);
		mItemTexture[46] = GraphicUtil.loadTexture(gl, res, R.drawable.no47);
		mItemTexture[47] = GraphicUtil.loadTexture(gl, res, R.drawable.no48);

		mItemTexture[48] = GraphicUtil.loadTexture(gl, res, R.drawable.no49);
		mItemTexture[49] = GraphicUtil.loadTexture(gl, res, R.drawable.no50);
		mItemTexture[50] = GraphicUtil.loadTexture(gl, res, R.drawable.no51);
		mItemTexture[51] = GraphicUtil.loadTexture(gl, res, R.drawable.no52);
		mItemTexture[52] = GraphicUtil.loadTexture(gl, res, R.drawable.no53);
		mItemTexture[53] = GraphicUtil.loadTexture(gl, res, R.drawable.no54);

		mItemTexture[54] = GraphicUtil.loadTexture(gl, res, R.drawable.no55);
		mItemTexture[55] = GraphicUtil.loadTexture(gl, res, R.drawable.no56);
		mItemTexture[56] = GraphicUtil.loadTexture(gl, res, R.drawable.no57);
		mItemTexture[57] = GraphicUtil.loadTexture(gl, res, R.drawable.no58);
		mItemTexture[58] = GraphicUtil.loadTexture(gl, res, R.drawable.no59);
		mItemTexture[59] = GraphicUtil.loadTexture(gl, res, R.drawable.no60);

		mItemTexture[60] = GraphicUtil.loadTexture(gl, res, R.drawable.no61);
		mItemTexture[61] = GraphicUtil.loadTexture(gl, res, R.drawable.no62);
		mItemTexture[62] = GraphicUtil.loadTexture(gl, res, R.drawable.no63);
		mItemTexture[63] = GraphicUtil.loadTexture(gl, res, R.drawable.no64);
		mItemTexture[64] = GraphicUtil.loadTexture(gl, res, R.drawable.no65);
		mItemTexture[65] = GraphicUtil.loadTexture(gl, res, R.drawable.no66);

		mItemTexture[66] = GraphicUtil.loadTexture(gl, res, R.drawable.no67);
		mItemTexture[67] = GraphicUtil.loadTexture(gl, res, R.drawable.no68);
		mItemTexture[68] = GraphicUtil.loadTexture(gl, res, R.drawable.no69);
		mItemTexture[69] = GraphicUtil.loadTexture(gl, res, R.drawable.no70);
		mItemTexture[70] = GraphicUtil.loadTexture(gl, res, R.drawable.no71);
		mItemTexture[71] = GraphicUtil.loadTexture(gl, res, R.drawable.no72);

		mItemTexture[72] = GraphicUtil.loadTexture(gl, res, R.drawable.no73);
		mItemTexture[73] = GraphicUtil.loadTexture(gl, res, R.drawable.no74);
		mItemTexture[74] = GraphicUtil.loadTexture(gl, res, R.drawable.no75);
		mItemTexture[75] = GraphicUtil.loadTexture(gl, res, R.drawable.no76);
		mItemTexture[76] = GraphicUtil.loadTexture(gl, res, R.drawable.no77);
		mItemTexture[77] = GraphicUtil.loadTexture(gl, res, R.drawable.no78);

		mItemTexture[78] = GraphicUtil.loadTexture(gl, res, R.drawable.no79);
		mItemTexture[79] = GraphicUtil.loadTexture(gl, res, R.drawable.no80);
		mItemTexture[80] = GraphicUtil.loadTexture(gl, res, R.drawable.no81);
		mItemTexture[81] = GraphicUtil.loadTexture(gl, res, R.drawable.no82);
		mItemTexture[82] = GraphicUtil.loadTexture(gl, res, R.drawable.no83);
		mItemTexture[83] = GraphicUtil.loadTexture(gl, res, R.drawable.no84);

		mItemTexture[84] = GraphicUtil.loadTexture(gl, res, R.drawable.no85);
		mItemTexture[85] = GraphicUtil.loadTexture(gl, res, R.drawable.no86);
		mItemTexture[86] = GraphicUtil.loadTexture(gl, res, R.drawable.no87);
		mItemTexture[87] = GraphicUtil.loadTexture(gl, res, R.drawable.no88);
		mItemTexture[88] = GraphicUtil.loadTexture(gl, res, R.drawable.no89);
		mItemTexture[89] = GraphicUtil.loadTexture(gl, res, R.drawable.no90);

		mItemTexture[90] = GraphicUtil.loadTexture(gl, res, R.drawable.no91);
		mItemTexture[91] = GraphicUtil.loadTexture(gl, res, R.drawable.no92);
		mItemTexture[92] = GraphicUtil.loadTexture(gl, res, R.drawable.no93);
		mItemTexture[93] = GraphicUtil.loadTexture(gl, res, R.drawable.no94);
		mItemTexture[94] = GraphicUtil.loadTexture(gl, res, R.drawable.no95);
		mItemTexture[95] = GraphicUtil.loadTexture(gl, res, R.drawable.no96);

		mItemTexture[96] = GraphicUtil.loadTexture(gl, res, R.drawable.no97);
		mItemTexture[97] = GraphicUtil.loadTexture(gl, res, R.drawable.no98);
		mItemTexture[98] = GraphicUtil.loadTexture(gl, res, R.drawable.no99);
		mItemTexture[99] = GraphicUtil.loadTexture(gl, res, R.drawable.no100);
		mItemTexture[100] = GraphicUtil.loadTexture(gl, res, R.drawable.no101);
		mItemTexture[101] = GraphicUtil.loadTexture(gl, res, R.drawable.no102);
	}

	public void refreshStatus() {
		// Resets the timer and per-session state without touching saved progress. It depends on
		// mHaveFlag and mLastPlayDate already being loaded.
		mRefleshTime = System.currentTimeMillis();
		updateCollectionParcentage();
		mLeverAngle = 0.0f;
		mLightAngle = 0.0f;
		mGetNumber = 0;
		mSelectNumber = 0;
		mOpenNumberOfPages = 1;
		// Rounds up: 102 / 6 = 17 with no remainder gives 17 pages, and one more item would give
		// 18.
		mTotalNumberOfPages = (GACHA_LIMIT / 6) + (GACHA_LIMIT % 6 > 0 ? 1 : 0);
		mOutputFlag = false;
		mOpenFlag = false;
		mNewFlag = false;
		mFirstTimeFlag = false;

		// Setting Date
		Time time = new Time("Asia/Tokyo");
		time.setToNow();
		// Time.month counts from 0, hence the + 1.
		mToday = (time.year * 10000) + ((time.month + 1) * 100) + time.monthDay;
		if (mLastPlayDate != mToday) {
			mFirstTimeFlag = true;
		}
	}

	/**
	 * Writes in a fixed order: 1 int for plays, 102 ints for weights, 1 int for the last play
	 * date, 46 reserved zero ints and 300 booleans, which is 600 + 300 = 900 bytes. load reads the
	 * same order, so the two must change together.
	 */
	public void save() {
		try {
			FileOutputStream fos = mContext.openFileOutput("save_data.txt", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);

			// 総プレイ数を記録_1
			dos.writeInt(mTotalNumberOfPlays);

			// ガチャのアイテム残数を記録_102
			for (int i = 0; i < GACHA_LIMIT; i++) {
				dos.writeInt(mGachaNumber[i]);
			}

			// 最後に遊んだ日付を記録
			dos.writeInt(mLastPlayDate);

			// 保留 予約_46
			for (int i = 0; i < 46; i++) {
				dos.writeInt(0);
			}

			// アイテム所持_300
			for (int i = 0; i < 300; i++) {
				dos.writeBoolean(mHaveFlag[i]);
			}

			dos.flush();
			fos.close();
		} catch (IOException e) {
		}
	}

	public void load() {
		FileInputStream fis = null;
		try {
			// When no save file exists, fis stays null. The first readInt below then throws, which
			// lands in the catch and installs the defaults.
			fis = mContext.openFileInput("save_data.txt");
		} catch (FileNotFoundException e) {
		}

		try {
			DataInputStream dis = new DataInputStream(fis);

			// 総プレイ数を読み込み
			mTotalNumberOfPlays = dis.readInt();

			// ガチャのアイテム残数を読み込み
			for (int i = 0; i < GACHA_LIMIT; i++) {
				mGachaNumber[i] = dis.readInt();
			}

			// 最後に遊んだ日付を読み込み
			mLastPlayDate = dis.readInt();

			// 読み飛ばし
			for (int i = 0; i < 46; i++) {
				dis.readInt();
			}

			// アイテム所持
			for (int i = 0; i < 300; i++) {
				mHaveFlag[i] = dis.readBoolean();
			}

			fis.close();
		} catch (Exception e) {
			// 読み込みの途中で失敗した時もファイルを閉じる
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e2) {
				}
			}

			// 保存データが無い・壊れている時は初期化
			mTotalNumberOfPlays = 0;

			for (int i = 0; i < 300; i++) {
				mHaveFlag[i] = false;
			}

			mLastPlayDate = 0;

			// Initialize Gacha Table
			for (int i = 0; i < GACHA_LIMIT; i++) {
				if ((i + 1) % 6 == 0) {
					mGachaNumber[i] = 1;
				} else if ((i + 1) % 3 == 0) {
					mGachaNumber[i] = 5;
				} else {
					mGachaNumber[i] = 20;
				}
			}

		}
	}

}
