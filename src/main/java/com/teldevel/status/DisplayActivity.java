package com.teldevel.status;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldevel.BaseActivity;
import com.teldevel.R;

import java.io.File;

/**
 * Shows one status image (extra images) or plays one status video (extra videos), with send,
 * WhatsApp, save and back.
 */
public class DisplayActivity extends BaseActivity {
    @BindView(R.id.aGallery_ivThumbnail)
    ImageView mAGalleryIvThumbnail;
    @BindView(R.id.aGallery_vvThumbnailVideo)
    VideoView mAGalleryVvThumbnailVideo;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("images")) {
            path = ((VideoEntry) getIntent().getSerializableExtra("images")).getPath();
            mAGalleryVvThumbnailVideo.setVisibility(View.GONE);
            loadImage(this, mAGalleryIvThumbnail, path, R.drawable.status_placeholder, R.drawable.status_placeholder);
        } else {
            path = ((SerializableVideo) getIntent().getSerializableExtra("videos")).getPath();
            mAGalleryIvThumbnail.setVisibility(View.GONE);
            mAGalleryVvThumbnailVideo.setVideoPath(path);
            mAGalleryVvThumbnailVideo.start();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aGallery_ivSend:
                shareFile(new File(path));
                break;
            case R.id.aGallery_ivWhatsapp:
                if (ImageAdapter.isAppInstalled(this, "com.whatsapp")) {
                    shareToWhatsApp(path);
                } else {
                    showMessage(R.string.install_app_first);
                }
                break;
            case R.id.aGallery_ivSave:
                saveFile(path);
                break;
            case R.id.aGallery_ivBack:
                onBackPressed();
                break;
        }
    }
}
