package com.norvilix.platform.service;

import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;

import java.util.List;

public interface GenericService<M extends Model<ID>, ID> 
{
	public M findById(ID id);
	
	public long count();
	
	public long count(M model);
	
	public M findOne();
	
	public M findOne(M model);
	
	public M findOne(M model, Sort sort);
	
	public M findOne(Sort sort);
	
	public List<M> find();
	
	public List<M> find(Sort sort);
	
	public List<M> find(Pageable pageable);
	
	public List<M> find(M model);
	
	public List<M> find(M model, Pageable pageable);
	
	public List<M> find(M model, Sort sort);
	
	public M create(M model);
	
	public int update(M model);
	
	public int delete(ID id);
	
	public int delete(M model);
	
	public int save(M model);
}
