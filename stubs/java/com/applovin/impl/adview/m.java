package com.applovin.impl.adview;

import android.widget.ProgressBar;
import android.widget.VideoView;

/*
 * Stand-in for the AppLovin SDK's video interstitial view (an internal of an outside ad service;
 * obfuscated names kept): G the skip countdown, o countdown done, videoView the player; a(view)
 * tells whether the video is playing.
 */
public class m {
    public ProgressBar G;
    public boolean o;
    public VideoView videoView;

    public static boolean a(m view) {
        return view.videoView != null && view.videoView.isPlaying();
    }
}
