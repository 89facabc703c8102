/*
 * Extends the JiaoZi standard player so that it marks the Wi-Fi tip as already shown, replays a
 * video when it ends, and opens its tiny floating window as an instance of its own class. Entering
 * tiny mode builds a new player of the runtime class, anchors it at the bottom-right of the
 * activity content view, hands it the data source, state and shared texture view, and puts this
 * player back into the normal state.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.nordetra.R;

import java.lang.reflect.Constructor;

public class DiariosVideoPlayer extends JZVideoPlayerStandard {

    public DiariosVideoPlayer(Context context) {
        super(context);
    }

    public DiariosVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying(){
        // Only the playing state counts; any other state, such as paused, returns false.
        return currentState == CURRENT_STATE_PLAYING;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        //Avoid tip
        WIFI_TIP_DIALOG_SHOWED = true;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();

        //Repeat video
        if(currentState == CURRENT_STATE_AUTO_COMPLETE) {
            // Reports the restart as a start-after-completion action, then starts the same source
            // again.
            onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
            startVideo();
        }
    }

    @Override
    public void startWindowTiny() {
        Log.i("JiaoZiVideoPlayer", "startWindowTiny  [" + this.hashCode() + "] ");
        onEvent(JZUserAction.ON_ENTER_TINYSCREEN);
        // The enter event is reported first, but tiny mode is refused in the normal, paused, error
        // and completed states.
        if (currentState == CURRENT_STATE_NORMAL
                || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_ERROR
                || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            return;
        }
        ViewGroup vg = JZUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        // Only one tiny player may sit in the content view, so any earlier one carrying the shared
        // tiny id is removed.
        View tinyPlayerExists = vg.findViewById(R.id.jz_tiny_id);
        if (tinyPlayerExists != null) {
            vg.removeView(tinyPlayerExists);
        }

        // Detach the shared texture view from this player so the tiny player can attach it.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Reflection on getClass makes the tiny player the same subclass, keeping these
            // overrides; the subclass needs a public constructor taking only a Context.
            Constructor<? extends JZVideoPlayer> constructor = this.getClass().getConstructor(Context.class);
            JZVideoPlayer jzVideoPlayer = constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_tiny_id);
            // Square side of 40% of the content width; a 1080 px wide content view gives 432 px.
            int width = Math.round(((float) vg.getWidth()) * 0.40f);
            LayoutParams lp = new LayoutParams(width, width);
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            vg.addView(jzVideoPlayer, lp);

            // The tiny player takes over the source list, current index, extra objects and current
            // state before attaching the texture view.
            jzVideoPlayer.setUp(dataSourceObjects, currentUrlMapIndex, JZVideoPlayerStandard.SCREEN_WINDOW_TINY, objects);
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            JZVideoPlayerManager.setSecondFloor(jzVideoPlayer);
            onStateNormal();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
