// Stand-in for DKPlayer's old package (com.dueeeke.videoplayer), which no registry serves: lets
// Kotlin callers write `VideoView(context)` for a field typed VideoView<*>, where the class's type
// parameter cannot be inferred; this function (imported with the class's name) makes a
// VideoView<AbstractPlayer>.
package com.dueeeke.videoplayer.player

import android.content.Context
import xyz.doikki.videoplayer.player.AbstractPlayer

fun VideoView(context: Context?): VideoView<AbstractPlayer> = VideoView<AbstractPlayer>(context)
