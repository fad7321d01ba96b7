/*
 * A ViewPager adapter that builds one page per FlawImgBwan: an image loaded with Picasso, a list
 * of comma-separated notes and a list of voice clips that can be played. Tapping a clip row starts
 * a background thread. Under the adapter's lock, that thread either stops the clip playing now or
 * makes the tapped clip current. If a new clip is made current, playVoice checks whether its file
 * is in the audio directory. If not, downloadMp3 fetches it with OkGo first, and then
 * playlocalVoice plays it with a MediaPlayer. mMediaPlayer, mAudioBean and mAnimationDrawable are
 * the shared playback state. They are only changed while the adapter's monitor is held.
 * releasePlay and closeAudio let the host stop playback from outside.
 */
package com.brisatix.pad.widget.adapter;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;
import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AudioBaseBean;
import com.brisatix.pad.bean.FlawImgBwan;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.utils.FileUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MoreRequestDialogUtil;
import com.brisatix.pad.widget.imagelook.TouchImageView;
import com.brisatix.pad.widget.picassoholder.CorpDrawableBuilder;

import java.io.File;
import java.util.List;

public class ImageNameVpAdapter extends PagerAdapter {

    private Context mContext;

    private List<FlawImgBwan> flawImgList;
    /**
     * The one active player; nulled on release so that callbacks from a player that has been
     * released can recognise themselves as stale.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Animation of the row that is playing now; started when the player is prepared and rewound to
     * frame 0 when playback stops.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Clip that is playing now; its isPlayer flag is what rows and closeAudio read.
     */
    private AudioBaseBean mAudioBean;
    /**
     * Animation of the most recently built audio row, used only by closeAudio.
     */
    private AnimationDrawable mAnim;
    private MoreRequestDialogUtil loadingDialog;

    /**
     * Placeholder and error drawables are built identically from the loading icon on the
     * background colour.
     */
    private Drawable placeholder ;
    private Drawable errorImage ;


    /**
     * The context must be an Activity: later code casts it to run work on the UI thread.
     */
    public ImageNameVpAdapter(Activity mContext, List<FlawImgBwan> flawImgList) {
        this.mContext = mContext;
        this.flawImgList = flawImgList;
        this.loadingDialog = new MoreRequestDialogUtil(mContext);

        placeholder = CorpDrawableBuilder.build(mContext.getResources().getDrawable(R.mipmap.ic_loading), mContext.getResources().getColor(R.color.bg_color));
        errorImage = CorpDrawableBuilder.build(mContext.getResources().getDrawable(R.mipmap.ic_loading), mContext.getResources().getColor(R.color.bg_color));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // flawImgList must not be null; one page per entry.
        return flawImgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every call inflates a fresh page; views are not reused.
        View pageView = View.inflate(mContext, R.layout.vp_image, null);
        TouchImageView touchImageView = pageView.findViewById(R.id.touchImge);
        final ListView tvNote = pageView.findViewById(R.id.ll_tv_note);
        final ListView llImgVoice = pageView.findViewById(R.id.ll_img_voice);

        FlawImgBwan imgNameBean = flawImgList.get(position);

        // Image names containing "xyj_" are read from the local icon directory; every other name
        // is appended to the image server URL.
        if (imgNameBean.getImg().contains("xyj_")) {
            Uri uri = Uri.parse("file://" + FileUtils.getIconDir().getAbsolutePath() + "/" + imgNameBean.getImg());
            Picasso.with(mContext)
                    .load(uri)
                    .tag(FileUtils.getIconDir().getAbsolutePath() + "/" + imgNameBean.getImg())
                    .placeholder(placeholder)
                    .error(errorImage)
                    .into(touchImageView);
        } else {

            Picasso.with(mContext)
                    .load(Urls.ImgSERVER + imgNameBean.getImg())
                    .tag(Urls.ImgSERVER + imgNameBean.getImg())
                    .placeholder(placeholder)
                    .error(errorImage)
                    .into(touchImageView);

        }

        if (imgNameBean != null) {
            String noto = imgNameBean.getNote();
            final List<AudioBaseBean> audio = imgNameBean.getAudio();

            if (noto != null && noto.length() > 0) {
                // The note "a,b" yields two rows, "a" and "b".
                final String[] notes = noto.split(",");
                BaseAdapter baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return notes.length;
                    }

                    @Override
                    public Object getItem(int i) {
                        return notes[i];
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int position, View view, ViewGroup viewGroup) {
                        View tv_note = View.inflate(mContext, R.layout.item_tv_note, null);
                        TextView tv = tv_note.findViewById(R.id.item_tv);

                        tv.setText(notes[position]);
                        return tv_note;
                    }
                };
                tvNote.setAdapter(baseAdapter);
                tvNote.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the note list's space in the page layout, unlike GONE.
                tvNote.setVisibility(View.INVISIBLE);
            }

