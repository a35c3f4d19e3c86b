/*
 * Shows local videos in a RecyclerView, one item_status row per VideoItem, with a thumbnail and
 * buttons to send the video to WhatsApp, save it, share it or open it. The constructor copies each
 * item's name and path into a parallel list of SerializableVideo, and both lists are read at the
 * same adapter position. Button clicks cast the activity to BaseActivity and pass it the video's
 * path or File. Tapping the thumbnail opens DisplayActivity only while the network is available.
 */
package com.teldevel.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public  Activity                     activity;
	public  ArrayList<VideoItem>         videoItems;
	/**
	 * Built once in the constructor, in the same order as videoItems, so its positions line up
	 * with videoItems only while that list is not changed afterwards.
	 */
	public  ArrayList<SerializableVideo> serializableVideos;


	public VideoAdapter(Activity activity, ArrayList<VideoItem> videoItems)
	{
		this.activity = activity;
		this.videoItems = videoItems;
		serializableVideos = new ArrayList<>();
		// An empty videoItems gives an empty copy list and a count of zero rows.
		for (int i = 0; i < this.videoItems.size(); i++)
		{
			SerializableVideo serializableVideo = new SerializableVideo();
			serializableVideo.setName(this.videoItems.get(i).getName());
			serializableVideo.setPath(this.videoItems.get(i).getPath());
			serializableVideos.add(serializableVideo);
		}
	}


	@Override
	public int getItemCount()
	{
		return videoItems.size();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateViewHolder(parent, viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ViewHolder vh = (ViewHolder) holder;
		// Sets the play icon visible on every bind, so a reused holder never keeps a different
		// visibility from its previous row.
		vh.mIStatusIvPlay.setVisibility(View.VISIBLE);
		vh.bind(position);
	}


	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false so RecyclerView attaches the row itself, while parent still
		// supplies the layout params.
		return new ViewHolder(LayoutInflater
															.from(activity)
															.inflate(R.layout.item_status, parent, false));
	}


	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iStatus_ivLogo) ImageView mIStatusIvLogo;

		@BindView(R.id.iStatus_ivShare) ImageView mIStatusIvShare;

		@BindView(R.id.iStatus_ivWhatsapp) ImageView mIStatusIvWhatsapp;

		@BindView(R.id.iStatus_ivSave) ImageView mIStatusIvSave;

		@BindView(R.id.iStatus_ivPlay) ImageView mIStatusIvPlay;


		ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}


		void bind(final int position)
		{
			// The thumbnail Bitmap is encoded to PNG bytes so Glide can load it as data. PNG is
			// lossless, so the quality value 80 does not change the output. A null thumbnail would
			// fail here before Glide runs.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			videoItems.get(position).getThumbnail().compress(Bitmap.CompressFormat.PNG, 80, bos);
			Glide
				.with(activity)
				.load(bos.toByteArray())
				.asBitmap()
				.placeholder(R.drawable.status_placeholder)
				.error(R.drawable.status_placeholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.animate(R.anim.fade_in)
				.centerCrop()
				.into(mIStatusIvLogo);
			// Every listener captures the position passed to this bind, and binding the holder
			// again for another position replaces all four.
			mIStatusIvWhatsapp.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Uses isAppInstalled on the package com.whatsapp and shows the
					// install_app_first toast when that package is not found.
					if (isAppInstalled(activity, "com.whatsapp"))
						((BaseActivity) activity).shareToWhatsApp(videoItems.get(position).getPath());
					else
						Toast
							.makeText(activity, activity.getResources().getString(R.string.install_app_first), Toast.LENGTH_SHORT)
							.show();

				}
			});
			mIStatusIvSave.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					((BaseActivity) activity).saveFile(videoItems.get(position).getPath());
				}
			});
			mIStatusIvShare.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					File videoFile = new File(videoItems.get(position).getPath());
					((BaseActivity) activity).shareFile(videoFile);
				}
			});
			mIStatusIvLogo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance()))
					{
						Intent intent = new Intent(activity, DisplayActivity.class);
						// Sends the SerializableVideo at the same position under the key "videos",
						// since VideoItem itself is not Serializable.
						intent.putExtra("videos", serializableVideos.get(position));
						activity.startActivity(intent);
					}
					else
					{
						((BaseActivity) activity).showMessage(activity.getResources().getString(R.string.error_network_no_internet));
					}


				}
			});

		}
	}

	/* #######################################  Utils  ######################################### */

	public static boolean isAppInstalled(Context context, String packagename)
	{
		// Returns true when getApplicationInfo finds the package and false when it throws
		// NameNotFoundException; flags 0 asks for no extra data.
		PackageManager pm = context.getPackageManager();
		try
		{
			pm.getApplicationInfo(packagename, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

}
