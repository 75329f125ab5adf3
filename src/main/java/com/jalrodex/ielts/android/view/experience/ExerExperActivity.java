/*
 * Lets the user record a spoken answer to one question from the shared list held by
 * ExperienceActivity, play it back, move between questions and upload the recording. The index
 * positions picks the current question, and initQuestionState looks for an mp3 named after its
 * question id to set currentStatus to firstStatus (nothing recorded yet) or playStatus (a
 * recording can be played). The iv_player button steps through a small state machine over
 * currentStatus and recorderFlag, while the shared AppConstant.recordOrPlayFlag keeps question
 * switching and the re-record button idle during recording or playback. Commit uploads the mp3
 * through ToolsUpdateAudio, then posts the returned URL and recording length for the question and
 * renames the local file. The static instance and lrcMediaPlayer expose this screen to other
 * classes until onDestroy clears them.
 */
package com.jalrodex.ielts.android.view.experience;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.application.ApplicationData;
import com.jalrodex.ielts.android.common.communication.CallBackInterface;
import com.jalrodex.ielts.android.common.communication.CallBackInterfaceZdy;
import com.jalrodex.ielts.android.common.communication.RequestBean;
import com.jalrodex.ielts.android.common.util.AppConstant;
import com.jalrodex.ielts.android.common.util.LrcMediaPlayer;
import com.jalrodex.ielts.android.common.util.TimeCount;
import com.jalrodex.ielts.android.common.util.Tools;
import com.jalrodex.ielts.android.common.util.ToolsAudioMp3;
import com.jalrodex.ielts.android.common.util.ToolsFile;
import com.jalrodex.ielts.android.common.util.ToolsTime;
import com.jalrodex.ielts.android.common.util.ToolsUpdateAudio;
import com.jalrodex.ielts.android.common.weight.MyProgressDialog;
import com.jalrodex.ielts.android.view.experience.adapter.ExperDetailAdapter;

import java.io.File;

/**
 * 答体验性题界面
 */
public class ExerExperActivity extends Activity {


    //录音或播放id
    private ImageView iv_recorder, iv_player;
    //后退
    private ImageView iv_back;
    //提交按钮
    private ImageView iv_commit, iv_left, iv_right;
    //标题
    private TextView tv_exer_title;
    //试题的标题返回
    private FrameLayout fl_title;
    //试题的收藏和换题
    private ImageView iv_collection;
    private TextView tv_pull;
    //试题内容
    private TextView tv_content;
    private Button btn_content;
    /**
     * Receives the elapsed time from TimeCount while recording, and is also handed to each
     * LrcMediaPlayer along with iv_player.
     */
    private TextView tv_recorder_time;
    /**
     * Replaced by the frame animation loaded into iv_player each time recording starts, so
     * anim.start() runs the drawable currently on screen.
     */
    private AnimationDrawable anim = new AnimationDrawable();
    //状态值为0代表初始状态，为1代表已有录音可播放
    private  int currentStatus = firstStatus;
    private static final int firstStatus = 0;
    private static final int playStatus = 1;
    private GestureDetector gestureDetector;
    //录音或播放对象
    private ToolsAudioMp3 audioMp3;
    //定义popupwindow
    private PopupWindow pop;
    private ViewGroup container1, container2;
    /**
     * At most one countdown per recording: initRecorderText creates it and stopRecorderText
     * cancels it and sets it back to null.
     */
    private TimeCount timeCount;
    //标记是否录音，如果有一个在播放则不允许使用其他的
    private boolean recorderFlag = false;
    /**
     * Static so getLrcMediaPlayer can hand it to other classes; null whenever no playback player
     * is held, and rebuilt for each playback.
     */
    private static LrcMediaPlayer lrcMediaPlayer;
    private String pageName = "ExerExperActivity";
    /**
     * Id of the current question; it names the local mp3, is passed to ToolsAudioMp3 and is sent
     * to the server on commit. Stays -1 until initQuestionState runs.
     */
    private int questionId = -1;

