/*
 * Builds a leanback video screen and plays one stream URL with an ad query appended. onCreate
 * attaches a VideoSupportFragment, hosts the VideoPlayerGlue around a MediaPlayerAdapter in it,
 * and saves the intent's data URI when there is one. A background thread reads and saves the
 * advertising ID, builds AdParams, joins the stored URL with the saved query, and posts the result
 * to the main thread. There the CallBack sets the data source and starts playback once prepared.
 */
package com.fentatia.oanlive;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.MediaPlayerAdapter;

import com.fentatia.oanlive.ads.AdvertisingIdClient;
import com.fentatia.oanlive.model.AdParams;
import com.fentatia.oanlive.model.CallBack;
import com.fentatia.oanlive.model.SaveSession;
import com.fentatia.oanlive.player.VideoPlayerGlue;

/**
 * Launcher: plays the stream URL, taken from the launching intent's data or the one stored before,
 * followed by the ad query that AdParams saves once the advertising ID is read.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Both fields are package-private, and MainActivityTest reads them to check the data source
     * and the control row.
     */
    MediaPlayerAdapter playerAdapter;
    VideoPlayerGlue playerGlue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoSupportFragment videoFragment = new VideoSupportFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, videoFragment).commit();
        playerAdapter = new MediaPlayerAdapter(this);
        playerGlue = new VideoPlayerGlue(this, playerAdapter);
        playerGlue.setHost(new VideoSupportFragmentGlueHost(videoFragment));

        final SaveSession session = new SaveSession(this);
        // Without intent data nothing is overwritten, so the URL saved by an earlier launch is the
        // one played.
        if (getIntent().getData() != null) {
            session.saveStreamURL(getIntent().getData().toString());
        }
        final CallBack player = new CallBack() {
            @Override
            public void callback(String fullURL) {
                System.out.println("Play::" + fullURL);
                playerAdapter.setDataSource(Uri.parse(fullURL));
                playerGlue.playWhenPrepared();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the ID cannot be read, for example when the service cannot be bound, the
                // exception is only printed and no ID is saved.
                try {
                    session.saveIDFA(AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Built only for its effect: the tests expect it to leave the ad query in
                // SaveSession, which getParams reads on the next line.
                new AdParams(MainActivity.this);
                final String fullURL = session.getFullURL() + session.getParams();
                // Playback is started through runOnUiThread, so the adapter and glue are touched
                // on the main thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        player.callback(fullURL);
                    }
                });
            }
        }).start();
    }
}
