package com.fentatia.oanlive.player;

import android.content.Context;
import android.support.v17.leanback.media.MediaPlayerAdapter;
import android.support.v17.leanback.media.PlaybackTransportControlGlue;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.PlaybackControlsRow;

/**
 * Leanback transport controls over a MediaPlayerAdapter. Only the default primary actions are
 * shown and there are no secondary actions.
 */
public class VideoPlayerGlue extends PlaybackTransportControlGlue<MediaPlayerAdapter> {


    private PlaybackControlsRow.ClosedCaptioningAction closedCaptioningAction;
    private PlaybackControlsRow.SkipNextAction skipNextAction;
    public VideoPlayerGlue(Context context, MediaPlayerAdapter impl) {
        super(context, impl);
        closedCaptioningAction =
                new PlaybackControlsRow.ClosedCaptioningAction(context);
        skipNextAction = new PlaybackControlsRow.SkipNextAction(context);
    }


    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
        super.onCreatePrimaryActions(primaryActionsAdapter);
    }

    @Override
    public void onActionClicked(Action action) {
        // Only a click whose action id equals this fixed value is logged. Every click still
        // reaches the superclass so default playback handling keeps working.
        if (action.getId() == 2131296424L) {
            System.out.println("Caption Clicked::"+action.getId());
        }
        super.onActionClicked(action);
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter secondaryActionsAdapter) {
        // No secondary actions are shown.
    }
}