            if (audio != null && audio.size() > 0) {
                BaseAdapter baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return audio.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return audio.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        View itemTrumpet = View.inflate(mContext, R.layout.item_trumpet, null);
                        TextView tvVioceTime = itemTrumpet.findViewById(R.id.tv_vioce_time);
                        final AudioBaseBean audioBaseBean = (AudioBaseBean) getItem(i);
                        int len = audioBaseBean.getLen();
                        // The clip length is shown with a trailing double quote, e.g. 12 becomes
                        // 12".
                        String slen = String.format("%s", len + "\"");
                        tvVioceTime.setText(slen);
                        final ImageView imgeBubbles = itemTrumpet.findViewById(R.id.imge_bubbles);
                        LinearLayout llVoice = itemTrumpet.findViewById(R.id.ll_voice);
                        // The bubble image's background must be an AnimationDrawable, or this cast
                        // throws.
                        final AnimationDrawable anim = (AnimationDrawable) imgeBubbles.getBackground();

                        mAnim = anim;

                        llVoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The toggle runs on a new thread for each tap, and MediaPlayer
                                // preparation happens there, off the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter's lock keeps the current clip, animation and
                                        // player in step with other clicks and the main thread.
                                        synchronized (ImageNameVpAdapter.this) {
                                            // Tapping the clip that is playing stops it: the
                                            // current clip is cleared, this row's animation is
                                            // rewound and the player is released.
                                            if (audioBaseBean.isPlayer()) {

                                                if (mAudioBean != null) {
                                                    mAudioBean = null;
                                                    Activity activity = (Activity) mContext;
                                                    // Drawable changes are posted to the UI thread
                                                    // because this code runs on the worker thread.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            anim.selectDrawable(0);
                                                            anim.stop();
                                                        }
                                                    });
                                                }

