/*
 * A service that plays one audio track at a time through a MediaPlayer. It takes commands either
 * as intent actions in onStartCommand or as direct calls from clients bound through LocalBinder.
 * Online tracks are read through a caching HTTP proxy and prepared asynchronously, while local
 * tracks are prepared synchronously. The playState field decides what playPause and playUrl do.
 * Natural completion and stop both release the player and call stopSelf, and completion also sends
 * a broadcast. A few blocking helpers check whether a URL or host can be reached.
 */
package com.ralrato.parent.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.ralrato.parent.bean.MusicBean;
import com.ralrato.parent.callback.MusicPlayer;
import com.ralrato.parent.enums.MusicSource;
import com.ralrato.parent.enums.PlayState;
import com.ralrato.parent.receiver.NoisyAudioStreamReceiver;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.common.ActivityLayoutView;
import com.ralrato.parentbase.utils.NetworkUtils;
import com.ralrato.parentbase.http.OkHttpHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Audio-focus loss pauses playback, and the completion callback ends the track and the service, so
 * both listener interfaces are implemented on the service itself.
 */
public class PlayService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MusicPlayer, ActivityLayoutView {

    /**
     * 音频框架
     */
    private AudioManager audioManager;

    /**
     * 当前播放的音频信息
     */
    private MusicBean currentMusic;
    /**
     * 耳机监控
     */
    private NoisyAudioStreamReceiver noisyReceiver;
    /**
     * 耳机监控
     */
    private IntentFilter noisyFilter;
    /**
     * 歌曲播放完成的广播 Intent
     */
    private Intent completeIntent;
    /**
     * Guards registerReceiver, because initPlayer, and with it registerReceivers, runs on every
     * setTrack call.
     */
    private boolean receiverRegistered = false;

    /**
     * Becomes null after releasePlayer; the next setTrack recreates it through initPlayer.
     */
    private MediaPlayer mediaPlayer;
    private boolean paused;
    /**
     * Set to PLAY only by startPlayback and to PAUSE only by pause; stop, completion, IO errors
     * and the start of an async prepare all set STOP.
     */
    private PlayState playState = PlayState.STOP;
    private android.content.Context appContext;

    /**
     * Lets clients in the same process call the service's methods directly instead of sending
     * intents.
     */
    public class LocalBinder extends Binder {
        public PlayService getService() {
            // 返回当前Service对象
            return PlayService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Stops playback, and with it the service, when clients unbind; returning true asks the system
     * to call onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (mediaPlayer != null) {
            stop();
        }
        return true;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // appContext is read by the URL checks for their network-availability test.
        initPlayer();
        appContext = getApplication().getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that are null or have no action are ignored, and START_NOT_STICKY means the
        // system will not recreate the service after killing it.
        if (null == intent) {
            return Service.START_NOT_STICKY;
        }
        String intentAction = intent.getAction();
        if (intentAction == null) {
            return Service.START_NOT_STICKY;
        }
        switch (intentAction) {
            case "com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE":
                playPause();
                break;
            case "com.ralrato.parent.ACTION_MEDIA_NEXT":
                next();
                break;
            case "com.ralrato.parent.music.ACTION_MEDIA_PREVIOUS":
                previous();
                break;
            // A missing extra arrives as null, which playUrl skips through its TextUtils.isEmpty
            // check.
            case "com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE_RUL":
                //播放 单个用url音乐
                playUrl(intent.getStringExtra("parent_music_url"));
                break;
            case "com.ralrato.parent.music.ACTION_MEDIA_PLAY_STOP":
                //停止播放
                stop();
                break;
            default:
                break;
        }
        return Service.START_NOT_STICKY;
    }


    /**
     * 代理对象
     */
    private HttpProxyCacheServer proxyServer;

    /**
     * 得到代理对象
     */
    public HttpProxyCacheServer getProxyServer() {
        // Built lazily on the first online track and then reused, so every track shares one server
        // and one cache directory.
        if (proxyServer == null) {
            proxyServer = createProxyServer();
        }
        return proxyServer;

    }

