/*
 * Gives models an identity based on getId. Equality requires the same runtime class and a
 * non-null, equal id. hashCode uses the id's hash, or a reflective hash of all fields when the id
 * is null. toString renders every field reflectively in a multi-line style.
 */
package com.norvilix.platform.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class AbstractModel<ID extends Serializable> implements Model<ID> 
{
	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj != null && this.getClass().equals(obj.getClass()))
		{
			Model<?> model = (Model<?>)obj;
			// A null id makes this object unequal to every other instance, even one with identical
			// fields, so objects without an id are equal only to themselves.
			if (this.getId() == null || !this.getId().equals(model.getId()))
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode()
	{
		if (this.getId() != null)
		{
			return this.getId().hashCode();
		}
		else 
		{
			return HashCodeBuilder.reflectionHashCode(this);
		}
	}
}