                                                audioBaseBean.setPlayer(false);
                                                releaseMdiaPlayer();
                                            } else {
                                                // Tapping any other clip first clears the previous
                                                // clip's flag and rewinds its animation, then makes
                                                // this clip current and starts it.
                                                OkLogger.i("--停止->播放---");
                                                if (mAudioBean != null) {
                                                    mAudioBean.setPlayer(false);
                                                }
                                                try {
                                                    if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                                                        mAnimationDrawable.selectDrawable(0);
                                                        mAnimationDrawable.stop();
                                                    }
                                                } catch (Exception e) {

                                                }

                                                mAudioBean = audioBaseBean;
                                                audioBaseBean.setPlayer(true);
                                                // The old player is released before
                                                // mAnimationDrawable and playback move to the new
                                                // clip, so at most one player exists.
                                                releaseMdiaPlayer();
                                                mAnimationDrawable = anim;
                                                playVoice();
                                            }
                                        }
                                    }
                                }).start();
                            }
                        });
                        return itemTrumpet;
                    }
                };

                llImgVoice.setAdapter(baseAdapter);
            }

        } else {
            tvNote.setVisibility(View.INVISIBLE);
            llImgVoice.setVisibility(View.INVISIBLE);
        }

        ((ViewPager) container).addView(pageView, 0);
        // The page view itself is the key object, which isViewFromObject compares against.
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * 播放本地音频
     */
    private synchronized void playlocalVoice() {
        try {
            // The path is the audio directory plus the current clip's voice name;
            // MediaPlayer.create returns null on failure, and any exception is only logged.
            mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(FileUtils.getAudioDir() + "/" + mAudioBean.getVoice()));
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) { //播放完毕后，音频点击按钮图标恢复原位
                    OkLogger.i("--->播放完毕--->");
                    synchronized (ImageNameVpAdapter.this) {
                        // A click may have stopped or replaced this player meanwhile.
                        if (mediaPlayer != mMediaPlayer) {
                            return;
                        }
                        // Finishing normally releases the player, clears the clip's flag, rewinds
                        // its animation and drops both references, so the next tap starts fresh.
                        releaseMdiaPlayer();
                        mAudioBean.setPlayer(false);
                        mAnimationDrawable.selectDrawable(0);
                        mAnimationDrawable.stop();
                        mAnimationDrawable = null;
                        mAudioBean = null;
                    }
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    OkLogger.i("mAnimationDrawable  " + (mAnimationDrawable == null));
                    synchronized (ImageNameVpAdapter.this) {
                        // The same staleness check applies here: only the current player may
                        // start, and it starts together with its row animation.
                        if (mediaPlayer != mMediaPlayer) {
                            return;
                        }
                        mMediaPlayer.start();//准备好就开始
                        mAnimationDrawable.start();
                    }
                }
            });

            mMediaPlayer.prepare();

        } catch (Exception e) {
            OkLogger.i("--音频CLOSE" + e.toString());
        }

    }

    /**
     * 播放网络音频，如果已下载的就直接播放本地，未下载的就先下载到本地
     */
    private void playVoice() {

        // Requires mAudioBean to be set; it is called only from the click thread after the clip is
        // made current.
        OkLogger.i("--->播放网络地址--->" + Urls.ImgSERVER + mAudioBean.getVoice());

        if (mAudioBean.getVoice().contains("xyj_mp3")) {
            OkLogger.i("--->播放网络地址本地--->" + FileUtils.getAudioDir());
        } else {
            // A file already in the audio directory plays at once; otherwise it is downloaded
            // first and played on success.
            if (FileUtils.isExists(FileUtils.getAudioDir().getAbsolutePath() + "/" + mAudioBean.getVoice())) {
                OkLogger.i("----本地已下载" + mAudioBean.getVoice());

                playlocalVoice();

            } else {
                OkLogger.i("----先下载到本地" + mAudioBean.getVoice());
                downloadMp3(mAudioBean.getVoice());
            }
        }
    }

    /**
     * @param url 音频的名字
     */
    private void downloadMp3(String url) {

        // The loading dialog is shown on the UI thread because this runs on the click thread.
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });

        OkLogger.i("下载-----start");
        // The file is fetched from the image server and saved into the audio directory, where
        // playlocalVoice then reads it.
        OkGo.<File>get(Urls.ImgSERVER + url)
                .execute(new FileCallback(FileUtils.getAudioDir().getAbsolutePath(), null) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        OkLogger.i("下载-----onSuccess");
                        // playlocalVoice is synchronized, so playback waits until the adapter's
                        // lock is free.
                        playlocalVoice();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        OkLogger.i("下载-----onError");

                        HttpErrorException exception = HttpExceptionUtils.getHttpErrorException(response);

                        // On failure a toast shows the message from HttpExceptionUtils; the clip's
                        // flag stays set.
                        Toast.makeText(mContext, exception.getInfo(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        System.out.println(progress);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish closes the dialog on both success and failure.
                        super.onFinish();
                        loadingDialog.dismiss();
                    }


                });

    }

    /**
     * Not synchronized itself; every caller holds the adapter's lock. Releasing an already-null
     * player does nothing.
     */
    private void releaseMdiaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Stops playback from outside and rewinds the animation, but keeps mAudioBean, so the next tap
     * still clears that clip's flag.
     */
    public synchronized void releasePlay() {
        releaseMdiaPlayer();

        if (mAudioBean != null) {
            mAudioBean.setPlayer(false);
        }
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.selectDrawable(0);
            mAnimationDrawable.stop();
        }
    }

    /**
     * Walks every clip on every page; any clip flagged as playing is cleared and the player
     * released. If a current clip exists, it is dropped and mAnim is rewound.
     */
    public synchronized void closeAudio() {

        for (FlawImgBwan flawImgBwan : flawImgList) {
            List<AudioBaseBean> audio = flawImgBwan.getAudio();
            if (audio != null && audio.size() > 0) {
                for (AudioBaseBean audioBaseBean : audio) {
                    if (audioBaseBean != null) {
                            if (audioBaseBean.isPlayer()) {
                                if (mAudioBean != null) {
                                    mAudioBean = null;
                                    if (mAnim != null) {
                                        mAnim.selectDrawable(0);
                                        mAnim.stop();
                                    }
                                }
                                audioBaseBean.setPlayer(false);
                                releaseMdiaPlayer();
                            }
                    }
                }
            }
        }

    }

}