    private HttpProxyCacheServer createProxyServer() {
        // The directory is created if it is missing; the result of mkdirs is not checked.
        File file = new File(MUSIC_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Caps the on-disk cache at 200,000,000 bytes.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(200000000L).cacheDirectory(file).build();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Order matters: the state is reset, listeners are told through the broadcast, and only
        // then is the player released and the service asked to stop.
        playState = PlayState.STOP;
        if (completeIntent != null) {
        }
        Logger.e("发送广播-->");
        sendBroadcast(new Intent("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE"));
        Logger.e("onCompletion[]");
        // The player is released here, so any later track needs setTrack to build a new one.
        releasePlayer();
        stopSelf();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // All three kinds of loss pause, ducking included; focus gains fall through to default, so
        // playback never resumes by itself.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (playState == PlayState.PLAY) {
                    pause();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each field is created only when it is null, so repeated calls are cheap. Audio focus is
     * still requested again on every call through registerReceivers.
     */
    public void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        if (noisyFilter == null) {
            noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        }
        if (noisyReceiver == null) {
            noisyReceiver = new NoisyAudioStreamReceiver();
        }
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (completeIntent == null) {
            completeIntent = new Intent("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE");
        }
        registerReceivers();
    }

    /**
     * The only place that marks the state PLAY.
     */
    private void startPlayback() {
        mediaPlayer.start();
        playState = PlayState.PLAY;
    }

    @Override
    public void setTrack(MusicBean music) {
        // A null argument replays currentMusic; for example, playPause in STOP calls
        // setTrack(null) to restart the last track.
        if (music != null) {
            currentMusic = music;
        }
        if (currentMusic == null) {
            return;
        }
        initPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset returns the player to the idle state, which setDataSource requires even if an
            // earlier source was loaded.
            mediaPlayer.reset();
            if (currentMusic.getType() == MusicSource.ONLINE) {
                Logger.e("开始时间：" + DateUtils.formatDateTimeMillis(System.currentTimeMillis()));
                //使用代理,返回本地路径
                String playUrl = getProxyServer().getProxyUrl(currentMusic.uri);
                // Reading through the proxy lets later plays of the same uri come from the disk
                // cache instead of the network.
                mediaPlayer.setDataSource(playUrl);
                Logger.e("结束时间：" + DateUtils.formatDateTimeMillis(System.currentTimeMillis()));
                // 准备开始播放
                playState = PlayState.STOP;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        startPlayback();
                    }
                });
                mediaPlayer.prepareAsync();
            } else {
                Logger.e("本地路径" + currentMusic.uri);
                // Clears a listener left over from an earlier online track, so only the explicit
                // startPlayback below starts the local track.
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setDataSource(currentMusic.uri);
                // 准备开始播放
                mediaPlayer.prepare();
                startPlayback();
            }
        } catch (IOException e) {
            // Only IOException is caught; resetting to STOP makes the next playPause retry through
            // setTrack(null).
            playState = PlayState.STOP;
            e.printStackTrace();
        }

    }

    @Override
    public void pause() {
        paused = false;
        if (mediaPlayer != null) {
            // PAUSE is recorded only when a player exists; with no player, the state is left as it
            // was.
            mediaPlayer.pause();
            playState = PlayState.PAUSE;
        }
    }

    @Override
    public void playPause() {
        // PLAY pauses, PAUSE resumes, and STOP reloads the current track from the start.
        if (playState == PlayState.PLAY) {
            pause();
        } else if (playState == PlayState.PAUSE) {
            resume();
        } else {
            setTrack(null);
        }
    }

    public void playUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (currentMusic != null) {
                    // A different URL replaces currentMusic with a new track. The same URL toggles
                    // instead, so sending the same URL twice during playback pauses it and a third
                    // time resumes it.
                    if (!currentMusic.uri.equals(url)) {
                        setTrack(new MusicBean(url));
                    } else {
                        if (playState == PlayState.PLAY) {
                            //当前播放暂停
                            pause();
                        } else if (playState == PlayState.PAUSE) {
                            //继续播放
                            resume();
                        } else {
                            //重新加载播放
                            setTrack(null);
                        }
                    }
                } else {
                    setTrack(new MusicBean(url));
                }
            }
        } catch (Exception e) {
            // Any exception from loading or toggling is logged and swallowed, so the start command
            // still returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        // Continues from the player's current position; it relies on the player already having
        // been prepared.
        if (playState != PlayState.PLAY) {
            startPlayback();
        }
    }

    @Override
    public void stop() {
        Logger.e("stop[]");
        // After stop and release, mediaPlayer is null, and stopSelf ends the service once no
        // clients are bound.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        playState = PlayState.STOP;
        releasePlayer();
        stopSelf();
    }

    @Override
    public void seekTo(int msec) {
        // Seeks are dropped in STOP, which includes the time an online track spends preparing.
        if (playState != PlayState.STOP && mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 when there is no player, for example after stop or completion.
        int pos = 0;
        if (mediaPlayer != null) {
            pos = mediaPlayer.getDuration();
        }
        return pos;
    }

    @Override
    public int getCurrentPosition() {
        int pos = 0;
        if (mediaPlayer != null) {
            pos = mediaPlayer.getCurrentPosition();
        }
        return pos;
    }

    @Override
    public void next() {

    }

    @Override
    public void previous() {

    }


    public void registerReceivers() {
        // 耳机拔出广播监控
        if (!receiverRegistered) {
            receiverRegistered = true;
            registerReceiver(noisyReceiver, noisyFilter);
        }
        // 音频焦点获取
        if (audioManager != null) {
            // Focus changes are delivered to onAudioFocusChange on this service.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void unregisterReceivers() {
        // 停止监听耳机拔出广播
        if (noisyReceiver != null && receiverRegistered) {
            unregisterReceiver(noisyReceiver);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            // reset comes before release, and the field is nulled so the other methods' null
            // checks see that the player is gone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        Logger.e("onDestroy[]");
        paused = false;
        // Receivers and audio focus are given up before the player is released.
        unregisterReceivers();
        releasePlayer();
        // Clearing the track means a null setTrack does nothing until a new track is set.
        currentMusic = null;
        super.onDestroy();
    }

    /**
     * Blocks on network I/O, so Android requires it to run off the main thread. Only exceptions
     * count as failed attempts, up to three. Any completed response ends the loop, and only 200
     * returns true. Example: a first attempt that times out followed by a second that gets 200
     * returns true after two connections.
     */
    public synchronized boolean isUrlAvailable(String url) {
        boolean isAvaiable = false;
        //有网络才进行下一步
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            Logger.e("url:" + url);
            int count = 0;
            HttpURLConnection con = null;
            // 最多尝试3次
            while (count < 3) {
                try {
                    if (con == null) {
                        con = (HttpURLConnection) new URL(url).openConnection();
                        con.setRequestMethod("GET");
                        con.setDoInput(true);
                        // Each attempt waits at most 3000 ms to connect and 3000 ms to read.
                        con.setConnectTimeout(3 * 1000);
                        con.setReadTimeout(3 * 1000);
                        con.setRequestProperty("action", "NETWORK_GET");
                        con.setUseCaches(false);
                    }
                    con.connect();
                    int status_code = con.getResponseCode();
                    Logger.e(count + "= " + status_code);
                    if (status_code == HttpURLConnection.HTTP_OK) {
                        isAvaiable = true;
                        Logger.e("URL可用！");
                    }
                    con.disconnect();
                    break;
                } catch (Exception ex) {
                    count++;
                    Logger.e("URL不可用，连接第 " + count + " 次");
                    Logger.e("error:" + ex.getMessage());
                } finally {
                    if (con != null)
                        con.disconnect();
                }
                // Forces a fresh connection on the next attempt, since a connection that has
                // failed is not reused.
                con = null;
            }
        }
        return isAvaiable;
    }


    /**
     * 测试此网址是否可以访问
     */
    public boolean isUrlSuccessful(String url) {
        // Runs a synchronous OkHttp call, and isSuccessful treats any 2xx status as reachable. The
        // whole response body is read just to log it.
        boolean isSuccessful = false;
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            Request request = new Request.Builder().url(url).build();
            Call call = OkHttpHolder.getClient().newCall(request);
            try {
                Response response = call.execute();
                isSuccessful = response.isSuccessful();
                Logger.e("网络数据:" + response.body().string());
            } catch (IOException e) {
                Logger.e("连接失败 error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return isSuccessful;
    }


    // 用ping检测主机是否可达
    private static final boolean pingHost(String host) {
        boolean isok = false;
        String result = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "100", String.valueOf(host)});

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";

            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Logger.e("result content : " + stringBuffer.toString());

            // ping的状态
            int status = p.waitFor();
            if (status == 0) {
                result = "successful~";
                isok = true;
            } else {
                result = "failed~ cannot reach the IP address";
                isok = false;
            }
        } catch (IOException e) {
            result = "failed~ IOException";
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            Logger.e("result = " + result);
        }
        return isok;
    }
}
