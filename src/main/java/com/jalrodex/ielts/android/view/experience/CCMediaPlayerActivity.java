/*
 * Plays a lesson video through the SDK's DWMediaPlayer on a SurfaceView, alongside an audio clip
 * run by LrcSeekBarMediaPlayer and lists of words and expressions, all read from the
 * ExperVideoInfo held by ExperienceActivity. onCreate runs a fixed order: read the info, bind
 * views, fill the text content, build the progress handler, then create the player and start a
 * once-a-second timer. Preparation is deferred: the first tap on the play button calls
 * prepareAsync, and onPrepared starts playback and flips the static showDialogCurrent so later
 * taps only resume. The timer posts to playerHandler only while isPrepared is true, keeping the
 * seek bar and elapsed-time label in step with the player. The full-screen button switches between
 * a portrait 16:9 view with the text scroll area and a landscape view that hides it.
 */
package com.jalrodex.ielts.android.view.experience;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.umeng.analytics.MobclickAgent;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.util.LrcSeekBarMediaPlayer;
import com.jalrodex.ielts.android.common.util.Tools;
import com.jalrodex.ielts.android.common.util.ToolsTime;
import com.jalrodex.ielts.android.common.weight.MyProgressDialog;
import com.jalrodex.ielts.android.common.weight.UtilityListView;
import com.jalrodex.ielts.android.model.ExperVideoInfo;
import com.jalrodex.ielts.android.view.experience.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity registers itself as the player's buffering, prepared and error listener and as the
 * surface callback, so the SDK player and the SurfaceView call back into it directly.
 */
