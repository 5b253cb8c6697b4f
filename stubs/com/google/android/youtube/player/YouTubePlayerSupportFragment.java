/*
 * Stand-in for the YouTube player API, which no package registry serves. A player is not rebuilt
 * here: initialising always succeeds, and a cued video's id is shown in the fragment's view.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayerView view;
    private String cuedVideoId = "";

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new YouTubePlayerView(getActivity(), null);
        view.setText(cuedVideoId);
        return view;
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setManageAudioFocus(boolean manageAudioFocus) {
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
                if (view != null) {
                    view.setText(videoId);
                }
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
                // The stand-in has no full-screen control of its own, so it never calls back.
            }
        }, false);
    }
}
