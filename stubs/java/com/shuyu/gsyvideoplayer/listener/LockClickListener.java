// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: told when
// the full-screen lock is toggled. The stand-in player has no lock button, so it is never called.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
