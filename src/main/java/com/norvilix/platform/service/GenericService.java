/*
 * Declares the contract for services over a model type M whose identifier has type ID, tied
 * together by M extending Model<ID>. It offers create, get, update and delete, page-number
 * searches, Sort and Pageable searches, and find, findOne and count lookups. Writes and deletes
 * report an int, and counts come back as an int or a long depending on the method.
 */
package com.norvilix.platform.service;

import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;

import java.util.List;

public interface GenericService<M extends Model<ID>, ID> {
	public abstract M create(M model);

	public abstract M get(ID id);

	public abstract int update(M model);

	public abstract int delete(ID id);

	public abstract int delete(M model);

	public abstract int getTotalCount();
	
	public abstract int searchCount(M model);

	public List<M> searchAll();

	public abstract List<M> search(int page, int rowPerPage);
	
	public abstract List<M> search(M model);

	public abstract List<M> search(M model, int page, int rowPerPage);

	/**
	 * The page and rowPerPage arguments pick the slice, and the sort is given as two plain strings
	 * rather than as Sort objects.
	 */
	public abstract List<M> search(M model, int page, int rowPerPage,
			String sortCriterion, String sortDirection);

	/**
	 * Because this is varargs, it can be called with no Sort at all.
	 */
	public abstract List<M> search(Sort... sorts);

	public abstract List<M> search(M model, Sort... sorts);
	
	public abstract List<M> search(Pageable pageable);
	
	public abstract List<M> search(M model, Pageable pageable);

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
	
	public int save(M model);
}
