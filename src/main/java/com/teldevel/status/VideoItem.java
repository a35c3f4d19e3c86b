/*
 * Mutable record for one listed video holding its name, file path and thumbnail Bitmap, all three
 * read by VideoAdapter.
 */
package com.teldevel.status;

import android.graphics.Bitmap;

public class VideoItem
{
	String name;
	String path;
	/**
	 * Must be set before VideoAdapter binds this item, because bind compresses it without a null
	 * check.
	 */
	Bitmap thumbnail;


	public String getName()
	{
		return name;
	}


	public void setThumbnail(Bitmap thumbnail)
	{
		this.thumbnail = thumbnail;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public String getPath()
	{
		return path;
	}


	public void setPath(String path)
	{
		this.path = path;
	}


	public Bitmap getThumbnail()
	{
		return thumbnail;
	}
}
