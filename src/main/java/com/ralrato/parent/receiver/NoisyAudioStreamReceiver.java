/*
 * Turns any broadcast it receives into a play/pause command for PlayService by starting the
 * service with the custom ACTION_MEDIA_PLAY_PAUSE action.
 */
package com.ralrato.parent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrato.parent.service.PlayService;

/**
 * Description: 当播放音乐时拔掉耳机时
 */

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent noisyIntent = new Intent(context, PlayService.class);
        noisyIntent.setAction("com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE");
        context.startService(noisyIntent);
    }
}
