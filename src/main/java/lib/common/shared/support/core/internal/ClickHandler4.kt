package lib.common.shared.support.core.internal

import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerControlView

class ClickHandler4(
    @JvmField val target: Any?,
    @JvmField val _type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (_type == 0) {
            (target as com.google.android.material.bottomsheet.b).dismiss()
        } else if (_type == 1) {
            val owner = target as ControllerHost
            val controller = owner.controller
            controller.reset()
            controller.refresh()
        } else {
            val adapter = target as StyledPlayerControlView.i
            val styledPlayerControlView = adapter.`this$0$`
            val defaultTrackSelector = styledPlayerControlView.Z0
            if (defaultTrackSelector != null) {
                val parameters = defaultTrackSelector.d()
                val builder = DefaultTrackSelector.c(parameters)
                for (index in 0 until adapter.a.size) {
                    val trackType = adapter.a[index]
                    builder.b(trackType)
                    builder.e(trackType, true)
                }
                val defaultTrackSelector2 = styledPlayerControlView.Z0
                defaultTrackSelector2.i(builder)
                styledPlayerControlView.W0.dismiss()
            }
        }
    }
}