@SuppressLint("NewApi")
public class CCMediaPlayerActivity extends Activity implements
		OnBufferingUpdateListener, OnPreparedListener, OnErrorListener,
		SurfaceHolder.Callback {
	/**
	 * Values for the static status field: VERTICAL is the portrait layout and LEVEL the landscape
	 * full-screen layout.
	 */
	private static final int VERTICAL = 0;
	private static final int LEVEL = 1;
	/**
	 * Shared preparation flag. While it equals showCurrent, a play tap must call prepareAsync
	 * behind a wait dialog; onPrepared sets it to cancelCurrent so later taps call start. Being
	 * static, it outlives an instance, so initView resets it for each new activity.
	 */
	private static int showDialogCurrent = 0;
	private static final int showCurrent = 0;
	private static final int cancelCurrent = 1;
	private DWMediaPlayer player;
	private TextView videoDuration;
	private ScrollView cc_scrollview;
	private ImageView iv_media_back;
	private ImageView playOp;
	private ProgressBar bufferProgressBar;
	private boolean isPrepared;
	/**
	 * Last playback position in milliseconds, written by playerHandler. surfaceCreated treats a
	 * value above zero as a surface being recreated after playback began.
	 */
	private long currentPosition;
	private SurfaceView surfaceView;
	private TextView playDuration;
	private TextView tv_video_text;
	private SeekBar skbProgress;
	private SeekBar sb_audio;
	private TimerTask timerTask;
	/**
	 * Created with the activity and cancelled in onDestroy; a cancelled Timer cannot schedule
	 * again.
	 */
	private Timer timer = new Timer();
	private ImageView backPlayList;
	private Button btn_full_screen;
	private int currentScreenSizeFlag = LEVEL;
	private TextView tv_playtime;
	private TextView tv_answer_content;
	private SurfaceHolder surfaceHolder;
	private RelativeLayout micro_video_controller;
	private ExperVideoInfo experVideoInfo;
	private TextView tv_answer_title;
	private TextView tv_answer_audio;
	private ListView phrase_listview;
	private TextView tv_answer_text;
	private ListView words_listview;
	private static int status = VERTICAL;
	private StringAdapter wordsAdapter;
	private StringAdapter phraseAdapter;
	private LinearLayout ll_content;
	private LinearLayout ll_audio_top;

	private ImageButton play;
	private TextView videoIdText;
	private LrcSeekBarMediaPlayer lrcSeekBarMediaPlayer;
	private FrameLayout fl_top_title;
	private ArrayList<String> wordsList;
	private ArrayList<String> expressionList;
	private LinearLayout playerTopLayout;
	private LinearLayout playerBottomLayout;
	private String pageName = "CCMediaPlayerActivity";
	/**
	 * Static handle set in onCreate and cleared in onDestroy, so other screens reach the live
	 * activity through getInstance.
	 */
	private static CCMediaPlayerActivity instance = null;
	/**
	 * Whether the bottom controller bar is shown; each tap on the video surface flips it.
	 */
	private boolean isDisplay = false;
	private boolean isLocalPlay;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ccmedia_player_layout);
		instance = this;
		// Must run first, because updateContentView and initPlayInfo both dereference
		// experVideoInfo.
		receiveMsg();
		initView();
		updateContentView();
		// Must precede initPlayInfo, which schedules timerTask; the task stays null until this
		// call builds it, and Timer.schedule rejects a null task.
		initPlayHandler();
		initPlayInfo();
		onClick();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_SQUARE) {
		}
	}
	/**
	 * Returns the live activity, or null before onCreate or after onDestroy.
	 */
	public static CCMediaPlayerActivity getInstance (){
		if (instance != null) {
			return instance;
		}
		return null;	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity are reported as unhandled; taps on the video go through
		// touchListener instead.
		return false;
	}

	private void initView() {
		// Resets the shared flag so a new activity's first play tap prepares the video again.
		showDialogCurrent = showCurrent;
		cc_scrollview = (ScrollView) findViewById(R.id.cc_scrollview);
		iv_media_back = (ImageView) findViewById(R.id.iv_media_back);
		fl_top_title = (FrameLayout) findViewById(R.id.media_video_ll_top);
		tv_video_text = (TextView) findViewById(R.id.ll_top_title);
		micro_video_controller = (RelativeLayout) findViewById(R.id.micro_video_controller);
		surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView);
		playOp = (ImageView) findViewById(R.id.btnPlay);
		backPlayList = (ImageView) findViewById(R.id.backPlayList);
		bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);
		play = (ImageButton) findViewById(R.id.play);
		videoIdText = (TextView) findViewById(R.id.videoIdText);
		playDuration = (TextView) findViewById(R.id.playDuration);
		videoDuration = (TextView) findViewById(R.id.videoDuration);
		tv_playtime = (TextView) findViewById(R.id.playtime);
		ToolsTime.millsecondsToStr(playDuration, 0);
		ToolsTime.millsecondsToStr(videoDuration, 0);
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);

		sb_audio = (SeekBar) findViewById(R.id.tpo_con_seekBar);

		btn_full_screen = (Button) findViewById(R.id.btn_full_screen);
		playerTopLayout = (LinearLayout) findViewById(R.id.playerTopLayout);
		playerBottomLayout = (LinearLayout) findViewById(R.id.playerBottomLayout);
		tv_answer_content = (TextView) findViewById(R.id.tv_answer_content);
		phrase_listview = (ListView) findViewById(R.id.ll_phrase_listview);
		words_listview = (ListView) findViewById(R.id.ll_words_listview);
		// Registering the callback lets surfaceCreated, surfaceChanged and surfaceDestroyed attach
		// and detach the player's display.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceView.setOnTouchListener(touchListener);
	}

	private void receiveMsg() {
		// Precondition: ExperienceActivity must already hold a non-null info object, or the calls
		// that follow fail.
		experVideoInfo = ExperienceActivity.getExperVideoInfo();
	}

	/**
	 * Each part is filled only when its value is non-null, so a missing list or text simply leaves
	 * that view empty. List heights are recalculated after their adapters are set.
	 */
	private void updateContentView() {
		String paraphrase = experVideoInfo.getParaphraseEn();
		if (paraphrase != null) {
			tv_answer_content.setText(paraphrase);
		}
		wordsList = experVideoInfo.getWordsList();
		if (wordsList != null) {
			wordsAdapter = new StringAdapter(this, wordsList);
			words_listview.setAdapter(wordsAdapter);
			UtilityListView.setListViewHeightBasedOnChildren(words_listview);
		}
		expressionList = experVideoInfo.getExpressionList();
		if (expressionList != null) {
			phraseAdapter = new StringAdapter(this, expressionList);
			phrase_listview.setAdapter(phraseAdapter);
			UtilityListView.setListViewHeightBasedOnChildren(phrase_listview);
		}
		String filePath = experVideoInfo.getAudioUrl();
		// Without an audio URL, lrcSeekBarMediaPlayer stays null; onPausePlaySource, onPause and
		// onDestroy all check for that.
		if (filePath != null) {
			lrcSeekBarMediaPlayer = new LrcSeekBarMediaPlayer(
					this, filePath, 0, play, sb_audio, tv_playtime);
		}
	}

	private void onClick() {

		/* 返回 */
		iv_media_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back switches the host to tab 0 and pauses both players; it does not finish this
				// activity.
				ExperMainActivity.getInstance().changeTab(0);
				onPausePlaySource();
			}
		});

		playOp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("mine8", "天亮了");
				// When nothing is playing, the first tap prepares (onPrepared then starts
				// playback) and later taps resume. The icon changes to pause at once, even while
				// preparation is still running.
				if (!player.isPlaying()) {
					if (CCMediaPlayerActivity.showDialogCurrent == CCMediaPlayerActivity.showCurrent) {
						MyProgressDialog.waitFor("加载视频中，请稍后......",
								CCMediaPlayerActivity.this);
						player.prepareAsync();
					} else {
						player.start();
					}
					playOp.setImageResource(R.drawable.btn_pause);
				} else {
					player.pause();
					playOp.setImageResource(R.drawable.btn_play);
				}
			}
		});

		/* 全屏设置 */
		btn_full_screen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The branch follows the current screen orientation, not status. Any other
				// orientation leaves everything unchanged. status is set before updateView because
				// updateView reads it.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					status = VERTICAL;
					updateView();// 设置VISIBLE or GONE
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// 强制为竖屏
					verticalVideo();
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					status = LEVEL;
					updateView();// 设置VISIBLE or GONE
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					// 强制为横屏
					levelVideo();
				}

			}
		});

	}

	/**
	 * Portrait hides the player's top bar and shows the title frame; landscape hides the title
	 * frame and its text and leaves the top bar as it is.
	 */
	private void updateView() {
		if (status == VERTICAL) {
			playerTopLayout.setVisibility(View.GONE);
			fl_top_title.setVisibility(View.VISIBLE);
			tv_video_text.setVisibility(View.VISIBLE);
		} else if (status == LEVEL) {

			fl_top_title.setVisibility(View.GONE);
			tv_video_text.setVisibility(View.GONE);
		}

	}

	private void verticalVideo() {
		Tools.quitFullScreen(this);
		cc_scrollview.setVisibility(View.VISIBLE);
		int width = Tools.getScreenWidth(this);
		// Height is width times 9/16; for example, a width of 1080 gives 1080 * 360 / 640.0 =
		// 607.5, truncated to 607.
		int height = (int) (width * 360 / 640.0f);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams(); // 取控件surfaceView当前的布局参数
		linearParams.height = height;
		linearParams.width = width;
		surfaceView.setLayoutParams(linearParams);
		micro_video_controller.setLayoutParams(linearParams);
		// The controller container ends up full width and the same height as the surface, so its
		// overlay covers the video.
		LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		micro_video_controller.setLayoutParams(LP_WW);
	}

	private void levelVideo() {
		/**
		 * 屏幕高宽比小于 9:16 时以屏幕高度为准计算视频尺寸，否则以屏幕宽度为准。
		 */
		float screenRatio = (float) Tools.getScreenHeight(this)
				/ Tools.getScreenWidth(this);
		// 0.5625 is 360/640, the video's height-to-width ratio.
		float Ratio = 0.5625f;
		Tools.setFullScreen(this);
		cc_scrollview.setVisibility(View.GONE);
		// Example: 2340x1080 gives 1080/2340 ≈ 0.46 < 0.5625, so height stays 1080 and width
		// becomes 1080 * 640 / 360 = 1920, centered. On 1920x1080 the ratio equals 0.5625, so the
		// else branch keeps width 1920 and height 1920 * 360 / 640 = 1080.
		if (screenRatio < Ratio) {
			int m_height = Tools.getScreenHeight(this);
			int m_width = (int) (m_height * 640 / 360.0f);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) surfaceView
					.getLayoutParams(); // 取控件surfaceView当前的布局参数
			linearParams.height = m_height;
			linearParams.width = m_width;
			surfaceView.setLayoutParams(linearParams);
			LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			micro_video_controller.setLayoutParams(LP_WW);
			// The surface is narrower than the screen here, so it is centered both ways.
			micro_video_controller.setGravity(Gravity.CENTER);
		} else {
			int m_width = Tools.getScreenWidth(this);
			int m_height = (int) (Tools.getScreenWidth(this) * 360 / 640.0f);// 按 9:16 比例计算高度
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) surfaceView
					.getLayoutParams(); // 取控件surfaceView当前的布局参数
			linearParams.height = m_height;
			linearParams.width = m_width;
			surfaceView.setLayoutParams(linearParams);
			LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			micro_video_controller.setLayoutParams(LP_WW);
			// The surface spans the full width here, so only vertical centering is needed.
			micro_video_controller.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	private Handler playerHandler;

	private void initPlayHandler() {
		// The Handler is created in onCreate on the main thread, so handleMessage updates views on
		// that thread. The TimerTask below runs on the Timer thread and only posts messages.
		playerHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (player != null) {
					int position = player.getCurrentPosition();
					int duration = player.getDuration();

					// Skips ticks before the duration is known, avoiding division by zero.
					if (duration > 0) {
						// Maps milliseconds to the bar's scale; for example, max 100, position
						// 30000 and duration 120000 give 25.
						long pos = skbProgress.getMax() * position / duration;
						ToolsTime.millsecondsToStr(playDuration,
								player.getCurrentPosition());
						skbProgress.setProgress((int) pos);
						currentPosition = position;
					}
				}
			}
		};
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Ticks before preparation, or after the surface is destroyed, post nothing.
				if (isPrepared) {
					playerHandler.sendEmptyMessage(0);
				}
			}
		};

	}

	private void initPlayInfo() {
		// The first tick fires immediately and then every 1000 ms until onDestroy cancels the
		// timer.
		timer.schedule(timerTask, 0, 1000);
		isPrepared = false;
		player = new DWMediaPlayer();
		player.reset();

		player.setOnErrorListener(this);
		// The info's video URL field is passed to the SDK as the video id. Any exception from
		// configuration is printed and swallowed, so onCreate still completes.
		String videoId = experVideoInfo.getVideoUrl();
		try {
			player.setVideoPlayInfo(videoId,
					"YOUR_CC_USER_ID", "YOUR_CC_API_KEY",
					this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Before preparation, taps are ignored. Afterwards each ACTION_DOWN toggles the
			// controller bar, and false is returned so the event is not consumed.
			if (isPrepared) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isDisplay) {
						setLayoutVisibility(View.GONE, false);
					} else {
						setLayoutVisibility(View.VISIBLE, true);
					}
				}
			}
			return false;
		}
	};

	private void setLayoutVisibility(int visibility, boolean isDisplay) {
		// Acts only once the player reports a positive duration. In both layouts the top bar is
		// hidden and only the bottom bar follows the requested visibility.
		if (player != null && player.getDuration() > 0) {
			this.isDisplay = isDisplay;
			if (status == LEVEL) {
				playerTopLayout.setVisibility(View.GONE);
				playerBottomLayout.setVisibility(visibility);
			} else {
				playerTopLayout.setVisibility(View.GONE);
				playerBottomLayout.setVisibility(visibility);
			}
		}
	}

	/**
	 * progress holds the target time in milliseconds, recomputed on every change and applied by a
	 * single seek when the finger lifts. For example, max 100, bar value 50 and duration 200000
	 * give 100000. Changes made by playerHandler also pass through onProgressChanged, but only the
	 * value at release is used.
	 */
	OnSeekBarChangeListener onSeekBarChangeListener = new OnSeekBarChangeListener() {
		int progress = 0;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			player.seekTo(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			this.progress = player.getDuration() * progress / seekBar.getMax();
		}
	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try {
			// Fixes the buffer to the reported surface size and reattaches the player each time
			// the surface changes.
			holder.setFixedSize(width, height);
			player.setDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A positive position means playback already ran, so only isPrepared is restored and
			// the timer resumes. On first creation, the display and listeners are attached before
			// any prepareAsync can run.
			if (currentPosition > 0) {
				isPrepared = true;
			} else {
				player.setDisplay(surfaceHolder);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setOnBufferingUpdateListener(this);
				player.setOnPreparedListener(this);
			}
		} catch (Exception e) {
			Log.e("videoPlayer", "error", e);
		}
		Log.i("videoPlayer", "surface created");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pausing and clearing isPrepared stops progress updates and tap toggles while no surface
		// exists.
		if (player != null) {
			player.pause();
			isPrepared = false;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Message msg = new Message();
		msg.what = what;
		// An alert is queued only when the video is not playing and the host's current tab is 1.
		// The error code travels in msg.what.
		if (player == null || !player.isPlaying()) {
			if(ExperMainActivity.getCurrentTab()==1){
				alertHandler.sendMessage(msg);
			}
		}
		return false;// 异常
	}

	/**
	 * Maps three SDK error codes to user messages. Any other code counts as a system error and
	 * shows no dialog. The dialog is built on the host activity, cannot be cancelled, and its OK
	 * button only closes it.
	 */
	private Handler alertHandler = new Handler() {

		AlertDialog.Builder builder;
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};

		@Override
		public void handleMessage(Message msg) {
			String message = "";
			boolean isSystemError = false;
			if (ErrorCode.INVALID_REQUEST.Value() == msg.what) {
				message = "无法播放此视频，请检查视频状态";
			} else if (ErrorCode.NETWORK_ERROR.Value() == msg.what) {
				message = "无法播放此视频，请检查网络状态";
			} else if (ErrorCode.PROCESS_FAIL.Value() == msg.what) {
				message = "无法播放此视频，请检查帐户信息";
			} else {
				isSystemError = true;
			}

			if (!isSystemError) {
				builder = new AlertDialog.Builder(
						ExperMainActivity.getInstance());
				builder.setTitle("提示")
						.setMessage(message)
						.setPositiveButton("OK", onClickListener)
						.setCancelable(false).show();
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Flipping the shared flag here makes later play taps call start instead of preparing
		// again.
		showDialogCurrent = CCMediaPlayerActivity.cancelCurrent;
		isPrepared = true;
		MyProgressDialog.hidePD();
		player.start();
		bufferProgressBar.setVisibility(View.GONE);
		ToolsTime.millsecondsToStr(videoDuration, player.getDuration());
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The buffered percent is set as the secondary progress without scaling.
		skbProgress.setSecondaryProgress(percent);
	}

	/**
	 * Pauses both the video and the audio clip and resets the play icon. It is used by the back
	 * button and is public for other screens to call.
	 */
	public void onPausePlaySource() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		if (playOp != null) {
			playOp.setImageResource(R.drawable.btn_play);
		}
		if (lrcSeekBarMediaPlayer != null) {
			if (lrcSeekBarMediaPlayer.getMediaPlayer().isPlaying()) {
				lrcSeekBarMediaPlayer.getMediaPlayer().pause();
				lrcSeekBarMediaPlayer.setPause();
			}
		}
	}

	/**
	 * Returns true whenever either player object exists; player is created in onCreate and cleared
	 * only in onDestroy.
	 */
	public Boolean executePlayerStatus() {
		if (player != null) {
			return true;
		} else if (lrcSeekBarMediaPlayer != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling player after release makes the null checks elsewhere skip the released player.
		if (player != null) {
			player.release();
			player = null;
		}
		if (lrcSeekBarMediaPlayer != null) {
			lrcSeekBarMediaPlayer.getMediaPlayer().release();
			lrcSeekBarMediaPlayer.setMediaPlayer();
		}
		// Cancelling the task and then the timer stops the Timer thread, so no more messages reach
		// playerHandler.
		if (timerTask != null) {
			timerTask.cancel();
		}
		timer.cancel();
		// Clearing the static handle makes getInstance return null once this activity is gone.
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses both players like onPausePlaySource, and also restores the audio button's play
		// background before ending the analytics page.
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		if (playOp != null) {
			playOp.setImageResource(R.drawable.btn_play);
		}
		if (lrcSeekBarMediaPlayer != null && lrcSeekBarMediaPlayer.getMediaPlayer() != null) {
			if (lrcSeekBarMediaPlayer.getMediaPlayer().isPlaying()) {
				lrcSeekBarMediaPlayer.getMediaPlayer().pause();
				lrcSeekBarMediaPlayer.getTextViewPlay().setBackgroundResource(
						R.drawable.selector_audio_play_button);
				lrcSeekBarMediaPlayer.setPause();
			}
		}
		// 友盟的回调
		if (!TextUtils.isEmpty(pageName)) {
			MobclickAgent.onPageEnd(pageName);
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Restarts analytics page tracking to pair with the page end in onPause.
		super.onResume();
		// 恢复友盟的回调
		if (!TextUtils.isEmpty(pageName)) {
			MobclickAgent.onPageStart(pageName);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key returns false without calling super, so the Activity's default back
		// handling never runs here. All other keys keep the default behavior.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Log.d("mine7", "CCMediaPlayer");
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