    /**
     * Returns null before any playback, after a player is reset and nulled here, and after
     * onDestroy.
     */
    public static LrcMediaPlayer getLrcMediaPlayer() {
        return lrcMediaPlayer;
    }

    /**
     * Index into ExperienceActivity.getList(); the left and right buttons keep it between 0 and
     * size - 1, and the popup list sets it to the tapped row.
     */
    private int positions ;
    private static ExerExperActivity instance;

    /**
     * Set in initView and cleared in onDestroy, so callers get null outside that span.
     */
    public static ExerExperActivity getInstance() {
        return instance;
    }

    /**
     * The recorder bound to the current question; initQuestionState replaces it each time the
     * question changes.
     */
    public ToolsAudioMp3 getAudioMp3() {
        return audioMp3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: requestWindowFeature must come before setContentView, receiveMsg
        // must set positions before initView reads the list, and listeners are attached only after
        // every view has been found.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exer_exper_layout);
        receiveMsg();
        initView();
        onClick();
    }

    private void receiveMsg() {
        // Falls back to the first question when the intent carries no "exerPosition" extra.
        positions = getIntent().getIntExtra("exerPosition",0);
    }

    private void initView() {
         instance = this;
        tv_exer_title = (TextView) findViewById(R.id.tv_exer_title);
        // positions must be a valid index into the shared list, so that list has to be filled
        // before this screen opens.
        String title = ExperienceActivity.getList().get(positions).getTopic();
        if (title != null){
            tv_exer_title.setText(title);
        }


        fl_title = (FrameLayout) findViewById(R.id.fl_exer_title);
        iv_back = (ImageView) findViewById(R.id.iv_exer_back);
        iv_left = (ImageView) findViewById(R.id.iv_exer_left);
        iv_right = (ImageView) findViewById(R.id.iv_exer_right);
        iv_collection = (ImageView) findViewById(R.id.tv_exer_collection);
        tv_pull = (TextView) findViewById(R.id.tv_pull);
        tv_content = (TextView) findViewById(R.id.tv_exer_content);

        String content = ExperienceActivity.getList().get(positions).getQuesTitle();
        if (content != null){
            tv_content.setText(content);
        }

        // 设置可滚动
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        btn_content = (Button) findViewById(R.id.btn_exer_content);

        //录音时长文本
        tv_recorder_time = (TextView) findViewById(R.id.tv_recorder_time);
        //录音或播放回复按钮
        iv_recorder = (ImageView) findViewById(R.id.iv_exer_recorder);
        iv_player = (ImageView) findViewById(R.id.iv_exer_player);
        // Needs iv_recorder, iv_player and tv_recorder_time, so it runs only after those three are
        // found.
        initQuestionState();


        iv_commit = (ImageView) findViewById(R.id.iv_exer_commit);
        container1 = (ViewGroup) findViewById(R.id.rl_viewgroup_first);
        container2 = (ViewGroup) findViewById(R.id.rl_viewgroup_second);
    }

