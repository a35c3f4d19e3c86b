/*
 * Shows a list of status entries as rows in a RecyclerView, using one row layout for every entry.
 * onCreateViewHolder inflates a row, and ButterKnife binds its image views. onBindViewHolder hides
 * the play icon and calls ViewHolder.bind, which loads the thumbnail and attaches click listeners
 * for sending, saving, sharing and opening the entry. These listeners cast the activity to
 * BaseActivity, so the adapter must be given a BaseActivity subclass.
 */
package com.teldevel.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference, not copied, and getItemCount reads its size on each call. Changes made by
     * the caller appear only after the adapter is notified.
     */
    public ArrayList<VideoEntry> items;
    public Activity activity;

    public ImageAdapter(final Activity activity, final ArrayList<VideoEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reset on every bind because holders are reused; nothing in this adapter makes the icon
        // visible again.
        viewHolder.mIStatusIvPlay.setVisibility(View.GONE);
        viewHolder.bind(position);
    }

    /**
     * viewType is ignored, so every row uses item_status. attachToRoot is false because
     * RecyclerView adds the row view itself.
     */
    public ViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_status, parent, false)
        );
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iStatus_ivLogo)
        ImageView mIStatusIvLogo;
        @BindView(R.id.iStatus_ivShare)
        ImageView mIStatusIvShare;
        @BindView(R.id.iStatus_ivWhatsapp)
        ImageView mIStatusIvWhatsapp;
        @BindView(R.id.iStatus_ivSave)
        ImageView mIStatusIvSave;
        @BindView(R.id.iStatus_ivPlay)
        ImageView mIStatusIvPlay;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Listeners are replaced on each bind, so a reused holder acts on its newest entry. Each
         * listener looks up items at the captured position when clicked.
         */
        void bind(final int position) {
            BaseActivity.loadImage(activity,mIStatusIvLogo,
                    items.get(position).getPath(), R.drawable.status_placeholder,R.drawable.status_placeholder);

            mIStatusIvWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the package is not installed, a message asks the user to install the app
                    // first instead.
                    if (isAppInstalled(activity, "com.whatsapp")) {
                        ((BaseActivity) activity).shareToWhatsApp(items.get(position).getPath());
                    } else {
                        ((BaseActivity) activity).showMessage(activity.getResources().getString(R.string.install_app_first));
                    }
                }
            });
            mIStatusIvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) activity).saveFile(items.get(position).getPath());
                }
            });
            mIStatusIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File mFile = new File(items.get(position).getPath());
                    ((BaseActivity) activity).shareFile(mFile);
                }
            });
            mIStatusIvLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the full view needs a network connection; without one, only a toast
                    // is shown. The entry travels as the "images" extra, so VideoEntry must be
                    // storable in an Intent.
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                        Intent mIntent = new Intent(activity, DisplayActivity.class);
                        mIntent.putExtra("images", items.get(position));
                        activity.startActivity(mIntent);
                    }
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.error_network_no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    /**
     * Returns true when the package manager knows the package and false when it throws
     * NameNotFoundException. Flag 0 requests no extra information.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
