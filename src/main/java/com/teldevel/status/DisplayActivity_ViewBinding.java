/*
 * Connects a DisplayActivity to its inflated layout. The constructor finds two preview views and
 * stores them in the activity's fields. It also finds four button views and sends clicks on all of
 * them to one onViewClicked handler. The button views are kept in fields so that unbind can later
 * detach their listeners. The constructor must run first, and unbind may run only once; after it
 * runs, the activity's preview fields are null.
 */
package com.teldevel.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldevel.R;

public class DisplayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already cleared.
   */
  private DisplayActivity target;

  private View sendView;

  private View whatsappView;

  private View saveView;

  private View backView;

  public DisplayActivity_ViewBinding(final DisplayActivity target, View source) {
    this.target = target;

    View view;
    target.mAGalleryIvThumbnail = Utils.findRequiredViewAsType(source, R.id.aGallery_ivThumbnail, "field 'mAGalleryIvThumbnail'", ImageView.class);
    target.mAGalleryVvThumbnailVideo = Utils.findRequiredViewAsType(source, R.id.aGallery_vvThumbnailVideo, "field 'mAGalleryVvThumbnailVideo'", VideoView.class);
    // A required lookup fails with an error naming the method if the id is absent, rather than
    // returning null. The same local is reused for each button before being stored in its own
    // field.
    view = Utils.findRequiredView(source, R.id.aGallery_ivSend, "method 'onViewClicked'");
    sendView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // calls onViewClicked only once. All four buttons share onViewClicked, which has to tell them
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aGallery_ivWhatsapp, "method 'onViewClicked'");
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aGallery_ivSave, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aGallery_ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DisplayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAGalleryIvThumbnail = null;
    target.mAGalleryVvThumbnailVideo = null;

    // Removing each listener drops the anonymous class and its hold on the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
