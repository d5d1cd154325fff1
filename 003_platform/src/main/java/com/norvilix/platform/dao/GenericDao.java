package com.norvilix.platform.dao;

import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public interface GenericDao<M extends Model<ID>, ID> {
	
	public Class<M> getPersistentClass();
	
	public SessionFactory getSessionFactory();
	
	public Session getCurrentSession();
	
	public long count();
	
	public long count(M exampleInstance);
	
	public M create(M instance);
	
	public int delete(M exampleInstance); 
	
	public int delete(ID exampleInstanceId);
	
	public M findById(ID id);
	
	public List<M> find();
	
	public List<M> find(Sort sort);
	
	public List<M> find(Pageable pageable);
	
	public List<M> find(M exampleInstance);
	
	public List<M> find(M exampleInstance, Pageable pageable);
	
	public List<M> find(M exampleInstance, Sort sort);   

	public M findOne();
	
	public M findOne(Sort sort);
	
	public M findOne(M exampleInstance);

	public M findOne(M exampleInstance, Sort sort);
	
	public int update(M instance);
	
	public int save(M instance);
}
