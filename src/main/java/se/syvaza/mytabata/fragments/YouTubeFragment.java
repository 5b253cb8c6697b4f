/*
 * Gives a YouTubePlayerSupportFragment its own view by inflating fragment_youtube, which holds a
 * YouTubePlayerView with the id player.
 */
package se.syvaza.mytabata.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import se.syvaza.mytabata.R;

public class YouTubeFragment extends YouTubePlayerSupportFragment {
	
	@Override    
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_youtube, container, false);

		YouTubePlayerView playerView = (YouTubePlayerView) parent.findViewById(R.id.player);
		
		return parent;
	}
}
