/*
 * Serializable name-and-path pair that VideoAdapter copies from each VideoItem and sends to
 * DisplayActivity as an intent extra.
 */
package com.teldevel.status;

import java.io.Serializable;

class SerializableVideo implements Serializable {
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
