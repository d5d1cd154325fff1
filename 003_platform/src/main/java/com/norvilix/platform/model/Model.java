package com.norvilix.platform.model;

public interface Model<ID> 
{
	public ID getId();
}
