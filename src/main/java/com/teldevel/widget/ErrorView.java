package com.teldevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevel.R;

/**
 * Shows why a list is empty: an image, a title, a subtitle and a retry button.
 */
public class ErrorView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final TextView subtitle;
    private final Button retry;

    public interface OnRetryListener {
        void onRetry();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        image = findViewById(R.id.error_view_image);
        title = findViewById(R.id.error_view_title);
        subtitle = findViewById(R.id.error_view_subtitle);
        retry = findViewById(R.id.error_view_retry);
    }

    public void setImage(int drawableId) {
        image.setImageResource(drawableId);
        image.setVisibility(VISIBLE);
    }

    public void setImageVisibility(int visibility) {
        image.setVisibility(visibility);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int textId) {
        title.setText(textId);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setRetryButtonText(int textId) {
        retry.setText(textId);
    }

    public void setRetryVisibility(boolean visible) {
        retry.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRetryListener(final OnRetryListener listener) {
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRetry();
            }
        });
    }
}
