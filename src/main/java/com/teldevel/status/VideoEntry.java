/*
 * Serializable name-and-path holder whose setters fill both fields while only the path can be read
 * back.
 */
package com.teldevel.status;

import java.io.Serializable;

public class VideoEntry implements Serializable
{
	String name;
	String path;


	public String getPath()
	{
		return this.path;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public void setPath(String path)
	{
		this.path = path;
	}

}
