/*
 * Fills the five image view fields of an ImageAdapter.ViewHolder from its row view when
 * constructed, and nulls them again on unbind. No listeners are set here; the adapter attaches
 * them each time it binds a row.
 */
package com.teldevel.status;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ViewHolder target;

  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view must exist in the row layout with the stated type, or the lookup fails with an
    // error naming the field.
    target.mIStatusIvLogo = Utils.findRequiredViewAsType(source, R.id.iStatus_ivLogo, "field 'mIStatusIvLogo'", ImageView.class);
    target.mIStatusIvShare = Utils.findRequiredViewAsType(source, R.id.iStatus_ivShare, "field 'mIStatusIvShare'", ImageView.class);
    target.mIStatusIvWhatsapp = Utils.findRequiredViewAsType(source, R.id.iStatus_ivWhatsapp, "field 'mIStatusIvWhatsapp'", ImageView.class);
    target.mIStatusIvSave = Utils.findRequiredViewAsType(source, R.id.iStatus_ivSave, "field 'mIStatusIvSave'", ImageView.class);
    target.mIStatusIvPlay = Utils.findRequiredViewAsType(source, R.id.iStatus_ivPlay, "field 'mIStatusIvPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageAdapter.ViewHolder target = this.target;
    // unbind may run once; a null target means it has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIStatusIvLogo = null;
    target.mIStatusIvShare = null;
    target.mIStatusIvWhatsapp = null;
    target.mIStatusIvSave = null;
    target.mIStatusIvPlay = null;
  }
}
