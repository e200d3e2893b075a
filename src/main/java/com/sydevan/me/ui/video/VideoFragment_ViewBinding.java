/*
 * Binds the fragment's player view and back button by id and nulls both on unbind.
 */
package com.sydevan.me.ui.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;

public class VideoFragment_ViewBinding implements Unbinder {
  public VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv, "field 'playerView'", PlayerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // Throws on a second unbind, since target is cleared before the fields, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.ivBack = null;
  }
}
