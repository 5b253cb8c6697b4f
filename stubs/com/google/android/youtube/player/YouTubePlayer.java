/*
 * Stand-in for the YouTube player API, which no package registry serves. A player is not rebuilt
 * here: see YouTubePlayerSupportFragment.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void setManageAudioFocus(boolean manageAudioFocus);

    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);

    void setOnFullscreenListener(OnFullscreenListener listener);
}