    //按当前题目设置录音或回放状态
    private void initQuestionState() {
        // Example: question id 42 gives the file name "42" plus ".mp3" under the folder returned
        // by Tools.getPath. If that file exists, the screen shows the re-record button, enters
        // playStatus and shows the recording's length. Otherwise it hides the button, shows the
        // record icon and clears the time label.
        questionId = ExperienceActivity.getList().get(positions).getQuestionId();
        //检测在sd卡对应路径是否存在语音文件
        String audioName = ExperienceActivity.getList().get(positions).getQuestionId() + "";
        if (audioName != null) {
            String filePath = Tools.getPath("/xiaomayasi/audio/" + audioName) + ".mp3";
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    //如果要提交，或者不提交，但是录制一遍之后生成文件
                    iv_recorder.setVisibility(View.VISIBLE);

                    currentStatus = playStatus;

                    iv_player.setImageResource(R.drawable.selector_play_button);
                    //播放播放器
                    lrcMediaPlayer = new LrcMediaPlayer(this, filePath, 1, iv_player, tv_recorder_time);
                    //播放之前，获取播放文件的文件总时长
                    String showTime = ToolsTime.formatTime(lrcMediaPlayer.getMediaPlayer().getDuration());
                    tv_recorder_time.setText(showTime);
                    lrcMediaPlayer.resetLrcMediaPlayer();
                    lrcMediaPlayer = null;

                } else {
                    currentStatus = firstStatus;
                    iv_recorder.setVisibility(View.INVISIBLE);
                    iv_player.setImageResource(R.drawable.bg_record_nor);
                    tv_recorder_time.setText("");
                }

            }
        }
        // A fresh recorder is made on every question load, so the next recording belongs to the
        // question now shown.
        audioMp3 = new ToolsAudioMp3(ExerExperActivity.this, questionId);


    }

    private void onClick() {
        //录音按钮事件
        iv_recorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppConstant.recordOrPlayFlag) {
                    if (currentStatus == playStatus) {
                        //设置动画效果
                        iv_player.setImageResource(R.anim.anim_recorder_animal);
                        anim = (AnimationDrawable) iv_player.getDrawable();
                        // Posting the start defers it to the next pass of the UI thread, after the
                        // new drawable has been set on the view.
                        iv_player.post(new Runnable() {
                            @Override
                            public void run() {
                                anim.start();
                            }
                        });


                        // 自定义事件开始录音为统计的部分 开始
                        MobclickAgent.onEvent(getApplicationContext(), "recording", "recording");
                        //开始录制
                        if (audioMp3 != null) {
                            audioMp3.startRecording();
                        } else {
                            audioMp3 = new ToolsAudioMp3(ExerExperActivity.this, questionId);
                            audioMp3.startRecording();
                        }


                        //显示提示文字，开始计时
                        initRecorderText();
                        recorderFlag = true;


                        // Blocks question switching and the re-record button until the recording
                        // is stopped.
                        AppConstant.recordOrPlayFlag = true;

                    }
                }

            }
        });
        tv_exer_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTopicWindow();
            }
        });


        // State machine. In firstStatus a press starts recording, or stops it when recorderFlag is
        // set. In playStatus a press stops a re-recording if one runs, otherwise pauses playback
        // in progress or starts playback of the saved file.
        iv_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentStatus == firstStatus) {
                    if (!recorderFlag) {
                        //设置动画效果
                        iv_player.setImageResource(R.anim.anim_recorder_animal);
                        anim = (AnimationDrawable) iv_player.getDrawable();
                        iv_player.post(new Runnable() {
                            @Override
                            public void run() {
                                anim.start();
                            }
                        });


                        // 自定义事件开始录音为统计的部分 开始
                        MobclickAgent.onEvent(getApplicationContext(), "recording", "recording");
                        //开始录制
                        if (audioMp3 != null) {
                            audioMp3.startRecording();
                        } else {
                            audioMp3 = new ToolsAudioMp3(ExerExperActivity.this, questionId);
                            audioMp3.startRecording();
                        }


                        //显示提示文字，开始计时
                        initRecorderText();
                        recorderFlag = true;


                        AppConstant.recordOrPlayFlag = true;

                    } else {

                        recorderFlag = false;
                        //停止录制，停止动画
                        stopRecorderText();

                        // Ends the recording started by the earlier press of this button.
                        audioMp3.stopRecordingAndConvertFile();

                        //清除动画
                        iv_player.clearAnimation();
                        iv_player.destroyDrawingCache();

                        iv_player.setImageResource(R.drawable.selector_play_button);
                        //显示回放和提交按钮
                        iv_recorder.setVisibility(View.VISIBLE);

                        // From now on the same button plays the recording instead of starting one.
                        currentStatus = playStatus;
                        AppConstant.recordOrPlayFlag = false;
                    }

                } else if (currentStatus == playStatus) {


                    if (recorderFlag) {
                        stopRecorderText();

                        audioMp3.stopRecordingAndConvertFile();

                        //清除动画
                        iv_player.clearAnimation();
                        iv_player.destroyDrawingCache();

                        iv_player.setImageResource(R.drawable.selector_play_button);
                        //显示回放和提交按钮
                        iv_recorder.setVisibility(View.VISIBLE);
                        AppConstant.recordOrPlayFlag = false;
                        recorderFlag = false;
                    } else {

                        // A press while audio is playing pauses it, so this one button toggles
                        // playback.
                        if (lrcMediaPlayer != null && lrcMediaPlayer.getMediaPlayer() != null && lrcMediaPlayer.getMediaPlayer().isPlaying()) {

                            pausePlayer();

                        } else {
                            //未在播放则重新创建播放器播放录音文件
                            String audioName = ExperienceActivity.getList().get(positions).getQuestionId() + "";
                            String filePath = Tools.getPath("/xiaomayasi/audio/" + audioName) + ".mp3";
                            Log.d("mine9", "filePath=" + filePath);
                            // The previous player is reset before a new one is made, so only one
                            // player holds the file.
                            if (lrcMediaPlayer != null) {
                                lrcMediaPlayer.resetLrcMediaPlayer();
                                lrcMediaPlayer = null;
                            }

                            // Stops any leftover countdown before the player takes over
                            // tv_recorder_time.
                            stopRecorderText();

                            // Set before playback so the arrow buttons and the question popup
                            // ignore taps meanwhile.
                            AppConstant.recordOrPlayFlag = true;
                            lrcMediaPlayer = new LrcMediaPlayer(ExerExperActivity.this, filePath, 1, iv_player, tv_recorder_time);

                        }

                    }


                }


            }
        });

        // Does nothing when audioMp3 reports no mp3 path. Otherwise it spins the commit icon,
        // shows a wait dialog and uploads the file.
        iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mp3Path = audioMp3.getMp3Path();
                if (mp3Path != null) {
                    // Strips the folder and the extension: for ".../audio/42.mp3" the uuid is
                    // "42".
                    String uuid = mp3Path.substring(mp3Path.lastIndexOf("/") + 1, mp3Path.lastIndexOf("."));

                    Animation operatingAnim = AnimationUtils.loadAnimation(ExerExperActivity.this, R.anim.anim_loading_progress);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    iv_commit.setBackgroundResource(R.drawable.bg_commit_rotate);
                    iv_commit.startAnimation(operatingAnim);

                    MyProgressDialog.waitFor("正在将录音提交到服务器!", ExerExperActivity.this);
                    ToolsUpdateAudio.upLoadFile(mp3Path, "Audio", uuid, -1, new CallBackInterfaceZdy() {
                        @Override
                        public Object callBack(Object... params) {

                            // The upload callback's second argument is unboxed as an int, and the
                            // value 1 means success. Every other value takes the failure branch.
                            int isSuccess = (int) params[1];
                            if (isSuccess == 1) {
                                iv_commit.clearAnimation();
                                iv_commit.setBackgroundResource(R.drawable.selector_submit_button);
                                Toast.makeText(ExerExperActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                // 提交又拍成功后调用提交录音url接口
                                RequestBean.requestPostAudioUrl("http://app.example:8080/service/appQuestionManage/submitVideoUrl?", questionId, ToolsUpdateAudio.getupyunUrl(), TimeCount.getAudioTimeLength(), new CallBackInterface() {
                                    @Override
                                    public void callBack(Object code, Object data) {
                                        if (data != null) {
                                            String content = (String) data;
                                            Toast.makeText(ExerExperActivity.this, content, Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                    @Override
                                    public void callBack(Object result) {

                                    }
                                });

                                // The local file is renamed to the hash code of the remote URL
                                // plus ".mp3", which may start with a minus sign, for example
                                // "-1234.mp3".
                                if (ToolsUpdateAudio.getupyunUrl() != null){
                                    String newName = ToolsUpdateAudio.getupyunUrl().hashCode()+".mp3";
                                    String oldName = mp3Path.substring(mp3Path.lastIndexOf("/") + 1, mp3Path.length());
                                    String filePath = Tools.getPath("/xiaomayasi/audio/");
                                    ToolsFile.renameFile(filePath,oldName,newName);
                                }



                                // The dialog is hidden on both branches, so it never stays up
                                // after the callback returns.
                                MyProgressDialog.hidePD();
                            } else {
                                MyProgressDialog.hidePD();
                                iv_commit.clearAnimation();
                                iv_commit.setBackgroundResource(R.drawable.selector_submit_button);
                                Toast.makeText(ExerExperActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    });


                }
            }
        });

        // Refuses to leave while audio plays or records, with a toast for each case. Otherwise it
        // finishes this screen and ExperMainActivity together.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (lrcMediaPlayer != null && lrcMediaPlayer.getMediaPlayer() != null && lrcMediaPlayer.getMediaPlayer().isPlaying()) {
                    Toast.makeText(ApplicationData.globalContext, "正在播放音频,请终止音频播放再返回上一页！", Toast.LENGTH_SHORT).show();
                } else if(audioMp3!=null&&audioMp3.isRecording()){
                    Toast.makeText(ApplicationData.globalContext, "正在录制音频，请终止录制音频再返回上一页！", Toast.LENGTH_SHORT).show();
                }else{
                    finish();
                    ExperMainActivity.getInstance().finish();
                }


            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored during recording or playback. At index 0 it only shows a toast.
                if (!AppConstant.recordOrPlayFlag) {
                    if (positions!=0){
                        positions--;
                        updateView();
                    }else{
                        Toast.makeText(ExerExperActivity.this,"已是第一条数据！",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With five questions, index 4 is the last one, so a press there shows a toast
                // instead of moving.
                if (!AppConstant.recordOrPlayFlag) {
                    if (positions != ExperienceActivity.getList().size() - 1) {
                        positions++;
                        updateView();
                    } else {
                        Toast.makeText(ExerExperActivity.this, "已是最后一条数据！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    //处理录音时，定时器变化
    private void initRecorderText() {
        // Counts down 600000 ms in 1000 ms ticks, a ten-minute span updated each second in
        // tv_recorder_time. Both finish callbacks have empty bodies.
        timeCount = new TimeCount(600000, 1000, tv_recorder_time);
        timeCount.start();
        timeCount.setOnFinishedListener(new CallBackInterface() {
            @Override
            public void callBack(Object code, Object data) {

            }

            @Override
            public void callBack(Object result) {
            }
        });
    }


    private void stopRecorderText() {
        // The null check and the reset to null below make repeated calls harmless. Both the stop
        // paths and the play path depend on that.
        if (timeCount != null) {
            timeCount.stopRecorderView();
            timeCount.stopRecorder(tv_recorder_time);
            timeCount.cancel();
            timeCount = null;
        }
    }


    private void updateView() {
        // A null title or content leaves the previous text showing. initQuestionState then resets
        // the recording state for the new index.
        String title = ExperienceActivity.getList().get(positions).getTopic();
        if (title != null) {
            tv_exer_title.setText(title);
        }

        String content = ExperienceActivity.getList().get(positions).getQuesTitle();
        if (content != null) {
            tv_content.setText(content);
        }
        initQuestionState();
    }


    //显示题目列表弹窗
    private void showTopicWindow() {
        // A new non-focusable popup 300 dp tall is built on each call and lists every question
        // from the shared list.
        View view = View.inflate(this, R.layout.dialog_screen_layout, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, Tools.dip2px(this, 300), false);
        pop.setOutsideTouchable(false);
        ListView listView = (ListView) view.findViewById(R.id.lv_date_listview);
        final ExperDetailAdapter adapter = new ExperDetailAdapter(ExerExperActivity.this, ExperienceActivity.getList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the shared flag shows recording or playback, so the
                // question cannot change under an active recorder or player.
                if (AppConstant.recordOrPlayFlag) {// 录音或播放时不换题
                    return;
                }
                adapter.modifyStates(position);
                positions = position;
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    pop = null;
                }
                // Item clicks already arrive on the UI thread, where runOnUiThread runs the task
                // at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });

            }
        });
        // Places the popup just below the title bar. For example, a 48 px title with 20 dp at
        // density 2 (40 px) gives a y offset of 88 px from the top.
        int height = fl_title.getHeight();
        int showY = height + Tools.dip2px(this, 20);
        pop.showAtLocation(view, Gravity.TOP, 0, showY);
        pop.update();

    }

    /**
     * 切换页面时停止正在播放的录音
     */
    @Override
    protected void onPause() {
        // If audio is playing when the screen leaves the foreground, it is paused and reset and
        // the play icon comes back. Then the analytics page and session are closed, pairing with
        // onResume.
        super.onPause();
        Log.d("mine8", "正在播放！！！！！！");
        if (lrcMediaPlayer != null && lrcMediaPlayer.getMediaPlayer() != null && lrcMediaPlayer.getMediaPlayer().isPlaying()) {
            lrcMediaPlayer.getMediaPlayer().pause();
            lrcMediaPlayer.resetLrcMediaPlayer();
            iv_player.clearAnimation();
            iv_player.destroyDrawingCache();
            iv_player.setImageResource(R.drawable.selector_play_button);
        }
        if (!TextUtils.isEmpty(pageName)) {

            MobclickAgent.onPageEnd(pageName);
        }

        MobclickAgent.onPause(this);
    }


    /**
     * 暂停并重置正在播放的录音，恢复播放按钮
     */
    public void pausePlayer() {

        // Public entry for other classes; it acts only while the player is actually playing.
        if (lrcMediaPlayer != null && lrcMediaPlayer.getMediaPlayer() != null && lrcMediaPlayer.getMediaPlayer().isPlaying()) {
            lrcMediaPlayer.getMediaPlayer().pause();
            lrcMediaPlayer.resetLrcMediaPlayer();
            iv_player.clearAnimation();
            iv_player.destroyDrawingCache();
            iv_player.setImageResource(R.drawable.selector_play_button);

        }
    }


    /**
     * 停止正在进行的录音并保存录音文件
     */
    public void saveRecorderFile() {
        // Does nothing unless a recording runs. It stops it with the same steps as iv_player's
        // stop branches for the current status, so afterwards currentStatus is playStatus either
        // way.
        if (audioMp3 != null && audioMp3.isRecording()) {

            if (currentStatus == firstStatus) {
                recorderFlag = false;
                //停止录制，停止动画
                stopRecorderText();

                audioMp3.stopRecordingAndConvertFile();

                //清除动画
                iv_player.clearAnimation();
                iv_player.destroyDrawingCache();

                iv_player.setImageResource(R.drawable.selector_play_button);
                //显示回放和提交按钮
                iv_recorder.setVisibility(View.VISIBLE);

                currentStatus = playStatus;
                AppConstant.recordOrPlayFlag = false;

            } else if (currentStatus == playStatus) {

                stopRecorderText();

                audioMp3.stopRecordingAndConvertFile();

                //清除动画
                iv_player.clearAnimation();
                iv_player.destroyDrawingCache();

                iv_player.setImageResource(R.drawable.selector_play_button);
                //显示回放和提交按钮
                iv_recorder.setVisibility(View.VISIBLE);
                AppConstant.recordOrPlayFlag = false;
                recorderFlag = false;
            }
            currentStatus = playStatus;
        }
    }

    public Boolean executeBack() {
        // Returns true, after a toast, when playback or recording is in progress, meaning the back
        // action is consumed. Returns false when leaving is allowed.
        if (lrcMediaPlayer != null && lrcMediaPlayer.getMediaPlayer() != null && lrcMediaPlayer.getMediaPlayer().isPlaying()) {
            Toast.makeText(ApplicationData.globalContext, "正在播放音频,请终止音频播放再返回上一页！", Toast.LENGTH_SHORT).show();

            return true;
        } else if (audioMp3 != null && audioMp3.isRecording()) {
            Toast.makeText(ApplicationData.globalContext, "正在录制音频，请终止录制音频再返回上一页！", Toast.LENGTH_SHORT).show();

            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the static references so getInstance and getLrcMediaPlayer stop returning this
        // screen's objects.
        instance = null;
        lrcMediaPlayer = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page and session that onPause closes.
        if (!TextUtils.isEmpty(pageName)) {

            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while busy. Otherwise ExperMainActivity is finished and false is
        // returned without calling the superclass. Other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (executeBack()) {
                return true;
            }
            ExperMainActivity.getInstance().finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
